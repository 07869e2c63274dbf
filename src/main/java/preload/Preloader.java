/*
 * Starts Glide preloads of cover images into its caches in priority order and remembers each
 * target so cancelAll can clear them. Both methods are synchronized on the class, so PENDING is
 * only touched under that lock.
 */
package preload;

import com.ai.app.CameraApp;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Fetches the cover images of the next pages into Glide's cache; cancelAll drops what is pending. */
public final class Preloader {
    private static final List<Target<?>> PENDING = new ArrayList<>();

    private Preloader() {
    }

    public static synchronized void preload(List<PreloadItem> items) {
        List<PreloadItem> sorted = new ArrayList<>(items);
        // Ascending order puts priority -1, the page shown now, before 0, 1 and so on; the sort is
        // stable, so equal priorities keep their input order.
        sorted.sort(Comparator.comparingInt(item -> item.priority));
        for (PreloadItem item : sorted) {
            if (item.url == null || item.url.isEmpty()) {
                // Null or empty links are skipped.
                continue;
            }
            // onlyCache items are served only from Glide's caches and are not fetched from the
            // network.
            PENDING.add(Glide.with(CameraApp.Companion.getContext()).load(item.url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).onlyRetrieveFromCache(item.onlyCache).preload());
        }
    }

    public static synchronized void cancelAll() {
        for (Target<?> target : PENDING) {
            Glide.with(CameraApp.Companion.getContext()).clear(target);
        }
        // Targets stay listed until cancelAll, finished ones included.
        PENDING.clear();
    }
}
