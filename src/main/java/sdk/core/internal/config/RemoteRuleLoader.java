/*
 * Decides whether a named rule applies to the current device. Rule text comes from ConfigFiles or,
 * failing that, a bundled asset of the same name. parseRules turns its JSON array into Config
 * objects holding device blocks, brand entries and version reports, and appends them to rules.
 * matchRule finds the first Config with the requested name and requires the device, brand and
 * version checks to pass, skipping any check whose list is empty. Brand, model and SDK level are
 * read from Build once and cached, with brand and model lowercased to compare with the lowercased
 * names parseRules stores. One instance is shared through getInstance.
 */
package sdk.core.internal.config;

import app.common.core.settings.SettingsStore;
import app.common.core.files.ConfigFiles;
import app.shield.sdk.device.DeviceInfo2;
import sdk.ads.core.ad.config.Batch;
import sdk.ads.core.ad.config.Config;
import sdk.ads.core.ad.config.Report;
import sdk.ads.core.ad.config.Entry;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.codec.table.StringTable;

@SuppressLint("LongLogTag")
public class RemoteRuleLoader extends SettingsStore {
    public static final String logTag = StringTable.decode("");

    public static final String assetFileName = StringTable.decode("");

    static {
        StringTable.decode("");
    }

    public static final String brandKey = StringTable.decode("");
    /**
     * Zero means not yet read; getSdkVersion fills it on first use.
     */
    public int sdkVersion;
    public String cachedModel;
    public String cachedBrand;
    /**
     * Filled only by parseRules, which appends to it without clearing it.
     */
    public ArrayList<Config> rules = new ArrayList<>();                // 缓存

    public static final String ruleNameKey = StringTable.decode("");
    public static final String versionsKey = StringTable.decode("");
    public static final String versionKey = StringTable.decode("");
    public static final String devicesKey = StringTable.decode("");
    public static final String deviceModelsKey = StringTable.decode("");
    public static final String brandsKey = StringTable.decode("");
    public static final String brandValueKey = StringTable.decode("");
    public static final String brandModelsKey = StringTable.decode("");

    public static final String typeKey = StringTable.decode("");

    public static RemoteRuleLoader sharedInstance;                     // 单例
    public Context context;

    public RemoteRuleLoader(Context context) {
        super(context, StringTable.decode(""));
        this.context = context;

        initialize();
    }

    public final void initialize() {
        getBrand();
        getModel();
        getSdkVersion();

        // Rules are parsed eagerly only when the flag is on; otherwise matchRule parses them on
        // first use, since it never checks isEnabled.
        if (isEnabled()) {
            parseRules();
        }
    }

    /**
     * 获取单例
     * @param context Context
     * @return 单例
     */
    public static RemoteRuleLoader getInstance(Context context) {
        // Built once from the application context; because the constructor parses rules, the first
        // call may read files.
        if (sharedInstance == null) {
            synchronized (RemoteRuleLoader.class) {
                if (sharedInstance == null) {
                    sharedInstance = new RemoteRuleLoader(context.getApplicationContext());
                }
            }
        }
        return sharedInstance;
    }

    /**
     * A stored 1 turns on eager parsing in initialize; matchRule works whatever this returns.
     */
    public boolean isEnabled() {
        return getInt(brandKey, 0) == 1;                          // 默认关闭
    }

