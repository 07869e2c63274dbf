package sdk.core.app.prefs;

/** Marks the holder the notification channel setup gets its application from. */
public interface ChannelCallback {
}
