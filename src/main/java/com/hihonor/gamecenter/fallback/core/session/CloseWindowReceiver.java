/*
 * Broadcast receiver tied to one session. Each broadcast it receives is logged with its intent and
 * then triggers session.finishAll(false, 2), whatever the intent holds. The receiver does not
 * check the context or the intent, so both may be null. Which broadcasts reach it depends on where
 * the receiver is registered.
 */
package com.hihonor.gamecenter.fallback.core.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CloseWindowReceiver extends BroadcastReceiver {
    @NotNull
    private final Session session;
    @NotNull
    public static final Companion companion = new Companion(null);
    @NotNull
    private static final String TAG = "CloseSystemWindowReceiver";

    public CloseWindowReceiver(@NotNull Session session) {
        this.session = session;
    }

    @Override
    public void onReceive(@Nullable Context context, @Nullable Intent intent) {
        SDKLog.INSTANCE.d(TAG, "onReceive -> " + intent);
        // The two arguments are passed to finishAll exactly as written.
        session.finishAll(false, 2);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
