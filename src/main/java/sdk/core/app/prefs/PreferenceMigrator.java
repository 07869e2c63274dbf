/*
 * Copies values from several older SharedPreferences files into PrefCacheManager once, then
 * updates session records on every call. migrate is the entry point. When AppContext enables
 * migration, it runs getMinSdk and sets a marker only if the stored marker is zero, and in both
 * cases it ends with getTags. getMinSdk reads values with per-value fallbacks between the files.
 * getTags compares the stored session with the current one and finishes init.
 */
package sdk.core.app.prefs;

import sdk.base.app.AppContext;
import sdk.core.app.session.SessionNotifier;
import strings.codec.table.StringTable;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 将旧偏好存储中的数据迁移到新的偏好容器中，并更新会话记录。
 */
public final class PreferenceMigrator {

    /**
     * Does nothing unless migration is enabled; otherwise getTags runs on every call, including
     * after the copy is done.
     */
    public void migrate() {
        if (AppContext.isPreferenceMigrationEnabled()) {
            long oldTime = PrefCacheManager.getLong2(StringTable.decode(""), 0L);
            if (oldTime != 0L) {
                getTags();
            } else {
                // 迁移历史数据
                getMinSdk();
                // The marker is written only after getMinSdk returns, so if the copy throws, the
                // next call retries it.
                PrefCacheManager.putLong(StringTable.decode(""), 1L);
                getTags();
            }
        }
    }

