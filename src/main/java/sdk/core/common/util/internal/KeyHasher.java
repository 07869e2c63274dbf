package sdk.core.common.util.internal;

import java.nio.charset.StandardCharsets;
import java.util.List;

import base.common.util.tools.HashUtils;

/** The key of a strategy request: MD5 (hex) of its placement ids joined in order. */
public final class KeyHasher {
    private KeyHasher() {
    }

    public static String hash(List<String> ids) {
        byte[] digest = HashUtils.hash("MD5", String.join(",", ids).getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
