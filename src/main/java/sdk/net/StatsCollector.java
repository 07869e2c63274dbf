/*
 * Runs one request synchronously on the calling thread through a shared OkHttp client, then hands
 * the response to the given HttpResponseParser. execute asks the ApiRequest for a fresh body on
 * each try and turns a request with no result into NETWORK_ERROR. It then passes the RequestStats
 * to the static listener, which all collectors share, before returning the result.
 */
package sdk.net;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Runs one request to the app's servers and parses the answer; a failed connection is tried once
 * more when retry is on. Each finished request is reported to the listener with its timing; a listener
 * that fails on a request's stats leaves the request's result as it is.
 */
public class StatsCollector<T> {
    private static final String TAG = "StatsCollector";
    /**
     * Volatile, so a listener set on one thread is seen by requests running on other threads.
     */
    private static volatile StatsListener listener;
    /**
     * One client serves all collectors so connections are pooled: 15 s to connect and 30 s to read
     * for each call.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public final Context context;
    public final ApiRequest request;
    public final HttpResponseParser<T> parser;
    public final boolean retry;
    public final Object extra;
    public final String tag;

    public StatsCollector(Context context, ApiRequest request, HttpResponseParser<T> parser) {
        // Defaults are retry on, with no extra and no tag.
        this(context, request, parser, true, null, null);
    }

    public StatsCollector(Context context, ApiRequest request, HttpResponseParser<T> parser,
                          boolean retry, Object extra, String tag) {
        this.context = context;
        this.request = request;
        this.parser = parser;
        this.retry = retry;
        this.extra = extra;
        this.tag = tag;
    }

    public static void setListener(StatsListener statsListener) {
        listener = statsListener;
    }

    @SuppressWarnings("unchecked")
    public ApiResult<T> execute() {
        RequestStats stats = new RequestStats();
        long start = System.currentTimeMillis();
        String url = request.getServerUrl();
        try {
            // A malformed URL leaves oldUrl and path null. The same string still goes to OkHttp,
            // whose builder throws IllegalArgumentException, and the catch below records that
            // attempt as failed.
            stats.oldUrl = new URL(url);
            stats.path = stats.oldUrl.getPath();
        } catch (MalformedURLException ignored) {
        }
        ApiResult<T> result = null;
        // With retry on, a first attempt that throws leaves result null, so a second attempt runs.
        // An attempt whose parser returns a result, even with an error code, ends the loop.
        int tries = retry ? 2 : 1;
        for (int i = 0; i < tries && result == null; i++) {
            RequestStats.Attempt attempt = new RequestStats.Attempt();
            long attemptStart = System.currentTimeMillis();
            try {
                // Each attempt asks for its own body; a null body leaves the builder at its
                // default GET.
                RequestBody body = request.createBody();
                Request.Builder builder = new Request.Builder().url(url);
                if (body != null) {
                    builder.post(body);
                }
                // The try-with-resources closes the response, releasing its connection, after the
                // parser has read the body.
                try (Response response = CLIENT.newCall(builder.build()).execute()) {
                    stats.newUrl = response.request().url().url();
                    stats.reason = response.code();
                    RequestStats.Exchange exchange = new RequestStats.Exchange();
                    // A contentLength of -1 means the length is unknown, and max turns it into 0.
                    exchange.requestBytes = body == null ? 0 : Math.max(0, body.contentLength());
                    // Only the time from sending the request to receiving the response headers is
                    // measured, in ms.
                    exchange.responseHeadersTime = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
                    attempt.exchanges.add(exchange);
                    RequestStats.Connection connection = new RequestStats.Connection();
                    // createUnresolved keeps the host name and port without a DNS lookup, so no
                    // remote IP is recorded.
                    connection.address = InetSocketAddress.createUnresolved(response.request().url().host(), response.request().url().port());
                    attempt.connections.add(connection);
                    result = (ApiResult<T>) parser.parser(response);
                }
            } catch (IOException | IllegalArgumentException e) {
                // Only the last error is kept. An error from the first attempt also stays set when
                // the retry succeeds.
                stats.error = e;
            }
            attempt.elapsed = System.currentTimeMillis() - attemptStart;
            stats.attempts.add(attempt);
        }
        if (result == null) {
            // No attempt produced a result, for example because both tries threw, so callers see
            // NETWORK_ERROR (-1).
            result = new ApiResult<>(ApiResult.NETWORK_ERROR, null);
        }
        // Success means the parser's code is 0, not just that the HTTP exchange finished.
        stats.successful = result.code == 0;
        stats.duration = System.currentTimeMillis() - start;
        // Read once into a local so a concurrent setListener cannot swap it between the null check
        // and the call.
        StatsListener current = listener;
        if (current != null) {
            try {
                current.onStats(stats);
            } catch (RuntimeException e) {
                // the request's own result stands: callers take it, not the listener's failure
                Log.w(TAG, "request stats not taken: " + e);
            }
        }
        return result;
    }
}
