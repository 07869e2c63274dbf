/*
 * Reads unexpired ad records for a request from the in-memory page repository, blocking the caller
 * until a pool task finishes or the default timeout passes. The task copies matches into a shared
 * map and evicts expired keys through findRemovableKeys, under a lock on that map. When useCache
 * is off, the request and its outcome are logged as DB records.
 */
package adsdk.mediation.core.cache;

import adsdk.mediation.core.cache.ConfigStrings.StrategyConfig;
import adsdk.mediation.ad.strategy.store.event.AdEventSpecification;
import adsdk.mediation.ad.strategy.store.event.MapPageRepository;
import sdk.core.common.util.internal.TaskRunner;
import app.core.common.data.record.ResourceRecord;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.lorvaria.mediation.am.db.DBLogRecord;

/**
 * A ad fetcher which should be called worker thread
 */
public class AdFetcher {

    @NonNull
    public Map<String, ResourceRecord> fetchAds(@NonNull final AdRequest request) {
        final DBLogRecord record = new DBLogRecord();
        final long start = System.currentTimeMillis();
        String exception = null;

        // The latch has one count, which the worker's finally block releases whether the query
        // succeeds or throws.
        CountDownLatch latch = new CountDownLatch(1);
        final Map<String, ResourceRecord> ads = new HashMap<>();
        if (!request.isUseCache()) {
            record.requestDBRecord(request);
        }
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final MapPageRepository repository = MapPageRepository.getInstance();
                    Map<String, ResourceRecord> map = repository.query(new AdEventSpecification(request));
                    List<String> removePlacementIds;
                    // Locked so that the copy taken after the wait never sees a half-filled map.
                    synchronized (ads) {
                        ads.putAll(map);
                        removePlacementIds = findRemovableKeys(ads, request);
                    }
                    // Eviction from the repository happens outside the lock and may run after
                    // fetchAds has already returned.
                    repository.remove(removePlacementIds);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    latch.countDown();
                }
            }
        });

        try {
            // The boolean from await is ignored, so a timeout just returns whatever has been
            // gathered so far, possibly an empty map.
            latch.await(StrategyConfig.getDefaultTimeout(), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            exception = e.getClass().getName();
        }

        // after a timeout the worker may still be filling ads: hand back a copy taken under its lock
        final Map<String, ResourceRecord> fetched;
        synchronized (ads) {
            fetched = new HashMap<>(ads);
        }
        long end = System.currentTimeMillis();
        long time = end - start;
        if (!request.isUseCache()) {
            // The timed-out flag compares elapsed time with the same default limit. For example, a
            // 120 ms wait against a 100 ms limit reports true.
            record.responseDBRecord(request, time, time > StrategyConfig.getDefaultTimeout(), exception, fetched.size());
        }


        return fetched;
    }

    @NonNull
    public final List<String> findRemovableKeys(@NonNull Map<String, ResourceRecord> records, AdRequest request) {
        List<String> list = new ArrayList<>();
        Iterator<String> iterator = records.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            ResourceRecord resourceRecord = records.get(key);
            // Entries with a present, unexpired record are left untouched.
            if (resourceRecord != null && !resourceRecord.isExpired()) {
                continue;
            }

            if (request.forceLoad) {
                list.add(key);
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the key set.
                iterator.remove();
            } else {
                resourceRecord.setStrict(true);
                request.setUseCache(true);
            }
        }
        return list;
    }

}
