package sdk.net;

/** Told about each finished request (timing, addresses, outcome). */
public interface StatsListener {
    void onStats(RequestStats statistics);
}
