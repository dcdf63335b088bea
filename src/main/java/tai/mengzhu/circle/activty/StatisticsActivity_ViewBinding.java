/*
 * Binds every annotated view field of StatisticsActivity by looking up its id in the source view
 * and casting it to the field's declared type. The three filter buttons are also given click
 * listeners that forward to the activity's onClick, which is how the week, month and all buttons
 * reach the filter logic. The descriptive strings passed to each lookup describe the field, or the
 * field and method, for a given id, and ButterKnife's Utils uses them when a view is missing or
 * has the wrong type. The constructor must run before any bound field is read, since init and
 * reloadData use these fields directly.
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
import tai.mengzhu.circle.view.HeatmapView;
import tai.mengzhu.circle.view.LineChartView;
import tai.mengzhu.circle.view.PieChartView;

public class StatisticsActivity_ViewBinding implements Unbinder {
  /**
   * References to the three clickable buttons, kept apart from the activity's own fields.
   */
  private View viewBtnWeek;
  private View viewBtnMonth;
  private View viewBtnAll;

  public StatisticsActivity_ViewBinding(StatisticsActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    View view;
    // A lookup and then a separate cast, so the same view can be stored in the field and also
    // given the listener.
    view = Utils.findRequiredView(source, R.id.btn_week, "field 'btnWeek' and method 'onClick'");
    target.btnWeek = Utils.castView(view, R.id.btn_week, "field 'btnWeek'", TextView.class);
    viewBtnWeek = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not
    // trigger two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_month, "field 'btnMonth' and method 'onClick'");
    target.btnMonth = Utils.castView(view, R.id.btn_month, "field 'btnMonth'", TextView.class);
    viewBtnMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_all, "field 'btnAll' and method 'onClick'");
    target.btnAll = Utils.castView(view, R.id.btn_all, "field 'btnAll'", TextView.class);
    viewBtnAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining fields have no listeners and use the combined find-and-cast lookup.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvSessions = Utils.findRequiredViewAsType(source, R.id.tv_sessions, "field 'tvSessions'", TextView.class);
    target.tvArrows = Utils.findRequiredViewAsType(source, R.id.tv_arrows, "field 'tvArrows'", TextView.class);
    target.tvAvg = Utils.findRequiredViewAsType(source, R.id.tv_avg, "field 'tvAvg'", TextView.class);
    target.tvBest = Utils.findRequiredViewAsType(source, R.id.tv_best, "field 'tvBest'", TextView.class);
    target.lineScore = Utils.findRequiredViewAsType(source, R.id.line_score, "field 'lineScore'", LineChartView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", BarChartView.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'pieChart'", PieChartView.class);
    target.lineSpread = Utils.findRequiredViewAsType(source, R.id.line_spread, "field 'lineSpread'", LineChartView.class);
    target.heatmap = Utils.findRequiredViewAsType(source, R.id.heatmap, "field 'heatmap'", HeatmapView.class);
  }

    @Override
    public void unbind() {
    }
}
