/*
 * A crash-report plugin that starts one external process, built from six decoded argument strings,
 * and streams its standard output into the report's memory store under a decoded key. Any failure
 * in starting the process or reading its output is swallowed, and the report is saved without this
 * entry.
 */
package sdk.crash.report.collectors;

import strings.codec.table.StringTable;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.backup.CacheBackup;
import sdk.crash.api.CrashPlugin;

public class CommandOutputCollector extends CrashPlugin {
    @Override
    public void collectData(CacheBackup telemetryInfo, Thread thread, Throwable throwable) {
        List<String> cmds = new ArrayList<>();
        cmds.add(StringTable.decode(""));
        cmds.add(StringTable.decode(""));
        cmds.add(StringTable.decode(""));
        cmds.add(StringTable.decode(""));
        cmds.add(StringTable.decode(""));
        cmds.add(StringTable.decode(""));

        // runs the command and attaches its output to the report
        try {
            // The first array element is the program and the rest are its arguments, in the order
            // added.
            Process process = Runtime.getRuntime().exec(cmds.toArray(new String[cmds.size()]));
            InputStream stream = process.getInputStream();
            telemetryInfo.getMemoryStore().readEntry(StringTable.decode(""), stream);
        } catch (Throwable t) {
            // ignored
        }
    }
}
