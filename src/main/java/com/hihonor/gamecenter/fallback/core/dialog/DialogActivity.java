/*
 * Shows dialogs from a DialogTaskQueue inside a full-screen, translucent Activity. onCreate reads
 * the int extra "task_queue_key" and uses it to find a queue in the static taskQueueMap, which
 * this class itself only reads. It then records itself in activityMap for that queue and calls
 * showNext. finish() captures the queue's current activity dialog and sets a flag, and onDestroy
 * uses that flag to choose which dialog to dismiss. Both callbacks drop the activityMap entry only
 * while it still points at this instance, and each catches any Throwable, logs it and still calls
 * the superclass.
 */
package com.hihonor.gamecenter.fallback.core.dialog;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.sdk.api.util.OsInfoUtil;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DialogActivity extends Activity {

    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * Static map from the int passed in the Intent extra to its queue; it is shared by every
     * instance and reachable through the Companion getters.
     */
    @NotNull
    private static final ConcurrentHashMap<Integer, DialogTaskQueue> taskQueueMap = new ConcurrentHashMap<>();

    /**
     * Maps each queue to the activity currently hosting it, so a queue has at most one registered
     * host at a time.
     */
    @NotNull
    private static final ConcurrentHashMap<DialogTaskQueue, DialogActivity> activityMap = new ConcurrentHashMap<>();

    @Nullable
    private DialogTaskQueue taskQueue;
    /**
     * Set only by finish(); onDestroy then dismisses the dialog saved in the dialog field rather
     * than asking the queue.
     */
    private boolean finished;

    @Nullable
    private CallbackDialog dialog;

    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final ConcurrentHashMap<Integer, DialogTaskQueue> getTaskQueueMap() {
            return DialogActivity.getTaskQueueMap();
        }

        @NotNull
        public final ConcurrentHashMap<DialogTaskQueue, DialogActivity> getActivityMap() {
            return DialogActivity.getActivityMap();
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Handles a null decor view by doing nothing, and picks the visibility flags by API level.
     */
    private final void hideSystemUi(View decorView) {
        if (Build.VERSION.SDK_INT >= 21) {
            // hide navigation, fullscreen, immersive sticky
            if (decorView != null) {
                decorView.setSystemUiVisibility(4102);
            }
        } else if (decorView != null) {
            // fullscreen
            decorView.setSystemUiVisibility(4);
        }
    }

    @Override
    public void finish() {
        SDKLog.INSTANCE.i("DialogActivity", "finish()");
        // Bookkeeping errors are caught and logged, so super.finish() below always runs.
        Throwable error = null;
        try {
            DialogTaskQueue taskQueue = this.taskQueue;
            if (taskQueue != null) {
                DialogActivity activity = activityMap.get(taskQueue);
                SDKLog.INSTANCE.i("DialogActivity", "finish,activity:" + (activity != null ? activity.hashCode() : 0) + ",@" + hashCode() + ',' + Objects.equals(activity, this));
                // The entry is removed only if it still names this instance, so a newer activity
                // registered for the same queue keeps its entry.
                if (Objects.equals(activity, this)) {
                    activityMap.remove(this.taskQueue);
                }
                SDKLog log = SDKLog.INSTANCE;
                StringBuilder sb = new StringBuilder();
                sb.append("dialog,@");
                DialogTaskQueue dialogTaskQueue = this.taskQueue;
                CallbackDialog activityDialog = dialogTaskQueue != null ? dialogTaskQueue.getActivityDialog() : null;
                sb.append(activityDialog != null ? activityDialog.hashCode() : 0);
                log.i("DialogActivity", sb.toString());
                // Saves the dialog shown at finish time, so onDestroy dismisses this one even if
                // the queue's activity dialog has changed by then.
                this.dialog = taskQueue != null ? taskQueue.getActivityDialog() : null;
                DialogTaskQueue dialogTaskQueue2 = this.taskQueue;
                SDKLog.INSTANCE.i("DialogActivity", "finish,dialog,@" + (dialogTaskQueue2 != null ? dialogTaskQueue2.getSystemWindowDialog() : null));
                this.finished = true;
            }
        } catch (Throwable t) {
            error = t;
        }
        if (error != null) {
            SDKLog.INSTANCE.i("DialogActivity", "finish error " + error.getMessage() + ",@" + hashCode());
        }
        super.finish();
    }

    @Override
    @NotNull
    public Resources getResources() {
        // Every resource lookup in this activity goes through OsInfoUtil.applyDefaultFontScale.
        Resources resources = OsInfoUtil.applyDefaultFontScale(super.getResources());
        return resources;
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        CallbackDialog activityDialog;
        super.onConfigurationChanged(newConfig);
        SDKLog.INSTANCE.i("DialogActivity", "onConfigurationChanged @" + hashCode() + " orientation=" + newConfig.orientation);
        // Configuration changes are not forwarded while the activity is finishing or already
        // destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        DialogTaskQueue dialogTaskQueue = this.taskQueue;
        if (dialogTaskQueue == null || (activityDialog = dialogTaskQueue.getActivityDialog()) == null) {
            return;
        }
        // Passes the new configuration to the queue's current dialog, if there is one.
        activityDialog.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        int intExtra;
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // translucent status bar
            window.addFlags(67108864);
        }
        // The display cutout attributes exist only from API 28, so older devices skip this block.
        if (Build.VERSION.SDK_INT >= 28) {
            Window window2 = getWindow();
            WindowManager.LayoutParams attributes = window2 != null ? window2.getAttributes() : null;
            if (attributes != null) {
                // draw into the display cutout on short edges
                attributes.layoutInDisplayCutoutMode = 1;
            }
            Window window3 = getWindow();
            if (window3 != null) {
                // The modified attributes are written back, so the cutout mode takes effect.
                window3.setAttributes(attributes);
            }
            Window window4 = getWindow();
            if (window4 != null) {
                // layout in screen
                window4.addFlags(256);
            }
        }
        Window window5 = getWindow();
        hideSystemUi(window5 != null ? window5.getDecorView() : null);
        Throwable error = null;
        try {
            Intent intent = getIntent();
            // A missing Intent or extra gives -1, which finds a queue only if one was stored under
            // -1.
            intExtra = intent != null ? intent.getIntExtra("task_queue_key", -1) : -1;
            this.taskQueue = taskQueueMap.get(Integer.valueOf(intExtra));
        } catch (Throwable t) {
            error = t;
        }
        if (error != null) {
            SDKLog.INSTANCE.e("DialogActivity", "getIntExtra failed: " + error.getMessage());
        }
        // With no queue the activity closes at once; finish() then skips its bookkeeping because
        // taskQueue is null.
        if (this.taskQueue == null) {
            SDKLog.INSTANCE.i("DialogActivity", "taskQueue is null,@" + hashCode());
            finish();
            return;
        }
        ConcurrentHashMap<DialogTaskQueue, DialogActivity> concurrentHashMap = activityMap;
        DialogTaskQueue taskQueue = this.taskQueue;
        // The null check above matters here, because ConcurrentHashMap rejects null keys.
        concurrentHashMap.put(taskQueue, this);
        DialogTaskQueue taskQueue2 = this.taskQueue;
        // An empty queue still gets showNext(), but this path skips hiding the action bar.
        if (taskQueue2.getTaskCount() == 0) {
            SDKLog.INSTANCE.i("DialogActivity", "taskQueue is empty,@" + hashCode());
            DialogTaskQueue taskQueue3 = this.taskQueue;
            taskQueue3.showNext();
            return;
        }
        SDKLog.INSTANCE.d("DialogActivity", "create,@" + hashCode());
        // The action bar is hidden so that only the dialog is visible.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        DialogTaskQueue taskQueue4 = this.taskQueue;
        taskQueue4.showNext();
    }

    @Override
    protected void onDestroy() {
        CallbackDialog activityDialog;
        CallbackDialog activityDialog2;
        Throwable error = null;
        try {
            DialogTaskQueue taskQueue = this.taskQueue;
            if (taskQueue != null) {
                DialogActivity activity = activityMap.get(taskQueue);
                SDKLog.INSTANCE.i("DialogActivity", "destroy,@" + hashCode() + "," + Objects.equals(activity, this));
                if (Objects.equals(activity, this)) {
                    activityMap.remove(this.taskQueue);
                }
                // After finish(), the dialog captured at that moment is the one dismissed.
                if (this.finished) {
                    SDKLog log = SDKLog.INSTANCE;
                    StringBuilder sb = new StringBuilder();
                    sb.append("finished dialog,@");
                    CallbackDialog callbackDialog = this.dialog;
                    sb.append(callbackDialog != null ? callbackDialog.hashCode() : 0);
                    log.i("DialogActivity", sb.toString());
                    CallbackDialog callbackDialog2 = this.dialog;
                    if (callbackDialog2 != null) {
                        callbackDialog2.dismiss();
                    }
                } else {
                    SDKLog log = SDKLog.INSTANCE;
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("dialog,@");
                    int dialogHash = 0;
                    DialogTaskQueue dialogTaskQueue = this.taskQueue;
                    if (dialogTaskQueue != null && (activityDialog2 = dialogTaskQueue.getActivityDialog()) != null) {
                        dialogHash = activityDialog2.hashCode();
                    }
                    sb2.append(dialogHash);
                    log.i("DialogActivity", sb2.toString());
                    DialogTaskQueue dialogTaskQueue2 = this.taskQueue;
                    if (dialogTaskQueue2 != null && (activityDialog = dialogTaskQueue2.getActivityDialog()) != null) {
                        activityDialog.dismiss();
                    }
                }
            }
        } catch (Throwable t) {
            error = t;
        }
        if (error != null) {
            SDKLog.INSTANCE.i("DialogActivity", "destroy error " + error.getMessage() + ",@" + hashCode());
        }
        // super.onDestroy() runs after the cleanup, and any error in that cleanup has already been
        // logged.
        super.onDestroy();
        SDKLog.INSTANCE.i("DialogActivity", "destroy finish,@" + hashCode());
    }

    /**
     * Raw-typed accessor that the Companion uses to expose the shared queue map.
     */
    public static final ConcurrentHashMap getTaskQueueMap() {
        return taskQueueMap;
    }

    public static final ConcurrentHashMap getActivityMap() {
        return activityMap;
    }
}
