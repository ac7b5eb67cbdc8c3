/*
 * Shows short text toasts through one cached Toast. Passing a context builds a fresh Toast from
 * the application context and keeps it in a soft reference. A null context reuses that Toast if it
 * is still held; otherwise the text is only logged.
 */
package org.cocos2dx.javascript.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.lang.ref.SoftReference;

public final class TToast {

    private static SoftReference<Toast> sToast;

    @SuppressLint("ShowToast")
    private static Toast getToast(Context context) {
        if (null == context) {
            return null != sToast ? sToast.get() : null;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        sToast = new SoftReference<>(toast);
        return toast;
    }

    public static void reset() {
        // Drops the cache, so a later show with a null context only logs.
        sToast = null;
    }

    public static void show(Context context, String content) {
        show(context, content, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String content, int duration) {
        Toast toast = getToast(context);
        if (null != toast) {
            toast.setDuration(duration);
            toast.setText(String.valueOf(content));
            toast.show();
        } else {
            Log.i(TToast.class.getSimpleName(), "toast msg: " + content);
        }
    }
}
