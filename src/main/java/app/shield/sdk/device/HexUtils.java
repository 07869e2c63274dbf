/*
 * Turns a byte array into lower-case hex text, two characters per byte.
 */
package app.shield.sdk.device;

/** Lower-case hex text of bytes. */
public final class HexUtils {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexUtils() {
    }

    /** "" for null or empty input. */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask drops sign extension. For example, byte 0xAB (-85) shifts to -6, masks to
            // 10 and gives 'a', and its low nibble 11 gives 'b', so the result is "ab".
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0xf];
        }
        return new String(out);
    }
}
