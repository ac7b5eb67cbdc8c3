/*
 * Sets or clears the signed-in account on the Robolectric device through a secure setting, before
 * the game launches.
 */
package org.cocos2dx.javascript;

import android.provider.Settings;

import com.hihonor.cloudservice.support.account.HonorIdSignInManager;

import org.robolectric.RuntimeEnvironment;

/**
 * The start's account setting: -Dgame.account=OPENID signs that account in on the device (the secure
 * setting the account sign-in stand-in reads) before the game launches; without it no account is signed in.
 */
public final class SignedInAccount {
    private SignedInAccount() {
    }

    public static void fromStartSetting() {
        // A missing property gives null, which signs the account out.
        signIn(System.getProperty("game.account"));
    }

    /** Signs openId in on the device, or signs out with null / empty. */
    public static void signIn(String openId) {
        // Null and empty both store null under HonorIdSignInManager.ACCOUNT_SETTING, so either
        // leaves no account on the device.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                HonorIdSignInManager.ACCOUNT_SETTING, openId == null || openId.isEmpty() ? null : openId);
    }
}
