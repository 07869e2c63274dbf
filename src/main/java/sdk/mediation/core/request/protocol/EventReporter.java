/*
 * Fills an analytics Bundle from an AdRequest and hands it to EventSender. Each Bundle gets two
 * fixed string entries plus the request's extra info, placement id and request key. reportEvent
 * also adds the duration, result and rc values. Both methods return early when isEnabled is false;
 * that only happens if a subclass overrides it.
 */
package sdk.mediation.core.request.protocol;

import adsdk.mediation.core.cache.AdRequest;
import sdk.core.internal.log.EventSender;
import strings.codec.table.StringTable;

import android.os.Bundle;

public class EventReporter {

    static {
        StringTable.decode("");
    }

    public boolean isEnabled() {
        return true;
    }

    public void reportEvent(AdRequest request, long duration, int result, int rc) {

        if (!isEnabled()) {
            return;
        }

        Bundle extras = new Bundle();
        extras.putString(StringTable.decode(""), StringTable.decode(""));
        extras.putString(StringTable.decode(""), StringTable.decode(""));

        // The request is dereferenced with no null check, so callers must pass a non-null
        // AdRequest here and in reportSimpleEvent.
        extras.putString(StringTable.decode(""), request.getExtraInfo());

        extras.putString(StringTable.decode(""), request.getPlacementId());
        extras.putString(StringTable.decode(""), request.getRequestKey());

        extras.putLong(StringTable.decode(""), duration);
        extras.putInt(StringTable.decode(""), result);
        extras.putInt(StringTable.decode(""), rc);

        EventSender.send(extras);
    }

    public void reportSimpleEvent(AdRequest request) {

        if (!isEnabled()) {
            return;
        }

        Bundle extras = new Bundle();
        extras.putString(StringTable.decode(""), StringTable.decode(""));
        extras.putString(StringTable.decode(""), StringTable.decode(""));

        extras.putString(StringTable.decode(""), request.getExtraInfo());

        extras.putString(StringTable.decode(""), request.getPlacementId());
        extras.putString(StringTable.decode(""), request.getRequestKey());

        // Same first five entries as reportEvent but with no timing or result values, for events
        // that carry only the request identity.
        EventSender.send(extras);
    }

}
