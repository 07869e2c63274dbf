package report.upload;

import report.executor.BackgroundExecutor;

import core.app.info.AppContext;
import platform.stats.core.report.ReflectiveInfoProvider;
import sdk.analytics.client.util.AppEnvironment;
import core.config.common.util.UploadMonitor;
import core.net.ApiResult;
import core.net.StatsCollector;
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

    public static void sendReport(final Bundle extras, final ReflectiveInfoProvider provider,
                                  final ResultListener listener) {
        if (!running.get()) {
            running.set(true);
            BackgroundExecutor.executor.execute(new Runnable() {
                @Override
                public void run() {
                    Context context = AppContext.getContext();
                    ReportSourceImpl source = new ReportSourceImpl(null, extras,
                            AppEnvironment.generateId(context), 0);
                    ReportRequest request = new ReportRequest(context, provider, source);
                    ReportParser parser = new ReportParser(context, source);
                    StatsCollector<Boolean> task = new StatsCollector<Boolean>(
                            context, request, parser, false, null, StringTable.decode(""));
                    ApiResult<Boolean> result = task.execute();
                    int ret = result.code;

                    listener.onResult(result.code);
                    getRunning().set(false);
                    UploadMonitor.onUploadResult(result.code, request.getServerUrl());
                }
            });
        }
    }
}
