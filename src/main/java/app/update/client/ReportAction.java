/*
 * Stateless callback, shared through INSTANCE, that forwards a non-null source string to
 * ReportManager.reportDownloadType. InstallAction hands it to ApkInstaller.installPackage so the
 * installer can report with that string.
 */
package app.update.client;

import api.fallback.ReportManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class ReportAction extends Lambda implements Function1 {

    public static final ReportAction INSTANCE = new ReportAction();

    ReportAction() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((String) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull String reportFrom) {
        Intrinsics.checkNotNullParameter(reportFrom, "reportFrom");
        ReportManager.INSTANCE.reportDownloadType(reportFrom);
    }
}
