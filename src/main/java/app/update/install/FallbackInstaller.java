package app.update.install;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import app.update.entry.UpdateEntry;

/** Second try when the file provider cannot serve the package: opens the installer on the plain file address. */
public class FallbackInstaller {
    public boolean install(Context context, UpdateEntry entry, String path) {
        return PrimaryInstaller.start(context, Uri.fromFile(new File(path)), 0);
    }
}
