/*
 * Groups two integer resource ID constants as static final fields.
 */
package app.resid;

public final class ResIds7f07 {
    public static final int id7f070159 = 2131165529;
    public static final int id7f07015d = 2131165533;

}
