package app.backup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import app.util.IoUtils;
import strings.codec.table.StringTable;
import sdk.network.core.http.OkHttpRequest;
import core.report.api.ReportStorage;
import core.report.api.files.BinderFiles;
import core.report.api.files.ReportFiles;
import app.io.core.stream.StreamCloser;

public class CacheBackup implements ReportStorage, Parcelable {

    public final File cacheDir;

    @Nullable
    public final Throwable error;

    @NonNull
    public final File storageFile;

    public final SettingsBuffer memoryStore;
    public final CacheFiles files;
    public Map<String, ReportStorage.Strategy> strategies = new HashMap<>();
    public Map<String, String> checksums = new HashMap<>();

    public CacheBackup(@NonNull File cacheDir,
                @NonNull File file, @Nullable Throwable error) {
        this.storageFile = file;
        this.memoryStore = new SettingsBuffer();
        this.files = new CacheFiles();
        this.cacheDir = cacheDir;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        this.error = error;
    }

    public static File dirOf(CacheBackup cacheReports) {
        return cacheReports.cacheDir;
    }

    @Override
    public ReportStorage.FileStore getFiles() {
        return this.files;
    }


    public File getCacheDir() {
        return cacheDir;
    }

    // Returns a cached replacement for the entry when a strategy matches its name;
    // otherwise remembers the entry's content hash for a later restore.
    @Nullable
    public final Pair<String, String>  encodeEntry(@NonNull Context context, @NonNull String key, @NonNull Object value, String timestamp) {
        String hash = null;
        ReportStorage.Strategy strategy = null;
        String headKey = null;
        String result = null;
        for (String k : strategies.keySet()) {
            if (key.startsWith(k)) {
                ReportStorage.Strategy t = strategies.get(k);
                if (t != null) {
                    strategy = t;
                    if (strategy == ReportStorage.Strategy.ERROR) {
                        result = CacheUtils.lookup(context, k, timestamp, null, strategy);
                    } else {
                        if (hash == null) {
                            if (value instanceof File) {
                                hash = CacheUtils.hashFile((File) value);
                            } else {
                                hash = CacheUtils.hashBytes((byte[]) value);
                            }
                        }
                        result = CacheUtils.lookup(context, k, timestamp, hash, strategy);
                    }
                }
                if (result != null) {
                    headKey = k;
                    break;
                }
            }
        }
        if (result != null) {
            return Pair.create(StringTable.get("") + headKey, result);
        } else {
            if (strategy != null && hash != null) {
                checksums.put(key, hash);
            }
            return null;
        }
    }

