/*
 * Static aliases for the picker's colour resource ids, so picker config code can use them without
 * reaching into the app's generated R class.
 */
package app.picker.res;

import com.ergxw.cget.rerxqd.R;

/**
 * Colour resources the picker config starts from.
 */
public final class ColorRes {
    /**
     * Each constant copies a generated id, so renaming the colour resource changes only the
     * right-hand side here.
     */
    public static final int title = R.color.picker_title;
    public static final int hint = R.color.picker_hint;
    public static final int divider = R.color.picker_divider;
    public static final int accent = R.color.picker_accent;
    public static final int selector = R.color.picker_selector;
}
