/*
 * Callbacks for strategy loading: one receives resource records keyed by string, the other a
 * StrategyRequest.
 */
package sdk.ads.core.strategy.listener;

import sdk.analytics.core.util.common.StrategyRequest;
import app.core.common.data.record.ResourceRecord;

import java.util.Map;

public interface StrategyLoadListener {

    void onResourcesLoaded(Map<String, ResourceRecord> resources);

    void onStrategyLoaded(StrategyRequest strategyRequest);
}
