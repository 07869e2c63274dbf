/*
 * Turns a video link string into an ExoPlayer MediaSource through DefaultMediaSourceFactory, which
 * chooses the source type from the parsed URI.
 */
package playback;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;

/** Builds the media source of a streamed video link. */
public final class MediaSourceLoader {
    private MediaSourceLoader() {
    }

    public static MediaSource createMediaSource(Context context, String url) {
        return new DefaultMediaSourceFactory(context).createMediaSource(MediaItem.fromUri(Uri.parse(url)));
    }
}
