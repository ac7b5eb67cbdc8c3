/*
 * Checks the terminal info that SenderDataProviders builds for requests, after both context
 * holders have been set on the test application.
 */
package com.hihonor.gamecenter.fallback.core.bean.beanBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;

import app.activity.AppContextHolder;
import app.context.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SenderDataProvidersTest {
    @Test
    public void terminalInfoCarriesTheDeviceFieldsOfEveryRequest() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setAppContext(app);
        AppContextHolder.instance.init(app);
        // The Android ID is written into secure settings first, so the aid field can be traced
        // back to it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "aid-1");
        TerminalInfos info = SenderDataProviders.INSTANCE.createTerminalInfo("open", "token", "pkg", null);
        assertEquals("aid-1", info.getAid());
        // No OAID is available under the test, so that field is empty; the model field is
        // Build.MODEL.
        assertEquals("", info.getOaid());
        assertEquals(Build.MODEL, info.getHstype());
        assertFalse(info.getRandomId().isEmpty());
        // The random id is not empty, and generateTerminalInfo returns the same one, so it does
        // not change between these two calls.
        assertEquals(info.getRandomId(), SenderDataProviders.INSTANCE.generateTerminalInfo().getRandomId());
    }
}
