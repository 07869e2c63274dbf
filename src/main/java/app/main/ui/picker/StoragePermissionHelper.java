/*
 * Configures and launches a multi-select gallery picker and supplies the permission logic that the
 * picker's intercept hook calls. openPicker builds the picker with the shared ImageLoader, a style
 * from buildPickerConfig, uCrop cropping through CropStarter and a PermissionCallback. The picker
 * then calls back into checkPermission and dispatchPermissionRequest through the static wrappers,
 * and CropStarter reads its crop settings from buildCropOptions. The single INSTANCE, created in
 * the static initialiser, is the receiver that CropStarter and PermissionCallback pass to those
 * wrappers. The permission branches compare the first requested permission against strings from
 * StringTable.
 */
package app.main.ui.picker;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCrop.Options;
import strings.codec.table.StringTable;
import app.main.permission.storage.util.PermissionUtils;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.interfaces.OnRequestPermissionListener;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import sdk.base.app.AppContext;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.tortevia.wallpaperaccts.R;

import java.util.ArrayList;
import java.util.Objects;

public final class StoragePermissionHelper {

    public static final StoragePermissionHelper INSTANCE;

    static {
        // Calling StringTable here initialises that class before INSTANCE is created; the returned
        // value is not kept.
        StringTable.getString("");
        INSTANCE = new StoragePermissionHelper();
    }

    // PictureSelector v3 (io.github.lucksiege): the builder is its PictureSelectionModel.
    public final void openPicker(Activity activity, String permission, final OnResultCallbackListener<LocalMedia> callback) {
        PictureSelectorStyle options = buildPickerConfig(activity);
        PictureSelectionModel builder = PictureSelector.create(activity)
                .openGallery(1);
        builder.setImageEngine(ImageLoader.getInstance());
        builder.setMaxSelectNum(3);
        builder.setSelectorUIStyle(options);
        builder.setImageSpanCount(1);
        builder.isDisplayCamera(true);
        builder.setSelectionMode(SelectModeConfig.MULTIPLE);
        builder.setCropEngine(new CropStarter());
        // The permission string is stored in the callback and reaches dispatchPermissionRequest
        // when the picker asks for access.
        builder.setPermissionsInterceptListener(new PermissionCallback(permission));
        builder.setPermissionDeniedListener(StoragePermissionHelper::onPermissionResult);
        builder.forResult(callback);
    }

