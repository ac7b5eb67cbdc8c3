/*
 * Moves work onto the Android main thread. runOnMainThread runs a task at once when the caller is
 * already on the main looper's thread and otherwise posts it to a Handler bound to the main
 * looper, while postDelayed schedules a task after a delay.
 */
package app.download;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MainThreadHelper {
    @NotNull
    public static final MainThreadHelper INSTANCE = new MainThreadHelper();
    @Nullable
    private static ExecutorService executor = Executors.newCachedThreadPool();
    @Nullable
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private MainThreadHelper() {
    }

    public static final void runOnMainThread(@NotNull Runnable r) {
        // Running inline lets main-thread callers see the callback before runOnMainThread returns.
        // A posted task runs only after the main thread's current message finishes.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            r.run();
        } else {
            Handler handler = mainHandler;
            if (handler != null) {
                handler.post(r);
            }
        }
    }

    public final boolean postDelayed(@NotNull Runnable r, long delayMillis) {
        Handler handler = mainHandler;
        // Returns false when the handler field is null, and otherwise returns what
        // Handler.postDelayed returns, which is false if the task could not be queued.
        return handler != null && handler.postDelayed(r, delayMillis);
    }
}
