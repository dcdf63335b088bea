/*
 * Base for picker list adapters built on BaseQuickAdapter. It holds the PickerConfig, the
 * callback, one list of chosen MediaItems and a single highlighted position. The chosen list
 * starts as a copy of the config's items, and subclasses edit it through getSelectedList, so every
 * getter returns this one shared list. setSelectedPosition redraws only the old row and the new
 * row.
 */
package image.picker.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.picker.model.MediaItem;
import app.picker.model.PickerConfig;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public abstract class BasePickerAdapter extends BaseQuickAdapter<MediaItem, BaseViewHolder> implements LoadMoreModule {
    private final PickerCallback listener;
    private final ArrayList<MediaItem> selectedItems;
    private final PickerConfig config;
    private int selectedPosition;

    public BasePickerAdapter(PickerConfig config, PickerCallback listener, int layoutResId) {
        super(layoutResId);
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.config = config;
        this.listener = listener;
        this.selectedItems = new ArrayList<>();
        // -1 is the starting value, before any position has been set.
        this.selectedPosition = -1;
        // Copies the references in the config's items, so adding or removing here leaves
        // config.getItems() unchanged, while the MediaItem objects themselves are shared.
        selectedItems.addAll(config.getItems());
    }

    public final int getSelectedCount() {
        return selectedItems.size();
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    public final void setSelectedPosition(int position) {
        // The same position returns early, so no row is redrawn.
        if (position == selectedPosition) {
            return;
        }
        // The old position is kept before it is overwritten, so both the previous and the new
        // position are passed to notifyItemChanged.
        int positionPrevious = selectedPosition;
        this.selectedPosition = position;
        notifyItemChanged(positionPrevious);
        notifyItemChanged(selectedPosition);
    }

    protected final PickerCallback getListener() {
        return listener;
    }

    protected final ArrayList<MediaItem> getSelectedList() {
        // Same live list as getSelectedItems; callers that edit it must pass the changed rows to
        // notifyItemChanged themselves.
        return selectedItems;
    }

    protected final int getSelectedIndex() {
        // Reads the same field as getSelectedPosition.
        return selectedPosition;
    }

    protected final PickerConfig getConfig() {
        return config;
    }

    public final ArrayList<MediaItem> getSelectedItems() {
        return selectedItems;
    }
}
