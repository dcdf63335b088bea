/*
 * Lists training records and supports a selection mode: the host turns the mode on or off, toggles
 * records, and reads the chosen ids back. Selection is held as record ids rather than positions,
 * and each change calls notifyDataSetChanged so convert redraws every row's background from the
 * set.
 */
package tai.mengzhu.circle.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ergxw.cget.rerxqd.R;

import java.util.HashSet;
import java.util.Set;

import tai.mengzhu.circle.entity.TrainRecordModel;
import tai.mengzhu.circle.util.DateUtils;

/**
 * 训练记录列表适配器，支持选择模式。
 */
public class TrainRecordAdapter extends BaseQuickAdapter<TrainRecordModel, BaseViewHolder> {

    private boolean selectMode;
    /**
     * Ids of selected records; cleared when select mode turns off, so entering the mode again
     * starts with nothing selected.
     */
    private final Set<Long> selectedIds = new HashSet<>();

    public TrainRecordAdapter() {
        super(R.layout.item_record);
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (!selectMode) {
            selectedIds.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live set rather than a copy; changes made through it are not followed by a
     * redraw.
     */
    public Set<Long> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Toggling the same record twice restores the previous state; the set holds each id at most
     * once.
     */
    public void toggleSelection(TrainRecordModel item) {
        long id = item.getId();
        if (selectedIds.contains(id)) {
            selectedIds.remove(id);
        } else {
            selectedIds.add(id);
        }
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedIds.size();
    }

    @Override
    protected void convert(BaseViewHolder holder, TrainRecordModel item) {
        // 来源 1 表示靶纸拍照
        holder.setText(R.id.tv_date, DateUtils.formatRelativeDay(item.getDate()))
                .setText(R.id.tv_source, item.getSource() == 1
                        ? "靶纸拍照" : "手动记分")
                .setText(R.id.tv_bow, item.getBowType())
                .setText(R.id.tv_target, "靶面" + item.getTargetSize() + "cm · 每组" + item.getArrowsPerGroup() + "支")
                .setText(R.id.tv_score, String.valueOf(item.getTotalScore()))
                .setText(R.id.tv_arrows, item.getArrowCount() + "支箭");
        // Background is set in both branches so recycled rows lose a stale highlight; rows
        // highlight only while select mode is on and their id is in the set.
        View root = holder.findView(R.id.ll_root);
        root.setBackgroundResource(selectMode && selectedIds.contains(item.getId())
                ? R.drawable.bg_record_selected
                : R.drawable.bg_card_white);
    }
}
