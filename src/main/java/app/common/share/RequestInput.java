/*
 * Builds and launches Android share intents for text and image files, aimed either at a specific
 * activity named by a CoupletInfo or at the system chooser. share is the entry point: it may fix
 * the component and package, then passes the same Intent to exactly one put...Extras routine and
 * starts it. The routine is chosen by the target activity, the textOnly flag and whether a Uri was
 * given. Each put routine mutates and returns the Intent it receives. File paths become URIs
 * through getShareUri or, in two routines, through an API-level switch, and paths whose files do
 * not exist are skipped without error.
 */
package app.common.share;

import kotlin.text.StringsKt;

import StringTable.common.util.SafeToast;
import app.common.util.system.BuildFlags;
import StringTable.common.storage.file.FileUriHelper;
import wallpaper.app.preview.CoupletInfo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.tortevia.wallpaperaccts.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class RequestInput {
    /**
     * Shared instance; the per-file loops call getShareUri through it.
     */
    public static final RequestInput INSTANCE = new RequestInput();

    /**
     * Fills in defaults for the arguments whose bits are set in mask: 4 nulls text, 8 nulls uri,
     * 16 nulls list and 32 forces textOnly to false. For example, mask 60 (4+8+16+32) shares with
     * only a context and CoupletInfo. Bits 1 and 2 and the marker are ignored.
     */
    public static boolean shareDefault$default(RequestInput requestInput, Context context, CoupletInfo coupletInfo, String text, Uri uri, List list, boolean textOnly, int mask, Object marker) {
        return requestInput.share(context, coupletInfo, (mask & 4) != 0 ? null : text, (mask & 8) != 0 ? null : uri, (mask & 16) != 0 ? null : list, (mask & 32) != 0 ? false : textOnly);
    }

    public final Intent putWhatsAppExtras(Context context, String shareCategory, String description, Uri buildSharetComment, List<String> list, Intent intent) {
        String appName = context.getResources().getString(com.qq.e.R.string.app_name);
        Intrinsics.checkNotNullExpressionValue(appName, "context.resources.getString(R.string.app_name)");
        intent.setAction("android.intent.action.SEND");
        String text = description;
        if (text == null) {
            text = "";
        }
        boolean isWhatsApp;
        // isWhatsApp is true only when the package name occurs within the literal "com.whatsapp",
        // for example exactly "com.whatsapp". An empty or null name counts as false.
        if (!TextUtils.isEmpty(shareCategory)) {
            Intrinsics.checkNotNull(shareCategory);
            isWhatsApp = StringsKt.contains("com.whatsapp", shareCategory, false);
        } else {
            isWhatsApp = false;
        }
        if (!isWhatsApp) {
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", Intrinsics.stringPlus(text, buildSharetComment));
        } else {
            if (list != null && list.size() == 1) {
                intent.setAction("android.intent.action.SEND");
                File file = new File(list.get(0));
                if (file.exists()) {
                    intent.putExtra("android.intent.extra.STREAM", getShareUri(context, file));
                    // The value 1 is the read-URI grant, so the receiver can open the content URI.
                    intent.addFlags(1);
                }
            }
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.SUBJECT", appName);
            intent.putExtra("android.intent.extra.TEXT", Intrinsics.stringPlus(text, buildSharetComment));
        }
        intent.putExtra("sms_body", Intrinsics.stringPlus(text, buildSharetComment));
        intent.putExtra("content", Intrinsics.stringPlus(text, buildSharetComment));
        return intent;
    }

    // Shares only the first existing image from the list.
    public final Intent putTimelineExtras(Context context, String text, List<String> list, Intent intent) {
        // Walks the list until the first path that exists, then builds one URI from it according
        // to the API level.
        File file;
        intent.setAction("android.intent.action.SEND");
        Uri shareUri = null;
        if (list != null) {
            Iterator<String> it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String path = it.next();
                file = new File(path);
                if (file.exists()) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 25) {
                        shareUri = INSTANCE.getShareUri(context, file);
                    } else if (sdkInt == 24) {
                        // API 24 goes through MediaStore instead of a file URI
                        try {
                            // insertImage copies the file into the image store and returns its URI
                            // string. A failure, including a null result that Uri.parse rejects,
                            // is swallowed, and the loop still stops with shareUri left null.
                            shareUri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), (String) null));
                        } catch (Exception e) {
                        }
                    } else {
                        shareUri = Uri.fromFile(file);
                    }
                    break;
                }
            }
        }
        // The STREAM extra is null when the list is null, has no existing file, or the API 24
        // insert failed.
        intent.putExtra("android.intent.extra.STREAM", shareUri);
        intent.addFlags(1 << 30);
        intent.setType("image/*");
        // The text rides only in this custom extra, not in TEXT.
        intent.putExtra("Kdescription", text);
        return intent;
    }

    public final Intent putDefaultExtras(Context context, String packageName, String text, List<String> list, Intent intent) {
        boolean isWhatsApp;
        String appName = context.getResources().getString(com.qq.e.R.string.app_name);
        Intrinsics.checkNotNullExpressionValue(appName, "context.resources.getString(R.string.app_name)");
        // With one path the file becomes a single STREAM. With several, every existing file
        // becomes one entry of a SEND_MULTIPLE list, which may end up empty. Only with a null or
        // empty list does the intent fall back to plain text.
        if (list != null && list.size() == 1) {
            intent.setAction("android.intent.action.SEND");
            File file = new File(list.get(0));
            if (file.exists()) {
                intent.putExtra("android.intent.extra.STREAM", getShareUri(context, file));
                intent.addFlags(1);
            }
            intent.setType("image/*");
        } else if (list != null && list.size() > 1) {
            intent.setAction("android.intent.action.SEND_MULTIPLE");
            ArrayList arrayList = new ArrayList();
            for (String path : list) {
                File imageFile = new File(path);
                if (imageFile.exists()) {
                    arrayList.add(getShareUri(context, imageFile));
                }
            }
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList);
            intent.addFlags(1);
            intent.setType("image/*");
        } else if (text != null) {
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.TEXT", text);
            intent.putExtra("content", text);
            intent.setType("text/plain");
        }
        if (!TextUtils.isEmpty(packageName)) {
            Intrinsics.checkNotNull(packageName);
            isWhatsApp = StringsKt.contains("com.whatsapp", packageName, false);
        } else {
            isWhatsApp = false;
        }
        // Text is added on top of image payloads too, so an image share can also carry a caption.
        // WhatsApp additionally gets the app name as SUBJECT and does not get the content extra
        // here.
        if (isWhatsApp) {
            if (!TextUtils.isEmpty(text)) {
                intent.putExtra("android.intent.extra.SUBJECT", appName);
                intent.putExtra("android.intent.extra.TEXT", text);
            }
        } else if (!TextUtils.isEmpty(text)) {
            intent.putExtra("android.intent.extra.TEXT", text);
            intent.putExtra("content", text);
        }
        return intent;
    }

    /**
     * The URI form depends on two build flags checked in order. FileProvider wins over the helper,
     * and a plain file URI is used when both are off.
     */
    public final Uri getShareUri(Context context, File file) {
        if (BuildFlags.useFileProvider) {
            // The authority is the app's package name plus ".fileprovider", so a package "a.b"
            // uses "a.b.fileprovider".
            Uri providerUri = FileProvider.getUriForFile(context, Intrinsics.stringPlus(context.getPackageName(), ".fileprovider"), file);
            Intrinsics.checkNotNullExpressionValue(providerUri, "{\n            FileProvid…rovider\", file)\n        }");
            return providerUri;
        }
        if (BuildFlags.useContentUri) {
            Uri helperUri = FileUriHelper.getUri(context, file);
            Intrinsics.checkNotNullExpressionValue(helperUri, "{\n            val uri = …ovider\", file);\n        }");
            return helperUri;
        }
        Uri uriFromFile = Uri.fromFile(file);
        Intrinsics.checkNotNullExpressionValue(uriFromFile, "{\n            Uri.fromFile(file)\n        }");
        return uriFromFile;
    }

    public final Intent putMultipleImages(Context context, String text, List<String> list, Intent intent) {
        intent.setAction("android.intent.action.SEND");
        ArrayList arrayList = new ArrayList();
        // Builds a URI for every existing file using the same API-level switch as the timeline
        // routine, skipping files whose API 24 insert throws.
        if (list != null) {
            for (String path : list) {
                File file = new File(path);
                if (file.exists()) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 25) {
                        arrayList.add(INSTANCE.getShareUri(context, file));
                    } else if (sdkInt == 24) {
                        try {
                            Uri uriParse = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), (String) null));
                            Intrinsics.checkNotNullExpressionValue(uriParse, "parse(MediaStore.Images.…                   null))");
                            arrayList.add(uriParse);
                        } catch (Exception e) {
                        }
                    } else {
                        arrayList.add(Uri.fromFile(file));
                    }
                }
            }
        }
        // Only the first collected URI is attached, as a single STREAM extra under the SEND action
        // set above.
        if (arrayList.size() > 0) {
            intent.putExtra("android.intent.extra.STREAM", (Parcelable) arrayList.get(0));
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // NEW_TASK is required when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("image/*");
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra("android.intent.extra.TEXT", text);
            intent.putExtra("content", text);
        }
        return intent;
    }

    /**
     * The same description goes under four keys so that receivers reading any one of them see it;
     * no stream is attached.
     */
    public final Intent putTextExtras(String description, Intent intent) {
        intent.setAction("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", description);
        intent.putExtra("sms_body", description);
        intent.putExtra("content", description);
        intent.putExtra("Kdescription", description);
        return intent;
    }

    public final boolean share(Context context, CoupletInfo coupletInfo, String text, Uri uri, List<String> list, boolean textOnly) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            Intent intent = new Intent();
            String packageName = null;
            // With a target, the component is fixed from getContent as package and getAuthor as
            // class. If either is null, the null check throws and the outer catch returns false.
            if (coupletInfo != null) {
                String targetPackage = coupletInfo.getContent();
                Intrinsics.checkNotNull(targetPackage);
                String targetClass = coupletInfo.getAuthor();
                Intrinsics.checkNotNull(targetClass);
                intent.setComponent(new ComponentName(targetPackage, targetClass));
                packageName = coupletInfo.getContent();
                intent.setAction("android.intent.action.SEND");
                intent.setPackage(packageName);
            }
            // The branches are tested in this order, so the timeline target uses the image path
            // even when textOnly is true. A non-null uri only matters when neither messaging
            // target nor textOnly matched.
            if (coupletInfo != null && Intrinsics.areEqual("com.tencent.mm", coupletInfo.getContent()) && Intrinsics.areEqual("com.tencent.mm.ui.tools.ShareToTimeLineUI", coupletInfo.getAuthor())) {
                putTimelineExtras(context, text, list, intent);
            } else if (textOnly) {
                putTextExtras(text, intent);
            } else if (coupletInfo != null && Intrinsics.areEqual("com.tencent.mm", coupletInfo.getContent()) && Intrinsics.areEqual("com.tencent.mm.ui.tools.ShareImgUI", coupletInfo.getAuthor())) {
                putMultipleImages(context, text, list, intent);
            } else if (uri != null) {
                putWhatsAppExtras(context, packageName, text, uri, list, intent);
            } else {
                putDefaultExtras(context, packageName, text, list, intent);
            }
            // An explicit target is started directly. If it cannot be started, a toast formats the
            // target's title into the not-installed message, and share still returns true.
            if (coupletInfo != null) {
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                    String string = context.getString(R.string.shared_app_not_install);
                    Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.shared_app_not_install)");
                    String message = String.format(string, Arrays.copyOf(new Object[]{coupletInfo.getTitle()}, 1));
                    Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
                    SafeToast.showShort(context, message);
                }
            } else {
                // Without a target the user picks the receiving app from a chooser titled with
                // share_title.
                context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share_title)));
            }
            return true;
        } catch (Exception e2) {
            return false;
        }
    }
}
