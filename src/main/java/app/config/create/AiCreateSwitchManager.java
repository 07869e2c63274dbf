/*
 * Builds an in-memory list of AI create entries from a JSON array. It reads the synced copy
 * through SyncApi first, and falls back to the bundled asset of the same name when that pass
 * leaves no entries. A holder class creates the shared manager, whose constructor runs loadConfig,
 * so the lists are filled when INSTANCE is first resolved. parseItems turns each array object into
 * an AiCreateSwitch made of nested CreatePreview, CreateResource and CreateUi values, and records
 * resource ids in loadedIds. Both lists are cleared at the start of every parse, so each parse
 * replaces the previous result rather than appending to it.
 */
package app.config.create;

import android.content.Context;
import android.content.res.AssetManager;

import sdk.base.app.AppContext;
import com.tortevia.wallpaperaccts.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

import org.corelab.fornax.Fornax;
import org.json.JSONArray;
import org.json.JSONObject;

import app.cloud.config.SyncApi;

/**
 * Loads the AI create switches, preferring the synced file and falling back to the bundled asset.
 */
public final class AiCreateSwitchManager {
    /**
     * The same name is looked up in SyncApi storage and in the APK assets, so both sources must
     * share one file name.
     */
    private static final String FILE_NAME = "ai_create_switch.json";
    /**
     * These values are the same literals that the local_cover switch in CreatePreview matches;
     * they are public and not final, so other code can reassign them.
     */
    public static String emojiType = "emoji";
    public static String photoType = "photo";
    public static String voiceType = "voice";
    public static String coupletsType = "couplets";

    /**
     * Filled only by parseItems and returned by reference from getItems, so a caller holding the
     * list sees it cleared and refilled by any later parse.
     */
    public ArrayList<AiCreateSwitch> items = new ArrayList<>();
    /**
     * Holds the sub id of each entry that has a resource object and was not skipped for restricted
     * mode, including entries later dropped for lacking preview or create_ui.
     */
    public HashSet<Integer> loadedIds = new HashSet<>();
    /**
     * Resolved through the holder, so the first access to this field triggers holder
     * initialization, which constructs the manager and performs the full load once.
     */
    public static final AiCreateSwitchManager INSTANCE = AiCreateSwitchHolder.INSTANCE.getManager();

    /**
     * Every construction loads the config, so creating extra instances repeats the file and asset
     * reads on the calling thread.
     */
    public AiCreateSwitchManager() {
        loadConfig();
    }

    /**
     * The static manager field is created during this class's initialization, which the JVM runs
     * once; its own INSTANCE only serves to reach getManager.
     */
    public static final class AiCreateSwitchHolder {
        public static final AiCreateSwitchHolder INSTANCE = new AiCreateSwitchHolder();
        public static final AiCreateSwitchManager manager = new AiCreateSwitchManager();

        public final AiCreateSwitchManager getManager() {
            return manager;
        }
    }

    public static AiCreateSwitchManager getInstance() {
        return INSTANCE;
    }

    public final HashSet<Integer> getLoadedIds() {
        return loadedIds;
    }

    /**
     * One parsed entry. parseItems always supplies non-null preview and ui, while resource may be
     * null when the JSON has no resource object.
     */
    public static final class AiCreateSwitch implements Serializable {
        public final String name;
        public final String namePlaceHolder;
        public final int voice;
        public final int defaultSelect;
        public CreatePreview preview;
        public final CreateResource resource;
        public final CreateUi ui;

        public AiCreateSwitch(String name, String namePlaceHolder, int voice, int defaultSelect, CreatePreview preview, CreateResource resource, CreateUi ui) {
            this.name = name;
            this.namePlaceHolder = namePlaceHolder;
            this.voice = voice;
            this.defaultSelect = defaultSelect;
            this.preview = preview;
            this.resource = resource;
            this.ui = ui;
        }

        public final CreateUi getUi() {
            return ui;
        }

        public final int getDefaultSelect() {
            return defaultSelect;
        }

        public final CreateResource getResource() {
            return resource;
        }


        public final CreatePreview getPreview() {
            return preview;
        }

        public final String getNamePlaceholder() {
            return namePlaceHolder;
        }

        public final String getName() {
            return name;
        }

