/*
 * Static aliases for the view ids inside one picker grid item layout, letting picker code look
 * views up without the app's generated R class.
 */
package app.picker.res;

import com.ergxw.cget.rerxqd.R;

/**
 * View ids inside the grid item layout.
 */
public final class ResourceIds {
    /**
     * The container around the thumbnail; the other constants name the thumbnail, text, selection
     * and type-icon views of the same item.
     */
    public static final int imageLayout = R.id.picker_image_layout;
    public static final int imageView = R.id.picker_image;
    public static final int nameText = R.id.picker_name;
    public static final int infoText = R.id.picker_info;
    public static final int checkBox = R.id.picker_check;
    public static final int selectView = R.id.picker_select;
    public static final int numberOval = R.id.picker_number_oval;
    public static final int numberText = R.id.picker_number;
    public static final int typeIcon = R.id.picker_type;
}
