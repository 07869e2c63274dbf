/*
 * Exposes a fixed list of eight strings, each produced by StringTable.decode when the class is
 * initialized. Static initializers run in the order they are written, so the static block's decode
 * calls all finish before the list is built. Lists.newArrayList returns an ordinary mutable
 * ArrayList, so although the field is final, callers can still add, remove or replace entries, and
 * any such change is seen by every other user of the list.
 */
package sdk.analytics.core.util.common;

import com.google.common.collect.Lists;

import java.util.List;

import strings.codec.table.StringTable;

public class ConstantList {

    static {
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
    }

    /**
     * The order of the eight entries is the order of the calls below, and callers that index into
     * the list depend on it.
     */
    public static final List<String> VALUES =
        Lists.newArrayList(StringTable.decode(""),
                           StringTable.decode(""),
                           StringTable.decode(""),
                           StringTable.decode(""),
                           StringTable.decode(""),
                           StringTable.decode(""),
                           StringTable.decode(""),
                           StringTable.decode(""));
}
