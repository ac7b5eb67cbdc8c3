/*
 * Starts an activity by explicit package and class name once an activity is available, passing the
 * task queue key as an intent extra. launch hands a callback to VisibleActivityChecker. The
 * callback builds the intent, starts it from the activity it is given and turns off the transition
 * animation. The access$ methods let that inner callback read the private fields.
 */
package app.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import app.activity.VisibleActivityChecker;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ActivityLauncher {
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    private final String activityName;
    @NotNull
    private final String packageName;
    /**
     * Sent unchanged under the "task_queue_key" extra.
     */
    private final int taskQueueKey;

    public ActivityLauncher(@NotNull String str, @NotNull String str2, int i) {
        Intrinsics.checkNotNullParameter(str, "packageName");
        Intrinsics.checkNotNullParameter(str2, "activityName");
        this.packageName = str;
        this.activityName = str2;
        this.taskQueueKey = i;
    }

    /**
     * Nothing is started here directly; the intent is built and sent only inside the callback
     * passed to runWhenVisible.
     */
    public final void launch() {
        VisibleActivityChecker.Companion.getInstance().runWhenVisible(new Function1<Activity, Unit>() {
            @Override // g.g.a.Function1
            public Unit invoke(Activity arg1) {
                startDialogActivity(arg1);
                return Unit.INSTANCE;
            }

            public final void startDialogActivity(@NotNull Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "it");
                Intent intent = new Intent();
                intent.setClassName(ActivityLauncher.access$getPackageName$p(ActivityLauncher.this), ActivityLauncher.access$getActivityName$p(ActivityLauncher.this));
                intent.putExtra("task_queue_key", ActivityLauncher.access$getTaskQueueKey$p(ActivityLauncher.this));
                // A missing target only logs the error; the exception is caught so the callback
                // returns normally.
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    SDKLog.INSTANCE.e("ActivityLauncher", "showDialogActivity failed: " + e.getMessage());
                }
                // Runs even after a failed start; zero for both ids means no enter or exit
                // animation.
                activity.overridePendingTransition(0, 0);
            }
        });
    }

    public static final String access$getActivityName$p(ActivityLauncher activityLauncher) {
        return activityLauncher.activityName;
    }

    public static final String access$getPackageName$p(ActivityLauncher activityLauncher) {
        return activityLauncher.packageName;
    }

    public static final int access$getTaskQueueKey$p(ActivityLauncher activityLauncher) {
        return activityLauncher.taskQueueKey;
    }

    /**
     * Holds no members and is reached only through the Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
