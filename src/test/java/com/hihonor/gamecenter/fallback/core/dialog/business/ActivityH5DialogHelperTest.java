/*
 * Checks how ActivityH5DialogHelper answers JS bridge calls from its web page. Each answer goes to
 * the consumer it is given; here a queue collects them, so the test can wait up to five seconds
 * for each.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;

import app.activity.AppContextHolder;
import app.context.AppContext;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityH5DialogHelperTest {
    @Test
    public void answersThePagesDeviceInfoRequestAndRejectsOtherMethods() throws Exception {
        AppContext.INSTANCE.setAppContext(RuntimeEnvironment.getApplication());
        AppContextHolder.instance.init(RuntimeEnvironment.getApplication());
        Configuration landscape = new Configuration();
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        BlockingQueue<String> answers = new ArrayBlockingQueue<>(2);
        ActivityH5DialogHelper helper = new ActivityH5DialogHelper();

        // get_device_info succeeds with isSuccess 0. The device info comes back nested as an
        // escaped JSON string whose orientation is 2, the landscape value of the Configuration
        // passed in.
        helper.handleJsBridgeCall("{\"requestMethod\":\"get_device_info\"}", answers::add, landscape);
        String info = answers.poll(5, TimeUnit.SECONDS);
        assertTrue(info, info.contains("\"isSuccess\":\"0\""));
        assertTrue(info, info.contains("\\\"orientation\\\":\\\"2\\\""));

        // A method it does not serve, such as close, comes back echoed with an empty
        // requestInfoJson and isSuccess 1.
        helper.handleJsBridgeCall("{\"requestMethod\":\"close\"}", answers::add, landscape);
        assertEquals("{\"requestMethod\":\"close\",\"requestInfoJson\":\"\",\"isSuccess\":\"1\"}", answers.poll(5, TimeUnit.SECONDS));
    }
}
