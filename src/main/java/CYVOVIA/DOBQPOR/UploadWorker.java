/*
 * Buffers event records on a dedicated handler thread and uploads them in batches of up to 100.
 * sendEvent posts each record to that thread, which adds it to pendingEvents. It then either
 * schedules a flush within half a second (immediate events with network) or writes the buffer to
 * the subclass's cache folder a second later. A flush merges pending and cached events, splits
 * them into batches and hands them to a background executor, with the running flag allowing one
 * upload at a time. Events from failed or untried batches land in uploadedEvents and are written
 * back to the cache folder shortly after.
 */
package CYVOVIA.DOBQPOR;

import sdk.net.ApiResult;
import sdk.net.StatsCollector;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import log.record.model.EventRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

// Manages event upload batching and sending
public abstract class UploadWorker extends BaseWorker{
    /**
     * Bound to the worker looper in initHandler; the message code selects the step run in
     * handleMessage.
     */
    public Handler handler;
    public final List<EventRecord> pendingEvents = Collections.synchronizedList(new ArrayList<>());
    public final List<List<EventRecord>> batches = Collections.synchronizedList(new ArrayList<>());
    /**
     * Holds events from the failed batch and every lower-index batch not yet tried, until
     * clearUploaded writes them to the cache folder.
     */
    public final List<EventRecord> uploadedEvents = Collections.synchronizedList(new ArrayList<EventRecord>());
    /**
     * Set by executeBatches and reset by the batch callback; while it is set, event handling
     * schedules neither flushes nor disk writes.
     */
    public AtomicBoolean running = new AtomicBoolean(false);

    public final String eventKey = strings.codec.table.StringTable.decode("");
    public final String intKey = strings.codec.table.StringTable.decode("");
    public final String stringKey = strings.codec.table.StringTable.decode("");
    /**
     * Static, so shared by all instances; resumeTimer measures the span since the last
     * scheduleNextCheck.
     */
    public static long lastActiveTime;

    public UploadWorker(){
        // getThreadName runs here, inside the superclass constructor, so subclass implementations
        // must not depend on their own instance fields.
        HandlerThread handlerThread = new HandlerThread(getThreadName());
        handlerThread.start();
        // getLooper blocks until the thread has a looper, so the handler exists before
        // EventStore.init receives the same looper.
        Looper looper = handlerThread.getLooper();
        initHandler(looper);
        platform.stats.core.report.EventStore.init(sdk.base.app.AppContext.getContext(), looper);
    }

    public final void handleResult(Bundle data) {
        String url = data.getString(strings.codec.table.StringTable.decode(""));
        platform.stats.core.report.EventStore.enqueueCount(url);
    }

    public final void sendStringMessage(String content){
        Message message = this.handler.obtainMessage();
        Bundle data = new Bundle();
        data.putString(strings.codec.table.StringTable.decode(""), content);
        message.what = 12;
        message.setData(data);
        this.handler.sendMessage(message);
    }

    public final void sendEvent(EventRecord event, int type) {
        Message message = this.handler.obtainMessage();
        message.what = 1;
        Bundle data = new Bundle();
        data.putSerializable(eventKey, event);
        data.putInt(intKey, type);
        message.setData(data);
        this.handler.sendMessage(message);
    }

    public final void onEventMessage(Message msg){
        EventRecord event = (EventRecord) msg.getData().getSerializable(eventKey);
        int eventType = msg.getData().getInt(intKey);

        if(null != event) {
            // keep at most 1000 pending events, dropping the oldest
            if(this.pendingEvents.size() >= 1000){
                this.pendingEvents.remove(0);
            }
            pendingEvents.add(event);
        }

        // When these checks fail the event stays buffered; only the scheduling of a flush or disk
        // write is skipped.
        if(platform.stats.core.report.SdkBootstrap.isAppInfoUnset(strings.codec.table.StringTable.decode(""))){
            return;
        }

        if(null == engine.core.Telemetry.obtain()){
            return ;
        }

        // Immediate events with network schedule a flush via message 3. Without network, and for
        // every other type, the buffer is written to disk via message 2 a second later.
        if(eventType == sdk.service.internal.model.EventType.IMMEDIATE.ordinal()) {
            if (!running.get()) {
                if(com.ai.utils.common.NetworkUtils.isAvailable(sdk.base.app.AppContext.getContext())) {
                    scheduleRetry(strings.codec.table.StringTable.decode(""));
                } else {
                    scheduleSendRetry();
                }
            }
        }
        else {
            if(!running.get()) {
                scheduleSendRetry();
            }
        }
    }

