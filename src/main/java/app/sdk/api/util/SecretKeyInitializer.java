/*
 * Function0 that decrypts the asset game_sdk_http_secret_key.png with a key string read from a
 * string resource. ResourceIdResolver finds that resource by name, falling back to
 * ResourceIdsString.DEFAULT. SecretKeyProvider hands its single INSTANCE to a Kotlin lazy.
 */
package app.sdk.api.util;

import app.activity.AppContextHolder;
import app.ui.styleables.ResourceIdsString;
import app.resource.ResourceIdResolver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SecretKeyInitializer extends Lambda<String> implements Function0<String> {

    public static final SecretKeyInitializer INSTANCE = new SecretKeyInitializer();

    @Override
    public final String invoke() {
        AppContextHolder holder = AppContextHolder.instance;
        return SecretDecryptor.decrypt(holder.getAppContext(), "game_sdk_http_secret_key.png",
                holder.getAppContext().getResources().getString(
                    ResourceIdResolver.instance.getStringId(holder.getAppContext(), "game_sdk_http_secret_key", ResourceIdsString.DEFAULT)));
    }

    /**
     * Arity 0 matches Function0.
     */
    SecretKeyInitializer() {
        super(0);
    }
}
