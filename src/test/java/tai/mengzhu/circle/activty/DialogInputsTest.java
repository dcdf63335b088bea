/*
 * The input dialogs of three pages are opened, and each listed EditText is checked: its text
 * colour and its hint colour, blended over white, must be darker than mid luminance. The dialogs
 * are the record note editor, the SPT timer settings, and the custom-goal plan editor, which is
 * reached through the menu helper of TrainingPlanActivityTest. The plan editor's three kind chips
 * are then measured by padding, margin and character count against the inner width of the dialog
 * content.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tai.mengzhu.circle.activty.TrainingPlanActivityTest.menu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ergxw.cget.rerxqd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import tai.mengzhu.circle.entity.TrainRecordModel;
import tai.mengzhu.circle.util.ArrowStats;

/** The app's own input dialogs, on a 360dp-wide phone: readable fields, and plan kind chips that fit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DialogInputsTest {

    /**
     * Clicks the view that opens a dialog, idles the main looper so the dialog is shown, and
     * returns the latest dialog.
     */
    private static Dialog open(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Luminance of the colour as drawn over the dialog's white background. */
    private static double onWhite(int color) {
        // Each channel becomes c·a + 255·(1−a). For example, black at alpha 138 (a ≈ 0.54) blends
        // to about 117 per channel, a grey whose luminance is about 0.18.
        float alpha = Color.alpha(color) / 255f;
        int r = Math.round(Color.red(color) * alpha + 255 * (1 - alpha));
        int g = Math.round(Color.green(color) * alpha + 255 * (1 - alpha));
        int b = Math.round(Color.blue(color) * alpha + 255 * (1 - alpha));
        return Color.luminance(Color.rgb(r, g, b));
    }

    /**
     * Both the text and the hint must blend to a luminance below 0.5, on a scale where black is 0
     * and white is 1. So a light hint fails even when the typed text is dark.
     */
    private static void assertReadable(Dialog d, int... ids) {
        for (int id : ids) {
            EditText et = d.findViewById(id);
            assertTrue("text of " + id, onWhite(et.getCurrentTextColor()) < 0.5);
            assertTrue("hint of " + id, onWhite(et.getCurrentHintTextColor()) < 0.5);
        }
    }

    @Test
    public void inputsAreReadableAndPlanKindChipsFit() {
        // Saves a minimal record, with an empty arrow list, so RecordDetailActivity has one to
        // load by id.
        TrainRecordModel r = new TrainRecordModel();
        r.setTargetSize(122);
        r.setArrowsJson(ArrowStats.toJson(new ArrayList<>()));
        r.save();
        Intent intent = new Intent().putExtra(RecordDetailActivity.EXTRA_RECORD_ID, r.getId());
        assertReadable(open(Robolectric.buildActivity(RecordDetailActivity.class, intent).setup().get(),
                R.id.btn_edit), R.id.et_note);
        assertReadable(open(Robolectric.buildActivity(SptTimerActivity.class).setup().get(), R.id.btn_spt_setting),
                R.id.et_spt_hold, R.id.et_spt_rest, R.id.et_spt_rounds);

        TrainingPlanActivity plans = Robolectric.buildActivity(TrainingPlanActivity.class).setup().get();
        // menu() is given the add button and the entry label, and returns the dialog that follows.
        // Here that dialog is the plan editor.
        Dialog editor = menu(plans.findViewById(R.id.topbar_right_add), "自定义目标");
        assertReadable(editor, R.id.et_plan_name, R.id.et_plan_target, R.id.et_plan_unit, R.id.et_plan_content);

        // Each Chinese character is one em wide, so the row needs its paddings, margins and one
        // text size per character; it must fit inside the dialog's content.
        View content = (View) editor.findViewById(R.id.chip_plan_week).getParent().getParent();
        // Sums, for each chip, its left and right padding, its margins and one text size per
        // character. For example, a two-character chip at 42px text with 36px of padding and 12px
        // of margin needs 48 + 84 = 132px.
        float need = 0;
        for (int id : new int[]{R.id.chip_plan_week, R.id.chip_plan_month, R.id.chip_plan_long}) {
            TextView chip = editor.findViewById(id);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) chip.getLayoutParams();
            need += chip.getPaddingLeft() + chip.getPaddingRight() + lp.leftMargin + lp.rightMargin
                    + chip.getText().length() * chip.getTextSize();
        }
        // room must also be positive, so content that was never laid out (width 0) fails instead
        // of passing.
        int room = content.getWidth() - content.getPaddingLeft() - content.getPaddingRight();
        assertTrue(need + " > " + room, room > 0 && need <= room);
    }
}
