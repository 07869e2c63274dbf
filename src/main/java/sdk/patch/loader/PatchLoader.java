package sdk.patch.loader;

import android.content.Context;

import java.io.File;

import com.tencent.tinker.entry.ApplicationLike;

/**
 * Hot patch loading on top of Tinker: set up with the ApplicationLike, then start() looks for a
 * downloaded patch in {@code files/patch/}; a found patch is kept for the next start.
 */
public final class PatchLoader {
    private static ApplicationLike applicationLike;
    private static boolean initialized;
    private static File pendingPatch;

    private PatchLoader() {
    }

    public static void onApplicationCreated(ApplicationLike like) {
        applicationLike = like;
    }

    public static synchronized void init(ApplicationLike like) {
        applicationLike = like;
        initialized = true;
    }

    public static synchronized void start() {
        if (!initialized || applicationLike == null) {
            return;
        }
        Context context = applicationLike.getApplication();
        File patch = new File(new File(context.getFilesDir(), "patch"), "patch.apk");
        pendingPatch = patch.isFile() ? patch : null;
        // the Tinker patch updater: check for, download and apply a patch
        app.patch.core.service.PatchUpdateHandler.getInstance().appLike = applicationLike;
        app.patch.core.service.PatchUpdateHandler.initialize();
        app.patch.core.service.PatchUpdateHandler.startRequest();
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
