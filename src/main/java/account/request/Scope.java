/*
 * Wraps one permission string as a Parcelable value whose equality and hash follow that string, so
 * equal scopes collapse in HashSets and match in containsAll. A scope with a null value equals
 * only itself and hashes by identity, keeping equals and hashCode consistent. CREATOR rebuilds
 * scopes by reading the single string written by writeToParcel.
 */
package account.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 跟应用读取的授权权限有关，用来存放要请求的权限
 */
public class Scope implements Parcelable {
    private String value = null;

    public Scope() {
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof Scope) {
            // The instanceof test also accepts subclasses. A null value never matches, so two
            // separate new Scope(null) objects are not equal.
            return this.value != null && this.value.equals(((Scope) o).value);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Falls back to the identity hash when the value is null, matching the identity-only
        // equality above for that case.
        return this.value == null ? super.hashCode() : this.value.hashCode();
    }

    @Override
    public final String toString() {
        // Returns the raw value, so the result is null for a scope built with no value.
        return this.value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
    }

    protected Scope(Parcel parcel) {
        value = parcel.readString();
    }

    public Scope(String value) {
        this.value = value;
    }

    public static final Creator<Scope> CREATOR = new Creator<Scope>() {
        /**
         * 从parcel创建一个对象
         */
        @Override
        public Scope createFromParcel(Parcel parcel) {
            return createScope(parcel);
        }

        /**
         * 创建一个数组
         */
        @Override
        public Scope[] newArray(int i) {
            return createArray(i);
        }

        /**
         * 从parcel读出数据
         */
        private Scope createScope(Parcel parcel) {
            return new Scope(parcel);
        }

        /**
         * 创建长度为size的数组
         */
        private Scope[] createArray(int size) {
            return new Scope[size];
        }
    };
}
