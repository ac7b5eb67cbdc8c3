/*
 * Dispatches calls coming from JavaScript. JsNativeCall parses a JSON object, reads funcName and
 * funcParam, and parses funcParam again as a map to get the ad type and platform. It then runs the
 * branch for funcName, several of which answer through JavaToJsCallbackMgr; an unknown name does
 * nothing.
 */
package org.cocos2dx.javascript.util;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import honor.HonorSdk;

import java.util.HashMap;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.adManagement.adMethods;
import org.cocos2dx.javascript.androidLocalStore;

public class JsToJavaCallbackMgr {
    private static String TAG = "JsToJavaMIAO";
    public static void JsNativeCall(String data){
        TypeReference<HashMap<String, Object>> ref = new TypeReference<HashMap<String, Object>>() {
        };
        HashMap<String, Object> params = JSON.parseObject(data, ref);
        // funcName and funcParam must both be present, since a missing key makes toString throw.
        String funcName = params.get("funcName").toString();
        Log.d(TAG, "funcName ------- " + funcName);

        String funcParam = params.get("funcParam").toString();
        Log.d(TAG, "funcParam ------- " + funcParam);
        // These defaults are used unless funcParam holds both type and adPlatform; with only one
        // of the two keys, both defaults stay.
        String styleType = "0";
        String adPlatform = "vivoApk";
        HashMap<String, Object> paramJSON = JSON.parseObject(funcParam, ref);
        if (paramJSON != null && paramJSON.containsKey("type") && paramJSON.containsKey("adPlatform")) {
            styleType = paramJSON.get("type").toString();
            adPlatform = paramJSON.get("adPlatform").toString();
        }
        switch(funcName){
            case "showAdVideo":
                adMethods.rewardAd(styleType,adPlatform);
                break;
            case "honorLySDK":
                Log.d(TAG, " ------- LySDK ------- "+androidLocalStore.isLySDKok);
                // When the SDK is not ready, no reply is sent here. Only the honorApk platform
                // starts the game center init.
                if (androidLocalStore.isLySDKok) {
                    JavaToJsCallbackMgr.resHonorLySDK(1);
                }else{
                    switch(androidLocalStore.adPlatform){
                        case "oppoApk":break;
                        case "honorApk":HonorSdk.getInstance().initGameCenter();break;
                    }
                }
                break;
            case "skipYsxyCheck":
                Log.d(TAG, " ------- ysxyCheck ------- ");
                // This branch always replies, with 1 when isYsxyOk is set and 0 otherwise.
                boolean isYsxyOk = AppActivity.activity.isYsxyOk;
                if (isYsxyOk) {
                    JavaToJsCallbackMgr.resSkipYsxy(1);
                }else{
                    JavaToJsCallbackMgr.resSkipYsxy(0);
                }
                break;
        }
    }
}
