/*
 * Sends a pay policy through CallbackDispatcher into MonitorConfig and installs hooks on
 * Activity.startActivity and WebView.loadUrl via HookUtil. fire() then runs the registered hooks
 * by hand, as the hook framework would for a real call. Of four calls, two break the policy: a
 * black-listed activity component and a URL whose host is not white-listed. PayOperation's report
 * holds exactly those two entries, in call order.
 */
package app.monitor.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import app.callback.CallbackDispatcher;
import app.context.AppContext;
import app.request.ResponseData;
import app.util.HookUtil;

import com.misarel.hook.XBridge;
import com.misarel.hook.XC_MethodHook;
import com.misarel.hook.intercept.SearchIntentHook;
import com.misarel.hook.intercept.UrlLoadHook;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayMonitorTest {

    /** What the hook framework does when the hooked method is called. */
    private static void fire(XC_MethodHook.Unhook unhook, Object... args) throws Throwable {
        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.method = unhook.getHookedMethod();
        param.args = args;
        for (XC_MethodHook hook : XBridge.hooksOf(param.method)) {
            hook.checkUrl(param);
            hook.redirect(param);
        }
    }

    @Test
    public void hookedCallsAgainstTheRemotePolicyAreReported() throws Throwable {
        AppContext.INSTANCE.setAppContext(RuntimeEnvironment.getApplication());
        // Touched first so the singleton exists before the policy is dispatched to it.
        app.monitor.config.MonitorConfig.getInstance();
        ResponseData policy = new ResponseData();
        // black_api_list holds one comma-separated string of package/.Activity names;
        // white_url_list holds one host.
        policy.setValue(new JSONObject().put("pay_policy", new JSONObject().put("digest", "d1")
                .put("white_url_list", new JSONArray().put("pay.safe.test"))
                .put("black_api_list", new JSONArray().put("com.pay.wallet/.PayActivity,com.other/.X"))).toString());
        // The dispatched policy must reach MonitorConfig, as the digest check below confirms.
        CallbackDispatcher.getInstance().dispatch(policy, true);
        assertEquals("d1", app.monitor.config.MonitorConfig.getInstance().getPayDigest());
        // buildReport later reads back what the fired hooks recorded.
        PayOperation pay = new PayOperation();

        // Each row gives the class, the method name, then the parameter type with the hook to
        // attach.
        XC_MethodHook.Unhook start = HookUtil.findAndHook(new Object[][]{{Activity.class}, {"startActivity"},
                {Intent.class, new SearchIntentHook()}});
        XC_MethodHook.Unhook load = HookUtil.findAndHook(new Object[][]{{android.webkit.WebView.class}, {"loadUrl"},
                {String.class, new UrlLoadHook()}});
        assertNotNull(start);
        // Matches the black-list entry com.pay.wallet/.PayActivity, the short form of this
        // component.
        fire(start, new Intent().setComponent(new ComponentName("com.pay.wallet", "com.pay.wallet.PayActivity")));
        // Not on the black list, so it adds no entry.
        fire(start, new Intent().setComponent(new ComponentName("com.maps", "com.maps.Main")));
        // Host pay.safe.test is white-listed, so no entry.
        fire(load, "https://pay.safe.test/order");
        // Host not on the white list; it is reported as risk_url.
        fire(load, "http://risky.test/pay");

        JSONArray report = new JSONArray(pay.buildReport());
        // Only the two policy hits, in the order they were fired.
        assertEquals(2, report.length());
        assertEquals("com.pay.wallet/.PayActivity",
                report.getJSONObject(0).getJSONObject("monitor_data").getString("hit_black_api"));
        assertEquals("http://risky.test/pay", report.getJSONObject(1).getJSONObject("monitor_data").getString("risk_url"));
    }
}
