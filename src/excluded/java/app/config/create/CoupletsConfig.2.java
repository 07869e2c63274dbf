package app.config.create;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 春联
 */
public final class CoupletsConfig extends BaseConfig<CoupletsConfig.CoupletsInfo> {
    public static final CoupletsConfigFactory Companion = new CoupletsConfigFactory();
    /**
     * Created once, through the holder class, on first access to CoupletsConfig.
     */
    public static final CoupletsConfig instance = CoupletsConfigHolder.INSTANCE.getConfig();

    public static final CoupletsConfig getInstance() {
        return CoupletsConfig.instance;
    }

    public static final class CoupletsConfigHolder {
        public static final CoupletsConfigHolder INSTANCE = new CoupletsConfigHolder();
        public static final CoupletsConfig config = new CoupletsConfig();

        public final CoupletsConfig getConfig() {
            return config;
        }
    }

    @Override
    public CoupletsInfo parseItem(JSONObject jsonObject) {
        return new CoupletsInfo(jsonObject);
    }

    @Override
    public String getFileName() {
        return "couplets_config.json";
    }

    /**
     * Delegates to the same single instance.
     */
    public static final class CoupletsConfigFactory {
        public final CoupletsConfig getInstance() {
            return CoupletsConfig.getInstance();
        }
    }

    /**
     * One couplet entry. isSelected is local state and is never read from or written to JSON.
     */
    public static final class CoupletsInfo implements Serializable {
        public String title;
        public String firstCouplet;
        public String lastCouplet;
        public String keyWord;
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

        /**
         * Writes only the four text fields. Parsing the result back gives isSelected false, so a
         * selected item does not equal its own round trip.
         */
        public final String toJson() {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("title", this.title);
                jsonObject.put("first_couplet", this.firstCouplet);
                jsonObject.put("last_couplet", this.lastCouplet);
                jsonObject.put("key_word", this.keyWord);
                return jsonObject.toString();
            } catch (JSONException e) {
                // Rethrown unchecked so that toJson declares no exception.
                throw sneakyThrow(e);
            }
        }

        /**
         * Every missing key becomes "", so all four strings are non-null, which hashCode depends
         * on.
         */
        public CoupletsInfo(JSONObject jsonObject) {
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
            return isSelected == info.isSelected;
        }

        @Override
        public int hashCode() {
            // Dereferences all four strings. The five-argument constructor passes nulls through as
            // given.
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
