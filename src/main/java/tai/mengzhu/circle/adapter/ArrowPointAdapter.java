/*
 * Shows ArrowPoint items with a running number, the getG value inside "第…组", and a score.
 */
package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ergxw.cget.rerxqd.R;

import java.util.List;

import tai.mengzhu.circle.entity.ArrowPoint;

/**
 * 箭支评分适配器，展示每支箭的序号、组别与环值。
 */
public class ArrowPointAdapter extends BaseQuickAdapter<ArrowPoint, BaseViewHolder> {

    public ArrowPointAdapter(List<ArrowPoint> data) {
        super(R.layout.item_arrow_score, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ArrowPoint item) {
        // Numbering adds 1 to the list position, so the first item shows 1; when isXr is true "X"
        // replaces the getS value.
        holder.setText(R.id.tv_index, String.valueOf(getItemPosition(item) + 1))
                .setText(R.id.tv_group, "第" + item.getG() + "组")
                .setText(R.id.tv_score, item.isXr() ? "X" : String.valueOf(item.getS()));
    }
}
