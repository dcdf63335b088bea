/*
 * Fills each view field of TrainingPlanActivity by looking up its id under the given root view and
 * casting the result to the field's type.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ergxw.cget.rerxqd.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class TrainingPlanActivity_ViewBinding implements Unbinder {
  /**
   * findRequiredViewAsType throws, naming the quoted field, when an id is absent or the view has a
   * different type. So every field is set once this constructor returns.
   */
  public TrainingPlanActivity_ViewBinding(TrainingPlanActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.tvCKind = Utils.findRequiredViewAsType(source, R.id.tv_c_kind, "field 'tvCKind'", TextView.class);
    // cvContent is declared as a plain View, so only a lookup is needed and no cast.
    target.cvContent = Utils.findRequiredView(source, R.id.cv_content, "field 'cvContent'");
    target.tvCName = Utils.findRequiredViewAsType(source, R.id.tv_c_name, "field 'tvCName'", TextView.class);
    target.progressCurrent = Utils.findRequiredViewAsType(source, R.id.progress_current, "field 'progressCurrent'", ProgressBar.class);
    target.tvCProgress = Utils.findRequiredViewAsType(source, R.id.tv_c_progress, "field 'tvCProgress'", TextView.class);
    target.swRemind = Utils.findRequiredViewAsType(source, R.id.sw_remind, "field 'swRemind'", Switch.class);
    target.tvCurrentEmpty = Utils.findRequiredViewAsType(source, R.id.tv_current_empty, "field 'tvCurrentEmpty'", TextView.class);
    target.tvEmptyPlans = Utils.findRequiredViewAsType(source, R.id.tv_empty_plans, "field 'tvEmptyPlans'", TextView.class);
    target.rvPlans = Utils.findRequiredViewAsType(source, R.id.rv_plans, "field 'rvPlans'", RecyclerView.class);
    target.tvEmptyHistory = Utils.findRequiredViewAsType(source, R.id.tv_empty_history, "field 'tvEmptyHistory'", TextView.class);
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
  }

    /**
     * unbind does nothing here, so the activity's fields keep their views after it is called.
     */
    @Override
    public void unbind() {
    }
}
