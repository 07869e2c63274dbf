/*
 * Activity that pages through live wallpapers, received as a list of JSON strings plus a start
 * index, and lets the user set the selected one as the wallpaper or as a live wallpaper. onCreate
 * inflates the binding and readIntent stores the extras; initView then wires three buttons and
 * installs a LiveWallpaperDetailsFragment with the same extras. getSelectedItem parses the JSON at
 * the fragment's current page. Both action buttons share throttle, video-ready and VIP checks: set
 * downloads a per-item file and applies it, while clear wipes the current wallpaper and opens the
 * live wallpaper settings once the file is present.
 */
package com.ai.aigc_avatars.ui;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

import com.ai.report.EventReporter;

import com.ai.app.CameraApp;

import StringTable.common.util.Throttle;

import common.PageItem;
import strings.StringDecoder;

import databinding.ActivityBinding;

import com.ai.widget.TipDialog;

import download.EventBus;

import app.core.account.UserManager;

import com.google.gson.Gson;
import utils.ThreadUtils;

import wallpaper.WallpaperUtils;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwnerKt;

import com.ai.aigc_avatars.wallpaper.cf_flutter_plugin.page.LiveWallpaperSettingDelegateActivity;
import com.tortevia.wallpaperaccts.R;
import StringTable.common.util.SafeToast;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;

public final class LiveWallpaperDetailsPage extends AppCompatActivity {
    /**
     * Key under which the item id is posted when its file is already on disk, before the live
     * wallpaper settings are opened.
     */
    public static final String wallpaperIdKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PATHS_EXTRA = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String INDEX_EXTRA = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final Companion Companion = new Companion(null);
    /**
     * One JSON string per page. It is null when the intent carried no list, and getSelectedItem
     * then returns null.
     */
    public ArrayList<String> items;
    public LiveWallpaperDetailsFragment detailsFragment;
    public ActivityBinding binding;
    /**
     * Start page from the intent, 0 when absent; it is only forwarded to the fragment.
     */
    public int index;
    public final String TAG = LiveWallpaperDetailsPage.class.getSimpleName();

