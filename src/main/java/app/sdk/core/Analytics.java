/*
 * A one-way process-wide flag: once sending is stopped, nothing here resets it, and volatile lets
 * other threads see the change at once.
 */
package app.sdk.core;

/**
 * Message sending of the monitor; flow control can stop it.
 */
public final class Analytics {
    private static volatile boolean sendingStopped;

    private Analytics() {
    }

    public static void stopMessageSending() {
        sendingStopped = true;
    }

    public static boolean isSendingStopped() {
        return sendingStopped;
    }
}
