package sdk.push.identifier;

/** Told whether the device identifier is ready. */
public interface ResultListener {
    void onResult(boolean result);
}
