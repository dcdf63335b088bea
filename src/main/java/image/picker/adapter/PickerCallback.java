package image.picker.adapter;

import android.widget.ImageView;

import app.picker.model.MediaItem;

/**
 * What the picker grid reports to its screen: a tap on an image, and a pick past maxCount.
 */
public interface PickerCallback {
    /**
     * Implemented by PickerActivity, which answers both calls with a toast.
     */
    void onImageClicked(ImageView imageView, MediaItem item);

    void onSelectionLimitReached();
}
