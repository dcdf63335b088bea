/*
 * Tests the scoring, record detail and distribution pages, with records stored through LitePal.
 * ScoreActivity is driven by taps on its TargetView, given as fractions of the face.
 * RecordDetailActivity is given a record built by saveRecord. DistributionActivity shows one saved
 * record at a time and switches records through a picker dialog. Dialogs are handled by finding
 * the view with a given label anywhere in the latest dialog's window and clicking its first
 * clickable ancestor.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ergxw.cget.rerxqd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import tai.mengzhu.circle.entity.ArrowPoint;
import tai.mengzhu.circle.entity.TrainRecordModel;
import tai.mengzhu.circle.util.ArrowStats;
import tai.mengzhu.circle.util.DateUtils;
import tai.mengzhu.circle.view.TargetView;

@RunWith(RobolectricTestRunner.class)
public class ScoringActivitiesTest {

    /**
     * Runs everything posted to the main looper, such as re-enabled clicks, shown dialogs and
     * refreshed views.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        idle();  // butterknife's debouncing re-enables clicks on the next loop
    }

    /** Taps the target where an arrow at (x, y) of the target's diameter lands. */
    private static void tap(TargetView t, double x, double y) {
        // The radius is half the smaller side less 12dp. On a 600px square at density 2, r = 300 −
        // 24 = 276, so y = 0.62 lands 0.24·276 ≈ 66px below the centre.
        float r = Math.min(t.getWidth(), t.getHeight()) / 2f - 12 * t.getResources().getDisplayMetrics().density;
        float px = (float) (t.getWidth() / 2f + (x - 0.5) * 2 * r);
        float py = (float) (t.getHeight() / 2f + (y - 0.5) * 2 * r);
        long now = SystemClock.uptimeMillis();
        t.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
        t.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, px, py, 0));
        idle();
    }

    /** Clicks what shows {@code label} in the latest dialog (an action or a menu item). */
    private static void clickInDialog(String label) {
        // Climbs from the labelled TextView to its first clickable ancestor, so a label inside a
        // clickable row clicks the row.
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /**
     * Depth-first search that returns the first view whose toString() text equals the label
     * exactly, or null.
     */
    private static View find(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Builds a 122 cm record whose total is the sum of the arrows' getS() scores and whose arrow
     * list is stored as JSON. No X count is set here.
     */
    private static TrainRecordModel saveRecord(long date, String bow, List<ArrowPoint> arrows) {
        TrainRecordModel r = new TrainRecordModel();
        r.setDate(date);
        r.setBowType(bow);
        r.setTargetSize(122);
        int total = 0;
        for (ArrowPoint p : arrows) total += p.getS();
        r.setTotalScore(total);
        r.setArrowCount(arrows.size());
        r.setArrowsJson(ArrowStats.toJson(arrows));
        r.save();
        return r;
    }

    @Test
    public void scoringByTapsSavesTheRecordAndOpensIt() {
        ScoreActivity a = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        idle();
        TargetView target = a.findViewById(R.id.target);
        // The size must be chosen before the first arrow, because the size buttons are ignored
        // afterwards.
        click(a, R.id.btn_size_80);
        assertTrue(a.findViewById(R.id.btn_size_80).isSelected());

        tap(target, 0.5, 0.5);     // 10
        tap(target, 0.5, 0.62);    // 0.12 from the centre: 8
        click(a, R.id.btn_size_40);
        assertFalse("settings lock after the first arrow", a.findViewById(R.id.btn_size_40).isSelected());
        assertTrue(a.findViewById(R.id.btn_size_80).isSelected());
        // x = 1.2 is past the right edge and scores 0. Three arrows fill a group, so the next tap
        // is refused.
        tap(target, 1.2, 0.5);     // off the target: 0
        assertEquals("第1组 已射满", text(a, R.id.tv_round));
        tap(target, 0.5, 0.5);     // refused: the group is full
        assertEquals("[10, 8, 0]", text(a, R.id.tv_group_scores));
        assertEquals("18环", text(a, R.id.tv_total));

        // The first click starts group 2. The second click is ignored because group 2 has no
        // arrows yet.
        click(a, R.id.btn_next_group);
        click(a, R.id.btn_next_group);  // the new group is empty: no skipping past it
        assertEquals("第2组 第1支", text(a, R.id.tv_round));
        tap(target, 0.68, 0.5);    // 0.18 from the centre: 7
        tap(target, 0.5, 0.77);    // 5
        // Group 2 gets 7 and 5, and undo removes the 5, leaving 7. The total is 10 + 8 + 0 + 7 =
        // 25.
        click(a, R.id.btn_undo);
        assertEquals("[7]", text(a, R.id.tv_group_scores));
        assertEquals("25环", text(a, R.id.tv_total));

        // Finishing saves four arrows, with the centre tap as the one X. The fourth arrow (index
        // 3) belongs to group 2.
        click(a, R.id.btn_finish);
        List<TrainRecordModel> saved = LitePal.order("id").find(TrainRecordModel.class);
        assertEquals(1, saved.size());
        TrainRecordModel r = saved.get(0);
        assertEquals(25, r.getTotalScore());
        assertEquals(4, r.getArrowCount());
        assertEquals(80, r.getTargetSize());
        assertEquals(1, r.getXCount());
        assertEquals(2, ArrowStats.parseArrowPoints(r.getArrowsJson()).get(3).getG());
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(r.getId(), started.getLongExtra(RecordDetailActivity.EXTRA_RECORD_ID, 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void detailShowsEditsExportsAndDeletesTheRecord() throws Exception {
        // Three arrows score 10 + 9 + 8 = 27, for an average of 27 / 3 = 9.0.
        TrainRecordModel r = saveRecord(1700000000000L, "复合弓", Arrays.asList(
                new ArrowPoint(1, 0.5, 0.5, 10, true), new ArrowPoint(1, 0.6, 0.5, 9, false),
                new ArrowPoint(1, 0.5, 0.6, 8, false)));
        Intent intent = new Intent().putExtra(RecordDetailActivity.EXTRA_RECORD_ID, r.getId());
        RecordDetailActivity d = Robolectric.buildActivity(RecordDetailActivity.class, intent).setup().get();
        assertEquals("27环", text(d, R.id.tv_total));
        assertEquals("9.0", text(d, R.id.tv_avg));
        assertEquals("3支", text(d, R.id.tv_arrows));
        assertEquals("17.3cm", text(d, R.id.tv_spread));  // 0.1 * sqrt(2) of 122 cm
        // With no note saved, the note line is hidden.
        assertEquals(View.GONE, d.findViewById(R.id.tv_note).getVisibility());

        // The note is edited in a dialog, trimmed, shown after its prefix and written back to the
        // database.
        click(d, R.id.btn_edit);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_note)).setText(" 撒放稳定 ");
        clickInDialog("确定");
        assertEquals("备注：撒放稳定", text(d, R.id.tv_note));
        assertEquals("撒放稳定", LitePal.find(TrainRecordModel.class, r.getId()).getNote());

        // Export writes a UTF-8 text summary to the app's external Download directory, with a file
        // name built from the record's date. The test rebuilds that name with DateUtils to read
        // the file back.
        click(d, R.id.btn_export);
        File file = new File(d.getExternalFilesDir("Download"),
                "archery_" + DateUtils.formatDate(r.getDate(), "yyyyMMdd_HHmmss") + ".txt");
        String summary = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(summary.contains("总环数：27环\n"));
        assertTrue(summary.contains("备注：撒放稳定\n"));

        // Deleting asks for confirmation, then removes the record and closes the page.
        click(d, R.id.btn_delete);
        clickInDialog("删除");
        assertNull(LitePal.find(TrainRecordModel.class, r.getId()));
        assertTrue(d.isFinishing());
    }

    @Test
    public void distributionShowsAndSwitchesRecords() {
        // Two records at different dates: an older one-arrow record at (0.3, 0.3) and a newer
        // two-arrow record right of centre.
        saveRecord(1700000000000L, "反曲弓", Arrays.asList(new ArrowPoint(1, 0.3, 0.3, 5, false)));
        saveRecord(1710000000000L, "光弓", Arrays.asList(
                new ArrowPoint(1, 0.7, 0.5, 7, false), new ArrowPoint(1, 0.8, 0.5, 5, false)));
        DistributionActivity a = Robolectric.buildActivity(DistributionActivity.class).setup().get();
        // The page opens on the newer record. Both of its arrows lie at x > 0.5 on the centre
        // line, which gives the 偏右 bias.
        assertEquals(DateUtils.formatDate(1710000000000L, "M月d日") + " 光弓 2箭", text(a, R.id.tv_current));
        assertEquals("偏右", text(a, R.id.tv_bias));
        assertEquals(2, ((TargetView) a.findViewById(R.id.target)).getPoints().size());

        // Picker rows add the total score to the label, so the match includes 5环. Choosing a row
        // closes the picker and shows that record, whose arrow up and left of centre gives 偏左上.
        click(a, R.id.btn_select);
        Dialog picker = ShadowDialog.getLatestDialog();
        clickInDialog(DateUtils.formatDate(1700000000000L, "M月d日") + " 反曲弓 1箭 5环");
        assertFalse(picker.isShowing());
        assertEquals(DateUtils.formatDate(1700000000000L, "M月d日") + " 反曲弓 1箭", text(a, R.id.tv_current));
        assertEquals("偏左上", text(a, R.id.tv_bias));

        // Clear empties the shown points and resets the bias to a dash.
        click(a, R.id.btn_clear);
        assertEquals("—", text(a, R.id.tv_bias));
        assertTrue(((TargetView) a.findViewById(R.id.target)).getPoints().isEmpty());
    }

    @Test
    public void distributionWithoutRecordsShowsTheEmptyState() {
        // With an empty database, the content is hidden and the empty hint shows.
        DistributionActivity a = Robolectric.buildActivity(DistributionActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_content).getVisibility());
    }
}
