/*
 * Holds the DownloadRequest that GcOrMarketDownloader built for the app-market jump. Once
 * VisibleActivityChecker has a visible Activity, it passes that Activity, the request and 0 to
 * s_c_620hnr.a.a.
 */
package app.update.client;

import android.app.Activity;

import com.hihonor.dlinstall.DownloadRequest;
import com.hihonor.dlinstall.s_c_620hnr;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class TaskLaunchAction extends Lambda implements Function1 {
    final DownloadRequest task;

    TaskLaunchAction(DownloadRequest task) {
        super(1);
        this.task = task;
    }

    @Override
    public Object invoke(Object o) {
        invoke((Activity) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull Activity it) {
        Intrinsics.checkNotNullParameter(it, "it");
        s_c_620hnr.a.a(it, this.task, 0);
    }
}
