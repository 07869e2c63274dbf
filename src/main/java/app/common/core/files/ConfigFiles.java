package app.common.core.files;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.cloud.config.SyncApi;

/** Text of a synced cloud config file; null when no sync has delivered it (callers then read their asset). */
public final class ConfigFiles {
    private ConfigFiles() {
    }

    public static String read(Context context, String fileName) {
        try (InputStream in = SyncApi.openFile(fileName)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
