package core.runtime.support;

/** Callbacks of a permission request (the other kind of target marks its methods with ResultHandlers). */
public abstract class BaseHandler {
    /** 0: refused permissions reach onStop, and the service's answers reach onGranted; above 0, once onData has had permissions refused for good, those refused this time skip onStop. */
    public int getLevel() {
        return 0;
    }

    public abstract void onGranted(String[] permissions);

    /** Permissions refused for good. */
    public void onData(String[] permissions) {
    }

    /** Permissions refused this time. */
    public void onStop(String[] permissions) {
    }

    public void onFallback(Message2 message) {
    }

    public void onMessage(Message2 message) {
    }
}
