/*
 * Holds the device UUID string in a static field shared across the process, null until set.
 */
package com.hihonor.dlinstall.cache;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UuidHolder {
    // 进程内缓存的设备 UUID
    @Nullable
    public static String uuid;
    @NotNull
    public static final UuidHolder INSTANCE = new UuidHolder();
}
