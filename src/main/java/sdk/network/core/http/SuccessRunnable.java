package sdk.network.core.http;

import sdk.network.core.http.api.LoginCallback;

/**
 * Delivers the response text, parsed if a parser is set, to the request's callback on the main thread.
 */
public class SuccessRunnable implements Runnable {
	public final ResponseCallback callback;
	public SuccessRunnable(ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		LoginCallback callback_ = callback.okHttpRequest.requestConfig.callback;
		if (callback_ != null) {
			try {
				if (callback.okHttpRequest.requestConfig.parser == null) {
					callback_.onSuccess(callback.responseText);
				} else {
					callback_.onSuccess(callback.okHttpRequest.requestConfig.
							parser.parse(false, callback.responseText));
				}
			} catch (ResponseParseException e) {
				callback.okHttpRequest.requestConfig.callback.onError(e.getCode(), e.getMessage());
			}

			callback.okHttpRequest.requestConfig.callback.onFinish();
		}
	}
}
