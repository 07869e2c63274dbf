package adsdk.mediation.core.cache;

import androidx.annotation.Nullable;

import java.util.Map;

import app.core.common.data.record.ResourceRecord;
import sdk.base.app.AppContext;
import sdk.mediation.core.request.protocol.ReportResult;
import sdk.mediation.core.request.protocol.ResponseParser;
import sdk.mediation.core.request.protocol.ServerUrlRequest;
import sdk.net.ApiResult;
import sdk.net.StatsCollector;

/**
 * Loads placement strategies from the strategy server (the network step after the memory cache and
 * the database): posts the FlatBuffers request for the request's placements and parses the answer.
 * Null when the request may not use the network or the server gave nothing.
 */
public class PatchLogger {

    @Nullable
    public Map<String, ResourceRecord> loadRecords(AdRequest request) {
        if (!request.allowNetwork) {
            return null;
        }
        String[] placementIds = request.getPlacementIds().toArray(new String[0]);
        ServerUrlRequest body = new ServerUrlRequest(request.getRequestKey(), placementIds);
        ApiResult<ReportResult> result = new StatsCollector<>(AppContext.getContext(), body,
                new ResponseParser(placementIds)).execute();
        ReportResult report = result.value;
        return report == null || !report.isSuccess() ? null : report.getEntries();
    }
}
