/*
 * Persists DownloadInfo records in a preferences file per download, named by prefsName, and reads
 * them back. save writes every field, a digest and the current time through PrefsHelper in one
 * Bundle. load reads the whole file as a map and substitutes defaults for absent keys. remove
 * clears the file, and touch rewrites a single time entry. The single-value getters each read one
 * key from the same file, each with its own default, so callers can tell a missing value apart.
 */
package app.download;

import base.common.util.tools.HashUtils;
import app.shield.sdk.device.HexUtils;
import sdk.storage.prefs.PrefsHelper;

import strings.codec.table.StringTable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("LongLogTag")
public class DownloadInfoStore {

	/**
	 * Returns -1 when the key is absent.
	 */
	public static long getLong(Context context,String id) {
		return PrefsHelper.getLong(prefsName(id),
				context,
				StringTable.decode(""),
				-1L);
	}

	/**
	 * Returns null when the key is absent.
	 */
	public static String getString(Context context,String id) {
		return PrefsHelper.getString(prefsName(id),
				context,
				StringTable.decode(""),
				null);
	}

	/**
	 * Returns -1 when the key is absent. getIntOrMin differs only in its default,
	 * Integer.MIN_VALUE, which is the same value load uses for a missing state.
	 */
	public static int getInt(Context context,String id) {
		return PrefsHelper.getInt(prefsName(id),
				context,
				StringTable.decode(""),
				-1);
	}

	public static int getIntOrMin(Context context,String id) {
		return PrefsHelper.getInt(prefsName(id),
				context,
				StringTable.decode(""),
				Integer.MIN_VALUE);
	}

	/**
	 * Never returns null. When nothing was saved, strings come back empty, state is
	 * Integer.MIN_VALUE, flag and version are -1, and timestamp is 0. The id argument is used
	 * directly rather than any stored id.
	 */
	public static DownloadInfo load(Context context, String id) {

		String prefs = prefsName(id);

		Map<String, ?> map;
		try {
			map = PrefsHelper.getAll(prefs, context);
		} catch (Exception e) {
			// fall back to the plain preferences file
			final SharedPreferences preferences = context.getSharedPreferences(
							prefs, Context.MODE_PRIVATE);
			map = preferences.getAll();
		}
		// A null map is replaced by an empty one so every lookup below falls through to its
		// default.
		if (map == null) {
			map = new HashMap<>();
		}

		// Each value is cast to the type save wrote; a stored entry of another type makes the cast
		// throw ClassCastException. The null checks cover only missing keys.
		final Integer storedState = (Integer) map.get(StringTable.decode(""));
		final int state = storedState == null ? Integer.MIN_VALUE : storedState;
		final String storedUrl = (String) map.get(StringTable.decode(""));
		final String url = storedUrl == null ? "" : storedUrl;
		final Integer storedFlag = (Integer) map.get(StringTable.decode(""));
		final int flag = storedFlag == null ? -1 : storedFlag;
		final String storedDescription = (String) map.get(StringTable.decode(""));
		final String description =  storedDescription == null ? "" : storedDescription;
		final String storedMimeType = (String) map.get(StringTable.decode(""));
		final String mimeType =  storedMimeType == null ? "" : storedMimeType;
		final Integer storedVersion = (Integer) map.get(StringTable.decode(""));
		final int version = storedVersion == null ? -1 : storedVersion;
		final String storedLocalPath = (String) map.get(StringTable.decode(""));
		final String localPath =  storedLocalPath == null ? "" : storedLocalPath;
		final String storedTitle = (String) map.get(StringTable.decode(""));
		final String title =  storedTitle == null ? "" : storedTitle;
		final String storedExtra = (String) map.get(StringTable.decode(""));
		final String extra =  storedExtra == null ? "" : storedExtra;
		final String storedUserAgent = (String) map.get(StringTable.decode(""));
		final String userAgent =  storedUserAgent == null ? "" : storedUserAgent;
		final String storedNotification = (String) map.get(StringTable.decode(""));
		final String notification =  storedNotification == null ? "" : storedNotification;
		final String storedHeaders = (String) map.get(StringTable.decode(""));
		final String headers =  storedHeaders == null ? "" : storedHeaders;
		final String storedReferer = (String) map.get(StringTable.decode(""));
		final String referer =  storedReferer == null ? "" : storedReferer;
		final String storedEtag = (String) map.get(StringTable.decode(""));
		final String etag =  storedEtag == null ? "" : storedEtag;
		final String storedFileName = (String) map.get(StringTable.decode(""));
		final String fileName =  storedFileName == null ? "" : storedFileName;
		final String storedMd5 = (String) map.get(StringTable.decode(""));
		final String md5 =  storedMd5 == null ? "" : storedMd5;
		final String storedCategory = (String) map.get(StringTable.decode(""));
		final String category =  storedCategory == null ? "" : storedCategory;
		final String storedDestination = (String) map.get(StringTable.decode(""));
		final String destination =  storedDestination == null ? "" : storedDestination;
		// Read as a Long, matching the putLong calls in save and touch.
		final Long storedTimestamp = (Long) map.get(StringTable.decode(""));
		final long timestamp = storedTimestamp == null ? 0 : storedTimestamp;

		// The constructor normalizes headers and extra again, so CRLF text left in an older file
		// is converted on load.
		return new DownloadInfo(id,
						url,
						state,
					 	title,
						flag,
						mimeType,
						localPath,
						description,
						headers,
						userAgent,
						etag,
						referer,
						extra,
						md5,
						fileName,
						destination,
						category,
						notification,
					    version,
					    timestamp);
	}

