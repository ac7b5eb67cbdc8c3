/*
 * Deferred install step that runs with a visible Activity. It installs the downloaded file through
 * ApkInstaller and writes whether that worked into a shared BooleanRef, which
 * UpdateClientManager.installPackage reads afterwards.
 */
package app.update.client;

import android.app.Activity;

import sdk.helper.ApkInstaller;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;

final class InstallAction extends Lambda implements Function1 {
    final String filePath;
    final boolean isHonorService;
    final Ref.BooleanRef isInstall;

    InstallAction(Ref.BooleanRef isInstall, String filePath, boolean isHonorService) {
        super(1);
        this.isInstall = isInstall;
        this.filePath = filePath;
        this.isHonorService = isHonorService;
    }

    @Override
    public Object invoke(Object o) {
        invoke((Activity) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull Activity it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // ApkInstaller receives ReportAction.INSTANCE as its reporting callback, along with the
        // Activity, path and flag.
        this.isInstall.element = ApkInstaller.INSTANCE.installPackage(it, this.filePath, this.isHonorService, ReportAction.INSTANCE);
    }
}
