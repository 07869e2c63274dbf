/*
 * Loads image URLs into views with Glide and clears a view's load, doing nothing when a needed
 * argument is null or the URL is empty.
 */
package app.sdk.core.content.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads ad pictures into image views with Glide. */
public final class GlideImageLoader {
    private GlideImageLoader() {
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(url).into(imageView);
    }

    public static void clear(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // Cancels any pending load for the view and frees what Glide holds for it.
        Glide.with(context).clear(view);
    }
}
