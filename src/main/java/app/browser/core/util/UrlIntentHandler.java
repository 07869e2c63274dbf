/*
 * Intercepts URLs loaded in a WebView and, when one matches a recognised pattern and its target
 * app is installed, hands the payload to that app through an Intent. handleWebViewUrl is the entry
 * point: it tries each matcher in a fixed order and stops the WebView once one claims the URL.
 * Most matchers delegate to parseAndOpen, which calls launchIntent; openDecodedLink passes a
 * decoded link to ViewLauncher instead.
 */
package app.browser.core.util;

import app.search.web.BrowserLauncher.ViewLauncher;
import app.shield.sdk.device.AppChecker;
import strings.codec.table.StringTable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Handles special links loaded in a WebView by handing them to other apps.
 */
public class UrlIntentHandler {

	/**
	 * Same flow as handleSpecialLink, differing only in the marker, tag and package strings passed
	 * to parseAndOpen.
	 */
	public static boolean handleKnownScheme(Context context, String url) {
		String marker = StringTable.decode("");
		String tag = StringTable.decode("");
		String pkg = StringTable.decode("");
		return parseAndOpen(context, url, marker, tag, pkg);
	}
	
    /**
     * Builds an Intent restricted to package pkg and starts it in a new task. When iconUri is
     * given, the MIME type differs, the icon is attached and dataUrl is copied into two more
     * extras. Start failures are swallowed, so callers cannot tell whether anything opened.
     */
    public static void launchIntent(Context context,
                                     String dataUrl,
                                     String title,
                                     Uri iconUri,
                                     String pkg) {
        Intent intent = new Intent(StringTable.decode(""));
        if (iconUri != null) {
            intent.setType(StringTable.decode(""));
            intent.putExtra(StringTable.decode(""), iconUri);
        } else {
            intent.setType(StringTable.decode(""));
        }
        intent.setPackage(pkg);

        // A null or empty title adds no extra.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(StringTable.decode(""), title);
        }
        if (!TextUtils.isEmpty(dataUrl)) {
            intent.putExtra(StringTable.decode(""), dataUrl);
            if (iconUri != null) {
                intent.putExtra(StringTable.decode(""), dataUrl);
                intent.putExtra(StringTable.decode(""), dataUrl);
            }
        }

        // Needed because context may be an application context rather than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public static boolean handleSpecialLink(Context context, String url) {
		String marker = StringTable.decode("");
		String tag = StringTable.decode("");
		String pkg = StringTable.decode("");
		return parseAndOpen(context, url, marker, tag, pkg);
	}
    
    /**
     * Accepts only URLs with the decoded prefix whose target package is installed. It then treats
     * everything after the first 21 characters as a URL-encoded payload, and a decoding error
     * returns false.
     */
    @SuppressLint("LongLogTag")
    public static boolean handleIntentUrl(Context context, String url) {
        String prefix = StringTable.decode("");

        if (!url.startsWith(prefix)) {
            return false;
        }

        if (!isLinkAllowed(context, StringTable.decode(""))) {
            return false;
        }

        try {
            int len = 21; 
            String encoded = url.substring(len);
            String payload = URLDecoder.decode(encoded, StringTable.decode(""));
            launchIntent(context,
                         payload,
                         "",
                         null,
                         StringTable.decode(""));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Returns true only when all of these hold: pkg is installed, url contains marker, splitting
     * url yields exactly two parts, and some non-empty parameter starts with tag. The first such
     * parameter wins. For example, a split into three parts returns false without launching. Any
     * exception along the way also yields false.
     */
    @SuppressLint("LongLogTag")
    public static boolean parseAndOpen(Context context, String url, String marker, String tag, String pkg) {

		if (!isLinkAllowed(context, pkg)) {
			return false;
		}

		boolean handled = false;
		String title = "";
		try {
			if (!url.contains(marker)) {
				return false;
			}
			String[] it = url.split(StringTable.decode(""));
			if (it != null && it.length == 2) {
				String[] params = it[1].split(StringTable.decode(""));
				String data = null;
				for (int i = 0; i < params.length; i++) {
					String p = params[i];
					if (!TextUtils.isEmpty(p)) {
						if (p.startsWith(tag)) {
							// Drops the first two characters of the parameter; if URL-decoding
							// fails, the undecoded text is used.
							String json = p.substring(2);
							try {
								json = URLDecoder.decode(json, StringTable.decode(""));
							} catch (Exception ignored) {
							}
							data = json;
							break;
						}
					}
				}
				if (data != null) {
					// handled becomes true even if startActivity fails, since launchIntent
					// swallows that error.
					launchIntent(context, data, title, null, pkg);
					handled = true;
				}
			}
		} catch (Exception ignored) {
		}
		return handled;
	}

    /**
     * Tries three marker/tag/package combinations in turn; the || short-circuit stops at the first
     * one that opens something.
     */
    public static boolean handleAnyLink(Context context, String url) {
        return parseAndOpen(context, url, StringTable.decode(""),
                StringTable.decode(""), StringTable.decode(""))
                || parseAndOpen(context, url, StringTable.decode(""),
                StringTable.decode(""), StringTable.decode(""))
                || parseAndOpen(context, url, StringTable.decode(""),
                StringTable.decode(""), StringTable.decode(""));
    }

    public static boolean openDecodedLink(Context context, String url) {
        String scheme = StringTable.decode("");
        if (!url.startsWith(scheme)) return false;

        String encoded = url.substring(StringTable.decode("").length());
        try {
            String decoded = URLDecoder.decode(encoded, StringTable.decode(""));
            ViewLauncher.launch(context, decoded);
            return true;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
        
    }
    
    public static boolean handleWebViewUrl(Context context, WebView webView, String url) {
        boolean handled = false;
        // Order matters: the first matcher returning true wins, so later matchers never see a URL
        // an earlier one claimed.
        if (handleAnyLink(context, url)
                || handleIntentUrl(context, url)
                || handleSpecialLink(context, url)
                || handleKnownScheme(context, url)
                || openDecodedLink(context, url)) {
            handled = true;
        }

        // Loading is halted only for claimed URLs, and a null webView is tolerated.
        if (handled && webView != null) {
            webView.stopLoading();
        }
        return handled;
    }
	
	/**
	 * A link counts as allowed only when AppChecker reports pkg as installed.
	 */
	public static boolean isLinkAllowed(Context context, String pkg) {
		return AppChecker.isInstalled(context, pkg);
	}
}
