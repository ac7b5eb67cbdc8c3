/*
 * Sends a cancel-event report of the given type through the session's broadcast helper and logs
 * the result. On error it calls reportCancelEvent again with the same arguments while retryCount,
 * raised before each retry, is at most maxRetries.
 */
package com.hihonor.gamecenter.fallback.core.dialog.report;

import android.content.Context;

import app.sdk.util.ResponseListener;

import com.hihonor.gamecenter.fallback.core.bean.ReportCancelEventReq;
import com.hihonor.gamecenter.fallback.core.bean.ReportCancelEventResp;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CancelEventReporter {


    @NotNull
    private final String tag = "ReportDetainmentDialogEvent";
    /**
     * Counts failures across every call on this instance. Nothing here resets it, so at most three
     * retries follow in total for the instance.
     */
    private int retryCount = 0;
    private final int maxRetries = 3;

    @NotNull
    public final String getTag() {
        return tag;
    }

    /**
     * A null context logs an error and sends nothing.
     */
    public final void reportCancelEvent(@Nullable Context context, @NotNull Session session,
            @NotNull final String type) {
        if (context == null) {
            SDKLog.INSTANCE.e(tag, type+" reportCancelEvent context is null");
            return;
        }
        session.getBroadcastHelper().reportCancelEvent(new ReportCancelEventReq(type), new ResponseListener<ReportCancelEventResp>() {
            @Override
            public void onSuccess(@NotNull ReportCancelEventResp response) {
                SDKLog.INSTANCE.i(tag, type+" report cancel event success");
            }

            @Override
            public void onError(int code, @NotNull String message) {
                SDKLog.INSTANCE.i(tag, type+"  report cancel event failed message=" + message);
                if (context == null) {
                    SDKLog.INSTANCE.e(tag, type+" reportCancelEvent failed context is null");
                    return;
                }
                retryCount++;
                // Example: the fourth error raises retryCount to 4, which is above maxRetries of
                // 3, so no further report is sent.
                if (retryCount <= maxRetries) {
                    reportCancelEvent(context, session,type);
                }
            }
        });
    }
}
