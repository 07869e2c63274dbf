package app.main.ui.picker;

import app.crop.core.CropRequest;
import app.crop.core.CropRequest.CropOptions;
import strings.codec.table.StringTable;
import app.main.permission.storage.util.PermissionUtils;
import app.media.picker.core.basic.PickerBuilder;
import app.media.picker.core.basic.PickerManager;
import app.media.picker.core.callback.PermissionResult;
import app.media.picker.core.callback.PermissionResultListener;
import app.media.picker.core.callback.PickerCallback;
import app.media.picker.core.engine.CropLauncher;
import app.media.picker.core.entity.PickerItem;
import app.media.picker.core.style.PickerAnimation;
import app.media.picker.core.style.PickerDialogStyle;
import app.media.picker.core.style.PickerHeaderStyle;
import app.media.picker.core.style.PickerOptions;
import app.media.picker.core.style.PickerTheme;
import base.app.context.AppContext;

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
        StringTable.getString("");
        INSTANCE = new StoragePermissionHelper();
    }

    public final void openPicker(Activity activity, String permission, final PickerCallback<PickerItem> callback) {
        PickerOptions options = buildPickerConfig(activity);
        PickerBuilder builder = PickerManager.create(activity)
                .newBuilder(1);
        builder.setImageLoader(ImageLoader.getInstance());
        builder.setMaxSelect(3);
        builder.setOptions(options);
        builder.setColumns(1);
        builder.setShowCamera(true);
        builder.setMultiSelect(true);
        builder.setCropLauncher(new CropStarter());
        builder.setPermissionCallback(new PermissionCallback(permission));
        builder.setPermissionResultListener(StoragePermissionHelper::onPermissionResult);
        builder.show(callback);
    }

    public final PickerOptions buildPickerConfig(Context context) {
        PickerOptions options = new PickerOptions();

        PickerAnimation animation = new PickerAnimation();
        animation.setEnterAnim(R.anim.b4);
        animation.setExitAnim(R.anim.au);
        options.setAnimation(animation);

        PickerDialogStyle dialogStyle = new PickerDialogStyle();
        dialogStyle.setBackgroundColor(ContextCompat.getColor(context, R.color.je));
        dialogStyle.setCancelable(true);
        dialogStyle.setIconRes(R.drawable.nr);
        dialogStyle.setCloseIconRes(R.drawable.r8);
        dialogStyle.setTitleColor(ContextCompat.getColor(context, R.color.iu));
        dialogStyle.setSubtitleColor(ContextCompat.getColor(context, R.color.ih));
        dialogStyle.setCanceledOnTouchOutside(true);

        PickerHeaderStyle headerStyle = new PickerHeaderStyle();
        headerStyle.setBackgroundColor(Color.parseColor(StringTable.getString("")));
        headerStyle.setTextColor(ContextCompat.getColor(context, R.color.ih));
        headerStyle.setSubTextColor(ContextCompat.getColor(context, R.color.in));
        headerStyle.setTextColor(ContextCompat.getColor(context, R.color.j3));
        headerStyle.setShowDivider(false);
        headerStyle.setBorderColor(ContextCompat.getColor(context, R.color.ih));
        headerStyle.setAccentColor(ContextCompat.getColor(context, R.color.ih));

        PickerTheme theme = new PickerTheme();
        theme.setPrimaryColor(ContextCompat.getColor(context, R.color.je));
        theme.setFullScreen(true);
        theme.setAccentColor(ContextCompat.getColor(context, R.color.in));
        theme.setSecondaryColor(ContextCompat.getColor(context, R.color.j3));
        theme.setDividerColor(ContextCompat.getColor(context, R.color.je));

        options.setDialogStyle(dialogStyle);
        options.setHeaderStyle(headerStyle);
        options.setTheme(theme);
        return options;
    }

    public static CropOptions getCropOptions(StoragePermissionHelper helper) {
        return helper. buildCropOptions();
    }

    public final CropOptions buildCropOptions() {
        CropOptions options = new CropOptions();
        options.setFreeStyle(false);
        options.setShowCropGrid(true);
        options.setCircleCrop(true);
        options.setAspectRatio(9, 16);
        options.setToolbarColor(ContextCompat.getColor(AppContext.getContext(), R.color.j7));
        options.setStatusBarColor(ContextCompat.getColor(AppContext.getContext(), R.color.j7));
        options.setActiveWidgetColor(ContextCompat.getColor(AppContext.getContext(), R.color.je));
        return options;
    }


    public static final class CropStarter implements CropLauncher {
        @Override
        public void startCrop(Fragment fragment, Uri sourceUri, Uri destinationUri, ArrayList<String> resultUris, int requestCode) {
            CropOptions cropOptions = StoragePermissionHelper.getCropOptions(StoragePermissionHelper.INSTANCE);
            CropRequest cropRequest = CropRequest.create(sourceUri, destinationUri);
            cropRequest.setCropOptions(cropOptions);
            cropRequest.start(fragment.requireActivity(), fragment, requestCode);
        }
    }

    public final void dispatchPermissionRequest(String permission, final Fragment fragment, final String[] permissions, final PermissionResult callback) {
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
            callback.onResult(permissions, !(isValid));
        }
    }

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

    public static boolean hasStoragePermission(StoragePermissionHelper helper, String[] permissions, Fragment fragment) {
        return helper.checkPermission(permissions, fragment);
    }

    public static void requestStoragePermission(StoragePermissionHelper helper, String permission, Fragment fragment, String[] permissions, PermissionResult result) {
        helper.dispatchPermissionRequest(permission, fragment, permissions, result);
    }

    public static void onPermissionResult(Fragment fragment, String[] permissions, int requestCode, final PermissionResultListener resultListener) {
    }
}