    /**
     * Set-button handler. The gates run in order: the 3000 ms Throttle check, the fragment's video
     * being ready, VIP status (otherwise a tip dialog), and the permission. Only then is the
     * selected item reported and passed to downloadAndApply. If the permission is missing, request
     * code 101 is issued, and onRequestPermissionsResult continues the flow.
     */
    public static final void onSetClick(LiveWallpaperDetailsPage page, View view) {
        if (!Throttle.checkInterval(3000L)) {
            return;
        }
        LiveWallpaperDetailsFragment fragment = page.detailsFragment;
        // A null fragment skips this check rather than blocking the click.
        if (fragment != null && !fragment.isVideoReady()) {
            SafeToast.showOnUiThread(page, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (!UserManager.INSTANCE.isVip()) {
            TipDialog.show(page, StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // Any result other than 0 (PERMISSION_GRANTED) counts as not granted.
        if (ContextCompat.checkSelfPermission(page,
                StringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {
            ActivityCompat.requestPermissions(page,
                    new String[]{}, 101);
        } else {
            PageItem item = page.getSelectedItem();
            // No item (an empty list or no fragment) makes the click do nothing.
            if (item != null) {
                String id = String.valueOf(item.getId());
                String name = item.getName();
                EventReporter.INSTANCE.report(StringDecoder.decode(new byte[]{},
                        new byte[]{}), name, id);
                page.downloadAndApply(item);
            }
        }
    }

    /**
     * Sets the file through WallpaperUtils with the application context and picks the success or
     * failure toast from its boolean result.
     */
    public static final void applyWallpaper(LiveWallpaperDetailsPage page, File file) {
        if (WallpaperUtils.setWallpaper(page.getApplicationContext(), file.getPath())) {
            SafeToast.showOnUiThread(page, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        } else {
            SafeToast.showOnUiThread(page, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Clear-button handler with the same throttle, readiness and VIP gates as onSetClick, but
     * without the permission step. WallpaperManager.clear() declares IOException, and the catch
     * rethrows it, like any other throwable, unchanged through sneakyThrow.
     */
    public static final void onClearClick(LiveWallpaperDetailsPage page, View view) {
        try {
            if (!Throttle.checkInterval(3000L)) {
                return;
            }
            LiveWallpaperDetailsFragment fragment = page.detailsFragment;
            if (fragment != null && !fragment.isVideoReady()) {
                SafeToast.showOnUiThread(page, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            if (!UserManager.INSTANCE.isVip()) {
                TipDialog.show(page, StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            EventReporter.INSTANCE.report(StringDecoder.decode(new byte[]{},
                    new byte[]{}), null, null);
            // The current wallpaper is cleared before the live one is prepared, even if the
            // selected item turns out to be null.
            WallpaperManager.getInstance(page).clear();
            PageItem item = page.getSelectedItem();
            if (item != null) {
                page.downloadAndSetLiveWallpaper(item);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Starts the settings delegate from the application context with an empty string, so it needs
     * no page reference and can run from the delayed callback.
     */
    public static final void openLiveWallpaperSetting() {
        LiveWallpaperSettingDelegateActivity.launcher.startActivity(CameraApp.Companion.getContext(), "");
    }

    /**
     * Returns the text after the last '/'. Example: "a/b/c.mp4" gives "c.mp4". A URL with no
     * slash, or one ending in '/', such as "a/b/", gives "".
     */
    public final String getFileName(String url) {
        int slashIndex = url.lastIndexOf('/');
        if (slashIndex != -1 && slashIndex < url.length() - 1) {
            slashIndex++;
            String name = url.substring(slashIndex);
            Intrinsics.checkNotNullExpressionValue(name,
                    StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            return name;
        }
        return "";
    }

    /**
     * Requires binding from onCreate and items and index from readIntent. It wires the back, set
     * and clear buttons, then stores a new fragment in detailsFragment so the handlers and
     * getSelectedItem can reach it. It passes index and items as arguments and replaces the
     * container with the fragment, tagged with the fragment class's simple name.
     */
    public final void initView() {
        ActivityBinding backBinding = binding;
        ActivityBinding clearBinding = null;
        if (backBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            backBinding = null;
        }
        LiveWallpaperDetailsPage page = this;
        backBinding.backButton.setOnClickListener(view -> onBackClick(page, view));
        ActivityBinding setBinding = binding;
        if (setBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            setBinding = null;
        }
        setBinding.setButton.setOnClickListener(view -> onSetClick(page, view));
        ActivityBinding currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        } else {
            clearBinding = currentBinding;
        }
        clearBinding.clearButton.setOnClickListener(view -> onClearClick(page, view));
        LiveWallpaperDetailsFragment fragment = new LiveWallpaperDetailsFragment();
        detailsFragment = fragment;
        Intrinsics.checkNotNull(fragment);
        Bundle bundle = new Bundle();
        bundle.putInt(INDEX_EXTRA, index);
        bundle.putStringArrayList(PATHS_EXTRA, items);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        LiveWallpaperDetailsFragment currentFragment = detailsFragment;
        Intrinsics.checkNotNull(currentFragment);
        transaction.replace(R.id.live_wallpaper_details_fragment, currentFragment,
                Reflection.getOrCreateKotlinClass(LiveWallpaperDetailsFragment.class).getSimpleName()).commit();
    }

    /**
     * Apply-now path. An empty URL, or a file name that isSupportedFile rejects, stops with a
     * toast. An existing local file is applied at once. Otherwise a toast is shown and a
     * DownloadCoroutine is launched in GlobalScope on the IO dispatcher; that scope is not
     * cancelled with this activity, and its listener applies the file after a successful download.
     */
    public final void downloadAndApply(PageItem item) {
        if (item.getUrl().length() == 0) {
            SafeToast.showOnUiThread(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (!isSupportedFile(getFileName(item.getUrl()))) {
            SafeToast.showOnUiThread(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        File file = getLocalFile(item);
        if (file.exists()) {
            applyWallpaper(this, file);
            return;
        }
        SafeToast.showOnUiThread(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new LiveWallpaperDetailsPage$DownloadCoroutine(item, file, this, null));
    }

    /**
     * Builds the path as the app's external Download directory, a subdirectory, then the id plus a
     * suffix, creating the directories if needed. The name depends only on the id, so an item's
     * file is reused across calls, and the callers treat its existence as a cached download.
     */
    public final File getLocalFile(PageItem item) {
        String fileName = item.getId()
                + StringDecoder.decode(new byte[]{}, new byte[]{});
        File dir = new File(CameraApp.Companion.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir.getAbsolutePath() + File.separator + fileName);
    }

    /**
     * With no intent, items stays null and index stays 0; a missing list extra also leaves items
     * null.
     */
    public final void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            items = intent.getStringArrayListExtra(PATHS_EXTRA);
            index = intent.getIntExtra(INDEX_EXTRA, 0);
        }
    }

    /**
     * Live-wallpaper path used by the clear button, with the same URL and file-name checks as
     * downloadAndApply. If the file exists, the id is posted under wallpaperIdKey and the settings
     * open after a delay. Otherwise a DelayedDownloadCoroutine posts the id itself, downloads on
     * IO and opens the settings when its listener reports success.
     */
    public final void downloadAndSetLiveWallpaper(PageItem item) {
        if (item.getUrl().length() == 0) {
            SafeToast.showOnUiThread(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (!isSupportedFile(getFileName(item.getUrl()))) {
            SafeToast.showOnUiThread(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        int id = item.getId();
        File file = getLocalFile(item);
        if (file.exists()) {
            EventBus.post(wallpaperIdKey, id);
            openSettingDelayed();
            return;
        }
        SafeToast.showOnUiThread(this, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // Unlike downloadAndApply, this launch belongs to the activity's lifecycleScope, so the
        // coroutine is cancelled when the activity is destroyed, and its first step runs on that
        // scope's main dispatcher.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new LiveWallpaperDetailsPage$DelayedDownloadCoroutine(id, item, file, this, null));
    }

    /**
     * Returns null when items is null or empty or the fragment has not been created; otherwise
     * Gson parses the JSON string at the fragment's current page into a PageItem. That page must
     * be a valid index into items.
     */
    public final PageItem getSelectedItem() {
        Collection<String> collection = items;
        if (collection == null || collection.isEmpty()) {
            return null;
        }
        if (detailsFragment == null) {
            return null;
        }
        ArrayList<String> list = items;
        Intrinsics.checkNotNull(list);
        LiveWallpaperDetailsFragment fragment = detailsFragment;
        Intrinsics.checkNotNull(fragment);
        return new Gson().fromJson(list.get(fragment.getSelectedPage()), PageItem.class);
    }

    // Matches the lower-cased file name against the list of accepted entries.
    public final boolean isSupportedFile(String fileName) {
        // Eight accepted suffixes. The name is lower-cased with Locale.ROOT and matched with
        // case-sensitive endsWith, so the check ignores the name's case only for entries that are
        // themselves lower-case.
        String[] entries = new String[8];
        String first = StringDecoder.decode(new byte[]{},
                new byte[]{});
        boolean supported = false;
        entries[0] = first;
        entries[1] = StringDecoder.decode(new byte[]{}, new byte[]{});
        entries[2] = StringDecoder.decode(new byte[]{}, new byte[]{});
        entries[3] = StringDecoder.decode(new byte[]{}, new byte[]{});
        entries[4] = StringDecoder.decode(new byte[]{}, new byte[]{});
        entries[5] = StringDecoder.decode(new byte[]{}, new byte[]{});
        entries[6] = StringDecoder.decode(new byte[]{}, new byte[]{});
        entries[7] = StringDecoder.decode(new byte[]{}, new byte[]{});
        List list = CollectionsKt.listOf(entries);
        String lowerName = fileName.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerName,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The loop returns false once every entry has failed; the first entry that the name ends
        // with stops the loop and makes the result true.
        if (!(list instanceof Collection) || !list.isEmpty()) {
            Iterator iterator = list.iterator();
            do {
                if (!iterator.hasNext()) {
                    return supported;
                }
            } while (!StringsKt.endsWith(lowerName, (String) iterator.next(), false));
            supported = true;
        }
        return supported;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Order matters: binding must be set before initView dereferences it, and readIntent must
        // run before initView so the fragment receives the intent's items and index.
        super.onCreate(bundle);
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        ActivityBinding inflated = ActivityBinding.inflate(getLayoutInflater());
        binding = inflated;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            inflated = null;
        }
        setContentView(inflated.getRoot());
        readIntent();
        initView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 101, issued by onSetClick, is handled. When it is granted, the selected
        // item goes straight to downloadAndApply; the throttle, readiness and VIP gates are not
        // rechecked, since they passed before the request. When it is denied and no rationale
        // would be shown, a toast appears and an activity is started whose data URI is built from
        // this app's package name.
        if (requestCode == 101) {
            // An empty grantResults array, as when the request is interrupted, counts as denied.
            if (grantResults.length != 0 && grantResults[0] == 0) {
                PageItem item = getSelectedItem();
                if (item != null) {
                    downloadAndApply(item);
                }
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                SafeToast.showOnUiThread(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intent intent = new Intent(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{},
                        new byte[]{}), getPackageName(), null));
                startActivity(intent);
            }
        }
    }

    /**
     * Static bridge used by the apply-now Listener's success callback to apply the downloaded
     * file.
     */
    public static final void onDownloadedApply(LiveWallpaperDetailsPage page, File file) {
        applyWallpaper(page, file);
    }

    public static final void onBackClick(LiveWallpaperDetailsPage page, View view) {
        page.finish();
    }

    /**
     * Static bridge used by the live-wallpaper Listener's success callback.
     */
    public static final void onLiveWallpaperReady(LiveWallpaperDetailsPage page) {
        page.openSettingDelayed();
    }

    /**
     * Waits 1000 ms through ThreadUtils before opening the live wallpaper settings; the callback
     * uses the application context rather than this activity.
     */
    public final void openSettingDelayed() {
        ThreadUtils.postDelayed(() -> openLiveWallpaperSetting(), 1000L);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Rethrows any throwable without having to declare checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        /**
         * Opens the page with the JSON item list and start index as extras. These keys must equal
         * PATHS_EXTRA and INDEX_EXTRA, which readIntent uses to read them.
         */
        public final void start(Context context, ArrayList<String> items, int index) {
            Intent intent = new Intent(context, LiveWallpaperDetailsPage.class);
            intent.putStringArrayListExtra(StringDecoder.decode(new byte[]{},
                    new byte[]{}), items);
            intent.putExtra(StringDecoder.decode(new byte[]{},
                    new byte[]{}), index);
            context.startActivity(intent);
        }

        public Companion() {}

        /**
         * Marker constructor used by the static Companion field initialiser.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
