/*
 * Relays download and install events to every registered DownloadCallback on the main thread. Each
 * on* method, called from any thread, null-checks its strings and posts a task to a Handler bound
 * to the main looper. That task calls the matching static dispatch* method, which snapshots the
 * shared listeners list under the INSTANCE lock and invokes the same callback on each listener in
 * list order. One Handler queues every post, so listeners see events in the order they were
 * posted.
 */
package com.hihonor.dlinstall.callback;

import android.os.Handler;
import android.os.Looper;

import com.hihonor.dlinstall.DownloadCallback;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

// 在主线程（Looper.getMainLooper()）中实例化一个 Handler，向 UI 线程发送回调
public final class DownloadDispatcher implements DownloadCallback{
    @NotNull
    public static final DownloadDispatcher INSTANCE = new DownloadDispatcher();
    /**
     * Shared registry of callbacks; ArrayList has no locking of its own, so reads here go through
     * copyListeners under the INSTANCE monitor.
     */
    @NotNull
    public static final List<DownloadCallback> listeners = new ArrayList();
    @NotNull
    public static final Handler mainHandler;

    static {
        // Built in the static initializer, so every later post runs on the main looper no matter
        // which thread first loads this class.
        mainHandler = new Handler(Looper.getMainLooper());
    }
    @NotNull
    public final List<DownloadCallback> copyListeners(){
        List copy = (List)(new ArrayList());
        synchronized (this) {
            copy.addAll(listeners);
            return copy;
        }
    }
    public static final void dispatchDownloadStart(final int taskId, final String pkgName){
        // Runs on the main thread; the "$pkgName" label only names the value in the exception
        // message.
        Intrinsics.checkNotNullParameter(pkgName, "$pkgName");
        Iterator iterator = INSTANCE.copyListeners().iterator();

        while(iterator.hasNext()) {
            DownloadCallback listener = (DownloadCallback)iterator.next();
            // An exception from one listener propagates out of the loop, and the listeners after
            // it do not receive this event.
            listener.onDownloadStart(taskId, pkgName);
        }
    }

    /**
     * Passes downloaded, total and progress through unchanged; none of them is computed from the
     * others here.
     */
    public static final void dispatchDownloadProgress(final int taskId, final String pkgName, final long downloaded, final long total, final float progress){
        Intrinsics.checkNotNullParameter(pkgName, "$pkgName");
        Iterator iterator = INSTANCE.copyListeners().iterator();

        while(iterator.hasNext()) {
            DownloadCallback listener = (DownloadCallback)iterator.next();
            listener.onDownloadProgress(taskId, pkgName, downloaded, total, progress);
        }
    }

    /**
     * Same snapshot-and-loop pattern as the start dispatcher, for the waiting state.
     */
    public static final void dispatchDownloadWaiting(final int taskId, final String pkgName){
        Intrinsics.checkNotNullParameter(pkgName, "$pkgName");
        Iterator iterator = INSTANCE.copyListeners().iterator();

        while(iterator.hasNext()) {
            DownloadCallback listener = (DownloadCallback)iterator.next();
            listener.onDownloadWaiting(taskId, pkgName);
        }
    }

    /**
     * Same snapshot-and-loop pattern, for the paused state.
     */
    public static final void dispatchDownloadPause(final int taskId, final String pkgName){
        Intrinsics.checkNotNullParameter(pkgName, "$pkgName");
        Iterator iterator = INSTANCE.copyListeners().iterator();

        while(iterator.hasNext()) {
            DownloadCallback listener = (DownloadCallback)iterator.next();
            listener.onDownloadPause(taskId, pkgName);
        }
    }

    /**
     * Same snapshot-and-loop pattern, for a finished download.
     */
    public static final void dispatchDownloadSuccess(final int taskId, final String pkgName){
        Intrinsics.checkNotNullParameter(pkgName, "$pkgName");
        Iterator iterator = INSTANCE.copyListeners().iterator();

        while(iterator.hasNext()) {
            DownloadCallback listener = (DownloadCallback)iterator.next();
            listener.onDownloadSuccess(taskId, pkgName);
        }
    }

    /**
     * Both the package name and the error message must be non-null; errorCode is forwarded without
     * interpretation.
     */
    public static final void dispatchDownloadFail(final int taskId, final String pkgName, final int errorCode, final String errorMsg){
        Intrinsics.checkNotNullParameter(pkgName, "$pkgName");
        Intrinsics.checkNotNullParameter(errorMsg, "$errorMsg");
        Iterator iterator = INSTANCE.copyListeners().iterator();

        while(iterator.hasNext()) {
            DownloadCallback listener = (DownloadCallback)iterator.next();
            listener.onDownloadFail(taskId, pkgName, errorCode, errorMsg);
        }
    }

