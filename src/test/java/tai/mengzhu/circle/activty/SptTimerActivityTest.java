/*
 * Drives the SPT timer screen through Robolectric by clicking its buttons and mode cards, typing
 * into its settings dialog and moving the main looper's clock forward. It then reads the phase,
 * countdown and round texts and the records stored through LitePal. Clicks and dialog actions idle
 * the looper, so posted work has run before each assertion. seconds(n) advances virtual time, so
 * the timer ticks without real waiting. The static helpers byText and action are also used by
 * TrainingPlanActivityTest to press dialog buttons by their label.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ergxw.cget.rerxqd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import tai.mengzhu.circle.entity.SptRecordModel;

@RunWith(RobolectricTestRunner.class)
public class SptTimerActivityTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own activity, already
     * created, started and resumed by setup().
     */
    private SptTimerActivity a = Robolectric.buildActivity(SptTimerActivity.class).setup().get();

    /**
     * Idling after the click lets anything the click posted run before the caller reads the
     * screen.
     */
    private void click(int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each tick waits for the frame its redraw asked for, so a second here is a little over 1000 ms. */
    private static void seconds(int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(n * 1020L));
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth-first for the first TextView whose text equals the given string.
     * contentEquals compares against any CharSequence, so styled text matches too. It returns null
     * when no view matches.
     */
    static View byText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void action(Dialog d, String text) {
        // If the label is not found, byText returns null and this line throws
        // NullPointerException, which fails the test.
        byText(d.getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the settings dialog, types the values (null leaves a field alone) and confirms. */
    private Dialog settings(String hold, String rest, String rounds) {
        click(R.id.btn_spt_setting);
        // The settings button must have opened a dialog, because the latest dialog Robolectric
        // recorded is the one filled in. It is returned so callers can check isShowing: accepted
        // values close it, a refused one leaves it open.
        Dialog d = ShadowDialog.getLatestDialog();
        if (hold != null) ((EditText) d.findViewById(R.id.et_spt_hold)).setText(hold);
        ((EditText) d.findViewById(R.id.et_spt_rest)).setText(rest);
        if (rounds != null) ((EditText) d.findViewById(R.id.et_spt_rounds)).setText(rounds);
        action(d, "确定");
        return d;
    }

    @Test
    public void shortRunCountsDownPausesAndSavesARecord() {
        assertFalse(settings("2", "1", "2").isShowing());
        click(R.id.btn_spt_start);
        assertEquals("开弓保持", text(R.id.tv_phase));
        assertEquals("2", text(R.id.tv_countdown));
        seconds(1);
        assertEquals("1", text(R.id.tv_countdown));

        // The same button pauses a running timer, and the 10 s that follow must leave the
        // countdown at 1.
        click(R.id.btn_spt_start);
        assertEquals("已暂停", text(R.id.tv_phase));
        seconds(10);
        assertEquals("1", text(R.id.tv_countdown));
        click(R.id.btn_spt_start);
        seconds(1);
        assertEquals("休息", text(R.id.tv_phase));
        seconds(1);
        assertEquals("第2组 / 共2组", text(R.id.tv_round_info));
        seconds(3);
        assertEquals("训练完成", text(R.id.tv_phase));
        // 6秒 is the running time only: 1 + 1 + 1 + 3 = 6 seconds waited while not paused. The 10
        // paused seconds are not counted.
        assertEquals("6秒", text(R.id.tv_countdown));

        // The record is found under the endurance mode, the mode this run used since no mode card
        // was clicked.
        List<SptRecordModel> saved = LitePal.where("mode = ?", "耐力SPT").find(SptRecordModel.class);
        assertEquals(1, saved.size());
        assertEquals(6, saved.get(0).getDuration());
        assertEquals(2, saved.get(0).getRounds());
        // Ten more seconds after the end must not add a second record.
        seconds(10);
        assertEquals(1, LitePal.where("id > ?", "0").find(SptRecordModel.class).size());
    }

    @Test
    public void invalidSettingsAreRefusedAndChangeNothing() {
        // Valid values close the dialog and show at once in the endurance subtitle and in the idle
        // countdown, which starts at the hold time.
        assertFalse(settings("3", "4", "5").isShowing());
        assertEquals("保持3s·休息4s·5组", text(R.id.tv_sub_endurance));
        assertEquals("3", text(R.id.tv_countdown));

        // Each row gives hold, rest, rounds and the expected toast. Hold and rest must be within 1
        // to 3600 s, rounds within 1 to 50, and an empty hold is not a number. Only one value per
        // row is wrong.
        String[][] bad = {{"0", "30", "3", "保持时间需在1~3600之间"}, {"5", "3601", "3", "休息时间需在1~3600之间"},
                {"5", "30", "51", "训练组数需在1~50之间"}, {"", "30", "3", "保持时间请输入有效数字"}};
        for (String[] b : bad) {
            Dialog d = settings(b[0], b[1], b[2]);
            assertTrue(d.isShowing());
            assertEquals(b[3], ShadowToast.getTextOfLatestToast());
            action(d, "取消");
        }
        // a refused dialog that is cancelled leaves every value as it was, the rest time included
        click(R.id.btn_spt_start);
        // The 3 s hold from the accepted settings has run out, so the rest shows 4 s in round 1 of
        // 5, not a rest typed into a refused dialog.
        seconds(3);
        assertEquals("休息", text(R.id.tv_phase));
        assertEquals("4", text(R.id.tv_countdown));
        assertEquals("第1组 / 共5组", text(R.id.tv_round_info));
        // Reset only takes effect after the confirmation dialog's 重置 button.
        click(R.id.btn_spt_reset);
        action(ShadowDialog.getLatestDialog(), "重置");

        // pyramid fixes hold and rounds: only the rest time is read
        click(R.id.card_pyramid);
        click(R.id.btn_spt_setting);
        Dialog d = ShadowDialog.getLatestDialog();
        assertFalse(d.findViewById(R.id.et_spt_hold).isEnabled());
        assertFalse(d.findViewById(R.id.et_spt_rounds).isEnabled());
        ((EditText) d.findViewById(R.id.et_spt_rest)).setText("7");
        action(d, "确定");
        assertFalse(d.isShowing());
        // Pyramid keeps its fixed 5 to 25 s hold range over 8 rounds, takes the new 7 s rest, and
        // its idle countdown starts from the first hold of 5 s.
        assertEquals("5~25s·休息7s·8组", text(R.id.tv_sub_pyramid));
        assertEquals("5", text(R.id.tv_countdown));
    }

    @Test
    public void runningTimerKeepsItsModeAndResetsOnlyAfterConfirm() {
        click(R.id.card_strength);
        assertEquals("10", text(R.id.tv_countdown));
        click(R.id.btn_spt_start);
        seconds(3);
        click(R.id.card_pyramid);
        // Switching mode while running is refused with a toast, and the selection and countdown
        // stay as they were (10 - 3 = 7).
        assertEquals("训练进行中，不能切换模式", ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.card_strength).isSelected());
        assertFalse(a.findViewById(R.id.card_pyramid).isSelected());
        assertEquals("7", text(R.id.tv_countdown));

        click(R.id.btn_spt_reset);
        // Cancelling the reset leaves the timer running, so one more second brings it to 6.
        action(ShadowDialog.getLatestDialog(), "取消");
        seconds(1);
        assertEquals("6", text(R.id.tv_countdown));
        click(R.id.btn_spt_reset);
        action(ShadowDialog.getLatestDialog(), "重置");
        // A confirmed reset stops the timer: 5 s later the countdown still shows the full 10 s,
        // and mode cards can be chosen again.
        assertEquals("准备就绪", text(R.id.tv_phase));
        seconds(5);
        assertEquals("10", text(R.id.tv_countdown));
        click(R.id.card_pyramid);
        assertTrue(a.findViewById(R.id.card_pyramid).isSelected());
    }
}