    /**
     * Despite its name, copies stored values into PrefCacheManager. Most values are copied only
     * when non-empty or non-zero; the refCount and totalAdTime values are always written.
     */
    public final void getMinSdk() {
        Context context = AppContext.getContext();
        SharedPreferences oldPrefs = context.getSharedPreferences(StringTable.decode(""), Context.MODE_PRIVATE);
        SharedPreferences snapshotPrefs = context.getSharedPreferences(StringTable.decode(""), Context.MODE_PRIVATE);
        SharedPreferences otherPrefs = context.getSharedPreferences(StringTable.decode(""), Context.MODE_PRIVATE);
        // When all three files are empty there is nothing to copy, but migrate still sets the
        // marker afterwards.
        if (oldPrefs.getAll().isEmpty() && snapshotPrefs.getAll().isEmpty() && otherPrefs.getAll().isEmpty()) {
            return;
        }

        Set<String> migrated = new HashSet<>(10);
        String deviceId = oldPrefs.getString(StringTable.decode(""), "");
        if (!TextUtils.isEmpty(deviceId)) {
            PrefCacheManager.getDeviceId(deviceId);
            migrated.add(StringTable.decode(""));
        }
        String libAppId = otherPrefs.getString(StringTable.decode(""), "");
        if (!TextUtils.isEmpty(libAppId)) {
            PrefCacheManager.putNonEmptyKey(libAppId);
            migrated.add(StringTable.decode(""));
        }
        String appId = oldPrefs.getString(StringTable.decode(""), "");
        if (!TextUtils.isEmpty(appId)) {
            PrefCacheManager.putNonEmpty(appId);
            migrated.add(StringTable.decode(""));
        }
        // otherPrefs takes precedence; oldPrefs is read only when otherPrefs has no value. The
        // additionalMetaJson value below follows the same rule.
        String keyValue = otherPrefs.getString(StringTable.decode(""), "");
        if (TextUtils.isEmpty(keyValue)) {
            keyValue = oldPrefs.getString(StringTable.decode(""), "");
        }
        if (!TextUtils.isEmpty(keyValue)) {
            PrefCacheManager.putNonEmptySync(keyValue);
            migrated.add(StringTable.decode(""));
            migrated.add(StringTable.decode(""));
        }
        // Time fields come from the first source with a usable value: snapshotPrefs, then one
        // oldPrefs entry, then a second oldPrefs entry that must be positive, then a separate
        // legacy file.
        long lastTime = snapshotPrefs.getLong(StringTable.decode(""), 0L);
        long snapshotTime;
        long versionCode;
        long installTime;
        long firstSdkTime;
        if (lastTime != 0L) {
            versionCode = snapshotPrefs.getLong(StringTable.decode(""), 0L);
            installTime = snapshotPrefs.getLong(StringTable.decode(""), 0L);
            snapshotTime = snapshotPrefs.getLong(StringTable.decode(""), 0L);
            firstSdkTime = snapshotPrefs.getLong(StringTable.decode(""), 0L);
        } else {
            // 快照中没有时回退到旧存储
            lastTime = oldPrefs.getLong(StringTable.decode(""), 0L);
            // Only one time is known here, so it also serves as versionCode, snapshotTime becomes
            // now and firstSdkTime is zero; e.g. an old value of 5000 stores 5000 as both
            // versionCode and lastTime.
            if (lastTime != 0L) {
                snapshotTime = System.currentTimeMillis();
                installTime = oldPrefs.getLong(StringTable.decode(""), 0L);
                versionCode = lastTime;
                firstSdkTime = 0L;
            } else {
                lastTime = oldPrefs.getLong(StringTable.decode(""), 0L);
                // This check needs a positive value, so a negative one falls through to the legacy
                // file; when it passes, installTime equals versionCode.
                if (lastTime > 0L) {
                    snapshotTime = System.currentTimeMillis();
                    versionCode = lastTime;
                    installTime = versionCode;
                    firstSdkTime = 0L;
                } else {
                    // 再回退到另一份旧存储
                    SharedPreferences legacy = context.getSharedPreferences(StringTable.decode(""), Context.MODE_PRIVATE);
                    String legacyKey = StringTable.decode("");
                    // installTime takes the zero or negative value from above before lastTime is
                    // reused; a legacy hit replaces it with its own entry.
                    installTime = lastTime;
                    lastTime = legacy.getLong(legacyKey, 0L);
                    if (lastTime != 0L) {
                        // Missing legacy entries default to the legacy time or the current time,
                        // except installTime, which defaults to zero.
                        versionCode = legacy.getLong(StringTable.decode(""), lastTime);
                        installTime = legacy.getLong(StringTable.decode(""), 0L);
                        snapshotTime = legacy.getLong(StringTable.decode(""), System.currentTimeMillis());
                        firstSdkTime = legacy.getLong(StringTable.decode(""), System.currentTimeMillis());
                    } else {
                        snapshotTime = 0L;
                        versionCode = 0L;
                        firstSdkTime = 0L;
                    }
                }
            }
        }
        // Nothing is written when every source gave zero, so the zeros set in the last branch are
        // never stored.
        if (lastTime != 0L) {
            PrefCacheManager.putLong(StringTable.decode(""), versionCode);
            PrefCacheManager.putLong(StringTable.decode(""), lastTime);
            PrefCacheManager.putLong(StringTable.decode(""), installTime);
            PrefCacheManager.putLong(StringTable.decode(""), snapshotTime);
            PrefCacheManager.putLong(StringTable.decode(""), firstSdkTime);
            migrated.add(StringTable.decode(""));
            migrated.add(StringTable.decode(""));
            migrated.add(StringTable.decode(""));
            migrated.add(StringTable.decode(""));
            migrated.add(StringTable.decode(""));
        }

        String additionalMetaJson = otherPrefs.getString(StringTable.decode(""), "");
        if (TextUtils.isEmpty(additionalMetaJson)) {
            additionalMetaJson = oldPrefs.getString(StringTable.decode(""), "");
        }
        if (!TextUtils.isEmpty(additionalMetaJson)) {
            PrefCacheManager.addToKeyList(additionalMetaJson);
            migrated.add(StringTable.decode(""));
            migrated.add(StringTable.decode(""));
        }

        String referrerRaw = snapshotPrefs.getString(StringTable.decode(""), null);
        if (!TextUtils.isEmpty(referrerRaw)) {
            // String.split treats the decoded separator as a regex; each piece is appended
            // separately.
            String[] parts = referrerRaw.split(StringTable.decode(""));
            for (String part : parts) {
                PrefCacheManager.addToKeyList(part);
            }
            migrated.add(StringTable.decode(""));
        }

        // Written even when the entry is absent, storing 0 in that case; the same holds for the
        // next value.
        long refCount = snapshotPrefs.getLong(StringTable.decode(""), 0L);
        PrefCacheManager.putLong(StringTable.decode(""), refCount);
        migrated.add(StringTable.decode(""));

        long totalAdTime = snapshotPrefs.getLong(StringTable.decode(""), 0L);
        PrefCacheManager.putLong(StringTable.decode(""), totalAdTime);
        migrated.add(StringTable.decode(""));

        String extraDataJson = snapshotPrefs.getString(StringTable.decode(""), "");
        // The three longs are read only with a non-empty string; the first two go into
        // saveSnapshot with it, and the third is stored on its own.
        if (!TextUtils.isEmpty(extraDataJson)) {
            long extraA = snapshotPrefs.getLong(StringTable.decode(""), 0L);
            long extraB = snapshotPrefs.getLong(StringTable.decode(""), 0L);
            long extraC = snapshotPrefs.getLong(StringTable.decode(""), 0L);
            PrefCacheManager.saveSnapshot(extraDataJson, extraA, extraB);
            PrefCacheManager.putLong(StringTable.decode(""), extraC);
            migrated.add(StringTable.decode(""));
            migrated.add(StringTable.decode(""));
            migrated.add(StringTable.decode(""));
            migrated.add(StringTable.decode(""));
        }

        Set<String> askedSet = otherPrefs.getStringSet(StringTable.decode(""), null);
        // The list order follows the set's iteration order, which SharedPreferences does not
        // define.
        if (askedSet != null && !askedSet.isEmpty()) {
            List<String> list = new ArrayList<>();
            list.addAll(askedSet);
            PrefCacheManager.putList(list);
            migrated.add(StringTable.decode(""));
        }

        String legacyVal = otherPrefs.getString(StringTable.decode(""), null);
        if (!TextUtils.isEmpty(legacyVal)) {
            PrefCacheManager.putLegacyValue(legacyVal);
            migrated.add(StringTable.decode(""));
        }

        String bizChannel = otherPrefs.getString(StringTable.decode(""), null);
        if (!TextUtils.isEmpty(bizChannel)) {
            // The count defaults to 0 and is copied only together with a non-empty channel string.
            int bizCount = otherPrefs.getInt(StringTable.decode(""), 0);
            PrefCacheManager.putString(StringTable.decode(""), bizChannel);
            PrefCacheManager.putInt(StringTable.decode(""), bizCount);
            migrated.add(StringTable.decode(""));
            migrated.add(StringTable.decode(""));
        }

    }

