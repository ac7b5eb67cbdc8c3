/*
 * A Lazy whose getValue waits only a bounded time for the lock that guards initialisation. If the
 * wait runs out before any value exists, it returns a fallback value. _value holds Sentinel until
 * the initializer's result is stored. The volatile read then lets callers skip the lock, and the
 * initializer reference is dropped once it has run.
 */
package app.sdk.api.util;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class TimedLazy<T> implements Serializable, Lazy<T> {

    /**
     * Longest time, in milliseconds, that getValue waits for the lock.
     */
    private final long waitMilliSeconds;

    /**
     * Returned to a caller whose wait times out while _value still holds Sentinel.
     */
    private final T defaultValue;

    @Nullable
    private Function0<? extends T> initializer;

    @Nullable
    private volatile Object _value;

    @NotNull
    private final ReentrantLock lock;

    public TimedLazy(long waitMilliSeconds, T defaultValue, @NotNull Function0<? extends T> initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.waitMilliSeconds = waitMilliSeconds;
        this.defaultValue = defaultValue;
        this.initializer = initializer;
        this._value = Sentinel.INSTANCE;
        this.lock = new ReentrantLock();
    }

    /**
     * A caller that gets the lock checks _value again, because another thread may have filled it
     * in the meantime. If the initializer throws, the lock is still released, _value stays
     * Sentinel and a later call retries. With a 200 ms wait and a 1 s initializer running on
     * another thread, the waiting caller gets defaultValue. An interrupt during the wait is
     * rethrown unchanged.
     */
    @Override
    public T getValue() {
        try {
            Object obj = this._value;
            Sentinel sentinel = Sentinel.INSTANCE;
            if (obj != sentinel) {
                return (T) obj;
            }
            if (this.lock.tryLock(this.waitMilliSeconds, TimeUnit.MILLISECONDS)) {
                Object objInvoke;
                try {
                    objInvoke = this._value;
                    if (objInvoke == sentinel) {
                        Function0<? extends T> function0 = this.initializer;
                        Intrinsics.checkNotNull(function0);
                        objInvoke = function0.invoke();
                        this._value = objInvoke;
                        this.initializer = null;
                    }
                } finally {
                    this.lock.unlock();
                }
                return (T) objInvoke;
            }
            obj = this._value;
            return obj == sentinel ? this.defaultValue : (T) obj;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * True once any value, null included, has been stored.
     */
    public boolean isInitialized() {
        return this._value != Sentinel.INSTANCE;
    }

    @Override
    @NotNull
    public String toString() {
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    /**
     * 原样抛出受检异常，无需在方法上声明。
     */
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