        /**
         * Two entries are equal only when all seven fields match; nested values are compared
         * through their own equals.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof AiCreateSwitch)) return false;

            if (!(Objects.equals(name, ((AiCreateSwitch) other).name))) {
                return false;
            }

            if (!(Objects.equals(namePlaceHolder, ((AiCreateSwitch) other).namePlaceHolder))) {
                return false;
            }

            if (voice != ((AiCreateSwitch) other).voice) {
                return false;
            }

            if (defaultSelect != ((AiCreateSwitch) other).defaultSelect) {
                return false;
            }

            if (!(Objects.equals(preview, ((AiCreateSwitch) other).preview))) {
                return false;
            }
            if (!(Objects.equals(resource, ((AiCreateSwitch) other).resource))) {
                return false;
            }
            if (!(Objects.equals(ui, ((AiCreateSwitch) other).ui))) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the seven fields with the usual multiply-by-31 scheme, in the same field
            // order that equals checks them.
            int result = name.hashCode();
            result = 31 * result + (namePlaceHolder == null ? 0 : namePlaceHolder.hashCode());
            result = 31 * result + voice;
            result = 31 * result + defaultSelect;
            result = 31 * result + preview.hashCode();
            result = 31 * result + (resource != null ? resource.hashCode() : 0);
            result = 31 * result + ui.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "AiCreateSwitch(name=" + name + ", name_place_holder=" + namePlaceHolder + ", voice=" + voice + ", default_select=" + defaultSelect + ", preview=" + preview + ", resource=" + resource + ", ui=" + ui + ')';
        }
    }

    /**
     * Describes what to show for an entry. localCoverId holds a drawable id chosen from the cover
     * keyword, or 0 when no cover matches.
     */
    public static final class CreatePreview implements Serializable {
        public int localResId;
        public int localCoverId;
        public String url;
        public boolean preDetectionResource;

        public CreatePreview(int localResId, int localCoverId, String url, boolean preDetectionResource) {
            this.localResId = localResId;
            this.localCoverId = localCoverId;
            this.url = url;
            this.preDetectionResource = preDetectionResource;
        }

        public final int getLocalCoverId() {
            return localCoverId;
        }

        public final String getUrl() {
            return url;
        }

        public final boolean getPreDetectionResource() {
            return preDetectionResource;
        }

        public final int getLocalResId() {
            return localResId;
        }

        /**
         * Starts from the all-empty values and fills the fields from JSON. localResId always ends
         * as 0 here, whatever the JSON holds.
         */
        public CreatePreview(JSONObject json) {
            this(0, 0, null, false);

            json.optString("local_video");
            localResId = 0;
            String coverType = json.optString("local_cover");
            if (coverType == null) {
                coverType = "";
            }
            // A local_cover of "photo" maps to R.drawable.cover_photo; any other word, including
            // an empty or missing value, leaves localCoverId at 0.
            switch (coverType) {
                case "voice":
                    localCoverId = R.drawable.cover_voice;
                    break;
                case "emoji":
                    localCoverId = R.drawable.cover_emoji;
                    break;
                case "photo":
                    localCoverId = R.drawable.cover_photo;
                    break;
                case "couplets":
                    localCoverId = R.drawable.cover_couplets;
                    break;
                default:
                    localCoverId = 0;
                    break;
            }

            url = json.optString("url");
            if (url == null) {
                url = "";
            }
            // Only the exact value 1 turns this on; for example 2, 0 or a missing key all give
            // false.
            preDetectionResource = (json.optInt("pre_detection_resource", 0) == 1);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof CreatePreview)) return false;

            if (localResId != ((CreatePreview) other).localResId) {
                return false;
            }

            if (localCoverId != ((CreatePreview) other).localCoverId) {
                return false;
            }

            if (!(Objects.equals(url, ((CreatePreview) other).url))) {
                return false;
            }
            if (preDetectionResource != ((CreatePreview) other).preDetectionResource) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = localResId;
            result = 31 * result + localCoverId;
            result = 31 * result + (url == null ? 0 : url.hashCode());
            result = 31 * result + (preDetectionResource ? 1 : 0);
            return result;
        }

