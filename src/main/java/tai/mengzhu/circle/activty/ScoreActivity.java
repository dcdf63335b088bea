/*
 * Runs one scoring session in memory and saves it as a single record at the end. Setting buttons
 * choose target size, bow type and arrows per group, and they lock once the first arrow is
 * entered. Each tap on the target becomes an arrow tagged with the current group, kept in one
 * shared list. Group navigation, undo and the info card all derive their state from that list
 * rather than from per-group counters. Finish writes a TrainRecordModel with the totals and the
 * arrows as JSON, then opens RecordDetailActivity for it.
 */
package tai.mengzhu.circle.activty;

import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ergxw.cget.rerxqd.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.entity.ArrowPoint;
import tai.mengzhu.circle.entity.TrainRecordModel;
import tai.mengzhu.circle.util.ArrowStats;
import tai.mengzhu.circle.view.TargetView;

/**
 * Manual scoring for group training. The user records ring scores by tapping the
 * {@link TargetView}: tap position &rarr; ring computed &rarr; arrow marked on the target.
 * Groups of 3 or 6 arrows; total score accumulates across groups. The target may be
 * 122 / 80 / 40 cm.
 */
public class ScoreActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.target)
    TargetView target;

    @BindView(R.id.btn_size_122)
    TextView btnSize122;
    @BindView(R.id.btn_size_80)
    TextView btnSize80;
    @BindView(R.id.btn_size_40)
    TextView btnSize40;
    @BindView(R.id.btn_bow_recurve)
    TextView btnBowRecurve;
    @BindView(R.id.btn_bow_compound)
    TextView btnBowCompound;
    @BindView(R.id.btn_bow_barebow)
    TextView btnBowBarebow;
    @BindView(R.id.btn_bow_traditional)
    TextView btnBowTraditional;
    @BindView(R.id.btn_arrows_3)
    TextView btnArrows3;
    @BindView(R.id.btn_arrows_6)
    TextView btnArrows6;

    @BindView(R.id.tv_round)
    TextView tvRound;
    @BindView(R.id.tv_group_total)
    TextView tvGroupTotal;
    @BindView(R.id.tv_group_scores)
    TextView tvGroupScores;
    @BindView(R.id.tv_total)
    TextView tvTotal;

    @BindView(R.id.ll_settings)
    LinearLayout llSettings;

    // ---- session state ----
    private int targetSize = 122;
    /**
     * Defaults match the buttons marked selected in init. Each setting button updates its value
     * and the highlight together.
     */
    private String bowType = "反曲弓";
    private int arrowsPerGroup = 3;

    /**
     * Every arrow of the session in entry order, each carrying its group number. Undo depends on
     * this order, and per-group views filter this list.
     */
    private final List<ArrowPoint> arrows = new ArrayList<>();
    /** 1-based group the user is *entering* arrows for. */
    private int currentGroup = 1;
    /** Once one arrow is entered, record-settings are locked. */
    private boolean started = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score;
    }

    @Override
    protected void init() {
        topBar.setTitle("射箭记分");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(v -> onBackClicked(v));

        // Initial selection state mirrors the defaults.
        btnSize122.setSelected(true);
        btnBowRecurve.setSelected(true);
        btnArrows3.setSelected(true);

        // The view reports the tap as ratios, which go straight into scoring.
        target.setOnTargetClickListener((xRatio, yRatio) -> onTargetTapped(xRatio, yRatio));

        // The first refresh shows group 1, arrow 1 and zero totals.
        refreshUi();
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onTargetTapped(double xRatio, double yRatio) {
        addArrow(xRatio, yRatio);
    }

    @OnClick({R.id.btn_size_122, R.id.btn_size_80, R.id.btn_size_40,
            R.id.btn_bow_recurve, R.id.btn_bow_compound, R.id.btn_bow_barebow, R.id.btn_bow_traditional,
            R.id.btn_arrows_3, R.id.btn_arrows_6, R.id.btn_prev_group, R.id.btn_next_group,
            R.id.btn_undo, R.id.btn_finish})
    public void onClick(View view) {
        // Only the nine option buttons are blocked after the first arrow; undo, group navigation
        // and finish keep working. The flag is never reset, so settings stay locked even if undo
        // removes every arrow.
        if (started && isSettingButton(view)) {
            showToast("训练已开始，设置不可修改");
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_size_122) {
            // Target size is only saved with the record. ringScore receives just the tap ratios.
            targetSize = 122;
            selectOnly(btnSize122, btnSize80, btnSize40);
        } else if (id == R.id.btn_size_80) {
            targetSize = 80;
            selectOnly(btnSize80, btnSize122, btnSize40);
        } else if (id == R.id.btn_size_40) {
            targetSize = 40;
            selectOnly(btnSize40, btnSize122, btnSize80);
        } else if (id == R.id.btn_bow_recurve) {
            bowType = "反曲弓";
            selectOnly(btnBowRecurve, btnBowCompound, btnBowBarebow, btnBowTraditional);
        } else if (id == R.id.btn_bow_compound) {
            bowType = "复合弓";
            selectOnly(btnBowCompound, btnBowRecurve, btnBowBarebow, btnBowTraditional);
        } else if (id == R.id.btn_bow_barebow) {
            bowType = "光弓";
            selectOnly(btnBowBarebow, btnBowRecurve, btnBowCompound, btnBowTraditional);
        } else if (id == R.id.btn_bow_traditional) {
            bowType = "传统弓";
            selectOnly(btnBowTraditional, btnBowRecurve, btnBowCompound, btnBowBarebow);
        } else if (id == R.id.btn_arrows_3) {
            // Group size can change only before the first arrow, so every group in a session uses
            // the same limit.
            arrowsPerGroup = 3;
            selectOnly(btnArrows3, btnArrows6);
        } else if (id == R.id.btn_arrows_6) {
            arrowsPerGroup = 6;
            selectOnly(btnArrows6, btnArrows3);
        } else if (id == R.id.btn_undo) {
            undoArrow();
        } else if (id == R.id.btn_next_group) {
            nextGroup();
        } else if (id == R.id.btn_prev_group) {
            previousGroup();
        } else if (id == R.id.btn_finish) {
            saveRecord();
        }
    }

    private boolean isSettingButton(View view) {
        int id = view.getId();
        return id == R.id.btn_size_122 || id == R.id.btn_size_80 || id == R.id.btn_size_40
                || id == R.id.btn_bow_recurve || id == R.id.btn_bow_compound
                || id == R.id.btn_bow_barebow || id == R.id.btn_bow_traditional
                || id == R.id.btn_arrows_3 || id == R.id.btn_arrows_6;
    }

    /** Highlights {@code selected} and clears sibling option buttons. */
    private void selectOnly(View selected, View... others) {
        selected.setSelected(true);
        for (View other : others) {
            other.setSelected(false);
        }
    }

    /** Computes a ring from the tap point and records an arrow into the current group. */
    private void addArrow(double xRatio, double yRatio) {
        // A full group refuses more arrows. With 3 per group and 3 already entered, the tap only
        // shows a toast.
        if (countArrowsInGroup(currentGroup) >= arrowsPerGroup) {
            showToast("本组已射完，切换下一组吧～");
            return;
        }
        // Dims the settings panel as a visual cue. The actual lock is the started check in
        // onClick.
        started = true;
        llSettings.setAlpha(0.5f);

        // The bullseye result is stored on the arrow and later counted into the X total when
        // saving.
        int score = ArrowStats.ringScore(xRatio, yRatio);
        ArrowPoint arrow = new ArrowPoint(currentGroup, xRatio, yRatio, score,
                ArrowStats.isBullseye(xRatio, yRatio));
        arrows.add(arrow);
        vibrate();
        if (score == 10) {
            showToast("10环！");
        }
        refreshUi();
    }

    /** Advances to the next group (the latest group must be full; earlier groups can always advance). */
    private void nextGroup() {
        // Blocks only when this group is unfilled and no later group holds arrows. Example with 3
        // per group, where group 1 has 2 arrows and group 2 has 1: from group 1 the move is
        // allowed because 1 < 2, but from group 2 it is refused.
        if (countArrowsInGroup(currentGroup) < arrowsPerGroup && currentGroup >= maxGroupIndex()) {
            showToast("本组还没射完哦～");
            return;
        }
        currentGroup++;
        refreshUi();
    }

    /** Returns to the previous group for review / correction. */
    private void previousGroup() {
        // Group numbers start at 1, so nothing goes below it.
        if (currentGroup <= 1) {
            showToast("已经是第一组了");
            return;
        }
        currentGroup--;
        refreshUi();
    }

    /** Removes the most recent arrow (wrong-tap correction). */
    private void undoArrow() {
        if (arrows.isEmpty()) {
            showToast("没有可撤销的箭");
            return;
        }
        // Removes the last arrow entered in any group and moves to that arrow's group. For
        // example, viewing group 1 while the last arrow sits in group 2 removes that arrow and
        // switches to group 2.
        ArrowPoint removed = arrows.remove(arrows.size() - 1);
        currentGroup = removed.getG();
        refreshUi();
    }

    /** Returns the arrows belonging to the given group. */
    private List<ArrowPoint> getArrowsInGroup(int group) {
        // A linear scan that keeps entry order, so the marks and the score list follow tap order.
        // Counting and refreshing each rescan the list.
        List<ArrowPoint> result = new ArrayList<>();
        for (ArrowPoint p : arrows) {
            if (p.getG() == group) {
                result.add(p);
            }
        }
        return result;
    }

    private int countArrowsInGroup(int group) {
        return getArrowsInGroup(group).size();
    }

    /**
     * Starts at 1, so an empty session reports group 1 as the latest.
     */
    private int maxGroupIndex() {
        int max = 1;
        for (ArrowPoint p : arrows) {
            max = Math.max(max, p.getG());
        }
        return max;
    }

    /** Refreshes the info card and the target marks of the current group. */
    private void refreshUi() {
        List<ArrowPoint> current = getArrowsInGroup(currentGroup);
        int filled = current.size();
        // Shows either that the group is full or the number of the next arrow, filled + 1. For
        // example, 2 arrows entered shows arrow 3.
        if (filled >= arrowsPerGroup) {
            tvRound.setText("第" + currentGroup + "组 已射满");
        } else {
            tvRound.setText("第" + currentGroup + "组 第" + (filled + 1) + "支");
        }

        // The target shows only this group's marks, not the whole session.
        target.setPoints(current);

        if (current.isEmpty()) {
            tvGroupScores.setText("--");
            tvGroupTotal.setText("0环");
        } else {
            StringBuilder sb = new StringBuilder("[");
            int groupTotal = 0;
            for (int i = 0; i < current.size(); i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(current.get(i).getS());
                groupTotal += current.get(i).getS();
            }
            sb.append("]");
            tvGroupScores.setText(sb.toString());
            tvGroupTotal.setText(groupTotal + "环");
        }

        // The session total sums every group, regardless of which group is on screen.
        int total = 0;
        for (ArrowPoint p : arrows) {
            total += p.getS();
        }
        tvTotal.setText(total + "环");
    }

    /** Persists the session as a {@link TrainRecordModel} and jumps to the detail screen. */
    private void saveRecord() {
        if (arrows.isEmpty()) {
            showToast("还没有射箭记录哦～");
            return;
        }
        TrainRecordModel record = new TrainRecordModel();
        // Time in milliseconds. RecordDetailActivity formats it for display and uses it in the
        // export file name.
        record.setDate(System.currentTimeMillis());
        record.setBowType(bowType);
        record.setTargetSize(targetSize);
        record.setArrowsPerGroup(arrowsPerGroup);

        int total = 0;
        int x = 0;
        for (ArrowPoint p : arrows) {
            total += p.getS();
            // The X count is the number of arrows whose bullseye flag was set in addArrow.
            if (p.isXr()) {
                x++;
            }
        }
        record.setTotalScore(total);
        record.setArrowCount(arrows.size());
        record.setXCount(x);
        // Arrows are stored as JSON, which RecordDetailActivity parses back for its target, list
        // and statistics.
        record.setArrowsJson(ArrowStats.toJson(arrows));
        // Source 0 makes the detail screen show the manual-scoring label, and the empty note keeps
        // its note line hidden.
        record.setSource(0);
        record.setNote("");
        record.save();

        showToast("训练已保存！");
        // LitePal's save() has assigned the row id by now, and the detail screen loads the row by
        // that id. Finishing here removes the scoring screen, so back does not return to a saved
        // session.
        RecordDetailActivity.start(context, record.getId());
        finish();
    }

    /** Short haptic pulse. */
    private void vibrate() {
        try {
            Vibrator vibrator = (Vibrator) getSystemService(android.content.Context.VIBRATOR_SERVICE);
            if (vibrator == null) {
                return;
            }
            // VibrationEffect exists from API 26. Older versions use the duration-only call, and
            // both pulse for 50 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(50);
            }
        } catch (Exception ignored) {
            // haptics are best-effort
        }
    }
}
