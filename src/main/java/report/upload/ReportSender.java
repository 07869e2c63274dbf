/*
 * Starts one report upload of a Bundle on a background executor and passes the result code to a
 * listener. A shared static flag marks an upload in progress, and calls made while it is set
 * return without work or any listener call. The task builds a source, request and parser, runs
 * them through a StatsCollector, then clears the flag and records the code with the request URL.
 */
package report.upload;

import engine.core.BackgroundExecutor;

import sdk.base.app.AppContext;
import sdk.plugin.core.AppInfo;
import sdk.analytics.client.util.AppEnvironment;
import sdk.service.internal.storage.RequestLog;
import sdk.net.ApiResult;
import sdk.net.StatsCollector;
import strings.codec.table.StringTable;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;

public class ReportSender {

    public static AtomicBoolean running = new AtomicBoolean(false);

    public static AtomicBoolean getRunning() {
        return running;
    }
    public interface ResultListener {
        void onResult(int result);
    }

    public static void sendReport(final Bundle extras, final AppInfo provider,
                                  final ResultListener listener) {
        if (!running.get()) {
            running.set(true);
            BackgroundExecutor.EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    Context context = AppContext.getContext();
                    // No event records and a request count of 0, so the source carries only the
                    // extras and has status 2 when they are non-empty, 0 otherwise.
                    ReportSourceImpl source = new ReportSourceImpl(null, extras,
                            AppEnvironment.generateId(context), 0);
                    ReportRequest request = new ReportRequest(context, provider, source);
                    ReportParser parser = new ReportParser(context, source);
                    StatsCollector<Boolean> task = new StatsCollector(
                            context, request, parser, false, null, StringTable.decode(""));
                    ApiResult<Boolean> result = task.execute();
                    int ret = result.code;

                    listener.onResult(result.code);
                    // Cleared only after the listener returns, so a second upload can start only
                    // from then on.
                    getRunning().set(false);
                    RequestLog.record(result.code, request.getServerUrl());
                }
            });
        }
    }
}
