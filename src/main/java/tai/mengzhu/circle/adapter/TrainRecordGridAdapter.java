/*
 * Binds training records to compact grid cells showing total score, arrow count, a relative day
 * label, and bow type with target size.
 */
package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ergxw.cget.rerxqd.R;

import tai.mengzhu.circle.entity.TrainRecordModel;
import tai.mengzhu.circle.util.DateUtils;

/**
 * 训练记录网格适配器。
 */
public class TrainRecordGridAdapter extends BaseQuickAdapter<TrainRecordModel, BaseViewHolder> {

    public TrainRecordGridAdapter() {
        super(R.layout.item_record_grid);
    }

    @Override
    protected void convert(BaseViewHolder holder, TrainRecordModel item) {
        // Dates go through formatRelativeDay as in TrainRecordAdapter, so both views label days
        // alike; bow type T and size 122 join as "T·122cm".
        holder.setText(R.id.tv_score, String.valueOf(item.getTotalScore()))
                .setText(R.id.tv_arrows, item.getArrowCount() + "支")
                .setText(R.id.tv_date, DateUtils.formatRelativeDay(item.getDate()))
                .setText(R.id.tv_bow, item.getBowType() + "·" + item.getTargetSize() + "cm");
    }
}
