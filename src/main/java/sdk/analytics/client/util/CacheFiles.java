/*
 * Gathers cache files from the app's private files directory into one combined file for ad records
 * and one for event records, using Java serialization of whole arrays. A merge method lists the
 * directory and asks hasCacheFiles whether any matching file is worth merging. It then reads every
 * matching file through readAdFile or readEventFile, each of which deletes the file after reading
 * it, and passes the collected records to writeAdFile or writeEventFile. Each writer first reads
 * back its target file, so the target's old records are kept and the new ones are appended after
 * them.
 */
package sdk.analytics.client.util;

import android.content.Context;

import lib.model.entry.AdRecord;
import log.record.model.EventRecord;

import sdk.base.app.AppContext;
import platform.stats.core.report.EventReporter;
import strings.codec.table.StringTable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CacheFiles {
    public static void mergeAdCache() {
        File filesDir = new File(AppContext.getContext().getFilesDir() + "");
        List<AdRecord> _allAds = new ArrayList<>();
        String[] fileNames = filesDir.list();
        // Nothing is merged when the directory cannot be listed (null), or when the only matching
        // name is CachePrefix.getPrefix() followed by the search string.
        if (hasCacheFiles(fileNames, StringTable.lookup(""))){
            for (int i = 0; i < fileNames.length; i++){
                if (fileNames[i] != null && fileNames[i].contains(StringTable.lookup(""))){
                    _allAds.addAll(readAdFile(fileNames[i]));
                }
            }
            // The writer reads back this target and appends to what it already holds.
            writeAdFile(_allAds, CachePrefix.getPrefix() + StringTable.lookup("") + StringTable.lookup(""));
        }
    }

    /**
     * Returns 0 for a missing path and for a directory, so callers treat both as empty and under
     * the size limit.
     */
    public static long fileSize(File file){
        if (file.exists() && file.isFile()){
            return file.length();
        } else {
            return 0;
        }
    }

    public static List<EventRecord> readEventFile(String _file) {
        List<EventRecord> events = new ArrayList<>();
        ObjectInputStream objectIn = null;
        try {
            // The full path is built only for the size check; openFileInput below takes the bare
            // name and resolves it inside the same files directory.
            long fileSize = fileSize(new File(AppContext.getContext().getFilesDir() + StringTable.lookup("") + _file));
            // Oversized cache files are reported and discarded unread
            if (fileSize > 2097152L) {
                EventReporter.reportCode(31);
                AppContext.getContext().deleteFile(_file);
            } else {
                objectIn = new ObjectInputStream(AppContext.getContext().openFileInput(_file));
                // The file must hold one serialized EventRecord array. A ClassCastException from a
                // different type is not among the caught exceptions, so it reaches the caller.
                events = Arrays.asList((EventRecord[]) objectIn.readObject());
                // The file is deleted only after a successful read; on a caught exception the file
                // stays and the empty list is returned.
                AppContext.getContext().deleteFile(_file);
            }
        } catch (FileNotFoundException e) {
        } catch (ClassNotFoundException e1) {
        } catch (IOException e2) {
        } finally {
            if (objectIn != null) {
                try {
                    objectIn.close();
                } catch (IOException e3) {
                }
            }
        }
        return events;
    }

    /**
     * Returns true if any name contains prefix, except a name exactly equal to
     * CachePrefix.getPrefix() plus prefix. For example, if that exact name is the only match, the
     * result is false; any other name containing prefix makes it true. A null array gives false.
     */
    public static boolean hasCacheFiles(String[] fileNamesPhone, String prefix) {
        if (fileNamesPhone != null) {
            for (int i = 0; i < fileNamesPhone.length; i++) {
                if (fileNamesPhone[i].contains(prefix)) {
                    if (!fileNamesPhone[i].equals(CachePrefix.getPrefix() + prefix)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same steps as mergeAdCache, applied to EventRecord files.
     */
    public static void mergeEventCache() {
        File UserDir = new File(AppContext.getContext().getFilesDir() + "");
        List<EventRecord> _events = new ArrayList<>();
        String[] fileNames = UserDir.list();
        if (hasCacheFiles(fileNames, StringTable.lookup(""))) {
            for (int i = 0; i < fileNames.length; i++) {
                if (fileNames[i] != null && fileNames[i].contains(StringTable.lookup(""))) {
                    _events.addAll(readEventFile(fileNames[i]));
                }
            }
            writeEventFile(_events,CachePrefix.getPrefix()  + StringTable.lookup("") + StringTable.lookup(""));
        }
    }

    /**
     * Same steps as mergeAdCache.
     */
    public static void mergeAdCacheAlt() {
        File filesDir = new File(AppContext.getContext().getFilesDir() + "");
        List<AdRecord> _allAds = new ArrayList<>();
        String[] fileNames = filesDir.list();
        if (hasCacheFiles(fileNames, StringTable.lookup(""))) {
            for (int i = 0; i < fileNames.length; i++) {
                if (fileNames[i] != null && fileNames[i].contains(StringTable.lookup(""))) {
                    _allAds.addAll(readAdFile(fileNames[i]));
                }
            }
            writeAdFile(_allAds, CachePrefix.getPrefix() + StringTable.lookup("") + StringTable.lookup(""));
        }
    }

    public static boolean writeAdFile(List<AdRecord> ads, String filename) {
        boolean success = false;
        ObjectOutputStream objectOutputStream = null;
        // A null or empty list writes nothing and returns false, and the existing target is left
        // in place.
        if (ads != null && ads.size() > 0) {
            List<AdRecord> _allAds = new ArrayList<>();
            // Reading the target deletes it, and its old records come first in the rewritten
            // array, ahead of ads.
            _allAds.addAll(readAdFile(filename));
            _allAds.addAll(ads);
            try {
                objectOutputStream = new ObjectOutputStream(
                        new BufferedOutputStream(
                                AppContext.getContext().openFileOutput(filename, Context.MODE_PRIVATE)));
                AdRecord[] adsArray = new AdRecord[_allAds.size()];
                _allAds.toArray(adsArray);
                // All records are written as a single array object, which matches the array cast
                // that readAdFile performs.
                objectOutputStream.writeObject(adsArray);
                success = true;
            } catch (Exception e) {
            } finally {
                try {
                    if (objectOutputStream != null)
                        objectOutputStream.close();
                } catch (Exception e) {
                }
            }
            return success;
        } else {
            return success;
        }
    }

    public static List<AdRecord> readAdFile(String filename) {
        ObjectInputStream objectInputStream = null;
        List<AdRecord> ads = new ArrayList<>();
        try {
            long fileSize = fileSize(new File(AppContext.getContext().getFilesDir() + StringTable.lookup("") + filename));
            // Oversized cache files are reported and discarded unread
            if (fileSize > 2097152L) {
                // Code 30 marks an oversized ad file; readEventFile reports 31 for an oversized
                // event file.
                EventReporter.reportCode(30);
                AppContext.getContext().deleteFile(filename);
            } else {
                objectInputStream = new ObjectInputStream(AppContext.getContext().openFileInput(filename));
                // Unlike readEventFile, this method catches every Exception, including a
                // wrong-type cast, so a list is always returned.
                ads = Arrays.asList((AdRecord[]) objectInputStream.readObject());
                AppContext.getContext().deleteFile(filename);
            }
        } catch (Exception e) {
        } finally {
            try {
                if (objectInputStream != null)
                    objectInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ads;
    }

    /**
     * Same steps as mergeEventCache.
     */
    public static void mergeEventCacheAlt() {
        File UserDir = new File(AppContext.getContext().getFilesDir() + "");
        List<EventRecord> _events = new ArrayList<>();
        String[] fileNames = UserDir.list();
        if (hasCacheFiles(fileNames, StringTable.lookup(""))) {
            for (int i = 0; i < fileNames.length; i++) {
                if (fileNames[i] != null && fileNames[i].contains(StringTable.lookup(""))) {
                    _events.addAll(readEventFile(fileNames[i]));
                }
            }
            writeEventFile(_events, CachePrefix.getPrefix()  + StringTable.lookup("") + StringTable.lookup(""));
        }
    }

    public static boolean writeEventFile(List<EventRecord> events, String filename) {
        boolean success = false;
        ObjectOutputStream objectOutputStream = null;
        try {
            // Same empty-input rule as writeAdFile, except that here the check sits inside the
            // try.
            if (events != null && events.size() > 0) {
                List<EventRecord> _allEvents = new ArrayList<>();
                _allEvents.addAll(readEventFile(filename));
                _allEvents.addAll(events);
                objectOutputStream = new ObjectOutputStream(
                        new BufferedOutputStream(
                                AppContext.getContext().openFileOutput(filename, Context.MODE_PRIVATE)));
                EventRecord[] eventArray = new EventRecord[_allEvents.size()];
                _allEvents.toArray(eventArray);
                objectOutputStream.writeObject(eventArray);
                success = true;
            }
        } catch (Exception e) {
        } finally {
            try {
                if (objectOutputStream != null)
                    objectOutputStream.close();
            } catch (Exception e1) {
            }
        }
        return success;
    }

}
