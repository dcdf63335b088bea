/*
 * Holds drawable resource IDs that MediaGridAdapter uses for the number oval and the type icon.
 */
package app.picker.res;

public final class DrawableRes {
    public static final int numberOvalDark = 2131165472;
    public static final int typeIconActive = 2131165476;
    public static final int typeIconInactive = 2131165477;

}
