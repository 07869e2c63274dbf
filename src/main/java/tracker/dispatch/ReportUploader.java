/*
 * Decides whether a delayed report is due, then drains the pending events of the EventReporter
 * channel, turns each into an EventRecord and sends them all in one StatsCollector call. The key
 * for the interval check joins the worker's type id with an int read from the bundle, so each pair
 * keeps its own timestamp in TimestampRegistry. The timestamp is recorded only after a success. On
 * failure every drained event is reported to the channel again, and since no timestamp was
 * recorded, the interval does not hold back the next try.
 */
package tracker.dispatch;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import CYVOVIA.DOBQPOR.BaseWorker;
import log.record.model.EventRecord;
import platform.stats.core.report.EventReporter;
import platform.stats.core.report.event.channel.ReportChannel;
import report.upload.ReportParser;
import report.upload.ReportRequest;
import report.upload.ReportSourceImpl;
import sdk.analytics.client.util.AppEnvironment;
import sdk.analytics.client.util.TimestampRegistry;
import sdk.base.app.AppContext;
import sdk.net.ApiResult;
import sdk.net.StatsCollector;
import sdk.plugin.core.AppInfo;
import stats.task.TaskInfo;
import strings.codec.table.StringTable;

/**
 * The delayed report of a stats worker: the events the app reported to its EventReporter channel go up as one
 * report of the worker's type (report.upload.ReportRequest), at most once per the task's interval for each
 * report type; events of a failed report go back to the channel.
 */
public class ReportUploader {

    public void upload(Bundle data, BaseWorker worker) {
        // With no TaskInfo in the bundle, the one-minute default of DefaultIntervalChecker
        // applies.
        TaskInfo info = data.getParcelable(StringTable.decode(""));
        if (info == null) {
            info = TaskInfo.from(new DefaultIntervalChecker());
        }
        String key = "delayed_report_" + worker.getTypeId() + "_" + data.getInt(StringTable.decode(""));
        long elapsed = TimestampRegistry.getElapsed(key);
        // A negative elapsed lets the report through. With an interval of 60000, an elapsed of
        // 30000 returns early and an elapsed of 90000 goes on.
        if (elapsed >= 0 && elapsed < info.interval) {
            return;
        }
        AppInfo facts = engine.core.Telemetry.obtain().getStatsStore();
        ReportChannel channel = EventReporter.getInstance();
        // Without stats facts nothing is taken from the channel, so the pending events stay there
        // and this run ends on the empty check.
        List<Bundle> events = facts == null ? new ArrayList<Bundle>() : channel.takePending();
        if (events.isEmpty()) {
            return;
        }
        List<EventRecord> records = new ArrayList<>();
        for (Bundle event : events) {
            // Each record keeps the event id, the values bundle turned into text, and the
            // channel's name.
            records.add(new EventRecord(event.getInt("event_id"), String.valueOf(event.getBundle("values")), channel.name));
        }
        Context context = AppContext.getContext();
        ReportSourceImpl source = new ReportSourceImpl(records, null, AppEnvironment.generateId(context), 0);
        ApiResult result = new StatsCollector<>(context, new ReportRequest(context, facts, source, worker.getTypeId()),
                new ReportParser(context, source), false, null, StringTable.decode("")).execute();
        // Success needs both code 0 and a value of Boolean.TRUE; any other answer counts as a
        // failure.
        if (result.code == 0 && Boolean.TRUE.equals(result.value)) {
            TimestampRegistry.recordTimestamp(key);
        } else {
            putBack(channel, events);
        }
    }

    /**
     * Reports the events again one by one through the same channel, with their original ids and
     * values bundles.
     */
    private static void putBack(ReportChannel channel, List<Bundle> events) {
        for (Bundle event : events) {
            channel.report(event.getInt("event_id"), event.getBundle("values"));
        }
    }
}
