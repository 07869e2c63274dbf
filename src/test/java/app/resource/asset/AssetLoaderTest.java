/*
 * Checks how AssetLoader.open chooses between a replacement file in the app's files dir and the
 * bundled asset. writeReplacement writes an optional header, one byte 2 followed by the int 3, and
 * then the payload bytes 42 and 43. A file with the header is opened with the stream placed at the
 * payload. A file without it gives null for that name.
 */
package app.resource.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A replacement file is read instead of the bundled asset only when its version header is higher. */
@RunWith(RobolectricTestRunner.class)
public class AssetLoaderTest {

    private static void writeReplacement(Context context, String name, boolean withVersion) throws Exception {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(context.getFileStreamPath(name)))) {
            if (withVersion) {
                // write(int) keeps only the low byte, so the header starts with a single byte 2,
                // followed by writeInt's big-endian bytes 0, 0, 0, 3.
                out.write(2);
                out.writeInt(3);
            }
            out.write(new byte[] {42, 43});
        }
    }

    @Test
    public void aVersionedReplacementWinsAndAnUnversionedOneIsIgnored() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        writeReplacement(context, "ui_pack.bin", true);
        try (InputStream in = AssetLoader.open(context, "ui_pack.bin")) {
            // Reading 42 first shows that the five header bytes were skipped.
            assertEquals(42, in.read());
        }

        writeReplacement(context, "ui_plain.bin", false);
        assertNull(AssetLoader.open(context, "ui_plain.bin"));
    }
}
