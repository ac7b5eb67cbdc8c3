/*
 * Drives LoginSessionManager directly with callbacks that write each answer as one string into
 * got, so the list order is the answer order. The sign-in answers synchronously. The account
 * change starts an activity from the game's activity through the main looper, which is why the
 * test idles the looper and then creates that page itself. Each test gets its own Robolectric
 * application, so the account setting written in setUp begins fresh.
 */
package account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import app.activity.ActivityTracker;
import app.activity.AppContextHolder;
import c.f.c.b.b.callback.ChannelCallback;
import c.f.c.b.b.callback.ResultCallback;

import com.hihonor.cloudservice.support.account.HonorIdSignInManager;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.activity.AccountLoginOutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import sdk.account.AccountLoginUtils;

/**
 * The account-side login store as the login handlers (sdk/login) run it: a sign-in with the device's account (the
 * sign-in stand-in's setting) answers on the silent path, and the account change clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSessionManagerTest {
    final Application app = RuntimeEnvironment.getApplication();
    final List<String> got = new ArrayList<>();
    Activity game;

    @Before
    public void setUp() {
        // The context holder and activity tracker must exist before any sign-in, so the account
        // page has an activity to start from; the test reads it from game.
        AppContextHolder.instance.init(app);
        app.registerActivityLifecycleCallbacks(ActivityTracker.instance);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Init keeps the game's needs-profile choice for the sign-ins that follow.
        LoginSessionManager.companion.setSessionActive(true);
        // The device's signed-in account; the sign-in reads open id "open-1" from this setting.
        Settings.Secure.putString(app.getContentResolver(), HonorIdSignInManager.ACCOUNT_SETTING, "open-1");
    }

    private ChannelCallback channel() {
        return new ChannelCallback() {
            @Override
            public void onResult(int code, String message) {
                got.add(code + " " + message);
            }

            @Override
            public void onData(String openId, String code, String loginType) {
                // Only the prefix of the authorization code is checked: it must begin with the app
                // id followed by a dot.
                got.add(openId + " " + code.startsWith("app-1.") + " " + loginType);
            }
        };
    }

    @Test
    public void aSignInIsKeptAndTheAccountChangeClearsIt() {
        new LoginSessionManager().login("app-1", channel());
        // The silent path answers before any looper idling, with login type "0".
        assertEquals(List.of("open-1 true 0"), got);

        // Wrapped to mirror AuthCodeLoginHandler: the two-argument logout data gains login type
        // "2".
        ChannelCallback change = channel();
        new LoginSessionManager().logout("app-1", new ResultCallback() {
            @Override
            public void onResult(int code, String message) {
                change.onResult(code, message);
            }

            @Override
            public void onData(String openId, String code) {
                change.onData(openId, code, "2");
            }
        });
        // The logout posts the page start to the main looper, so idling is needed before it shows
        // as started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(AccountLoginOutActivity.class.getName(), page.getComponent().getClassName());
        // The user signs out on the account page: the change answers with no account, and none is kept.
        Settings.Secure.putString(app.getContentResolver(), HonorIdSignInManager.ACCOUNT_SETTING, null);
        Robolectric.buildActivity(AccountLoginOutActivity.class, page).create();
        // The second entry, after the sign-in, is the change's failure code and message.
        assertEquals(HonorIdSignInManager.STATUS_NOT_SIGNED_IN + " no account signed in", got.get(1));
        // After the failed change no account is kept, although the sign-in had kept one.
        assertFalse(new AccountLoginUtils().isLogin());
    }

    @Test
    public void aSignInWithNoAppIdFailsBeforeTheAccountService() {
        // An empty app id fails with SIGN_IN_AUTH and "appid empty", and no page is started.
        new LoginSessionManager().login("", channel());
        assertEquals(List.of(ErrorCode.SIGN_IN_AUTH.getCode() + " appid empty"), got);
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
