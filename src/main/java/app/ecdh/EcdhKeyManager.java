/*
 * Supplies the shared AES key for request encryption as a singleton RequestSerializer. The
 * constructor loads a previously stored key. serialize returns the cached key while it is younger
 * than the timeout. Otherwise it generates an ECDH key pair, posts the public key to the server,
 * and derives the shared secret from the reply. The new key is saved in encrypted form through
 * CryptoStore. reset clears both copies, and any failure leaves the key null, which callers
 * receive.
 */
package app.ecdh;

import android.text.TextUtils;

import app.crypto.Base64Util;
import app.crypto.CryptoLog;
import app.crypto.CryptoStore;
import app.crypto.EcdhKeyUtil;
import app.net.request.HttpClientFactory;
import app.net.request.RequestConfig;
import app.net.request.RequestSerializer;
import app.net.response.ApiResponse;
import app.net.response.MessageHolder;
import app.net.response.SystemKeyBean;

import retrofit2.Call;
import retrofit2.Response;

import java.io.IOException;
import java.security.KeyPair;
import java.security.PublicKey;

import javax.crypto.SecretKey;

public class EcdhKeyManager implements RequestSerializer {

    /**
     * 3,600,000 ms, one hour, used when the config timeout is not positive.
     */
    private static long EXPIRE_TIME = 3600000;

    private volatile byte[] secretKey = null;

    /**
     * Stays 0 for a key loaded in the constructor, so on the first serialize the elapsed time
     * exceeds any timeout and that stored key is replaced.
     */
    private long createdTime = 0;

    /**
     * A static lock, so concurrent serialize calls wait for one another instead of running
     * parallel exchanges.
     */
    private static Object lock = new Object();


    /**
     * Builds a new client from the config on each call and executes it synchronously, so it must
     * run off the main thread. An HTTP error, an empty body or an IOException each give null.
     */
    private  String getServerPublicKey(RequestConfig httpContext, String clientPublicKey) {
        CryptoLog.logDebug("start to get server public key");
        if(httpContext == null) {
            CryptoLog.logError("httpContext is null,return");
            return null;
        }

        EcdhHttpService service = HttpClientFactory.createClient(httpContext.getContext(), httpContext.getBaseUrl(), httpContext.getToken(), httpContext.getInterceptor())
                .create(EcdhHttpService.class);

        MessageHolder request = new MessageHolder(clientPublicKey);
        Call<ApiResponse<SystemKeyBean>> req = service.requestKey(request);
        try {
            Response<ApiResponse<SystemKeyBean>> res = req.execute();
            if(!res.isSuccessful()) {
                CryptoLog.logError("get public key form remote failed:" + res.code());
                return null;
            }
            ApiResponse<SystemKeyBean> apiResponse = res.body();
            if(apiResponse == null) {
                CryptoLog.logError("get public key form remote failed:httpRsp == null");
                return null;
            }
            CryptoLog.logDebug("get public key form remote :code =" + apiResponse.getCode());
            // A null data field throws NullPointerException here, and the catch in
            // refreshSecretKey turns that into a null key.
            String tmpPublicKey = apiResponse.getData().getSystemKey();
            return tmpPublicKey;
        } catch (IOException e) {
            CryptoLog.logError("IOException happened when call.execute(),check the service and network");
        }
        CryptoLog.logDebug("get server public key failed");
        return null;
    }


    public static EcdhKeyManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The key is read through CryptoStore, so CryptoStore.init must run before the first
     * getInstance; otherwise the key starts as null.
     */
    private EcdhKeyManager() {

        secretKey = CryptoStore.getEncryptedBytes("app_sec_item");
    }

    private static class SingletonHolder {
        private static EcdhKeyManager INSTANCE = new EcdhKeyManager();
    }


    /**
     * A refresh happens when the key is null, empty or older than the timeout. Example: with a
     * config timeout of 600000 and a key created 700000 ms ago, a new exchange runs.
     */
    private byte[] refreshSecretKey(RequestConfig httpContext) {
        long timeout = EXPIRE_TIME;
        if(httpContext != null && httpContext.getTimeout() > 0) {
            timeout = httpContext.getTimeout();
        }

        if (secretKey == null || secretKey.length <= 0 || System.currentTimeMillis() - this.createdTime > timeout) {
            CryptoLog.logDebug("appSecKey is null,try to create a new key");
            try {
                KeyPair keyPair = EcdhKeyUtil.generateKeyPair();
                String publicKeyClient = Base64Util.encodeToBase64(keyPair.getPublic().getEncoded());
                String publicKeyServer = getServerPublicKey(httpContext, publicKeyClient);
                if(TextUtils.isEmpty(publicKeyServer)) {
                    CryptoLog.logDebug("get cloud public key failed: key is empty,return");
                    // Clearing the cached key on failure makes the next call retry the exchange.
                    secretKey = null;
                    return secretKey;
                }
                PublicKey serverPublicKey = EcdhKeyUtil.parsePublicKey(publicKeyServer);
                // This local secretKey shadows the field, which is why the field is set through
                // this.secretKey below.
                SecretKey secretKey = EcdhKeyUtil.deriveSecret(serverPublicKey, keyPair.getPrivate());

                // 存储加密
                CryptoStore.putEncryptedBytes("app_sec_item", secretKey.getEncoded());

                // The cache is updated only after the key has been persisted, and createdTime
                // restarts the timeout.
                this.secretKey = secretKey.getEncoded();
                this.createdTime = System.currentTimeMillis();
                CryptoLog.logInfo("create secret key success");
            } catch (Exception e) {
                CryptoLog.logError("EcdhUtil.initKey() fail,return null key");
                this.secretKey = null;
                return this.secretKey;
            }
        }
        return this.secretKey;
    }

    /**
     * Holds the static lock for the whole check and exchange, so other callers wait through the
     * network call.
     */
    @Override
    public byte[]serialize(RequestConfig httpContext) {
        synchronized (lock) {
            return refreshSecretKey(httpContext);
        }
    }

    @Override
    public void reset() {
        // With the key null, the next serialize starts an exchange whatever createdTime holds.
        this.secretKey = null;
        CryptoStore.removeEntry("app_sec_item");
    }
}
