/*
 * A singleton that starts SplashActivity with a boolean extra saying whether to show home. It also
 * exposes the splash and home activity classes.
 */
package app.core.init;

import kotlin.jvm.internal.Intrinsics;

import strings.codec.table.StringTable;

import welnotia.HomeActivity;
import welnotia.SplashActivity;

import android.content.Context;
import android.content.Intent;

/**
 * Web/Home activity launcher
 */
public final class WebLauncher {
    public static final WebLauncher INSTANCE = new WebLauncher();

    public final Class<SplashActivity> getWebActivityClass() {
        return SplashActivity.class;
    }

    public final Class<HomeActivity> getHomeActivityClass() {
        return HomeActivity.class;
    }

    public final void launchActivity(Context context, boolean showHome) {
        Intrinsics.checkNotNullParameter(context, StringTable.text(""));
        Intent intent = new Intent(context, SplashActivity.class);
        // The extra key is a table entry; SplashActivity must read the same key to see showHome.
        intent.putExtra(StringTable.text(""), showHome);
        context.startActivity(intent);
    }

    // Kotlin-style default-argument bridge
    public static void launchActivityDefault(WebLauncher launcher, Context ctx, boolean showHome, int mask, Object unused) {
        // Bit 2 of mask marks showHome as defaulted. With mask 2 the launch uses false even if
        // true was passed, while mask 0 forwards showHome unchanged.
        boolean v = ((mask & 2) != 0) ? false : showHome;
        launcher.launchActivity(ctx, v);
    }
}