    public void scheduleMessage(String info, long delay){
        Message message = this.handler.obtainMessage();
        message.what = 11;
        // Removing queued code-11 messages keeps only the latest info; message 11 later reaches
        // handleRetryMessage.
        this.handler.removeMessages(11);
        Bundle data = new Bundle();
        data.putString(stringKey, info);
        message.setData(data);
        this.handler.sendMessageDelayed(message, delay);
    }

    public final void scheduleRetry(String url) {
        // Cancelling the queued flush debounces bursts: events arriving every 100 ms push the
        // flush back until 500 ms pass without one.
        this.handler.removeMessages(3);
        long delay;
        Message message = this.handler.obtainMessage();
        message.what = 3;
        delay = 500L;
        this.handler.sendMessageDelayed(message, delay);
    }

    public final void scheduleSendRetry() {
        Message message = this.handler.obtainMessage();
        message.what = 2;
        // Replacing the queued code-2 message means a burst of events leads to one disk write, a
        // second after the last of them.
        this.handler.removeMessages(2);
        long delay = 1000L;
        this.handler.sendMessageDelayed(message, delay);
    }

    public final void scheduleClearUploaded(){
        Message message = this.handler.obtainMessage();
        message.what = 10;
        this.handler.removeMessages(10);
        long delay = 200L;
        this.handler.sendMessageDelayed(message, delay);
    }

    public void scheduleCleanup(){
        this.handler.removeMessages(5);
        Message message = this.handler.obtainMessage();
        message.what = 5;
        // Five minutes after the latest call, message 5 resets the session through runCleanup;
        // cancelCleanup or another call removes the queued one.
        this.handler.sendMessageDelayed(message, 5*60*1000);
    }

    public void cancelCleanup(){
        this.handler.removeMessages(5);
    }

    public void scheduleNextCheck() {
        // Recording the time here lets resumeTimer measure the gap when message 15 fires.
        lastActiveTime = System.currentTimeMillis();
        long interval = sdk.analytics.client.util.SettingsCache.getLongDefault();
        // The check interval grows with the stored value: a value CacheFreshness rates under one
        // minute gives 15 s, under five minutes gives 60 s, and anything larger gives 5 minutes.
        if(sdk.analytics.client.util.CacheFreshness.isUnderOneMinute(interval)){
            handler.sendMessageDelayed(handler.obtainMessage(15), 15*1000L);
        }else if(sdk.analytics.client.util.CacheFreshness.isUnderFiveMinutes(interval)){
            handler.sendMessageDelayed(handler.obtainMessage(15), 60*1000L);
        }else{
            handler.sendMessageDelayed(handler.obtainMessage(15), 5*60*1000L);
        }
    }

    public final void resumeTimer() {
        long now = System.currentTimeMillis();
        long span = now - lastActiveTime;
        // Only spans between zero and ten minutes count, so a backward clock or a long gap adds
        // nothing; a 60000 ms span on a stored 120000 saves and reports 180000.
        if(span > 0 && span < 10 * 60*1000){
            long value = sdk.analytics.client.util.SettingsCache.getLongDefault();
            value += span;
            sdk.analytics.client.util.SettingsCache.setLongDefault(value);
            Bundle bundle = new Bundle();
            bundle.putString(strings.codec.table.StringTable.decode(""), strings.codec.table.StringTable.decode(""));
            bundle.putString(strings.codec.table.StringTable.decode(""),strings.codec.table.StringTable.decode(""));
            bundle.putInt(strings.codec.table.StringTable.decode(""), sdk.service.push.PushSettings.getStatus());
            bundle.putLong(strings.codec.table.StringTable.decode(""), span);
            bundle.putLong(strings.codec.table.StringTable.decode(""), value);
            platform.stats.core.report.EventReporter.getInstance().report(67301493, bundle);
        }
        // Runs on every tick whether or not the span counted, so the check chain keeps going.
        scheduleNextCheck();
    }

