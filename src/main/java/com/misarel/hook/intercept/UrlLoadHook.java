package com.misarel.hook.intercept;

import app.hook.listener.MonitorRegistry;
import app.util.HookUtil;
import app.util.Logger2;

import com.misarel.hook.XC_MethodHook;

import java.util.HashMap;

public class UrlLoadHook extends XC_MethodHook {
    @Override
    public void checkUrl(MethodHookParam param) {
        String url = (String) param.args[0];
        // Any string starting with "http" passes, including "https"; a null first argument throws
        // here.
        if(url.startsWith("http") || url.startsWith("https")) {
            HashMap<String, Object> data = new HashMap<String, Object>();
            data.put("url", url);
            // 时间戳
            data.put("event_timestamp", String.valueOf(System.currentTimeMillis()));
            // The stack is used only in the debug log, not in the dispatched event.
            String stack = HookUtil.currentStackTrace();
            MonitorRegistry.getInstance().dispatch(data, "pay");
            Logger2.debug("LoadUrlHook", "loadurl---------- " + url + "\nstack：" + stack);
        }
    }
}
