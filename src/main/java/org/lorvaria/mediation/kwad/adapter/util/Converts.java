/*
 * Maps a numeric ad-network error code onto a fixed set of StrategyRequest error constants and
 * packs it, with a formatted copy of the code and the caller's message, into a KeyValuePair.
 */
package org.lorvaria.mediation.kwad.adapter.util;

import strings.codec.table.StringTable;
import sdk.analytics.core.util.common.KeyValuePair;
import sdk.analytics.core.util.common.StrategyRequest;

public class Converts {

    /**
     * Only 40001–40004 and 50001 get their own constant; any other value, such as 30000 or a
     * negative number, falls to ERROR_OTHER.
     */
    public static KeyValuePair convertErrorCode(int errorCode, String msg) {
        StrategyRequest topOnErrorCode;
        switch (errorCode) {
            case 40001:
                topOnErrorCode = StrategyRequest.ERROR_40001;
                break;
            case 40002:
                topOnErrorCode = StrategyRequest.ERROR_40002;
                break;
            case 40003:
                topOnErrorCode = StrategyRequest.ERROR_40003;
                break;
            case 40004:
                topOnErrorCode = StrategyRequest.ERROR_40004;
                break;

            case 50001:
                topOnErrorCode = StrategyRequest.ERROR_50001;
                break;


            default:
                topOnErrorCode = StrategyRequest.ERROR_OTHER;
                break;
        }

        String adapterErrorCode = String.format(StringTable.decode(""), errorCode);

        // The mapped constant supplies the first two fields; the formatted code and the caller's
        // msg follow unchanged.
        return new KeyValuePair(topOnErrorCode.code, topOnErrorCode.message, adapterErrorCode, msg);
    }

}
