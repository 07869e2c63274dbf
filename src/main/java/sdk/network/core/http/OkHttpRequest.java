/*
 * Builds one OkHttp client per instance and sends the request set up through newBuilder, whose
 * builder stays in requestConfig and is read later by the client's interceptor and by
 * ResponseCallback. Call newBuilder, fill in the builder, then execute. Without a network, execute
 * fails at once; otherwise it enqueues the call with a ResponseCallback that reports back on the
 * main thread. A retry counter shared with ResponseCallback limits timeout retries, and started
 * calls are recorded in a static map by URL path.
 */
package sdk.network.core.http;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import strings.StringDecoder;
import sdk.network.core.http.api.HttpRequestBuilder;
import sdk.network.core.http.api.HttpRequestModel;
import sdk.network.core.http.api.LoginCallback;
import sdk.network.core.http.api.RequestInterceptor;
import sdk.network.core.http.api.ResponseParser;
import platform.stats.core.report.EventReporter;
import com.ai.utils.common.NetworkUtils;

/**
 * Sends requests through OkHttp and delivers the results to the request's callback.
 */
public class OkHttpRequest extends AbstractRequest<RequestBody> {
	public OkHttpClient client;
	public Context context;
	public final Charset charset = charsetNamed(StringDecoder.decode(""));
	public Handler handler;
	/**
	 * Replaced by each newBuilder call; the interceptor and the response path read whatever config
	 * is current when they run.
	 */
	public BaseRequestBuilder<RequestBody> requestConfig;
	/**
	 * Only ResponseCallback.onResponse resets this, so after a call whose retries were used up, a
	 * later timeout skips the retry loop and gets just the last plain attempt.
	 */
	public AtomicInteger retryCount = new AtomicInteger(0);
	// Started calls, keyed by the path of their URL
	public static HashMap<String, WeakReference<Call>> activeCalls;

	static {
		StringDecoder.decode("");
	}

	/**
	 * Checks again under the class lock so two threads starting their first calls together do not
	 * each create a map.
	 */
	public static void initActiveCalls() {
		if (activeCalls == null) {
			synchronized (OkHttpRequest.class) {
				if (activeCalls == null) {
					activeCalls = new HashMap<>();
				}
			}
		}
	}

	// The default charset's name is a hidden string; when it names no charset (undecoded), UTF-8 is used.
	public static Charset charsetNamed(String name) {
		try {
			return Charset.forName(name);
		} catch (IllegalArgumentException e) {
			return java.nio.charset.StandardCharsets.UTF_8;
		}
	}

	public static Charset charsetOf(OkHttpRequest request) {
		return request.charset;
	}

	public OkHttpRequest(Context context) {
		// Keeps the application context so the instance does not hold on to an Activity passed in.
		this.context = context.getApplicationContext();

		client = new OkHttpClient.Builder()
				.readTimeout(30, TimeUnit.SECONDS)
				.writeTimeout(30, TimeUnit.SECONDS)
				.connectTimeout(10, TimeUnit.SECONDS)
				.retryOnConnectionFailure(true)
				.dns(new DnsResolver())
				.addInterceptor(new Interceptor() {
					// Applies the request interceptors; a socket timeout is retried once
					@Override
					public Response intercept(Chain chain) throws IOException {
						Request request = chain.request();
						// The hooks run only when the current config has a non-null interceptor
						// list; otherwise the request goes out unchanged at the end.
						BaseRequestBuilder<RequestBody> requestConfig = OkHttpRequest.this.requestConfig;
						if (requestConfig != null) {
							List<RequestInterceptor> interceptors = requestConfig.interceptors;
							if (interceptors != null) {
								try {
									for (RequestInterceptor interceptor : interceptors) {
										// Each hook may return a replacement request; a null
										// result keeps the one so far, so hooks chain in list
										// order.
										Request t = (Request) interceptor.onRequest(request);
										if (t != null) {
											request = t;
										}
									}
									Response response = chain.proceed(request);
									for (RequestInterceptor interceptor : OkHttpRequest.this.requestConfig.interceptors) {
										interceptor.onResponse(response);
									}
									// Emptying the list means a config's hooks fire for its first
									// response only.
									OkHttpRequest.this.requestConfig.interceptors.clear();
									return response;
								} catch (SocketTimeoutException e) {
									// Trace with the counter at 0: the first timeout enters the
									// loop (0 < 1) and retries; if that also times out, getAndAdd
									// returns 1, the loop ends and the plain attempt after it is
									// made, its failure going to OkHttp.
									while (OkHttpRequest.this.retryCount.getAndAdd(1) < 1) {
										try {
											Response response = chain.proceed(request);
											for (RequestInterceptor interceptor : OkHttpRequest.this.requestConfig.interceptors) {
												interceptor.onResponse(response);
											}
											OkHttpRequest.this.requestConfig.interceptors.clear();
											return response;
										} catch (SocketTimeoutException t) {
											continue;
										} catch (Exception e1) {
											return chain.proceed(request);
										}
									}
									return chain.proceed(request);
								} catch (Exception e) {
									// Any other exception, from a hook or from proceed, leads to
									// one plain attempt with the request as it stood, without
									// response hooks.
									return chain.proceed(request);
								}
							}
						}

						return chain.proceed(request);
					}
				})
				.build();
	}

