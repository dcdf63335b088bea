/*
 * Runs a hold-and-rest interval timer with four preset modes, shown through a circular progress
 * view, a countdown and a round counter. One Handler posts tickRunnable once per second. onTick
 * decrements countdownSeconds, alternates between HOLD and REST, advances currentRound, and ends
 * in finishTraining, which saves a SptRecordModel. The integer fields mode and phase drive
 * everything: start, pause, resume, reset, mode switching and the settings dialog each check phase
 * first and then rewrite the countdown fields. Each of these paths ends in updateDisplay or
 * refreshAll, so the views follow the fields.
 */
package tai.mengzhu.circle.activty;

import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ergxw.cget.rerxqd.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.Locale;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.entity.SptRecordModel;
import tai.mengzhu.circle.view.CircleProgressView;

/**
 * Supplies its layout through getLayoutId and its setup through init, and uses the inherited
 * context and showMessage.
 */
public class SptTimerActivity extends BaseActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.card_endurance)
    LinearLayout cardEndurance;
    @BindView(R.id.card_strength)
    LinearLayout cardStrength;
    @BindView(R.id.card_flex)
    LinearLayout cardFlex;
    @BindView(R.id.card_pyramid)
    LinearLayout cardPyramid;
    @BindView(R.id.tv_sub_endurance)
    TextView tvSubEndurance;
    @BindView(R.id.tv_sub_strength)
    TextView tvSubStrength;
    @BindView(R.id.tv_sub_flex)
    TextView tvSubFlex;
    @BindView(R.id.tv_sub_pyramid)
    TextView tvSubPyramid;
    @BindView(R.id.circle_progress)
    CircleProgressView circleProgress;
    @BindView(R.id.tv_phase)
    TextView tvPhase;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.tv_round_info)
    TextView tvRoundInfo;
    @BindView(R.id.btn_spt_start)
    TextView btnStart;
    @BindView(R.id.btn_spt_reset)
    TextView btnReset;
    @BindView(R.id.btn_spt_setting)
    TextView btnSetting;

    // State
    private int mode = 0; // 0=耐力, 1=力量, 2=柔韧, 3=金字塔
    private int phase = 0; // 0=IDLE, 1=HOLD, 2=REST, 3=PAUSED, 4=DONE
    /**
     * Remembers whether HOLD (1) or REST (2) was interrupted, so resuming returns to that phase
     * with the countdown untouched.
     */
    private int pausedPhase = 1;
    /**
     * holdSeconds, restSeconds and totalRounds are the active configuration. applyModeDefaults
     * overwrites them on every mode switch, so custom settings last only until the mode changes.
     */
    private int holdSeconds = 45;
    private int restSeconds = 90;
    private int totalRounds = 10;
    private int currentRound = 1;
    /**
     * countdownSeconds runs down within the current phase, and phaseTotalSeconds is that phase's
     * length and the progress denominator. elapsedSeconds counts every tick, rest included, and
     * becomes the saved duration.
     */
    private int countdownSeconds = 45;
    private int phaseTotalSeconds = 45;
    private int elapsedSeconds = 0;

    /**
     * Bound to the looper of the thread that creates the activity, the main thread, so onTick may
     * touch views directly.
     */
    private final Handler mainHandler = new Handler();
    /**
     * Kept as a single instance so removeCallbacks(tickRunnable) can cancel the pending tick.
     */
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };

    // Pyramid hold times: 5,10,15,20,25,20,15,10
    private static final int[] PYRAMID_HOLDS = {5, 10, 15, 20, 25, 20, 15, 10};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spt_timer;
    }

    @Override
    protected void init() {
        topBar.setTitle("SPT计时器");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn)
                .setOnClickListener(this::onBackClick);

        // Default: select endurance card
        cardEndurance.setSelected(true);
        applyModeDefaults();

        // Both start equal, so the ring shows no progress until training starts.
        phaseTotalSeconds = countdownSeconds = currentHoldSeconds();
        refreshAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so onTick never runs against the views of a destroyed activity.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.card_endurance, R.id.card_strength, R.id.card_flex, R.id.card_pyramid,
            R.id.btn_spt_start, R.id.btn_spt_reset, R.id.btn_spt_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.card_endurance:
                switchMode(0);
                break;
            case R.id.card_strength:
                switchMode(1);
                break;
            case R.id.card_flex:
                switchMode(2);
                break;
            case R.id.card_pyramid:
                switchMode(3);
                break;
            case R.id.btn_spt_start:
                onStartClick();
                break;
            case R.id.btn_spt_reset:
                showResetDialog();
                break;
            case R.id.btn_spt_setting:
                showSettingsDialog();
                break;
        }
    }

    private void switchMode(int newMode) {
        // Tapping the card that is already selected returns early, which keeps that mode's custom
        // settings.
        if (mode == newMode) return;
        // HOLD, REST and PAUSED count as a session in progress; only IDLE and DONE allow a switch.
        if (phase == 1 || phase == 2 || phase == 3) {
            showMessage("训练进行中，不能切换模式");
            return;
        }

        mode = newMode;

        cardEndurance.setSelected(newMode == 0);
        cardStrength.setSelected(newMode == 1);
        cardFlex.setSelected(newMode == 2);
        cardPyramid.setSelected(newMode == 3);

        // resetTraining stops ticking and sets IDLE, but it computes the countdown from the old
        // holdSeconds. That is why the countdown is recomputed below, after applyModeDefaults.
        resetTraining();
        applyModeDefaults();
        phaseTotalSeconds = countdownSeconds = currentHoldSeconds();
        refreshAll();
    }

    private void applyModeDefaults() {
        switch (mode) {
            case 0: // 耐力SPT
                holdSeconds = 45;
                restSeconds = 90;
                totalRounds = 10;
                break;
            case 1: // 力量SPT
                holdSeconds = 10;
                restSeconds = 20;
                totalRounds = 15;
                break;
            case 2: // 柔韧SPT
                holdSeconds = 5;
                restSeconds = 5;
                totalRounds = 10;
                break;
            case 3: // 金字塔SPT
                holdSeconds = PYRAMID_HOLDS[0]; // starting hold (5s)
                restSeconds = 15;
                totalRounds = 8;
                break;
        }
    }

    /**
     * Pyramid mode reads the hold for the current round, clamped to the last entry: round 1 gives
     * 5 s, round 5 gives 25 s, round 8 gives 10 s, and any later round stays at 10 s. The other
     * modes use the single holdSeconds.
     */
    private int currentHoldSeconds() {
        if (mode == 3) {
            // For pyramid we track by round index
            return PYRAMID_HOLDS[Math.min(currentRound, PYRAMID_HOLDS.length) - 1];
        }
        return holdSeconds;
    }

    /**
     * One button toggles by phase, and the label updateDisplay gives it matches each case.
     */
    private void onStartClick() {
        switch (phase) {
            case 0: // IDLE
                startTraining();
                break;
            case 1: // HOLD
            case 2: // REST
                // pause
                pauseTraining();
                break;
            case 3: // PAUSED
                resumeTraining();
                break;
            case 4: // DONE
                resetTraining();
                // then start new
                startTraining();
                break;
        }
    }

    private void startTraining() {
        // A start always begins at round 1 with zero elapsed time, whatever state preceded it.
        currentRound = 1;
        elapsedSeconds = 0;
        // The screen stays on during training; every path that stops ticking clears the flag
        // again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        vibrate();
        showMessage("开始开弓保持");
        // setPhase just sets the countdown and redraws; the first tick is posted here, and each
        // tick then posts the next.
        setPhase(1, currentHoldSeconds());
        // The delay is 1000 ms, so the first decrement lands one second after the start.
        mainHandler.postDelayed(tickRunnable, 1000);
    }

    private void pauseTraining() {
        // This is reached only from HOLD or REST, so pausedPhase is always 1 or 2 here.
        pausedPhase = phase;
        phase = 3;
        // The countdown is left as it was, and the part of a second already run when pause was
        // pressed is not kept.
        mainHandler.removeCallbacks(tickRunnable);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        showMessage("已暂停");
        updateDisplay();
    }

    private void resumeTraining() {
        phase = pausedPhase;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        updateDisplay();
        // The resumed phase waits a full second before its next decrement.
        mainHandler.postDelayed(tickRunnable, 1000);
    }

    private void finishTraining() {
        mainHandler.removeCallbacks(tickRunnable);
        phase = 4;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        vibrate();
        showMessage("SPT训练完成！做得好");

        // The saved duration is elapsedSeconds including rest. With endurance defaults that is 10
        // × (45 + 90) = 1350 s. Rounds stores totalRounds, since finishing happens only after the
        // last round.
        SptRecordModel record = new SptRecordModel();
        record.setDate(System.currentTimeMillis());
        record.setMode(modeName(mode));
        record.setDuration(elapsedSeconds);
        record.setRounds(totalRounds);
        record.setNote("");
        record.save();

        updateDisplay();
    }

    private void onTick() {
        // Each tick adds one second to the total and takes one from the phase.
        elapsedSeconds++;
        countdownSeconds--;

        // The phase changes on the tick that brings the countdown to zero. A 45 s hold therefore
        // ends on tick 45, and a 90 s rest then runs through tick 135.
        if (countdownSeconds <= 0) {
            if (phase == 1) {
                // HOLD ended -> start REST
                vibrate();
                showMessage("休息一下～");
                setPhase(2, restSeconds);
            } else {
                // REST ended -> next round or done
                if (currentRound >= totalRounds) {
                    finishTraining();
                    // Returning skips the repost, which is what stops the timer; finishTraining
                    // has already redrawn.
                    return;
                }
                vibrate();
                showMessage("下一组，开弓！");
                // The round advances before currentHoldSeconds is read, so pyramid mode picks the
                // next round's hold.
                currentRound++;
                setPhase(1, currentHoldSeconds());
            }
        }

        updateDisplay();
        mainHandler.postDelayed(tickRunnable, 1000);
    }

    private void setPhase(int newPhase, int totalSeconds) {
        phase = newPhase;
        // At least 1, so the progress division in updateDisplay never divides by zero;
        // countdownSeconds keeps the raw value.
        phaseTotalSeconds = Math.max(1, totalSeconds);
        countdownSeconds = totalSeconds;
        updateDisplay();
    }

    private void resetTraining() {
        mainHandler.removeCallbacks(tickRunnable);
        phase = 0;
        elapsedSeconds = 0;
        currentRound = 1;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // currentRound is back at 1, so in pyramid mode the idle countdown shows the first 5 s
        // hold.
        phaseTotalSeconds = countdownSeconds = currentHoldSeconds();
        refreshAll();
    }

    private void showResetDialog() {
        // There is nothing to reset while idle. A finished session resets without asking, and only
        // a running or paused one asks for confirmation.
        if (phase == 0) return;
        if (phase == 4) {
            resetTraining();
            return;
        }
        // Ticking continues while this dialog is open; the reset happens only when it is
        // confirmed.
        new QMUIDialog.MessageDialogBuilder(
                context)
                .setTitle("重置训练")
                .setMessage("确定要重置吗？当前训练进度将丢失")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("重置", (dialog, index) -> onResetConfirmed(dialog, index))
                .create()
                .show();
    }

    private void onResetConfirmed(QMUIDialog dialog, int index) {
        dialog.dismiss();
        resetTraining();
    }

    private void showSettingsDialog() {
        // Settings can only be edited from IDLE, so new values never alter a phase that is already
        // counting.
        if (phase != 0) {
            showMessage("训练进行中，请先重置再设置");
            return;
        }
        QMUIDialog.CustomDialogBuilder builder = new QMUIDialog.CustomDialogBuilder(this);
        builder.setLayout(R.layout.dialog_spt_setting)
                .setTitle("SPT设置")
                .addAction("取消", (d, i) -> d.dismiss())
                .addAction("确定", (d, i) -> onSettingsConfirmed(d, i));
        QMUIDialog dialog = builder.create();
        dialog.show();

        // For pyramid mode: disable hold time and rounds inputs
        if (mode == 3) {
            EditText etHold = dialog.findViewById(R.id.et_spt_hold);
            EditText etRounds = dialog.findViewById(R.id.et_spt_rounds);
            etHold.setEnabled(false);
            // The hold and rounds fields are cleared and disabled. saveSettings does not read them
            // in pyramid mode, so the fixed table and 8 rounds stay.
            etHold.getText().clear();
            etHold.setHint("金字塔模式固定5~25s");
            etRounds.setEnabled(false);
            etRounds.getText().clear();
            etRounds.setHint("固定8组");
        }
    }

    private void onSettingsConfirmed(QMUIDialog dialog, int index) {
        EditText etHold = dialog.findViewById(R.id.et_spt_hold);
        EditText etRest = dialog.findViewById(R.id.et_spt_rest);
        EditText etRounds = dialog.findViewById(R.id.et_spt_rounds);
        // The dialog stays open when a value is rejected, so the entry can be corrected.
        if (saveSettings(etHold, etRest, etRounds)) dialog.dismiss();
    }

    /**
     * Returns false at the first invalid field. Hold and rounds are assigned only after both have
     * parsed, so a rejected entry leaves them as they were.
     */
    private boolean saveSettings(EditText etHold, EditText etRest, EditText etRounds) {
        // For non-pyramid modes, read hold and rounds from input
        int rest = parseSettingValue(etRest, 3600, "休息时间");
        if (rest < 0) return false;

        if (mode != 3) {
            int hold = parseSettingValue(etHold, 3600, "保持时间");
            if (hold < 0) return false;
            // Rounds are limited to 1..50, and both times to 1..3600 s.
            int rounds = parseSettingValue(etRounds, 50, "训练组数");
            if (rounds < 0) return false;
            holdSeconds = hold;
            totalRounds = rounds;
        }
        // Rest applies only once every value is valid, so a refused then cancelled dialog changes
        // nothing.
        restSeconds = rest;

        // Rebuilds the idle countdown from the new hold; entering 30 makes the ring restart at 30.
        if (phase == 0) {
            phaseTotalSeconds = countdownSeconds = currentHoldSeconds();
        }
        refreshAll();
        return true;
    }

    /**
     * Returns a value in 1..maxValue, or -1 after showing a message. A negative result can never
     * be a valid entry, so callers test for < 0. Blank or non-numeric text fails parseInt and
     * lands in the catch, so "" gets the invalid-number message while "0" gets the range message.
     */
    private int parseSettingValue(EditText et, int maxValue, String name) {
        String v = et.getText().toString().trim();
        try {
            int n = Integer.parseInt(v);
            if (n < 1 || n > maxValue) {
                showMessage(name + "需在1~" + maxValue + "之间");
                return -1;
            }
            return n;
        } catch (Exception e) {
            showMessage(name + "请输入有效数字");
            return -1;
        }
    }

    private void refreshAll() {
        updateSubtitles();
        updateDisplay();
    }

    private void updateSubtitles() {
        // The three timed cards all show the current hold, rest and round values. The pyramid card
        // shows only the shared rest value next to its fixed range and 8 rounds.
        tvSubEndurance.setText("保持" + holdSeconds + "s·休息" + restSeconds + "s·" + totalRounds + "组");
        tvSubStrength.setText("保持" + holdSeconds + "s·休息" + restSeconds + "s·" + totalRounds + "组");
        tvSubFlex.setText("保持" + holdSeconds + "s·休息" + restSeconds + "s·" + totalRounds + "组");
        tvSubPyramid.setText("5~25s·休息" + restSeconds + "s·8组");
    }

    private void updateDisplay() {
        switch (phase) {
            case 0:
                tvPhase.setText("准备就绪");
                break;
            case 1:
                tvPhase.setText("开弓保持");
                break;
            case 2:
                tvPhase.setText("休息");
                break;
            case 3:
                tvPhase.setText("已暂停");
                break;
            case 4:
                tvPhase.setText("训练完成");
                break;
        }

        // DONE shows the total elapsed time and a full ring, while IDLE shows the upcoming hold
        // and an empty ring.
        if (phase == 4) {
            tvCountdown.setText(formatSeconds(elapsedSeconds));
            tvRoundInfo.setText("共完成" + totalRounds + "组");
            circleProgress.setProgress(1f);
        } else if (phase == 0) {
            tvCountdown.setText(String.valueOf(countdownSeconds));
            tvRoundInfo.setText("共" + totalRounds + "组");
            circleProgress.setProgress(0f);
        } else {
            tvCountdown.setText(String.valueOf(countdownSeconds));
            tvRoundInfo.setText("第" + currentRound + "组 / 共" + totalRounds + "组");
            // This is the fraction of the phase already passed: with a 45 s phase and 30 s left,
            // (45 − 30) / 45 ≈ 0.33. While paused, the frozen values keep the ring where it
            // stopped.
            float progress = phaseTotalSeconds > 0
                    ? (float) (phaseTotalSeconds - countdownSeconds) / phaseTotalSeconds
                    : 0f;
            circleProgress.setProgress(progress);
        }

        // Update start button text
        switch (phase) {
            case 0:
                btnStart.setText("开始");
                break;
            case 1:
            case 2:
                btnStart.setText("暂停");
                break;
            case 3:
                btnStart.setText("继续");
                break;
            case 4:
                btnStart.setText("再练一次");
                break;
        }
    }

    /**
     * Shows minutes with zero-padded seconds from one minute up. For example, 1350 gives 22分30秒,
     * 125 gives 2分05秒 and 45 gives 45秒.
     */
    private String formatSeconds(int totalSeconds) {
        int min = totalSeconds / 60;
        int sec = totalSeconds % 60;
        if (min > 0) {
            return String.format(Locale.CHINA, "%d分%02d秒", min, sec);
        }
        return sec + "秒";
    }

    /**
     * Any unrecognised mode falls back to the endurance name.
     */
    private String modeName(int mode) {
        switch (mode) {
            case 1:
                return "力量SPT";
            case 2:
                return "柔韧SPT";
            case 3:
                return "金字塔SPT";
            default:
                return "耐力SPT";
        }
    }

    /**
     * Gives a 50 ms pulse, using VibrationEffect on API 26 and later and the long-argument vibrate
     * on older releases. The catch keeps a vibration failure from breaking out of onTick or
     * finishTraining.
     */
    private void vibrate() {
        try {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (vibrator == null) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(50);
            }
        } catch (Exception ignored) {
            // Failures are silently ignored
        }
    }

    private void onBackClick(View view) {
        // Closing the activity leads to onDestroy, which removes any pending tick.
        finish();
    }
}
