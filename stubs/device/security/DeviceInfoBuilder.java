// Stand-in for the device-risk SDK's device-info builder (outside code, not served): the device and app fields
// it is given, as JSON, Base64-encoded (the real SDK encrypts with its own key, which is not here).
package device.security;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public final class DeviceInfoBuilder {
    private DeviceInfoBuilder() {
    }

    public static String build(Context context, String productId, String apiVer, String openId, String unionId,
                               Object extra) throws JSONException {
        JSONObject json = new JSONObject()
                .put("productId", productId).put("apiVer", apiVer).put("openId", openId).put("unionId", unionId)
                .put("pkg", context.getPackageName()).put("brand", Build.BRAND).put("model", Build.MODEL)
                .put("os", Build.VERSION.SDK_INT).put("initProductId", DeviceInfoTask.productId);
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