	/**
	 * A constant suffix is appended, so distinct ids always give distinct file names.
	 * DownloadManager.findFileName uses the same naming to reach an entry's file.
	 */
	public static String prefsName(String id) {
		return id + StringTable.decode("");
	}

	/**
	 * The stored time is the current clock, not value.timestamp. The digest is computed from the
	 * fields as they are at save time and written in the same batch.
	 */
	public static void save(Context context, DownloadInfo value) {

		final String prefs = prefsName(value.id);
		// Strings, ints and the long time are put with their own Bundle setters; these types match
		// the casts that load applies on the way back.
		Bundle bundle = new Bundle();
		bundle.putString(StringTable.decode(""), value.id);
		bundle.putString(StringTable.decode(""), value.url);
		bundle.putString(StringTable.decode(""), value.headers);
		bundle.putString(StringTable.decode(""), value.notification);
		bundle.putString(StringTable.decode(""), value.mimeType);
		bundle.putString(StringTable.decode(""), value.description);
		bundle.putString(StringTable.decode(""), value.localPath);
		bundle.putString(StringTable.decode(""), value.userAgent);
		bundle.putString(StringTable.decode(""), value.etag);
		bundle.putString(StringTable.decode(""), value.referer);
		bundle.putString(StringTable.decode(""), value.extra);
		bundle.putString(StringTable.decode(""), value.title);
		bundle.putString(StringTable.decode(""), value.md5);
		bundle.putString(StringTable.decode(""), value.fileName);
		bundle.putString(StringTable.decode(""), value.destination);
		bundle.putString(StringTable.decode(""), value.category);
		bundle.putString(StringTable.decode(""), digest(value));
		bundle.putInt(StringTable.decode(""), value.state);
		bundle.putInt(StringTable.decode(""), value.version);
		bundle.putInt(StringTable.decode(""), value.flag);
		bundle.putLong(StringTable.decode(""), System.currentTimeMillis());

		PrefsHelper.putAll(prefs, context,	bundle);
	}

	// Hex checksum over the stored fields.
	public static String digest(DownloadInfo value) {
		// Concatenates the fields in a fixed order, with state and flag as decimal text and null
		// fields as "null". id, etag, localPath, version and timestamp are left out, so changing
		// only those leaves the checksum unchanged. getBytes uses the platform default charset.
		// The hash algorithm is named by a StringTable entry.
		return HexUtils.toHex(HashUtils.
						hash(StringTable.decode(""),
								(value.url + value.state + value.flag
								+ value.headers + value.notification + value.mimeType + value.description
								+ value.userAgent + value.referer + value.extra + value.title + value.md5
								+ value.fileName + value.destination + value.category).getBytes()));
	}

	/**
	 * If PrefsHelper.clear throws, the same file is emptied through SharedPreferences. apply
	 * writes asynchronously, so the clear may not yet be on disk when this returns.
	 */
	public static void remove(Context context, String id) {
		final String prefs = prefsName(id);
		try {
			PrefsHelper.clear(prefs, context);
		} catch (Exception e) {
			context.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().
				clear().apply();
		}
	}

	/**
	 * Overwrites a single long entry with the current time and leaves the other fields as they
	 * are.
	 */
	public static void touch(Context context, String id) {
		PrefsHelper.putLong(prefsName(id), context,
						StringTable.decode(""),
						System.currentTimeMillis());
	}
}
