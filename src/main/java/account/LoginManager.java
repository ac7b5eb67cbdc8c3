/*
 * Turns a login-host response into Session state and builds the parameter map stored for later
 * requests. It also shows the blocking refund dialog and sends the logout request for one Session.
 * handleLoginInfo copies token, account, profile and real-name fields into the session, then calls
 * buildLoginParams, which samples locale, country, root/emulator/proxy probes, device cookie data
 * and identifiers. showErrorDialog and logout hand their work to the session's scheduler and
 * broadcast helper. The static getSession accessor lets the dialog callbacks reach the owning
 * manager's session.
 */
package account;

import app.context.AppContext;
import app.resource.ResourceIdResolver;
import app.sdk.api.util.DeviceIdentifiers;
import app.sdk.api.util.ToastUtil;
import app.sdk.util.DeviceInfo2;
import app.sdk.util.ResponseListener;
import app.sdk.util.SecurityDetector;
import app.ui.styleables.ResourceIdsString;
import event.report.ReportManager;

import com.hihonor.gamecenter.fallback.core.bean.GetLoginHostBean;
import com.hihonor.gamecenter.fallback.core.bean.GetLoginHostOutBean;
import com.hihonor.gamecenter.fallback.core.bean.GetLoginOutReq;
import com.hihonor.gamecenter.fallback.core.dialog.business.union.SingleConfirmDialog;
import com.hihonor.gamecenter.fallback.core.dialog.callback.DialogListener;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.utils.cookie.DeviceInfo;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoginManager {
    @NotNull
    public static final LoginManagerCompanion companion = new LoginManagerCompanion(null);
    /**
     * Every method reads or changes this session and the manager holds no other state, so several
     * managers built over one session share the same data.
     */
    @NotNull
    private final Session session;

    public LoginManager(@NotNull Session session) {
        Intrinsics.checkNotNullParameter(session, "session");
        this.session = session;
    }

    public static final class LoginManagerCompanion {

        private LoginManagerCompanion() {
        }

        public /* synthetic */ LoginManagerCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Builds a new map on each call, so the values reflect the device at call time. The access
     * token is stored under both "hshop_accessToken" and "union_token", and the root, emulator and
     * proxy probes are stored as the strings "true" or "false".
     */
    private final HashMap<String, String> buildLoginParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("hshop_appid", this.session.getAppId());
        hashMap.put("token_type", "GAME_UNION");
        DeviceInfo2 deviceInfo2 = DeviceInfo2.INSTANCE;
        hashMap.put("locale_MS", deviceInfo2.getLanguageTag());
        hashMap.put("hshop_accessToken", this.session.getAccessToken());
        hashMap.put("union_token", this.session.getAccessToken());
        hashMap.put("country_code", deviceInfo2.getIssueCountry());
        SecurityDetector securityDetector = SecurityDetector.INSTANCE;
        hashMap.put("root", String.valueOf(securityDetector.isRooted()));
        hashMap.put("emulator", String.valueOf(securityDetector.isEmulator()));
        // The proxy probe needs an application context, which comes from the global AppContext
        // rather than from the session.
        hashMap.put("proxy", String.valueOf(securityDetector.isProxy(AppContext.INSTANCE.getAppContext().getApplicationContext())));
        hashMap.put("deviceInfo", DeviceInfo.Companion.create(this.session).toCookieData());
        hashMap.put("aid", DeviceIdentifiers.INSTANCE.getAid());
        hashMap.put("oaid", "");
        hashMap.put("versionCode", "80016302");
        return hashMap;
    }

    /**
     * Clears only the session's dispatcher; the login fields written by handleLoginInfo stay as
     * they are.
     */
    public final void clearSession() {
        this.session.getDispatcher().clear();
    }

    /**
     * Static accessor the anonymous DialogListener uses to reach this manager's session.
     */
    public static final Session getSession(LoginManager loginManager) {
        return loginManager.session;
    }

    /**
     * Shows the session's refund dialog for errorCode and reports the user's choice. Code 7009 is
     * reported with sub type "6" and every other code with "5". The result code is held in a
     * Ref.ObjectRef because the anonymous listener can only capture effectively final locals but
     * still has to change the value.
     */
    public final void showErrorDialog(int errorCode) {
        String logSubType = errorCode == 7009 ? "6" : "5";
        Ref.ObjectRef<String> ref = new Ref.ObjectRef<>();
        ref.element = "1";
        this.session.getScheduler().showRefundDialog(errorCode, new DialogListener() {

            @Override // com.hihonor.gamecenter.fallback.core.dialog.callback.DialogListener
            public void onConfirm(@NotNull SingleConfirmDialog dialog) {
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                // Confirm resets the result to "1", asks for the game to be closed ("0") and reports after the
                // dialog is dismissed.
                ref.element = "1";
                dialog.dismissImmediately();
                LoginManager.getSession(LoginManager.this).getServiceBridge().killProcessDelayed("0");
                ReportManager.reportPopClickWithDefaults(LoginManager.getSession(LoginManager.this).getNotificationHandler(), logSubType, ref.element, null, 4, null);
            }

            @Override // com.hihonor.gamecenter.fallback.core.dialog.callback.DialogListener
            public void onCancel() {
                // Cancel records "4" and at once shows a new dialog for the same code, so the
                // dialog keeps returning until the user confirms. Each cancel is reported on its
                // own.
                ref.element = "4";
                LoginManager.this.showErrorDialog(errorCode);
                ReportManager.reportPopClickWithDefaults(LoginManager.getSession(LoginManager.this).getNotificationHandler(), logSubType, ref.element, null, 4, null);
            }

            @Override // com.hihonor.gamecenter.fallback.core.dialog.callback.DialogListener
            public void onDismiss() {
            }
        });
    }

    /**
     * Does nothing unless data carries a union token object. Missing optional values fall back to
     * defaults: country becomes "", adult and hasRealName become false, and realNameAuthMode
     * becomes 0. Example: with realInfo null, the session gets adult=false and hasRealName=false,
     * and no toast appears even on a first login.
     */
    public final void handleLoginInfo(@Nullable GetLoginHostBean.GetLoginHostInfo data) {
        boolean booleanValue;
        boolean booleanValue2;
        if ((data != null ? data.getUnionToken() : null) != null) {
            boolean z17 = false;
            // The authentication-complete toast needs both firstLogin and realInfo.hasRealName to
            // equal TRUE; through areEqual, a null Boolean counts as not TRUE.
            if (data != null ? Intrinsics.areEqual(data.getFirstLogin(), Boolean.TRUE) : false) {
                GetLoginHostBean.GetRelInfo realInfo = data.getRealInfo();
                if (realInfo != null ? Intrinsics.areEqual(realInfo.getHasRealName(), Boolean.TRUE) : false) {
                    ToastUtil.INSTANCE.showToast(ResourceIdResolver.instance.getStringId(AppContext.INSTANCE.getAppContext(), "game_sdk_honor_account_authentication_complete", ResourceIdsString.AUTHENTICATION_COMPLETE));
                }
            }
            Session session = this.session;
            GetLoginHostBean.GetUnionToken unionToken = data.getUnionToken();
            session.setUnionToken(String.valueOf(unionToken != null ? unionToken.getToken() : null));
            Session session2 = this.session;
            GetLoginHostBean.GetUnionToken unionToken2 = data.getUnionToken();
            session2.setUnionToken(String.valueOf(unionToken2 != null ? unionToken2.getToken() : null));
            this.session.setLoginState(true);
            this.session.getDispatcher().parseExitConfig();
            Session session3 = this.session;
            String country = data.getCountry();
            if (country == null) {
                country = "";
            }
            session3.setCountryCode(country);
            Session session4 = this.session;
            GetLoginHostBean.GetRelInfo realInfo2 = data.getRealInfo();
            Boolean adult;
            if (realInfo2 == null || (adult = realInfo2.isAdult()) == null) {
                booleanValue = false;
            } else {
                booleanValue = adult;
            }
            session4.setAdult(booleanValue);
            Session session5 = this.session;
            GetLoginHostBean.GetRelInfo realInfo3 = data.getRealInfo();
            Boolean hasRealName;
            if (realInfo3 == null || (hasRealName = realInfo3.getHasRealName()) == null) {
                booleanValue2 = false;
            } else {
                booleanValue2 = hasRealName;
            }
            session5.setHasRealName(booleanValue2);
            this.session.setUserAccount(String.valueOf(data.getUserAccount()));
            this.session.setDisplayName(String.valueOf(data.getDisplayName()));
            this.session.setHeadPictureUrl(String.valueOf(data.getHeadPictureURL()));
            Session session6 = this.session;
            GetLoginHostBean.GetUnionToken unionToken3 = data.getUnionToken();
            session6.setUnionId(String.valueOf(unionToken3 != null ? unionToken3.getUnionId() : null));
            // Login params are built from the session's app id and access token plus fresh device
            // probes, once per successful login.
            this.session.setLoginParams(buildLoginParams());
            Session session7 = this.session;
            Integer realNameAuthMode = data.getRealNameAuthMode();
            session7.setRealNameAuthMode(realNameAuthMode != null ? realNameAuthMode.intValue() : 0);
            // These caches may be blanked again straight away by the client-version branch below.
            this.session.setDisplayNameCache(String.valueOf(data.getDisplayName()));
            this.session.setHeadPictureCache(String.valueOf(data.getHeadPictureURL()));
            SDKLog.INSTANCE.i("sdkInit", "need profile:" + this.session.isNeedProfile());
            // When no profile is needed and the client version parses to at least 20009120, the
            // name and picture caches set above are emptied. parseInt throws NumberFormatException
            // if getClientVersion is not a decimal integer; by then every earlier session field
            // has already been written.
            if (!this.session.isNeedProfile() && Integer.parseInt(this.session.getClientVersion()) >= 20009120) {
                this.session.setDisplayNameCache("");
                this.session.setHeadPictureCache("");
                SDKLog sDKLog = SDKLog.INSTANCE;
                StringBuilder sb6 = new StringBuilder();
                sb6.append("display name:");
                CharSequence nickName = this.session.getNickName();
                if (nickName == null || nickName.length() == 0) {
                    // The logged flag is true when the nickname is null or empty.
                    z17 = true;
                }
                sb6.append(z17);
                sDKLog.i("sdkInit", sb6.toString());
            }
        }
    }

    /**
     * Sends a GetLoginOutReq through the session's broadcast helper. The listener is only
     * null-checked and both response callbacks only check their arguments, so the caller learns
     * nothing of success or failure.
     */
    public final void logout(@NotNull LogoutListener<GetLoginHostOutBean> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        GetLoginOutReq getLoginOutReq = new GetLoginOutReq();
        this.session.getBroadcastHelper().queryLoginHost(getLoginOutReq, new ResponseListener<GetLoginHostOutBean>() {

            @Override // app.sdk.util.ResponseListener
            public void onSuccess(@NotNull GetLoginHostOutBean t) {
                Intrinsics.checkNotNullParameter(t, "t");
            }

            @Override // app.sdk.util.ResponseListener
            public void onError(int code, @NotNull String message) {
                Intrinsics.checkNotNullParameter(message, "message");
            }
        });
    }

    /**
     * Has no methods; callers pass empty anonymous instances.
     */
    public interface LogoutListener<T> {
    }
}