    /**
     *  True 说明符合规则
     * @param ruleName 规则名字
     * @return True 说明符合规则
     */
    public boolean matchRule(String ruleName) {
        // An unknown name, a null or empty ruleName, an empty rule list or any exception all fall
        // through to return true, so a missing rule counts as a match.
        try {
            boolean result;
            // This lazy parse covers instances built while the flag was off.
            if (rules == null || rules.size() <= 0) {
                parseRules();
            }

            if (rules != null && rules.size() > 0) {
                Config ruleItem;
                // Only the first Config with an equal, non-empty name is checked; later Configs
                // with the same name are never reached.
                for (int i = 0; i < rules.size(); i++) {
                    ruleItem = rules.get(i);
                    if (ruleItem != null &&
                            !TextUtils.isEmpty(ruleItem.ruleName) &&
                            TextUtils.equals(ruleItem.ruleName, ruleName)) {

                        ruleItem = rules.get(i);
                        if (ruleItem != null) {
                            result = true;
                            // Checks run in the order devices, brands, versions, and each runs
                            // only while result is still true. For example, if devices pass and
                            // brands fail, versions are skipped and false is returned.
                            if (!ruleItem.links.isEmpty()) {
                                result = matchDevices(ruleItem.links);
                            }

                            if (result && !ruleItem.entries.isEmpty()) {
                                result = matchBrands(ruleItem.entries);
                            }

                            if (result && !ruleItem.attachments.isEmpty()) {
                                result = matchVersions(ruleItem.attachments);
                            }

                            return result;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        return true;
    }

    public String loadRulesJson() {
        return readRulesText(context);
    }

    public final String readRulesText(Context context) {
        String text;

        // An IllegalStateException is logged and treated like no text. A null or empty result
        // falls back to the asset named assetFileName. If opening the asset fails, text stays null
        // or empty and parseRules adds nothing.
        try {
            text = ConfigFiles.read(context, assetFileName);
        } catch (IllegalStateException ise) {
            Log.v(logTag, StringTable.decode(""));
            text = null;
        }

        if (TextUtils.isEmpty(text)) {
            try {
                AssetManager assetManager = context.getAssets();
                InputStream inputStream = assetManager.open(assetFileName);
                text = readStream(inputStream);
            } catch (IOException ioe) {}
        }

        return text;
    }

    /**
     * Reads until ready() reports false. Lines are joined with no separator, since readLine drops
     * line terminators.
     */
    public final String readStream(InputStream inputStream) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        while (reader.ready()) {
            stringBuilder.append(reader.readLine());
        }

        // Closing the reader also closes the wrapped stream; any failure on either close is
        // ignored.
        try {
            reader.close();
        } catch (IOException ioe) {}

        try {
            inputStream.close();
        } catch (IOException ioe) {}

        return stringBuilder.toString();
    }

    public final String getBrand() {
        // Re-read from Build while the cached value is empty; lowercasing lets it equal the brand
        // names parseRules lowercases.
        if (TextUtils.isEmpty(cachedBrand)) {
            cachedBrand = Build.BRAND;
            if (!TextUtils.isEmpty(cachedBrand)) {
                cachedBrand = cachedBrand.toLowerCase();
            }
        }

        return cachedBrand;
    }

    public final String getModel() {
        if (TextUtils.isEmpty(cachedModel)) {
            cachedModel = Build.MODEL;
            if (!TextUtils.isEmpty(cachedModel)) {
                // Lowercased so it can equal the model tags parseRules lowercases for brand
                // entries.
                cachedModel = cachedModel.toLowerCase();
            }
        }

        return cachedModel;
    }

    public final int getSdkVersion() {
        // 0 doubles as the unset marker, so the level is read from Build once.
        if (sdkVersion == 0) {
            sdkVersion = Build.VERSION.SDK_INT;
        }

        return sdkVersion;
    }

    public final boolean matchVersions(ArrayList<Report> attachments) {
        if (attachments == null || attachments.size() <= 0) return true;

        // The result is white && !black. For example, on level 30, reports {type 1, range 26 to
        // 33} and {type 2, "30"} set both flags, so the method returns false.
        boolean whiteVersionFit = false;
        boolean blackVersionFit = false;
        for (int i = 0; i < attachments.size(); i ++) {
            String message = attachments.get(i).message;
            // An empty message of any type marks every level as white.
            if (TextUtils.isEmpty(message)) {
                whiteVersionFit = true;
                continue;
            }

            if (message.contains(StringTable.decode(""))) {
                String[] split = message.split(StringTable.decode(""));
                // Only a message that splits into exactly two integers is used; the bounds are
                // inclusive, and a type 2 range sets both flags, so it always fails.
                if (split.length == 2) {
                    try {
                        int from = Integer.parseInt(split[0]);
                        int to = Integer.parseInt(split[1]);

                        // 落在区间内即记为命中，类型 2 另记入黑名单
                        if (!(from > getSdkVersion()) &&
                                !(to < getSdkVersion())) {
                            if (attachments.get(i).type == 2) {
                                blackVersionFit = true;
                            }
                            whiteVersionFit = true;
                        }
                    } catch (Exception ignored) {
                    }
                }
            } else {
                try {
                    int apiLevel = Integer.parseInt(message);
                    // A plain number must equal the level exactly; types other than 1 and 2 are
                    // ignored, as are unparseable numbers.
                    if (apiLevel == getSdkVersion()) {
                        if (attachments.get(i).type == 1) {
                            whiteVersionFit = true;
                        } else if (attachments.get(i).type == 2) {
                            blackVersionFit = true;
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return whiteVersionFit && !blackVersionFit;
    }

    public final boolean matchBrands(ArrayList<Entry> entries) {
        if (entries == null || entries.size() <= 0) return true;

        // The result is white && !black, so a list holding only type 2 entries can never return
        // true.
        boolean whiteBrandFit = false;
        boolean blackBrandFit = false;
        for (int i = 0; i < entries.size(); i ++) {
            // An entry with an empty name ends the scan: type 1 allows and type 2 blocks every
            // brand, and later entries are never read.
            if (TextUtils.isEmpty(entries.get(i).name)) {
                if (entries.get(i).type == 1) {
                    whiteBrandFit = true;
                    break;
                } else if (entries.get(i).type == 2) {
                    blackBrandFit = true;
                    break;
                }

                break;
            }

            // Entries for other brands are skipped; names and getBrand are both lowercase.
            if (!TextUtils.equals(getBrand(), entries.get(i).name)) continue;

            ArrayList<String> list = entries.get(i).tags;
            // A brand entry with no models covers every model of that brand and also ends the
            // scan.
            if (list == null || list.isEmpty()) {
                if (entries.get(i).type == 1) {
                    whiteBrandFit = true;
                    break;
                } else if (entries.get(i).type == 2) {
                    blackBrandFit = true;
                    break;
                }
                break;
            }

            // With a model list, the scan goes on, so later entries can still set the other flag;
            // for example, a type 1 and a type 2 entry for the same brand and model give false.
            if (entries.get(i).type == 1) {
                for (int j = 0; j < list.size(); j ++) {
                    if (TextUtils.equals(list.get(j), getModel())) {
                        whiteBrandFit = true;
                    }
                }
            }

            if (entries.get(i).type == 2) {
                for (int j = 0; j < list.size(); j ++) {
                    if (TextUtils.equals(list.get(j), getModel())) {
                        blackBrandFit = true;
                    }
                }
            }
        }
        return whiteBrandFit && !blackBrandFit;
    }

    public final boolean matchDevices(ArrayList<Batch> links) {
        if (links == null || links.size() <= 0) return true;

        // Each non-empty model name is tested with DeviceInfo2.matches; the result is white &&
        // !black.
        boolean whiteDeviceFit = false;
        boolean blackDeviceFit = false;
        for (int i = 0; i < links.size(); i ++) {
            ArrayList<String> list = links.get(i).items;
            if (links.get(i).type == 1) {
                // A type 1 block with no names allows every device.
                if (list == null || list.isEmpty()) {
                    whiteDeviceFit = true;
                } else {
                    for (int j = 0; j < list.size(); j ++) {
                        String modelName = list.get(j);
                        if (DeviceInfo2.matches(context, modelName)) {
                            whiteDeviceFit = true;
                        }
                    }
                }
            }

            if (links.get(i).type == 2) {
                if (list == null || list.isEmpty()) {
                    // A type 2 block with no names clears white, so order matters: [{1, []}, {2,
                    // []}] gives false, while the reverse gives true.
                    whiteDeviceFit = false;
                } else {
                    for (int j = 0; j < list.size(); j ++) {
                        String modelName = list.get(j);
                        if (DeviceInfo2.matches(context, modelName)) {
                            blackDeviceFit = true;
                        }
                    }
                }
            }
        }

        return whiteDeviceFit && !blackDeviceFit;
    }

    public final ArrayList<Config> parseRules() {
        String json = loadRulesJson();
        if (!TextUtils.isEmpty(json)) {
            try {
                // The text must be a JSON array of objects; any key that is absent leaves that
                // part of the Config empty, and its check then passes.
                JSONArray jsonArray = new JSONArray(json);

                if (jsonArray.length() == 0) return rules;
                JSONObject jsonObject;

                for (int i = 0; i < jsonArray.length(); i ++) {
                    Config config = new Config();

                    jsonObject = jsonArray.getJSONObject(i);
                    // A missing name becomes "", which matchRule can never select.
                    config.ruleName = jsonObject.has(ruleNameKey) ? jsonObject.getString(ruleNameKey) : "";

                    if (jsonObject.has(versionsKey)) {
                        JSONArray versionArray = jsonObject.getJSONArray(versionsKey);
                        ArrayList<Report> whiteVersions = new ArrayList<>();
                        for (int j = 0; j < versionArray.length(); j ++) {
                            JSONObject version = versionArray.getJSONObject(j);
                            Report report = new Report();
                            if (version.has(typeKey)) {
                                report.type = version.getInt(typeKey);
                            }
                            if (version.has(versionKey)) {
                                report.message = version.getString(versionKey);
                            }
                            whiteVersions.add(report);
                        }

                        config.attachments.addAll(whiteVersions);
                    }

                    if (jsonObject.has(devicesKey)) {
                        JSONArray deviceArray = jsonObject.getJSONArray(devicesKey);
                        ArrayList<Batch> deviceBlocks = new ArrayList<>();
                        for (int j = 0; j < deviceArray.length(); j ++) {
                            JSONObject block = deviceArray.getJSONObject(j);
                            Batch deviceBlock = new Batch();
                            if (block.has(typeKey)) {
                                deviceBlock.type = block.getInt(typeKey);
                            }
                            if (block.has(deviceModelsKey)) {
                                JSONArray models = block.getJSONArray(deviceModelsKey);
                                for (int k = 0; k < models.length(); k ++) {
                                    deviceBlock.items.add(models.getString(k));
                                }
                            }
                            deviceBlocks.add(deviceBlock);
                        }

                        config.links.addAll(deviceBlocks);
                    }

                    if (jsonObject.has(brandsKey)) {
                        JSONArray brandArray = jsonObject.getJSONArray(brandsKey);
                        ArrayList<Entry> brandBlocks = new ArrayList<>();
                        for (int j = 0; j < brandArray.length(); j ++) {
                            JSONObject brandObject = brandArray.getJSONObject(j);
                            Entry entry = new Entry();

                            if (brandObject.has(typeKey)) {
                                entry.type = brandObject.getInt(typeKey);
                            }

                            if (brandObject.has(brandValueKey)) {
                                // Brand names and their models are lowercased here to compare with
                                // getBrand and getModel; device model names are kept as given.
                                entry.name = brandObject.getString(brandValueKey).toLowerCase();
                            }

                            if (brandObject.has(brandModelsKey)) {
                                JSONArray models = brandObject.getJSONArray(brandModelsKey);
                                for (int k = 0; k < models.length(); k ++) {
                                    entry.tags.add(models.getString(k).toLowerCase());
                                }
                            }

                            brandBlocks.add(entry);
                        }

                        config.entries.addAll(brandBlocks);
                    }

                    // A JSONException ends parsing; Configs added before it stay in rules, and the
                    // one being built is dropped.
                    rules.add(config);
                }
            } catch (JSONException e) {
            }
        }

        return rules;
    }
}
