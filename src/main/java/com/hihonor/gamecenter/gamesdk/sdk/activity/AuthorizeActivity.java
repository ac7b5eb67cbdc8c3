/*
 * Activity that carries a ResultCallback across an Intent. launch parks the listener in a static
 * map keyed by timeStamp and passes appId and timeStamp as extras. onCreate takes the listener
 * back out before it starts the sign-in. Subclasses differ only in the class that launch opens.
 */
package com.hihonor.gamecenter.gamesdk.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import account.login.LoginSessionManager;
import c.f.c.b.b.callback.ResultCallback;
import sdk.account.SignInOptions;

import com.hihonor.cloudservice.common.ApiException;
import com.hihonor.cloudservice.support.account.HonorIdSignInManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs the account sign-in for an app and hands the account (open id, authorization code) or the
 * account error to the listener given to start, then closes.
 */
public class AuthorizeActivity extends Activity {
    /**
     * A listener stays here until the matching onCreate removes it; a second launch with the same
     * timeStamp replaces the first listener.
     */
    private static final Map<String, ResultCallback> LISTENERS = new ConcurrentHashMap<>();

    public static void start(Activity activity, String appId, ResultCallback listener, String timeStamp) {
        launch(activity, AuthorizeActivity.class, appId, listener, timeStamp);
    }

    static void launch(Activity activity, Class<?> type, String appId, ResultCallback listener, String timeStamp) {
        // ConcurrentHashMap accepts no null keys or values, so only a real listener is stored, and
        // a timeStamp is required whenever a listener is given.
        if (listener != null) {
            LISTENERS.put(timeStamp, listener);
        }
        activity.startActivity(new Intent(activity, type).putExtra("appId", appId).putExtra("timeStamp", timeStamp));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // remove hands each listener out at most once; String.valueOf keeps a missing extra from
        // reaching the map as a null key.
        ResultCallback listener = LISTENERS.remove(String.valueOf(getIntent().getStringExtra("timeStamp")));
        HonorIdSignInManager.getService(this, new SignInOptions(getIntent().getStringExtra("appId"),
                        LoginSessionManager.getSignInOption()).getSignInParams()).a()
                .addOnSuccessListener(account -> {
                    if (listener != null) {
                        listener.onData(account.c, account.e());
                    }
                }).addOnFailureListener(e -> {
                    if (listener != null) {
                        listener.onResult(((ApiException) e).getStatusCode(), e.getMessage());
                    }
                });
        finish();
    }
}
