package app.shield.sdk.device;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Digests used for file names. */
public final class DigestUtil {
    private DigestUtil() {
    }

    /** A file name for a key (a URL, say): the MD5 hex of the key. */
    public static String toFileName(String key) {
        try {
            return HexUtils.toHex(MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
