/*
 * Holds integer identifiers for the app's raw resources, one public constant per resource, which
 * Android resource lookups take to open that resource.
 */
package com.obronia.cp;

public final class R$raw {
    /**
     * Values run consecutively from 0x7f050000 in alphabetical name order, so each name keeps a
     * distinct ID; the 0x7f prefix marks resources of the app's own package.
     */
    public static final int bingo = 0x7f050000;
    public static final int daojishi = 0x7f050001;
    public static final int egg_touch = 0x7f050002;
    public static final int hammer_touch = 0x7f050003;
    public static final int hammer_touch_egg = 0x7f050004;
    public static final int location = 0x7f050005;
    public static final int readme = 0x7f050006;
    public static final int ring = 0x7f050007;
    public static final int rotate = 0x7f050008;
    public static final int upomp_tbow_click = 0x7f050009;
    public static final int waiting = 0x7f05000a;
}
