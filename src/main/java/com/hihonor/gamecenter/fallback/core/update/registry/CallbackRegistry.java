/*
 * A process-wide map from any key object to an InstallCallback. put, get and remove pass straight
 * through to one static HashMap, so HashMap's rules for null keys, null values and key equality
 * apply.
 */
package com.hihonor.gamecenter.fallback.core.update.registry;

import com.hihonor.gamecenter.fallback.core.update.InstallCallback;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CallbackRegistry {
    @NotNull
    public static final CallbackRegistry INSTANCE = new CallbackRegistry();
    @NotNull
    private static final HashMap<Object, InstallCallback> callbacks = new HashMap<Object, InstallCallback>();

    private CallbackRegistry() {
    }

    @Nullable
    public final InstallCallback removeCallback(@Nullable Object obj) {
        return callbacks.remove(obj);
    }

    @Nullable
    public final InstallCallback putCallback(@Nullable Object obj, @Nullable InstallCallback InstallCallback) {
        // Returns the callback previously stored under this key, or null if there was none.
        return callbacks.put(obj, InstallCallback);
    }

    @Nullable
    public final InstallCallback getCallback(@Nullable Object obj) {
        return callbacks.get(obj);
    }
}
