package app.callback;

import app.request.ResponseData;

/**
 * Receives each dispatched response; exactly one of the two methods is called per dispatch.
 */
public interface ResponseCallback {
	abstract void onSuccess(ResponseData response);

	abstract void onFailure(ResponseData response);
}
