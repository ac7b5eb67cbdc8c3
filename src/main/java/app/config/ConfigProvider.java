/*
 * Caches the sections of config responses and serves each one to callers through a DataListener.
 * The three updateFrom methods store different subsets of a ConfigLoginResp. updateFromConfigLogin
 * and updateFromConfigRefresh then run applySysConfig, which walks the system config entries by
 * name and copies recognised values into fields here or into the session. The getters answer
 * synchronously from the cached fields and fail with 107008 when a section is absent.
 * parseExitConfig reads the exit config captured by that parsing, so it only has an effect after a
 * system config with a non-empty exit_config_v2 entry has been applied.
 */
package app.config;

import android.os.SystemClock;
import android.text.TextUtils;

import app.exit.ExitHandler;

import com.hihonor.gamecenter.fallback.core.bean.ConfigLoginResp;
import com.hihonor.gamecenter.fallback.core.bean.GetActivitiesConfigResp;
import com.hihonor.gamecenter.fallback.core.bean.GetAnnouncementConfigResp;
import com.hihonor.gamecenter.fallback.core.bean.GetAppsUpdateResp;
import com.hihonor.gamecenter.fallback.core.bean.GetLoginHostBean;
import com.hihonor.gamecenter.fallback.core.bean.GetRemainSeBean;
import com.hihonor.gamecenter.fallback.core.bean.LoginRealNameActivityConfig;
import com.hihonor.gamecenter.fallback.core.bean.QuerySignByUdidResp;
import com.hihonor.gamecenter.fallback.core.bean.QuerySignByUidResp;
import com.hihonor.gamecenter.fallback.core.bean.SysConfigResp;
import com.hihonor.gamecenter.fallback.core.bean.UnionPluginSysConfig;
import com.hihonor.gamecenter.fallback.core.bean.UnionPluginSysConfigValue;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class ConfigProvider {
    private final Session session;

    public ConfigProvider(@NotNull Session session) {
        this.session = session;
    }

    /**
     * These response sections stay null until an update stores them. An update can also set one
     * back to null when its response lacks that section.
     */
    @Nullable private GetActivitiesConfigResp activityConfig;
    @Nullable private GetAnnouncementConfigResp announcementConfig;
    @Nullable private GetRemainSeBean antiAddictionData;
    @Nullable private GetAppsUpdateResp appUpdateConfig;
    @Nullable private GetLoginHostBean loginData;
    @Nullable private QuerySignByUdidResp touristAmsCheck;
    @Nullable private QuerySignByUidResp userAmsCheck;
    @Nullable private SysConfigResp sysConfig;

    /**
     * 从 sysConfig parseSysConfig 里 realauth_popups_config
     */
    @Nullable private LoginRealNameActivityConfig realNameActivityConfig;//实名认证弹窗内容

    /**
     * 从 sysConfig parseSysConfig 里 sdk_h5_activity_config
     */
    @Nullable private UnionPluginSysConfigValue h5ActivityConfig;//H5活动信息

    /**
     * 从 sysConfig parseSysConfig 里 heartbeat_frequency
     */
    private int heartbeatFrequency = 10*60;

    /**
     * Holds the raw JSON text of the exit_config_v2 entry. It stays empty until a non-empty entry
     * is parsed, and parseExitConfig does nothing while it is empty.
     */
    private String exitConfig = "";

    /**
     * 从 sysConfig parseSysConfig 里 debug_error_code
     * 不为-1, 表示是沙箱环境
     */
    private int sandboxErrorCode = -1;

    private final String logTag = "ConfigProvider";

    /**
     * Entries are matched by name, and unknown names are ignored. An entry with an empty value is
     * only logged, which leaves the earlier value in place. Nothing is reset before the loop, so a
     * value set by one applied system config persists through later ones that omit or blank that
     * entry.
     */
    private void parseSysConfig(@NotNull SysConfigResp sysConfig) {
        boolean isEmpty = false;
        List<UnionPluginSysConfig> data = sysConfig.getData();
        if (data != null && data.size() > 0) {
            for (UnionPluginSysConfig config : data) {
                switch (config.getName()) {
                    case "real_auth_helper_url":
                        if (TextUtils.isEmpty(config.getValue())) {
                            isEmpty = true;
                        } else {
                            isEmpty = false;
                        }

                        if (!isEmpty) {
                            if (config.getValue() != null) {
                                session.setRealAuthHelperUrl(config.getValue());
                            }
                        } else {
                            SDKLog.INSTANCE.i(logTag, "real auth helper url is null");
                        }
                        break;
                    case "realauth_popups_config":
                        if (TextUtils.isEmpty(config.getValue())) {
                            isEmpty = true;
                        } else {
                            isEmpty = false;
                        }

                        if (!isEmpty) {

                            try {
                                // If parsing throws, the error is logged and
                                // realNameActivityConfig keeps its earlier value.
                                realNameActivityConfig = JsonUtil.INSTANCE.jsonToBean(config.getValue(), LoginRealNameActivityConfig.class);
                            } catch (Throwable e) {
                                SDKLog.INSTANCE.e(logTag, e.getMessage());
                            }
                        } else {
                            SDKLog.INSTANCE.i(logTag, "real auth config is null");
                        }
                        break;
                    case "misarel_sdk_switch":
                        if (TextUtils.isEmpty(config.getValue())) {
                            isEmpty = true;
                        } else {
                            isEmpty = false;
                        }

                        if (!isEmpty) {
                            if (config.getValue() != null) {
                                // Only the exact text "open" enables the switch. Any other
                                // non-empty value, such as "close" or "Open", disables it.
                                session.setMisarelSdkEnabled(config.getValue().equals("open"));
                                SDKLog.INSTANCE.i(logTag, "misarel switch is " + config.getValue());
                            }
                        } else {
                            SDKLog.INSTANCE.i(logTag, "misarel switch is null");
                        }
                        break;
                    case "game_center_download_url":
                        if (TextUtils.isEmpty(config.getValue())){
                            isEmpty = true;
                        }else {
                            isEmpty = false;
                        }
                        if (!isEmpty){
                            String url = config.getValue();
                            if (url != null){
                                session.setGameCenterDownloadUrl(url);
                            }
                        }else{
                            SDKLog.INSTANCE.i(logTag, "game center url is null");
                        }
                        break;
                    case "exit_config_v2":
                        if (TextUtils.isEmpty(config.getValue())) {
                            isEmpty = true;
                        } else {
                            isEmpty = false;
                        }
                        if (!isEmpty) {
                            String value = config.getValue();
                            if (value != null) {
                                // The value is stored raw; its materials only reach the exit
                                // handler later, through parseExitConfig.
                                exitConfig = value;
                            }
                        } else {
                            SDKLog.INSTANCE.i(logTag, "core exit config is null");
                        }
                        break;
                    case "sdk_h5_activity_config":
                        // The value counts as empty when it is null or has length zero, the same
                        // test TextUtils.isEmpty makes in the other cases.
                        isEmpty = !(config.getValue() != null && config.getValue().length() != 0);
                        if (!isEmpty) {
                            UnionPluginSysConfigValue h5Config = JsonUtil.INSTANCE.jsonToBean(config.getValue(), UnionPluginSysConfigValue.class);
                            // A parsed config is kept only if getDownUrl is non-empty. A null
                            // result, or one without that URL, leaves the previous
                            // h5ActivityConfig.
                            isEmpty = h5Config == null || TextUtils.isEmpty(h5Config.getDownUrl());
                            if (!isEmpty) {
                                this.h5ActivityConfig = h5Config;
                            } else {
                                SDKLog.INSTANCE.i(logTag, "sdk h5 downUrl is null");
                            }
                        } else {
                            SDKLog.INSTANCE.i(logTag, "sdk h5 config is null");
                        }
                        break;
                    case "debug_error_code":
                        if (TextUtils.isEmpty(config.getValue())) {
                            isEmpty = true;
                        } else {
                            isEmpty = false;
                        }

                        if (!isEmpty) {
                            if (config.getValue() != null) {
                                // A value of "0" leaves sandboxErrorCode unchanged. Any other
                                // value is parsed, so "5" stores 5, while text that is not an
                                // integer throws, is logged and changes nothing.
                                if (!config.getValue().equals("0")) {

                                    try {
                                        sandboxErrorCode = Integer.parseInt(config.getValue());
                                    } catch (Throwable e) {
                                        SDKLog.INSTANCE.e(logTag, e.getMessage());
                                    }
                                } else SDKLog.INSTANCE.i(logTag, "sandbox config value:0");
                            }
                        } else {
                            SDKLog.INSTANCE.i(logTag, "sandbox config is null");
                        }
                        break;
                    case "exit_control_today_reminder":
                        if (TextUtils.isEmpty(config.getValue())) {
                            isEmpty = true;
                        } else {
                            isEmpty = false;
                        }
                        if (!isEmpty){
                            String value = config.getValue();
                            if (value != null){
                                try {
                                    // Boolean.parseBoolean returns true only for "true" in any
                                    // letter case, so "yes" or "1" turns the reminder off.
                                    session.getStatsCollector().setReminderOpen(Boolean.parseBoolean(value));
                                }catch (Throwable e){
                                    SDKLog.INSTANCE.e(logTag, e.getMessage());
                                }
                            }
                        }else {
                            SDKLog.INSTANCE.i(logTag, "game exit control is null");
                        }

                        break;
                    case "heartbeat_frequency":
                        if (TextUtils.isEmpty(config.getValue())){
                            isEmpty = true;
                        }else {
                            isEmpty = false;
                        }
                        if (!isEmpty){
                            try {
                                // A parsable value replaces the default of 10*60 = 600; for
                                // example, "300" gives 300. An unparsable value is logged and
                                // keeps the current frequency.
                                heartbeatFrequency = config.getValue() != null ? Integer.parseInt(config.getValue()) : 600;
                            }catch (Throwable e){
                                SDKLog.INSTANCE.e(logTag, e.getMessage());
                            }
                        }else {
                            SDKLog.INSTANCE.i(logTag, "core heart frequency is null");
                        }
                        break;
                }
            }
        }
    }

    public void applySysConfig(){
        // Parsing runs only for a stored system config whose response reports success. A failed
        // one leaves every value from earlier parses untouched.
        if (sysConfig != null){
            boolean success = sysConfig.isSuccess();
            if (success){
                parseSysConfig(sysConfig);
            }
        }
    }

    /**
     * Replaces all eight sections from a full login config response, setting null for any the
     * response lacks. It then records the load time and parses the system config.
     */
    public void updateFromConfigLogin(@NotNull ConfigLoginResp t) {
        activityConfig = t.getActivity();
        announcementConfig = t.getAnnouncement();
        antiAddictionData = t.getAntiAddictionData();
        appUpdateConfig = t.getAppUpdate();
        loginData = t.getLoginData();
        touristAmsCheck = t.getTouristAmsCheck();
        userAmsCheck = t.getUserAmsCheck();
        sysConfig = t.getSysConfig();
        // SystemClock.uptimeMillis counts milliseconds since boot and stops during deep sleep, so
        // this stamp measures device uptime rather than wall-clock time.
        session.setConfigLoadedTime(SystemClock.uptimeMillis());
        // This call must come after the sysConfig assignment above, so that the new response is
        // the one parsed.
        applySysConfig();
    }

    /**
     * Drops the login data once the login has handled it, so the next login asks for it again; the
     * other sections stay for the chain's later steps.
     */
    public void clear() {
        loginData = null;
    }

    /**
     * Calls back synchronously with one of three answers. It fails with 107008 when no activity
     * section is cached, and with the section's own code and message when the section reports
     * failure. Otherwise it succeeds with the cached object.
     */
    public void getActivitiesConfig(@NotNull DataListener<GetActivitiesConfigResp> configListener){
        GetActivitiesConfigResp b1 = activityConfig;
        if (b1 != null){
            if (b1.isSuccess()){
                configListener.onSuccess(b1);
            }else {
                configListener.onFailure(b1.getErrorCode(), b1.getErrorMessage());
            }
        }else {
            configListener.onFailure(107008, "config data is empty");
        }
    }

    /**
     * Reads the materials string from the stored JSON; optString gives an empty string when that
     * key is absent. The string is passed with the session to the exit handler the session
     * returns. Malformed JSON, or anything the handler throws, is caught and logged.
     */
    public void parseExitConfig(){
        boolean success = exitConfig.length() > 0;
        if (success){
            try {
                String materials = new JSONObject(exitConfig).optString("materials");
                ExitHandler exitHandler = session.getStatsCollector();
                exitHandler.handleExitConfigMaterials(session, materials);
            }catch (Throwable e){
                SDKLog.INSTANCE.e(logTag, "parse exitConfig failed:"+e.getMessage());
            }
        }
    }

    /**
     * Updates only the announcement, app update, tourist check and system config sections.
     * Activity, anti-addiction, login data and user check values from the last login stay as they
     * were, and the load time is not changed.
     */
    public void updateFromConfigRefresh(@NotNull ConfigLoginResp t) {
        announcementConfig = t.getAnnouncement();
        appUpdateConfig = t.getAppUpdate();
        touristAmsCheck = t.getTouristAmsCheck();
        sysConfig = t.getSysConfig();
        applySysConfig();
    }

    /**
     * Gives the same three-way answer as getActivitiesConfig, for the announcement section.
     */
    public void getAnnouncementConfig(@NotNull DataListener<GetAnnouncementConfigResp> configListener){
        GetAnnouncementConfigResp b1 = announcementConfig;
        if (b1 != null){
            if (b1.isSuccess()){
                configListener.onSuccess(b1);
            }else {
                configListener.onFailure(b1.getErrorCode(), b1.getErrorMessage());
            }
        }else {
            configListener.onFailure(107008, "config data is empty");
        }
    }

    /**
     * Stores the four user-specific sections from a login data response and stamps the load time.
     * It leaves the system config alone and does not run applySysConfig, so the announcement, app
     * update and tourist sections also stay.
     */
    public void updateFromLoginConfig(@NotNull ConfigLoginResp t) {
        activityConfig = t.getActivity();
        antiAddictionData = t.getAntiAddictionData();
        loginData = t.getLoginData();
        userAmsCheck = t.getUserAmsCheck();
        session.setConfigLoadedTime(SystemClock.uptimeMillis());
    }

    /**
     * Gives the same three-way answer as getActivitiesConfig, for the anti-addiction section.
     */
    public void getAntiAddictionData(@NotNull DataListener<GetRemainSeBean> configListener){
        GetRemainSeBean b1 = antiAddictionData;
        if (b1 != null){
            if (b1.isSuccess()){
                configListener.onSuccess(b1);
            }else {
                configListener.onFailure(b1.getErrorCode(), b1.getErrorMessage());
            }
        }else {
            configListener.onFailure(107008, "config data is empty");
        }
    }

    /**
     * Gives the same three-way answer as getActivitiesConfig, for the app update section.
     */
    public void getAppUpdateConfig(@NotNull DataListener<GetAppsUpdateResp> configListener){
        GetAppsUpdateResp b1 = appUpdateConfig;
        if (b1 != null){
            if (b1.isSuccess()){
                configListener.onSuccess(b1);
            }else {
                configListener.onFailure(b1.getErrorCode(), b1.getErrorMessage());
            }
        }else {
            configListener.onFailure(107008, "config data is empty");
        }
    }

    /**
     * Gives the same three-way answer as getActivitiesConfig; it fails with 107008 once clear()
     * has dropped the login data.
     */
    public void getLoginData(@NotNull DataListener<GetLoginHostBean> configListener){
        GetLoginHostBean b1 = loginData;
        if (b1 != null){
            if (b1.isSuccess()){
                configListener.onSuccess(b1);
            }else {
                configListener.onFailure(b1.getErrorCode(), b1.getErrorMessage());
            }
        }else {
            configListener.onFailure(107008, "config data is empty");
        }
    }

    /**
     * Gives the same three-way answer as getActivitiesConfig, for the tourist check section.
     */
    public void getTouristAmsCheck(@NotNull DataListener<QuerySignByUdidResp> configListener){
        QuerySignByUdidResp b1 = touristAmsCheck;
        if (b1 != null){
            if (b1.isSuccess()){
                configListener.onSuccess(b1);
            }else {
                configListener.onFailure(b1.getErrorCode(), b1.getErrorMessage());
            }
        }else {
            configListener.onFailure(107008, "config data is empty");
        }
    }

    /**
     * Gives the same three-way answer as getActivitiesConfig, for the user check section.
     */
    public void getUserAmsCheck(@NotNull DataListener<QuerySignByUidResp> configListener){
        QuerySignByUidResp b1 = userAmsCheck;
        if (b1 != null){
            if (b1.isSuccess()){
                configListener.onSuccess(b1);
            }else {
                configListener.onFailure(b1.getErrorCode(), b1.getErrorMessage());
            }
        }else {
            configListener.onFailure(107008, "config data is empty");
        }
    }

    /**
     * There is no isSuccess check here. The value is only stored once parseSysConfig has found a
     * non-empty download URL, so its presence alone counts as success.
     */
    public void getH5ActivityConfig(@NotNull DataListener<UnionPluginSysConfigValue> configListener){
        UnionPluginSysConfigValue b1 = h5ActivityConfig;
        if (b1 != null){
            configListener.onSuccess(b1);
        }else {
            configListener.onFailure(107008, "config data is empty");
        }
    }

    /**
     * Always succeeds, and returns 600 until a system config supplies heartbeat_frequency.
     */
    public void getHeartbeatFrequency(@NotNull DataListener<Integer> configListener){
        configListener.onSuccess(heartbeatFrequency);
    }

    /**
     * A value of -1 means no debug_error_code was stored, and it is reported as a failure with
     * code -1 and an empty message. Any other stored value is a success.
     */
    public void getSandboxErrorCode(@NotNull DataListener<Integer> configListener){
        int b1 = sandboxErrorCode;
        if (b1 != -1) configListener.onSuccess(b1);
        else {
            configListener.onFailure(sandboxErrorCode, "");
        }
    }

    /**
     * The value is present only after a realauth_popups_config entry has been parsed; otherwise
     * the call fails with 107008.
     */
    public void getRealNameActivityConfig(@NotNull DataListener<LoginRealNameActivityConfig> configListener) {
        LoginRealNameActivityConfig b1 = realNameActivityConfig;
        if (b1 != null) configListener.onSuccess(b1);
        else configListener.onFailure(107008, "config data is empty");
    }
}
