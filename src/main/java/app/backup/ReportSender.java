package app.backup;

import android.content.Context;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import bolts.Task;
import lib.crash.core.CrashReportConfig;

/**
 * Sends the stored crash reports (the ".zip" files that CrashReports lists) to the config's server,
 * one POST each, and deletes each report the server took (HTTP 200).
 */
public class ReportSender {
    public final Context context;
    public final CrashReportConfig config;

    public ReportSender(Context context, CrashReportConfig config) {
        this.context = context;
        this.config = config;
    }

    public void scheduleUpload(long delayMillis) {
        Task.delay(delayMillis).continueWith(new tasks.TaskContinuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) {
                uploadAll();
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    /** Counts the reports handed to the report service. */
    public void onReportDispatched() {
        PrefsStore.incrementCounter(context);
    }

    void uploadAll() {
        for (File report : CrashReports.listReportFiles(context)) {
            if (!report.getName().endsWith(".zip")) {
                continue;
            }
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(config.getServerUrl()).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/zip");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(Files.readAllBytes(report.toPath()));
                }
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    report.delete();
                }
            } catch (Exception ignored) {
                // kept for the next upload
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