    public final void handleRetryMessage(final Message message) {
        // While an upload runs nothing is scheduled; otherwise the string stored by
        // scheduleMessage goes to scheduleRetry, or the buffer goes to disk when there is no
        // network.
        if (!running.get()) {
            boolean network = com.ai.utils.common.NetworkUtils.isAvailable(sdk.base.app.AppContext.getContext());
            if(network) {
                scheduleRetry(message.getData().getString(stringKey));
            } else {
                scheduleSendRetry();
            }
        }
    }

    public boolean postRunnable(final Runnable runnable){
        return this.handler.post(runnable);
    }

    public final void onFlushRequested(Bundle data) {
        if(data != null){
            List<EventRecord> events = new ArrayList<>();

            // Pending events come first, then those read from the cache file, so batch order
            // follows this merge.
            events.addAll(pendingEvents);

            List<EventRecord> cached = sdk.analytics.client.util.CacheFiles.readEventFile(getFolderPath());
            events.addAll(cached);

            int batchSize = 100;
            // count is the ceiling of size/100: 250 events give 3 batches of 100, 100 and 50, and
            // zero events give none, so nothing is uploaded.
            int count = Double.valueOf(Math.ceil(events.size()*1.0/batchSize)).intValue();
            for(int index = 0; index < count; ++index){
                int nextIndex = index + 1;

                // Only the last batch may be short; it runs to events.size() rather than a full
                // 100.
                if(nextIndex == count){
                    List<EventRecord> batch = new ArrayList<>();
                    int endIndex = events.size();
                    for(int i = index * batchSize; i < endIndex; ++i){
                        batch.add(events.get(i));
                    }
                    batches.add(batch);
                }else {
                    List<EventRecord> batch = new ArrayList<>();
                    int endIndex = nextIndex * batchSize;
                    for(int i = index * batchSize; i < endIndex; ++i){
                        batch.add(events.get(i));
                    }
                    batches.add(batch);
                }
            }

            events.clear();
            // Pending is emptied before the upload; events from a failed upload come back through
            // uploadedEvents and the cache file, not through this list.
            this.pendingEvents.clear();

            if(null != batches && batches.size() > 0){
                executeBatches(batches, engine.core.Telemetry.obtain().getStatsStore(), getTypeId());
            }
        }
    }

    public final void clearPending(){
        // The buffer is cleared only after a successful write, so a failed write keeps the events
        // in memory for the next attempt.
        boolean result = sdk.analytics.client.util.CacheFiles.writeEventFile(pendingEvents, getFolderPath());
        if(result){
            pendingEvents.clear();
        }
    }

    public final void clearUploaded(){
        boolean result = sdk.analytics.client.util.CacheFiles.writeEventFile(uploadedEvents, getFolderPath());
        if(result){
            uploadedEvents.clear();
        }
    }

    // Syncs the event store when the last sync is over ten minutes old or lies in the future
    public final void syncIfStale() {
        long elapsed = System.currentTimeMillis() - sdk.analytics.client.util.SettingsCache.getLastSyncTime();
        if (elapsed > 600000L || elapsed < 0L) {
            platform.stats.core.report.EventStore.sync();
        }
    }

    //region cleanup
    public final void runCleanup(){
        sdk.service.internal.event.SessionManager.resetSession();
    }
    //endregion

