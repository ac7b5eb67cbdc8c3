/*
 * Turns one call line into one SDK call. call posts the work to the main thread; run dispatches on
 * the method name, has Gson convert the JSON argument into the SDK's request type, and hands over
 * a callback built by api, pay or task. Every outcome, immediate or later, ends up as one line
 * printed by answer, so GameRun's settle after the line is what lets asynchronous answers appear.
 * The click, type and back lines act on the dialog Robolectric last saw shown.
 */
package org.cocos2dx.javascript;

import android.app.Dialog;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdk;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.bean.CancelSubscriptionResultReq;
import com.hihonor.iap.sdk.bean.ConsumeReq;
import com.hihonor.iap.sdk.bean.OwnedPurchasesReq;
import com.hihonor.iap.sdk.bean.ProductInfoReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentWithPriceReq;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;
import com.hihonor.iap.sdk.tasks.Task;

import java.util.Map;

import org.robolectric.shadows.ShadowDialog;

/**
 * The game's calls of the SDK's public GCJointSdk after its start, for GameRun's call lines:
 * {@code org/cocos2dx/javascript/SdkCalls call (Ljava/lang/String;Ljava/lang/String;)V method {json args}}.
 * Each call is made on the main thread with the game's activity, as a game makes it; each answer is printed
 * as {@code [sdk] method -> answer}. Three lines play the player rather than the game: {@code click} (a tap on the
 * dialog on screen), {@code type} (text typed into a view of it) and {@code back} (the back key on it). See
 * sdkcalls.example.
 */
public final class SdkCalls {
    private static final Gson GSON = new Gson();

    private SdkCalls() {
    }

    /**
     * Returns before the call runs. An empty argument becomes {} so calls without arguments still
     * parse, and a RuntimeException, such as bad JSON or a missing field, is printed as the answer
     * rather than ending the run.
     */
    public static void call(String method, String json) {
        AppActivity.activity.runOnUiThread(() -> {
            try {
                run(method, json.isEmpty() ? "{}" : json);
            } catch (RuntimeException e) {
                answer(method, "threw " + e);
            }
        });
    }

    private static void run(String method, String json) {
        switch (method) {
            case "exit":
                // Both exit calls print the status the SDK passes back, e.g. "onExit 0" after the
                // dialog is cancelled.
                GCJointSdk.exit(AppActivity.activity, status -> answer(method, "onExit " + status));
                break;
            case "onExit":
                GCJointSdk.onExit(AppActivity.activity, status -> answer(method, "onExit " + status));
                break;
            case "reportUserGameInfoData":
                GCJointSdk.reportUserGameInfoData(role(GSON.fromJson(json, JsonObject.class)), api(method));
                break;
            case "jumpToGameCommunity":
                GCJointSdk.jumpToGameCommunity(api(method));
                break;
            case "setKeepBackgroundDownload":
                // These two take no callback, so the only answer is that they returned.
                GCJointSdk.setKeepBackgroundDownload();
                answer(method, "returned");
                break;
            case "setFinishBackgroundDownload":
                GCJointSdk.setFinishBackgroundDownload();
                answer(method, "returned");
                break;
            case "launchPayFlow":
                GCJointSdk.launchPayFlow(AppActivity.activity, GSON.fromJson(json, ProductOrderIntentReq.class), pay(method));
                break;
            case "launchPayFlowWithPrice":
                // The same SDK method as launchPayFlow, chosen by the request type that the JSON
                // is parsed into.
                GCJointSdk.launchPayFlow(AppActivity.activity,
                        GSON.fromJson(json, ProductOrderIntentWithPriceReq.class), pay(method));
                break;
            case "getProductInfo":
                // The answer comes later, when the returned task completes, through the listeners
                // added in task.
                task(method, GCJointSdk.getProductInfo(GSON.fromJson(json, ProductInfoReq.class)));
                break;
            case "obtainOwnedPurchases":
                task(method, GCJointSdk.obtainOwnedPurchases(GSON.fromJson(json, OwnedPurchasesReq.class)));
                break;
            case "obtainOwnedPurchaseRecord":
                task(method, GCJointSdk.obtainOwnedPurchaseRecord(GSON.fromJson(json, OwnedPurchasesReq.class)));
                break;
            case "consumeProduct":
                task(method, GCJointSdk.consumeProduct(GSON.fromJson(json, ConsumeReq.class)));
                break;
            case "cancelSubscriptionProduct":
                task(method, GCJointSdk.cancelSubscriptionProduct(GSON.fromJson(json, CancelSubscriptionResultReq.class)));
                break;
            case "checkEnvReady":
                task(method, GCJointSdk.checkEnvReady());
                break;
            case "click": // not a GCJointSdk call: the player taps {"view": id name} on the dialog on screen
                // The latest dialog may already be dismissed; a dismissed one is treated as
                // nothing on screen.
                Dialog dialog = ShadowDialog.getLatestDialog();
                String view = GSON.fromJson(json, JsonObject.class).get("view").getAsString();
                View target = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(
                        dialog.getContext().getResources().getIdentifier(view, "id", dialog.getContext().getPackageName()));
                if (target != null) {
                    target.performClick(); // false for a view with no click listener of its own (a check box)
                }
                // The answer says only that a view was found and tapped, not that any listener
                // acted.
                answer(method, target != null ? "tapped " + view : "no " + view + " on screen");
                break;
            case "type": // not a GCJointSdk call: the player types {"text"} into {"view": id name} on the dialog on screen
                Dialog shown = ShadowDialog.getLatestDialog();
                JsonObject typed = GSON.fromJson(json, JsonObject.class);
                View field = shown == null || !shown.isShowing() ? null : shown.findViewById(shown.getContext().getResources()
                        .getIdentifier(typed.get("view").getAsString(), "id", shown.getContext().getPackageName()));
                // Only TextView and its subclasses accept text; any other view, or none, is
                // answered as not on screen.
                if (field instanceof android.widget.TextView) {
                    ((android.widget.TextView) field).setText(typed.get("text").getAsString());
                }
                answer(method, field instanceof android.widget.TextView ? "typed into " + typed.get("view").getAsString()
                        : "no " + typed.get("view").getAsString() + " on screen");
                break;
            case "back": // not a GCJointSdk call: the player presses the back key on the dialog on screen
                Dialog front = ShadowDialog.getLatestDialog();
                boolean onScreen = front != null && front.isShowing();
                if (onScreen) {
                    // Delivered to the dialog itself, so the dialog's own back handling runs, not
                    // the activity's.
                    front.onBackPressed();
                }
                answer(method, onScreen ? "pressed back" : "no dialog on screen");
                break;
            default:
                answer(method, "no such call");
        }
    }