    /**
     * Fills three sub-styles (title bar, bottom bar and main selection style) with colours from
     * app resources, resolved through the given context. All three are then attached to one
     * PictureSelectorStyle.
     */
    public final PictureSelectorStyle buildPickerConfig(Context context) {
        PictureSelectorStyle options = new PictureSelectorStyle();

        PictureWindowAnimationStyle animation = new PictureWindowAnimationStyle();
        animation.setActivityEnterAnimation(R.anim.b4);
        animation.setActivityExitAnimation(R.anim.au);
        options.setWindowAnimationStyle(animation);

        TitleBarStyle dialogStyle = new TitleBarStyle();
        dialogStyle.setTitleBackgroundColor(ContextCompat.getColor(context, R.color.je));
        dialogStyle.setHideCancelButton(false);
        dialogStyle.setTitleLeftBackResource(R.drawable.nr);
        dialogStyle.setTitleCancelBackgroundResource(R.drawable.r8);
        dialogStyle.setTitleTextColor(ContextCompat.getColor(context, R.color.iu));
        dialogStyle.setTitleCancelTextColor(ContextCompat.getColor(context, R.color.ih));
        dialogStyle.setAlbumTitleRelativeLeft(true);

        BottomNavBarStyle headerStyle = new BottomNavBarStyle();
        // The bottom bar colour is parsed from a table string; if parsing fails, it falls back to
        // the same colour resource used by the title bar, status bar and navigation bar.
        headerStyle.setBottomNarBarBackgroundColor(parseColor(StringTable.getString(""), ContextCompat.getColor(context, R.color.je)));
        headerStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(context, R.color.ih));
        headerStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(context, R.color.in));
        headerStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(context, R.color.j3));
        headerStyle.setCompleteCountTips(false);
        headerStyle.setBottomEditorTextColor(ContextCompat.getColor(context, R.color.ih));
        headerStyle.setBottomOriginalTextColor(ContextCompat.getColor(context, R.color.ih));

        SelectMainStyle theme = new SelectMainStyle();
        theme.setStatusBarColor(ContextCompat.getColor(context, R.color.je));
        theme.setSelectNumberStyle(true);
        theme.setSelectTextColor(ContextCompat.getColor(context, R.color.in));
        theme.setSelectNormalTextColor(ContextCompat.getColor(context, R.color.j3));
        theme.setNavigationBarColor(ContextCompat.getColor(context, R.color.je));

        options.setTitleBarStyle(dialogStyle);
        options.setBottomBarStyle(headerStyle);
        options.setSelectMainStyle(theme);
        return options;
    }

    // The colour is a hidden string; StringTable hands back "" (Color.parseColor("") throws), so
    // the picker background colour stands in.
    private static int parseColor(String color, int fallback) {
        // Any RuntimeException from parsing is caught, so the method always returns either a
        // parsed colour or the fallback.
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /**
     * This static bridge lets the static nested CropStarter reach the instance method through
     * whatever helper it is given.
     */
    public static Options getCropOptions(StoragePermissionHelper helper) {
        return helper. buildCropOptions();
    }

    /**
     * Builds a fresh Options on every call. Free-style cropping is off, so the frame keeps a 9 to
     * 16 width to height ratio, and the grid and a circular dimmed layer are shown. Colours are
     * resolved through the application context, not the picker's activity.
     */
    public final Options buildCropOptions() {
        Options options = new Options();
        options.setFreeStyleCropEnabled(false);
        options.setShowCropGrid(true);
        options.setCircleDimmedLayer(true);
        options.withAspectRatio(9, 16);
        options.setToolbarColor(ContextCompat.getColor(AppContext.getContext(), R.color.j7));
        options.setStatusBarColor(ContextCompat.getColor(AppContext.getContext(), R.color.j7));
        options.setActiveControlsWidgetColor(ContextCompat.getColor(AppContext.getContext(), R.color.je));
        return options;
    }


    /**
     * The crop engine the picker calls for an image. It starts uCrop from the source Uri to the
     * destination Uri, with the fragment receiving the result under requestCode.
     */
    public static final class CropStarter implements CropFileEngine {
        @Override
        public void onStartCrop(Fragment fragment, Uri sourceUri, Uri destinationUri, ArrayList<String> resultUris, int requestCode) {
            Options cropOptions = StoragePermissionHelper.getCropOptions(StoragePermissionHelper.INSTANCE);
            UCrop cropRequest = UCrop.of(sourceUri, destinationUri);
            cropRequest.withOptions(cropOptions);
            // requireActivity throws IllegalStateException when the fragment is not attached, so
            // cropping needs a live fragment.
            cropRequest.start(fragment.requireActivity(), fragment, requestCode);
        }
    }

    /**
     * isForbidden is true only when at least one permission was requested. The first entry is then
     * compared with table strings to choose between handleDenied and shouldShowRationale. Each
     * receives the fragment's activity, or null when there is no fragment. isValid stays false for
     * a null or empty array, or when no string matches.
     */
    public final void dispatchPermissionRequest(String permission, final Fragment fragment, final String[] permissions, final OnRequestPermissionListener callback) {
        boolean isForbidden = !(permissions == null || permissions.length == 0);
        boolean isValid = false;
        if (isForbidden) {
            boolean isSystem = Objects.equals(permissions[0], StringTable.getString(""));
            if (isSystem || Objects.equals(permissions[0], StringTable.getString(""))) {
                isValid = new PermissionUtils().handleDenied(fragment != null ? fragment.getActivity() : null, permission, true);
            } else if (Objects.equals(permissions[0], StringTable.getString(""))) {
                isValid = new PermissionUtils().shouldShowRationale(fragment != null ? fragment.getActivity() : null, permission);
            }
        }
        if (callback != null) {
            // The listener gets the inverse of isValid; for example, an empty array leaves isValid
            // false, so the listener is passed true.
            callback.onCall(permissions, !(isValid));
        }
    }

    /**
     * Answers the picker's hasPermissions query. Only when the first entry equals
     * getPermissionList's value does the result come from openAppSettings. Every other path
     * returns false, after first showing the settings dialog if the first entry matches a table
     * string.
     */
    public final boolean checkPermission(String[] permissions, Fragment fragment) {
        boolean isValid = !(permissions == null || permissions.length == 0);
        if (isValid) {
             boolean writeValid = Objects.equals(permissions[0],new PermissionUtils().getPermissionList());
            if (writeValid) {
                return new PermissionUtils().openAppSettings(fragment != null ? fragment.getActivity() : null);
            }
            if (Objects.equals(permissions[0],StringTable.getString(""))) {
                new PermissionUtils().showSettingsDialog(fragment != null ? fragment.getActivity() : null);
            }
        }
        return false;
    }

    /**
     * This static entry point is used by PermissionCallback and forwards to checkPermission on the
     * given helper.
     */
    public static boolean hasStoragePermission(StoragePermissionHelper helper, String[] permissions, Fragment fragment) {
        return helper.checkPermission(permissions, fragment);
    }

    /**
     * Forwards to dispatchPermissionRequest on the given helper, passing the stored permission
     * string first.
     */
    public static void requestStoragePermission(StoragePermissionHelper helper, String permission, Fragment fragment, String[] permissions, OnRequestPermissionListener result) {
        helper.dispatchPermissionRequest(permission, fragment, permissions, result);
    }

    /**
     * Registered by openPicker as the picker's denied listener. Its body is empty, so it neither
     * touches the fragment nor calls resultListener.
     */
    public static void onPermissionResult(Fragment fragment, String[] permissions, int requestCode, final OnCallbackListener<Boolean> resultListener) {
    }
}
