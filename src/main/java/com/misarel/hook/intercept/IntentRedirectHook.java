package com.misarel.hook.intercept;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import app.context.AppContext;
import app.hook.listener.MonitorRegistry;
import app.util.HookUtil;
import app.util.Logger2;

import com.misarel.hook.XC_MethodHook;

import java.util.HashMap;

public abstract class IntentRedirectHook extends XC_MethodHook {

    @Override
    public void redirect(XC_MethodHook.MethodHookParam param) {
        // A null Intent from the subclass means there is nothing to report.
        Intent intent = findIntent(param);
        if (intent == null) {
            return;
        }
        // Implicit intents have no component, so pkg stays null and they are never reported.
        ComponentName comp = intent.getComponent();
        String pkg = null;
        if (comp != null) {
            pkg = comp.getPackageName();
        }
        // Only jumps to a package other than this app's own are reported as payment events.
        if (!TextUtils.isEmpty(pkg)
                && !AppContext.INSTANCE.getAppContext().getPackageName().equals(pkg)) {
            Logger2.debug("PaySdkMonitor", "捕捉到应用跳转....");
            HashMap<String, Object> data = new HashMap<String, Object>();
            data.put("stack", HookUtil.currentStackTrace());
            // 时间戳
            data.put("event_timestamp", String.valueOf(System.currentTimeMillis()));
            data.put("pay_sdk", true);
            data.put("intent", intent);
            MonitorRegistry.getInstance().dispatch(data, "pay");
        }
    }

    /**
     * Subclasses choose which argument holds the Intent; returning null skips reporting.
     */
    public abstract Intent findIntent(XC_MethodHook.MethodHookParam param);

}
