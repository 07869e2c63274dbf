/*
 * Holds NAME, which PushSettings.getStatus uses as the preference key for the push status; it is
 * set once in the static block.
 */
package sdk.service.push;

import strings.codec.table.StringTable;

import strings.StringDecoder;

/**
 * Push constants
 */
public class PushConstants {

    public static final String NAME;

    static {
        StringTable.get("");
        StringTable.get("");
        StringTable.get("");
        NAME = StringDecoder.decode(new byte[] {});
        StringDecoder.decode(new byte[] {});
        StringDecoder.decode(new byte[] {});
    }
}
