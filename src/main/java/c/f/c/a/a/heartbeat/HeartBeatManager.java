/*
 * Sends heartbeats and invalid reports through the session's broadcast helper and reduces each
 * outcome to a boolean callback. An upload reports a start event on the first call of each
 * instance and answers true on success. On error 7001 or 7002 it reads a stored preference and
 * passes it to LoginOutCallback, which may open the login dialog; HeartBeatDialogListener reopens
 * that dialog through showLoginDialogFor. Other upload errors are reported as API errors and leave
 * the callback unanswered. An invalid report answers false whether it succeeds or fails.
 */
package c.f.c.a.a.heartbeat;

import android.annotation.SuppressLint;

import app.sdk.util.ResponseListener;

import com.hihonor.gamecenter.fallback.core.bean.CommonDataBean;
import com.hihonor.gamecenter.fallback.core.bean.CommonDataReq;
import com.hihonor.gamecenter.fallback.core.interfaces.BooleanCallback;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class HeartBeatManager {
    @NotNull
    public static final Companion companion = new Companion(null);
    @NotNull
    private final String tag = "HearBeatUtil";
    /**
     * The flag is per instance, so it suppresses repeat start events only when the same manager
     * uploads more than once.
     */
    private boolean isFirstUpload = true;

    /**
     * These static accessors give the anonymous listeners and HeartBeatDialogListener access to
     * the private tag and to showLoginDialog.
     */
    public static final String getTag(HeartBeatManager heartBeatManager) {
        return heartBeatManager.tag;
    }

    public static final void showLoginDialogFor(HeartBeatManager heartBeatManager, Session session, BooleanCallback booleanCallback) {
        heartBeatManager.showLoginDialog(session, booleanCallback);
    }

    private final void showLoginDialog(Session session, BooleanCallback booleanCallback) {
        session.getScheduler().showLoginAbnormityDialog(new HeartBeatDialogListener(session, booleanCallback, this));
    }

    /**
     * Sends a heartbeat and reports true to the callback on success. On error codes 7001 or 7002
     * the callback gets false: when the login dialog closes, or at once once it has been shown.
     */
    public final void uploadHeartBeat(@NotNull Session session, @NotNull BooleanCallback booleanCallback) {
        // The flag is cleared before the event is reported, so each manager sends the start event
        // at most once.
        if (this.isFirstUpload) {
            this.isFirstUpload = false;
            session.getNotificationHandler().reportStartEvent();
        }
        // A fresh default CommonDataReq is sent; nothing from the session is copied into it in
        // this method.
        CommonDataReq commonDataReq = new CommonDataReq();
        session.getBroadcastHelper().queryCommonData(commonDataReq, new ResponseListener<CommonDataBean>() {

        @Override // app.sdk.util.ResponseListener
        public void onSuccess(@NotNull CommonDataBean response) {
            SDKLog instance = SDKLog.INSTANCE;
            instance.d(HeartBeatManager.getTag(HeartBeatManager.this), "heartBeatUpLoadCase onSuccess");
            booleanCallback.onResult(true);
        }

        @Override // app.sdk.util.ResponseListener
        public void onError(int i, @NotNull String str) {
            SDKLog instance = SDKLog.INSTANCE;
            instance.d(HeartBeatManager.getTag(HeartBeatManager.this), "heartBeatUpLoadCase onFail");
            if (i == 7001 || i == 7002) {
                // The default Boolean.TRUE makes a missing preference count as a first logout.
                // Trace: with no key stored, true opens the dialog and stores false; a later 7001
                // then reads false and answers false at once.
                session.getServiceBridge().getPreferenceData("sp_key_account_first_login_out", Boolean.TRUE, new LoginOutCallback(HeartBeatManager.this, session, booleanCallback));
            } else {
                // This branch never calls booleanCallback, so the heartbeat request waiting on it
                // gets no response. The path string names the endpoint in the error report.
                session.getNotificationHandler().reportApiError(String.valueOf(i), "/game/union/play/v1/heartbeat", str);
            }
        }
        });
    }

    @SuppressLint("SuspiciousIndentation")
    public final void reportInvalid(@NotNull Session session, @NotNull BooleanCallback booleanCallback) {
        CommonDataReq commonDataReq = new CommonDataReq();
        session.getBroadcastHelper().queryCommonDataSimple(commonDataReq, new ResponseListener<CommonDataBean>() {

        @Override // app.sdk.util.ResponseListener
        public void onSuccess(@NotNull CommonDataBean response) {
            SDKLog instance = SDKLog.INSTANCE;
            instance.d(HeartBeatManager.getTag(HeartBeatManager.this), "inValidCase onSuccess");
            // Success also yields false, so every type-2 response built by
            // HeartbeatInvalidCallback carries false.
            booleanCallback.onResult(false);
        }

        @Override // app.sdk.util.ResponseListener
        public void onError(int i, @NotNull String str) {
            SDKLog instance = SDKLog.INSTANCE;
            instance.d(HeartBeatManager.getTag(HeartBeatManager.this), "inValidCase onFail");
            // The error is reported before the callback fires, so the report is made even if the
            // callback throws.
            session.getNotificationHandler().reportApiError(String.valueOf(i), "/game/union/play/v1/invalid", str);
            booleanCallback.onResult(false);
        }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
