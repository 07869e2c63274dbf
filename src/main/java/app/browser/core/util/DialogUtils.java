/*
 * Builds the browser's modal dialogs for JavaScript alerts and confirms, SSL errors, geolocation
 * requests and media-capture permission requests, and passes the user's choice back to the
 * callback object each method is given. The methods are static and keep no shared state; each call
 * creates its own AlertDialog.Builder or PromptDialog. JsResult is answered through confirm or
 * cancel, SSL errors through SslErrorCallback, geolocation through
 * GeolocationPermissions.Callback, and media through PermissionRequest grant or deny. With
 * PromptDialog the code calls show first, then sets the message and buttons, then calls
 * buildPrompt, and attaches the listeners last.
 */
package app.browser.core.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JsResult;

import java.util.Enumeration;
import java.util.Vector;

import strings.codec.table.StringTable;
import app.search.web.CommonStrings;
import app.browser.core.dialog.PromptDialog;

public class DialogUtils {

    /**
     * Empty or null title and message are skipped, so the dialog then has no title or message
     * area. OK confirms the page's result and any cancel-style dismissal cancels it, so each way
     * of closing the dialog answers the JsResult.
     */
    public static void showJsAlert(Context context, String title, String message, JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.setPositiveButton(CommonStrings.ok, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        });
        // Without this listener, closing the alert with back would leave the JsResult with no
        // answer.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });
        builder.show();
    }

    /**
     * The three callback methods are kept apart: OK calls proceed, the Cancel button calls cancel,
     * and closing the dialog without a button calls onCancel. This lets the caller tell a button
     * press from a dismissal.
     */
    public static void showSslErrorPrompt(Context context, final SslErrorCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(CommonStrings.ssl_dialog_error_title));
        builder.setMessage(context.getString(CommonStrings.ssl_dialog_error_message));
        builder.setPositiveButton(CommonStrings.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.proceed();
            }
        });
        builder.setNegativeButton(CommonStrings.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.cancel();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                callback.onCancel();
            }
        });
        builder.show();
    }

    public static final void showGeolocationPrompt(final Activity activity,
              final String origin, final android.webkit.GeolocationPermissions.Callback callback) {
        final PromptDialog prompt = new PromptDialog(activity);
      prompt.show();
      // The message is the origin, one space, then the localized prompt text.
      prompt.setMessage(origin + " " + activity.getResources()
          .getString(CommonStrings.geolocation_permissions_prompt_message));
      prompt.setPositiveButton(CommonStrings.geolocation_permissions_prompt_share);
      prompt.setNegativeButton(CommonStrings.geolocation_permissions_prompt_dont_share);
      prompt.buildPrompt();
       // Touches outside the prompt do not close it, so the user has to pick a button or press
       // back.
       prompt.setCanceledOnTouchOutside(false);
      prompt.setOnKeyListener(new DialogInterface.OnKeyListener()
          {
       public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
       {
        // Back both dismisses the prompt and denies the request without retaining it, so the
        // origin is asked again next time.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
         prompt.dismiss();
         if (callback != null) {
          callback.invoke(origin, false, false);
         }
        }
        // Returning false leaves the key event unconsumed, so the dialog's default key handling
        // still runs.
        return false;
       }
          });
      prompt.setPromptListener(new PromptDialog.PromptListener() {
       public void onPositive() {
        if (callback != null)
        {
         // invoke(origin, allow, retain): Share allows the request and retains the decision; Don't
         // share denies it without retaining it.
         callback.invoke(origin, true, true);
        }
       }

          public void onNegative()
          {
           if (callback != null) {
            callback.invoke(origin, false, false);
           }
          }
      });
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static final void showMediaPermissionPrompt(final Activity activity,
      final android.webkit.PermissionRequest request) {
        // A null request returns at once and no prompt is shown.
        if (request == null) {
            return;
        }
        String requestResources[] = request.getResources();
        Vector<String> permissionVector = new Vector<String>();
        // Each requested resource that matches one of the known names becomes a localized label.
        // Resources that match none are skipped, and when none match the method returns without
        // answering the request.
        for (String requestResource : requestResources) {
            if (requestResource.equals(StringTable.decode("")))
            {
                permissionVector.add(activity.getResources().getString(CommonStrings.resource_video_capture));
            } else if (requestResource.equals(StringTable.decode("")))
            {
                permissionVector.add(activity.getResources().getString(CommonStrings.resource_audio_capture));
            } else if (requestResource.equals(StringTable.decode("")))
            {
                permissionVector.add(activity.getResources().getString(CommonStrings.resource_protected_media_id));
            }
        }
        if (permissionVector.isEmpty()) {
            return;
        }
        // Only the first two labels reach the message, joined by a separator. For example, three
        // matched resources produce "first + separator + second".
        Enumeration<String> permissionElements = permissionVector.elements();
        StringBuilder message = new StringBuilder(permissionElements.nextElement());
        if (permissionElements.hasMoreElements()) {
            message.append(StringTable.decode(""));
            message.append(permissionElements.nextElement());
        }
        // The origin is joined directly to the labels, with no separator added here.
        String promptMessage = request.getOrigin() + message.toString();
        final PromptDialog prompt = new PromptDialog(activity);
        prompt.show();
        prompt.setMessage(promptMessage);
        prompt.setPositiveButton(CommonStrings.common_accept);
        prompt.setNegativeButton(CommonStrings.common_decline);
        prompt.buildPrompt();
        prompt.setCanceledOnTouchOutside(false);
        prompt.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    prompt.dismiss();
                    request.deny();
                }
                return false;
            }
        });
        prompt.setPromptListener(new PromptDialog.PromptListener() {
            public void onPositive() {
                // Accepting grants every resource the request asked for, including any that got no
                // label.
                request.grant(request.getResources());
            }

            public void onNegative() {
                request.deny();
            }
        });
    }

    /**
     * Implemented by callers of showSslErrorPrompt. proceed and cancel come from the two buttons,
     * and onCancel comes from a dismissal without a button.
     */
    public interface SslErrorCallback {
        void proceed();
        void onCancel();
        void cancel();
    }

    /**
     * Yes confirms; No and a dismissal both cancel, so in either case the page's confirm gets
     * false.
     */
    public static final void showJsConfirm(Context context, String title, String message,
                                           JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.setPositiveButton(CommonStrings.common_yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        });

        builder.setNegativeButton(CommonStrings.common_no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.cancel();
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });
        builder.show();
    }
}
