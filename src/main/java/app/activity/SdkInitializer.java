/*
 * Runs the SDK's one-time startup. Within one synchronized call it stores the application context,
 * registers the activity status listener with ActivityTracker, calls ApiManager.sdkInitiate, and
 * then starts SecretKeyProvider's key prefetch.
 */
package app.activity;

import android.app.Application;
import android.content.Context;

import app.sdk.api.util.SecretKeyProvider;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SdkInitializer {

    @NotNull
    public static final SdkInitializer instance = new SdkInitializer(), INSTANCE = instance;
    /**
     * Set only after every step in init has returned. It is volatile so that a read on any thread
     * sees the latest value.
     */
    private static volatile boolean initialized = false;

    private SdkInitializer() {
    }

    /**
     * The lock plus the flag turn repeated or concurrent calls into a logged no-op. If any step
     * throws, the flag stays false and the next call runs every step again, including the listener
     * registration.
     */
    public final synchronized void init(@NotNull Application application, @NotNull ActivityTracker.ActivityStatusListener statusListener) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(statusListener, "statusListener");
        if (initialized) {
            SDKLog.INSTANCE.d("GameSDK", "has initialized");
            return;
        }
        AppContextHolder appContextHolder = AppContextHolder.instance;
        Context applicationContext = application.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        // Stored first, so that the context is held before the tracker, API and key steps run.
        appContextHolder.init(applicationContext);
        ActivityTracker.instance.addStatusListener(application, statusListener);
        ApiManager.INSTANCE.sdkInitiate();
        SecretKeyProvider.INSTANCE.prefetchSecretKey();
        initialized = true;
    }
}
