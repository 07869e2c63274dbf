package CYVOVIA.DOBQPOR;

import android.content.Context;

import java.util.List;

import log.record.model.EventRecord;
import report.upload.ReportRequestBody;
import report.upload.ResponseParser;
import sdk.analytics.client.util.AppEnvironment;
import sdk.analytics.client.util.CacheFiles;
import sdk.base.app.AppContext;
import sdk.net.ApiResult;
import sdk.net.StatsCollector;
import sdk.plugin.core.AppInfo;

/**
 * A stats task that uploads the records cached in its file (its folder path) as one compressed log report
 * (report.upload.ReportRequestBody) to the stats server under its suffix path. An upload that fails is tried
 * again, up to three tries in all; records that could not be sent are written back to the file.
 */
public abstract class BaseUploadTask extends BaseWorker {
    static final int MAX_ATTEMPTS = 3;

    public abstract String getSuffix();

    /** Uploads the cached records; true when they reached the server (or there were none). */
    public final boolean upload() {
        AppInfo facts = engine.core.Telemetry.obtain().getStatsStore();
        if (facts == null) {
            return false;
        }
        List<EventRecord> records = CacheFiles.readEventFile(getFolderPath());
        if (records.isEmpty()) {
            return true;
        }
        Context context = AppContext.getContext();
        String reportId = AppEnvironment.generateId(context);
        for (int attempt = 0; attempt < MAX_ATTEMPTS; attempt++) {
            ReportRequestBody body = new ReportRequestBody(records, getSuffix(), reportId, attempt, facts);
            ApiResult result = new StatsCollector<>(context, body, new ResponseParser(), false, null, getThreadName()).execute();
            if (result.code == 0 && Boolean.TRUE.equals(result.value)) {
                return true;
            }
        }
        CacheFiles.writeEventFile(records, getFolderPath());
        return false;
    }
}
