package app.config.create;

import android.content.Context;

import sdk.base.app.AppContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.cloud.config.SyncApi;

/**
 * Subclasses run through this constructor, which calls load() and so getFileName() and parseItem()
 * before the subclass's own field initializers and constructor body; those methods must not rely
 * on subclass fields.
 */
public abstract class ListLoader<T> {
    public ArrayList<T> items = new ArrayList<>();

    public abstract String getFileName();

    public abstract T parseItem(JSONObject jsonObject);

    public ListLoader() {
        load();
    }

    /**
     * Reads the whole stream into one string; line breaks are dropped.
     */
    public final String readStream(InputStream inStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = new BufferedReader(new InputStreamReader(inStream));
        while (br.ready()) {
            sb.append(br.readLine());
        }

        String sb2 = sb.toString();
        return sb2;
    }

    /**
     * Parses every object of the array into an item and adds it to the list.
     */
    public final void parseArray(JSONArray jsonArray) {
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            // Entries that are not objects give null and are skipped, so the list can be shorter
            // than the array; a null from parseItem is still added.
            JSONObject jsObject = jsonArray.optJSONObject(i);
            if (jsObject != null) {
                T item = parseItem(jsObject);
                getItems().add(item);
            }
        }

    }

    /**
     * Reads a bundled asset file into one string; line breaks are dropped.
     */
    public final String readAsset(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();

        try (InputStreamReader inputReader = new InputStreamReader(context.getAssets().open(fileName))) {
            BufferedReader bufReader = new BufferedReader(inputReader);

            String line;
            while ((line = bufReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // A missing asset leaves an empty string, which the caller's JSONArray parse rejects.
            e.printStackTrace();
        }

        String content = stringBuilder.toString();
        return content;
    }

    /**
     * Loads the list from the file store and falls back to the bundled asset when nothing was read.
     */
    public final void load() {
        Context ctx = AppContext.getContext();
        InputStream inputStream = SyncApi.openFile(getFileName());

        try {
            try {
                if (inputStream != null) {
                    try {
                        String jsonData = readStream(inputStream);
                        parseArray(new JSONArray(jsonData));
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
            // A failed close escapes unchecked, out of the constructor.
            throw sneakyThrow(e);
        }

        try {
            // Only an empty list brings in the asset; if the stored file fails partway after
            // adding items, those items stay and the asset is not read.
            if (items.isEmpty()) {
                String jsonData = readAsset(getFileName(), ctx);
                parseArray(new JSONArray(jsonData));
            }
        } catch (Exception e) {
            // the list keeps what was loaded so far
        }

    }

    public final ArrayList<T> getItems() {
        return this.items;
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

}
