/*
 * Keeps the state of one calling game process, identified by package name, uid and pid, and ties
 * that state's lifetime to its IPC connection. The constructor connects, builds helper managers
 * that each receive this session, registers a close-system-dialogs receiver and links a death
 * recipient to the client binder. Adding and removing requests drives a 20-minute watchdog and a
 * 500 ms delayed unbind, both posted on the main looper. Binder death, the watchdog or a
 * disconnect notice each reach cleanupSession, which removes the session from SessionManager,
 * unregisters its receivers and unlinks the death recipient. Many getters and setters are aliases
 * over one shared field, so a write through one name is seen through all of them.
 */
package com.hihonor.gamecenter.fallback.core.session;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import app.context.ApiManager;
import app.context.AppContext;
import account.AccountReceiver;
import app.net.api.ApiClient;
import app.config.ConfigModule;
import app.config.ConfigProvider;
import app.ipc.client.Connection;
import app.ipc.client.ServerConnectionCallback;
import app.dialog.proxy.DialogProxy;
import app.exit.ExitHandler;
import app.init.InitManager;
import login.intercept.NetworkIntercept;
import event.report.ReportManager;
import union.sign.SignCallback;
import union.sign.SignManager;
import sdk.fallback.common.app.base.track.EventTracker;

import com.hihonor.gamecenter.fallback.core.activity.WebViewRegistry;
import com.hihonor.gamecenter.fallback.core.bean.ToastShowBean;
import com.hihonor.gamecenter.fallback.core.bean.exit.ExitDataBean;
import com.hihonor.gamecenter.fallback.core.dialog.DialogTaskQueue;
import com.hihonor.gamecenter.fallback.core.init.intercept.Intercept;
import com.hihonor.gamecenter.fallback.core.update.SelfUpdateManager;
import com.hihonor.gamecenter.fallback.core.update.UpdateClient;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICaller;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class Session {

    /**
     * The companion has no members; it is built once, through the constructor taking a
     * DefaultConstructorMarker, which only delegates to the private one.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private boolean bindPending;
    private boolean finishing;
    // Read by callers as isAdult through isCancelled(); written by setAdult.
    private boolean adult;
    // hasRealName, read through isRetrying().
    private boolean hasRealName;
    private long startTime;
    private ToastShowBean toastShowBean;
    /**
     * Only release sets this, and nothing in this class clears it. After binder death or the
     * watchdog, isReleased stays true. A plain disconnect notice runs only cleanupSession, so on
     * that path it stays false.
     */
    private boolean released;
    private boolean initialized;
    private boolean reset;
    private long lastActiveTime;
    private long lastHeartbeat;
    private boolean interrupted;
    // Set by each intercept's cancel path (setCancelled / setCanceled / startTime(true)); pending
    // async steps read it through isAutoRetry() and stop.
    private boolean canceled;
    private int errorCode;
    private int retryCount;
    private boolean paused;
    private int pendingCount;
    public SignCallback listener;
    private boolean reconnect;
    private boolean foreground;
    private boolean idle;
    private boolean userClickInit;
    private AccountReceiver accountReceiver;
    private CloseWindowReceiver systemDialogReceiver;
    private boolean networkChanged;
    private NetworkIntercept.NetworkChangeReceiver netStateReceiver;
    private boolean visible;
    private boolean hidden;
    private String tempData;
    /**
     * These three final fields alone decide equals and hashCode, so a session's identity is fixed
     * once it is built.
     */
    private final String packageName;
    private final int callingUid;
    private final int callingPid;
    /**
     * Requests now in flight, kept by addRequest and removeRequest; its emptiness gates both
     * stopping the watchdog and scheduleUnbind. Equal requests, by Request's own equals, are
     * stored once, so adding one twice and removing it once empties the set.
     */
    private final HashSet<Request> requests;
    private final Connection serviceConnection;
    private final ApiManager serviceBridge;
    /**
     * Replaced by a new queue whenever recreateDialog runs (on release, and on finishAll with no
     * init running). A reference taken earlier keeps pointing at the stopped queue, so read it
     * through getDialog each time.
     */
    private DialogTaskQueue dialog;
    /**
     * Extra queues; getDialogs hands out this live list, and unbindAllDialogs stops each entry and
     * empties it.
     */
    private final List<DialogTaskQueue> dialogs;
    private ExitDataBean exitData;
    private String appName;
    private String appId;
    private List<Intercept> interceptors;
    private boolean enabled;
    private String appVersion;
    private String appSign;
    private String appLabel;
    private String appSource;
    private String appUrl;
    private String appExtra;
    private String appSecret;
    private int loginType;
    /**
     * Defaults to 600 seconds, that is 10 minutes; both setTimeoutSeconds and bindPending(int)
     * overwrite it.
     */
    private int timeoutSeconds;
    private String channelId;
    private String callerId;
    private String callerName;
    private String defaultName;
    private String defaultContent;
    private String defaultDesc;
    private boolean useCustomTitle;
    private String customTitle;
    private String customContent;
    private String customDesc;
    private String extraInfo;
    private String extraName;
    private String extraKey;
    private String extraValue;
    private String extraTag;
    private String stateCode;
    private HashMap<String, String> extraMap;
    /**
     * Bound to the main looper, so the unbind and watchdog runnables always run on the main
     * thread, whichever thread posted them.
     */
    private final Handler mainHandler;
    /**
     * Volatile so a mode written on one thread through setState or setMode is seen by getState,
     * getMode or getLoginMode on another; it starts at 0.
     */
    private volatile int state;
    private final EventTracker eventTracker;
    private final ExitHandler exitHandler;
    private ConfigProvider configProvider;
    private ConfigModule configModule;
    private InitManager initManager;
    private SignManager signManager;
    private DialogProxy dialogProxy;
    private ApiClient apiClient;
    private SelfUpdateManager selfUpdateManager;
    private UpdateClient updateClient;
    private ReportManager reportManager;
    /**
     * Kept so cleanupSession can unlink the same object that was linked; cleanup sets it to null.
     */
    private IBinder.DeathRecipient deathRecipient;
    /**
     * Posted by scheduleUnbind with a 500 ms delay; when run, it disconnects the service
     * connection.
     */
    private final Runnable unbindRunnable;
    /**
     * Posted by startWatchDog with a 1,200,000 ms delay, that is 1,200 seconds or 20 minutes; when
     * run, it destroys the session.
     */
    private final Runnable watchDogRunnable;

    /**
     * Both object parameters must be non-null; the Kotlin checks throw before any field is set.
     * Order matters: the connection exists before ApiManager wraps it, and connect() runs before
     * the helpers are built with this session. The death recipient is linked only if getClient
     * already returns a client with a non-null binder; otherwise nothing is linked, but the
     * recipient is still kept.
     */
    public Session(String packageName, int callingUid, int callingPid, ICaller clientCaller) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(clientCaller, "clientCaller");
        this.packageName = packageName;
        this.callingUid = callingUid;
        this.callingPid = callingPid;
        requests = new HashSet<>();
        serviceConnection = new Connection(new ServerConnectionCallback() {
            @Override
            public void onDisconnected() {
                // A successful disconnect notice runs cleanupSession, which removes this session
                // from the manager and unregisters its receivers.
                cleanupFromCallback(Session.this);
            }

            // Errors and failed connects only have their argument null-checked, and this class
            // takes no other action on them; onConnected does nothing either.
            @Override
            public void onError(ApiException apiException) {
                Intrinsics.checkNotNullParameter(apiException, "apiException");
            }

            @Override
            public void onConnected() {

            }

            @Override
            public void onConnectionFailed(ApiException apiException) {
                Intrinsics.checkNotNullParameter(apiException, "apiException");
            }
        }, clientCaller);
        serviceBridge = new ApiManager(serviceConnection);
        dialog = new DialogTaskQueue(this);
        dialogs = new ArrayList<>();
        // The ExitDataBean is built with defaults for all of its fields.
        exitData = new ExitDataBean();
        appName = "";
        // Each session ends when its client goes idle; a later one (an exit after the init) takes the game's app id
        // from the game's manifest, as the game's AppParams does, so what the init stored under it is found.
        try {
            // A missing key makes Bundle.getInt return 0, so the app id becomes "0". A package
            // without meta-data (a null bundle), or one the package manager cannot find, throws,
            // and the catch leaves the app id empty.
            appId = String.valueOf(AppContext.INSTANCE.getAppContext().getPackageManager().getApplicationInfo(packageName,
                    android.content.pm.PackageManager.GET_META_DATA).metaData.getInt("com.hihonor.mcs.client.appid"));
        } catch (Exception e) {
            appId = "";
        }
        interceptors = new ArrayList<>();
        enabled = true;
        appVersion = "";
        appSign = "";
        appLabel = "";
        appSource = "";
        appUrl = "";
        appExtra = "";
        appSecret = "";
        // Login type starts at 1 until setLoginType changes it.
        loginType = 1;
        timeoutSeconds = 600;
        channelId = "";
        callerId = "";
        callerName = "";
        defaultName = "";
        defaultContent = "";
        defaultDesc = "";
        // Starts true, so getTitle falls back to defaultName until resetState turns it off.
        useCustomTitle = true;
        customTitle = "";
        customContent = "";
        customDesc = "";
        extraInfo = "";
        extraName = "";
        extraKey = "";
        extraValue = "";
        extraTag = "";
        // State code starts as the string "0"; state (the init mode) as 0, the game's default mode, since
        // a later request (a heartbeat) comes on a new session that no init call has set.
        stateCode = "0";
        extraMap = new HashMap<>();
        mainHandler = new Handler(Looper.getMainLooper());
        state = 0;
        eventTracker = new EventTracker();
        exitHandler = new ExitHandler();
        // The connection is started before the helper managers below are constructed with this
        // session.
        serviceConnection.connect();
        configProvider = new ConfigProvider(this);
        configModule = new ConfigModule(this);
        initManager = new InitManager(this);
        signManager = new SignManager(this);
        dialogProxy = new DialogProxy(this);
        apiClient = new ApiClient(this);
        selfUpdateManager = new SelfUpdateManager(this);
        updateClient = new UpdateClient(this);
        reportManager = new ReportManager(this);
        // The close-system-dialogs receiver is the only receiver registered at construction. The
        // net-state and account receivers are registered only when callers ask for them.
        registerSystemDialogReceiver();
        IBinder.DeathRecipient recipient = () -> {
            handleDeath(this);
        };
        deathRecipient = recipient;
        // If linking fails, for instance because linkToDeath rejects a binder that is already
        // dead, the error is logged and construction continues without a death link.
        try {
            IInterface service = serviceConnection.getClient();
            if (service != null) {
                IBinder binder = service.asBinder();
                if (binder != null) {
                    binder.linkToDeath(recipient, 0);
                }
            }
        } catch (Throwable error) {
            SDKLog.INSTANCE.i("Session", error.toString());
        }
        // This log always reads "isUserClickInit = false", since nothing sets userClickInit before
        // this point in the constructor.
        StringBuilder sb = new StringBuilder();
        sb.append("isUserClickInit = ");
        sb.append(userClickInit);
        SDKLog.INSTANCE.d("Session", sb.toString());
        serviceBridge.getTrackingInfo(this);
        // Both runnables are created last, and each calls a static helper with this session.
        unbindRunnable = () -> {
            unbindFromHandler(this);
        };
        watchDogRunnable = () -> {
            destroyFromWatchDog(this);
        };
    }

    private static final void unbindFromHandler(Session session) {
        Intrinsics.checkNotNullParameter(session, "session");
        SDKLog.INSTANCE.d("Session", "try unbind");
        // A plain disconnect notice: the client declines it while it still waits for an answer (an init that
        // came within the 500 ms), where the timed-out notice would fail that call.
        session.serviceConnection.disconnect();
    }

    /**
     * The public static entry used by the connection callback. It runs only cleanupSession, not
     * release, so on this path released stays false and the dialog queues are not stopped.
     */
    public static final void cleanupFromCallback(Session session) {
        session.cleanupSession();
    }

    /**
     * When the watchdog fires, the session is destroyed: it is disconnected first, then fully
     * released.
     */
    private static final void destroyFromWatchDog(Session session) {
        Intrinsics.checkNotNullParameter(session, "session");
        session.destroy();
    }

    /**
     * Unregisters only when a receiver is held. The exception Android raises for a receiver that
     * is not registered is logged, and the field is nulled either way, so a second call does
     * nothing.
     */
    private final void unregisterSystemDialogReceiver() {
        if (systemDialogReceiver != null) {
            CloseWindowReceiver receiver = systemDialogReceiver;
            try {
                AppContext.INSTANCE.getAppContext().unregisterReceiver(receiver);
            } catch (Exception e) {
                SDKLog.INSTANCE.d("Session", "unregisterCloseSystemWindowReceiver: " + e);
            }
            systemDialogReceiver = null;
        }
    }

    /**
     * The disconnect comes first; release then runs the same teardown as the binder-death path.
     */
    private final void destroy() {
        serviceConnection.disconnect();
        release();
    }

    private final void release() {
        // The flag is set before teardown begins, so isReleased already reports true while the
        // queues are being stopped.
        released = true;
        // Stops the current queue and every extra queue, then swaps in a fresh queue so getDialog
        // no longer returns the stopped one.
        dialog.stop();
        unbindAllDialogs();
        recreateDialog();
        cleanupSession();
    }

    /**
     * Reached from a disconnect notice, from binder death through release, and from the watchdog
     * through destroy, so it can run more than once. The receiver steps are skipped once their
     * fields are null, and a repeated unlink attempt takes the logging branch.
     */
    private final void cleanupSession() {
        SessionManager.getInstance().remove(this);
        unregisterNetStateReceiver();
        unregisterAccountReceiver();
        unregisterSystemDialogReceiver();
        reportManager.unregister();
        try {
            IBinder.DeathRecipient recipient = deathRecipient;
            if (recipient != null) {
                IInterface service = serviceConnection.getClient();
                if (service != null) {
                    IBinder binder = service.asBinder();
                    if (binder != null) {
                        binder.unlinkToDeath(recipient, 0);
                    }
                }
            } else {
                SDKLog.INSTANCE.i("Session", "recipient has been unlinked");
            }
        } catch (Throwable error) {
            // Failures while unlinking, including a binder that has already died, are only logged
            // so the rest of cleanup still runs.
            SDKLog.INSTANCE.i("Session", error.toString());
        }
        // With the recipient nulled, a later cleanup logs "recipient has been unlinked" instead of
        // unlinking again.
        deathRecipient = null;
        stopWatchDog();
        WebViewRegistry.instance.unregisterSessionAsync(this);
    }

    /**
     * Removes any pending watchdog before posting, so each call restarts the countdown instead of
     * stacking posts. For example, requests added at 0 and at 5 minutes lead to destroy at 25
     * minutes, unless removeRequest empties the set first.
     */
    private final void startWatchDog() {
        SDKLog.INSTANCE.d("Session", "update watch dog");
        mainHandler.removeCallbacks(watchDogRunnable);
        mainHandler.postDelayed(watchDogRunnable, 1200000L);
    }

    private final void stopWatchDog() {
        SDKLog.INSTANCE.i("Session", "remove watch dog");
        mainHandler.removeCallbacks(watchDogRunnable);
    }

    /**
     * Returns true only for an empty set. Otherwise it logs the size, for example "request size:
     * 2", and returns false.
     */
    private final boolean hasNoRequests() {
        if (requests.size() > 0) {
            SDKLog.INSTANCE.d("Session", "request size: " + requests.size());
            return false;
        }
        return true;
    }

    /**
     * On API 33 and above, registration uses the overload that takes a flags argument; below that
     * it uses the two-argument form.
     */
    private final void registerSystemDialogReceiver() {
        systemDialogReceiver = new CloseWindowReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        if (Build.VERSION.SDK_INT >= 33) {
            AppContext.INSTANCE.getAppContext().registerReceiver(systemDialogReceiver, intentFilter, 4);
        } else {
            AppContext.INSTANCE.getAppContext().registerReceiver(systemDialogReceiver, intentFilter);
        }
    }

    /**
     * Runs when the client binder dies. It logs the package at error level and does the full
     * release, but, unlike the watchdog path, does not call disconnect first.
     */
    private static final void handleDeath(Session session) {
        Intrinsics.checkNotNullParameter(session, "session");
        SDKLog.INSTANCE.e("Session", session.packageName + " is dead");
        session.release();
    }

    public final String getPackageName() {
        return packageName;
    }

    /**
     * This writes the same field as bindPending(int); setBindPending(boolean), by contrast, writes
     * the bindPending flag.
     */
    public final void setTimeoutSeconds(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public final void setUserClickInit(boolean userClickInit) {
        this.userClickInit = userClickInit;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final void setLastHeartbeat(long lastHeartbeat) {
        this.lastHeartbeat = lastHeartbeat;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * This shares its field with setLastCheckTime and setConfigLoadedTime, so the latest of the
     * three wins; getStartTime and getStartUptime both return it.
     */
    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns the same init manager that finishAll consults and fails.
     */
    public final InitManager getCallbackManager() {
        return initManager;
    }

    /**
     * showToast writes this same field, and getToastShowBean reads it back.
     */
    public final void setToastShowBean(ToastShowBean toastShowBean) {
        this.toastShowBean = toastShowBean;
    }

    public final void setAppVersion(String appVersion) {
        Intrinsics.checkNotNullParameter(appVersion, "<set-?>");
        this.appVersion = appVersion;
    }

    public final void setCustomDesc(String customDesc) {
        Intrinsics.checkNotNullParameter(customDesc, "<set-?>");
        this.customDesc = customDesc;
    }

    public final void setExitData(ExitDataBean exitDataBean) {
        Intrinsics.checkNotNullParameter(exitDataBean, "<set-?>");
        exitData = exitDataBean;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setBindPending(boolean bindPending) {
        this.bindPending = bindPending;
    }

    /**
     * The receiver is stored before it is registered, so unregisterNetStateReceiver and
     * cleanupSession can remove it. It listens for connectivity and Wi-Fi state changes, and uses
     * the flags overload on API 33 and above.
     */
    public final void registerNetStateReceiver(NetworkIntercept.NetworkChangeReceiver networkChangeReceiver) {
        netStateReceiver = networkChangeReceiver;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        if (Build.VERSION.SDK_INT >= 33) {
            AppContext.INSTANCE.getAppContext().registerReceiver(networkChangeReceiver, intentFilter, 4);
        } else {
            AppContext.INSTANCE.getAppContext().registerReceiver(networkChangeReceiver, intentFilter);
        }
    }

    public final ApiManager getServiceBridge() {
        return serviceBridge;
    }

    public final ConfigProvider getDispatcher() {
        return configProvider;
    }

    public final void setListener(SignCallback signCallback) {
        Intrinsics.checkNotNullParameter(signCallback, "<set-?>");
        listener = signCallback;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public final void setExtraInfo(String extraInfo) {
        Intrinsics.checkNotNullParameter(extraInfo, "<set-?>");
        this.extraInfo = extraInfo;
    }

    public final ConfigModule getRequestSender() {
        return configModule;
    }

    /**
     * Every call restarts the watchdog, even when the request is already in the set. A disconnect
     * already posted by scheduleUnbind is not cancelled here.
     */
    public final void addRequest(Request request) {
        Intrinsics.checkNotNullParameter(request, "request");
        requests.add(request);
        startWatchDog();
    }

    public final void setAppSign(String appSign) {
        Intrinsics.checkNotNullParameter(appSign, "<set-?>");
        this.appSign = appSign;
    }

    public final void setExtraName(String extraName) {
        Intrinsics.checkNotNullParameter(extraName, "<set-?>");
        this.extraName = extraName;
    }

    public final void setAppName(String appName) {
        Intrinsics.checkNotNullParameter(appName, "<set-?>");
        this.appName = appName;
    }

    public final void setNetworkChanged(boolean networkChanged) {
        this.networkChanged = networkChanged;
    }

    public final void setExtraKey(String extraKey) {
        Intrinsics.checkNotNullParameter(extraKey, "<set-?>");
        this.extraKey = extraKey;
    }

    public final void setExtraMap(HashMap<String, String> hashMap) {
        Intrinsics.checkNotNullParameter(hashMap, "<set-?>");
        extraMap = hashMap;
    }

    public final DialogTaskQueue getDialog() {
        return dialog;
    }

    public final boolean isNetworkChanged() {
        return networkChanged;
    }

    public final void setInterceptors(List<Intercept> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        interceptors = list;
    }

    public final void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public final void setExtraValue(String extraValue) {
        Intrinsics.checkNotNullParameter(extraValue, "<set-?>");
        this.extraValue = extraValue;
    }

    /**
     * Writes the cancel flag read by isAutoRetry. That is the same field written by setCancelled,
     * setCanceled, startTime(boolean) and setInitState, and the last write wins.
     */
    public final void setAutoRetry(boolean autoRetry) {
        this.canceled = autoRetry;
    }

    public final void setAppLabel(String appLabel) {
        Intrinsics.checkNotNullParameter(appLabel, "<set-?>");
        this.appLabel = appLabel;
    }

    public final boolean isVisible() {
        return visible;
    }

    /**
     * There are three outcomes. With finishAll false, the current queue is hung up and the extras
     * are stopped. With finishAll true and no init running, everything is stopped and the queue
     * recreated. With finishAll true during an init, only the init is failed. The type argument is
     * only logged.
     */
    public final void finishAll(boolean finishAll, int type) {
        SDKLog.INSTANCE.i("Session", packageName + " isFinishAll -> " + finishAll + ",type -> " + type);
        if (finishAll) {
            if (!initManager.getInitializing().get()) {
                SDKLog.INSTANCE.i("Session", "not init,finish");
                dialog.stop();
                unbindAllDialogs();
                recreateDialog();
                return;
            }
            InitManager initManager = this.initManager;
            ErrorCode finishCode = ErrorCode.SDK_FINISH_ALL_ACTIVITY;
            // In this branch the init is failed with the finish-all code and message, and no
            // dialog queue is touched here.
            initManager.fail(finishCode.getCode(), finishCode.getMessage());
            return;
        }
        // The current queue is hung up rather than stopped, and stays in place; the extra queues
        // are stopped and the list cleared.
        dialog.hangup();
        unbindAllDialogs();
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void setExtraTag(String extraTag) {
        Intrinsics.checkNotNullParameter(extraTag, "<set-?>");
        this.extraTag = extraTag;
    }

    public final List<DialogTaskQueue> getDialogs() {
        return dialogs;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final SelfUpdateManager getUpdateManager() {
        return selfUpdateManager;
    }

    public final void setAppSource(String appSource) {
        Intrinsics.checkNotNullParameter(appSource, "<set-?>");
        this.appSource = appSource;
    }

    public final void setStateCode(String stateCode) {
        Intrinsics.checkNotNullParameter(stateCode, "<set-?>");
        this.stateCode = stateCode;
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public final UpdateClient getDownloadManager() {
        return updateClient;
    }

    public final String getExtraKey() {
        return extraKey;
    }

    public final void setAppUrl(String appUrl) {
        Intrinsics.checkNotNullParameter(appUrl, "<set-?>");
        this.appUrl = appUrl;
    }

    public final void setTempData(String tempData) {
        this.tempData = tempData;
    }

    public final String getExtraValue() {
        return extraValue;
    }

    /**
     * This is the same field as the login state, so setFinishing(false) also makes isLogin and
     * isLoggedIn return false.
     */
    public final void setFinishing(boolean finishing) {
        this.finishing = finishing;
    }

    public final SignManager getTaskRunner() {
        return signManager;
    }

    public final String getExtraTag() {
        return extraTag;
    }

    public final boolean isAutoRetry() {
        return canceled;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final ExitDataBean getExitData() {
        return exitData;
    }

    public final boolean isPaused() {
        return paused;
    }

    public final void setAppExtra(String appExtra) {
        Intrinsics.checkNotNullParameter(appExtra, "<set-?>");
        this.appExtra = appExtra;
    }

    public final int getPendingCount() {
        return pendingCount;
    }

    public final void setCancelled(boolean cancelled) {
        this.canceled = cancelled;
    }

    public final boolean isReconnect() {
        return reconnect;
    }

    public final String getAppName() {
        return appName;
    }

    public final boolean isIdle() {
        return idle;
    }

    public final void setAppSecret(String appSecret) {
        Intrinsics.checkNotNullParameter(appSecret, "<set-?>");
        this.appSecret = appSecret;
    }

    public final boolean isFinishing() {
        return finishing;
    }

    public final boolean isUserClickInit() {
        return userClickInit;
    }

    /**
     * Writes the same field as setHasRealName.
     */
    public final void setRetrying(boolean retrying) {
        this.hasRealName = retrying;
    }

    public final String getAppVersion() {
        return appVersion;
    }

    public final HashMap<String, String> getExtraMap() {
        return extraMap;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final boolean isCancelled() {
        return adult;
    }

    public final boolean isBindPending() {
        return bindPending;
    }

    public final void setChannelId(String channelId) {
        Intrinsics.checkNotNullParameter(channelId, "<set-?>");
        this.channelId = channelId;
    }

    public final boolean isRetrying() {
        return hasRealName;
    }

    public final int getState() {
        return state;
    }

    /**
     * Shares its field with setWelcomeHasFinished and setWelcomeShown.
     */
    public final void setReset(boolean reset) {
        this.reset = reset;
    }

    public final String getAppLabel() {
        return appLabel;
    }

    public final EventTracker getEventTracker() {
        return eventTracker;
    }

    public final String getAppId() {
        return appId;
    }

    /**
     * Two sessions for the same package, uid and pid are equal whatever their other state, so a
     * HashSet or HashMap keyed by sessions treats them as one entry.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Session)) {
            return false;
        }
        Session session = (Session) obj;
        return callingUid == session.callingUid && callingPid == session.callingPid && Intrinsics.areEqual(packageName, session.packageName);
    }

    public final String getAppSource() {
        return appSource;
    }

    public final ExitHandler getStatsCollector() {
        return exitHandler;
    }

    public final void setCallerId(String callerId) {
        Intrinsics.checkNotNullParameter(callerId, "<set-?>");
        this.callerId = callerId;
    }

    public final String getAppUrl() {
        return appUrl;
    }

    /**
     * Sets the flag reported by isInitialized and flushes events cached by the report manager.
     */
    public final void markInitialized() {
        initialized = true;
        reportManager.reportCacheEvent();
    }

    public final void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
    }

    public final String getAppExtra() {
        return appExtra;
    }

    /**
     * Acts only when no request is pending. Calls at 0 ms and 300 ms collapse into one disconnect
     * at 800 ms, because each call removes the earlier post. A request added later does not cancel
     * a disconnect already posted.
     */
    public final void scheduleUnbind() {
        if (hasNoRequests()) {
            mainHandler.removeCallbacks(unbindRunnable);
            mainHandler.postDelayed(unbindRunnable, 500L);
        }
    }

    public final List<Intercept> getInterceptors() {
        return interceptors;
    }

    /**
     * Hashes the same three fields that equals compares, keeping the two consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(packageName, callingUid, callingPid);
    }

    public final long getStartTime() {
        return startTime;
    }

    /**
     * Null entries are skipped, and the list is cleared only after the loop. A queue's stop must
     * therefore not add to or remove from this list, or the iterator fails.
     */
    public final void unbindAllDialogs() {
        Iterator<DialogTaskQueue> it = dialogs.iterator();
        while (it.hasNext()) {
            DialogTaskQueue dialogTaskQueue = it.next();
            if (dialogTaskQueue != null) {
                dialogTaskQueue.stop();
            }
        }
        dialogs.clear();
    }

    public final void setCallerName(String callerName) {
        Intrinsics.checkNotNullParameter(callerName, "<set-?>");
        this.callerName = callerName;
    }

    public final String getAppSecret() {
        return appSecret;
    }

    public final void unregisterNetStateReceiver() {
        if (netStateReceiver != null) {
            NetworkIntercept.NetworkChangeReceiver receiver = netStateReceiver;
            try {
                AppContext.INSTANCE.getAppContext().unregisterReceiver(receiver);
            } catch (Exception e) {
                SDKLog.INSTANCE.d("Session", "unregisterNetStateChangeReceiver: " + e);
            }
            netStateReceiver = null;
        }
    }

    /**
     * Writes userClickInit, the same field as setUserClickInit.
     */
    public final void setNetworkBound(boolean networkBound) {
        this.userClickInit = networkBound;
    }

    public final ToastShowBean getToastShowBean() {
        return toastShowBean;
    }

    /**
     * Builds a new AccountReceiver on each call and registers it for the account-removal action.
     * On API 33 and above it passes a flags value different from the one the other two receivers
     * use.
     */
    public final void registerAccountReceiver() {
        accountReceiver = new AccountReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.hihonor.id.ACTION_REMOVE_ACCOUNT");
        if (Build.VERSION.SDK_INT >= 33) {
            AppContext.INSTANCE.getAppContext().registerReceiver(accountReceiver, intentFilter, 2);
        } else {
            AppContext.INSTANCE.getAppContext().registerReceiver(accountReceiver, intentFilter);
        }
    }

    public final boolean isReleased() {
        return released;
    }

    public final void unregisterAccountReceiver() {
        if (accountReceiver != null) {
            AccountReceiver receiver = accountReceiver;
            try {
                AppContext.INSTANCE.getAppContext().unregisterReceiver(receiver);
            } catch (Exception e) {
                SDKLog.INSTANCE.d("Session", "unregisterHonorAccountReceiver: " + e);
            }
            accountReceiver = null;
        }
    }

    public final int getLoginType() {
        return loginType;
    }

    /**
     * Clears the login flag, the name, content and title strings, and turns custom titles off. It
     * leaves defaultDesc and customDesc alone, so getDesc still returns the earlier description
     * after a reset.
     */
    public final void resetState() {
        finishing = false;
        defaultContent = "";
        defaultName = "";
        customContent = "";
        customTitle = "";
        useCustomTitle = false;
    }

    public final boolean isReset() {
        return reset;
    }

    /**
     * Does not stop the old queue; release and finishAll stop it before calling this.
     */
    public final void recreateDialog() {
        dialog = new DialogTaskQueue(this);
    }

    public final DialogProxy getScheduler() {
        return dialogProxy;
    }

    public final int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public final void setDefaultName(String defaultName) {
        Intrinsics.checkNotNullParameter(defaultName, "<set-?>");
        this.defaultName = defaultName;
    }

    public final ReportManager getNotificationHandler() {
        return reportManager;
    }

    public final void setUseCustomTitle(boolean useCustomTitle) {
        this.useCustomTitle = useCustomTitle;
    }

    public final String getChannelId() {
        return channelId;
    }

    /**
     * Reads the public listener field. When the field is null, it throws Kotlin's
     * uninitialized-property exception, so the trailing return is never reached.
     */
    public final SignCallback requireListener() {
        SignCallback signCallback = listener;
        if (signCallback != null) {
            return signCallback;
        }
        Intrinsics.throwUninitializedPropertyAccessException("listener");
        return null;
    }

    public final long getLastHeartbeat() {
        return lastHeartbeat;
    }

    public final void setDefaultContent(String defaultContent) {
        Intrinsics.checkNotNullParameter(defaultContent, "<set-?>");
        this.defaultContent = defaultContent;
    }

    public final String getCallerId() {
        return callerId;
    }

    public final int getCallingUid() {
        return callingUid;
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    public final String getCallerName() {
        return callerName;
    }

    public final void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public final ApiClient getBroadcastHelper() {
        return apiClient;
    }

    /**
     * Includes the request set, so each pending request's own toString appears in the output.
     */
    @Override
    public String toString() {
        return "Session{packageName='" + packageName + "', callingUid=" + callingUid + ", callingPid=" + callingPid + ", requests=" + requests + '}';
    }

    // The user's "agree" click at init (setUserClickInit), read by UpIntercept.
    public final boolean isNetworkBound() {
        return userClickInit;
    }

    public final void setLastActiveTime(long lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    public final void setDefaultDesc(String defaultDesc) {
        Intrinsics.checkNotNullParameter(defaultDesc, "<set-?>");
        this.defaultDesc = defaultDesc;
    }

    /**
     * With useCustomTitle true, customTitle "" and defaultName "Game", this returns "Game"; with
     * customTitle "X" it returns "X". After resetState it returns "" whatever the strings are.
     */
    public final String getTitle() {
        if (!useCustomTitle) {
            return "";
        }
        return TextUtils.isEmpty(customTitle) ? defaultName : customTitle;
    }

    public final void setReconnect(boolean reconnect) {
        this.reconnect = reconnect;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a customContent of "" with a defaultContent
     * of "Hi" returns "Hi".
     */
    public final String getContent() {
        return TextUtils.isEmpty(customContent) ? defaultContent : customContent;
    }

    /**
     * Removing a request that is not in the set is harmless. When the set is empty afterwards, the
     * watchdog is stopped, but no unbind is scheduled; that still needs scheduleUnbind.
     */
    public final void removeRequest(Request request) {
        Intrinsics.checkNotNullParameter(request, "request");
        requests.remove(request);
        if (requests.size() == 0) {
            stopWatchDog();
        }
    }

    public final void setCustomTitle(String customTitle) {
        Intrinsics.checkNotNullParameter(customTitle, "<set-?>");
        this.customTitle = customTitle;
    }

    /**
     * Neither description field is cleared by resetState.
     */
    public final String getDesc() {
        return TextUtils.isEmpty(customDesc) ? defaultDesc : customDesc;
    }

    public final void setAppId(String appId) {
        Intrinsics.checkNotNullParameter(appId, "<set-?>");
        this.appId = appId;
    }

    public final void setIdle(boolean idle) {
        this.idle = idle;
    }

    public final String getExtraInfo() {
        return extraInfo;
    }

    public final void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public final boolean isForeground() {
        return foreground;
    }

    public final String getExtraName() {
        return extraName;
    }

    public final int getCallingPid() {
        return callingPid;
    }

    public final void setCustomContent(String customContent) {
        Intrinsics.checkNotNullParameter(customContent, "<set-?>");
        this.customContent = customContent;
    }

    // ---- State set and read by the init chain, login, real-name, config and report code. Where
    // callers use several names for one value, the names share one field (noted per group).

    private int currentInitIndex;
    // token = union token = access token = SDK token.
    private String token = "";
    // openId = user id = SDK user id.
    private String openId = "";
    private String unionId = "";
    private String displayName = "";
    // The profile name kept for the welcome dialog; cleared when the client needs no profile.
    private String displayNameCache = "";
    private String headPictureUrl = "";
    private String headPictureCache = "";
    private String userAccount = "";
    /**
     * getLoginParams and getLoginParam return this same map. setLoginParams swaps the reference,
     * so maps taken earlier no longer belong to the session.
     */
    private HashMap<String, String> loginParams = new HashMap<>();
    private int hostType;
    private int loginDataState;
    private boolean accountSwitching;
    private boolean loginPrepared;
    private boolean silentMode;
    // country code = region.
    private String countryCode = "";
    private String clientPackageName = "";
    private String clientVersionCode = "";
    private String sdkVersionName = "";
    private String sdkVersionCode = "";
    private String windowMode = "";
    private String extendedData = "";
    private String reportSessionId = "";
    // tracking info = tracking parameter = tracking string.
    private String trackingInfo = "";
    private String riskKey = "";
    private String riskExtra = "";
    private String riskData = "";
    private String sandboxToken = "";
    private boolean enableLog;
    private boolean needProfile;
    // realNameAuthMode = realNameState = cloud (real-name) auth mode = realAuth.
    private int realNameAuthMode;
    // mode2IsRealName: set through setModeFlag, also read as hasRealNameInfo().
    private boolean mode2IsRealName;
    // misarelSdkSwitch: set through setMisarelSdkEnabled, also read as getRealNameFlag().
    private boolean misarelSdkSwitch;
    // Remaining play seconds (addiction time) as of remainCheckTime (uptime ms).
    private long remainSeconds;
    private String idNumber = "";
    private String realName = "";
    private String realAuthHelperUrl = "";
    // firstInit = account first login.
    private boolean firstInit;
    // hasNotifyFinished = notice checked = account valid slot.
    private boolean hasNotifyFinished;
    // gameUpdateCanceled = CP upgrade canceled = cpu checked = bound slot.
    private boolean gameUpdateCanceled;
    private boolean removeAccountWelcome;
    private boolean honorIdFinished;
    private boolean forceCheck;
    private String checkedVersion = "";
    private boolean protocolChecked;
    private int protocolMode;
    private boolean authPending;
    private long authDuration;
    private boolean privacyUpdated;
    private String gameCenterDownloadUrl = "";

    /** Records the index of the intercept now running; AccountReceiver cancels that one. */
    public final void runInterceptorAt(int index) {
        currentInitIndex = index;
    }

    public final int getCurrentInitIndex() {
        return currentInitIndex;
    }

    // The calling game's package under the names callers use.
    public final String getApkName() {
        return packageName;
    }

    public final String getPkgName() {
        return packageName;
    }

    public final String getGamePackageName() {
        return packageName;
    }

    public final String getCallerPackage() {
        return packageName;
    }

    public final String getSourceInfo() {
        return packageName;
    }

    public final String getSourceId() {
        return packageName;
    }

    /**
     * getApkInfoService, getApiClient and getBroadcastHelper all return the one ApiClient built in
     * the constructor.
     */
    public final ApiClient getApkInfoService() {
        return apiClient;
    }

    public final ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * getToastManager, getPreferences, getExitConfigHolder and getServiceBridge all return the one
     * ApiManager wrapping the service connection.
     */
    public final ApiManager getToastManager() {
        return serviceBridge;
    }

    public final ApiManager getPreferences() {
        return serviceBridge;
    }

    public final ApiManager getExitConfigHolder() {
        return serviceBridge;
    }

    /**
     * Returns the same DialogProxy as getScheduler.
     */
    public final DialogProxy getDialogManager() {
        return dialogProxy;
    }

    /** Work started from the main thread is moved off it. */
    public final boolean shouldRunAsync() {
        // True only on the main thread. A worker thread without a looper gets null from myLooper,
        // so the result there is false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public final void setSignCallback(SignCallback signCallback) {
        // Goes through setListener, so a null callback throws instead of being stored.
        setListener(signCallback);
    }

    /** The toast is kept for ToastIntercept, which shows it (getToastShowBean). */
    public final void showToast(ToastShowBean toastShowBean) {
        this.toastShowBean = toastShowBean;
    }

    /**
     * This is the same map that getExtraMap returns; setExtraMap replaces it for both.
     */
    public final HashMap<String, String> getSessionCookies() {
        return extraMap;
    }

    public final String getToken() {
        return token;
    }

    /**
     * Unlike the Kotlin-checked setters above, this stores null as is; the field starts as "".
     */
    public final void setToken(String token) {
        this.token = token;
    }

    public final void setUnionToken(String token) {
        this.token = token;
    }

    public final String getAccessToken() {
        return token;
    }

    public final String getSdkToken() {
        return token;
    }

    public final String getOpenId() {
        return openId;
    }

    public final void setOpenId(String openId) {
        this.openId = openId;
    }

    public final String getUserId() {
        return openId;
    }

    public final String getSdkUserId() {
        return openId;
    }

    public final String getUnionId() {
        return unionId;
    }

    public final void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Returns the cached profile name, the same value as getLoginResult, not displayName.
     */
    public final String getNickName() {
        return displayNameCache;
    }

    public final void setDisplayNameCache(String displayNameCache) {
        this.displayNameCache = displayNameCache;
    }

    /**
     * Returns the URL field, whereas getRawHeadPicture and getLoginAccount return the cached
     * picture.
     */
    public final String getHeadPicture() {
        return headPictureUrl;
    }

    public final void setHeadPictureUrl(String headPictureUrl) {
        this.headPictureUrl = headPictureUrl;
    }

    public final String getRawHeadPicture() {
        return headPictureCache;
    }

    public final void setHeadPictureCache(String headPictureCache) {
        this.headPictureCache = headPictureCache;
    }

    /** The welcome dialog's avatar: the cached head picture. */
    public final String getLoginAccount() {
        return headPictureCache;
    }

    /** The welcome dialog's nick name: the cached display name. */
    public final String getLoginResult() {
        return displayNameCache;
    }

    public final void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public final HashMap<String, String> getLoginParams() {
        return loginParams;
    }

    public final HashMap<String, String> getLoginParam() {
        return loginParams;
    }

    public final void setLoginParams(HashMap<String, String> loginParams) {
        this.loginParams = loginParams;
    }

    // Logged in: the finishing flag (isFinishing, cleared by resetState on logout).
    public final void setLoginState(boolean login) {
        finishing = login;
    }

    /**
     * Any non-zero state counts as logged in; for example 2 gives true and 0 gives false.
     */
    public final void setLoginState(int state) {
        finishing = state != 0;
    }

    public final void setAccountLoggedIn(boolean login) {
        finishing = login;
    }

    public final boolean isLogin() {
        return finishing;
    }

    public final boolean isLoggedIn() {
        return finishing;
    }

    public final void setLoginDataState(int loginDataState) {
        this.loginDataState = loginDataState;
    }

    public final void setAccountSwitching(boolean accountSwitching) {
        this.accountSwitching = accountSwitching;
    }

    public final void setHostType(int hostType) {
        this.hostType = hostType;
    }

    public final boolean isLoginPrepared() {
        return loginPrepared;
    }

    public final boolean isSilentMode() {
        return silentMode;
    }

    /** The game's init mode (InitManager's setMode): mode 1 runs without the real-name step, as without heartbeats. */
    public final int getLoginMode() {
        return getMode();
    }

    public final String getCountryCode() {
        return countryCode;
    }

    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public final String getRegion() {
        return countryCode;
    }

    public final String getClientPackageName() {
        return clientPackageName;
    }

    public final void setClientPackageName(String clientPackageName) {
        this.clientPackageName = clientPackageName;
    }

    // The client's version name is the session's appVersion.
    public final String getClientVersionName() {
        return appVersion;
    }

    /**
     * Goes through setAppVersion, so a null name throws there, unlike the unchecked setters in
     * this section.
     */
    public final void setClientVersionName(String clientVersionName) {
        setAppVersion(clientVersionName);
    }

    public final String getClientVersionCode() {
        return clientVersionCode;
    }

    public final void setClientVersionCode(String clientVersionCode) {
        this.clientVersionCode = clientVersionCode;
    }

    /**
     * Both getClientVersion and getAppVersionCode return the version code string, not appVersion.
     */
    public final String getClientVersion() {
        return clientVersionCode;
    }

    public final String getAppVersionCode() {
        return clientVersionCode;
    }

    public final String getSdkVersionName() {
        return sdkVersionName;
    }

    public final void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    public final String getSdkVersionCode() {
        return sdkVersionCode;
    }

    public final void setSdkVersionCode(String sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }

    /**
     * Returns the SDK version code, not the version name.
     */
    public final String getSdkVersion() {
        return sdkVersionCode;
    }

    public final void setWindowMode(String windowMode) {
        this.windowMode = windowMode;
    }

    public final void setExtendedData(String extendedData) {
        this.extendedData = extendedData;
    }

    /**
     * Returns the report session id set through setReportSessionId.
     */
    public final String getSessionId() {
        return reportSessionId;
    }

    public final void setReportSessionId(String reportSessionId) {
        this.reportSessionId = reportSessionId;
    }

    public final void setTrackingInfo(String trackingInfo) {
        this.trackingInfo = trackingInfo;
    }

    public final String getTrackingParameter() {
        return trackingInfo;
    }

    public final String getTrackingStr() {
        return trackingInfo;
    }

    /** Set by markInitialized once the tracking info query has ended. */
    public final boolean isInitialized() {
        return initialized;
    }

    /** The session's enabled switch (on unless turned off). */
    public final boolean isReportAllowed() {
        return enabled;
    }

    public final String getRiskKey() {
        return riskKey;
    }

    public final String getRiskExtra() {
        return riskExtra;
    }

    public final String getRiskData() {
        return riskData;
    }

    /** The request body's access token (BaseApi hands it to the terminal info as accessToken): the union token. */
    public final String getCpId() {
        return token;
    }

    public final void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    public final String getSandboxToken() {
        return sandboxToken;
    }

    public final void setSanBoxToken(String sandboxToken) {
        this.sandboxToken = sandboxToken;
    }

    // The init mode (0..2) is the session state.
    public final int getMode() {
        return state;
    }

    /**
     * Writes the volatile state field, the same field that setState writes.
     */
    public final void setMode(int mode) {
        state = mode;
    }

    // Child mode is the paused flag (read as isPaused).
    public final void setChild(boolean child) {
        paused = child;
    }

    public final boolean isNeedProfile() {
        return needProfile;
    }

    public final void setNeedProfile(boolean needProfile) {
        this.needProfile = needProfile;
    }

    public final void setAdult(boolean adult) {
        this.adult = adult;
    }

    public final void setHasRealName(boolean hasRealName) {
        this.hasRealName = hasRealName;
    }

    public final void setRealNameAuthMode(int mode) {
        realNameAuthMode = mode;
    }

    public final void setRealNameState(int state) {
        realNameAuthMode = state;
    }

    public final int getRealNameState() {
        return realNameAuthMode;
    }

    public final int getCloudAuthMode() {
        return realNameAuthMode;
    }

    public final int getCloudRealNameAuthMode() {
        return realNameAuthMode;
    }

    public final int getRealAuth() {
        return realNameAuthMode;
    }

    public final void setModeFlag(boolean flag) {
        mode2IsRealName = flag;
    }

    public final boolean getMode2IsRealName() {
        return mode2IsRealName;
    }

    public final boolean hasRealNameInfo() {
        return mode2IsRealName;
    }

    public final void setMisarelSdkEnabled(boolean enabled) {
        misarelSdkSwitch = enabled;
    }

    public final boolean getMisarelSdkSwitch() {
        return misarelSdkSwitch;
    }

    public final boolean getRealNameFlag() {
        return misarelSdkSwitch;
    }

    // The remaining seconds are the addiction time, counted from the uptime of the last check
    // (kept in startTime).
    public final void setRemainSeconds(long remainSeconds) {
        this.remainSeconds = remainSeconds;
    }

    public final long getRemainSeconds() {
        return remainSeconds;
    }

    public final long getAddictionTime() {
        return remainSeconds;
    }

    /**
     * Writes startTime, which setStartTime and setConfigLoadedTime also write; the latest call
     * sets the base for the remaining time.
     */
    public final void setLastCheckTime(long uptime) {
        startTime = uptime;
    }

    public final long getStartUptime() {
        return startTime;
    }

    public final void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public final void setRealName(String realName) {
        this.realName = realName;
    }

    public final String getRealAuthHelperUrl() {
        return realAuthHelperUrl;
    }

    public final void setRealAuthHelperUrl(String realAuthHelperUrl) {
        this.realAuthHelperUrl = realAuthHelperUrl;
    }

    // welcomeHasFinished is the reset flag (read as isReset).
    public final void setWelcomeHasFinished(boolean finished) {
        reset = finished;
    }

    public final boolean getWelcomeHasFinished() {
        return reset;
    }

    /**
     * Because this writes the same reset field, setWelcomeShown(true) also makes
     * getWelcomeHasFinished and isReset return true.
     */
    public final void setWelcomeShown(boolean shown) {
        reset = shown;
    }

    public final boolean isFirstInit() {
        return firstInit;
    }

    public final void setFirstInit(boolean firstInit) {
        this.firstInit = firstInit;
    }

    public final boolean isFirstLogin() {
        return firstInit;
    }

    /**
     * Shares its field with setFirstInit; isFirstInit and isFirstLogin both read it.
     */
    public final void setAccountFirstLogin(boolean firstLogin) {
        firstInit = firstLogin;
    }

    public final boolean getHasNotifyFinished() {
        return hasNotifyFinished;
    }

    public final void setHasNotifyFinished(boolean finished) {
        hasNotifyFinished = finished;
    }

    public final boolean isNoticeFinished() {
        return hasNotifyFinished;
    }

    /**
     * Writes the field that isAccountValid and isNoticeFinished read as well.
     */
    public final void setNoticeChecked(boolean checked) {
        hasNotifyFinished = checked;
    }

    public final boolean isAccountValid() {
        return hasNotifyFinished;
    }

    public final boolean isGameUpdateCanceled() {
        return gameUpdateCanceled;
    }

    public final void setGameUpdateCanceled(boolean canceled) {
        gameUpdateCanceled = canceled;
    }

    public final void setCpuUpgradeCanceled(boolean canceled) {
        gameUpdateCanceled = canceled;
    }

    public final boolean isCpuChecked() {
        return gameUpdateCanceled;
    }

    public final boolean isBound() {
        return gameUpdateCanceled;
    }

    /** InitManager sets 0 after each init outcome, clearing the cancel flag for the next run. */
    public final void setInitState(int initState) {
        // Any non-zero value sets the cancel flag; for example, setInitState(3) makes isAutoRetry
        // return true.
        canceled = initState != 0;
    }

    public final void setRemoveAccountWelcome(boolean remove) {
        removeAccountWelcome = remove;
    }

    public final boolean hasHonorIdFinished() {
        return honorIdFinished;
    }

    public final void setHonorIdFinished(boolean finished) {
        honorIdFinished = finished;
    }

    public final boolean isForceCheck() {
        return forceCheck;
    }

    public final String getCheckedVersion() {
        return checkedVersion;
    }

    public final void setProtocolChecked(boolean checked) {
        protocolChecked = checked;
    }

    public final int getProtocolMode() {
        return protocolMode;
    }

    public final void setAuthPending(boolean pending) {
        authPending = pending;
    }

    public final void setAuthDuration(long seconds) {
        authDuration = seconds;
    }

    // The cancel flag under the intercepts' other names.
    public final void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    /**
     * Despite its name, this writes the cancel flag and leaves the startTime field untouched.
     */
    public final void startTime(boolean canceled) {
        this.canceled = canceled;
    }

    /** Marks the privacy agreement as updated (agreed or declined). */
    public final void startTime2(boolean updated) {
        privacyUpdated = updated;
    }

    /** The heartbeat frequency from the server config, kept as timeoutSeconds (default 600). */
    public final void bindPending(int frequency) {
        timeoutSeconds = frequency;
    }

    // The config brings the anti-addiction time: its load is the last check the remaining time counts from.
    public final void setConfigLoadedTime(long uptime) {
        startTime = uptime;
    }

    /**
     * Starts as "" and changes only through setGameCenterDownloadUrl, which stores any value, null
     * included.
     */
    public final String getGameCenterDownloadUrl() {
        return gameCenterDownloadUrl;
    }

    public final void setGameCenterDownloadUrl(String url) {
        gameCenterDownloadUrl = url;
    }
}
