/*
 * Builds HMAC-SHA256 request signatures and random nonce strings. signRequest joins the method,
 * path, access key, time, nonce and body with ampersands into one string, and hmacSha256 signs it
 * with a key given in Base64 and returns the result in Base64. generateRandomString produces a
 * value that callers can pass as the nonce.
 */
package com.hihonor.hm.remoteconfigcore.util;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 签名请求工具类
 */
public class SignatureUtil {


    public static String generateRandomString() {
        // 36 symbols, so each of the 32 positions is a lowercase letter or a digit.
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            result.append(chars.charAt(random.nextInt(chars.length())));
        }
        return result.toString();
    }


    /**
     * 签名请求
     *
     * @param path      请求路径
     * @param accessKey 访问密钥
     * @param sdkTime   SDK时间
     * @param nonce     随机数
     * @param secretKey 密钥
     * @param body      请求内容
     * @return 签名结果
     */
    public static String signRequest(String path, String accessKey, String sdkTime,
                                     String nonce, String secretKey, String body) {
        // Example: path /v1/cfg, key ak, time 100, nonce n1 and body {} give
        // POST&/v1/cfg&ak&100&n1&{}; the field order matters because any change alters the
        // signature.
        StringBuilder ret = new StringBuilder();
        ret.append("POST");
        String join = "&";
        ret.append(join).append(path).append(join);
        ret.append(accessKey).append(join);
        ret.append(sdkTime).append(join);
        ret.append(nonce).append(join);
        ret.append(body);
        // Stays empty if signing throws, so callers receive an empty signature rather than an
        // exception.
        String sign = "";
        try {
            sign = hmacSha256(ret.toString(), secretKey);
        } catch (Exception e) {
            Log.e("RemoteConfigManager", "SecretKeyUtil: " + e);
        }
        return sign;
    }

    public static String hmacSha256(String data, String secretKey)
            throws NoSuchAlgorithmException, InvalidKeyException {
        Mac sha256HMAC = Mac.getInstance("HmacSHA256");
        // The secret key arrives as Base64 text and is decoded to the raw key bytes before use.
        byte[] bytes = Base64.decode(secretKey, Base64.DEFAULT);
        SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, "HmacSHA256");
        sha256HMAC.init(secretKeySpec);
        byte[] result = sha256HMAC.doFinal(data.getBytes(StandardCharsets.UTF_8));
        // A SHA-256 tag is 32 bytes, which encodes to 44 characters; NO_WRAP keeps them on one
        // line with no trailing newline.
        return  Base64.encodeToString(result, Base64.NO_WRAP);

    }
}
