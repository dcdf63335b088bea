/*
 * Shows training statistics for the chosen time range: the week, month or all buttons set
 * filterMode, and reloadData turns that into a lower date bound and loads the matching records
 * newest-first through LitePal. That one list feeds the summary counters, the per-session average
 * line, the ring bar chart, the bow-type pie and the spread line, so each of them sees the same
 * records. The heatmap runs its own unfiltered query. parseArrows is the shared helper that turns
 * a record's stored JSON into arrow points, and latestRecords depends on the descending date order
 * of the query.
 */
package tai.mengzhu.circle.activty;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ergxw.cget.rerxqd.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.util.ArrowStats;
import tai.mengzhu.circle.util.DateUtils;
import tai.mengzhu.circle.entity.ArrowPoint;
import tai.mengzhu.circle.entity.TrainRecordModel;
import tai.mengzhu.circle.view.BarChartView;
import tai.mengzhu.circle.view.HeatmapView;
import tai.mengzhu.circle.view.LineChartView;
import tai.mengzhu.circle.view.PieChartView;

public class StatisticsActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.btn_week)
    TextView btnWeek;
    @BindView(R.id.btn_month)
    TextView btnMonth;
    @BindView(R.id.btn_all)
    TextView btnAll;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_sessions)
    TextView tvSessions;
    @BindView(R.id.tv_arrows)
    TextView tvArrows;
    @BindView(R.id.tv_avg)
    TextView tvAvg;
    @BindView(R.id.tv_best)
    TextView tvBest;
    @BindView(R.id.line_score)
    LineChartView lineScore;
    @BindView(R.id.bar_chart)
    BarChartView barChart;
    @BindView(R.id.pie_chart)
    PieChartView pieChart;
    @BindView(R.id.line_spread)
    LineChartView lineSpread;
    @BindView(R.id.heatmap)
    HeatmapView heatmap;

    /**
     * Matched exactly against each record's bow type; entry i pairs with BOW_COLORS[i], so both
     * arrays must keep the same length and order.
     */
    private static final String[] BOW_TYPES = {"反曲弓", "复合弓", "光弓", "传统弓"};
    private static final int[] BOW_COLORS = {0xFF1B5E20, 0xFF43A047, 0xFF9CCC65, 0xFFC62828};

    /**
     * Starts at 2, which matches btnAll being selected in init so the first load covers every
     * record.
     */
    private int filterMode = 2; // 0周 1月 2全部

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statistics;
    }

    @Override
    protected void init() {
        topBar.setTitle("训练统计");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(view -> goBack(view));
        btnAll.setSelected(true);

        // Runs once with filterMode 2, so the screen opens on the full history.
        reloadData();
    }

    private void goBack(View view) {
        finish();
    }

    @OnClick({R.id.btn_week, R.id.btn_month, R.id.btn_all})
    public void onClick(View view) {
        // Only these three ids change the mode, and every click reloads, even a click on the
        // button that is already selected.
        int id = view.getId();
        if (id == R.id.btn_week) {
            filterMode = 0;
            selectOnly(btnWeek, btnMonth, btnAll);
        } else if (id == R.id.btn_month) {
            filterMode = 1;
            selectOnly(btnMonth, btnWeek, btnAll);
        } else if (id == R.id.btn_all) {
            filterMode = 2;
            selectOnly(btnAll, btnWeek, btnMonth);
        }
        reloadData();
    }

    /**
     * Keeps exactly one filter button in the selected state, so the highlighted button matches
     * filterMode.
     */
    private void selectOnly(View selected, View... others) {
        selected.setSelected(true);
        for (View v : others) v.setSelected(false);
    }

    private void reloadData() {
        long now = System.currentTimeMillis();
        // Mode 2 keeps 0, so the query becomes "date >= 0" and returns every record with a
        // non-negative date.
        long from = 0;
        if (filterMode == 0) {
            from = DateUtils.startOfWeek(now);
        } else if (filterMode == 1) {
            from = DateUtils.startOfMonth(now);
        }

        // The descending order matters because latestRecords treats the first entries as the
        // newest.
        List<TrainRecordModel> records = LitePal.where("date >= ?", String.valueOf(from))
                .order("date desc").find(TrainRecordModel.class);

        // When there are no records the charts are not refilled; their old data stays behind the
        // hidden content layout.
        if (records.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
            fillSummary(records);
            fillScoreLine(records);
            fillRingChart(records);
            fillBowPie(records);
            fillSpreadLine(records);
        }
        // Runs whether or not the filtered list is empty, because it does not use the filter.
        fillHeatmap(); // 热力图固定显示全部历史
    }

    private void fillSummary(List<TrainRecordModel> records) {
        int arrows = 0;
        int score = 0;
        int best = 0;
        for (TrainRecordModel r : records) {
            arrows += r.getArrowCount();
            score += r.getTotalScore();
            // Best is the highest total of a single group in any session, not a session total;
            // sessions with no parseable arrows add 0.
            best = Math.max(best, peakGroupScore(r));
        }
        tvSessions.setText(String.valueOf(records.size()));
        tvArrows.setText(String.valueOf(arrows));
        // Average per arrow over all sessions, for example 275 points over 30 arrows is 9.1666…,
        // passed to roundToOneDecimal. With zero arrows it shows "0" instead of dividing.
        tvAvg.setText(arrows > 0 ? ArrowStats.roundToOneDecimal(score * 1.0 / arrows) + "" : "0");
        tvBest.setText(String.valueOf(best));
    }

    /** 将各箭得分按分组累加，返回最高的分组合计 */
    private int peakGroupScore(TrainRecordModel r) {
        // Sums score per group key, for example group 1 with 9 and 10 and group 2 with 8 and 8
        // gives 19 and 16, so the result is 19.
        Map<Integer, Integer> groups = new HashMap<>();
        for (ArrowPoint p : parseArrows(r)) {
            Integer prev = groups.get(p.getG());
            groups.put(p.getG(), prev == null ? p.getS() : prev + p.getS());
        }
        int best = 0;
        for (Integer v : groups.values()) best = Math.max(best, v);
        return best;
    }

    /** 各环命中统计：环值从10到1，再加脱靶 */
    private void fillRingChart(List<TrainRecordModel> records) {
        // Index 0 holds misses and indexes 1 to 10 hold ring counts, so scoreHistogram must return
        // at least 11 entries.
        int[] ringCount = new int[11];
        for (TrainRecordModel r : records) {
            int[] h = ArrowStats.scoreHistogram(parseArrows(r));
            for (int i = 0; i <= 10; i++) {
                ringCount[i] += h[i];
            }
        }
        List<BarChartView.Bar> bars = new ArrayList<>();
        // Bars run from ring 10 down to ring 1, and the miss bar from index 0 comes last.
        for (int ring = 10; ring >= 1; ring--) {
            bars.add(new BarChartView.Bar(ring + "环", ringCount[ring], ArrowStats.colorForScore(ring)));
        }
        bars.add(new BarChartView.Bar("脱靶", ringCount[0], 0xFFBDBDBD));
        barChart.setData(bars);
    }

    /** 训练热力图：按天统计训练次数 */
    private void fillHeatmap() {
        // A separate query with no date condition, so the heatmap always covers the full history.
        List<TrainRecordModel> all = LitePal.order("date desc").find(TrainRecordModel.class);
        Map<Long, Integer> counts = new HashMap<>();
        for (TrainRecordModel r : all) {
            // Records are bucketed by the start of their day, so two sessions on the same day give
            // that day a count of 2.
            long d = DateUtils.startOfDay(r.getDate());
            Integer prev = counts.get(d);
            counts.put(d, prev == null ? 1 : prev + 1);
        }
        heatmap.setData(counts);
    }

    private void fillBowPie(List<TrainRecordModel> records) {
        // Sums arrow counts per bow type; a record whose bow type matches no entry adds nothing.
        int[] bowArrows = new int[BOW_TYPES.length];
        for (TrainRecordModel r : records) {
            for (int i = 0; i < BOW_TYPES.length; i++) {
                if (BOW_TYPES[i].equals(r.getBowType())) {
                    bowArrows[i] += r.getArrowCount();
                    break;
                }
            }
        }
        List<PieChartView.PieSlice> slices = new ArrayList<>();
        for (int i = 0; i < BOW_TYPES.length; i++) {
            // Types with zero arrows are left out, so the pie only shows types that were used.
            if (bowArrows[i] > 0) {
                slices.add(new PieChartView.PieSlice(BOW_TYPES[i], bowArrows[i], BOW_COLORS[i]));
            }
        }
        pieChart.setData(slices);
    }

    /** 最近20次训练的平均环值折线（横轴为日期） */
    private void fillScoreLine(List<TrainRecordModel> records) {
        List<TrainRecordModel> recent = latestRecords(records, 20);
        List<Float> values = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (TrainRecordModel r : recent) {
            // A session with zero arrows is plotted as 0 instead of dividing.
            float avg = r.getArrowCount() > 0
                    ? (float) (r.getTotalScore() * 1.0 / r.getArrowCount()) : 0;
            values.add(avg);
            labels.add(DateUtils.formatDate(r.getDate(), "M/d"));
        }
        lineScore.setData(values, labels);
    }

    /** 最近20次（至少2箭）训练的散布折线 */
    private void fillSpreadLine(List<TrainRecordModel> records) {
        List<TrainRecordModel> multi = new ArrayList<>();
        // Filtered before latestRecords, so the limit of 20 counts only sessions with two or more
        // arrows.
        for (TrainRecordModel r : records) if (r.getArrowCount() >= 2) multi.add(r);
        List<TrainRecordModel> recent = latestRecords(multi, 20);
        List<Float> values = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (TrainRecordModel r : recent) {
            float spread = (float) ArrowStats.maxSpread(parseArrows(r), r.getTargetSize());
            values.add(spread);
            labels.add(DateUtils.formatDate(r.getDate(), "M/d"));
        }
        lineSpread.setData(values, labels);
    }

    private List<TrainRecordModel> latestRecords(List<TrainRecordModel> src, int limit) {
        List<TrainRecordModel> list = new ArrayList<>();
        // Given the descending input, this takes the newest entries (25 records keep the 20
        // newest), and the reverse puts them oldest-first so the chart reads left to right in
        // time.
        for (int i = 0; i < src.size() && i < limit; i++) list.add(src.get(i));
        Collections.reverse(list); // 时间正序
        return list;
    }

    private List<ArrowPoint> parseArrows(TrainRecordModel r) {
        List<ArrowPoint> arrows = new ArrayList<>();
        // Always returns a non-null list; a null record, empty JSON, a null parse result or a
        // parse exception all give an empty list, which every caller treats as a session with no
        // arrows.
        if (r == null || TextUtils.isEmpty(r.getArrowsJson())) return arrows;
        try {
            List<ArrowPoint> parsed = ArrowStats.parseArrowPoints(r.getArrowsJson());
            if (parsed != null) arrows.addAll(parsed);
        } catch (Exception e) {
        }
        return arrows;
    }
}