	@Override
	public HttpRequestBuilder<RequestBody> newBuilder() {
		// The builder itself becomes requestConfig, so the values set on it are the ones execute
		// reads.
		this.requestConfig = new RequestBuilder2(this);
		return requestConfig;
	}

	@Override
	public void execute() {
		// Without a network no call is built: an event is reported, each hook gets
		// onResponse(null) with its exceptions swallowed, the list is cleared and the callback
		// gets the error.
		if (!NetworkUtils.isAvailable(context)) {
			if (EventReporter.getInstance() != null) {
				Bundle bundle = new Bundle();
				String _url = requestConfig.url;
				bundle.putString(StringDecoder.decode(""), _url);
				bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
				EventReporter.getInstance().report(67244149, bundle);
			}

			for (RequestInterceptor interceptor : requestConfig.interceptors) {
				try {
					interceptor.onResponse(null);
				} catch (Exception ignored) {
				}
			}
			requestConfig.interceptors.clear();

			// -4114: no network connection
			if (requestConfig.callback != null) {
				requestConfig.callback.onError(-4114, StringDecoder.decode(""));
				requestConfig.callback.onFinish();
			}

			return;
		}

		Request.Builder _b = new Request.Builder().url(requestConfig.url);
		// 34: GET, 17: POST
		switch (requestConfig.method) {
			case 34:
				_b.get();
				break;
			case 17:
				_b.post(requestConfig.body);
				break;
		}

		if (requestConfig.callback != null) {
			requestConfig.callback.onStart();
		}

		Request _request = _b.build();
		Call call = client.newCall(_request);
		call.enqueue(new ResponseCallback(this));
		initActiveCalls();
		Uri uri = Uri.parse(requestConfig.url);
		if (uri.getPath() != null) {
			// A later call with the same path replaces the entry; the weak reference lets a
			// finished call be collected while its entry remains.
			activeCalls.put(uri.getPath(), new WeakReference<Call>(call));
		}
	}

	public static class RequestBuilder2 extends BaseRequestBuilder {
		public RequestBuilder2(HttpRequestModel config) {
			super(config);
		}

		/**
		 * 储存回调
		 *
		 * @param listener
		 * @return model
		 */
		public RequestBuilder2 storeListener(LoginCallback listener) {
			callback = listener;
			return this;
		}

		/**
		 * 储存请求方法
		 *
		 * @param method
		 * @return model
		 */
		public RequestBuilder2 storeMethod(int method) {
			this.method = method;
			return this;
		}

		/**
		 * 储存请求地址
		 *
		 * @param url
		 * @return model
		 */
		public RequestBuilder2 storeUrl(String url) {
			this.url = url;
			return this;
		}

		public RequestBuilder2 setRequestBody(RequestBody body) {
			this.body = body;
			return this;
		}

		@Override
		public HttpRequestBuilder setCallback(LoginCallback callback) {
			storeListener(callback);
			return this;
		}

		@Override
		public HttpRequestBuilder setBody(Object body) {
			// A body that is not an OkHttp RequestBody throws ClassCastException here.
			setRequestBody((RequestBody) body);
			return this;
		}

		@Override
		public HttpRequestBuilder setUrl(String url) {
			storeUrl(url);
			return this;
		}

		@Override
		public HttpRequestBuilder setParser(ResponseParser parser) {
			this.parser = parser;
			return this;
		}

		@Override
		public HttpRequestBuilder setMethod(int method) {
			storeMethod(method);
			return this;
		}

		@Override
		public HttpRequestBuilder addInterceptor(RequestInterceptor interceptor) {
			// Null hooks are ignored; the list is created on the first real one.
			if (interceptor == null) {
				return this;
			}
			if (interceptors == null) {
				interceptors = new ArrayList<>();
			}
			interceptors.add(interceptor);
			return this;
		}

		@Override
		public HttpRequestModel build() {
			// Returns the base class's request field; nothing new is built.
			return request;
		}
	}
}
