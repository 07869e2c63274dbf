/*
 * Builds Bundles describing ad-request activity and hands them to EventSender. The methods cover a
 * response, a request and an exception. All three share the same leading fields: two fixed
 * entries, then the request's extra info, request key and placement-id list. Each method first
 * checks isRecord(), so nothing is sent while that status flag is off.
 */
package org.lorvaria.mediation.am.db;

import strings.codec.table.StringTable;

import sdk.base.app.AppContext;
import adsdk.mediation.core.cache.AdRequest;
import sdk.core.internal.config.StatusFlags;
import sdk.core.internal.log.EventSender;

import android.os.Bundle;

public class DBLogRecord {
    public void responseDBRecord(final AdRequest adStrategyEvent, final long htttStart,
                                 final boolean isSuccess, final String inlandError, final int httpCode) {
        // The flag is read on every call, so switching it takes effect on the next record without
        // recreating this object.
        if(!isRecord()){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(StringTable.lookup(""), StringTable.lookup(""));
        bundle.putString(StringTable.lookup(""), StringTable.lookup(""));
        // adStrategyEvent and its placement-id list must be non-null, or building the bundle
        // throws before anything is sent.
        bundle.putString(StringTable.lookup(""), adStrategyEvent.getExtraInfo());
        bundle.putString(StringTable.lookup(""), adStrategyEvent.getRequestKey());
        bundle.putString(StringTable.lookup(""), adStrategyEvent.getPlacementIds().toString());
        // The start time is stored unchanged as a long.
        bundle.putLong(StringTable.lookup(""), htttStart);
        // Success is encoded as 1 and failure as 0.
        bundle.putInt(StringTable.lookup(""), isSuccess ? 1 : 0);
        bundle.putInt(StringTable.lookup(""), httpCode);
        bundle.putString(StringTable.lookup(""), inlandError);

        EventSender.send(bundle);
    }

    public void requestDBRecord(final AdRequest adStrategyEvent) {
        if(!isRecord()){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(StringTable.lookup(""), StringTable.lookup(""));
        bundle.putString(StringTable.lookup(""), StringTable.lookup(""));
        bundle.putString(StringTable.lookup(""), adStrategyEvent.getExtraInfo());
        bundle.putString(StringTable.lookup(""), adStrategyEvent.getRequestKey());
        bundle.putString(StringTable.lookup(""), adStrategyEvent.getPlacementIds().toString());
        EventSender.send(bundle);
    }

    public void exceptionDBRecord(final AdRequest adStrategyEvent, final String errorMessage) {
        if(!isRecord()){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(StringTable.lookup(""), StringTable.lookup(""));
        bundle.putString(StringTable.lookup(""), StringTable.lookup(""));
        bundle.putString(StringTable.lookup(""), adStrategyEvent.getExtraInfo());
        bundle.putString(StringTable.lookup(""), adStrategyEvent.getRequestKey());
        bundle.putString(StringTable.lookup(""), adStrategyEvent.getPlacementIds().toString());
        // A null error message is still accepted, because Bundle stores null strings.
        bundle.putString(StringTable.lookup(""), errorMessage);
        EventSender.send(bundle);
    }


    /**
     * Reads the tertiary flag from the status flags bound to the application context.
     */
    public boolean isRecord(){
        return StatusFlags.getInstance(AppContext.getContext()).isTertiaryOn();
    }
}
