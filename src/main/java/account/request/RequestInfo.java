/*
 * Carries a package name, app id and scope string across processes as a Parcelable. setScope
 * returns this, so a scope can be set in the same expression that creates the object. CREATOR
 * rebuilds instances through the Parcel constructor, which reads the three strings back in the
 * order writeToParcel wrote them. A field never set is written as null and read back as null.
 */
package account.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 封装部分请求参数
 */
public class RequestInfo implements Parcelable {
    private String packageName;
    private String appId;
    private String scope;

    public RequestInfo() {
    }

    /**
     * 设置获取scope参数
     */
    public RequestInfo setScope(String scope) {
        this.scope = scope;
        return this;
    }

    /**
     * 实现Parcelable默认方法，用于实现跨进程传输时 {@code writeToParcel} 对应的反序列化
     */
    public static final Parcelable.Creator<RequestInfo> CREATOR = new Parcelable.Creator<RequestInfo>() {
        @Override
        public RequestInfo createFromParcel(Parcel parcel) {
            return createRequestInfo(parcel);
        }

        @Override
        public RequestInfo[] newArray(int i) {
            return createArray(i);
        }

        private RequestInfo createRequestInfo(Parcel parcel) {
            return new RequestInfo(parcel);
        }

        private RequestInfo[] createArray(int size) {
            return new RequestInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 实现Parcelable默认方法，用于实现跨进程传输时 {@code writeToParcel} 对应的序列化
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order packageName, appId, scope is a contract with the Parcel constructor; changing
        // one side without the other shifts every field.
        dest.writeString(packageName);
        dest.writeString(appId);
        dest.writeString(scope);
    }

    /**
     * Called by CREATOR.createFromParcel and must mirror the write order exactly.
     */
    public RequestInfo(Parcel parcel) {
        packageName = parcel.readString();
        appId = parcel.readString();
        scope = parcel.readString();
    }
}
