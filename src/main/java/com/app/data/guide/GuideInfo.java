/*
 * Serializable holders for a guide entry and its media, both fixed once constructed.
 */
package com.app.data.guide;

import java.io.Serializable;

/** A guide entry handed to GuideVideoActivity: its media (video URL and cover picture). */
public class GuideInfo implements Serializable {
    private final Media media;

    public GuideInfo(Media media) {
        this.media = media;
    }

    public Media getMedia() {
        return media;
    }

    public static class Media implements Serializable {
        private final String url;
        private final String coverUrl;

        public Media(String url, String coverUrl) {
            this.url = url;
            // A null cover becomes an empty string, so getCoverUrl never returns null; the URL is
            // kept as given, null included.
            this.coverUrl = coverUrl == null ? "" : coverUrl;
        }

        public String getUrl() {
            return url;
        }

        public String getCoverUrl() {
            return coverUrl;
        }
    }
}