        @Override
        public String toString() {
            return "CreatePreview(localResId=" + localResId + ", localCoverId=" + localCoverId + ", url=" + url + ", preDetectionResource=" + preDetectionResource + ')';
        }
    }

    /**
     * Holds the sub id as a string that the JSON constructor keeps within int range. comparison
     * defaults to 0 when the key is absent.
     */
    public static final class CreateResource implements Serializable {
        public final int comparison;
        public String subId;

        public CreateResource(String subId, int comparison) {
            this.subId = subId;
            this.comparison = comparison;
        }

        /**
         * For example, sub_id "12" stays "12", while "abc" or "3000000000" (beyond int range)
         * become "0". This lets parseItems call Integer.parseInt on the value without a try block.
         */
        public CreateResource(JSONObject json) {
            this(parseSubId(json), json.optInt("comparison", 0));
            // Non-numeric ids fall back to "0" so they can be parsed later
            try {
                Integer.parseInt(subId);
            } catch (Exception ignore) {
                subId = "0";
            }
        }

        private static String parseSubId(JSONObject json) {
            String subId = json.optString("sub_id");
            if (subId == null) {
                subId = "0";
            }
            return subId;
        }

        public final String getSubId() {
            return subId;
        }

        public final int getComparison() {
            return comparison;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof CreateResource)) return false;
            if (!(Objects.equals(subId, ((CreateResource) other).subId))) {
                return false;
            }

            if (comparison != ((CreateResource) other).comparison) {
                return false;
            }
            return true;
        }

        /**
         * Hashes subId first and then comparison, matching the two fields that equals compares.
         */
        @Override
        public int hashCode() {
            int result = subId.hashCode();
            result = 31 * result + comparison;
            return result;
        }

        @Override
        public String toString() {
            return "CreateResource(sub_id=" + subId + ", comparison=" + comparison + ")";
        }
    }

    /**
     * Carries the UI type string and feature flags for an entry.
     */
    public static final class CreateUi implements Serializable {
        public String type;
        public boolean voiceEnable;
        public boolean styleEnable;
        public boolean rateEnable;
        public boolean emojiEnable;
        public boolean imageEnable;

        public CreateUi(String type, boolean voiceEnable, boolean styleEnable, boolean rateEnable, boolean emojiEnable, boolean imageEnable) {
            this.type = type;
            this.voiceEnable = voiceEnable;
            this.styleEnable = styleEnable;
            this.rateEnable = rateEnable;
            this.emojiEnable = emojiEnable;
            this.imageEnable = imageEnable;
        }

        /**
         * Only the voice, emoji and image flags come from JSON; styleEnable and rateEnable are
         * always false from this constructor, and each absent key reads as false.
         */
        public CreateUi(JSONObject json) {
            this(
                    parseType(json),
                    json.optBoolean("voice_enable", false),
                    false,
                    false,
                    json.optBoolean("emoji_enable", false),
                    json.optBoolean("image_enable", false)
            );
        }

        /**
         * Gives an empty type and every flag false, the same values the JSON constructor yields
         * for an empty object.
         */
        public CreateUi() {
            this("", false, false, false, false, false);
        }

        public final String getType() {
            return type;
        }

        private static String parseType(JSONObject json) {
            String type = json.optString("type");
            if (type == null) {
                type = "";
            }
            return type;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof CreateUi)) return false;
            CreateUi ui = (CreateUi) other;
            if (!(Objects.equals(type, ui.type))) {
                return false;
            }
            if (voiceEnable != ui.voiceEnable) {
                return false;
            }
            if (styleEnable != ui.styleEnable) {
                return false;
            }
            if (rateEnable != ui.rateEnable) {
                return false;
            }
            if (emojiEnable != ui.emojiEnable) {
                return false;
            }
            return imageEnable == ui.imageEnable;
        }

        @Override
        public int hashCode() {
            // Hashes type and then the five flags in field order, each flag counting as 1 or 0.
            int result = type.hashCode();
            result = 31 * result + (voiceEnable ? 1 : 0);
            result = 31 * result + (styleEnable ? 1 : 0);
            result = 31 * result + (rateEnable ? 1 : 0);
            result = 31 * result + (emojiEnable ? 1 : 0);
            result = 31 * result + (imageEnable ? 1 : 0);
            return result;
        }

        @Override
        public String toString() {
            return "CreateUI(type=" + type + ", voice_enable=" + voiceEnable + ", style_enable=" + styleEnable
                    + ", rate_enable=" + rateEnable + ", emoji_enable=" + emojiEnable + ", image_enable=" + imageEnable + ")";
        }
    }

    /**
     * Clears both collections and then walks the array in order, so the resulting list keeps the
     * JSON order of the entries that survive the filters.
     */
    public final void parseItems(JSONArray arrays) {
        int size = arrays.length();
        items.clear();
        loadedIds.clear();
        for (int i = 0; i < size; i++) {
            JSONObject json = arrays.optJSONObject(i);
            String name = json.optString("name");
            if (name == null) {
                name = "";
            }
            int voice = json.optInt("voice", 0);
            int defaultSelect = json.optInt("default_select", 0);
            String namePlaceHolder = json.optString("name_place_holder");
            if (namePlaceHolder == null) {
                namePlaceHolder = "";
            }
            // When Fornax reports restricted mode, entries with voice 1 are skipped before any
            // nested object is read, so their ids never reach loadedIds.
            if (Fornax.INSTANCE.isRestrictedMode() && voice == 1) {
                continue;
            }
            JSONObject previewJson = json.optJSONObject("preview");
            CreatePreview preview = previewJson != null ? new CreatePreview(previewJson) : null;
            JSONObject resourceJson = json.optJSONObject("resource");
            CreateResource resources = resourceJson != null ? new CreateResource(resourceJson) : null;
            if (resources != null) {
                // The id is recorded before the preview and ui check, so it stays in loadedIds
                // even if the entry is then dropped.
                loadedIds.add(Integer.parseInt(resources.getSubId()));
            }
            JSONObject uiJson = json.optJSONObject("create_ui");
            CreateUi ui = uiJson != null ? new CreateUi(uiJson) : null;
            // An entry needs both preview and create_ui objects to be kept; the resource may be
            // missing and is then stored as null.
            if (preview != null && ui != null) {
                items.add(new AiCreateSwitch(name, namePlaceHolder, voice, defaultSelect, preview, resources, ui));
            }
        }
    }

    /**
     * readLine strips line breaks, so the lines are joined with no separator. Reading stops once
     * ready() reports no buffered input.
     */
    public final String readStream(InputStream inputStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        while (reader.ready()) {
            sb.append(reader.readLine());
        }
        return sb.toString();
    }

    /**
     * Order matters: the synced copy is tried first, and the asset is read only if items is still
     * empty afterwards. That happens when there is no synced stream, its JSON fails to parse, or
     * it parses into zero kept entries.
     */
    public final void loadConfig() {
        try {
            Context context = AppContext.getContext();
            InputStream inputStream = SyncApi.INSTANCE.openFile(FILE_NAME);
            try {
                if (inputStream != null) {
                    String jsonString = readStream(inputStream);
                    JSONArray jsonArray = new JSONArray(jsonString);
                    parseItems(jsonArray);
                }
            } catch (Exception ignore) {
            } finally {
                // Closing runs even after a parse failure; an IOException from close reaches the
                // outer catch and is rethrown unchecked.
                if (inputStream != null) {
                    inputStream.close();
                }
            }
            try {
                // parseItems clears the lists first, so the asset data fully replaces any earlier
                // result. If the asset text is empty or not valid JSON, the error is swallowed and
                // items stays empty.
                if (items.isEmpty()) {
                    String data = loadFromAssets(FILE_NAME, context);
                    JSONArray jsonArray = new JSONArray(data);
                    parseItems(jsonArray);
                }
            } catch (Exception ignore) {
            }
        } catch (IOException e) {
            // sneakyThrow throws before it returns, so the throw keyword here only satisfies the
            // compiler's flow checks.
            throw sneakyThrow(e);
        }
    }

    /**
     * Joins the asset's lines with no separator. On an IOException it prints the trace and returns
     * whatever was read, which is an empty string when the open itself fails.
     */
    public final String loadFromAssets(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assets = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(assets.open(fileName)))) {
                String line;
                while (true) {
                    line = bf.readLine();
                    if (line == null) {
                        break;
                    }
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * A static accessor object that exposes the shared instance and the four type strings through
     * getter methods.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final AiCreateSwitchManager getInstance() {
            return AiCreateSwitchManager.INSTANCE;
        }

        public final String getCoupletsType() {
            return AiCreateSwitchManager.coupletsType;
        }

        public final String getPhotoType() {
            return AiCreateSwitchManager.photoType;
        }

        public final String getVoiceType() {
            return AiCreateSwitchManager.voiceType;
        }

        public final String getEmojiType() {
            return AiCreateSwitchManager.emojiType;
        }
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers affect the manager's
     * own state.
     */
    public final ArrayList<AiCreateSwitch> getItems() {
        return this.items;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased at run time, so the cast does no checking, and the original checked
        // exception propagates unchanged.
        throw (T) thrown;
    }

}
