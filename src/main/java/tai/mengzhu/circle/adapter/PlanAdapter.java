/*
 * Binds a PlanModel to an item_plan row: kind, name, content, a status label, progress text and a
 * progress bar.
 */
package tai.mengzhu.circle.adapter;

import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ergxw.cget.rerxqd.R;

import tai.mengzhu.circle.entity.PlanModel;

public class PlanAdapter extends BaseQuickAdapter<PlanModel, BaseViewHolder> {

    public PlanAdapter() {
        super(R.layout.item_plan);
    }

    @Override
    protected void convert(BaseViewHolder holder, PlanModel item) {
        // 状态 1 表示已完成
        boolean completed = item.getStatus() == 1;
        holder.setText(R.id.tv_kind, item.getKind())
                .setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_status, completed ? "已完成" : "进行中")
                .setText(R.id.tv_progress, item.getCurrentValue() + "/" + item.getTargetValue() + " " + item.getUnit());
        // Alpha is set in both cases so a recycled row does not stay dimmed after showing a
        // completed plan.
        holder.findView(R.id.tv_status).setAlpha(completed ? 0.5F : 1F);
        ProgressBar progressBar = holder.findView(R.id.progress);
        // Max is at least 1 so a target of 0 still gives a valid bar; e.g. target 0, current 3
        // sets max 1 and the bar is full.
        progressBar.setMax(Math.max(item.getTargetValue(), 1));
        progressBar.setProgress(item.getCurrentValue());
    }
}
