/*
 * Binds each MediaItem to a grid cell and handles selecting it. convert loads the thumbnail,
 * builds an info line, and shows either a number oval (multi-select) or a checkbox (single), where
 * the number is the item's 1-based place in the shared selected list. showCamera decides where
 * clicks go: when it is on, the image goes to the listener and the oval or select view selects;
 * when it is off, the whole cell selects. The three click handlers apply one rule: unselect and
 * renumber later items, add below maxCount, replace the only choice when maxCount is 1, and
 * otherwise report the limit.
 */
package image.picker.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import app.picker.res.ColorRes;
import app.picker.res.DrawableRes;
import app.picker.res.PickerDefaults;
import app.picker.res.ResourceIds;
import app.picker.model.MediaItem;
import app.picker.model.PickerConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class MediaGridAdapter extends BasePickerAdapter {
    /**
     * The pattern is year.month.day with a fixed Locale.CHINA; getDate() is read as epoch
     * milliseconds through new Date.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);

    public MediaGridAdapter(PickerConfig config, PickerCallback listener) {
        super(config, listener, PickerDefaults.itemLayout);
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(listener, "listener");

    }

    @Override
    protected void convert(BaseViewHolder holder, MediaItem item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");

        QMUIRadiusImageView2 imageView = holder.getView(ResourceIds.imageView);
        // Type-3 items load no image. The color filter is applied only when selectorBackground
        // differs from the default ColorRes.selector, and cleared for other types on a reused holder.
        if (item.getType() == 3) {
            if (getConfig().getSelectorBackground() != ColorRes.selector) {
                imageView.setColorFilter(ContextCompat.getColor(getContext(), getConfig().getSelectorBackground()));
            }
        } else {
            imageView.clearColorFilter();
            Glide.with(getContext()).load(item.getPath()).into(imageView);
        }
        holder.setText(ResourceIds.nameText, item.getName());
        StringBuffer sb = new StringBuffer();
        // Types 2 and 3 show their duration, and the other types show their size in pixels; a 1080
        // by 1920 image starts its line with "1080x1920", followed by the date and getSize()
        // separated by double tabs.
        if (item.getType() != 2 && item.getType() != 3) {
            sb.append(item.getWidth());
            sb.append("x");
            sb.append(item.getHeight());
        } else {
            sb.append(item.getDuration());
        }
        sb.append("\t\t").append(dateFormat.format(new Date(item.getDate()))).append("\t\t").append(item.getSize());
        holder.setText(ResourceIds.infoText, sb.toString());

        ConstraintLayout imageLayout = holder.getView(ResourceIds.imageLayout);
        CheckBox checkBox = holder.getView(ResourceIds.checkBox);
        View selectView = holder.getView(ResourceIds.selectView);
        TextView oval = holder.getView(ResourceIds.numberOval);
        ImageView typeIcon = holder.getView(ResourceIds.typeIcon);
        if (getConfig().isTintEnabled()) {
            holder.setTextColor(ResourceIds.nameText, Color.WHITE);
            checkBox.setButtonTintList(ColorStateList.valueOf(Color.WHITE));
            oval.setBackgroundResource(DrawableRes.numberOvalDark);
        }
        // Every selection widget is hidden first, so a reused holder shows only what the mode
        // branches below turn back on.
        checkBox.setVisibility(View.GONE);
        selectView.setVisibility(View.GONE);
        checkBox.setChecked(getSelectedList().contains(item));
        oval.setVisibility(View.GONE);
        // indexOf gives a 0-based place, shown as 1-based: the third item chosen shows "3", and an
        // unchosen item shows an empty string.
        int index = getSelectedList().indexOf(item);
        String text;
        if (index < 0) {
            text = "";
        } else {
            text = String.valueOf(index + 1);
        }
        oval.setText(text);
        if (item.getType() == 3) {
            typeIcon.setVisibility(View.VISIBLE);
            // The active icon appears when the adapter's selected position equals this item's
            // position in the data.
            typeIcon.setImageResource(getSelectedIndex() == getItemPosition(item) ? DrawableRes.typeIconActive : DrawableRes.typeIconInactive);
        } else {
            typeIcon.setVisibility(View.GONE);
        }

        // 不同的选择器的 UI 模式
        if (getConfig().isShowCamera()) {
            // Listeners are reattached on each bind, so a reused holder's lambdas always capture
            // the current item and views.
            imageLayout.setOnClickListener(v -> onImageClick(imageView, item));
            if (getConfig().isMultiSelect()) {
                oval.setVisibility(View.VISIBLE);
                oval.setOnClickListener(v -> onNumberClick(item, oval));
            } else {
                checkBox.setVisibility(View.VISIBLE);
                selectView.setVisibility(View.VISIBLE);
                selectView.setOnClickListener(v -> onCheckClick(item, checkBox));
            }
        } else {
            // With showCamera off, nothing goes to onImageClicked, and a tap anywhere on the cell
            // toggles selection.
            if (getConfig().isMultiSelect()) {
                oval.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.VISIBLE);
            }
            imageLayout.setOnClickListener(v -> onCheckAndNumberClick(item, checkBox, oval));
        }
    }

    private void onImageClick(QMUIRadiusImageView2 imageView, MediaItem item) {
        getListener().onImageClicked(imageView, item);
    }

    /**
     * Toggles the item in multi-select mode and writes the new number straight into this cell's
     * oval; other cells are redrawn through notifyItemChanged.
     */
    private void onNumberClick(MediaItem item, TextView oval) {
        String text;
        if (getSelectedList().contains(item)) {
            int indexBegin = getSelectedList().indexOf(item);
            getSelectedList().remove(indexBegin);
            // Removing an item shifts every later item down one place, so each one is passed to
            // notifyItemChanged to redraw its number. For example, removing the first of three leaves the others
            // showing 1 and 2. The loop bound is read after the removal.
            for (int i = indexBegin, count = getSelectedList().size(); i < count; i++) {
                notifyItemChanged(getItemPosition(getSelectedList().get(i)));
            }
            text = "";
        } else {
            // Below the limit the item is appended, so its number is the new size: with maxCount 9
            // and 2 chosen it shows 3.
            if (getSelectedList().size() < getConfig().getMaxCount()) {
                getSelectedList().add(item);
            } else {
                // At the limit with maxCount other than 1, this returns before the oval text is
                // touched, so the cell keeps its empty number.
                if (getConfig().getMaxCount() != 1) {
                    getListener().onSelectionLimitReached();
                    return;
                } else {
                    // The list is full and maxCount is 1, so index 0 exists. Its position is read
                    // before clear() so the displaced item's row can still be passed to
                    // notifyItemChanged.
                    int position = getItemPosition(getSelectedList().get(0));
                    getSelectedList().clear();
                    getSelectedList().add(item);
                    notifyItemChanged(position);
                }
            }
            // After an append or a single-slot replacement the item is last, so the size is its
            // number, which is 1 after a replacement.
            text = String.valueOf(getSelectedList().size());
        }
        oval.setText(text);
    }

    /**
     * Single-select variant: the same add, remove and replace rules, but the checkbox is set
     * directly instead of the oval text.
     */
    private void onCheckClick(MediaItem item, CheckBox checkBox) {
        if (getSelectedList().contains(item)) {
            int indexBegin = getSelectedList().indexOf(item);
            getSelectedList().remove(indexBegin);
            // Later items are renumbered as in onNumberClick, so their ovals stay correct even
            // though this path shows checkboxes.
            for (int i = indexBegin, count = getSelectedList().size(); i < count; i++) {
                notifyItemChanged(getItemPosition(getSelectedList().get(i)));
            }
            checkBox.setChecked(false);
        } else {
            if (getSelectedList().size() < getConfig().getMaxCount()) {
                getSelectedList().add(item);
            } else {
                if (getConfig().getMaxCount() != 1) {
                    getListener().onSelectionLimitReached();
                    return;
                } else {
                    // With maxCount 1, the earlier choice is dropped and its row redrawn, so its
                    // checkbox clears when it rebinds.
                    int position = getItemPosition(getSelectedList().get(0));
                    getSelectedList().clear();
                    getSelectedList().add(item);
                    notifyItemChanged(position);
                }
            }

            checkBox.setChecked(true);
        }
    }

    /**
     * Serves both modes when showCamera is off, so it updates the checkbox and the oval together,
     * and whichever one is visible shows the change.
     */
    private void onCheckAndNumberClick(MediaItem item, CheckBox checkBox, TextView oval) {
        String text;
        if (getSelectedList().contains(item)) {
            int indexBegin = getSelectedList().indexOf(item);
            getSelectedList().remove(indexBegin);
            for (int i = indexBegin, count = getSelectedList().size(); i < count; i++) {
                notifyItemChanged(getItemPosition(getSelectedList().get(i)));
            }
            checkBox.setChecked(false);
            text = "";
        } else {
            if (getSelectedList().size() < getConfig().getMaxCount()) {
                getSelectedList().add(item);
            } else {
                if (getConfig().getMaxCount() != 1) {
                    getListener().onSelectionLimitReached();
                    return;
                } else {
                    int position = getItemPosition(getSelectedList().get(0));
                    getSelectedList().clear();
                    getSelectedList().add(item);
                    notifyItemChanged(position);
                }
            }
            // Reached after an append or a replacement, never after the limit return, so checked
            // and numbered always match the list.
            checkBox.setChecked(true);
            text = String.valueOf(getSelectedList().size());

        }
        oval.setText(text);
    }
}
