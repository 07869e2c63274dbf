package app.browser.core.util;

import app.search.web.BrowserLauncher;
import app.shield.sdk.device.AppChecker;
import lib.core.codec.StringCipher;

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

	public static boolean handleKnownScheme(Context context, String url) {
		String marker = StringCipher.decode("");
		String tag = StringCipher.decode("");
		String pkg = StringCipher.decode("");
		return parseAndOpen(context, url, marker, tag, pkg);
	}
	
    public static void launchIntent(Context context,
                                     String dataUrl,
                                     String title,
                                     Uri iconUri,
                                     String pkg) {
        Intent intent = new Intent(StringCipher.decode(""));
        if (iconUri != null) {
            intent.setType(StringCipher.decode(""));
            intent.putExtra(StringCipher.decode(""), iconUri);
        } else {
            intent.setType(StringCipher.decode(""));
        }
        intent.setPackage(pkg);

        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(StringCipher.decode(""), title);
        }
        if (!TextUtils.isEmpty(dataUrl)) {
            intent.putExtra(StringCipher.decode(""), dataUrl);
            if (iconUri != null) {
                intent.putExtra(StringCipher.decode(""), dataUrl);
                intent.putExtra(StringCipher.decode(""), dataUrl);
            }
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public static boolean handleSpecialLink(Context context, String url) {
		String marker = StringCipher.decode("");
		String tag = StringCipher.decode("");
		String pkg = StringCipher.decode("");
		return parseAndOpen(context, url, marker, tag, pkg);
	}
    
    @SuppressLint("LongLogTag")
    public static boolean handleIntentUrl(Context context, String url) {
        String prefix = StringCipher.decode("");

        if (!url.startsWith(prefix)) {
            return false;
        }

        if (!isLinkAllowed(context, StringCipher.decode(""))) {
            return false;
        }

        try {
            int len = 21; 
            String encoded = url.substring(len);
            String payload = URLDecoder.decode(encoded, StringCipher.decode(""));
            launchIntent(context,
                         payload,
                         "",
                         null,
                         StringCipher.decode(""));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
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
			String[] it = url.split(StringCipher.decode(""));
			if (it != null && it.length == 2) {
				String[] params = it[1].split(StringCipher.decode(""));
				String data = null;
				for (int i = 0; i < params.length; i++) {
					String p = params[i];
					if (!TextUtils.isEmpty(p)) {
						if (p.startsWith(tag)) {
							String json = p.substring(2);
							try {
								json = URLDecoder.decode(json, StringCipher.decode(""));
							} catch (Exception ignored) {
							}
							data = json;
							break;
						}
					}
				}
				if (data != null) {
					launchIntent(context, data, title, null, pkg);
					handled = true;
				}
			}
		} catch (Exception ignored) {
		}
		return handled;
	}

    public static boolean handleAnyLink(Context context, String url) {
        return parseAndOpen(context, url, StringCipher.decode(""),
                StringCipher.decode(""), StringCipher.decode(""))
                || parseAndOpen(context, url, StringCipher.decode(""),
                StringCipher.decode(""), StringCipher.decode(""))
                || parseAndOpen(context, url, StringCipher.decode(""),
                StringCipher.decode(""), StringCipher.decode(""));
    }

    public static boolean openDecodedLink(Context context, String url) {
        String scheme = StringCipher.decode("");
        if (!url.startsWith(scheme)) return false;

        String encoded = url.substring(StringCipher.decode("").length());
        try {
            String decoded = URLDecoder.decode(encoded, StringCipher.decode(""));
            BrowserLauncher.openUrl(context, decoded);
            return true;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
        
    }
    
    public static boolean handleWebViewUrl(Context context, WebView webView, String url) {
        boolean handled = false;
        if (handleAnyLink(context, url)
                || handleIntentUrl(context, url)
                || handleSpecialLink(context, url)
                || handleKnownScheme(context, url)
                || openDecodedLink(context, url)) {
            handled = true;
        }

        if (handled && webView != null) {
            webView.stopLoading();
        }
        return handled;
    }
	
	public static boolean isLinkAllowed(Context context, String pkg) {
		return AppChecker.isInstalled(context, pkg);
	}
}
