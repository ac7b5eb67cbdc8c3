/*
 * Keeps the decrypted key in a default, synchronized Kotlin lazy, so decryption runs at most once.
 * prefetchSecretKey starts it on AsyncExecutor, and a caller that arrives mid-decryption waits for
 * it to finish.
 */
package app.sdk.api.util;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class SecretKeyProvider {

    @NotNull
    public static final SecretKeyProvider INSTANCE = new SecretKeyProvider();

    @NotNull
    private static final Lazy<String> secretKeyLazy = LazyKt.lazy(SecretKeyInitializer.INSTANCE);

    private SecretKeyProvider() {
    }

    /**
     * 触发密钥的延迟解密。
     */
    private static void warmUpSecretKey() {
        INSTANCE.getSecretKey();
    }

    public final void prefetchSecretKey() {
        AsyncExecutor.INSTANCE.execute(SecretKeyProvider::warmUpSecretKey);
    }

    public final String getSecretKey() {
        return secretKeyLazy.getValue();
    }
}
