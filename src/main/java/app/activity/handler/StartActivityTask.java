/*
 * Callback that VisibleActivityChecker calls with an Activity to launch the stored Intent from. It
 * first strips all URI-grant flags from the intent. It then refuses an intent that resolves to a
 * non-exported activity of this same package, and otherwise starts it. Any Throwable from these
 * steps is caught and logged, so a failed launch never reaches the caller.
 */
package app.activity.handler;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class StartActivityTask extends Lambda implements Function1 {
    final Intent bean;

    final IntentStartActivityHandler handler;

    @Override
    public Object invoke(Object o) {
        invoke((Activity) o);
        return Unit.INSTANCE;
    }

    public final void invoke(
            @NotNull final Activity activity
    ) {
        Throwable error = null;

        Intrinsics.checkNotNullParameter(activity, "activity");

        try {
            // Changes the stored intent in place, so the started activity receives no URI
            // permission grants through it.
            bean.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            // Example: an intent naming a non-exported activity of this package is logged and
            // dropped; one naming another app's activity passes this check.
            if (isPrivateTarget(activity)) {
                SDKLog.INSTANCE.d(
                        IntentStartActivityHandler.getTag(handler),
                        "startActivity refused for non-exported component " + bean.getComponent()
                );
                return;
            }
            activity.startActivity(bean);

        } catch (Throwable throwable) {
            error = throwable;
        }

        if (error != null) {
            SDKLog.INSTANCE.d(
                    IntentStartActivityHandler.getTag(handler),
                    "startActivity Exception  " + error.getMessage()
            );
        }

    }

    private boolean isPrivateTarget(Activity activity) {
        // resolveActivityInfo yields null when nothing resolves; the check then passes and
        // startActivity's failure is caught and logged.
        ActivityInfo info = bean.resolveActivityInfo(activity.getPackageManager(), 0);
        return info != null
                && activity.getPackageName().equals(info.packageName)
                && !info.exported;
    }

    StartActivityTask(Intent intent, IntentStartActivityHandler intentStartActivityHandler) {
        // 1 is the arity: this function takes one argument, the Activity.
        super(1);
        this.bean = intent;
        this.handler = intentStartActivityHandler;
    }
}
