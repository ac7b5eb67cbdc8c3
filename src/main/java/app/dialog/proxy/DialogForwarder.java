package app.dialog.proxy;

import com.hihonor.gamecenter.fallback.core.dialog.callback.ResultListener;

/**
 * Passes every ResultListener callback straight to the wrapped listener, with nothing added.
 */
public final class DialogForwarder implements ResultListener {
    final ResultListener delegate;

    DialogForwarder(ResultListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onError(int errCode){
        delegate.onError(errCode);
    }

    @Override
    public void onSuccess(){
        delegate.onSuccess();
    }
}
