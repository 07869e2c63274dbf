/*
 * Serves a WebView file-chooser request by building intents, launching them for a result, and
 * delivering the chosen Uri back to the page's callback. openFileChooser stores the Uri[]
 * callback, buildIntents picks intents from the first accepted type, and startIntent launches with
 * request code 4375; the host activity must route that result to onMultiActivityResult or
 * onActivityResult. One intent writes to a temp file under the app files directory, exposed
 * through FileProvider, and its Uri is kept in cameraUri so a result without data can still be
 * answered. Each callback is cleared after it receives a value.
 */
package app.search.web.BrowserLauncher;

import app.search.web.CommonStrings;
import app.browser.core.util.WindowUiHelper;

import strings.codec.table.StringTable;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * 处理WebView的文件选择请求及其结果
 */
public class FileChooserHandler
{
    /**
     * Only gates logging of the exception caught in openFileChooser.
     */
    public static boolean debugEnabled = false;

    // Callback receiving a single Uri
    public ValueCallback<Uri> uriCallback;
    // Callback receiving an Uri array
    public ValueCallback<Uri[]> multiUriCallback;

    /**
     * Nulled by detach; createTempUri returns null while it is null, and onActivityResult checks
     * it before broadcasting.
     */
    public Activity activity;
    /**
     * Read only by onActivityResult as the fallback file for an OK result with no Intent; this
     * class never assigns it, so callers must set it before the result arrives.
     */
    public String pendingFilePath;
    /**
     * Last Uri passed to createUriIntent; parseResultUris returns it when an OK result carries no
     * data Uri.
     */
    public Uri cameraUri;
    /**
     * When true, the next RESULT_CANCELED in onActivityResult returns without calling uriCallback;
     * every other path resets it to false.
     */
    public boolean skipResult;

    public FileChooserHandler(Activity activity)
    {
        this.activity = activity;
    }

    /**
     * Prefix, package name and suffix; the same value labels the ClipData and is the FileProvider
     * authority, so it must match the provider's declared authority.
     */
    public static String buildAuthority(Context context)
    {
        return StringTable.decode("") + context.getPackageName()
                + StringTable.decode("");
    }

    public final Intent createContentIntent()
    {
        return new Intent(StringTable.decode(""));
    }

