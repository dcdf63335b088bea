package app.picker.res;

import com.ergxw.cget.rerxqd.R;

/**
 * Layout of one grid item.
 */
public final class PickerDefaults {
    /**
     * Layout resource id used for every cell of the picker grid.
     */
    public static final int itemLayout = R.layout.picker_item_media;
}
