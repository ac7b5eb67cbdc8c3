/*
 * Carries an integer error code and a message as a result status that can cross process
 * boundaries. It is Parcelable: it is written as an int and then a string, and Creator reads it
 * back in the same order. The companion builds instances from a code and fills the message from
 * err2Msg when none is given. It also exposes a shared SUCCESS_RESULT with code 0 and an empty
 * message. ICallback passes one of these with each onResult.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.parcelize.Parcelize;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Keep
@Parcelize
public final class ApiException implements Parcelable {
    private final int errorCode;
    @NotNull
    private final String message;
    @NotNull
    public static final Companion Companion = new Companion(null);
    public static final int FAIL = -1;
    public static final int SUCCESS = 0;
    public static final int CANCEL = 2;
    public static final int ARGUMENTS_INVALID = 2;
    /**
     * These four codes come from ErrorCode at class initialization instead of being fixed here, so
     * err2Msg compares against whatever values ErrorCode defines.
     */
    public static final int SERVICE_ERROR_BIND_SERVICE = ErrorCode.SERVICE_ERROR_BIND_SERVICE.getCode();
    public static final int SERVICE_ERROR_SERVICE_DISCONNECTED = ErrorCode.SERVICE_ERROR_SERVICE_DISCONNECTED.getCode();
    public static final int SERVICE_ERROR_SERVICE_TIME_OUT = ErrorCode.SERVICE_ERROR_SERVICE_TIME_OUT.getCode();
    public static final int SERVICE_ERROR_SERVICE_DEAD_DISCONNECTED = ErrorCode.SERVICE_ERROR_SERVICE_DEAD_DISCONNECTED.getCode();
    /**
     * Fixed numeric service codes. err2Msg has text for 400001, 400003 and 400004 but none for
     * 400002, which maps to an empty message.
     */
    public static final int SERVICE_ERROR_SERVICE_ARGUMENTS_INVALID = 400001;
    public static final int SERVICE_ERROR_SERVICE_DISABLED = 400002;
    public static final int SERVICE_ERROR_INTERNAL_ERROR = 400003;
    public static final int SERVICE_ERROR_PARSE_MESSAGE_BODY = 400004;
    @NotNull
    public static final ApiException SUCCESS_RESULT = new ApiException(0, "");
    public static final int SERVICE_ERROR_CHANGE_ACCOUNT_FAIL = -207001;
    @NotNull
    public static final Parcelable.Creator<ApiException> CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<ApiException> {
        @Override
        @NotNull
        public final ApiException createFromParcel(@NotNull Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads in the same order that writeToParcel writes: the int code first, then the
            // message string.
            return new ApiException(parcel.readInt(), parcel.readString());
        }

        @Override
        @NotNull
        public final ApiException[] newArray(int i) {
            return new ApiException[i];
        }
    }

    /**
     * Rejects a null message. Both fields are final, so an instance never changes after
     * construction.
     */
    public ApiException(int i, @NotNull String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.errorCode = i;
        this.message = message;
    }

    @NotNull
    public static ApiException generateApiException(int i) {
        return Companion.generateApiException(i);
    }

    @NotNull
    public static ApiException generateApiException(int i, @Nullable String str) {
        return Companion.generateApiException(i, str);
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    @NotNull
    public final String getMessage() {
        return this.message;
    }

    // Default-arguments constructor: bit 0 of the mask selects the default error code (-1).
    public ApiException(int i, String str, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this((i2 & 1) != 0 ? -1 : i, str);
    }

    @NotNull
    public String toString() {
        // For code 400003 and message "ERROR_INTERNAL_ERROR", this yields "exception
        // errorCode=400003, message=ERROR_INTERNAL_ERROR".
        StringBuilder builder = new StringBuilder("exception errorCode=");
        builder.append(this.errorCode);
        builder.append(", message=");
        builder.append(this.message);
        return builder.toString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written, so no content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        // This order must match Creator.createFromParcel. Changing or adding a field on only one
        // side would misread every later value.
        out.writeInt(this.errorCode);
        out.writeString(this.message);
    }

    public static final class Companion {
        private Companion() {
        }

        private final String err2Msg(int i) {
            // Compares the code against each known service constant in turn and returns the first
            // match's label. Any other code, including 0, -1 and -207001, gets an empty string.
            // For example, 400004 gives "SERVICE_ERROR_PARSE_MESSAGE_BODY".
            return i == ApiException.SERVICE_ERROR_BIND_SERVICE ? "ERROR_BIND_SERVICE" : i == ApiException.SERVICE_ERROR_SERVICE_DISCONNECTED ? "ERROR_SERVICE_DISCONNECTED" : i == ApiException.SERVICE_ERROR_SERVICE_TIME_OUT ? "ERROR_SERVICE_TIME_OUT" : i == ApiException.SERVICE_ERROR_SERVICE_ARGUMENTS_INVALID ? "ERROR_SERVICE_ARGUMENTS_INVALID" : i == ApiException.SERVICE_ERROR_INTERNAL_ERROR ? "ERROR_INTERNAL_ERROR" : i == ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY ? "SERVICE_ERROR_PARSE_MESSAGE_BODY" : i == ApiException.SERVICE_ERROR_SERVICE_DEAD_DISCONNECTED ? "SERVICE_ERROR_SERVICE_DEAD_DISCONNECTED" : "";
        }

        @NotNull
        public final ApiException generateApiException(int i) {
            return new ApiException(i, err2Msg(i));
        }

        @NotNull
        public final ApiException generateApiException(int i, @Nullable String str) {
            // A null message falls back to the err2Msg label, so generateApiException(400001,
            // null) carries "ERROR_SERVICE_ARGUMENTS_INVALID". A non-null message, even an empty
            // one, is used as given.
            return str == null ? generateApiException(i) : new ApiException(i, str);
        }

        @NotNull
        public final ApiException getSUCCESS_RESULT() {
            return ApiException.SUCCESS_RESULT;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
