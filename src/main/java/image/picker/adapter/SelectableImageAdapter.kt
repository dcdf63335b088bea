/*
 * Binds each MediaItem row of a picker grid and keeps the inherited selectedList in step with taps
 * on the row. The order of selectedList supplies the 1-based number shown on each selected row,
 * and config.maxCount caps its size. After a selection change, the click handlers update the
 * tapped row's views directly and call notifyItemChanged for the other rows whose number or mark
 * changed, so convert redraws those. When config.isShowCamera is set, an image tap goes to
 * listener.onImageClicked and selection runs through the number oval (multi-select) or the check
 * area. Otherwise, tapping the image toggles selection.
 */
package image.picker.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.picker.model.MediaItem
import app.picker.model.PickerConfig
import app.picker.res.ColorRes
import app.picker.res.DrawableRes
import app.picker.res.PickerDefaults
import app.picker.res.ResourceIds
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

/**
 * 可以选择文件的 Adapter
 *
 */
class SelectableImageAdapter(config: PickerConfig,
                             listener: PickerCallback)
    : BasePickerAdapter(config, listener, PickerDefaults.itemLayout) {

    override fun convert(holder: BaseViewHolder, item: MediaItem) {

        // Compared with selectedPosition below to mark which type-3 item is the current one.
        val currentItemIndex = getItemPosition(item)

        val imageView = holder.getView<QMUIRadiusImageView2>(ResourceIds.imageView)
        // Type 3 items get no image load here, only a tint when a non-default tint color is
        // configured; other types clear a tint left on a recycled row.
        if (item.type == 3) {
            if (config.selectorBackground != ColorRes.selector)
                imageView.setColorFilter(ContextCompat.getColor(context, config.selectorBackground))
        } else {
            imageView.clearColorFilter()
            Glide.with(context).load(item.path).into(imageView)
        }

        if (item.type == 2
                || item.type == 3)
            holder.setText(ResourceIds.infoText, item.duration)
        else
            holder.setText(ResourceIds.infoText, "")

        val checkBox = holder.getView<CheckBox>(ResourceIds.checkBox)
        val checkArea = holder.getView<View>(ResourceIds.selectView)
        val numText = holder.getView<TextView>(ResourceIds.numberText)
        val numOval = holder.getView<TextView>(ResourceIds.numberOval)
        val stateIcon = holder.getView<ImageView>(ResourceIds.typeIcon)
        // Every selection view starts GONE and its checked state and number are reset, so a
        // recycled row keeps nothing from its previous item. The branches below then reveal only
        // the views the config calls for.
        checkBox.visibility = View.GONE
        checkArea.visibility = View.GONE
        checkBox.isChecked = selectedList.contains(item)
        numText.visibility = View.GONE
        numOval.visibility = View.GONE
        val index = selectedList.indexOf(item)
        // index is 0-based and unselected items give -1, so the third selected item shows "3" and
        // an unselected one shows empty text.
        numText.text = if (index < 0) "" else (index + 1).toString()
        numOval.text = if (index < 0) "" else (index + 1).toString()
        // The cast requires the number view's background in the layout to be a GradientDrawable,
        // or binding throws. Its stroke is set to 1dp in the configured checked color.
        val backgroundDrawable = numText.background as GradientDrawable
        backgroundDrawable.setStroke(QMUIDisplayHelper.dp2px(context, 1), ContextCompat.getColor(context, config.checkedColor))
        numText.background = backgroundDrawable

        if (item.type == 3) {
            stateIcon.visibility = View.VISIBLE
            // Only the type 3 item whose adapter position equals selectedPosition gets the active
            // icon; every other type 3 row gets the inactive one.
            if (selectedPosition == currentItemIndex) {
                stateIcon.setImageResource(DrawableRes.typeIconActive)
            } else {
                stateIcon.setImageResource(DrawableRes.typeIconInactive)
            }
        } else {
            stateIcon.visibility = View.GONE
        }

        if (config.isShowCamera) {
            imageView.setOnClickListener { v -> onImageClick(imageView, item, v) }
            if (config.isMultiSelect) {
                numOval.visibility = View.VISIBLE
                numOval.setOnClickListener { v -> onNumberClick(item, numOval, v) }
            } else {
                checkBox.visibility = View.VISIBLE
                checkArea.visibility = View.VISIBLE
                checkArea.setOnClickListener({ v -> onCheckClick(item, checkBox, v) })
            }
        } else {
            if (config.isMultiSelect) {
                // Without the camera option, the number badge is visible only while the item is in
                // selectedList.
                when (selectedList.contains(item)) {
                    true -> numText.visibility = View.VISIBLE
                    false -> numText.visibility = View.GONE
                }
            } else {
                checkBox.visibility = View.VISIBLE
            }
            // In this mode the whole image is the selection toggle. The number is refreshed
            // through the same numText bound above.
            imageView.setOnClickListener { v -> onViewClick(item, checkBox, numText, v) }
        }
    }

    /**
     * Toggles item in selectedList and updates the tapped row's check box and number directly,
     * without rebinding that row.
     */
    private fun onViewClick(item: MediaItem,
                            checkBox: CheckBox,
                            textViewNum: TextView,
                            @Suppress("UNUSED_PARAMETER") v: View) {
        if (selectedList.contains(item)) {
            val index = selectedList.indexOf(item)
            selectedList.removeAt(index)
            // Removing an entry shifts every later entry down by one, so each of their rows is
            // rebound to show its new number. Example: with [A, B, C] selected, removing A rebinds
            // B and C, which then show 1 and 2.
            for (i in index until selectedList.size) {
                notifyItemChanged(getItemPosition(selectedList[i]))
            }
            checkBox.isChecked = false
            textViewNum.visibility = View.GONE
        } else {
            // The new item's number equals the list size after adding. For example, with two
            // already selected, the new row shows "3".
            if (selectedList.size < config.maxCount) {
                selectedList.add(item)
                checkBox.isChecked = true
                @Suppress("SetTextI18n")
                textViewNum.text = selectedList.size.toString()
                if (config.isMultiSelect) {
                    textViewNum.visibility = View.VISIBLE
                }
            } else if (config.maxCount == 1) {
                // When only one item may be selected and one already is, the new item replaces it
                // instead of calling onSelectionLimitReached; the old row is rebound so its mark clears.
                val pre = getItemPosition(selectedList[0])
                selectedList.clear()
                selectedList.add(item)
                notifyItemChanged(pre)
                checkBox.isChecked = true
                @Suppress("SetTextI18n")
                textViewNum.text = selectedList.size.toString()

                if (config.isMultiSelect) {
                    textViewNum.visibility = View.VISIBLE
                }
            } else {
                // With maxCount 0, every unselected item reaches this branch, because neither
                // condition above can hold.
                listener.onSelectionLimitReached()
            }
        }
    }

    /**
     * Same add, remove and replace rules as onViewClick, but only the check box of the tapped row
     * is updated. Used for the check area when the camera option is on without multi-select.
     */
    private fun onCheckClick(item: MediaItem,
                             checkBox: CheckBox,
                             @Suppress("UNUSED_PARAMETER") v: View) {
        if (selectedList.contains(item)) {
            val index = selectedList.indexOf(item)
            selectedList.removeAt(index)

            for (i in index until selectedList.size) {
                notifyItemChanged(getItemPosition(selectedList[i]))
            }
            checkBox.isChecked = false
        } else {
            if (selectedList.size < config.maxCount) {
                selectedList.add(item)
                checkBox.isChecked = true
            } else if (config.maxCount == 1) {
                val pre = getItemPosition(selectedList[0])
                selectedList.clear()
                selectedList.add(item)
                notifyItemChanged(pre)
                checkBox.isChecked = true
            } else {
                listener.onSelectionLimitReached()
            }
        }
    }

    /**
     * Same selection rules as the other handlers, applied to the number oval. Empty oval text
     * marks the item as unselected, and a number marks its place in selectedList.
     */
    @SuppressLint("SetTextI18n")
    private fun onNumberClick(item: MediaItem,
                              textViewNumOval: TextView,
                              @Suppress("UNUSED_PARAMETER") v: View) {
        if (selectedList.contains(item)) {
            val index = selectedList.indexOf(item)
            selectedList.removeAt(index)

            for (i in index until selectedList.size) {
                notifyItemChanged(getItemPosition(selectedList[i]))
            }
            textViewNumOval.text = ""
        } else {
            if (selectedList.size < config.maxCount) {
                selectedList.add(item)
                textViewNumOval.text = selectedList.size.toString()
            } else if (config.maxCount == 1) {
                // The previous item's position is read before clearing, since afterwards
                // selectedList no longer holds it.
                val pre = getItemPosition(selectedList[0])
                selectedList.clear()
                selectedList.add(item)
                notifyItemChanged(pre)
                textViewNumOval.text = selectedList.size.toString()
            } else {
                listener.onSelectionLimitReached()
            }
        }
    }

    /**
     * Only forwards the tapped view and item to the listener; selectedList is not touched here.
     */
    private fun onImageClick(imageView: QMUIRadiusImageView2,
                             item: MediaItem,
                             @Suppress("UNUSED_PARAMETER") v: View) {
        listener.onImageClicked(imageView, item)
    }
}
