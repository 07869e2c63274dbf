package common;

/**
 * One live wallpaper as the list hands it to the details page (a JSON string per page): id, name,
 * the video file link (url; videoUrl for the preview player) and the cover image (imageUrl, or
 * fallbackUrl when that is empty).
 */
public class PageItem {
    public int id;
    public String name;
    public String url;
    public String videoUrl;
    public String imageUrl;
    public String fallbackUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    /** The preview plays the video file itself when no separate preview link is given. */
    public String getVideoUrl() {
        return videoUrl == null || videoUrl.isEmpty() ? getUrl() : videoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }
}