    //region network upload
    public void executeBatches(final List<List<EventRecord>> batches, final sdk.plugin.core.AppInfo infoProvider, final int type){
        // A flush that arrives during an upload is reported with code 32 and returns without
        // uploading.
        if(running.get()){
            platform.stats.core.report.EventReporter.reportCode(32);
            return;
        }
        running.set(true);
        // The upload runs on the background executor, so the callback runs off the handler thread;
        // scheduleClearUploaded posts the follow-up back to it.
        engine.core.BackgroundExecutor.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Uploading starts at the last batch and walks down to index 0.
                uploadBatchesFrom(batches, batches.size() - 1, infoProvider, type, new BatchCallback() {
                    @Override
                    public void onBatchDone(int status, int triedCount) {
                        // Status 0 means every batch went through. Otherwise, with 3 batches and a
                        // failure at index 1, batch 2 was sent while batches 0 and 1 are kept for
                        // writing to disk.
                        if (status == 0) {
                            batches.clear();
                            running.set(false);
                        } else {
                            for(int index = 0; index <= triedCount; ++index){
                                uploadedEvents.addAll(batches.get(index));
                            }
                            batches.clear();
                            running.set(false);
                            UploadWorker.this.scheduleClearUploaded();
                        }
                    }
                });
            }
        });
    }

    // Uploads batches from the given index down to 0, stopping at the first failure
    public final void uploadBatchesFrom(final List<List<EventRecord>> batches, final int beginningIndex, final sdk.plugin.core.AppInfo infoProvider, final int type, final UploadWorker.BatchCallback callback){
        List<EventRecord> batch = batches.get(beginningIndex);
        // Batches built by onFlushRequested hold at least one event; an empty or null one ends the
        // chain here without calling the callback.
        if(null == batch || batch.size() <= 0){
            return;
        }

        report.upload.ReportSourceImpl basicReportInfo = new report.upload.ReportSourceImpl(batch, null,
                sdk.analytics.client.util.AppEnvironment.generateId(sdk.base.app.AppContext.getContext()), 0);
        Context context = sdk.base.app.AppContext.getContext();

        report.upload.ReportRequest requester = new report.upload.ReportRequest(context, infoProvider, basicReportInfo, type);
        ApiResult response = new StatsCollector<>(context, requester,
                new report.upload.ReportParser(context, basicReportInfo), false, null,
                strings.codec.table.StringTable.decode("")).execute();

        // A response code of 0 counts as success; each attempt is logged with the server URL
        // either way.
        boolean isSuccess = response.code == 0;

        sdk.service.internal.storage.RequestLog.record(response.code, requester.getServerUrl());

        if(!isSuccess){
            Bundle data = new Bundle();
            data.putInt(strings.codec.table.StringTable.decode(""), response.code);
            platform.stats.core.report.EventReporter.reportCodeWithBundle(5, data);
            // On failure, code 5 is reported with the response code, and the chain stops with the
            // failed index, which tells the callback which batches went unsent.
            callback.onBatchDone(response.code, beginningIndex);
        }else if(beginningIndex > 0){
            // Recursion depth equals the batch count, each level making a blocking request on the
            // executor thread.
            uploadBatchesFrom(batches, beginningIndex - 1, infoProvider, type, callback);
        }else {
            callback.onBatchDone(response.code, beginningIndex);
        }
    }

    public interface BatchCallback{
        void onBatchDone(int status, int triedCount);
    }
    //endregion

    //region thread handler
    public final void initHandler(Looper looper) {
        // Messages run one at a time on the worker thread, so buffer updates, disk writes and
        // flush preparation do not overlap one another.
        this.handler = new Handler(looper){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 1:
                        onEventMessage(msg);
                        break;
                    case 2:
                        clearPending();
                        break;
                    case 3:
                        boolean ready = engine.core.Telemetry.obtain().isReady();
                        // A flush dropped here leaves pendingEvents untouched until the next
                        // trigger.
                        if(!ready) break;
                        onFlushRequested(msg.getData());
                        break;
                    case 10:
                        clearUploaded();
                        break;
                    case 5:
                        runCleanup();
                        break;
                    case 15:
                        resumeTimer();
                        break;
                    case 12:
                        handleResult(msg.getData());
                        break;
                    case 11:
                        handleRetryMessage(msg);
                        break;
                }
            }
        };
    }
    //endregion
}
