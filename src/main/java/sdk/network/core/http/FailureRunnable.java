/*
 * Run on the main thread after ResponseCallback.onFailure posts it; it gives the current config's
 * callback error -4113 with the exception's message, then onFinish.
 */
package sdk.network.core.http;

import java.io.IOException;

import sdk.network.core.http.api.LoginCallback;

/**
 * Reports a failed call to the request's callback on the main thread.
 */
public class FailureRunnable implements Runnable {
	public final IOException exception;
	public final ResponseCallback callback;
	public FailureRunnable(ResponseCallback callback, IOException exception) {
		this.callback = callback;
		this.exception = exception;
	}

	@Override
	public void run() {
		// The config is read when this runs, not when it was posted.
		LoginCallback callback_ = callback.okHttpRequest.requestConfig.callback;
		if (callback_ != null) {
			callback_.onError(-4113, exception.getMessage());
			callback.okHttpRequest.requestConfig.callback.onFinish();
		}
	}
}
