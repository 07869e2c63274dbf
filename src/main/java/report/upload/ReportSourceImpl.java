/*
 * Supplies report data from a list of EventRecords and an optional Bundle of extras. The
 * constructor sets a status byte from which inputs are present, and getEntries turns the inputs
 * into upload items on first use and caches them. isReady is always true and onComplete does
 * nothing.
 */
package report.upload;

import android.os.Bundle;

import log.record.model.EventRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportSourceImpl implements ReportSource {

    public final List<EventRecord> entries;
    public Bundle extras;
    public ArrayList<ReportEntry> items;
    public byte status = 0;
    public String name;
    public int requestCount;

    public ReportSourceImpl(List<EventRecord> entries, Bundle extras,
                            String name, int requestCount) {
        this.entries = entries;
        this.extras = extras;
        this.name = name;
        this.requestCount = requestCount;

        boolean hasEntries = entries != null && !entries.isEmpty();
        boolean hasExtras = this.extras != null && !this.extras.isEmpty();
        // Status is 1 when records exist, even if extras do too, 2 for extras alone, and stays 0
        // when both are null or empty.
        if (hasEntries || hasExtras) {
            if (hasEntries) {
                this.status = 1;
            } else {
                this.status = 2;
            }
        }
    }

    @Override
    public List<ReportEntry> getEntries() {
        // Built once; later calls return the same list, so changes to entries or extras after the
        // first call are not reflected.
        if (items == null) {
            items = new ArrayList<ReportEntry>();
            if (entries != null && !entries.isEmpty()) {
                // Groups records by getMN(): MN values a, b, a give two items, a with two records
                // and b with one. A null MN forms its own group, and group order follows the
                // HashMap, not the input.
                Map<String, List<EventRecord>> tmp
                        = new HashMap<String, List<EventRecord>>();
                for (EventRecord entry : entries) {
                    final String mn = entry.getMN();
                    List<EventRecord> list = tmp.get(mn);
                    if (list == null) {
                        list = new ArrayList<EventRecord>();
                        tmp.put(mn, list);
                    }
                    list.add(entry);
                }

                // convert item
                for (Map.Entry<String, List<EventRecord>> e : tmp.entrySet()) {
                   items.add(new ReportEventItem(e.getKey(), e.getValue()));
                }
            }

            if (extras != null && !extras.isEmpty()) {
                // The extras become a single item placed after every event group.
                items.add(new ReportBundleItem(extras));
            }
        }
        return items;
    }

    @Override
    public byte getStatus() {
        return status;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getRequestCount() {
        return requestCount;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void onComplete() {
        // do nothing
    }
}
