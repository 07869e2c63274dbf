/*
 * Keeps two lists for the creation screen, the tips shown while creating and the voice keywords,
 * in one shared object built on first use of the class. The constructor calls load, which reads
 * ai_create_config.json from the sync store and parses it with parseConfig. If either list is
 * still empty, load then reads the bundled asset of the same name and parses that as well.
 * pickVoiceKeyWord then draws one keyword at random from the loaded list.
 */
package app.config.create;

import android.content.Context;
import android.os.Build;

import sdk.base.app.AppContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;
import java.util.SplittableRandom;

import org.json.JSONArray;
import org.json.JSONObject;

import app.cloud.config.SyncApi;

public final class CreateConfig {
    public static final CreateConfig.Provider PROVIDER = new CreateConfig.Provider();
    /**
     * Initialising the holder here runs the constructor, so the first access to this class does
     * the file and asset reads on the calling thread.
     */
    public static final CreateConfig SHARED_INSTANCE = CreateConfig.CreateConfigHolder.INSTANCE.getInstance();
    public ArrayList<CharSequence> creatingTips = new ArrayList();
    public ArrayList<String> voiceKeyWords = new ArrayList();

    public static final CreateConfig getSharedInstance() {
        return SHARED_INSTANCE;
    }

    public final ArrayList<CharSequence> getCreatingTips() {
        return this.creatingTips;
    }

    /**
     * Returns an empty string when no keywords were loaded; otherwise the index is uniform over 0
     * to size minus 1, for example 0, 1 or 2 for three keywords.
     */
    public final String pickVoiceKeyWord() {
        if (this.voiceKeyWords.isEmpty()) {
            return "";
        } else {
            int index;
            // SplittableRandom exists only from API 24, so older devices use Random.
            if (Build.VERSION.SDK_INT >= 24) {
                SplittableRandom random = new SplittableRandom();
                index = random.nextInt(this.voiceKeyWords.size());
            } else {
                Random random = new Random();
                index = random.nextInt(this.voiceKeyWords.size());
            }

            String keyWord = this.voiceKeyWords.get(index);
            return keyWord;
        }
    }

    /**
     * Lines are joined without separators, and the loop stops once the reader reports nothing
     * ready; decoding uses the platform default charset.
     */
    public final String readStream(InputStream inStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = new BufferedReader(new InputStreamReader(inStream));

        while(br.ready()) {
            sb.append(br.readLine());
        }

        String content = sb.toString();
        return content;
    }

    public final void parseConfig(JSONObject config) {
        // Each list is cleared and refilled only when its key holds an array; a missing key leaves
        // that list unchanged.
        JSONArray itTips = config.optJSONArray("creating_tips");
        if (itTips != null) {
            this.getCreatingTips().clear();
            for (int i = 0; i < itTips.length(); i++) {
                this.getCreatingTips().add((CharSequence)itTips.optString(i));
            }
        }

        JSONArray keyWords = config.optJSONArray("voice_create_key_word");
        if (keyWords != null) {
            this.voiceKeyWords.clear();
            for (int idx = 0; idx < keyWords.length(); idx++) {
                this.voiceKeyWords.add(keyWords.optString(idx));
            }
        }

    }

    public final String readAsset(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();

        try (InputStreamReader inputReader = new InputStreamReader(context.getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {

            String line;
            while((line = bufReader.readLine())!= null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On failure the text read so far is returned, possibly empty; the JSONObject built
            // from it in load then throws, and load ignores that.
            e.printStackTrace();
        }

        String content = stringBuilder.toString();
        return content;
    }

    /**
     * Loads the config from the file store and falls back to the bundled asset when a list stayed empty.
     */
    public final void load() {
        Context context = AppContext.getContext();
        InputStream inputStream = SyncApi.openFile("ai_create_config.json");

        try {
            try {
                // A null stream means there is no stored copy, so only the asset step can fill the
                // lists.
                if (inputStream != null) {
                    try {
                        String jsonData = readStream(inputStream);
                        this.parseConfig(new JSONObject(jsonData));
                    } catch (Exception e) {
                        // unreadable data: the bundled asset is tried below
                    }
                }
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        } catch (IOException e) {
            // Only a failing close reaches here, since read and parse errors are caught above; it
            // is rethrown unchecked.
            throw sneakyThrow(e);
        }

        try {
            // The asset replaces every list it has an array for, not just the empty one: a stored
            // file with tips but no keywords ends up with the asset's tips as well.
            if (this.creatingTips.isEmpty() || this.voiceKeyWords.isEmpty()) {
                String jsonData = this.readAsset("ai_create_config.json", context);
                this.parseConfig(new JSONObject(jsonData));
            }
        } catch (Exception e) {
            // the config keeps what was loaded so far
        }

    }

    public CreateConfig() {
        this.load();
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

    public static final class Provider {
        public final CreateConfig getConfig() {
            return CreateConfig.getSharedInstance();
        }

        public Provider() {
        }
    }

    public static final class CreateConfigHolder {
        public static final CreateConfig.CreateConfigHolder INSTANCE;
        public static final CreateConfig instance;

        public final CreateConfig getInstance() {
            return instance;
        }

        static {
            CreateConfig.CreateConfigHolder holder = new CreateConfig.CreateConfigHolder();
            INSTANCE = holder;
            instance = new CreateConfig();
        }
    }
}
