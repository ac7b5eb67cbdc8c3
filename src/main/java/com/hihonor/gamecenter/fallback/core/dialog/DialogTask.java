/*
 * Describes one dialog to be shown through a DialogTaskQueue. Subclasses create the dialog in
 * newDialog, and the task carries the host type, the queue it joined and the shown and
 * dismiss-requested flags that the queue and dismiss callbacks update. A task joins either the
 * session's queue or a new one. That queue then attaches a context and calls buildDialog, which
 * links the dialog back to the task and runs initBlock. dismissOrRemove closes the dialog if it
 * was built, or drops the task from the queue if it is still waiting.
 */
package com.hihonor.gamecenter.fallback.core.dialog;

import android.app.Dialog;
import android.content.Context;

import app.sdk.api.util.AsyncExecutor;

import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class DialogTask<D extends CallbackDialog> {
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Set only by addToQueue; createQueueAndAdd leaves it unchanged.
     */
    private boolean addedToQueue;
    @Nullable
    private Context context;
    @Nullable
    private D dialog;
    /**
     * Once set it is never cleared here; both queue paths skip showing a task that carries it.
     */
    private boolean dismissRequested;
    private int hostType;
    /**
     * Runs after every buildDialog, once the new dialog is stored.
     */
    @NotNull
    private final Function0<Unit> initBlock;
    @NotNull
    private Session session;
    private boolean shown;
    @Nullable
    private DialogTaskQueue taskQueue;

    public DialogTask(@NotNull Session session2, int hostType2, @NotNull Function0<Unit> initBlock2) {
        Intrinsics.checkNotNullParameter(session2, "session");
        Intrinsics.checkNotNullParameter(initBlock2, "initBlock");
        this.session = session2;
        this.hostType = hostType2;
        this.initBlock = initBlock2;
        AsyncExecutor.INSTANCE.execute(() -> _init_$lambda$2(this));
    }

    public DialogTask(@NotNull Session session2, int hostType2) {
        this(session2, hostType2, EmptyInitBlock.INSTANCE);
    }

    public DialogTask(@NotNull Session session2) {
        this(session2, 0);
    }

    @NotNull
    public final Session getSession() {
        return this.session;
    }

    /**
     * Default-argument bridge: mask bit 2 swaps hostType for 0 and bit 4 swaps initBlock for
     * EmptyInitBlock, so mask 6 behaves like DialogTask(session).
     */
    public DialogTask(Session session2, int i, Function0 function0, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(session2, (i2 & 2) != 0 ? 0 : i, (i2 & 4) != 0 ? EmptyInitBlock.INSTANCE : function0);
    }

    @NotNull
    public abstract D newDialog();

    public final void attachContext(@NotNull Context context2) {
        Intrinsics.checkNotNullParameter(context2, "context");
        this.context = context2;
    }

    /**
     * A second call throws even if the first queued nothing, which happens when the session
     * returns no queue.
     */
    public final void addToQueue(@NotNull Session session2) {
        Intrinsics.checkNotNullParameter(session2, "session");
        if (!this.addedToQueue) {
            this.addedToQueue = true;
            DialogTaskQueue dialog2 = session2.getDialog();
            this.taskQueue = dialog2;
            if (dialog2 != null) {
                dialog2.addTask(this);
                return;
            }
            return;
        }
        throw sneakyThrow(new Exception("already added to task queue"));
    }

    public final void setShown(boolean z) {
        this.shown = z;
    }

    public final int getHostType() {
        return this.hostType;
    }

    /**
     * Each call builds another queue and appends it to the session's dialogs list.
     */
    public final void createQueueAndAdd(@NotNull Session session2) {
        Intrinsics.checkNotNullParameter(session2, "session");
        DialogTaskQueue dialogTaskQueue = new DialogTaskQueue(session2);
        this.taskQueue = dialogTaskQueue;
        if (dialogTaskQueue != null) {
            dialogTaskQueue.addTask(this);
        }
        session2.getDialogs().add(this.taskQueue);
    }

    @Nullable
    public final Context getContext() {
        return this.context;
    }

    /**
     * attachContext must come first. Every call creates and stores a new dialog, which is stored
     * before initBlock runs so that initBlock can reach it through getDialog.
     */
    @NotNull
    public final D buildDialog() {
        if (this.context != null) {
            D built = newDialog();
            built.setDialogTask(this);
            this.dialog = built;
            this.initBlock.invoke();
            return built;
        }
        throw sneakyThrow(new Exception("DialogTask is not attached to context"));
    }

    /**
     * A shown (or built, being shown) dialog is dismissed and its callback advances the queue. A
     * task not yet built is only removed from the queue.
     */
    public final void dismissOrRemove() {
        if (this.shown || this.dialog != null) {
            D d = this.dialog;
            if (d != null) {
                d.dismiss();
            }
            this.dialog = null;
            return;
        }
        DialogTaskQueue queue = this.taskQueue;
        // Null when the task never joined a queue, and false when the queue has already polled it.
        Boolean remove = queue != null ? Boolean.valueOf(queue.removeTask(this)) : null;
        SDKLog.INSTANCE.i("DialogTask", "remove " + this + " from task queue," + remove);
    }

    public final boolean isShown() {
        return this.shown;
    }

    @Nullable
    public final D getDialog() {
        return this.dialog;
    }

    public final void markDismissRequested() {
        this.dismissRequested = true;
    }

    public final boolean isDismissRequested() {
        return this.dismissRequested;
    }

    @Override
    @NotNull
    public String toString() {
        // Dialog text and hash code are joined with no separator, for example "null" followed
        // directly by the digits.
        StringBuilder sb = new StringBuilder();
        Dialog dialog2 = this.dialog;
        return sb.append(dialog2 != null ? dialog2.toString() : "null").append(hashCode()).toString();
    }

    private static final void _init_$lambda$2(DialogTask task) {
        Intrinsics.checkNotNullParameter(task, "task");
        task.hostType = 0;
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
