package base.common.util.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Message digests of byte arrays. */
public final class HashUtils {
    private HashUtils() {
    }

    /** The digest of data with the named algorithm (MD5, SHA-1, ...); an empty array if the algorithm is unknown. */
    public static byte[] hash(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException | IllegalArgumentException e) {
            return new byte[0];
        }
    }

    /** The digest of a file's bytes; an empty array if the file cannot be read. */
    public static byte[] hash(String algorithm, java.io.File file) {
        try {
            return hash(algorithm, java.nio.file.Files.readAllBytes(file.toPath()));
        } catch (java.io.IOException e) {
            return new byte[0];
        }
    }
}