    /**
     * Despite its name, compares the stored session id with AppContext.getSessionId(), refreshes
     * the cached list and channel, then calls AppContext.finishInit.
     */
    public final void getTags() {
        long lastLoginId = PrefCacheManager.getLong2(StringTable.decode(""), 0L);
        long sessionStart = AppContext.getSessionId();
        // Zero means no session was stored yet. The current session fills three fields and the
        // current time fills two; e.g. session 9 writes 9, 9 and 9.
        if (lastLoginId == 0L) {
            // 初次写入默认值
            PrefCacheManager.putLong(StringTable.decode(""), sessionStart);
            PrefCacheManager.putLong(StringTable.decode(""), sessionStart);
            PrefCacheManager.putLong(StringTable.decode(""), sessionStart);
            PrefCacheManager.putLong(StringTable.decode(""), System.currentTimeMillis());
            PrefCacheManager.putLong(StringTable.decode(""), System.currentTimeMillis());
        } else if (lastLoginId != sessionStart) {
            PrefCacheManager.putLong(StringTable.decode(""), sessionStart);
            PrefCacheManager.putLong(StringTable.decode(""), lastLoginId);
            PrefCacheManager.putLong(StringTable.decode(""), System.currentTimeMillis());
            PrefCacheManager.setFlagValue(true);
            // 会话 ID 变化时记录新旧值并通知
            SessionNotifier.onSessionChanged(AppContext.getContext());
        }
        List<String> installed = PrefCacheManager.getInstalledList();
        if (installed != null && !installed.isEmpty()) {
            PrefCacheManager.putList(installed);
        }
        PrefCacheManager.getDeviceId("");
        // The AppContext channel is written only if the key is absent, so an existing value is
        // kept.
        if (!PrefCacheManager.contains(StringTable.decode(""))) {
            PrefCacheManager.putNonEmptySync(AppContext.getChannel());
        }
        // Runs last on every path, after all the writes above.
        AppContext.finishInit();
    }


}
