/*
 * Groups two integer resource ID constants as static final fields.
 */
package app.resid;

public final class ResIds7f05 {
    public static final int id7f0500fa = 2131034362;
    public static final int id7f050100 = 2131034368;

}
