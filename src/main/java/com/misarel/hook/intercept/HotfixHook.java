package com.misarel.hook.intercept;

import android.text.TextUtils;

import app.hook.listener.MonitorRegistry;
import app.util.HookUtil;

import com.misarel.hook.ObjectHook;
import com.misarel.hook.XBridge;
import com.misarel.hook.XC_MethodHook;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class HotfixHook extends ObjectHook {
    @Override
    public Object invoke(XC_MethodHook.MethodHookParam param) throws IllegalAccessException, InvocationTargetException {
        // The original method runs first, so an event is sent only after it returns; if it throws,
        // nothing is dispatched.
        Object result = XBridge.invokeOriginalMethod(param.method, param.thisObject, param.args);
        // The first argument must be a String path; a null or empty path produces no event.
        String filepath = (String) param.args[0];
        if(!TextUtils.isEmpty(filepath)) {
            HashMap<String, Object> data = new HashMap<String, Object>();
            data.put("filepath", filepath);
            data.put("stack", HookUtil.currentStackTrace());
            // 时间戳
            data.put("event_timestamp", String.valueOf(System.currentTimeMillis()));
            // Event carries the path, the caller stack and the time in milliseconds as a string.
            MonitorRegistry.getInstance().dispatch(data, "hotfix");
        }
        return result;
    }
}
