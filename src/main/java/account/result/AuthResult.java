/*
 * Holds the outcome of a successful authorization, such as the user id, display name, access code,
 * granted scopes, tokens, expiry and error text, and moves it between processes. writeToParcel and
 * readFromParcel share one fixed field order. Granted scopes are written as a list and rebuilt
 * into a new HashSet, so equal scopes collapse to one entry. pendingScopes is neither written nor
 * read, so after parcelling it keeps only its initial empty set.
 */
package account.result;

import android.os.Parcel;
import android.os.Parcelable;

import account.request.Scope;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 帐户验证成功后可支持调用方法返回的对象
 */
public abstract class AuthResult implements Parcelable {
    public String accessCode;
    public String displayName;
    /**
     * Stays null after the no-argument constructor until readFromParcel runs; writeToParcel would
     * then throw when it copies the set into a list.
     */
    public Set<Scope> grantedScopes;
    public Set<Scope> pendingScopes = new HashSet<Scope>();
    public String idToken;
    public String sessionId;
    public String userId;
    public String tokenType;
    public long expireTime;
    public String errorMessage;

    public Set<Scope> getGrantedScopes() {
        return this.grantedScopes;
    }

    public void readFromParcel(Parcel parcel) {
        this.userId = parcel.readString();
        this.displayName = parcel.readString();
        this.accessCode = parcel.readString();
        // Always replaces any existing set rather than adding to it.
        this.grantedScopes = new HashSet<Scope>();
        List<Scope> scopeList = new ArrayList<Scope>();
        // Passing Scope's class loader lets the parcel locate Scope.CREATOR when it rebuilds each
        // list element.
        parcel.readList(scopeList, Scope.class.getClassLoader());
        this.grantedScopes.addAll(scopeList);

        this.idToken = parcel.readString();
        this.sessionId = parcel.readString();
        this.tokenType = parcel.readString();
        this.expireTime = parcel.readLong();
        this.errorMessage = parcel.readString();
    }

    public String getAccessCode() {
        return this.accessCode;
    }

    public Set<Scope> getPendingScopes() {
        // Returns a copy, so callers cannot change the internal pending set through the result.
        return new HashSet<Scope>(this.pendingScopes);
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * 实现Parcelable默认方法，用于实现跨进程传输时 {@code readFromParcel} 对应的序列化
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.displayName);
        dest.writeString(this.accessCode);
        // writeList needs a List, so the set is copied first; element order follows HashSet
        // iteration and is not stable.
        dest.writeList(new ArrayList<Scope>(this.grantedScopes));
        dest.writeString(this.idToken);
        dest.writeString(this.sessionId);
        dest.writeString(this.tokenType);
        // expireTime is the only primitive field here; its writeLong must stay at the position
        // matched by readLong.
        dest.writeLong(this.expireTime);
        dest.writeString(this.errorMessage);
    }

    /**
     * Describes the kinds of special objects contained in this Parcelable
     * instance's marshaled representation.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public AuthResult() {
    }

    /**
     * sessionId, expireTime and errorMessage keep their defaults (null, 0, null), and the
     * grantedScopes set is stored by reference.
     */
    public AuthResult(String userId, String displayName, Set<Scope> grantedScopes, String accessCode, String idToken, String tokenType) {
        this.userId = userId;
        this.displayName = displayName;
        this.grantedScopes = grantedScopes;
        this.accessCode = accessCode;
        this.idToken = idToken;
        this.tokenType = tokenType;
    }
}
