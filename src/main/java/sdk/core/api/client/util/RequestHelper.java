package sdk.core.api.client.util;

import android.content.Context;

import java.security.SecureRandom;

import okhttp3.FormBody;

/** Shared pieces of the account forms: random nonces and the parameters every form carries. */
public final class RequestHelper {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private RequestHelper() {
    }

    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /** Adds the app's package name to the form. */
    public static FormBody.Builder addCommonParams(Context context, FormBody.Builder builder) {
        builder.add("pkg", context.getPackageName());
        return builder;
    }
}