    /**
     * 创建写入指定Uri的intent，并授予该Uri的读写权限
     */
    @SuppressLint("NewApi")
    public final Intent createUriIntent(Uri uri)
    {
        // A null Uri, such as createTempUri returns after detach, throws here; openFileChooser
        // catches it and answers the callback with null.
        if (uri == null) {
            throw new IllegalArgumentException();
        }
        cameraUri = uri;
        Intent intent = new Intent(StringTable.decode(""));
        // Grant flags cover only the intent's data and ClipData Uris, which is why the same Uri is
        // also attached as ClipData below.
        intent.setFlags(
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(StringTable.decode(""), cameraUri);
        ClipData clipData = ClipData.newUri(
                activity.getContentResolver(),
                buildAuthority(activity),
                cameraUri);
        intent.setClipData(clipData);
        return intent;
    }

    public final Intent createCaptureIntent()
    {
        return new Intent(StringTable.decode(""));
    }

    public final void startIntent(Intent intent)
    {
        try {
            // 4375 is the request code the host activity must match when forwarding results.
            activity.startActivityForResult(intent, 4375);
        } catch (ActivityNotFoundException e) {
            // When no activity can handle the intent, a toast is shown and the Uri[] callback is
            // answered with null.
            WindowUiHelper.showToast(activity, activity.getText(CommonStrings.uploads_disabled_toast));
            onMultiActivityResult(Activity.RESULT_CANCELED, null);
        }
    }

    public void onActivityResult(int resultCode, Intent data)
    {
        if (resultCode == Activity.RESULT_CANCELED && skipResult) {
            skipResult = false;
            return;
        }
        Uri resultUri = null;
        if (data != null && resultCode == Activity.RESULT_OK) {
            resultUri = data.getData();
        }
        // Fallback only when an OK result has no Intent at all and pendingFilePath names an
        // existing file; the file Uri is then broadcast before delivery.
        if (resultUri == null && data == null && resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(pendingFilePath)) {
            File file = new File(pendingFilePath);
            if (file.exists()) {
                resultUri = Uri.fromFile(file);
                if (activity != null && !activity.isFinishing()) {
                    activity.sendBroadcast(new Intent(StringTable.decode(""), resultUri));
                }
            }
        }
        if (uriCallback != null) {
            uriCallback.onReceiveValue(resultUri);
            uriCallback = null;
        }
        skipResult = false;
    }

    /**
     * Also the failure path: callers pass RESULT_CANCELED with null data so the callback receives
     * null.
     */
    public void onMultiActivityResult(int resultCode, Intent data)
    {
        Uri[] results = parseResultUris(resultCode, data);
        if (multiUriCallback != null) {
            multiUriCallback.onReceiveValue(results);
            multiUriCallback = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final Intent[] buildIntents(WebChromeClient.FileChooserParams params)
    {
        // A fixed default applies when the page gives no accept types; only the first accept type
        // is considered.
        String acceptType = StringTable.decode("");
        String[] types = params.getAcceptTypes(); // Indicates acceptable MIME types
        if (types != null && types.length > 0) {
            acceptType = types[0];
        }
        // Three fixed types each map to a single intent; any other type gets all three, with a new
        // temp file created for the Uri-writing intent.
        if (acceptType.equals(StringTable.decode("")))
        {
            Uri tempUri = createTempUri(StringTable.decode(""));
            return new Intent[] {createUriIntent(tempUri)};
        } else if (acceptType.equals(StringTable.decode("")))
        {
            return new Intent[] {createCaptureIntent()};
        } else if (acceptType.equals(StringTable.decode("")))
        {
            return new Intent[] {createContentIntent()};
        } else {
            Uri tempUri = createTempUri(StringTable.decode(""));
            return new Intent[] {
                    createUriIntent(tempUri),
                    createCaptureIntent(),
                    createContentIntent()};
        }
    }

    public final Uri[] parseResultUris(int resultCode, Intent data)
    {
        // Cancel yields null. On OK the data Uri wins, then cameraUri; any other result code gives
        // null because neither lookup runs.
        if (resultCode == Activity.RESULT_CANCELED) {
            return null;
        }
        Uri returnedUri = null;
        if (data != null && resultCode == Activity.RESULT_OK) {
            returnedUri = data.getData();
        }
        if (returnedUri == null && resultCode ==Activity.RESULT_OK) {
            if (cameraUri != null) {
                returnedUri = cameraUri;
            }
        }
        if (returnedUri != null) {
            return new Uri[] {returnedUri};
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void openFileChooser(
            ValueCallback<Uri[]> uploadFile, WebChromeClient.FileChooserParams params)
    {
        multiUriCallback = uploadFile;
        Intent chooserIntent = null;
        try {
            Intent[] intents = buildIntents(params);
            assert (intents != null && intents.length > 0);
            // With capture enabled and a single intent, that intent is launched directly;
            // otherwise the intents go into a wrapper intent as extras, alongside the one from
            // params.createIntent().
            if (params.isCaptureEnabled() && intents.length == 1) {
                chooserIntent = intents[0];
            } else {
                chooserIntent = new Intent(StringTable.decode(""));
                chooserIntent.putExtra(StringTable.decode(""), intents);
                Intent contentIntent = params.createIntent();
                chooserIntent.putExtra(StringTable.decode(""), contentIntent);
            }
            startIntent(chooserIntent);
        } catch (Exception ex) {
            if (debugEnabled) {
                Log.e(StringTable.decode(""), "", ex);
            }
            onMultiActivityResult(Activity.RESULT_CANCELED, null);
        }
    }

    public final Uri createTempUri(String suffix)
    {
        if (this.activity == null)
            return null;
        try {
            File folder = new File(this.activity.getFilesDir(), StringTable.decode(""));
            // mkdir, not mkdirs, suffices because getFilesDir's directory already exists.
            if (!folder.exists() && !folder.mkdir()) {
                throw new RuntimeException(StringTable.decode(""));
            }
            // createTempFile adds random characters after this millisecond prefix, so files
            // created in the same millisecond still differ.
            String preFix = String.valueOf(System.currentTimeMillis());
            File tempFile = File.createTempFile(preFix, suffix, folder);
            // getUriForFile throws if the folder is not covered by the provider's configured
            // paths; only IOException is wrapped here.
            return FileProvider.getUriForFile(this.activity, buildAuthority(this.activity), tempFile);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * After this, createTempUri returns null and onActivityResult skips its broadcast.
     */
    public void detach()
    {
        this.activity = null;
    }
}
