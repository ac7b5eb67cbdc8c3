/*
 * Holds the Session shared by API subclasses and builds from it the JSON body and header map, then
 * hands each call on for dispatch.
 */
package app.net.api;

import app.sdk.api.util.RiskSignatureHelper;
import app.sdk.util.CallExecutor;
import app.sdk.util.DeviceInfo2;
import app.sdk.util.ResponseListener;

import android.text.TextUtils;

import com.google.gson.Gson;

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs;
import com.hihonor.gamecenter.fallback.core.bean.beanBase.SenderDataProviders;
import com.hihonor.gamecenter.fallback.core.session.Session;
import retrofit2.Call;

import kotlin.text.StringsKt;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public abstract class BaseApi {
    @NotNull
    private final Session session;

    public BaseApi(@NotNull Session session) {
        this.session = session;
    }

    @NotNull
    public final String buildRequestBody(@NotNull BaseReqs request) {
        // Changes the passed request: terminal info from the session and a risk signature is set
        // before Gson serializes it, so the JSON always carries that block.
        request.setTerminalInfo(SenderDataProviders.INSTANCE.createTerminalInfo(
            session.getAppId(),
            session.getCpId(),
            session.getPackageName(),
            RiskSignatureHelper.INSTANCE.computeRiskSignature(
            session.getClientVersionCode(),
            session.getClientVersionName(),
            session.getClientPackageName())
        ));
        String json = new Gson().toJson(request);
        return json;
    }

    @NotNull
    public final HashMap<String, String> buildHeaders() {
        HashMap<String, String> map = new HashMap();
        // A fixed value sent as the string "20016302", not read from the session.
        map.put("apkVer", String.valueOf(20016302));
        // Chosen by DeviceInfo2 from the session values, then trimmed, so " CN " goes out as "CN".
        map.put("Area-Id", StringsKt.trim((CharSequence) DeviceInfo2.INSTANCE.getCountryCodeOrDefault(session.getCountryCode(), session.isFinishing())).toString());
        // A null or empty token is sent as "", so this header is always present.
        map.put("sand-box-token", TextUtils.isEmpty(session.getSandboxToken()) ? "" : session.getSandboxToken());
        map.put("sdk-version", session.getSdkVersion());
        return map;
    }

    public final <T> void execute(@NotNull Call<T> call, @NotNull ResponseListener<T> callback) {
        // A new CallExecutor wraps each call and reports to the listener.
        new CallExecutor<>(call).execute(callback);
    }
}
