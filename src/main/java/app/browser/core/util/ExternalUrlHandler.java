/*
 * Decides whether a url met by the web view should go to another app, and if so starts the
 * matching activity. handleUrl checks the url against prefixes from StringTable. It rebuilds
 * rewrite-prefixed urls into a Uri, fills mail extras from MailTo, parses intent urls with
 * Intent.parseUri, and sends every other url to startIntentUrl. startIntentUrl tries
 * ActivityLauncher first, then resolves the parsed intent, and falls back to a uri built from the
 * intent's package. blockedIntentPattern is matched against the raw url on both intent paths;
 * stripPrefix and extractHost are helpers that reduce a url to a host string.
 */
package app.browser.core.util;

import app.shield.sdk.device.ActivityLauncher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;

import java.net.URI;
import java.util.regex.Pattern;

import app.search.web.AnimIds;
import strings.codec.table.StringTable;

public class ExternalUrlHandler {

    /**
     * These are read from StringTable once, when the class is initialised. A url is rewritten only
     * if it starts with both handledPrefix and rewritePrefix.
     */
    public static final String rewritePrefix = StringTable.decode("");
    public static final String handledPrefix = StringTable.decode("");
    public static final Pattern blockedIntentPattern = Pattern.compile(
      StringTable.decode(""));

    static {
        StringTable.decode("");
        StringTable.decode("");
    }

    /**
     * Trims the url and removes the first of two known prefixes it starts with.
     *
     * @param url use this url
     * @return null for a null url, else the trimmed url without its prefix.
     */
    public static String stripPrefix(final String url) {
        if (url == null) {
            return null;
        }
        String urlPrefixToBlock;
        String urlStripped = url.trim();
        // prefixLength stays 0 when neither prefix matches, so the trimmed url is returned whole.
        int prefixLength = 0;
        if (urlStripped.startsWith(StringTable.decode(""))) {
             urlPrefixToBlock = StringTable.decode("");
             prefixLength = urlPrefixToBlock.length();
        } else if (urlStripped.startsWith(StringTable.decode(""))) {
             urlPrefixToBlock = StringTable.decode("");
             prefixLength = urlPrefixToBlock.length();
        }
        try {
            return urlStripped.substring(prefixLength);
        } catch (Exception e) {
        }
        // Reached only when substring throws; the original untrimmed url is returned.
        return url;
    }

    public static String extractHost(String urlStr) {
        String host = null;

        String urlStr1 = "";
        if (urlStr == null) {
            // A null url gives an empty string, not null.
            return urlStr1;
        }

        // cut the url at the first slash after the scheme part
        int slashIndex = urlStr.indexOf('/', 8);
        urlStr = slashIndex == -1 ? urlStr : urlStr.substring(0, slashIndex);
        URI uri = null;
        try {
            uri = new URI(urlStr);
        } catch (Exception e) {
        }
        if (uri != null) {
            String hostVerified = uri.getHost();
            if (hostVerified != null) {
                // When the host starts with the table prefix, its first four characters are
                // dropped.
                if (hostVerified.startsWith(StringTable.decode(""))) host = hostVerified.substring(4);
                else host = hostVerified;
            }
        }
        // If the URI could not be parsed or has no host, the host falls back to stripPrefix of the
        // cut url.
        if (host == null) host = stripPrefix(urlStr);
        return host;
    }

    /**
     * Handles links that should be opened outside of the web view.
     *
     * @param context This context is used to startActivity
     * @param url     the url to handle
     * @return true if the url was handled
     */
    public static boolean handleUrl(Context context, String url) {
        Intent intent = null;
        if (url.startsWith(handledPrefix)) {
            if (!url.startsWith(rewritePrefix)) {
                return startIntentUrl(context, url);
            }
            // The rewrite prefix is swapped for another table prefix before the Uri is parsed.
            Uri uri = Uri.parse(StringTable.decode("") + url.substring(rewritePrefix.length()));
            intent = new Intent(StringTable.decode(""), uri);
        } else if (url.startsWith(StringTable.decode(""))) {
            // MailTo fills the recipient array, body, subject and cc extras on a new intent.
            MailTo mt = MailTo.parse(url);
            intent = new Intent(StringTable.decode(""));
            intent.putExtra(StringTable.decode(""), new String[]{mt.getTo()});
            intent.putExtra(StringTable.decode(""), mt.getBody());
            intent.putExtra(StringTable.decode(""), mt.getSubject());
            intent.putExtra(StringTable.decode(""), mt.getCc());
            intent.setType(StringTable.decode(""));
        } else if (url.startsWith(StringTable.decode(""))) {
            Intent newIntent = null;
            try {
                // A parse failure, or a url matching blockedIntentPattern, returns false without
                // starting anything.
                newIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (Exception e) {
                return false;
            }
            if (blockedIntentPattern.matcher(url).matches()) {
                return false;
            }
            if (newIntent != null) {
                // BROWSABLE is added and component and selector are cleared, so the system
                // resolves the intent only to activities that accept browsable intents rather than
                // to a target named in the url.
                newIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                newIntent.setComponent(null);
                newIntent.setSelector(null);
                try {
                    newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    newIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    context.startActivity(newIntent);
                    return true;
                } catch (Exception e) {
                    // fall back to startIntentUrl below
                }
            }
            // If starting the parsed intent throws, the url is parsed again in startIntentUrl.
            return startIntentUrl(context, url);
        } else if (url.startsWith(StringTable.decode("")) || url.startsWith(StringTable.decode(""))) {
            intent = new Intent(StringTable.decode(""), Uri.parse(url));
        } else {
            return startIntentUrl(context, url);
        }
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }

    public static boolean startIntentUrl(Context context, String url) {
        // ActivityLauncher gets the first try; if it declines or fails, the url is parsed as an
        // intent.
        if (ActivityLauncher.canLaunch(url)) {
            if (ActivityLauncher.launch(context, url, true, AnimIds.tersearch_window_fade_in, AnimIds.tersearch_window_fade_out)) {
                return true;
            }
        }
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (Exception e) {
            return false;
        }
        // check if an activity can handle the intent
        if (context.getPackageManager().resolveActivity(intent,0) == null) {
            // no activity resolves the intent; fall back to a uri built from its package
            final String packageName = intent.getPackage();
            if (packageName != null) {
                // The fallback uri is a table prefix followed by the package name.
                Intent appIntentFired = new Intent(StringTable.decode(""),
                  Uri.parse(StringTable.decode("") + packageName));
                appIntentFired.addCategory(StringTable.decode(""));
                appIntentFired.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appIntentFired.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                try {
                    context.startActivity(appIntentFired);
                } catch (ActivityNotFoundException e) {
                    return false;
                }
                return true;
            }
            // With no package, nothing is started, and the result is true unless the url starts
            // with the table prefix.
            return (url != null) && !url.startsWith(StringTable.decode(""));
        }

        intent.addCategory(StringTable.decode(""));
        // clear the component so that the intent is resolved again
        intent.setComponent(null);
        intent.setSelector(null);
        // The blocked pattern is checked only after resolving succeeds, so a blocked url with no
        // resolvable activity takes the fallback above instead.
        if (blockedIntentPattern.matcher(url).matches()) {
            return false;
        }
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            if (context instanceof Activity) {
                // Request code -1 asks for no result; startActivityIfNeeded returns false when
                // this activity itself would handle the intent.
                if (((Activity) context).startActivityIfNeeded(intent, -1)) {
                    return true;
                }
            } else {
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
        // Any exception thrown while starting also ends here with false.
        return false;
    }
}
