package org.lorvaria.mediation.am.flatbuffer.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.shield.sdk.device.AppConstants;

/** DES (ECB, PKCS5) of the request's extension field, keyed by the app key, as Base64; null on failure. */
public final class DESUtil {
    private DESUtil() {
    }

    public static String entrypt(String data) {
        try {
            String appKey = AppConstants.APP_KEY == null ? "" : AppConstants.APP_KEY;
            byte[] key = Arrays.copyOf(appKey.getBytes(StandardCharsets.UTF_8), 8);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"));
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
