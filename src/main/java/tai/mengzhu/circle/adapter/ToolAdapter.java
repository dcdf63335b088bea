/*
 * Binds each ToolModel to an item_tool row with a tinted round icon background, the icon, name and
 * description.
 */
package tai.mengzhu.circle.adapter;

import androidx.core.graphics.ColorUtils;
import android.graphics.drawable.GradientDrawable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ergxw.cget.rerxqd.R;

import tai.mengzhu.circle.entity.ToolModel;

public class ToolAdapter extends BaseQuickAdapter<ToolModel, BaseViewHolder> {

    public ToolAdapter() {
        super(R.layout.item_tool);
    }

    @Override
    protected void convert(BaseViewHolder holder, ToolModel item) {
        // A fresh drawable per bind keeps rows from sharing one mutable background; alpha 38 of
        // 255 turns the tool color into a faint disc behind the icon.
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        // 图标底色取工具颜色并降低透明度
        background.setColor(ColorUtils.setAlphaComponent(item.color, 38));
        holder.getView(R.id.fl_icon_bg).setBackground(background);
        holder.setImageResource(R.id.iv_icon, item.icon)
                .setText(R.id.tv_name, item.name)
                .setText(R.id.tv_desc, item.desc);
    }
}
