/*
 * Supplies, as a zero-argument function, a Handler whose tasks run on a newly started background
 * thread named "reporter"; ReportManager passes INSTANCE to a lazy initializer.
 */
package event.report;

import android.os.Handler;
import android.os.HandlerThread;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * Creates the handler of the "reporter" thread on which events are sent.
 */
final class HandlerFactory extends Lambda<Handler> implements Function0<Handler> {

    public static final HandlerFactory INSTANCE = new HandlerFactory();

    HandlerFactory() {
        super(0);
    }

    @Override
    @NotNull
    public final Handler invoke() {
        HandlerThread thread = new HandlerThread("reporter");
        // The thread is started before getLooper, which waits until the thread's looper exists.
        thread.start();
        return new Handler(thread.getLooper());
    }
}
