/*
 * Process-wide holder of SDK settings kept in static fields with plain getters and setters, so
 * most values last only for the life of the process. The open ID and union token are the
 * exceptions. Their accessors go through PrefDelegate, which stores them in SharedPreferences
 * under the keys "open_id" and "union_token" of the default file, so they survive restarts.
 * Because those delegates are created in the static initializer, the first use of this class needs
 * the application context already set in AppContextHolder.
 */
package sdk.helper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SdkConfig {
    private static boolean enabled;
    
    @Nullable
    private static String token;
    
    @Nullable
    private static String accountId;
    
    private static boolean debugMode;
    
    private static boolean autoLogin;
    
    private static boolean reportEnabled;
    
    private static boolean verified;
    
    private static int retryCount;
    
    private static boolean paused;
    
    /**
     * Property references handed to the delegates, index 0 for the open ID and index 1 for the
     * union token; PrefDelegate only checks them for null.
     */
    static final KProperty<Object>[] propertyDelegates;
    
    @NotNull
    public static final SdkConfig INSTANCE;
    
    @NotNull
    private static final PrefDelegate openIdStore;
    
    @NotNull
    private static final PrefDelegate unionTokenStore;
    
    /**
     * deviceId, gameId and serverUrl start empty, and their setters reject null through the Kotlin
     * parameter check.
     */
    @NotNull
    private static String deviceId;
    
    /**
     * Starts at 600, computed as 10 * 60 in the static initializer.
     */
    private static int timeout;
    
    /**
     * Starts true, while the other boolean flags start false and retryCount starts at 0.
     */
    private static boolean tipsEnabled;
    
    @NotNull
    private static String gameId;
    
    @NotNull
    private static String serverUrl;
    
    private SdkConfig() {
        super();
    }
    
    public final boolean getReportEnabled() {
        return reportEnabled;
    }
    
    public final boolean getVerified() {
        return verified;
    }
    
    public final int getRetryCount() {
        return retryCount;
    }
    
    public final boolean getPaused() {
        return paused;
    }
    
    @NotNull
    public final String getGameId() {
        return gameId;
    }
    
    @NotNull
    public final String getServerUrl() {
        return serverUrl;
    }
    
    @NotNull
    public final String getOpenId() {
        // Reads SharedPreferences on every call and returns "" until a value has been stored.
        return (String)openIdStore.getValue(this, propertyDelegates[0]);
    }
    
    public final void setTimeout(final int timeout) {
        this.timeout = timeout;
    }
    
    public final void setOpenId(@NotNull final String s) {
        Intrinsics.checkNotNullParameter((Object)s, "<set-?>");
        // Written with apply, so the next getOpenId sees the new value at once, even before it
        // reaches disk.
        openIdStore.setValue(this, propertyDelegates[0], (Object)s);
    }
    
    public final void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
    
    @NotNull
    public final String getUnionToken() {
        return (String)unionTokenStore.getValue(this, propertyDelegates[1]);
    }
    
    public final void setRetryCount(final int retryCount) {
        this.retryCount = retryCount;
    }
    
    public final void setUnionToken(@NotNull final String s) {
        Intrinsics.checkNotNullParameter((Object)s, "<set-?>");
        unionTokenStore.setValue(this, propertyDelegates[1], (Object)s);
    }
    
    public final void setDebugMode(final boolean debugMode) {
        this.debugMode = debugMode;
    }
    
    @NotNull
    public final String getDeviceId() {
        return deviceId;
    }
    
    public final void setDeviceId(@NotNull final String s) {
        Intrinsics.checkNotNullParameter((Object)s, "<set-?>");
        deviceId = s;
    }
    
    public final void setTipsEnabled(final boolean tipsEnabled) {
        this.tipsEnabled = tipsEnabled;
    }
    
    public final void setToken(@Nullable final String token) {
        this.token = token;
    }
    
    public final void setAutoLogin(final boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
    
    public final boolean getEnabled() {
        return enabled;
    }
    
    public final int getTimeout() {
        return timeout;
    }
    
    public final void setAccountId(@Nullable final String accountId) {
        this.accountId = accountId;
    }
    
    public final void setReportEnabled(final boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }
    
    @Nullable
    public final String getToken() {
        return this.token;
    }
    
    public final void setGameId(@NotNull final String s) {
        Intrinsics.checkNotNullParameter((Object)s, "<set-?>");
        gameId = s;
    }
    
    public final void setVerified(final boolean verified) {
        this.verified = verified;
    }
    
    @Nullable
    public final String getAccountId() {
        return this.accountId;
    }
    
    public final void setServerUrl(@NotNull final String s) {
        Intrinsics.checkNotNullParameter((Object)s, "<set-?>");
        serverUrl = s;
    }
    
    public final void setPaused(final boolean paused) {
        this.paused = paused;
    }
    
    public final boolean getDebugMode() {
        return debugMode;
    }
    
    public final boolean getTipsEnabled() {
        return tipsEnabled;
    }
    
    public final boolean getAutoLogin() {
        return autoLogin;
    }
    
    static {
        // propertyDelegates is built before the stores so that the accessors always find both
        // entries. Creating openIdStore and unionTokenStore here is what opens the preferences
        // file.
        propertyDelegates = new KProperty[] { Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkConfig.class, "encryptedOpenId", "getEncryptedOpenId()Ljava/lang/String;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkConfig.class, "encryptedUnionToken", "getEncryptedUnionToken()Ljava/lang/String;", 0)) };
        INSTANCE = new SdkConfig();
        openIdStore = new PrefDelegate<String>("open_id", "");
        unionTokenStore = new PrefDelegate<String>("union_token", "");
        deviceId = "";
        timeout = 10 * 60;
        tipsEnabled = true;
        gameId = "";
        serverUrl = "";
    }
}
