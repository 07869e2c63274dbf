/*
 * Mutable record of an enabled flag, an integer count, a double weight and a string label. It
 * converts to and from a JSONObject under four keys and prints through Guava's toStringHelper.
 * Round trips depend on fromJson reading the same keys that toJson writes.
 */
package misadex.mediation.core.storage.entries;

import androidx.annotation.NonNull;

import com.google.common.base.MoreObjects;

import org.json.JSONException;
import org.json.JSONObject;

import strings.codec.table.StringTable;

public class Entry implements Cloneable {
    public boolean enabled;
    @NonNull
    public Integer count;
    @NonNull
    public Double weight;
    @NonNull
    public String label;

    public Entry(boolean enabled, @NonNull Integer count, @NonNull Double weight, @NonNull String label) {
        this.enabled = enabled;
        this.count = count;
        this.weight = weight;
        this.label = label;
    }

    @NonNull
    public static Entry fromJson(@NonNull JSONObject object) throws JSONException {
        // Each getter throws JSONException if its key is missing or its value cannot be coerced;
        // getInt truncates, so 2.9 becomes a count of 2.
        return new Entry(object.getBoolean(StringTable.decode("")), object.getInt(StringTable.decode("")), object.getDouble(StringTable.decode("")), object.getString(StringTable.decode("")));
    }

    @Override
    public Entry clone() {
        try {
            // super.clone copies every field; the fields are a boolean and immutable Integer,
            // Double and String values, so sharing references keeps the copies independent.
            Entry entry = (Entry) super.clone();
            entry.count = this.count;
            entry.weight = this.weight;
            entry.label = this.label;
            entry.enabled = this.enabled;
            return entry;
        } catch (CloneNotSupportedException e) {
            // Cannot occur, because Entry implements Cloneable.
            throw new AssertionError();
        }
    }

    @NonNull
    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put(StringTable.decode(""), this.enabled);
        object.put(StringTable.decode(""), this.count);
        // A NaN or infinite weight makes put throw JSONException, so toJson fails for such
        // entries.
        object.put(StringTable.decode(""), this.weight);
        object.put(StringTable.decode(""), this.label);
        return object;
    }

    public void setEnabled(boolean status) {
        this.enabled = status;
    }

    @NonNull
    public Integer getCount() {
        return this.count;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    @NonNull
    public String toString() {
        MoreObjects.ToStringHelper stringHelper = MoreObjects.toStringHelper(StringTable.decode(""));
        stringHelper.add(StringTable.decode(""), this.enabled);
        stringHelper.add(StringTable.decode(""), this.count);
        stringHelper.add(StringTable.decode(""), this.weight);
        stringHelper.add(StringTable.decode(""), this.label);
        return stringHelper.toString();
    }
}
