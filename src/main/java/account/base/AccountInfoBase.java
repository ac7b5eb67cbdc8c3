/*
 * Holds the shared account profile data that concrete account types pass through the single
 * constructor: scope and request lists, identity strings, consent and verification flags, locale
 * and avatar URL. Read accessors return the stored values directly. writeToParcel writes only the
 * scopes list and then the requests list; none of the other fields are written to the parcel.
 * containsSameItems compares two lists by size and element membership.
 */
package account.base;

import android.os.Parcel;
import android.os.Parcelable;

import account.request.RequestInfo;
import account.request.Scope;
import common.api.Response.AccountResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 帐户信息公用数据模型
 */
public abstract class AccountInfoBase implements Parcelable, AccountResponse {
    protected boolean allowPush;
    protected boolean agreed;
    protected String avatarUrl;
    protected boolean forceLogin;
    protected boolean emailVerified;
    protected boolean phoneVerified;
    protected String locale;
    /**
     * Built once when the class is initialised, through the chained setScope call, so every
     * subclass shares this same RequestInfo instance.
     */
    public static final RequestInfo CONTACT_SCOPE_UNUSED = new RequestInfo().setScope("com.hihonor.account.getUID");
    public static final Scope PROFILE_SCOPE = new Scope("profile");
    public static final Scope EMAIL_SCOPE = new Scope("email");
    public static final Scope OPENID_SCOPE = new Scope("openid");
    /**
     * The constructor stores the caller's list reference without copying it, and getScopes hands
     * back that same list, so changes made through either are seen by both.
     */
    public final ArrayList<Scope> scopes;
    public ArrayList<RequestInfo> requests;
    /**
     * These empty defaults never survive construction, because the only constructor assigns
     * whatever it is given, including null.
     */
    protected String uid = "";
    protected String userName = "";
    protected String nickname = "";

    /**
     * 判断两个列表是否包含相同的元素
     */
    public <T> boolean containsSameItems(ArrayList<T> scope1, ArrayList<T> scope2) {
        // Returns true when both arguments are the same reference, including both null; if only
        // one is null, the following size() call throws NullPointerException.
        if (scope1 == scope2) {
            return true;
        }
        if (scope1.size() != scope2.size()) {
            return false;
        }
        // Duplicates are not counted: [a, a, b] against [a, b, b] passes the size check (3 = 3),
        // and containsAll finds a and b, so the result is true.
        return scope1.containsAll(scope2);
    }

    public List<Scope> getScopes() {
        return scopes;
    }

    public List<RequestInfo> getRequests() {
        return requests;
    }

    public AccountInfoBase(ArrayList<Scope> scopes, ArrayList<RequestInfo> requests, String uid, String userName, String nickname, boolean allowPush, boolean agreed, boolean forceLogin, boolean emailVerified, boolean phoneVerified, String locale, String avatarUrl) {
        this.scopes = scopes;
        this.requests = requests;
        this.uid = uid;
        this.userName = userName;
        this.nickname = nickname;
        this.allowPush = allowPush;
        this.agreed = agreed;
        this.forceLogin = forceLogin;
        this.emailVerified = emailVerified;
        this.phoneVerified = phoneVerified;
        this.locale = locale;
        this.avatarUrl = avatarUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public boolean isPhoneVerified() {
        return phoneVerified;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 实现Parcelable默认方法，用于实现跨进程传输时 {@code writeToParcel} 对应的序列化
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any reader must take the scopes list first and then the requests list, in this order.
        dest.writeList(this.scopes);
        dest.writeList(this.requests);
    }
}
