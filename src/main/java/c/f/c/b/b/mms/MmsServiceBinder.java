/*
 * Starts a one-shot bind, by action, to a channel service restricted to a single package. The
 * query and the unbinding happen in MmsServiceConnection, and each call creates a fresh connection
 * object. Only the bindService result is logged; a false result is not reported to callers.
 */
package c.f.c.b.b.mms;

import android.content.Intent;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

import app.activity.AppContextHolder;
import sdk.helper.ApkInstaller;

public final class MmsServiceBinder {
    @NotNull
    public static final MmsServiceBinder INSTANCE = new MmsServiceBinder();

    private MmsServiceBinder() {
    }

    public final void bindMmsService() {
        Intent intent = new Intent("com.hihonor.android.mms.CHANNEL_SERVICE");
        ApkInstaller.INSTANCE.setPackageSafely(intent, "com.hihonor.id");
        boolean bindService = AppContextHolder.Companion.getAppContext().bindService(intent, new MmsServiceConnection(), 1);
        SDKLog.INSTANCE.i("ObtainMMSUtils", "bind mms service result: " + bindService);
    }
}
