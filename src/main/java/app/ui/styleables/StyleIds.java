/*
 * One compile-time int constant, copied into each caller's bytecode when compiled.
 */
package app.ui.styleables;

public final class StyleIds {
    public static final int styleResId = 2131951620;
}
