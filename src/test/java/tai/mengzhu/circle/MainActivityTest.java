/*
 * Drives MainActivity under Robolectric. One test taps each tool row in order, checks which
 * activity class is started, and then checks the recent-tools list. The other stores three
 * TrainRecordModel rows through LitePal, opens the newest, uses select mode to delete two of them,
 * and checks both the database and the list. The row helper runs pending main-looper tasks and
 * lays out the RecyclerView before it fetches a holder, so list changes made by earlier clicks are
 * applied first.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ergxw.cget.rerxqd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import tai.mengzhu.circle.activty.BowManagerActivity;
import tai.mengzhu.circle.activty.DistributionActivity;
import tai.mengzhu.circle.activty.KnowledgeActivity;
import tai.mengzhu.circle.activty.PhotoTargetActivity;
import tai.mengzhu.circle.activty.RecordDetailActivity;
import tai.mengzhu.circle.activty.ScoreActivity;
import tai.mengzhu.circle.activty.SptTimerActivity;
import tai.mengzhu.circle.activty.StatisticsActivity;
import tai.mengzhu.circle.activty.TrainingPlanActivity;
import tai.mengzhu.circle.entity.TrainRecordModel;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static View row(MainActivity a, int rvId, int position) {
        // Running pending tasks first applies adapter updates posted by an earlier click before
        // the layout.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = a.findViewById(rvId);
        // An exact width with an unspecified height lays out every row, so a holder exists at any
        // position the tests ask for.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void homeOpensEveryToolAndListsRecentOnes() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The order has to match the order of the rows in the tool list.
        Class<?>[] expected = {ScoreActivity.class, PhotoTargetActivity.class, StatisticsActivity.class,
                DistributionActivity.class, SptTimerActivity.class, BowManagerActivity.class,
                KnowledgeActivity.class, TrainingPlanActivity.class};
        for (int i = 0; i < expected.length; i++) {
            row(a, R.id.rv_tools, i).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only its own launch.
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(expected[i].getName(), started.getComponent().getClassName());
        }
        // Opening the first tool again moves 射箭记分 to the front of the recent list, so the tool
        // opened last before it, 训练计划, comes second; the count shows that each opened tool is
        // listed once.
        row(a, R.id.rv_tools, 0).performClick();
        RecyclerView recent = a.findViewById(R.id.rv_recent);
        assertEquals(expected.length, recent.getAdapter().getItemCount());
        assertEquals("射箭记分", name(row(a, R.id.rv_recent, 0)));
        assertEquals("训练计划", name(row(a, R.id.rv_recent, 1)));
    }

    /**
     * Returns the id assigned by save, which the assertions later use to look up or miss the row.
     */
    private static long record(long date, int total) {
        TrainRecordModel r = new TrainRecordModel();
        r.setDate(date);
        r.setTotalScore(total);
        r.setArrowCount(6);
        r.save();
        return r.getId();
    }

    @Test
    public void recordsOpenAndSelectModeDeletesExactlyTheSelected() {
        long now = System.currentTimeMillis();
        // The dates are one second apart, and the assertions below expect the newest first:
        // position 0 is newest, 1 is middle and 2 is oldest.
        long oldest = record(now - 3000, 30);
        long middle = record(now - 2000, 40);
        long newest = record(now - 1000, 50);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        // The latest list shows all three records, and the empty-state label is hidden.
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.rv_latest)).getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.tv_empty_records).getVisibility());

        row(a, R.id.rv_records, 0).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(newest, started.getLongExtra(RecordDetailActivity.EXTRA_RECORD_ID, -1));

        // After the long press and the taps below, rows 0 and 1 remain selected; row 2 is tapped
        // twice, so it ends unselected.
        row(a, R.id.rv_records, 0).performLongClick();
        row(a, R.id.rv_records, 0).performClick();
        row(a, R.id.rv_records, 2).performClick();
        row(a, R.id.rv_records, 2).performClick();  // toggled off again
        row(a, R.id.rv_records, 1).performClick();
        assertNull("taps in select mode open nothing", shadowOf(a).getNextStartedActivity());
        // Delete has to remove exactly newest and middle from the database, leaving one item in
        // the list.
        a.findViewById(R.id.topbar_right_delete).performClick();

        assertNull(LitePal.find(TrainRecordModel.class, newest));
        assertNull(LitePal.find(TrainRecordModel.class, middle));
        assertNotNull(LitePal.find(TrainRecordModel.class, oldest));
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rv_records)).getAdapter().getItemCount());
        // A normal tap now opens the detail screen again, which shows that select mode has ended.
        row(a, R.id.rv_records, 0).performClick();
        assertTrue("select mode is left", shadowOf(a).getNextStartedActivity() != null);
    }
}
