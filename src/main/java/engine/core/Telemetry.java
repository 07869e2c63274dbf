package engine.core;

import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import CYVOVIA.DOBQPOR.EventUploadWorker;
import log.record.model.EventRecord;
import sdk.base.app.AppContext;
import platform.stats.core.report.ReflectiveInfoProvider;
import platform.stats.core.report.event.channel.ReportChannel;
import sdk.plugin.core.AppInfoBase;
import sdk.plugin.core.ComponentRegistry;

/**
 * The stats engine: started once with the app's {@link AppInfoBase} class (which supplies device, user and
 * server facts), holds the session options and tells its listeners when the session has started. The
 * session runs the event upload worker, which takes each event a report channel records; the events
 * recorded before the session started wait (the newest 1000) and go to the worker when it starts.
 */
public final class Telemetry {
    private static final Telemetry INSTANCE = new Telemetry();

    private final List<ComponentRegistry.Listener> listeners = new CopyOnWriteArrayList<>();
    private final Bundle options = new Bundle();
    private volatile ReflectiveInfoProvider appInfo;
    private volatile EventUploadWorker eventWorker;
    private final List<EventRecord> waiting = new ArrayList<>();

    private Telemetry() {
    }

    public static Telemetry obtain() {
        return INSTANCE;
    }

    public void addListener(ComponentRegistry.Listener listener) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
        if (appInfo != null) {
            listener.onStarted(appInfo.realProvider.getClass().getName());
        }
    }

    /** Starts the session; fails (to be retried by the caller) while the app context is not set up yet. */
    public synchronized void start(String appInfoClassName) throws ReflectiveOperationException {
        if (appInfo != null) {
            return;
        }
        if (AppContext.getContext() == null) {
            throw new IllegalStateException("app context not ready");
        }
        appInfo = new ReflectiveInfoProvider(appInfoClassName);
        eventWorker = EventUploadWorker.create();
        for (EventRecord record : waiting) {
            send(record);
        }
        waiting.clear();
        for (ComponentRegistry.Listener listener : listeners) {
            listener.onStarted(appInfoClassName);
        }
    }

    public void applyOptions(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        synchronized (options) {
            options.putAll(bundle);
        }
    }

    /** The app's facts class the session started with, read through its reflective provider (null before start). */
    public ReflectiveInfoProvider getStatsStore() {
        return appInfo;
    }

    public EventUploadWorker getEventWorker() {
        return eventWorker;
    }

    /** Hands an event to the upload worker as its event message (the event alone: an immediate event). */
    public void upload(int eventId, Bundle values, String channel) {
        EventRecord record = new EventRecord(eventId, String.valueOf(values), channel);
        synchronized (this) {
            if (eventWorker == null) {
                if (waiting.size() >= ReportChannel.MAX_PENDING) {
                    waiting.remove(0);
                }
                waiting.add(record);
                return;
            }
        }
        send(record);
    }

    /**
     * The event alone, without UploadWorker.sendEvent's type: the worker's hidden event and type keys may
     * read as one key, and the type would then replace the event. Without a type the event is immediate.
     */
    private void send(EventRecord record) {
        EventUploadWorker worker = eventWorker;
        Message message = worker.handler.obtainMessage(1);
        message.getData().putSerializable(worker.eventKey, record);
        worker.handler.sendMessage(message);
    }

    public boolean isReady() {
        return appInfo != null;
    }
}
