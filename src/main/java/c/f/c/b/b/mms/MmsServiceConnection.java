/*
 * Queries the bound channel service once for its channel info and stores the returned string as
 * the SDK's device id. Any exception from the conversion or the query is logged and ignored,
 * leaving the stored device id unchanged. The service is unbound whether or not the query
 * succeeds, so each bind yields at most one value.
 */
package c.f.c.b.b.mms;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

import sdk.game.account.mms.aidl.channel.IMmsChannel;
import app.activity.AppContextHolder;
import sdk.helper.SdkConfig;

public class MmsServiceConnection implements ServiceConnection {
    @NotNull
    public static final Companion Companion = new Companion(null);

    @Override // android.content.ServiceConnection
    public void onServiceConnected(@NotNull ComponentName name, @NotNull IBinder iBinder) {
        SDKLog.INSTANCE.i("ObtainMMSUtils", "mms service connected");
        try {
            try {
                IMmsChannel asInterface = IMmsChannel.Stub.asInterface(iBinder);
                String channelInfo = asInterface.getChannelInfo(0);
                SdkConfig.INSTANCE.setDeviceId(channelInfo);
                SDKLog.INSTANCE.i("ObtainMMSUtils", "mms get result");
            } catch (Exception e) {
                SDKLog.INSTANCE.i("ObtainMMSUtils", "getChannelInfo Exception:" + e.getMessage());
            }
        } finally {
            // The connection is only needed for this single query
            AppContextHolder.Companion.getAppContext().unbindService(this);
            SDKLog.INSTANCE.i("ObtainMMSUtils", "unbind mms service");
        }
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(@NotNull ComponentName name) {
        // Only logs; the binding is released in onServiceConnected, never here.
        SDKLog.INSTANCE.i("ObtainMMSUtils", "mms service disconnected");
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
