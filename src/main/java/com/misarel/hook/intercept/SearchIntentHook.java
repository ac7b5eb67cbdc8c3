package com.misarel.hook.intercept;

import android.content.Intent;

import com.misarel.hook.XC_MethodHook;

public class SearchIntentHook extends IntentRedirectHook {

    // position of the first Intent argument, looked up on the first call only
    public Integer cachedIndex;

    @Override
    public Intent findIntent(XC_MethodHook.MethodHookParam param) {
        // The index is found on the first call and reused, so every hooked call must have the same
        // argument layout.
        if (cachedIndex == null) {
            cachedIndex = findIntentIndex(param);
        }
        // -1 means no Intent argument was found; it is cached too, so later calls skip the scan
        // and return null.
        if (cachedIndex != -1) {
            return (Intent) param.args[cachedIndex];
        }
        return null;
    }

    /**
     * Returns the first non-null Intent argument, or -1 when none is present.
     */
    public final int findIntentIndex(XC_MethodHook.MethodHookParam param) {
        for (int i = 0; i < param.args.length; i++) {
            if (param.args[i] != null && param.args[i] instanceof Intent) {
                return i;
            }
        }
        return -1;
    }

}
