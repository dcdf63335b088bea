/*
 * Binds each bow record to an item_bow row with name, a spec line and usage count, registering the
 * edit icon as a child click target.
 */
package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ergxw.cget.rerxqd.R;

import tai.mengzhu.circle.entity.BowModel;

public class BowAdapter extends BaseQuickAdapter<BowModel, BaseViewHolder> {

    public BowAdapter() {
        super(R.layout.item_bow);
        addChildClickViewIds(R.id.iv_edit);
    }

    @Override
    protected void convert(BaseViewHolder holder, BowModel item) {
        // Spec joins type, pound and brace height, e.g. type T, 30, 22 gives "T · 30磅 · 弦距22".
        holder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_spec, item.getType()
                        + " · " + item.getPound() + "磅"
                        + " · 弦距" + item.getBraceHeight())
                .setText(R.id.tv_use, "已用" + item.getUsageCount() + "次");
    }
}
