/*
 * Lazy singleton that starts the platform game SDK on request. initGameCenter builds AppParams
 * with two callbacks: an exit callback that only logs and an anti-addiction callback that finishes
 * the game activity. It then calls GCJointSdk.init and reports the outcome to the JS side.
 */
package honor;

import android.util.Log;

import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.sdk.AppParams;
import com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdk;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.androidLocalStore;
import org.cocos2dx.javascript.util.JavaToJsCallbackMgr;

/**
 * Singleton for the platform game-center SDK: builds the SDK's AppParams with the game's exit and
 * anti-addiction callbacks, starts it, and answers the JS side's honorLySDK with 1 (ready) or 0.
 */
public class HonorSdk {
    /**
     * volatile together with the second check inside the lock makes concurrent first calls share
     * one instance.
     */
    private static volatile HonorSdk instance = null;
    private HonorSdk() {}

    public static HonorSdk getInstance() {
        if (instance == null) {
            synchronized (HonorSdk.class) {
                if (instance == null)
                    instance = new HonorSdk();
            }
        }
        return instance;
    }

    public static String tag = "MiaoHonorSdk";

    public void initGameCenter() {
        AppParams params = new AppParams.Builder()
                .setExitCallback(status -> Log.d(tag, "onExit " + status))
                .setAntiAddictionCallback(() -> {
                    Log.d(tag, "anti-addiction exit");
                    // Finishes the activity held in AppActivity.activity, which ends the game
                    // screen.
                    AppActivity.activity.finish();
                })
                .build();
        GCJointSdk.init(params, new APICallback() {
            @Override
            public void onSuccess(String data) {
                Log.d(tag, "init onSuccess " + data);
                // Only success sets this flag, and it is set before the JS side is told 1.
                androidLocalStore.isLySDKok = true;
                JavaToJsCallbackMgr.resHonorLySDK(1);
            }

            @Override
            public void onFailure(int code, String message) {
                Log.e(tag, "init onFailure " + code + " " + message);
                // Failure leaves isLySDKok unchanged and only reports 0.
                JavaToJsCallbackMgr.resHonorLySDK(0);
            }
        });
    }
}
