package app.dialog.proxy;

import com.hihonor.gamecenter.fallback.core.dialog.callback.UpdateDialogListener;

/**
 * Passes every UpdateDialogListener callback straight to the wrapped listener, with nothing added.
 */
public final class DialogForwarder implements UpdateDialogListener {
    final UpdateDialogListener delegate;

    DialogForwarder(UpdateDialogListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onConfirm(int choice){
        delegate.onConfirm(choice);
    }

    @Override
    public void onCancel(){
        delegate.onCancel();
    }
}
