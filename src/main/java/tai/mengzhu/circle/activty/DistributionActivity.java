/*
 * Shows where the arrows of one stored training record landed. init loads every TrainRecordModel
 * row from LitePal, newest date first, and displays the newest; the select button lets the user
 * pick another from a menu. showRecord parses the record's arrows JSON into ArrowPoint values and
 * plots them on the TargetView. It also fills the spread, group-radius and bias texts through
 * ArrowStats and builds an eleven-bar ring histogram. records and currentRecord are shared state,
 * and the picker's index maps straight into records.
 */
package tai.mengzhu.circle.activty;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ergxw.cget.rerxqd.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.entity.ArrowPoint;
import tai.mengzhu.circle.entity.TrainRecordModel;
import tai.mengzhu.circle.util.ArrowStats;
import tai.mengzhu.circle.util.DateUtils;
import tai.mengzhu.circle.view.BarChartView;
import tai.mengzhu.circle.view.TargetView;

/**
 * 箭着点分布页：选择一次训练记录 → 靶面散点 + 平均偏移 + 环数直方图
 */
public class DistributionActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_current)
    TextView tvCurrent;
    @BindView(R.id.target)
    TargetView target;
    @BindView(R.id.tv_spread)
    TextView tvSpread;
    @BindView(R.id.tv_offset)
    TextView tvOffset;
    @BindView(R.id.tv_bias)
    TextView tvBias;
    @BindView(R.id.bar_chart)
    BarChartView barChart;

    /**
     * Replaced in init by the query result in descending date order; menu indexes refer to this
     * order.
     */
    private List<TrainRecordModel> records = new ArrayList<>();
    /**
     * Stays null when no records exist, and showRecord returns immediately in that case.
     */
    private TrainRecordModel currentRecord;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_distribution;
    }

    @Override
    protected void init() {
        topBar.setTitle("箭着点分布");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(v -> onBackClick(v));
        target.setShowNumber(true);
        target.setShowCross(true);
        records = LitePal.order("date desc").find(TrainRecordModel.class);
        // With no records the content block is hidden and no record is shown; the picker later
        // returns early on the same empty list.
        if (records.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
        } else {
            currentRecord = records.get(0);
            showRecord();
        }
    }

    @OnClick({R.id.btn_select, R.id.btn_clear})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_select) {
            showRecordPicker();
        } else if (id == R.id.btn_clear) {
            clearResults();
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onRecordPicked(DialogInterface dialog, int which) {
        // which is the row index in the menu, and the menu rows were built from the first entries
        // of records, so it indexes records directly.
        currentRecord = records.get(which);
        showRecord();
        dialog.dismiss();
    }

    private void showRecordPicker() {
        if (records.isEmpty()) return;
        // The menu lists at most the 20 newest records. For example, with 35 records, items has 20
        // entries, built from records 0 to 19.
        int size = Math.min(records.size(), 20);
        String[] items = new String[size];
        for (int i = 0; i < size; i++) {
            TrainRecordModel r = records.get(i);
            items[i] = DateUtils.formatDate(r.getDate(), "M月d日") + " " + r.getBowType() + " " + r.getArrowCount() + "箭 " + r.getTotalScore() + "环";
        }
        QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(this);
        builder.setTitle("选择训练记录");
        builder.addItems(items, (dialog, which) -> onRecordPicked(dialog, which));
        builder.show();
    }

    /**
     * Clears only the views; currentRecord is kept, so picking a record again redraws it.
     */
    private void clearResults() {
        target.setPoints(new ArrayList<>());
        tvSpread.setText("—");
        tvOffset.setText("—");
        tvBias.setText("—");
        barChart.setData(new ArrayList<>());
        showMessage("已清除显示");
    }

    private void showRecord() {
        if (currentRecord == null) return;
        List<ArrowPoint> points = parseArrows(currentRecord);

        String date = DateUtils.formatDate(currentRecord.getDate(), "M月d日");
        tvCurrent.setText(date + " " + currentRecord.getBowType() + " " + currentRecord.getArrowCount() + "箭");
        target.setPoints(points);

        // 统计数字
        tvSpread.setText(ArrowStats.maxSpread(points, currentRecord.getTargetSize()) + "cm");
        tvOffset.setText(ArrowStats.averageGroupRadius(points, currentRecord.getTargetSize()) + "cm");
        tvBias.setText(ArrowStats.describeOffset(points));

        // 环数分布：10→1 + 脱靶
        int[] dist = ArrowStats.scoreHistogram(points);
        List<BarChartView.Bar> bars = new ArrayList<>();
        // Bars run from ring 10 down to ring 1, then misses, giving 11 bars. For example,
        // dist[10]=3 and dist[0]=1 make the first bar "10环" with value 3 and the last bar "脱靶"
        // with value 1.
        for (int ring = 10; ring >= 1; ring--) {
            bars.add(new BarChartView.Bar(ring + "环", dist[ring], ArrowStats.colorForScore(ring)));
        }
        // Misses use a fixed grey instead of a ring colour.
        bars.add(new BarChartView.Bar("脱靶", dist[0], 0xFFBDBDBD));
        barChart.setData(bars);
    }

    /**
     * Returns an empty list, never null, for a null record, blank arrows JSON, a parse that
     * returns null or a parse that throws, so showRecord can plot and score without checks.
     */
    private List<ArrowPoint> parseArrows(TrainRecordModel r) {
        List<ArrowPoint> points = new ArrayList<>();
        if (r == null || TextUtils.isEmpty(r.getArrowsJson())) return points;
        try {
            List<ArrowPoint> parsed = ArrowStats.parseArrowPoints(r.getArrowsJson());
            if (parsed != null) points.addAll(parsed);
        } catch (Exception ignored) {
        }
        return points;
    }
}
