/*
 * Builds the Retrofit container lazily with double-checked locking on a volatile field, so
 * concurrent first callers build it only once and later calls skip the lock. The single
 * ServiceLocator lives in Holder, which the JVM initialises on the first use of
 * Holder.getInstance. The container's OkHttp client runs the header interceptor before the URL
 * interceptor, because interceptors run in the order they are added.
 */
package app.network;

import android.content.Context;

import app.context.AppContext;
import app.crypto.CryptoStore;
import app.net.intercept.NoEcdhUrlInterceptor;
import app.net.request.HttpClientFactory;
import app.sdk.util.ServerUrls;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds the one HTTP container (Retrofit) that ApiService is built from, made on first use against
 * the backend address in string resource game_sdk_gc_url.
 */
public final class ServiceLocator {
    private volatile Retrofit container;

    private ServiceLocator() {
    }

    public Retrofit getContainer() {
        // The unsynchronised read is the fast path; volatile makes a fully built container visible
        // to other threads.
        if (container == null) {
            synchronized (this) {
                // Checked again under the lock because another thread may have built the container
                // while this one waited.
                if (container == null) {
                    container = createContainer(AppContext.INSTANCE.getAppContext());
                }
            }
        }
        return container;
    }

    private static Retrofit createContainer(Context context) {
        // The header interceptor falls back to the stored device UUID, so the store must be open.
        CryptoStore.init(context);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HttpClientFactory.HeaderInterceptor(context, null))
                .addInterceptor(new NoEcdhUrlInterceptor(false))
                .build();
        String baseUrl = ServerUrls.INSTANCE.getGcUrl();
        // Scalars first: ApiService sends its body as a ready JSON string, which Gson would quote.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static final class Holder {
        private static final ServiceLocator INSTANCE = new ServiceLocator();

        public static ServiceLocator getInstance() {
            return INSTANCE;
        }
    }
}
