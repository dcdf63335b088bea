/*
 * Binds maintenance logs to item_maintain rows showing date, content and an optional note, each
 * with a delete icon.
 */
package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ergxw.cget.rerxqd.R;

import tai.mengzhu.circle.entity.MaintainLogModel;
import tai.mengzhu.circle.util.DateUtils;

/**
 * 维护日志适配器，日志项带删除按钮。
 */
public class MaintainLogAdapter extends BaseQuickAdapter<MaintainLogModel, BaseViewHolder> {

    public MaintainLogAdapter() {
        super(R.layout.item_maintain);
        // Registering iv_delete routes its taps to the owner's child click listener, which in
        // BowDetailActivity opens the delete confirmation.
        addChildClickViewIds(R.id.iv_delete);
    }

    @Override
    protected void convert(BaseViewHolder holder, MaintainLogModel item) {
        // The note gets the "备注：" prefix only when present and is set to "" otherwise, so a
        // recycled row keeps no earlier note.
        holder.setText(R.id.tv_date, DateUtils.formatDate(item.getDate(), "yyyy-MM-dd"))
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_note, (item.getNote() != null && !item.getNote().isEmpty()) ? "备注：" + item.getNote() : "");
    }
}
