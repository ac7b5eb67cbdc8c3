/*
 * Encrypts each outgoing JSON body into one decryptData field, sends it and reads the reply's
 * code. On 9005 or 9903 it can reinitialise the codec and resend once, on 599 it throws, and
 * otherwise it decrypts data.encryptedData into the new response body. Both directions go through
 * the same PayloadCodec, whose state init() resets. Any parse or decrypt failure other than the
 * 599 CryptoException falls back to the raw reply body.
 */
package app.net.intercept;

import android.text.TextUtils;

import app.crypto.Base64Util;
import app.crypto.CryptoLog;
import app.error.CryptoException;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import app.net.request.EncryptedPayload;
import app.net.request.PayloadCodec;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class CryptInterceptor extends BaseInterceptor {
    private final String tag = CryptInterceptor.class.getSimpleName();
    private final PayloadCodec secureAccess;
    /**
     * When true, codes 9005 and 9903 trigger one codec init() and one resend.
     */
    private final boolean refreshOnFail;
    private final boolean debug;

    /**
     * 新变量初始化
     *
     * @param secureAccess  加密算法接口
     * @param refreshOnFail 是否刷新密钥
     * @param debug         是否打印日志
     */
    public CryptInterceptor(PayloadCodec secureAccess, boolean refreshOnFail, boolean debug) {
        this.secureAccess = secureAccess;
        this.refreshOnFail = refreshOnFail;
        this.debug = debug;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // With no codec the request passes through untouched and the reply is not inspected.
        if (secureAccess == null) {
            CryptoLog.logInfo("mSecureAccess in CryptIntercept is null");
            return chain.proceed(request);
        }
        // 加密请求
        Response response = chain.proceed(encryptRequest(request));
        ResponseBody responseBody = response.body();
        // string() consumes the body stream, so every return path below must rebuild the response
        // with a fresh body.
        String rBody = (responseBody != null) ? responseBody.string() : "";
        if (debug) {
            CryptoLog.logDebug("response before decrypted: " + rBody);
        }

        try {
            JSONObject responseJo = new JSONObject(rBody);
            // A reply without a string code or msg throws here and ends in the raw-body fallback.
            String code = responseJo.getString("code");
            String message = responseJo.getString("msg");
            CryptoLog.logInfo("response code of CryptIntercept: " + (TextUtils.isEmpty(code) ? "empty" : code));
            // 根据响应码判断是否需要重新请求一次
            JSONObject retry = retryWithNewKey(chain, request, code);
            if (retry != null) {
                responseJo = retry;
            }
            if ("599".equalsIgnoreCase(code)) {
                throw new CryptoException(message);
            }
            return decryptResponse(response, responseJo);
        } catch (Exception e) {
            CryptoLog.logError("response Parse Err");
            if (e instanceof CryptoException) {
                throw (CryptoException) e;
            }
            return buildResponse(response, rBody);
        }
    }

    /**
     * 重新请求（刷新密钥）
     */
    private JSONObject retryWithNewKey(Chain chain, Request request, String code) throws IOException, JSONException {
        if (refreshOnFail && ("9005".equalsIgnoreCase(code) || "9903".equalsIgnoreCase(code))) {
            CryptoLog.logInfo("[CryptIntercept] response is " + code + ",try to refresh key");
            // The codec is reinitialised before re-encrypting, so the resend uses the refreshed
            // key. Encrypting the original request again works because the original still holds
            // the plaintext body.
            secureAccess.init();
            Response retryResponse = chain.proceed(encryptRequest(request));
            ResponseBody retryResponseBody = retryResponse.body();
            String rBody = (retryResponseBody != null) ? retryResponseBody.string() : "";
            if (debug) {
                CryptoLog.logInfo("new response of 9005: " + rBody);
            }
            // The retry's code is not checked; its JSON is decrypted as is.
            return new JSONObject(rBody);
        }
        return null;
    }

    /**
     * 加密请求参数，生成新的Request对象
     */
    private Request encryptRequest(Request request) throws IOException {
        String jsonStr = readRequestBody(request);

        // An empty or unreadable body cannot be encrypted, so the call fails with an IOException
        // instead of sending an empty payload.
        if (TextUtils.isEmpty(jsonStr)) {
            CryptoLog.logError("jsonStr of getReqContent is empty");
            throw new IOException("encryptRequest Fail,origin Json data is Empty");
        }

        if (debug) {
            CryptoLog.logDebug("body before encrypt: " + jsonStr);
        }

        byte[] bodyBytes = jsonStr.getBytes("utf-8");
        EncryptedPayload encrytData = secureAccess.encrypt(bodyBytes);
        if (encrytData == null) {
            CryptoLog.logError("encrytData is empty!");
            throw new IOException("encryptRequest encryData Fail");
        }
        // Wire format is base64(cipher) + ":" + base64(signature), the same split that decryptBody
        // applies to replies.
        String dataStr = Base64Util.encodeNoWrap(encrytData.getCipherText()) + ":"
                + Base64Util.encodeNoWrap(encrytData.getSignature());
        JSONObject body = new JSONObject();
        try {
            body.put("decryptData", dataStr);
        } catch (JSONException ex) {
            CryptoLog.logError("putJson Err when encrypt request");
        }
        // Removes every backslash from the serialized JSON; the only value inside is base64 text
        // joined by a colon, which has none of its own, so only escapes added by the serializer
        // are dropped.
        String bodyStr = body.toString().replaceAll("\\\\", "");
        Request newRequest = request;
        RequestBody requestBody = RequestBody.create(MediaType.get("application/json; charset=UTF-8"), bodyStr);
        // The request always becomes a POST with a JSON body, whatever its original method.
        return newRequest.newBuilder().post(requestBody).build();
    }

    /**
     * 解密响应
     */
    private Response decryptResponse(Response response, JSONObject responseJo) {
        String responseStr = responseJo.optJSONObject("data").optString("encryptedData");
        byte[] decrytData = decryptBody(secureAccess, responseStr);
        logDecrypted(decrytData);

        String decodeBody;
        // A failed or skipped decryption produces an empty body instead of an error.
        if (decrytData == null) {
            decodeBody = "";
        } else {
            try {
                decodeBody = new String(decrytData, "utf-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }

        return buildResponse(response, decodeBody);
    }

    private void logDecrypted(byte[] decrytData) {
        if (debug) {
            if (decrytData == null) {
                CryptoLog.logInfo("response after decrypted is null!");
            } else {
                try {
                    CryptoLog.logDebug("response after decrypted: " + new String(decrytData, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    private byte[] decryptBody(PayloadCodec secureAccess, String responseStr) {
        if (TextUtils.isEmpty(responseStr)) {
            CryptoLog.logError("responseStr is null when decrypt response");
            return null;
        }
        // Only the first two parts are used: "a:b:c" gives cipher a and signature b, while "a:"
        // splits to one part and returns null.
        String[] splitBody = responseStr.split(":");
        if (splitBody == null || splitBody.length < 2) {
            return null;
        }
        String cipherData = splitBody[0];
        String signAobData = splitBody[1];

        EncryptedPayload encrypData = new EncryptedPayload();
        encrypData.setCipherText(Base64Util.decodeFromBase64(cipherData));
        try {
            // The signature part is passed on as its raw UTF-8 text bytes, without base64
            // decoding.
            encrypData.setSignature(signAobData.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return secureAccess.decrypt(encrypData);
    }


}
