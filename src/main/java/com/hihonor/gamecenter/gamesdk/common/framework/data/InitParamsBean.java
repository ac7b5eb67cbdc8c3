/*
 * Carries a fixed set of initialization values across a Parcel as an immutable object whose
 * instance fields are all public and final. writeToParcel and Creator.createFromParcel must walk
 * the fields in the same order. Booleans travel as int 1 or 0 and read back as true for any
 * non-zero int, and strings may be null. isNeedProfile is the only optional tail field: the writer
 * emits it based on coreSDKVersionCode, while the reader decides from the sdkVersionCode it has
 * just read from the stream.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.utils.log.Logger2;

import java.util.Objects;

/**
 * 初始化参数
 */
public final class InitParamsBean implements Parcelable {
    public final boolean enableLog;
    public final String appId;
    // 是否展示再次登录弹框
    public final boolean showReconfirmLoginDialog;
    public final String openId;
    public final String unionToken;
    // 是否欢迎动画播放完成
    public final boolean welComeHasFinished;
    // 是否是新开局
    public final boolean isFirstInit;
    public final boolean hasNotifyFinished;
    // 是否是游戏更新取消
    public final boolean isGameUpdateCanceled;
    /**
     * Copied through the Parcel as a raw int with no range check on either side.
     */
    public final int mode;
    public final String sanBoxToken;
    public final boolean isChild;

    // 版本号为20009100 添加入参
    private static final int SDK_VERSION_CODE_MORE_FIELDS = 20009100;
    // 游戏端SDK版本
    public final int sdkVersionCode;
    /**
     * Travels only when the writer's gate and the reader's gate both pass; a reader that skips it
     * sets it to false.
     */
    public final boolean isNeedProfile;

    /**
     * Threshold for the writer side, compared with coreSDKVersionCode in writeToParcel; the reader
     * side compares sdkVersionCode with SDK_VERSION_CODE_MORE_FIELDS instead, and both thresholds
     * are 20009100.
     */
    private static final int CORE_VERSION_CODE_MORE_FIELDS = 20009100;
    /**
     * Never written to the Parcel; it only decides whether writeToParcel appends isNeedProfile,
     * and createFromParcel sets it to 80016302 on every object it builds.
     */
    public final int coreSDKVersionCode;

    /**
     * Stores each argument as given with no validation or null checks; the parameter order follows
     * the Parcel order rather than the field declaration order, with coreVersionCode added last.
     */
    public InitParamsBean(boolean enableLog, String appId, String sanBoxToken,
                          boolean showReconfirmLoginDialog, int sdkVersionCode,
                          String openId, String unionToken, boolean welComeHasFinished,
                          boolean isFirstInit, boolean hasNotifyFinished, boolean isGameUpdateCanceled,
                          int mode, boolean isChild, boolean isNeedProfile, int coreVersionCode) {
        this.enableLog = enableLog;
        this.appId = appId;
        this.sanBoxToken = sanBoxToken;
        this.showReconfirmLoginDialog = showReconfirmLoginDialog;
        this.sdkVersionCode = sdkVersionCode;
        this.openId = openId;
        this.unionToken = unionToken;
        this.welComeHasFinished = welComeHasFinished;
        this.isFirstInit = isFirstInit;
        this.hasNotifyFinished = hasNotifyFinished;
        this.isGameUpdateCanceled = isGameUpdateCanceled;
        this.mode = mode;
        this.isChild = isChild;
        this.isNeedProfile = isNeedProfile;
        this.coreSDKVersionCode = coreVersionCode;
    }

