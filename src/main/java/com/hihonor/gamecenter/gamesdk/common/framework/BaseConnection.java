/*
 * Manages one IPC client connection and the tasks sent over it through two queues: tasks waiting
 * for a connection, and tasks sent and awaiting a reply. execute either sends a task at once or
 * parks it and starts connecting. onConnected later flushes the waiting tasks, and each reply
 * removes its task through onTaskResolved. failPending fails every queued task and then reports to
 * ConnectionCallback. Subclasses supply getTag, doConnect and doDisconnect, and reach the shared
 * ConnectionState through getState.
 */
package com.hihonor.gamecenter.gamesdk.common.framework;

import android.os.RemoteException;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICaller;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.log.Logger2;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseConnection {

    /**
     * Volatile because setClient writes it and sendTask reads it, possibly on different threads.
     */
    @Nullable
    private volatile ICaller client;

    @NotNull
    private final ConnectionCallback callback;

    @NotNull
    private final ConnectionState state;

    @NotNull
    private final Queue<ApiTask<?>> waitingQueue;

    /**
     * Sent tasks whose reply has not come back; ApiTask.complete removes each one through
     * onTaskResolved.
     */
    @NotNull
    private final Queue<ApiTask<?>> callbackQueue;

    @NotNull
    private final String tag;

    @NotNull
    protected abstract String getTag();

    public abstract void doConnect();

    public abstract void doDisconnect();

    public BaseConnection(@NotNull ConnectionCallback connectionCallback) {
        Intrinsics.checkNotNullParameter(connectionCallback, "connectionCallback");
        tag = "Connection";
        state = new ConnectionState(0);
        waitingQueue = new LinkedList<>();
        callbackQueue = new LinkedList<>();
        this.callback = connectionCallback;
    }

    public final void setClient(@Nullable ICaller caller) {
        client = caller;
    }

    /**
     * Each queue is copied and cleared before its tasks complete, because complete calls
     * onTaskResolved, which would otherwise change callbackQueue mid-iteration. The placeholder
     * Object is not a Bundle, so every task ends in onFailure. ConnectionCallback is notified
     * once, after all tasks.
     */
    private void failAll(ApiException error) {
        List<ApiTask<?>> list = new ArrayList<>();
        for (ApiTask<?> task : this.waitingQueue) {
            list.add(task);
        }
        this.waitingQueue.clear();
        for (ApiTask<?> task : list) {
            task.complete(error, new Object());
        }
        List<ApiTask<?>> list1 = new ArrayList<>();
        for (ApiTask<?> task : this.callbackQueue) {
            list1.add(task);
        }
        this.callbackQueue.clear();
        for (ApiTask<?> task : list1) {
            task.complete(error, new Object());
        }
        this.callback.onConnectionFailed(error);
    }

    public final synchronized <Result> void execute(@NotNull ApiTask<Result> apiCall) {
        Intrinsics.checkNotNullParameter(apiCall, "apiCall");
        apiCall.attachConnection(this);
        enqueueTask(apiCall);
    }

    private void enqueueTask(ApiTask<?> task) {
        if (isConnected()) {
            sendTask(task);
        } else if (Intrinsics.areEqual(task.getMessage().getMessageType(), "server_connect") && isWaitingTwoWay()) {
            sendTask(task);
        } else {
            // If a connection is already in progress, connect only logs, and the task waits for
            // flushWaiting.
            this.waitingQueue.add(task);
            connect();
        }
    }

    private void sendTask(ApiTask<?> task) {
        // Added before the send, so the task is counted and found by onTaskResolved. On
        // RemoteException it stays here with the state DISCONNECTED until a reply or failPending
        // clears it.
        this.callbackQueue.add(task);
        try {
            ICaller iCaller = this.client;
            Intrinsics.checkNotNull(iCaller);
            iCaller.send(task.getMessage(), new ConnectionResultCallback(task));
        } catch (RemoteException e) {
            Logger2.INSTANCE.debug(getTag(), String.valueOf(e));
            this.state.setDisconnected();
        }
    }

    protected final ConnectionState getState() {
        return this.state;
    }

    public final boolean isConnected() {
        return this.state.isConnected();
    }

    public final boolean isWaitingTwoWay() {
        return this.state.isWaitingTwoWay();
    }

    public final boolean isConnecting() {
        return this.state.isConnecting();
    }

    @Nullable
    public final ICaller getClient() {
        return this.client;
    }

    public final synchronized void connect() {
        if (isConnected()) {
            Logger2.INSTANCE.info(getTag(), "client is connected");
        } else if (isConnecting()) {
            Logger2.INSTANCE.info(getTag(), "client is connecting");
        } else {
            doConnect();
        }
    }

    public final synchronized void disconnect() {
        // Only CONNECTED or CONNECTED_WAITING_TWO_WAY launch a disconnect; other states just log.
        if (this.state.canLaunchDisconnect()) {
            doDisconnect();
        } else {
            Logger2.INSTANCE.info(getTag(), "cannot launch disconnect");
        }
    }

    /**
     * CONNECTED is set before the callback, so a task executed from onConnected is sent directly.
     * Waiting tasks then follow in FIFO order.
     */
    public final synchronized void onConnected() {
        this.state.setConnected();
        this.callback.onConnected();
        flushWaiting();

    }

    public final synchronized void failPending(@NotNull ApiException apiException) {
        Intrinsics.checkNotNullParameter(apiException, "apiException");
        failAll(apiException);
    }

    public synchronized void flushWaiting() {
        List<ApiTask<?>> list = new ArrayList<>();
        for (ApiTask<?> task : this.waitingQueue) {
            list.add(task);
        }
        this.waitingQueue.clear();

        for (ApiTask<?> task : list) {
            sendTask(task);
        }
    }

    public final synchronized void onTaskResolved(@NotNull ApiTask<?> apiCall) {
        Intrinsics.checkNotNullParameter(apiCall, "apiCall");
        Logger2.INSTANCE.debug(getTag(), "resolve " + apiCall.getMessage().getMessageType());
        this.callbackQueue.remove(apiCall);
    }

    public final synchronized int getPendingTaskCount() {
        int size;
        // Example: two waiting tasks and one awaiting a reply give 3.
        size = this.waitingQueue.size() + this.callbackQueue.size();
        Logger2.INSTANCE.info(getTag(), "wait task size:" + this.waitingQueue.size() + ",callback task size:" + this.callbackQueue.size());
        return size;

    }

}
