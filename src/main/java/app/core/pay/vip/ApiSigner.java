package app.core.pay.vip;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs the VIP service's request parameters and checks the signatures on its answers:
 * HMAC-SHA256 over "k1=v1&k2=v2..." with the keys in order, as lower-case hex.
 */
public final class ApiSigner {
    private ApiSigner() {
    }

    public static String sign(Map<String, String> params, String key) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] digest = mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** False for a missing signature or one that does not match. */
    public static boolean verify(Map<String, String> params, String key, String signature) {
        if (signature == null || signature.isEmpty()) {
            return false;
        }
        try {
            return sign(params, key).equals(signature);
        } catch (Exception e) {
            return false;
        }
    }
}
