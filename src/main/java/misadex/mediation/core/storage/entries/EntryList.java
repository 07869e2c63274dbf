/*
 * List of Entry objects with conversion to and from a JSON array string. Both directions report
 * failure as Optional.absent instead of throwing.
 */
package misadex.mediation.core.storage.entries;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class EntryList extends ArrayList<Entry> {
    @NonNull
    public static Optional<EntryList> fromJson(@NonNull String str) {
        try {
            JSONArray array = new JSONArray(str);
            int length = array.length();
            // An empty array yields absent rather than an empty list, so absent means either no
            // entries or malformed input.
            if (length == 0) {
                return Optional.absent();
            }
            EntryList list = null;
            for (int i = 0; i < length; i++) {
                // A single bad element, either not an object or missing a key, discards the whole
                // list.
                Entry entry = Entry.fromJson(array.getJSONObject(i));
                if (list == null) {
                    list = new EntryList();
                }
                list.add(entry);
            }
            return Optional.fromNullable(list);
        } catch (JSONException e) {
            return Optional.absent();
        }
    }

    @NonNull
    public Optional<String> toJson() {
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < size(); i++) {
                // A non-finite weight in any entry makes the whole serialization absent.
                array.put(i, get(i).toJson());
            }
            return Optional.of(array.toString());
        } catch (JSONException e) {
            return Optional.absent();
        }
    }
}
