/*
 * The single marker object that TimedLazy stores in _value to mean no value has been computed yet.
 */
package app.sdk.api.util;

import org.jetbrains.annotations.NotNull;

public final class Sentinel {

    @NotNull
    public static final Sentinel INSTANCE = new Sentinel();

    private Sentinel() {
    }
}
