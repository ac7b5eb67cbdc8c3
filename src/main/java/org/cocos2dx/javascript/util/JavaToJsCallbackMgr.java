/*
 * Sends results from Java back to the JavaScript layer. The three named helpers pass a fixed
 * function name, the caller's result code and an empty parameter to callBackToJS. callBackToJS
 * packs result, funcName and funcParam into one JSON object and evaluates a call to
 * window.AndroidSys.NativeCallBackToJs with it on the GL thread. AppActivity.activity must already
 * be set when any of them is called.
 */
package org.cocos2dx.javascript.util;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class JavaToJsCallbackMgr {

    public static void resSkipYsxy(final int result) {
        final String funcName = "skipYsxyCheck";
        final String funcParam = "";
        callBackToJS(funcName, result, funcParam);
    }

    public static void resHonorLySDK(final int result) {
        final String funcName = "honorLySDK";
        final String funcParam = "";
        callBackToJS(funcName, result, funcParam);
    }

    public static void RewardToCocos(final int result) {
        final String funcName = "showAdVideo";
        final String funcParam = "";
        callBackToJS(funcName, result, funcParam);
    }

    /**
     * 回调到js层
     *
     * @param funcName
     * @param funcParam
     */
    public static void callBackToJS(final String funcName, final int result, final String funcParam) {
        // The script is built and evaluated inside the posted Runnable, so it runs on the GL
        // thread whatever thread the caller is on.
        AppActivity.activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.i("MIAO", "callBackToJS" + funcName);
                Map<String, Object> params = new HashMap<>();
                params.put("result", result);
                params.put("funcName", funcName);
                params.put("funcParam", funcParam);
                // escape for embedding inside a single-quoted JS string literal
                String json = JSON.toJSONString(params).replace("\\", "\\\\").replace("'", "\\'");
                Cocos2dxJavascriptJavaBridge.evalString("window.AndroidSys.NativeCallBackToJs('" + json + "')");
            }
        });
    }

    /**
     * 回调到js层
     *
     * @param funcName
     * @param funcParam
     */
    public static void callBackToJS(final String funcName, final int result, final HashMap<String, Object> funcParam) {
        AppActivity.activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.i("MIAO", "callBackToJSOBJ");
                Map<String, Object> params = new HashMap<>();
                params.put("result", result);
                params.put("funcName", funcName);
                // Unlike the String overload, funcParam is serialized here as a nested JSON
                // object, not as a string.
                params.put("funcParam", funcParam);
                // escape for embedding inside a single-quoted JS string literal
                String json = JSON.toJSONString(params).replace("\\", "\\\\").replace("'", "\\'");
                Cocos2dxJavascriptJavaBridge.evalString("window.AndroidSys.NativeCallBackToJs('" + json + "')");
            }
        });
    }
}
