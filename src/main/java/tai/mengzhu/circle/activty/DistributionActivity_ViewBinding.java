/*
 * Binds DistributionActivity's views into its fields, including the TargetView and the
 * BarChartView. Clicks from the select and clear buttons go to the activity's shared onClick,
 * which dispatches on view id. Every view is required, so the layout must contain all these ids
 * even when the empty state hides the content block.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ergxw.cget.rerxqd.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import tai.mengzhu.circle.view.BarChartView;
import tai.mengzhu.circle.view.TargetView;

/**
 * 箭着点分布页
 */
public class DistributionActivity_ViewBinding implements Unbinder {
    /**
     * Button views kept by the binding; the activity has no fields for them, only the click
     * handler.
     */
    private View selectButton;
    private View clearButton;

    public DistributionActivity_ViewBinding(final DistributionActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", TextView.class);
        // The activity's TargetView field is itself named target, so target.target here is the
        // plotted target face.
        target.target = Utils.findRequiredViewAsType(source, R.id.target, "field 'target'", TargetView.class);
        target.tvSpread = Utils.findRequiredViewAsType(source, R.id.tv_spread, "field 'tvSpread'", TextView.class);
        target.tvOffset = Utils.findRequiredViewAsType(source, R.id.tv_offset, "field 'tvOffset'", TextView.class);
        target.tvBias = Utils.findRequiredViewAsType(source, R.id.tv_bias, "field 'tvBias'", TextView.class);
        target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", BarChartView.class);
        // Both buttons forward the clicked view to the same method, so btn_select and btn_clear
        // must match the branches in onClick.
        selectButton = Utils.findRequiredView(source, R.id.btn_select, "method 'onClick'");
        selectButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The debounced listener keeps a fast double tap from clearing twice in a row.
        clearButton = Utils.findRequiredView(source, R.id.btn_clear, "method 'onClick'");
        clearButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
