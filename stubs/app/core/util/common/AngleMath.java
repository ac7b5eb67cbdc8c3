// Stand-in for the ad SDK's math helper (app.core.util.common.AngleMath, not here): whether two doubles are
// equal within a tiny tolerance.
package app.core.util.common;

public class AngleMath {
    public static boolean isEqual(double a, double b) {
        return a == b || Math.abs(a - b) < 1e-9;
    }
}
