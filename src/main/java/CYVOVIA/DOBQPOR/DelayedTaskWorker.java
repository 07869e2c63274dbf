/*
 * Debounces report requests onto a private handler thread. When the delayed-report switch is on,
 * scheduleReport replaces any queued request with one due five seconds later. That request carries
 * a fresh task info and the caller's type. When it fires and telemetry is ready, a ReportUploader
 * uploads the bundle with this worker passed along.
 */
package CYVOVIA.DOBQPOR;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class DelayedTaskWorker extends BaseWorker{

    private final static int scheduleWhat = 7;
    public Handler handler;

    public DelayedTaskWorker(){
        HandlerThread handlerThread = new HandlerThread(strings.codec.table.StringTable.decode(""));
        handlerThread.start();
        // getLooper blocks until the started thread has prepared its looper, so the handler exists
        // once the constructor returns.
        Looper looper = handlerThread.getLooper();
        initHandler(looper);
    }

    public static DelayedTaskWorker create(){ return new DelayedTaskWorker(); }

    @Override
    public int getTypeId() {
        return 3;
    }

    public final void scheduleReport(int type){
        boolean result = sdk.plugin.core.ConfigSwitch.DelayedReport.isEnabled();
        if(!result){
            return;
        }
        // Dropping the queued message first makes calls within five seconds collapse into one, and
        // the last call's type wins; calls at 0 s and 3 s send once, at 8 s.
        this.handler.removeMessages(scheduleWhat);

        stats.task.TaskInfo taskInfo = stats.task.TaskInfo.from(newTaskInfo());

        Bundle data = new Bundle();
        data.putParcelable(strings.codec.table.StringTable.decode(""), taskInfo);
        data.putInt(strings.codec.table.StringTable.decode(""), type);

        Message message = this.handler.obtainMessage();
        message.what = scheduleWhat;
        message.setData(data);
        this.handler.sendMessageDelayed(message, 5*1000);
    }

    public final tracker.dispatch.IntervalChecker newTaskInfo(){ return new tracker.dispatch.DefaultIntervalChecker();}

    public final void initHandler(Looper looper) {
        this.handler = new Handler(looper){
            @Override
            public void handleMessage(Message msg) {
                boolean ready = engine.core.Telemetry.obtain().isReady();
                // Messages that fire before telemetry is ready are dropped, not retried.
                if(!ready) {
                    return;
                }
                switch (msg.what) {
                    case scheduleWhat:
                        tracker.dispatch.ReportUploader task = new tracker.dispatch.ReportUploader();
                        task.upload(msg.getData(), DelayedTaskWorker.this);
                }
            }
        };
    }

    @Override
    public String getThreadName() {
        return null;
    }

    @Override
    public String getFolderPath() {
        return null;
    }
}
