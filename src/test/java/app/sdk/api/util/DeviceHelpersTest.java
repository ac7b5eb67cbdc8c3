/*
 * Checks the device helpers against values the Robolectric shadows report: screen-width
 * qualifiers, brand, sensors, connectivity, telephony and system properties. setUp hands the
 * application to both AppContextHolder and AppContext, because the helpers are called with no
 * context argument. Each test changes its inputs only through shadows or a Config qualifier and
 * then reads the helper's answer. The results therefore follow from those settings and
 * Robolectric's defaults alone.
 */
package app.sdk.api.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import app.activity.AppContextHolder;
import app.context.AppContext;
import app.sdk.util.DeviceInfo2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.instance.setAppContext(app);
        AppContext.INSTANCE.setAppContext(app);
    }

    /**
     * The sw600dp qualifier gives a smallest width of 600dp; with the default brand, that alone
     * counts as both tablet and foldable.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    public void otherBrandLargeScreenIsTabletAndFold() {
        assertTrue(DeviceUtils.INSTANCE.isTabletDevice());
        assertTrue(DeviceUtils.INSTANCE.isFoldableDevice());
    }

    @Test
    public void otherBrandPhoneIsNeitherTabletNorFold() {
        // The default qualifiers give a phone-sized screen, so neither check holds.
        assertFalse(DeviceUtils.INSTANCE.isTabletDevice());
        assertFalse(DeviceUtils.INSTANCE.isFoldableDevice());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void brandFoldableUnfoldedByHingeAndWidth() {
        // This case adds two things to the wide screen: the brand value and a hinge-angle sensor
        // on the shadow SensorManager. With both, the screen counts as an unfolded foldable rather
        // than a tablet, the reverse of the other-brand case.
        ShadowBuild.setBrand("HONOR");
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_HINGE_ANGLE));
        assertTrue(DeviceUtils.INSTANCE.isFoldableEnabled());
        assertTrue(DeviceUtils.INSTANCE.isFoldableDevice());
        assertFalse(DeviceUtils.INSTANCE.isTabletDevice());
    }

    @Test
    public void networkTypeFollowsActiveConnection() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // With an active mobile connection, the name follows the telephony network type: LTE gives
        // 4G and an unknown type gives an empty string.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals("4G", NetworkUtil.INSTANCE.getNetworkName(app));
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_UNKNOWN);
        assertEquals("", NetworkUtil.INSTANCE.getNetworkName(app));
        // Wi-Fi is named WIFI even though the telephony type is still unknown.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("WIFI", NetworkUtil.INSTANCE.getNetworkName(app));
        // With no active network at all, the type is 0.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, NetworkUtil.INSTANCE.getNetworkType(app));
    }

    @Test
    public void countryCodeFromSystemPropertiesWithMapping() {
        // Without overrides the code is CN, and msc.sys.country uk maps to gb. Setting eu there,
        // with ro.hw.country normal, falls back to CN.
        assertEquals("CN", DeviceInfo2.INSTANCE.getCountryCode());
        ShadowSystemProperties.override("msc.sys.country", "uk");
        assertEquals("gb", DeviceInfo2.INSTANCE.getCountryCode());
        ShadowSystemProperties.override("msc.sys.country", "eu");
        ShadowSystemProperties.override("ro.hw.country", "normal");
        assertEquals("CN", DeviceInfo2.INSTANCE.getCountryCode());
    }

    /**
     * The zh-rCN qualifier sets the region to CN, which becomes the issue country and marks the
     * device as not overseas.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void issueCountryComesFromTheRegion() {
        assertEquals("CN", DeviceInfo2.INSTANCE.getIssueCountry());
        assertFalse(DeviceInfo2.INSTANCE.isOverseas());
    }

    @Test
    public void processNameComesFromThePlatform() {
        // Under Robolectric, the expected process name is the application's package name.
        assertEquals(app.getPackageName(), ProcessUtils.getProcessName());
    }
}
