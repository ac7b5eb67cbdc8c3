/*
 * Carries result data across a Parcel as an immutable object whose instance fields are public and
 * final. writeToParcel and Creator.createFromParcel walk the same fixed order. remainSeconds
 * travels as a presence int followed by a long, and apiException is flattened by its own
 * writeToParcel and read back in the same slot by ApiException.CREATOR. misarelSdkSwitch and oaid
 * form an optional tail: the writer includes it based on its own sdkVersionCode, while the reader
 * decides from the process-wide sCoreSDKVersionCode set through setCoreSDKVersionCode.
 * sdkVersionCode itself is never written, and every parsed object gets 20016302.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.utils.log.Logger2;

import java.util.Objects;

/**
 * 返回的结果数据
 */
public final class ResultBean implements Parcelable {
    public final String oaid;

    // 版本号为20013100 添加入参
    private static final int SDK_VERSION_CODE_MORE_FIELDS = 20013100;
    // 游戏端SDK版本
    public final int sdkVersionCode;

    /**
     * Reader threshold, compared with sCoreSDKVersionCode; the writer instead compares
     * sdkVersionCode with 20013100.
     */
    private static final int CORE_VERSION_CODE_MORE_FIELDS = 80013100;

    public final String message;

    /**
     * Boxed so it can be null. writeToParcel encodes all three states, but a reader that skips the
     * tail yields FALSE, not null.
     */
    public final Boolean misarelSdkSwitch;

    /**
     * Nullable; written as a 0 flag when null, otherwise as a 1 flag followed by the long.
     */
    public final Long remainSeconds;

    public final int frequency;

    public final String token;

    public final boolean welComeHasFinished;

    public final boolean isFirstInit;

    public final boolean hasNotifyFinished;

    public final int cloudRealNameAuthMode;

    public final boolean mode2IsRealName;

    public final String unionId;

    public final String extendedJsonDataBean;

    public final ApiException apiException;

    public final boolean isGameUpdateCanceled;

    /**
     * Process-wide state that decides whether createFromParcel reads misarelSdkSwitch and oaid. It
     * defaults to 80016302, which is at or above 80013100, so those fields are read unless a lower
     * value is set.
     */
    private static int sCoreSDKVersionCode = 80016302;

    /**
     * Stores the arguments unchecked. apiException must be non-null if the object will be
     * parceled, because writeToParcel calls a method on it.
     */
    public ResultBean(String message, Long remainSeconds, int frequency, String token, boolean welComeHasFinished,
                      boolean isFirstInit, boolean hasNotifyFinished, boolean isGameUpdateCanceled, int cloudRealNameAuthMode,
                      boolean mode2IsRealName, String unionId, String extendedJsonDataBean, ApiException apiException,
                      Boolean misarelSdkSwitch, String oaid, int sdkVersionCode) {
        this.message = message;
        this.remainSeconds = remainSeconds;
        this.frequency = frequency;
        this.token = token;
        this.welComeHasFinished = welComeHasFinished;
        this.isFirstInit = isFirstInit;
        this.hasNotifyFinished = hasNotifyFinished;
        this.isGameUpdateCanceled = isGameUpdateCanceled;
        this.cloudRealNameAuthMode = cloudRealNameAuthMode;
        this.mode2IsRealName = mode2IsRealName;
        this.unionId = unionId;
        this.extendedJsonDataBean = extendedJsonDataBean;
        this.apiException = apiException;
        this.misarelSdkSwitch = misarelSdkSwitch;
        this.oaid = oaid;
        this.sdkVersionCode = sdkVersionCode;
    }

    /**
     * Changes a static value that every later createFromParcel call in the process reads. For
     * example, passing 80012000 makes readers stop after the ApiException data, so it must be set
     * before reading and has to agree with whether the writer emitted the tail.
     */
    public static void setCoreSDKVersionCode(int sdkVersionCode) {
        sCoreSDKVersionCode = sdkVersionCode;
    }

    /**
     * Compares every field; apiException goes through its own equals via Objects.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ResultBean)) return false;
        ResultBean that = (ResultBean) o;
        return frequency == that.frequency &&
                welComeHasFinished == that.welComeHasFinished &&
                isFirstInit == that.isFirstInit &&
                hasNotifyFinished == that.hasNotifyFinished &&
                isGameUpdateCanceled == that.isGameUpdateCanceled &&
                cloudRealNameAuthMode == that.cloudRealNameAuthMode &&
                mode2IsRealName == that.mode2IsRealName &&
                sdkVersionCode == that.sdkVersionCode &&
                Objects.equals(message, that.message) &&
                Objects.equals(remainSeconds, that.remainSeconds) &&
                Objects.equals(token, that.token) &&
                Objects.equals(unionId, that.unionId) &&
                Objects.equals(extendedJsonDataBean, that.extendedJsonDataBean) &&
                Objects.equals(apiException, that.apiException) &&
                Objects.equals(misarelSdkSwitch, that.misarelSdkSwitch) &&
                Objects.equals(oaid, that.oaid);
    }

    /**
     * Hashes the same fields equals compares.
     */
    @Override
    public int hashCode() {
        return Objects.hash(message, remainSeconds, frequency, token, welComeHasFinished, isFirstInit, hasNotifyFinished,
                isGameUpdateCanceled, cloudRealNameAuthMode, mode2IsRealName, unionId, extendedJsonDataBean, apiException,
                misarelSdkSwitch, oaid, sdkVersionCode);
    }

