/*
 * Holds the settings for a media picker (texts, color and resource ints, counts and flags) and
 * carries them between Android components as a Parcelable. Field initializers supply the defaults,
 * and a few color fields start as copies of other fields. writeToParcel and the Parcel constructor
 * move every scalar field in one fixed order, and the platform rebuilds an instance through
 * CREATOR. The two lists are not written, so an unparceled copy starts with both empty. Some
 * setters return this so that calls can be chained.
 */
package app.picker.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import app.picker.res.ColorRes;
import app.picker.res.DefaultResIds;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class PickerConfig implements Parcelable {

    private String theme = "Light";
    private int themeId = DefaultResIds.defaultTheme;
    private String title = "";
    private int titleColor = ColorRes.title;
    private String hint = "";
    private int hintColor = ColorRes.hint;
    private String subtitle = "";
    /**
     * Field initializers run in source order, so itemColor takes titleColor's value once, at
     * construction, and does not follow later changes to it; checkColor, checkedColor and
     * selectorBackground are copied the same way.
     */
    private int itemColor = titleColor;
    private int orientation;
    private int dividerColor = ColorRes.divider;
    private int initialPosition = -1;
    private int maxSelectable;
    private int spanCount;
    /**
     * parseColor turns the RRGGBB string into an opaque ARGB int, so textColor holds a ready
     * color, while the fields set from ColorRes hold ColorRes values.
     */
    private int textColor = Color.parseColor("#666666");
    private int accentColor = ColorRes.accent;
    private boolean tintEnabled;
    private int checkColor = accentColor;
    private int checkedColor = checkColor;
    private int padding = 24;
    private int columnCount = 3;
    private boolean multiSelect;
    private boolean showCamera = true;
    private int selectorColor = ColorRes.selector;
    private int selectorBackground = selectorColor;
    private int minCount = 1;
    private int maxCount = 1;
    private int maxFileSize = 1024;
    private int limitBytes = -1;
    private String emptyText = "";
    private int selectionMode = 1;
    private int mediaType;
    private ArrayList<String> selectedPaths;
    private ArrayList<MediaItem> items;
    private int requestCode = 4097;

    public PickerConfig() {
        // Both lists are created here, and the Parcel constructor calls this() first, so an
        // unparceled instance also has empty, non-null lists.
        selectedPaths = new ArrayList<>();
        items = new ArrayList<>();
    }

    public PickerConfig(Parcel parcel) {
        this();
        // The reads below follow writeToParcel's order exactly; a value read out of place lands in
        // the wrong field without any error.
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        theme = parcel.readString();
        // readString can return null, and each such string falls back to its field initializer's
        // value, so theme, title, hint, subtitle and emptyText stay non-null after unparceling.
        if (theme == null) theme = "Light";
        themeId = parcel.readInt();
        title = parcel.readString();
        if (title == null) title = "";
        titleColor = parcel.readInt();
        hint = parcel.readString();
        if (hint == null) hint = "";
        hintColor = parcel.readInt();
        orientation = parcel.readInt();
        subtitle = parcel.readString();
        if (subtitle == null) subtitle = "";
        itemColor = parcel.readInt();
        dividerColor = parcel.readInt();
        maxSelectable = parcel.readInt();
        initialPosition = parcel.readInt();
        spanCount = parcel.readInt();
        textColor = parcel.readInt();
        accentColor = parcel.readInt();
        checkColor = parcel.readInt();
        checkedColor = parcel.readInt();
        padding = parcel.readInt();
        columnCount = parcel.readInt();
        // Each boolean travels as one byte, written as 1 or 0; any nonzero byte reads back as
        // true.
        tintEnabled = parcel.readByte() != 0;
        multiSelect = parcel.readByte() != 0;
        showCamera = parcel.readByte() != 0;
        selectorColor = parcel.readInt();
        selectorBackground = parcel.readInt();
        minCount = parcel.readInt();
        maxCount = parcel.readInt();
        maxFileSize = parcel.readInt();
        limitBytes = parcel.readInt();
        emptyText = parcel.readString();
        if (emptyText == null) emptyText = "";
        selectionMode = parcel.readInt();
        requestCode = parcel.readInt();
        mediaType = parcel.readInt();
    }

    public final int getSpanCount() {
        return spanCount;
    }

    public final int getPadding() {
        return padding;
    }

    public final int getCheckedColor() {
        return checkedColor;
    }

    public final int getCheckColor() {
        return checkColor;
    }

    /**
     * Returns the live list, not a copy; BasePickerAdapter copies its contents once when it is
     * built.
     */
    public final ArrayList<MediaItem> getItems() {
        return items;
    }

    public final int getAccentColor() {
        return accentColor;
    }

    public final int getRequestCode() {
        return requestCode;
    }

    public final boolean isMultiSelect() {
        return multiSelect;
    }

    public final int getColumnCount() {
        return columnCount;
    }

    public final String getTheme() {
        return theme;
    }

    public final int getOrientation() {
        return orientation;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final int getSelectorBackground() {
        return selectorBackground;
    }

    public final int getItemColor() {
        return itemColor;
    }

    public final int getTextColor() {
        return textColor;
    }

    public final String getHint() {
        return hint;
    }

    public final int getHintColor() {
        return hintColor;
    }

    public final int getDividerColor() {
        return dividerColor;
    }

    public final int getMaxSelectable() {
        return maxSelectable;
    }

    public final int getSelectionMode() {
        return selectionMode;
    }

    /**
     * Puts selectionMode back to 1, the same value as its initializer.
     */
    public final PickerConfig resetSelectionMode() {
        this.selectionMode = 1;
        return this;
    }

    public final boolean isTintEnabled() {
        return tintEnabled;
    }

    /**
     * Stored as given. MediaGridAdapter adds while the selected count is below it, swaps the
     * single choice when it is 1 and otherwise reports the limit, so a value of 0 or less reports
     * the limit on every add.
     */
    public final PickerConfig setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public final PickerConfig setMinCount(int minCount) {
        this.minCount = minCount;
        return this;
    }

    /**
     * 0 asks for images only.
     */
    public final PickerConfig setMediaType(int mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public final PickerConfig setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public final void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public final void setSubtitle(String subtitle) {
        // checkNotNullParameter throws on null, which keeps subtitle non-null.
        Intrinsics.checkNotNullParameter(subtitle, "<set-?>");
        this.subtitle = subtitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final int getThemeId() {
        return themeId;
    }

    public final String getTitle() {
        return title;
    }

    public final int getTitleColor() {
        return titleColor;
    }

    public final String getEmptyText() {
        return emptyText;
    }

    public final int getMaxCount() {
        return maxCount;
    }

    public final int getSelectorColor() {
        return selectorColor;
    }

    public final int getLimitBytes() {
        return limitBytes;
    }

    public final ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    public final int getMinCount() {
        return minCount;
    }

    public final int getMaxFileSize() {
        return maxFileSize;
    }

    public final boolean isShowCamera() {
        return showCamera;
    }

    public final int getInitialPosition() {
        return initialPosition;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // A field added here must be read at the same place in the Parcel constructor.
        parcel.writeString(theme);
        parcel.writeInt(themeId);
        parcel.writeString(title);
        parcel.writeInt(titleColor);
        parcel.writeString(hint);
        parcel.writeInt(hintColor);
        parcel.writeInt(orientation);
        parcel.writeString(subtitle);
        parcel.writeInt(itemColor);
        parcel.writeInt(dividerColor);
        parcel.writeInt(maxSelectable);
        parcel.writeInt(initialPosition);
        parcel.writeInt(spanCount);
        parcel.writeInt(textColor);
        parcel.writeInt(accentColor);
        parcel.writeInt(checkColor);
        parcel.writeInt(checkedColor);
        parcel.writeInt(padding);
        parcel.writeInt(columnCount);
        parcel.writeByte((byte) (tintEnabled ? 1 : 0));
        parcel.writeByte((byte) (multiSelect ? 1 : 0));
        parcel.writeByte((byte) (showCamera ? 1 : 0));
        parcel.writeInt(selectorColor);
        parcel.writeInt(selectorBackground);
        parcel.writeInt(minCount);
        parcel.writeInt(maxCount);
        parcel.writeInt(maxFileSize);
        parcel.writeInt(limitBytes);
        parcel.writeString(emptyText);
        parcel.writeInt(selectionMode);
        parcel.writeInt(requestCode);
        parcel.writeInt(mediaType);

    }

    /**
     * The platform finds the Creator through this public static field named CREATOR when it reads
     * a PickerConfig from a Parcel.
     */
    public static final PickerConfigCreator CREATOR = new PickerConfigCreator();

    public static final class PickerConfigCreator implements Parcelable.Creator<PickerConfig> {
        /**
         * Private, so only this file can create Creator instances.
         */
        private PickerConfigCreator() {
        }

        @Override
        public PickerConfig createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new PickerConfig(parcel);
        }

        @Override
        public PickerConfig[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable.Creator expects.
            return new PickerConfig[size];
        }
    }
}