    /**
     * Compares every field including coreSDKVersionCode, so an object rebuilt by createFromParcel
     * equals the original only if the original's coreSDKVersionCode was 80016302 and the other
     * fields survived the trip.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InitParamsBean)) return false;
        InitParamsBean that = (InitParamsBean) o;
        return enableLog == that.enableLog &&
                showReconfirmLoginDialog == that.showReconfirmLoginDialog &&
                sdkVersionCode == that.sdkVersionCode &&
                welComeHasFinished == that.welComeHasFinished &&
                isFirstInit == that.isFirstInit &&
                hasNotifyFinished == that.hasNotifyFinished &&
                isGameUpdateCanceled == that.isGameUpdateCanceled &&
                mode == that.mode &&
                isChild == that.isChild &&
                isNeedProfile == that.isNeedProfile &&
                coreSDKVersionCode == that.coreSDKVersionCode &&
                Objects.equals(appId, that.appId) &&
                Objects.equals(sanBoxToken, that.sanBoxToken) &&
                Objects.equals(openId, that.openId) &&
                Objects.equals(unionToken, that.unionToken);
    }

    /**
     * Hashes the same fields equals compares, so equal objects get equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(enableLog, appId, sanBoxToken, showReconfirmLoginDialog, sdkVersionCode,
                openId, unionToken, welComeHasFinished, isFirstInit,
                hasNotifyFinished, isGameUpdateCanceled, mode, isChild, isNeedProfile, coreSDKVersionCode);
    }

    private static final String TAG = "IPB";

    /**
     * 0 tells Android the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is the wire format: each call here must line up with a read in
     * Creator.createFromParcel, and inserting or reordering a field on one side only shifts every
     * later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(enableLog ? 1 : 0);
        dest.writeString(appId);
        dest.writeString(sanBoxToken);
        dest.writeInt(showReconfirmLoginDialog ? 1 : 0);
        dest.writeInt(sdkVersionCode);
        dest.writeString(openId);
        dest.writeString(unionToken);
        dest.writeInt(welComeHasFinished ? 1 : 0);
        dest.writeInt(isFirstInit ? 1 : 0);
        dest.writeInt(hasNotifyFinished ? 1 : 0);
        dest.writeInt(isGameUpdateCanceled ? 1 : 0);
        dest.writeInt(mode);
        dest.writeInt(isChild ? 1 : 0);
        // Example: coreSDKVersionCode 20009100 appends one more int, while 20009099 stops after
        // isChild and only logs.
        if (coreSDKVersionCode >= CORE_VERSION_CODE_MORE_FIELDS) {
            dest.writeInt(isNeedProfile ? 1 : 0);
        } else {
            Logger2.INSTANCE.debug(TAG, "write no more data");
        }
    }

    /**
     * Android locates this public static CREATOR field to unparcel the type.
     */
    public static final Parcelable.Creator<InitParamsBean> CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<InitParamsBean> {
        @Override
        public InitParamsBean createFromParcel(Parcel in) {
            // Reads mirror writeToParcel one for one; any non-zero int counts as true.
            boolean enableLog = in.readInt() != 0;
            String appId = in.readString();
            String sanBoxToken = in.readString();
            boolean showReconfirmLoginDialog = in.readInt() != 0;
            int sdkVersionCode = in.readInt();
            String openId = in.readString();
            String unionToken = in.readString();
            boolean welComeHasFinished = in.readInt() != 0;
            boolean isFirstInit = in.readInt() != 0;
            boolean hasNotifyFinished = in.readInt() != 0;
            boolean isGameUpdateCanceled = in.readInt() != 0;
            int mode = in.readInt();
            boolean isChild = in.readInt() != 0;
            boolean isNeedProfile;
            // Gate uses the sdkVersionCode just read in fifth position, so that read must stay
            // ahead of this check; for example 20009100 reads the extra int, while 20009099 leaves
            // the rest of the Parcel untouched and defaults isNeedProfile to false.
            if (sdkVersionCode >= SDK_VERSION_CODE_MORE_FIELDS) {
                isNeedProfile = in.readInt() != 0;
            } else {
                Logger2.INSTANCE.debug(TAG, "read no more data");
                isNeedProfile = false;
            }
            // 读取端使用固定的核心 SDK 版本号
            return new InitParamsBean(enableLog, appId, sanBoxToken, showReconfirmLoginDialog, sdkVersionCode,
                    openId, unionToken, welComeHasFinished, isFirstInit, hasNotifyFinished, isGameUpdateCanceled,
                    mode, isChild, isNeedProfile, 80016302);
        }

        /**
         * Used by Parcel for typed arrays; every slot starts null.
         */
        @Override
        public InitParamsBean[] newArray(int size) {
            return new InitParamsBean[size];
        }
    }
}
