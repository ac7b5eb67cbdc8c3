/*
 * Checks the path from analytics setup to one event. A GrsUrlCallback success with a collect URL
 * initializes HiAnalyticsReporter, runs its init listeners and configures the HiAnalyticsInstance
 * with that URL and the OAID from secure settings. reportEvent then sends one event of type 0
 * carrying the caller's fields plus device fields. The zh-rCN qualifier sets the locale, which
 * gives country_code CN and language zh-CN.
 */
package event.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import app.activity.AppContextHolder;
import app.context.AppContext;

import com.hihonor.hianalytics.process.HiAnalyticsInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HiAnalyticsReporterTest {

    @Test
    @Config(qualifiers = "zh-rCN")
    public void eventCarriesDeviceFieldsToAnalytics() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setAppContext(app);
        AppContextHolder.instance.setAppContext(app);
        // The OAID is read from this secure setting, as the honorOaid and oaid assertions show.
        Settings.Secure.putString(app.getContentResolver(), "advertising_id", "oaid-1");
        boolean[] ready = new boolean[1];
        // The listener must be added before the URL callback: init happens inside that call, since
        // ready is true right after it.
        HiAnalyticsReporter.INSTANCE.addInitListener(() -> ready[0] = true);

        new GrsUrlCallback(app, false).onCallBackSuccess("http://127.0.0.1:9/ha");
        assertTrue(ready[0]);
        HiAnalyticsInstance ha = HiAnalyticsReporter.INSTANCE.getInstance();
        // The collect URL and OAID are checked on config type 0, the same type the event lands in.
        assertEquals("http://127.0.0.1:9/ha", ha.config(0).collectUrl);
        assertEquals("oaid-1", ha.config(0).honorOaid);

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("report_source", "game");
        // With these flags the event goes only to reported(0), and reported(1) stays empty.
        HiAnalyticsReporter.INSTANCE.reportEvent(app, "881301", map, true, false);

        List<Map.Entry<String, LinkedHashMap<String, String>>> sent = ha.reported(0);
        assertEquals(1, sent.size());
        assertTrue(ha.reported(1).isEmpty());
        Map<String, String> fields = sent.get(0).getValue();
        assertEquals("881301", sent.get(0).getKey());
        assertEquals("game", fields.get("report_source"));
        assertEquals("CN", fields.get("country_code"));
        assertEquals("zh-CN", fields.get("language"));
        assertEquals("oaid-1", fields.get("oaid"));
        assertEquals(String.valueOf(android.os.Build.VERSION.SDK_INT), fields.get("os_version"));
        assertEquals(android.os.Build.MODEL, fields.get("externa_model"));
        // These device fields have fixed values in this environment: no parallel space, mms
        // version 0 and the ry_gamecenter_sdk channel.
        assertEquals("0", fields.get("is_parallel_space"));
        assertEquals("0", fields.get("mms_version_code"));
        assertNotNull(fields.get("network_type"));
        assertEquals("ry_gamecenter_sdk", fields.get("channel"));
    }
}
