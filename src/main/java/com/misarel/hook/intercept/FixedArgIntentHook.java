package com.misarel.hook.intercept;

import android.content.Intent;

import com.misarel.hook.XC_MethodHook;

public class FixedArgIntentHook extends IntentRedirectHook {
    @Override
    public Intent findIntent(XC_MethodHook.MethodHookParam param) {
        // The Intent is always taken from the third argument; null there means no report.
        return (Intent) param.args[2];
    }
}
