// Stand-in for the account app's sign-in SDK (the account service is another app, not here). The signed-in
// account is the secure setting "honor_account_open_id" (none without it); each sign-in issues a new
// authorization code, which the account server redeems once for the account it was issued to (redeem). Tasks
// complete at once and hand their outcome to the listeners.
package com.hihonor.cloudservice.support.account;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.cloudservice.common.ApiException;
import com.hihonor.cloudservice.support.account.c.a_2;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class HonorIdSignInManager {
    public static final String ACCOUNT_SETTING = "honor_account_open_id";
    /** The stand-in's status for a sign-in with no account on the device. */
    public static final int STATUS_NOT_SIGNED_IN = 31;
    private static final Map<String, String> ISSUED_CODES = new ConcurrentHashMap<>();

    private HonorIdSignInManager() {
    }

    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(account(context));
    }

    public static Service getService(Context context, Params params) {
        return new Service(context, params);
    }

    /** The account server's check of an authorization code: the open id it was issued to, once; else null. */
    public static String redeem(String authorizationCode) {
        return authorizationCode == null ? null : ISSUED_CODES.remove(authorizationCode);
    }

    static String account(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), ACCOUNT_SETTING);
    }

    /** What a sign-in asks for: the app and the scopes it wants. */
    public static final class Params {
        public final String appId;
        public final String[] scopes;

        public Params(String appId, String... scopes) {
            this.appId = appId;
            this.scopes = scopes;
        }
    }

    public static final class Service {
        private final Context context;
        private final Params params;

        Service(Context context, Params params) {
            this.context = context;
            this.params = params;
        }

        /** Sign-in with the device's account. */
        public Task<a_2> a() {
            String openId = account(context);
            if (TextUtils.isEmpty(openId)) {
                return new Task<>(null, new ApiException(STATUS_NOT_SIGNED_IN, "no account signed in"));
            }
            String code = params.appId + "." + UUID.randomUUID();
            ISSUED_CODES.put(code, openId);
            return new Task<>(new a_2(openId, code), null);
        }
    }

    public interface OnSuccessListener<T> {
        void onSuccess(T result);
    }

    public interface OnFailureListener {
        void onFailure(Exception e);
    }

    public static final class Task<T> {
        private final T result;
        private final Exception exception;

        Task(T result, Exception exception) {
            this.result = result;
            this.exception = exception;
        }

        public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
            if (exception == null) {
                listener.onSuccess(result);
            }
            return this;
        }

        public Task<T> addOnFailureListener(OnFailureListener listener) {
            if (exception != null) {
                listener.onFailure(exception);
            }
            return this;
        }
    }
}
