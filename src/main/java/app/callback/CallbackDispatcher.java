package app.callback;

import app.request.ResponseData;
import app.util.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CallbackDispatcher {

	public static CallbackDispatcher _instance;

	public volatile boolean dispatching = false;

	public final Map callbacks = Collections
			.synchronizedMap(new HashMap<String,Set<ResponseCallback>>());

	public static synchronized CallbackDispatcher getInstance() {
		if (_instance == null) {
			_instance = new CallbackDispatcher();
		}
		return _instance;
	}

	/**
	 * A null action files the callback under the catch-all key, which is the only key dispatch
	 * reads.
	 */
	public static void register(ResponseCallback callback, String action) {
		if (action == null) {
			action = "callback-for-all-response";
		}
		getInstance().addCallback(callback, action);
	}

	public void dispatch(ResponseData response, boolean success) {
		notifyCallbacks(this.callbacks, response, success);
	}

	public final void notifyCallbacks(Map action2Callbacks,
			ResponseData response, boolean success) {
		synchronized (action2Callbacks) {
			this.dispatching = false;
			try {
				// Only the "callback-for-all-response" set is read, so callbacks registered under
				// any other action are stored but not called here.
				Set callbacks_path = (Set) action2Callbacks.get("callback-for-all-response");
				// Iterates a copy, so a callback that registers another callback during dispatch
				// does not disturb this loop.
				List callbacks = new ArrayList();
				if (callbacks_path != null) {
					callbacks.addAll(callbacks_path);
				}
				Iterator iterator = callbacks.iterator();

				while (iterator.hasNext()) {
					ResponseCallback callback = (ResponseCallback) iterator.next();

					// One callback throwing is logged at debug level and does not stop the
					// remaining callbacks.
					try {
						if (success) {
							callback.onSuccess(response);
						} else {
							callback.onFailure(response);
						}
					} catch (Exception e) {
						Logger2.debugThrowable(e);
					}
				}
			} catch (Exception e) {
				Logger2.warnThrowable(e);
			}

			// Set back to true only after every callback has run, including when the outer try
			// caught an exception.
			this.dispatching = true;
		}
	}

	public final void addCallback(ResponseCallback callback, String action) {
		synchronized (this.callbacks) {
			Set callbacks = (Set) this.callbacks.get(action);
			// The first callback for an action creates its set; duplicates are dropped because the
			// set is a HashSet.
			if (callbacks == null) {
				callbacks = new HashSet();
				((Set) callbacks).add(callback);
				this.callbacks.put(action, callbacks);
			} else {
				((Set) callbacks).add(callback);
			}

		}
	}

}
