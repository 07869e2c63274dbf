/*
 * Abstract base for a download backend: subclasses supply enqueue, status queries and cancel,
 * while this class sends lifecycle events to registered DownloadReporter listeners and manages a
 * download directory. Each notify method loops over a copy of the reporter list taken under the
 * object lock. Reporters can therefore be added or removed during a callback without breaking the
 * loop. notifyDownloadSuccess also finds the DownloadInfoStore entry that saved the finished
 * download's id and broadcasts an intent for it within this app.
 */
package app.download;

import app.util.FileHelper;
import com.ai.permission.check.util.PermissionUtils;
import sdk.storage.prefs.PrefsHelper;

import strings.codec.table.StringTable;
import app.update.core.UpdateManager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class DownloadManager {

	/**
	 * addReporter, removeReporter and snapshotReporters reach this list under this object's lock.
	 */
	public List<DownloadReporter> reporters = new ArrayList<DownloadReporter>();

	public abstract int queryDownloadStatus(Context context, long id);

	public abstract File queryDownloadLocalFile(Context context, long id);

	public abstract long enqueue(Context context, String fileUrl,
                                 String title, String description, String destination,
                                 boolean minorDownloader, boolean needCategory);

	public abstract long enqueue(Context context, String fileUrl,
                                 String title, String description,
                                 boolean minorDownloader, boolean needCategory);

	public abstract void cancel(Context context, long downloadId);

	public abstract int statusStart();
	public abstract int statusPause();
	public abstract int statusFinish();
	public abstract int statusFailed();
	public abstract boolean isDownloading(int status);
	public abstract boolean isDownloading(Context context, long downloadId);
	public abstract boolean isDownloaded(Context context,long downloadId);

	public final void notifyDownloadCreate(long downloadId) {
		for (DownloadReporter reporter : snapshotReporters()) {
			reporter.onCreate(downloadId);
		}
	}

	public final void notifyDownloadStart(long downloadId) {
		for (DownloadReporter reporter : snapshotReporters()) {
			reporter.onStart(downloadId);
		}
	}

	/**
	 * The broadcast goes out only when a stored entry name matched; reporters are notified in
	 * either case.
	 */
	public final void notifyDownloadSuccess(long downloadId, String localPath) {
		final Context context = UpdateManager.getInstance().getGlobalContext();
		String fileName = findFileName(context, downloadId);
		if (!TextUtils.isEmpty(fileName)) {
			// The action is the entry name plus a suffix. setPackage limits delivery to receivers
			// inside this app.
			Intent intent = new Intent(ACTION_DOWNLOAD_SUCCESS(fileName));
			intent.putExtra(StringTable.decode(""), fileName);
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
		}
		for (DownloadReporter reporter : snapshotReporters()) {
			reporter.onSuccess(downloadId, localPath);
		}
	}

	/**
	 * Receivers must build the action with this same method for it to match what
	 * notifyDownloadSuccess sends.
	 */
	public static final String ACTION_DOWNLOAD_SUCCESS(String id) {
		return id + StringTable.decode("");
	}

	public final void notifyDownloadOnWait(long downloadId, int waitReason) {
		for (DownloadReporter reporter : snapshotReporters()) {
			reporter.onWait(downloadId, waitReason);
		}
	}

	public final void notifyDownloadPaused(long downloadId) {
		for (DownloadReporter reporter : snapshotReporters()) {
			reporter.onPaused(downloadId);
		}
	}

	public final void notifyDownloadFailed(long downloadId, String localPath) {
		for (DownloadReporter reporter : snapshotReporters()) {
			reporter.onFailed(downloadId, localPath);
		}
	}

	public final void notifyProgressChanged(long downloadId, long downloadSize, long totalSize) {
		for (DownloadReporter reporter : snapshotReporters()) {
			reporter.onProgress(downloadId, downloadSize, totalSize);
		}
	}

	public final void notifyStartDownloadPrepared(long downloadId,
			String localPath) {
		for (DownloadReporter reporter : snapshotReporters()) {
			reporter.onPrepared(downloadId, localPath);
		}
	}

	/**
	 * Deletes files in the download dir older than 15 days, except those with the kept extension.
	 */
	public boolean clearUnUsedFiles(Context context) {
		// Returns false when the directory is missing or cannot be listed. Otherwise it returns
		// true, even if some deletions failed.
		final File dir = new File(getNeptuneDownloadDir(context));
		if (!dir.isDirectory()) {
			return false;
		}
		if (!dir.exists()) {
			return false;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return false;
		}

		for (File file : files) {
			if (file == null) {
				continue;
			}

			// The extension includes its dot and is compared in lower case, so FILE.EXT and
			// file.ext are treated alike. A name with no dot is never kept by this check.
			final int index = file.getName().lastIndexOf('.');
			if (index > -1
					&& file.getName().substring(index).toLowerCase()
							.equals(StringTable.decode(""))) {
				continue;
			}
			long lastModifyTime = file.lastModified();
			// For example, a file last modified 16 days ago has an age above 15 × 86,400,000 =
			// 1,296,000,000 ms and is deleted. A file exactly 15 days old is kept.
			if (System.currentTimeMillis() - lastModifyTime > TimeUnit.DAYS
					.toMillis(15)) {
				try {
					FileHelper.delete(file);
				} catch (IOException e) {
					continue;
				}
			}
		}
		return true;
	}

	public String getNeptuneDownloadDir(Context context) {
		// Uses Downloads/<package name> in public storage when the permission named by the
		// StringTable entry is granted, otherwise a subdirectory of the app cache. The directory
		// is not created here.
		final File dir;
		if (PermissionUtils.hasPermission(context,
				StringTable.decode(""))) {
			File externalFile = Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DOWNLOADS);
			dir = new File(externalFile, context.getPackageName());
		} else {
			dir = new File(context.getCacheDir(),
					StringTable.decode(""));
		}
		return dir.getAbsolutePath();
	}

	/**
	 * The copy is made under the lock, and the callbacks then run on the copy outside the lock.
	 */
	private synchronized Collection<DownloadReporter> snapshotReporters() {
		return new ArrayList<DownloadReporter>(reporters);
	}

	/**
	 * Null is rejected, but duplicates are not, since ArrayList.add accepts them; a reporter added
	 * twice is notified twice. removeReporter removes only one occurrence.
	 */
	public synchronized boolean addReporter(DownloadReporter reporter) {
		if (reporter == null) {
			return false;
		}
		return reporters.add(reporter);
	}

	public synchronized boolean removeReporter(DownloadReporter reporter) {
		return reporters.remove(reporter);
	}

	// Finds the stored entry whose saved download id matches.
    private synchronized String findFileName(Context context, long id) {
		// Reads a list of entry keys from a fixed preferences file. It returns the first key whose
		// own file stores a long equal to id, or null when the list is missing or nothing matches.
		// A missing long reads as -1, so an id of -1 matches any entry that lacks that value.
		final String listPrefs = StringTable.decode("");
		final String listKey = StringTable.decode("");
		final List<String> keys = PrefsHelper.getStringList(listPrefs, context, listKey);
		if (keys == null) return null;

        for (String key : keys) {
            final long id2 = PrefsHelper.getLong(DownloadInfoStore.prefsName(key),
                            context,
                            StringTable.decode(""),
                            -1L);
            if (id2 == id) {
                return key;
            }
        }
        return null;
    }
}
