/*
 * Binds each arrow record to an item_arrow row with its name, a one-line spec and usage count, and
 * registers the edit icon as a child click target for the hosting screen.
 */
package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ergxw.cget.rerxqd.R;

import tai.mengzhu.circle.entity.ArrowModel;

public class ArrowAdapter extends BaseQuickAdapter<ArrowModel, BaseViewHolder> {

    public ArrowAdapter() {
        super(R.layout.item_arrow);
        addChildClickViewIds(R.id.iv_edit);
    }

    @Override
    protected void convert(BaseViewHolder holder, ArrowModel item) {
        // Spec joins brand, length, spine and quantity with dots, e.g. brand B, 28, 500, 12 gives
        // "B · 长度28 · 挠度500 · 共12支".
        holder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_spec, item.getBrand()
                        + " · 长度" + item.getLength()
                        + " · 挠度" + item.getSpine()
                        + " · 共" + item.getQuantity() + "支")
                .setText(R.id.tv_use, "已用" + item.getUsageCount() + "次");
    }
}
