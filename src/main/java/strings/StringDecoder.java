package strings;

import java.nio.charset.StandardCharsets;

/** The app's hidden-string decoder: each call hands back the bytes it is given, as text. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String value) {
        return value;
    }

    public static String decode(byte[] value) {
        return new String(value, StandardCharsets.UTF_8);
    }

    public static String decode(byte[] value, byte[] key) {
        return new String(value, StandardCharsets.UTF_8);
    }
}
