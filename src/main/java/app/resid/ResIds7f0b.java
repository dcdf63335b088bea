/*
 * Groups three integer resource ID constants as static final fields.
 */
package app.resid;

public final class ResIds7f0b {
    public static final int id7f0b009a = 2131427482;
    public static final int id7f0b009b = 2131427483;
    public static final int id7f0b009c = 2131427484;

}
