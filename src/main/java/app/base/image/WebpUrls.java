package app.base.image;

import java.util.ArrayList;
import java.util.Iterator;

public final class WebpUrls {
    
    public static final String toWebpUrl(String url) {
        boolean shouldAppend = false;
        
        if (url != null && url.endsWith("webp")) {
            shouldAppend = true;
        }
        if (url != null && !url.startsWith("http")) {
            shouldAppend = true;
        }
        if (isTrustedHost(url)) {
            shouldAppend = true;
        }
        if (!shouldAppend) {
            String separator = (url != null && url.contains("?")) ? "&" : "?";
            url = url + separator + "format=webp";
        } else {
            if (url == null) {
                url = "";
            }
        }
        return url;
    }
    public static final ArrayList<String> TRUSTED_HOSTS = new ArrayList<String>();
    
    static {
        TRUSTED_HOSTS.add("https://platform-lookaside.fbsbx.com/");
    }
    
    /**
     * Substring match, so an entry appearing anywhere in the URL counts.
     */
    public static final boolean isTrustedHost(String url) {
        if (url == null) {
            return false;
        } else {
            Iterator<String> iterator = TRUSTED_HOSTS.iterator();
            while (iterator.hasNext()) {
                if (url.contains(iterator.next())) {
                    return true;
                }
            }
            return false;
        }
    }
}
