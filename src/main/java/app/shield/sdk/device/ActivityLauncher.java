package app.shield.sdk.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens a link written as an intent URI ("...#Intent;...;end") as a screen of this app
 * (ExternalUrlHandler tries it before handing the link to other apps).
 */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    /** True when the link is an intent URI. */
    public static boolean canLaunch(String url) {
        return url != null && url.contains("#Intent;");
    }

    /**
     * Starts the screen the intent URI names; with ownAppOnly only this app's screens. The two
     * animations are the enter/exit transition (0 for none). False when nothing could be started.
     */
    public static boolean launch(Context context, String url, boolean ownAppOnly, int enterAnim, int exitAnim) {
        if (context == null || !canLaunch(url)) {
            return false;
        }
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (Exception e) {
            return false;
        }
        intent.setSelector(null);
        if (ownAppOnly) {
            intent.setPackage(context.getPackageName());
            if (intent.getComponent() != null
                    && !context.getPackageName().equals(intent.getComponent().getPackageName())) {
                return false;
            }
        }
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            return false;
        }
        if (context instanceof Activity && (enterAnim != 0 || exitAnim != 0)) {
            ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
        }
        return true;
    }
}
