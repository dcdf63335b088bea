/*
 * Shows each ToolModel as an icon and name in an item_recent_tool cell; no child click targets are
 * registered here.
 */
package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ergxw.cget.rerxqd.R;

import tai.mengzhu.circle.entity.ToolModel;

public class RecentToolAdapter extends BaseQuickAdapter<ToolModel, BaseViewHolder> {

    public RecentToolAdapter() {
        super(R.layout.item_recent_tool);
    }

    @Override
    protected void convert(BaseViewHolder holder, ToolModel item) {
        holder.setImageResource(R.id.iv_icon, item.icon).setText(R.id.tv_name, item.name);
    }
}
