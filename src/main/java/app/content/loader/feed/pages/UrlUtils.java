/*
 * String-level URL helpers built on java.net.URI, with hand-written fallbacks for when URI parsing
 * fails or finds nothing. They cover host, scheme and path extraction, prefix stripping, a suffix
 * check on the path, and resolution of a link against its page's URL. All marker strings come from
 * the string table.
 */
package app.content.loader.feed.pages;

import android.text.TextUtils;

import java.net.URI;

import strings.codec.table.StringTable;

public class UrlUtils {//实现URL解析
    public static String getHost(String strUrl){
        String r = null;

        if(strUrl == null)
            return "";

        int idx = strUrl.indexOf('/', 8);
        if(idx != -1){
            strUrl = strUrl.substring(0, idx);
        }
        URI url = null;
        try {
            url = new URI(strUrl);
        } catch (Exception e) {
        }

        if(url != null)
            r = url.getHost();
        // If URI parsing fails or finds no host, the prefix is stripped from the cut string
        // instead.
        if(r == null) {
            r = stripPrefix(strUrl);
        }
        return r;
    }

    public static final String getScheme2(String linkUrl) {
        String r = StringTable.decode("");
        if (!TextUtils.isEmpty(linkUrl)) {
            try {
                URI url = new URI(linkUrl);
                // A parsed URI without a scheme returns null here. The table default is kept only
                // for empty or unparsable input.
                r = url.getScheme();
            } catch (Exception e) {
            }
        }
        return r;
    }

    public static final String getPath(String linkUrl) {
        if (TextUtils.isEmpty(linkUrl)) {
            return "";
        }
        String r = null;
        try {
            URI uriObj = new URI(linkUrl);
            r = uriObj.getPath();
        } catch (Exception e) {
        }
        // When URI gives no path, the path is cut by hand after the table markers, and the result
        // can stay null.
        if (TextUtils.isEmpty(r)) {
            int i = linkUrl.indexOf(StringTable.decode(""));
            if (i > 0) {
                String tmp = linkUrl.substring(i + StringTable.decode("").length());
                i = tmp.indexOf(StringTable.decode(""));
                if (i > 0 && i < tmp.length() - 1) {
                    r = tmp.substring(i + 1);
                }
            }
        }
        if (!TextUtils.isEmpty(r)) {
            if (r.endsWith(StringTable.decode(""))) {
                r = r.substring(0, r.length() - 1);
            }
        }
        return r;
    }

    public static String stripPrefix(String url) {
        if (url == null) {
            return null;
        }

        int prefixLength = 0;
        url = url.trim();

        // The text is trimmed first, and at most one of the two prefixes is removed, checked in
        // order.
        if (url.startsWith(StringTable.decode(""))) {
            prefixLength = StringTable.decode("").length();
        } else if (url.startsWith(StringTable.decode(""))) {
            prefixLength = StringTable.decode("").length();
        }

        try {
            return url.substring(prefixLength);
        } catch (Exception e) {
            return url;
        }
    }

    public static boolean isTextUrl(String downloadUrl) {
        String path = getPath(downloadUrl);
        return !TextUtils.isEmpty(path) && path.toLowerCase().endsWith(StringTable.decode(""));
    }

    public static final String resolveUrl(String currentUrl, String linkUrl) {
        if(TextUtils.isEmpty(currentUrl) || TextUtils.isEmpty(linkUrl)){
            return linkUrl;
        }
        if(linkUrl.startsWith(StringTable.decode("")))
            return linkUrl;
        String schema = getScheme2(currentUrl);
        if(linkUrl.startsWith(StringTable.decode(""))){
            // Links with this prefix are rebuilt from the current URL's scheme and host.
            linkUrl = schema + StringTable.decode("") + getHost(currentUrl) + linkUrl;
        }
        else{
            // The current URL is cut at the first marker and loses one trailing character, then
            // everything up to its last separator is put before the link. With no separator past
            // position 0, the link is returned unchanged.
            int i = currentUrl.indexOf(StringTable.decode(""));
            if (i > 0) {
                currentUrl = currentUrl.substring(0, i);
            }
            if(currentUrl.endsWith(StringTable.decode("")) && currentUrl.length() > 1){
                currentUrl = currentUrl.substring(0, currentUrl.length()-1);
            }
            int n = currentUrl.lastIndexOf(StringTable.decode(""));
            if(n <= 0)
                return linkUrl;
            linkUrl = currentUrl.substring(0, n + 1) + linkUrl;
        }
        return linkUrl;
    }
}
