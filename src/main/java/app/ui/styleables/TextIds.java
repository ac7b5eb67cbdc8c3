/*
 * A single compile-time int; callers embed its literal value directly.
 */
package app.ui.styleables;

public final class TextIds {
    public static final int singleTextId = 2131689473;
}
