/*
 * Writes three records of just over 1 MB each, which pushes the event cache file past 2097152
 * bytes, then writes one small record. Reading the file back must show only that record.
 */
package sdk.analytics.client.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import log.record.model.EventRecord;
import sdk.base.app.AppContext;
import strings.codec.table.StringTable;

/** The 2 MB cap of the event cache file: a write onto a cache over the cap drops the old records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheFilesCapTest {

    @Test
    public void writingPastTheCapStartsTheCacheOver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        String name = "stats_cap";
        // 1 << 20 is 1048576 characters, so three such strings plus their index and serialization
        // overhead exceed 2097152 bytes, which is 2 MiB.
        String mb = String.join("", Collections.nCopies(1 << 20, "x"));
        List<EventRecord> big = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            big.add(new EventRecord(i, mb + i, "main"));
        }
        assertTrue(CacheFiles.writeEventFile(big, name));
        File cache = new File(app.getFilesDir(), name);
        assertTrue(cache.length() > 2097152L);
        // CacheFiles measures filesDir + StringTable.lookup("") + name; the separator is a hidden string
        File measured = new File(app.getFilesDir() + StringTable.lookup("") + name);
        // When the measured path is the cache file itself nothing is copied; otherwise the copy
        // gives the measured path the same oversize length.
        if (!measured.equals(cache)) {
            Files.copy(cache.toPath(), measured.toPath());
        }

        assertTrue(CacheFiles.writeEventFile(Collections.singletonList(new EventRecord(7, "new", "main")), name));
        // The file holds a Java-serialized EventRecord array. One element with EN 7 shows that the
        // three large records were dropped rather than appended to.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(cache))) {
            EventRecord[] left = (EventRecord[]) in.readObject();
            assertEquals(1, left.length);
            assertEquals(7, left[0].getEN());
        }
        // If the measured path equals the cache file, this deletes the cache file itself.
        measured.delete();
    }
}
