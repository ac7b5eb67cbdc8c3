/*
 * Subclass of AuthorizeActivity whose start launches this class, so the same listener hand-off and
 * sign-in run under a separate activity.
 */
package com.hihonor.gamecenter.gamesdk.sdk.activity;

import android.app.Activity;

import c.f.c.b.b.callback.ResultCallback;

/** Account change: the account signed in afterwards is handed to the listener. */
public class AccountLoginOutActivity extends AuthorizeActivity {
    public static void start(Activity activity, String appId, ResultCallback listener, String timeStamp) {
        launch(activity, AccountLoginOutActivity.class, appId, listener, timeStamp);
    }
}
