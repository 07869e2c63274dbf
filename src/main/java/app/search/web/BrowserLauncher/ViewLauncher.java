/*
 * Starts an activity for a fixed action and MIME type, adding the given string as an extra only
 * when it is non-empty; any start failure is silently ignored.
 */
package app.search.web.BrowserLauncher;

import strings.codec.table.StringTable;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class ViewLauncher
{
    public static void launch(Context context, String uri)
    {
        boolean hasUri = !TextUtils.isEmpty(uri);
        Intent intent = new Intent(StringTable.decode(""));
        intent.setType(StringTable.decode(""));
        if (hasUri) {
            intent.putExtra(StringTable.decode(""), uri);
        }
        // Needed when context is not an Activity, such as an application context.
        intent.addFlags(0x10000000); // FLAG_ACTIVITY_NEW_TASK
        try {
            context.startActivity(intent);
        }
        catch (Exception localThrowable) {}
    }
}
