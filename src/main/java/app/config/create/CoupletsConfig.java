/*
 * Holds one shared config object that carries two things: a StyleInfo parsed from
 * couplets_engine_config.json through the inherited ResourceLoader hooks, and a list of couplets
 * that CoupletsList loads when the object is built. The single instance is created in the static
 * block of CoupletsConfigHolder and is reached through SHARED_INSTANCE, getInstance or the
 * Companion, which all return that same object. CoupletsInfo is the item type: it is built from
 * one JSON object per couplet, can be written back with toJson, and carries a selection flag that
 * lives only in memory.
 */
package app.config.create;

import app.resource.model.StyleInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class CoupletsConfig extends ResourceLoader<StyleInfo> {
    public static final CoupletsConfig.Companion COMPANION = new CoupletsConfig.Companion();
    /**
     * Reading the holder here makes class initialisation build the instance; COMPANION is already
     * set by then, and the constructor runs the couplets field initializer, so the list file is
     * read during this step.
     */
    public static final CoupletsConfig SHARED_INSTANCE = CoupletsConfig.CoupletsConfigHolder.INSTANCE.getInstance();

    public static final CoupletsConfig getSharedInstance() {
        return SHARED_INSTANCE;
    }

    @Override
    public StyleInfo parseData(JSONObject jsonObject) {
        // Data changes only when the StyleInfo constructor succeeds; any Throwable,
        // errors included, keeps the earlier data and returns null.
        try {
            this.setData(new StyleInfo(jsonObject));
            // The result is the value just stored, so the caller and getData see the same
            // StyleInfo.
            return this.getData();
        } catch (Throwable e) {
            // a config that cannot be parsed yields null
            return null;
        }
    }

    @Override
    public String getAssetPath() {
        // Names the engine-style asset that the inherited loader reads; it is separate from
        // couplets_config.json, which CoupletsList reads.
        return "couplets_engine_config.json";
    }

    /**
     * 春联: the couplets to choose from, read from
     * couplets_config.json (synced copy first, then the bundled asset).
     */
    public final CoupletsList couplets = new CoupletsList();

    public static final CoupletsConfig getInstance() {
        return CoupletsConfig.getSharedInstance();
    }

    /**
     * Returns the loader's own list rather than a copy, so changes such as setSelected on its
     * items are seen by every caller.
     */
    public final ArrayList<CoupletsInfo> getCouplets() {
        return couplets.getItems();
    }

    /**
     * ListLoader calls load from its constructor, before any subclass field is set, so getFileName
     * and parseItem here must work without instance state; both use only constants or their
     * argument.
     */
    public static final class CoupletsList extends ListLoader<CoupletsInfo> {
        @Override
        public CoupletsInfo parseItem(JSONObject jsonObject) {
            return new CoupletsInfo(jsonObject);
        }

        @Override
        public String getFileName() {
            return "couplets_config.json";
        }
    }

    public static final class Companion {

        public Companion() {
        }

        public final CoupletsConfig getInstance() {
            return CoupletsConfig.getSharedInstance();
        }
    }

    public static final class CoupletsConfigHolder {
        public static final CoupletsConfig.CoupletsConfigHolder INSTANCE;
        public static final CoupletsConfig instance;

        public final CoupletsConfig getInstance() {
            return instance;
        }

        static {
            CoupletsConfig.CoupletsConfigHolder holder = new CoupletsConfig.CoupletsConfigHolder();
            INSTANCE = holder;
            instance = new CoupletsConfig();
        }
    }

    public static final class CoupletsInfo implements Serializable {
        public String title;
        public String firstCouplet;
        public String lastCouplet;
        public String keyWord;
        /**
         * The JSON constructor does not read this flag and toJson does not write it, so an item
         * sent through toJson and parsed back returns with false.
         */
        public boolean isSelected;

        public CoupletsInfo(String title, String firstCouplet, String lastCouplet, String keyWord, boolean isSelected) {
            this.title = title;
            this.firstCouplet = firstCouplet;
            this.lastCouplet = lastCouplet;
            this.keyWord = keyWord;
            this.isSelected = isSelected;
        }

        public final String getFirstCouplet() {
            return this.firstCouplet;
        }

        public final String getTitle() {
            return this.title;
        }

        public final String getLastCouplet() {
            return this.lastCouplet;
        }

        public final String getKeyWord() {
            return this.keyWord;
        }

        public final boolean isSelected() {
            return this.isSelected;
        }

        public final void setSelected(boolean selected) {
            this.isSelected = selected;
        }

        public final String toJson() {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("title", this.title);
                jsonObject.put("first_couplet", this.firstCouplet);
                jsonObject.put("last_couplet", this.lastCouplet);
                jsonObject.put("key_word", this.keyWord);
                return jsonObject.toString();
            } catch (JSONException e) {
                // JSONObject.put declares JSONException; it is rethrown unchecked so toJson needs
                // no throws clause.
                throw sneakyThrow(e);
            }
        }

        public CoupletsInfo(JSONObject jsonObject) {
            // Starts from empty strings and false, then overwrites each text field; optString
            // gives an empty string for a missing key, and the null checks keep the fields
            // non-null, which hashCode relies on.
            this("", "", "", "", false);
            String title = jsonObject.optString("title");
            if (title == null) {
                title = "";
            }

            this.title = title;
            String firstCouplet = jsonObject.optString("first_couplet");
            if (firstCouplet == null) {
                firstCouplet = "";
            }

            this.firstCouplet = firstCouplet;
            String lastCouplet = jsonObject.optString("last_couplet");
            if (lastCouplet == null) {
                lastCouplet = "";
            }

            this.lastCouplet = lastCouplet;
            String keyWord = jsonObject.optString("key_word");
            if (keyWord == null) {
                keyWord = "";
            }

            this.keyWord = keyWord;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof CoupletsInfo)) return false;
            CoupletsInfo info = (CoupletsInfo) other;
            if (!(java.util.Objects.equals(title, info.title))) {
                return false;
            }
            if (!(java.util.Objects.equals(firstCouplet, info.firstCouplet))) {
                return false;
            }
            if (!(java.util.Objects.equals(lastCouplet, info.lastCouplet))) {
                return false;
            }
            if (!(java.util.Objects.equals(keyWord, info.keyWord))) {
                return false;
            }
            // The selection flag counts, so two items with the same texts but different selection
            // are unequal.
            return isSelected == info.isSelected;
        }

        @Override
        public int hashCode() {
            // Worked example: when all four texts are empty each step gives 0, and the last step
            // then gives 1 if selected, else 0.
            int result = title.hashCode();
            result = 31 * result + firstCouplet.hashCode();
            result = 31 * result + lastCouplet.hashCode();
            result = 31 * result + keyWord.hashCode();
            result = 31 * result + (isSelected ? 1 : 0);
            return result;
        }

        @Override
        public String toString() {
            return "CoupletsInfo(title=" + title + ", firstCouplet=" + firstCouplet + ", lastCouplet=" + lastCouplet
                    + ", keyWord=" + keyWord + ", isSelected=" + isSelected + ")";
        }

        // Rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
