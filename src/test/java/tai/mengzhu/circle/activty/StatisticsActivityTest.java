/*
 * Checks the statistics screen against training records saved straight into LitePal. save() builds
 * each record's arrows and totals, and the activity is built only after the data exists. The tests
 * read the summary texts and filter buttons, and use reflection to read the private data lists of
 * the pie, bar, line and heatmap views. Each test uses the now taken when its instance is made, so
 * all dates are relative to the run.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ergxw.cget.rerxqd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import tai.mengzhu.circle.entity.ArrowPoint;
import tai.mengzhu.circle.entity.TrainRecordModel;
import tai.mengzhu.circle.util.ArrowStats;
import tai.mengzhu.circle.util.DateUtils;
import tai.mengzhu.circle.view.BarChartView;
import tai.mengzhu.circle.view.PieChartView;

@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {

    private static final long DAY = 24 * 3600 * 1000L;
    private final long now = System.currentTimeMillis();

    /** groups one after another, each as its arrow count then its scores; groups numbered from 1 */
    private static void save(long date, String bow, int... groupSizeThenScores) {
        List<ArrowPoint> arrows = new ArrayList<>();
        int total = 0;
        int g = 0;
        // Reads each group's count and then that many scores, with g numbering groups from 1. For
        // 3, 10, 9, 9, 3, 10, 10, 9 this gives groups of 28 and 29, 6 arrows and a total of 57. A
        // count larger than the scores left throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < groupSizeThenScores.length; ) {
            int n = groupSizeThenScores[i++];
            g++;
            for (int k = 0; k < n; k++, i++) {
                int s = groupSizeThenScores[i];
                total += s;
                // Arrows in a group sit side by side near the centre, 0.01 apart. Their score is
                // the one given, not taken from the position, and none is a bullseye.
                arrows.add(new ArrowPoint(g, 0.5 + 0.01 * k, 0.5, s, false));
            }
        }
        TrainRecordModel r = new TrainRecordModel();
        r.setDate(date);
        r.setBowType(bow);
        r.setArrowCount(arrows.size());
        r.setTotalScore(total);
        r.setTargetSize(122);
        r.setArrowsJson(ArrowStats.toJson(arrows));
        r.save();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) throws Exception {
        // getDeclaredField looks only in the object's own class. The cast to T is unchecked, so a
        // wrong type fails later with ClassCastException at the caller.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    private static String text(StatisticsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void tap(StatisticsActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertSummary(StatisticsActivity a, String sessions, String arrows, String avg, String best) {
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_content).getVisibility());
        // Comparing the four texts as one list shows all of them when any one differs.
        assertEquals(Arrays.asList(sessions, arrows, avg, best), Arrays.asList(text(a, R.id.tv_sessions),
                text(a, R.id.tv_arrows), text(a, R.id.tv_avg), text(a, R.id.tv_best)));
    }

    private static List<String> pieLabels(StatisticsActivity a) throws Exception {
        List<String> labels = new ArrayList<>();
        for (PieChartView.PieSlice s : StatisticsActivityTest.<List<PieChartView.PieSlice>>field(
                a.findViewById(R.id.pie_chart), "slices")) {
            // Each label is the bow name followed by its value cut to an int. In the first test
            // these values equal each bow's arrow count, for example 反曲弓6.
            labels.add(s.label + (int) s.value);
        }
        return labels;
    }

    @Test
    public void filtersSummariseTheirRecords() throws Exception {
        save(now, "反曲弓", 3, 10, 9, 9, 3, 10, 10, 9);              // two groups: 28, 29
        long earlierThisMonth = DateUtils.startOfMonth(now) + 3600 * 1000L;
        save(earlierThisMonth, "复合弓", 3, 10, 10, 10);            // one group of 30
        save(now - 100 * DAY, "光弓", 3, 10, 5, 0);                 // one miss

        StatisticsActivity a = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        // All records give 12 arrows scoring 57 + 30 + 15 = 102, which is 8.5 per arrow. Best is
        // 30, the highest group among 28, 29, 30 and 15, not the 57 of a whole session.
        assertSummary(a, "3", "12", "8.5", "30");
        assertEquals(Arrays.asList("反曲弓6", "复合弓3", "光弓3"), pieLabels(a));
        List<BarChartView.Bar> bars = field(a.findViewById(R.id.bar_chart), "bars");
        // There are eleven bars from 10环 down to 脱靶: seven tens (3 + 3 + 1), one 5 at index 5 and
        // one miss at index 10.
        assertEquals(11, bars.size());
        assertEquals("10环", bars.get(0).label);
        assertEquals(7f, bars.get(0).value, 0);
        assertEquals(1f, bars.get(5).value, 0);                    // 5环
        assertEquals("脱靶", bars.get(10).label);
        assertEquals(1f, bars.get(10).value, 0);

        tap(a, R.id.btn_month);
        // This month drops the record from 100 days ago, leaving 9 arrows and 87 / 9 = 9.67, shown
        // as 9.7.
        assertSummary(a, "2", "9", "9.7", "30");
        assertEquals(Arrays.asList(false, true, false), Arrays.asList(a.findViewById(R.id.btn_week).isSelected(),
                a.findViewById(R.id.btn_month).isSelected(), a.findViewById(R.id.btn_all).isSelected()));

        tap(a, R.id.btn_week);
        // The record from the start of the month is in this week only if the month began this
        // week. Otherwise the week holds just today's 6 arrows: 57 / 6 = 9.5, best group 29.
        if (earlierThisMonth >= DateUtils.startOfWeek(now)) {
            assertSummary(a, "2", "9", "9.7", "30");                // the month began this week
        } else {
            assertSummary(a, "1", "6", "9.5", "29");
            assertEquals(Collections.singletonList("反曲弓6"), pieLabels(a));
        }
    }

    @Test
    public void emptyFilterStillMapsAllHistory() throws Exception {
        long old = now - 100 * DAY;
        save(old, "反曲弓", 1, 9);
        save(old + 1000, "反曲弓", 1, 8);
        save(old - 3 * DAY, "复合弓", 1, 7);

        StatisticsActivity a = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        tap(a, R.id.btn_week);
        // All records are about 100 days old, so the week filter finds none and shows the empty
        // text instead of the content.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_content).getVisibility());
        // The heatmap still counts every record by day. The two records 1 s apart share a day, and
        // the third falls three days earlier.
        Map<Long, Integer> days = field(a.findViewById(R.id.heatmap), "counts");
        assertEquals(2, days.size());
        assertEquals(2, (int) days.get(DateUtils.startOfDay(old + 1000)));
        assertEquals(1, (int) days.get(DateUtils.startOfDay(old - 3 * DAY)));
    }

    @Test
    public void linesShowTheNewestTwentyOldestFirst() throws Exception {
        for (int i = 0; i < 22; i++) {
            // Saves one record a day going back 21 days. Even days have two arrows averaging 9,
            // and odd days have one arrow of 7.
            if (i % 2 == 0) save(now - i * DAY, "反曲弓", 2, 10, 8);
            else save(now - i * DAY, "反曲弓", 1, 7);
        }
        StatisticsActivity a = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        List<String> score = field(a.findViewById(R.id.line_score), "labels");
        List<Float> avg = field(a.findViewById(R.id.line_score), "values");
        List<String> spread = field(a.findViewById(R.id.line_spread), "labels");
        List<String> expScore = new ArrayList<>();
        List<String> expSpread = new ArrayList<>();
        for (int i = 21; i >= 0; i--) {
            String label = DateUtils.formatDate(now - i * DAY, "M/d");
            // The score line keeps the 20 newest records (i below 20), oldest first. It opens with
            // day 19 (7) and then day 18 (9).
            if (i < 20) expScore.add(label);
            // The spread line has points only for the two-arrow records.
            if (i % 2 == 0) expSpread.add(label);
        }
        assertEquals(expScore, score);
        assertEquals(Arrays.asList(7f, 9f), avg.subList(0, 2));     // 19 days ago: one arrow of 7
        assertEquals(expSpread, spread);
    }
}
