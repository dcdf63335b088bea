/*
 * Robolectric tests for the equipment list page, plus the static view helpers that
 * BowDetailActivityTest imports. The helpers follow one pattern: act, idle the main looper so
 * posted work runs, then read the latest dialog, a RecyclerView adapter or a TextView. The single
 * test adds a bow and an arrow on their tabs through the add dialog and checks the lists and empty
 * hints. It then follows each row into BowDetailActivity by rebuilding the intent the list page
 * started.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ergxw.cget.rerxqd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BowManagerActivityTest {

    /** Clicks and runs what the click posted (the debounced listeners re-arm on the main looper). */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so that a dialog shown by posted work exists. ShadowDialog then gives the most
     * recent dialog, so callers must fetch it right after the click that opens it.
     */
    static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * setText replaces the whole field, so a second call overwrites the text instead of appending
     * to it.
     */
    static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    /** Presses the dialog action whose text is {@code action}. */
    static void press(Dialog d, String action) {
        // Searches the dialog's whole window, not only its custom content. This lets it also reach
        // the action buttons.
        click(find(d.getWindow().getDecorView(), action));
    }

    /**
     * Depth-first search that returns the first TextView (Buttons included) whose text equals the
     * label exactly, or null. A null result makes click throw a NullPointerException.
     */
    private static View find(View v, String text) {
        // contentEquals compares against the CharSequence directly, so styled text matches without
        // toString.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Row holders exist only after a layout pass, so the list is first measured and laid out at
     * 1080 by 1920 pixels. A position that does not fit on that area has no holder, and reading
     * its itemView throws.
     */
    static View row(Activity a, int rvId, int position) {
        RecyclerView rv = a.findViewById(rvId);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the adapter's item count, which reflects the data even when no rows are laid out.
     */
    static int count(Activity a, int rvId) {
        return ((RecyclerView) a.findViewById(rvId)).getAdapter().getItemCount();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Builds the detail activity from the intent the list page passed to startActivity, so the
     * detail reads exactly the extras the list wrote. Each call consumes one started intent.
     */
    private static BowDetailActivity openStarted(Activity a) {
        Intent started = shadowOf(a).getNextStartedActivity();
        return Robolectric.buildActivity(BowDetailActivity.class, started).setup().get();
    }

    @Test
    public void addsBowAndArrowOnTheirTabsAndOpensTheirDetail() {
        BowManagerActivity a = Robolectric.buildActivity(BowManagerActivity.class).setup().get();
        // With no equipment yet, the bow tab shows its empty hint.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_empty_bow).getVisibility());

        click(a.findViewById(R.id.topbar_right_add));
        Dialog d = dialog();
        // Saving with an empty name keeps the dialog open and adds nothing to the list.
        press(d, "保存");
        assertTrue("blank name keeps the dialog open", d.isShowing());
        assertEquals("请填写名称", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(a, R.id.rv_bow));
        // The detail page later shows this padded name as 练习弓, so the name is trimmed before it is
        // saved.
        type(d, R.id.et_bow_name, " 练习弓 ");
        type(d, R.id.et_bow_type, "反曲弓");
        type(d, R.id.et_bow_pound, "30");
        type(d, R.id.et_bow_brace, "22");
        type(d, R.id.et_bow_stabilizer, "长杆 30寸");
        press(d, "保存");
        assertFalse(d.isShowing());
        assertEquals(1, count(a, R.id.rv_bow));
        assertEquals(View.GONE, a.findViewById(R.id.tv_empty_bow).getVisibility());

        // Switching to the arrow tab hides the bow list and shows the arrow empty hint. The same
        // add button then opens the arrow dialog.
        click(a.findViewById(R.id.chip_tab_arrow));
        assertEquals(View.GONE, a.findViewById(R.id.rv_bow).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_empty_arrow).getVisibility());
        click(a.findViewById(R.id.topbar_right_add));
        d = dialog();
        type(d, R.id.et_arrow_name, "碳箭");
        type(d, R.id.et_arrow_quantity, "12");
        type(d, R.id.et_arrow_spine, "700");
        press(d, "保存");
        assertEquals(1, count(a, R.id.rv_arrow));
        // The bow count is unchanged, so each dialog writes only to its own list.
        assertEquals(1, count(a, R.id.rv_bow));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rv_arrow).getVisibility());
        // blank fields are stored as empty text, so no "null" shows up
        assertEquals(" · 长度 · 挠度700 · 共12支",
                ((TextView) row(a, R.id.rv_arrow, 0).findViewById(R.id.tv_spec)).getText().toString());

        // Tapping an arrow row opens its detail. The length left blank shows as --, and the bow
        // parameter card is hidden.
        click(row(a, R.id.rv_arrow, 0));
        BowDetailActivity arrow = openStarted(a);
        assertEquals("碳箭", text(arrow, R.id.tv_b_name));
        assertEquals("12支", text(arrow, R.id.tv_a_quantity));
        assertEquals("700", text(arrow, R.id.tv_a_spine));
        assertEquals("--", text(arrow, R.id.tv_a_length));
        assertEquals(View.GONE, arrow.findViewById(R.id.card_bow_params).getVisibility());

        click(a.findViewById(R.id.chip_tab_bow));
        // Bow rows open the detail from their edit icon. Fields left blank show --, and a new bow
        // has zero uses and no last-used date.
        click(row(a, R.id.rv_bow, 0).findViewById(R.id.iv_edit));
        BowDetailActivity bow = openStarted(a);
        assertEquals("练习弓", text(bow, R.id.tv_b_name));
        assertEquals("反曲弓", text(bow, R.id.tv_b_type));
        assertEquals("30", text(bow, R.id.tv_b_pound));
        assertEquals("22", text(bow, R.id.tv_b_brace));
        assertEquals("长杆 30寸", text(bow, R.id.tv_b_stabilizer));
        assertEquals("--", text(bow, R.id.tv_b_brand));
        assertEquals("0次", text(bow, R.id.tv_use_count));
        assertEquals("--", text(bow, R.id.tv_last_used));
        assertEquals(View.GONE, bow.findViewById(R.id.card_arrow_params).getVisibility());
    }
}
