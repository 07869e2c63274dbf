package app.shield.sdk.device;

import java.nio.charset.StandardCharsets;

/** Keeps the key that request signatures are made with, set once at init. */
public final class SignerFactory {
    private static volatile byte[] key;

    private SignerFactory() {
    }

    public static void init(String secret) {
        key = secret.getBytes(StandardCharsets.UTF_8);
    }
}
