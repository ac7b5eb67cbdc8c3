/*
 * Holds one process-wide SharedPreferences handle, null until TaskIdGenerator opens the
 * download_install_cache file, plus a singleton instance.
 */
package com.hihonor.dlinstall.cache;

import android.content.SharedPreferences;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CachePrefs {// SharedPreferences：用于保存少量 KV 数据到本地文件中，是android提供的一种数据存储。
    @Nullable
    public static SharedPreferences prefs;
    @NotNull
    public static final CachePrefs INSTANCE = new CachePrefs();
}
