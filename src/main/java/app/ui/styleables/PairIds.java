/*
 * Two compile-time int constants, inlined, so changing them requires recompiling callers.
 */
package app.ui.styleables;

public final class PairIds {
    public static final int firstPairId  = 2131820724;
    public static final int secondPairId = 2131820877;
}
