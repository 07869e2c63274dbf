/*
 * Keeps a static map from key to DataEntry, filled on a background executor from the first sheet
 * of a spreadsheet opened through SyncApi. reloadIfKeyMatches clears the map and starts a fresh
 * load only when the given key equals TABLE_KEY, and getEntry reads the map directly. Because
 * loading is asynchronous, getEntry can return null for a key until the background task has put
 * its row.
 */
package sdk.ads.core.data;

import strings.codec.table.StringTable;

import jxl.Sheet;
import jxl.Workbook;

import app.cloud.config.SyncApi;
import engine.core.BackgroundExecutor;

import android.text.TextUtils;

import java.io.InputStream;
import java.util.HashMap;

public class DataTable {

    public static final String TABLE_KEY;


    public static HashMap<String, DataEntry> entries;


    public static HashMap getEntries() {
        return entries;
    }

    static {
        StringTable.decode("");
        TABLE_KEY = StringTable.decode("");
        entries = new HashMap<>();
    }


    public static void reloadIfKeyMatches(String key) {
        if (TextUtils.equals(key, TABLE_KEY)) {
            // Clearing happens before the new load starts, so callers see no entries until rows
            // are read again.
            entries.clear();
            loadEntries();
        }
    }


    public static void loadEntries() {
        BackgroundExecutor.EXECUTOR.execute(new Runnable() {
            @Override
            public final void run() {
                Workbook workbook;
                try {
                    InputStream inputStream = SyncApi.openFile(StringTable.decode(""));
                    // With no file, the task ends and the map stays as it was, empty after a
                    // reload.
                    if (inputStream == null) {
                        return;
                    }
                    // Any exception from here on is swallowed by the catch below, so a bad file
                    // keeps only the rows put before the failure.
                    workbook = Workbook.getWorkbook(inputStream);
                    Sheet sheet = workbook.getSheet(0);
                    int rowCount = sheet.getRows();
                    int colCount = sheet.getColumns();
                    // Row 0 and column 0 are skipped; column 1 is the key, 2 the value, 3 the type
                    for (int i = 1; i < rowCount; i++) {
                        DataEntry sPEntry = new DataEntry();
                        String domain = "";
                        // Cells past column 3 are visited but ignored; a sheet with fewer than
                        // four columns leaves the value or type null.
                        for (int j = 1; j < colCount; j++) {
                            if (j == 1) {

                                domain = sheet.getCell(j, i).getContents();
                            } else if (j == 2) {
                                sPEntry.setValue(sheet.getCell(j, i).getContents());
                            } else if (j == 3) {
                                sPEntry.setType(sheet.getCell(j, i).getContents());
                            }
                        }
                        // Rows with an empty key cell are dropped; a later row with the same key
                        // replaces the earlier one. For example, a row with cells "k", "v", "t" in
                        // columns 1 to 3 stores entries["k"] with value "v" and type "t".
                        if (TextUtils.isEmpty(domain)) {
                            continue;
                        }
                        DataTable.getEntries().put(domain, sPEntry);
                    }
                } catch (Exception e) {
                }

            }
        });
    }


    public static DataEntry getEntry(String key) {
        return entries.get(key);
    }



}
