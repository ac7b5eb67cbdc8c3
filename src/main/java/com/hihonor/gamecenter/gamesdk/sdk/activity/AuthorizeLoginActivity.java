/*
 * Subclass of AuthorizeActivity that launches itself through launch, so its sign-in and its
 * listener hand-off are those of the base class.
 */
package com.hihonor.gamecenter.gamesdk.sdk.activity;

import android.app.Activity;

import c.f.c.b.b.callback.ResultCallback;

/** Sign-in with authorization for a game with no session yet. */
public class AuthorizeLoginActivity extends AuthorizeActivity {
    public static void start(Activity activity, String appId, ResultCallback listener, String timeStamp) {
        launch(activity, AuthorizeLoginActivity.class, appId, listener, timeStamp);
    }
}
