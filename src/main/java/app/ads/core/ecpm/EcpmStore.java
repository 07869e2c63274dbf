package app.ads.core.ecpm;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The price (eCPM) of the last ad shown at each ad position in this run; the ad load report sends their count. */
public class EcpmStore {
    private static final EcpmStore INSTANCE = new EcpmStore();
    private final Map<String, Double> prices = new ConcurrentHashMap<>();

    public static EcpmStore getInstance() {
        return INSTANCE;
    }

    public void save(String adPositionId, double ecpm) {
        if (adPositionId != null) {
            prices.put(adPositionId, ecpm);
        }
    }

    public int getCount() {
        return prices.size();
    }
}
