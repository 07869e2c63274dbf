/*
 * Receives OkHttp's result for one request and hands it to the current config's callback on the
 * main thread, directly if already there and otherwise by posting SuccessRunnable or
 * FailureRunnable through a handler kept on the OkHttpRequest. Both methods also report an event
 * with the URL, except when the response body cannot be read.
 */
package sdk.network.core.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import strings.StringDecoder;
import sdk.network.core.http.api.LoginCallback;
import platform.stats.core.report.EventReporter;

public class ResponseCallback implements Callback {
	public final OkHttpRequest okHttpRequest;
	/**
	 * Body text kept here so SuccessRunnable can read it after this thread has moved on.
	 */
	public String responseText;

	public ResponseCallback(OkHttpRequest okHttpRequest) {
		this.okHttpRequest = okHttpRequest;
		this.responseText = null;
	}

	@Override
	public void onFailure(Call call, IOException e) {
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			LoginCallback callback = okHttpRequest.requestConfig.callback;
			if (callback != null) {
				callback.onError(-4113, e.getMessage());
				okHttpRequest.requestConfig.callback.onFinish();
			}
		} else {
			if (okHttpRequest.handler == null) {
				// Created on first use and shared with the success path.
				okHttpRequest.handler = new Handler(Looper.getMainLooper());
			}

			okHttpRequest.handler.post(new FailureRunnable(this, e));
		}

		if (EventReporter.getInstance() != null) {
			Bundle bundle = new Bundle();
			String _url = okHttpRequest.requestConfig.url;
			bundle.putString(StringDecoder.decode(""), _url);
			String code = e.getMessage();
			bundle.putString(StringDecoder.decode(""), code);
			EventReporter.getInstance().report(67244149, bundle);
		}
	}

	@Override
	public void onResponse(Call call, Response response) {
		// A response resets the timeout counter, so the next request's first timeout can be
		// retried again.
		okHttpRequest.retryCount.set(0);
		ResponseBody body = response.body();
		MediaType mediaType = body.contentType();
		Charset charset = OkHttpRequest.charsetOf(okHttpRequest);
		// For example "text/plain; charset=ISO-8859-1" decodes as ISO-8859-1, while a type without
		// a charset parameter keeps the instance's fallback.
		if (mediaType != null) {
			try {
				charset = mediaType.charset(OkHttpRequest.charsetOf(okHttpRequest));
			} catch (Exception ignored) {
			}
		}
		try {
			responseText = new String(body.bytes(), charset.name());
		} catch (Exception e) {
			// A read failure is reported on this OkHttp thread, not posted, and skips the event.
			LoginCallback callback = okHttpRequest.requestConfig.callback;
			if (callback != null) {
				callback.onError(-4113, e.getMessage());
				callback.onFinish();
			}
			return;
		}

		// The HTTP status is not checked, so any readable body takes the success path; a
		// ResponseParseException from the parser becomes onError with its own code.
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			LoginCallback callback = okHttpRequest.requestConfig.callback;
			if (callback != null) {
				try {
					if (okHttpRequest.requestConfig.parser == null) {
						callback.onSuccess(responseText);
					} else {
						callback.onSuccess(okHttpRequest.requestConfig.parser.parse(false, responseText));
					}
				} catch (ResponseParseException e) {
					okHttpRequest.requestConfig.callback.onError(e.getCode(), e.getMessage());
				}
				okHttpRequest.requestConfig.callback.onFinish();
			}
		} else {
			if (okHttpRequest.handler == null) {
				okHttpRequest.handler = new Handler(Looper.getMainLooper());
			}

			okHttpRequest.handler.post(new SuccessRunnable(this));
		}

		if (EventReporter.getInstance() != null) {
			Bundle bundle = new Bundle();
			String _url = okHttpRequest.requestConfig.url;
			bundle.putString(StringDecoder.decode(""), _url);
			bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
			EventReporter.getInstance().report(67244149, bundle);
		}
	}
}
