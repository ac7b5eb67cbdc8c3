/*
 * Describes the calling device and app for a request: maker and model strings, network type,
 * channel, OS and app versions, package name, identifiers, language, dark mode and credentials.
 * Gson serializes every field under its short @SerializedName key, and the plain getters and
 * setters only read and write them. toString builds a separate org.json form, nested under "tInfo"
 * like the BaseReqs field, and that form leaves out deviceInfo, openId and accessToken.
 */
package com.hihonor.gamecenter.fallback.core.bean.beanBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public final class TerminalInfos {

    /**
     * Gson reads and writes this under the key "hman", not "hsman".
     */
    @SerializedName("hman")
    @Expose
    @Nullable
    private String hsman;

    /**
     * Gson reads and writes this under the key "htype".
     */
    @SerializedName("htype")
    @Expose
    @Nullable
    private String hstype;

    /**
     * Primitive byte, so it is 0 until set and is always present in both JSON forms.
     */
    @SerializedName("netType")
    @Expose
    private byte networkType;

    @SerializedName("chId")
    @Expose
    @Nullable
    private String channelId;

    @SerializedName("osVer")
    @Expose
    @Nullable
    private String osVer;

    /**
     * Primitive int, so an unset version is sent as 0 rather than left out.
     */
    @SerializedName("apkVer")
    @Expose
    private int apkVersion;

    @SerializedName("pName")
    @Expose
    @Nullable
    private String packageName;

    @SerializedName("apkVerName")
    @Expose
    @Nullable
    private String apkVerName;

    @SerializedName("oaid")
    @Expose
    @Nullable
    private String oaid;

    @Expose
    @SerializedName("randomId")
    @Nullable
    private String randomId;

    @SerializedName("deviceInfo")
    @Expose
    @Nullable
    private String deviceInfo;

    @Expose
    @SerializedName("language")
    @Nullable
    private String language;

    @Expose
    @SerializedName("aid")
    @Nullable
    private String aid;

    /**
     * Primitive boolean, false by default; its accessors are isDark() and setDark().
     */
    @Expose
    @SerializedName("isDark")
    private boolean isDark;

    /**
     * The accessors for this field are getOpenid() and setOpenid(), with a lower-case "id".
     */
    @Expose
    @SerializedName("openId")
    @Nullable
    private String openId;

    /**
     * Gson includes this field, but toString does not write it.
     */
    @Expose
    @SerializedName("accessToken")
    @Nullable
    private String accessToken;

    @Nullable
    public final String getHsman() {
        return hsman;
    }

    public final void setHsman(@Nullable String hsman) {
        this.hsman = hsman;
    }

    @Nullable
    public final String getHstype() {
        return hstype;
    }

    public final void setHstype(@Nullable String hstype) {
        this.hstype = hstype;
    }

    public final byte getNetworkType() {
        return networkType;
    }

    public final void setNetworkType(byte networkType) {
        this.networkType = networkType;
    }

    @Nullable
    public final String getChannelId() {
        return channelId;
    }

    public final void setChannelId(@Nullable String channelId) {
        this.channelId = channelId;
    }

    @Nullable
    public final String getOsVer() {
        return osVer;
    }

    public final void setOsVer(@Nullable String osVer) {
        this.osVer = osVer;
    }

    public final int getApkVersion() {
        return apkVersion;
    }

    public final void setApkVersion(int apkVersion) {
        this.apkVersion = apkVersion;
    }

    @Nullable
    public final String getPackageName() {
        return packageName;
    }

    public final void setPackageName(@Nullable String packageName) {
        this.packageName = packageName;
    }

    @Nullable
    public final String getApkVerName() {
        return apkVerName;
    }

    public final void setApkVerName(@Nullable String apkVerName) {
        this.apkVerName = apkVerName;
    }

    @Nullable
    public final String getLanguage() {
        return language;
    }

    public final void setLanguage(@Nullable String language) {
        this.language = language;
    }

    public final boolean isDark() {
        return isDark;
    }

    public final void setDark(boolean isDark) {
        this.isDark = isDark;
    }

    @Nullable
    public final String getRandomId() {
        return randomId;
    }

    public final void setRandomId(@Nullable String randomId) {
        this.randomId = randomId;
    }

    @Nullable
    public final String getOaid() {
        return oaid;
    }

    public final void setOaid(@Nullable String oaid) {
        this.oaid = oaid;
    }

    @Nullable
    public final String getAid() {
        return aid;
    }

    public final void setAid(@Nullable String aid) {
        this.aid = aid;
    }

    @Nullable
    public final String getDeviceInfo() {
        return deviceInfo;
    }

    public final void setDeviceInfo(@Nullable String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Nullable
    public final String getOpenid() {
        return openId;
    }

    public final void setOpenid(@Nullable String openId) {
        this.openId = openId;
    }

    @Nullable
    public final String getAccessToken() {
        return accessToken;
    }

    public final void setAccessToken(@Nullable String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    @NotNull
    public String toString() {
        // Builds {"tInfo": {...}} with the same keys Gson uses, so both forms line up wherever
        // their fields overlap.
        JSONObject root = new JSONObject();
        JSONObject terminal = new JSONObject();
        try {
            // org.json's put with a null value removes the key, so any null string field is left
            // out of the output rather than written as null.
            terminal.put("hman", this.hsman);
            terminal.put("htype", this.hstype);
            terminal.put("netType", this.networkType);
            terminal.put("chId", this.channelId);
            terminal.put("osVer", this.osVer);
            terminal.put("apkVer", this.apkVersion);
            terminal.put("pName", this.packageName);
            terminal.put("apkVerName", this.apkVerName);
            terminal.put("language", this.language);
            terminal.put("isDark", this.isDark);
            terminal.put("randomId", this.randomId);
            terminal.put("oaid", this.oaid);
            terminal.put("aid", this.aid);
            // The nested object is added only after all fields are set, so a partly built object
            // is never attached.
            root.put("tInfo", terminal);
            String result = root.toString();
            return result;
        } catch (JSONException e) {
            // Any JSONException yields an empty string instead of propagating, so callers must
            // accept "" as the output.
            return "";
        }
    }

    public final void TerminalInfo() {
    }
}
