/*
 * Builds task identifiers from a device UUID, package name, version and current time. The UUID
 * comes from the UuidHolder cache, else from the prefs file opened through CachePrefs, else is
 * freshly generated, saved to prefs and cached.
 */
package com.hihonor.dlinstall.cache;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public final class TaskIdGenerator {
    @NotNull
    public static final TaskIdGenerator INSTANCE = new TaskIdGenerator();

    // 任务 ID 格式：设备UUID_包名_版本_时间戳；defaultMask 含 4 时版本取 -1
    public static String generateTaskId(TaskIdGenerator generator, Context context, String pkgName, int version, int defaultMask) {
        // Bit 4 of defaultMask replaces any given version with -1; for example mask 5 with version
        // 12 gives 5 & 4 = 4, so the id carries -1.
        if ((defaultMask & 4) != 0) {
            version = -1;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        String uuid = UuidHolder.uuid;
        // An empty cached UUID counts as missing.
        if (uuid == null || uuid.length() == 0) {
            uuid = null;
            if (CachePrefs.prefs == null) {
                // Mode 0 is private access; the handle is opened once and reused by later calls.
                CachePrefs.prefs = context.getSharedPreferences("download_install_cache", 0);
            }
            SharedPreferences prefs = CachePrefs.prefs;
            if (prefs != null) {
                uuid = prefs.getString("KYE_UUID", null);
            }
            // 本地没有保存过则生成新的 UUID 并持久化
            if (uuid == null || uuid.length() == 0) {
                uuid = UUID.randomUUID().toString();
                if (CachePrefs.prefs == null) {
                    CachePrefs.prefs = context.getSharedPreferences("download_install_cache", 0);
                }
                SharedPreferences savePrefs = CachePrefs.prefs;
                if (savePrefs != null) {
                    SharedPreferences.Editor editor = savePrefs.edit();
                    editor.putString("KYE_UUID", uuid);
                    // apply() writes asynchronously, so the returned id does not wait for the disk
                    // write.
                    editor.apply();
                }
                UuidHolder.uuid = uuid;
            }
        }
        long timestamp = System.currentTimeMillis();
        // Example: UUID u, package com.x, version 3 at time 1000 gives u_com.x_3_1000.
        return uuid + '_' + pkgName + '_' + version + '_' + timestamp;
    }
}