    /**
     * Install-phase counterpart of the download dispatchers, with the same snapshot-and-loop
     * steps.
     */
    public static final void dispatchInstallStart(final int taskId, final String pkgName){
        Intrinsics.checkNotNullParameter(pkgName, "$pkgName");
        Iterator iterator = INSTANCE.copyListeners().iterator();

        while(iterator.hasNext()) {
            DownloadCallback listener = (DownloadCallback)iterator.next();
            listener.onInstallStart(taskId, pkgName);
        }
    }

    public static final void dispatchInstallSuccess(final int taskId, final String pkgName){
        Intrinsics.checkNotNullParameter(pkgName, "$pkgName");
        Iterator iterator = INSTANCE.copyListeners().iterator();

        while(iterator.hasNext()) {
            DownloadCallback listener = (DownloadCallback)iterator.next();
            listener.onInstallSuccess(taskId, pkgName);
        }
    }

    /**
     * Like dispatchDownloadFail, checks both strings and forwards errorCode as given.
     */
    public static final void dispatchInstallFail(final int taskId, final String pkgName, final int errorCode, final String errorMsg){
        Intrinsics.checkNotNullParameter(pkgName, "$pkgName");
        Intrinsics.checkNotNullParameter(errorMsg, "$errorMsg");
        Iterator iterator = INSTANCE.copyListeners().iterator();

        while(iterator.hasNext()) {
            DownloadCallback listener = (DownloadCallback)iterator.next();
            listener.onInstallFail(taskId, pkgName, errorCode, errorMsg);
        }
    }

    /**
     * Takes no arguments, so unlike the other dispatchers it makes no null checks.
     */
    public static final void dispatchServiceShutdown(){
        Iterator iterator = INSTANCE.copyListeners().iterator();

        while(iterator.hasNext()) {
            DownloadCallback listener = (DownloadCallback)iterator.next();
            listener.onServiceShutdown();
        }
    }
    @Override
    public void onDownloadStart(final int taskId, @NotNull final String pkgName){
        // The check runs on the calling thread before posting, so a null package name fails the
        // caller at once rather than later on the main thread.
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        // post only enqueues; this method returns before any listener runs, even when called on
        // the main thread.
        mainHandler.post(()->dispatchDownloadStart(taskId, pkgName));
    }

    @Override
    public void onDownloadProgress(final int taskId, @NotNull final String pkgName, final long downloaded, final long total, final float progress){
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        // Each progress report becomes its own queued message; bursts are neither merged nor
        // dropped.
        mainHandler.post(()->dispatchDownloadProgress(taskId, pkgName, downloaded, total, progress));
    }

    @Override
    public void onDownloadWaiting(final int taskId, @NotNull final String pkgName){
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        mainHandler.post(()->dispatchDownloadWaiting(taskId, pkgName));
    }

    @Override
    public void onDownloadPause(final int taskId, @NotNull final String pkgName){
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        mainHandler.post(()->dispatchDownloadPause(taskId, pkgName));
    }

    @Override
    public void onDownloadSuccess(final int taskId, @NotNull final String pkgName){
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        mainHandler.post(()->dispatchDownloadSuccess(taskId, pkgName));
    }

    @Override
    public void onDownloadFail(final int taskId, @NotNull final String pkgName, final int errorCode, @NotNull final String errorMsg){
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        // Both strings are checked before posting so a null fails on the caller's thread.
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        mainHandler.post(()->dispatchDownloadFail(taskId, pkgName, errorCode, errorMsg));
    }

    @Override
    public void onInstallStart(final int taskId, @NotNull final String pkgName){
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        mainHandler.post(()->dispatchInstallStart(taskId, pkgName));
    }

    @Override
    public void onInstallSuccess(final int taskId, @NotNull final String pkgName){
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        mainHandler.post(()->dispatchInstallSuccess(taskId, pkgName));
    }

    @Override
    public void onInstallFail(final int taskId, @NotNull final String pkgName, final int errorCode, @NotNull final String errorMsg){
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        // Checked on the caller's thread, as in onDownloadFail.
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        mainHandler.post(()->dispatchInstallFail(taskId, pkgName, errorCode, errorMsg));
    }

    @Override
    public void onServiceShutdown(){
        // Queued behind any events already posted, so listeners get earlier progress or result
        // callbacks before the shutdown notice.
        mainHandler.post(()->dispatchServiceShutdown());
    }
}