    private static final String TAG = "RB";

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here is the wire format and must match createFromParcel read for read; everything
     * before the tail is written with no version gate.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        // Example: null writes [0]; 120L writes [1] and then the long 120.
        if (remainSeconds == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeLong(remainSeconds);
        }
        dest.writeInt(frequency);
        dest.writeString(token);
        dest.writeInt(welComeHasFinished ? 1 : 0);
        dest.writeInt(isFirstInit ? 1 : 0);
        dest.writeInt(hasNotifyFinished ? 1 : 0);
        dest.writeInt(isGameUpdateCanceled ? 1 : 0);
        dest.writeInt(cloudRealNameAuthMode);
        dest.writeInt(mode2IsRealName ? 1 : 0);
        dest.writeString(unionId);
        dest.writeString(extendedJsonDataBean);
        // Calls through apiException, so a null value throws NullPointerException here, after the
        // earlier fields have already been written.
        apiException.writeToParcel(dest, flags);
        // Extra fields are written only from 20013100 up. misarelSdkSwitch is tri-state: null is
        // [0], true is [1, 1] and false is [1, 0]. oaid follows it.
        if (sdkVersionCode >= SDK_VERSION_CODE_MORE_FIELDS) {
            if (null == misarelSdkSwitch) {
                dest.writeInt(0);
            } else {
                dest.writeInt(1);
                dest.writeInt(misarelSdkSwitch ? 1 : 0);
            }
            // writeString accepts null, so oaid may be null on the wire.
            dest.writeString(oaid);
        } else {
            // Below 20013100 the Parcel ends after the ApiException data.
            Logger2.INSTANCE.debug(TAG, "write no more data");
        }
    }

    /**
     * Android locates this public static CREATOR field to unparcel the type.
     */
    public static final Parcelable.Creator<ResultBean> CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<ResultBean> {
        @Override
        public ResultBean createFromParcel(Parcel in) {
            String message = in.readString();
            // Inverse of the presence flag: 0 yields null, otherwise the following long is boxed.
            Long remainSeconds = in.readInt() == 0 ? null : Long.valueOf(in.readLong());
            int frequency = in.readInt();
            String token = in.readString();
            boolean welComeHasFinished = in.readInt() != 0;
            boolean isFirstInit = in.readInt() != 0;
            boolean hasNotifyFinished = in.readInt() != 0;
            boolean isGameUpdateCanceled = in.readInt() != 0;
            int cloudRealNameAuthMode = in.readInt();
            boolean mode2IsRealName = in.readInt() != 0;
            String unionId = in.readString();
            String extendedJsonDataBean = in.readString();
            // Delegates to ApiException's CREATOR, which must consume exactly what
            // apiException.writeToParcel wrote, or every later read shifts.
            ApiException apiException = ApiException.CREATOR.createFromParcel(in);
            // Stays FALSE when the tail is skipped, so a skipped tail cannot be told apart from a
            // written false.
            Boolean misarelSdkSwitchNullable = Boolean.FALSE;
            String oaidNullable;
            // Example: with the default 80016302 the tail is read; after
            // setCoreSDKVersionCode(80013099) it is skipped even if the writer included it, and
            // those bytes are left unread.
            if (sCoreSDKVersionCode >= CORE_VERSION_CODE_MORE_FIELDS) {
                int misarelSdkSwitch = in.readInt();
                // 0 means null; otherwise the next int gives the value, with non-zero meaning
                // true.
                if (misarelSdkSwitch == 0) {
                    misarelSdkSwitchNullable = null;
                } else {
                    misarelSdkSwitchNullable = in.readInt() != 0;
                }
                oaidNullable = in.readString();
            } else {
                Logger2.INSTANCE.debug(TAG, "read no more data");
                // A skipped tail gives an empty oaid rather than null.
                oaidNullable = "";
            }
            // 读取端使用固定的 SDK 版本号
            return new ResultBean(message, remainSeconds, frequency, token, welComeHasFinished, isFirstInit,
                    hasNotifyFinished, isGameUpdateCanceled, cloudRealNameAuthMode, mode2IsRealName, unionId,
                    extendedJsonDataBean, apiException, misarelSdkSwitchNullable, oaidNullable, 20016302);
        }

        /**
         * Used by Parcel for typed arrays; every slot starts null.
         */
        @Override
        public ResultBean[] newArray(int size) {
            return new ResultBean[size];
        }
    }
}