    public ReportPayload buildArchive(Context context,
                                      boolean withFiles) throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final ZipOutputStream zipOutputStream =
                new ZipOutputStream(byteArrayOutputStream);
        final ZipEntry errorEntry = new ZipEntry(StringTable.get(""));
        String errorHash = CacheUtils.stackSignature(error);
        if(errorHash != null) {
            errorEntry.setComment(StringTable.get("") + errorHash);
            checksums.put(StringTable.get(""), errorHash);
        }
        zipOutputStream.putNextEntry(errorEntry);
        boolean hasReports = false;
        boolean hasBinder = false;
        if (withFiles) {
            File[] asArray = cacheDir.listFiles();
            if (asArray != null) {
                for (File reportFile : asArray) {
                    if (reportFile.length() > 0) {
                        String name = reportFile.getName();
                        if (ReportFiles.isReportFile(name)) {
                            hasReports = true;
                        }
                        if (BinderFiles.isBinderFile(name)) {
                            hasBinder = true;
                        }
                        Pair<String, String> replacement = encodeEntry(context, name, reportFile, errorHash);
                        if (replacement != null) {
                            memoryStore.putSetting(replacement.first, replacement.second);
                        } else {
                            ZipEntry entry = new ZipEntry(withPrefix(name));
                            zipOutputStream.putNextEntry(entry);
                            final FileInputStream fileInputStream = new FileInputStream(reportFile);
                            IoUtils.copy(fileInputStream, zipOutputStream);
                            zipOutputStream.closeEntry();
                        }
                    }
                }
            }
        }
        String prefs = memoryStore.getSetting(StringTable.get(""));
        if (prefs != null) {
            memoryStore.putSetting(StringTable.get(""), hasBinder ? StringTable.get("") : StringTable.get(""));
            memoryStore.putSetting(StringTable.get(""), hasReports ? StringTable.get("") : StringTable.get(""));
            if (prefs.contains(StringTable.get(""))) {
                memoryStore.putSetting(StringTable.get(""), StringTable.get(""));
            } else {
                memoryStore.putSetting(StringTable.get(""), StringTable.get(""));
            }
        }
        Map<String, byte[]> entries = memoryStore.getEntries();
        for (String key : entries.keySet()) {
            byte[] value = entries.get(key);
            if (value != null && value.length != 0) {
                Pair<String, String> replacement = encodeEntry(context, key, value, errorHash);
                if (replacement != null) {
                    memoryStore.putSetting(replacement.first, replacement.second);
                } else {
                    ZipEntry entry = new ZipEntry(withPrefix(key));
                    zipOutputStream.putNextEntry(entry);
                    zipOutputStream.write(value);
                    zipOutputStream.closeEntry();
                }
            }
        }
        // snapshot() stores the serialized settings in the entries map as a side effect
        memoryStore.snapshot();
        byte[] manifest = entries.get(StringTable.get(""));
        ZipEntry manifestEntry = new ZipEntry(withPrefix(StringTable.get("")));
        zipOutputStream.putNextEntry(manifestEntry);
        zipOutputStream.write(manifest);
        zipOutputStream.closeEntry();
        zipOutputStream.flush();
        zipOutputStream.close();
        byte[] data = byteArrayOutputStream.toByteArray();
        return new ReportPayload(data, manifest);
    }

    public ReportPayload buildPayload(Context context) throws IOException {
        return buildArchive(context, false);
    }

    @Nullable
    public final String baseName(String name) {
        try {
            if (name == null) {
                return null;
            }
            int slash = name.lastIndexOf('/');
            if (slash + 1 == name.length()) {
                return withPrefix("");
            }
            return name.substring(slash + 1);
        } catch (IndexOutOfBoundsException oob) {
            return null;
        }
    }

    // Records the given value for every archived entry whose name matches a strategy.
    public void restoreArchive(@NonNull Context context, byte[] binary, @NonNull String timestamp) {
        ByteArrayInputStream byteArrayOutputStream = new ByteArrayInputStream(binary);
        ZipInputStream zipInputStream = new ZipInputStream(byteArrayOutputStream);
        try {
            String dest = context.getFilesDir().getCanonicalPath();
            ZipEntry entry;
            String primary = checksums.get(StringTable.get(""));
            String secondary;
            while ((entry = zipInputStream.getNextEntry()) != null) {
                if (new File(dest, entry.getName()).getCanonicalPath().startsWith(dest)) {
                    String key = baseName(entry.getName());
                    secondary = checksums.get(key);
                    for (String k : strategies.keySet()) {
                        if (key.startsWith(k)) {
                            ReportStorage.Strategy strategy = strategies.get(k);
                            Log.v(StringTable.get(""),
                                    StringTable.get("") + strategy +
                                            StringTable.get("") + key
                            );
                            CacheUtils.storeValue(context, k,
                                    primary,
                                    secondary,
                                    strategy,
                                    timestamp
                            );
                        }
                    }
                } else {
                    throw new SecurityException(StringTable.get("") + entry.getName());
                }
            }
        } catch (IOException | SecurityException ignored) {

        } finally {
            IoUtils.closeQuietly(zipInputStream);
            IoUtils.closeQuietly(byteArrayOutputStream);
        }
    }

    @Override
    public void setStrategy(String header, ReportStorage.Strategy strategy) {
        if (strategy == null) {
            strategies.remove(header);
        } else {
            strategies.put(header, strategy);
        }
    }

    @Override
    public ReportStorage.ReportWriter getMemoryStore() {
        return memoryStore;
    }


    @Nullable
    public final String withPrefix(String key) {
        if (key == null) {
            return null;
        }
        return StringTable.get("") + key;
    }

    public void clearCache() {

        try {
            IoUtils.deleteRecursively(cacheDir);
        } catch (IOException ignored) {

        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        String path = storageFile.getAbsolutePath();
        dest.writeString(path);
        ObjectOutputStream oos = null;

        try {
            File targetFile = new File(path);
            targetFile.getParentFile().mkdirs();
            oos = new ObjectOutputStream(new FileOutputStream(targetFile));
            oos.writeObject(this);
        } catch (IOException e) {
            Log.e(StringTable.get(""),
                    StringTable.get(""), e);
        } finally {
            StreamCloser.closeOutput(oos);
        }
    }

    public static final Creator<CacheBackup> CREATOR =
            new Creator<CacheBackup>() {
                public CacheBackup readFromParcel(Parcel source) {

                    String path = source.readString();
                    ObjectInputStream ois = null;
                    CacheBackup res = null;
                    try {
                        ois = new ObjectInputStream(new FileInputStream(path));
                        res = (CacheBackup) ois.readObject();
                    } catch (IOException | ClassNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        StreamCloser.closeInput(ois);
                    }
                    return res;
                }

                public CacheBackup[] newArrayOf(int size) {
                    return new CacheBackup[size];
                }

                @Override
                public CacheBackup createFromParcel(Parcel source) {
                    return readFromParcel(source);
                }

                @Override
                public CacheBackup[] newArray(int size) {
                    return newArrayOf(size);
                }
            };

    public class CacheFiles implements ReportStorage.FileStore {

        @Override
        public void copyIn(@NonNull String destName, @NonNull File file) throws IOException {
            IoUtils.copyFile(file, new File(dirOf(CacheBackup.this), destName));
        }

        @Override
        public File fileFor(@NonNull String name) {
            return new File(dirOf(CacheBackup.this), name);
        }
    }

    @VisibleForTesting
    public class SettingsBuffer implements ReportStorage.ReportWriter {
        public Map<String, byte[]> entries = new HashMap<>();
        public Map<String, String> settings = new LinkedHashMap<>();

        @Override
        public void putFile(String name, File file) throws FileNotFoundException {
            InputStream inputStream = new FileInputStream(file);
            readEntry(name, inputStream);
        }

        public String getSetting(String key) {
            return settings.get(key);
        }

        @Override
        public void putSetting(String key, String value) {
            if (key == null) {
                return;
            }
            if (key.contains(StringTable.get(""))) {

                key = key.replace(',', ';');
            }
            if (key.contains(StringTable.get("")
            )) {
                key = key.replace('=', '-');
            }
            if (value != null && value.contains(StringTable.get(""))) {
                value = value.replace(',', ';');
            }
            if (!StringTable.get("").equals(key)
                    && !StringTable.get("").equals(key)) {
                if (value != null && value.length() > 500) {
                    value = value.substring(0, 500);
                }
            }
            if (value == null) {
                value = StringTable.get("");
            }
            settings.put(key, value);
        }

        public final Map<String, byte[]> getEntries() {
            return entries;
        }

        @Override
        public void putEntry(String fileName, byte[] entry) {

            if (entry == null) {
                return;
            }
            if (entry.length > 3072000) {
                entry = StringTable.get("")
                        .getBytes(OkHttpRequest.charsetNamed(StringTable.get("")));
            }
            entries.put(fileName, entry);
        }

        @Override
        public byte[] getEntry(String str) {
            return entries.get(str);
        }

        @Override
        public void putEntryText(String name, String text) {
            putEntry(name, text.getBytes(OkHttpRequest.charsetNamed(StringTable.get(""))));
        }

        @Override
        public void readEntry(String name, @NonNull InputStream source) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            IoUtils.copy(source, stream);
            putEntry(name, stream.toByteArray());
        }

        public final Map<String, byte[]> snapshot() throws IOException {
            synchronized (SettingsBuffer.this) {
                Map<String, byte[]> fresh = new HashMap<>(getEntries());
                fresh.put(StringTable.get(""), serialize());
                putEntry(StringTable.get(""), serialize());
                return fresh;
            }
        }

        @VisibleForTesting(
                otherwise = VisibleForTesting.PACKAGE_PRIVATE
        )
        public byte[] serialize() {
            StringBuilder sb = new StringBuilder(StringTable.get(""));
            String val;
            val = settings.get(StringTable.get(""));
            if (val != null) {
                sb.append(StringTable.get(""));
                sb.append(val);
                sb.append(StringTable.get(""));
            }
            val = settings.get(StringTable.get(""));
            if (val != null) {
                sb.append(StringTable.get(""));
                sb.append(val);
                sb.append(StringTable.get(""));
            }
            val = settings.get(StringTable.get(""));
            if (val != null) {
                sb.append(StringTable.get(""));
                sb.append(val);
                sb.append(StringTable.get(""));
            }
            for (String key :
                    settings.keySet()) {
                val = settings.get(key);
                if (key.equals(StringTable.get("")) || key.equals(StringTable.get(""))
                        || key.equals(StringTable.get(""))
                        || key.equals(StringTable.get(""))) {
                    continue;
                }
                sb.append(key);
                sb.append((char) ('\t' - '\t' + '=')     );
                sb.append(val);
                if (sb.charAt(sb.length() - 1) == (char) ('\n')) {

                    sb.deleteCharAt(sb.length() - '\001');
                }


                if (val != null && val.length() >= 15) {
                    sb.append(StringTable.get(""));

                } else {
                    sb.append(StringTable.get(""));
                }


            }
            val = settings.get(StringTable.get(""));
            if (val != null) {
                sb.append(StringTable.get(""));
                sb.append(val);
                sb.append("\n");
            }
            while ((sb.length() - 1 > 0 && sb.charAt(sb.length() - 1) == ',') || sb.charAt(sb.length() - 1) == '\n') {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append('}');
            return sb.toString().getBytes(OkHttpRequest.charsetNamed(StringTable.get("")));
        }
    }

    @VisibleForTesting
    public static class CacheUtils {

        // Reads the epoch seconds after the last '_' as milliseconds; 0 when they cannot be parsed.
        public static long parseTimestamp(String stamp) {

            if (stamp == null || stamp.length() < 15) {
                return 0;
            }
            try {
                int splitIndex = stamp.lastIndexOf('_');
                String numString;
                if (stamp.endsWith(StringTable.get(""))) {
                    numString =
                            stamp.substring(splitIndex + '\001', stamp.length() - '\004');
                } else {
                    numString = stamp.substring(splitIndex + '\001');
                }
                return Long.parseLong(numString) * 1000;
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                return 0;
            }
        }

        // Stores the value under the preference keys that the strategy derives from the hashes.
        @SuppressLint("ApplySharedPref")
        @VisibleForTesting
        public static void storeValue(@NonNull Context context, @NonNull String identifier,
                               @Nullable String hash, @Nullable String errorHash, @Nullable ReportStorage.Strategy strategy, @NonNull String value) {

            if (strategy == null) {
                return;
            }
            String targetHash = null;
            String secondHash = null;
            switch (strategy) {
                case ERROR:
                    targetHash = TextUtils.isEmpty(hash) ? null : hash;
                    break;
                case CONTENT:
                    targetHash = TextUtils.isEmpty(errorHash) ? null : errorHash;
                    break;
                case ERROR_AND_CONTENT:
                    targetHash = (TextUtils.isEmpty(hash) || TextUtils.isEmpty(errorHash)) ?
                            null : hash + errorHash;
                    break;
                case ERROR_OR_CONTENT:
                    targetHash = TextUtils.isEmpty(errorHash) ? null : errorHash;
                    secondHash = TextUtils.isEmpty(hash) ? null : hash;
                    break;
            }
            SharedPreferences prefs =
                    context.getSharedPreferences(prefsName(identifier), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            int versionCode = IoUtils.getVersionCode(context);
            if (versionCode != prefs.getInt(StringTable.get(""), -1)) {
                editor.clear();
                editor.putInt(StringTable.get(""), versionCode);
            }
            int formatVersion = 1;
            if (formatVersion != prefs.getInt(StringTable.get(""), 1)) {
                editor.clear();
                editor.putInt(StringTable.get(""), formatVersion);
            }
            if (targetHash != null) {
                editor.putString(targetHash, value);
            }
            if (secondHash != null) {
                editor.putString(secondHash, value);
            }
            editor.commit();
        }

        @Nullable
        public static String lookup(Context context, String key, String currentCheckSum, String errCheckSum, ReportStorage.Strategy strategy) {
            return readValue(context, key, currentCheckSum, errCheckSum, strategy);
        }

        // Returns a stored value that is not older than cacheTimeout; expired values are removed.
        @SuppressLint("ApplySharedPref")
        @Nullable
        public static String readValue(@NonNull Context context, @NonNull String identifier,
                                        @Nullable String hash, @Nullable String errorHash, @Nullable ReportStorage.Strategy strategy) {

            if (strategy == null) {
                return null;
            }
            SharedPreferences prefs =
                    context.getSharedPreferences(prefsName(identifier), Context.MODE_PRIVATE);
            long oldThreshold = System.currentTimeMillis() - cacheTimeout;

            String targetHash = null;
            String secondHash = null;
            switch (strategy) {
                case ERROR:
                    targetHash = hash;
                    break;
                case CONTENT:
                    targetHash = errorHash;
                    break;
                case ERROR_AND_CONTENT:
                    targetHash = hash + errorHash;
                    break;
                case ERROR_OR_CONTENT:
                    targetHash = hash;
                    secondHash = errorHash;
                    break;
            }
            for (String key : new String[]{targetHash, secondHash}) {
                if (key != null) {
                    String str = prefs.getString(key, null);
                    if (str != null) {
                        if (parseTimestamp(str) > oldThreshold) {

                            return str;
                        } else {

                            prefs.edit().remove(key).commit();
                        }
                    }
                }
            }
            return null;
        }

        @Nullable
        @VisibleForTesting
        public static String hashBytes(byte[] bytes) {
            return IoUtils.digestBytes(bytes);
        }

        @Nullable
        @VisibleForTesting
        public static String hashFile(File file) {
            return IoUtils.digestFile(file);
        }

        public static long cacheTimeout = 2592000000L;

        @Nullable
        @VisibleForTesting
        public static String stackSignature(@Nullable Throwable error) {
            if (error == null) {
                return null;
            } else {
                StringBuilder sb = new StringBuilder();
                StackTraceElement[] stackTraceElements = error.getStackTrace();
                if (stackTraceElements.length == 0) {
                    return null;
                }
                sb.append(describeFrame(stackTraceElements[0]));

                if (stackTraceElements.length >= 3)
                    sb.append(describeFrame(stackTraceElements[2]));
                if (stackTraceElements.length >= 4)
                    sb.append(describeFrame(stackTraceElements[3]));
                return IoUtils.digestString(sb.toString());
            }
        }

        public static String describeFrame(StackTraceElement stackTraceElement) {
            return stackTraceElement.getClassName() +
                    StringTable.get("") +
                    stackTraceElement.getMethodName() +
                    (stackTraceElement.isNativeMethod() ? StringTable.get("") :
                            ((stackTraceElement.getFileName() != null)
                                    ? StringTable.get("") +
                                    stackTraceElement.getFileName() +
                                    StringTable.get("") :
                                    StringTable.get("")
                            )
                    );
        }

        @NonNull
        public static String prefsName(@NonNull String identifier) {
            return StringTable.get("") + identifier;
        }
    }
}
