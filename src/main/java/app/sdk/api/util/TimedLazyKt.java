/*
 * Factory for the package-private TimedLazy, which code outside this package can obtain only as a
 * Lazy through timedLazy.
 */
package app.sdk.api.util;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class TimedLazyKt {

    @NotNull
    public static final <T> Lazy<T> timedLazy(long waitMilliSeconds, T defaultValue, @NotNull Function0<? extends T> initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        return new TimedLazy<>(waitMilliSeconds, defaultValue, initializer);
    }
}
