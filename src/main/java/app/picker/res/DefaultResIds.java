package app.picker.res;

import com.ergxw.cget.rerxqd.R;

/**
 * The picker screen's default theme.
 */
public final class DefaultResIds {
    /**
     * Theme resource id; PickerActivity applies its configured theme before super.onCreate.
     */
    public static final int defaultTheme = R.style.PickerTheme;
}
