/*
 * Checks where CreateConfig gets its texts: from cloud_config/ai_create_config.json when that file
 * parses, and otherwise from the bundled asset. Each new CreateConfig reads its source when it is
 * constructed, so the test rewrites the file between constructions. The finally block deletes the
 * file so that later tests start with no synced copy.
 */
package app.config.create;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import sdk.base.app.AppContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreateConfigFallbackTest {

    /** The synced cloud file wins; an absent or unreadable one falls back to the bundled asset. */
    @Test
    public void syncedFileWinsElseBundledAsset() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        CreateConfig.getSharedInstance(); // the shared instance is built before any synced file exists
        File file = new File(new File(app.getFilesDir(), "cloud_config"), "ai_create_config.json");
        file.getParentFile().mkdirs();
        // Removing the file means the first construction sees no synced copy, even if an earlier
        // run left one behind.
        file.delete();
        try {
            assertEquals("A cat under the moon", new CreateConfig().voiceKeyWords.get(0));

            Files.write(file.toPath(), "{not json".getBytes(StandardCharsets.UTF_8));
            CreateConfig unreadable = new CreateConfig();
            assertEquals("Painting your picture…", unreadable.getCreatingTips().get(0).toString());
            // Malformed JSON falls back to the whole bundled asset, which holds three voice
            // keywords.
            assertEquals(3, unreadable.voiceKeyWords.size());

            Files.write(file.toPath(), "{\"creating_tips\":[\"Synced tip\"],\"voice_create_key_word\":[\"Synced word\"]}"
                    .getBytes(StandardCharsets.UTF_8));
            CreateConfig synced = new CreateConfig();
            assertEquals("[Synced tip]", synced.getCreatingTips().toString());
            // The synced list has a single word, so pickVoiceKeyWord can only return that word.
            assertEquals("Synced word", synced.pickVoiceKeyWord());
        } finally {
            file.delete();
        }
    }
}
