/*
 * Wraps a DialogListener so that each confirm, cancel or dismiss click is first reported through
 * ReportManager, using the owning DialogProxy's session notification handler, and is then passed
 * on to the wrapped listener.
 */
package app.dialog.proxy;

import com.hihonor.gamecenter.fallback.core.dialog.business.union.SingleConfirmDialog;
import com.hihonor.gamecenter.fallback.core.dialog.callback.DialogListener;

import event.report.ReportManager;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DialogClickProxy implements DialogListener {

    final DialogListener listener;
    final DialogProxy proxy;

    DialogClickProxy(DialogProxy proxy, DialogListener listener) {
        this.proxy = proxy;
        this.listener = listener;
    }

    @Override
    public void onConfirm(@NotNull SingleConfirmDialog dialog){
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // The pop id "39" matches the pop event that showNetworkErrorDialogNow reports. Only the
        // second code differs per button: "1" for confirm, "4" for cancel and "3" for dismiss.
        ReportManager.reportPopClickWithDefaults(DialogProxy.getSession(proxy).getNotificationHandler(), "39", "1", null, 4, null);
        listener.onConfirm(dialog);
    }

    @Override
    public void onCancel(){
        ReportManager.reportPopClickWithDefaults(DialogProxy.getSession(proxy).getNotificationHandler(), "39", "4", null, 4, null);
        listener.onCancel();
    }

    @Override
    public void onDismiss(){
        ReportManager.reportPopClickWithDefaults(DialogProxy.getSession(proxy).getNotificationHandler(), "39", "3", null, 4, null);
        listener.onDismiss();
    }
}