    /** The role as a game builds it, a missing text being empty. */
    private static UserGameInfoParam role(JsonObject r) {
        String[] texts = new String[6];
        String[] keys = {"roleId", "roleName", "roleLevel", "realmId", "realmName", "chapter"};
        for (int i = 0; i < keys.length; i++) {
            texts[i] = r.has(keys[i]) ? r.get(keys[i]).getAsString() : "";
        }
        // With no ext key, r.get returns null and Gson gives a null map, which is passed on as is.
        Map<String, String> ext = GSON.fromJson(r.get("ext"), new TypeToken<Map<String, String>>() { }.getType());
        // roleLevel is the only number: "12" becomes 12, an empty or missing level becomes 0, and
        // a non-numeric one throws, which call prints as threw.
        return new UserGameInfoParam(texts[0], texts[1], texts[2].isEmpty() ? 0 : Integer.parseInt(texts[2]),
                texts[3], texts[4], texts[5], ext);
    }

    private static void answer(String method, String answer) {
        // Printed rather than returned, because most answers arrive later through callbacks.
        System.out.println("[sdk] " + method + " -> " + answer);
    }

    private static APICallback api(String method) {
        return new APICallback() {
            @Override
            public void onSuccess(String result) {
                answer(method, "onSuccess " + result);
            }

            @Override
            public void onFailure(int code, String message) {
                answer(method, "onFailure " + code + " " + message);
            }
        };
    }

    private static IapClient.QuickPayCallback pay(String method) {
        return new IapClient.QuickPayCallback() {
            @Override
            public void onSuccess(PurchaseResultInfo resultInfo, PurchaseProductInfo productInfo) {
                // Both parts of a successful purchase are printed as JSON, the result info first.
                answer(method, "onSuccess " + GSON.toJson(resultInfo) + " " + GSON.toJson(productInfo));
            }

            @Override
            public void onFail(ApiException exception) {
                // Prints the exception's errorCode field before its message.
                answer(method, "onFail " + exception.errorCode + " " + exception.getMessage());
            }
        };
    }

    private static <T> void task(String method, Task<T> task) {
        // Only ApiException failures carry a code; any other exception prints its message alone,
        // as "onFailure message".
        task.addOnSuccessListener(result -> answer(method, "onSuccess " + GSON.toJson(result)))
                .addOnFailureListener(e -> answer(method, "onFailure " + (e instanceof ApiException
                        ? ((ApiException) e).errorCode + " " : "") + e.getMessage()));
    }
}
