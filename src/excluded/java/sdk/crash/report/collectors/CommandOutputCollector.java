package sdk.crash.report.collectors;

import strings.codec.table.StringTable;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CommandOutputCollector extends sdk.telemetry.crash.CrashCallback {
    @Override
    public void onCrash(sdk.telemetry.crash.CrashReport telemetryInfo, Thread thread, Throwable throwable) {
        List<String> cmds = new ArrayList<>();
        cmds.add(StringTable.decode(""));
        cmds.add(StringTable.decode(""));
        cmds.add(StringTable.decode(""));
        cmds.add(StringTable.decode(""));
        cmds.add(StringTable.decode(""));
        cmds.add(StringTable.decode(""));

        // runs the command and attaches its output to the report
        try {
            Process process = Runtime.getRuntime().exec(cmds.toArray(new String[cmds.size()]));
            InputStream stream = process.getInputStream();
            telemetryInfo.getAttachments().putStream(StringTable.decode(""), stream);
        } catch (Throwable t) {
            // ignored
        }
    }
}
