package sdk.crash.report.collectors;

public class DelegatingCrashCallback extends sdk.telemetry.crash.CrashCallback {

    public sdk.telemetry.crash.CrashStage crashStage;

    @Override
    public void onCrash(sdk.telemetry.crash.CrashReport telemetryInfo, Thread thread, Throwable throwable) {
        if (crashStage != null) {
            crashStage.execute();
        }
    }

    @Override
    public sdk.telemetry.crash.CrashCallback.Decision shouldHandle(Thread thread, Throwable throwable) {
        if (crashStage != null && crashStage.canHandle(thread, throwable)) {
            return Decision.HANDLED;
        } else {
            return Decision.NOT_HANDLED;
        }
    }
}
