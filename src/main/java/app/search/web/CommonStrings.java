/*
 * Integer resource ids declared as static final literals, which Java copies into calling classes
 * at compile time, so changing a value requires recompiling those callers. Only
 * uploads_disabled_toast is read here, passed to Activity.getText by FileChooserHandler as a
 * string id.
 */
package app.search.web;

public final class CommonStrings
{
    public static final int cancel = 2131886193;
    public static final int choose_upload_toast = 2131886200;
    public static final int common_accept = 2131886206;
    public static final int common_decline = 2131886207;
    public static final int common_no = 2131886208;
    public static final int common_yes = 2131886209;
    public static final int err_refresh = 2131886259;
    public static final int geolocation_permissions_prompt_dont_share = 2131886325;
    public static final int geolocation_permissions_prompt_message = 2131886326;
    public static final int geolocation_permissions_prompt_share = 2131886327;
    public static final int ok = 2131886499;
    public static final int resource_audio_capture = 2131886630;
    public static final int resource_protected_media_id = 2131886631;
    public static final int resource_video_capture = 2131886632;
    public static final int ssl_dialog_error_message = 2131886677;
    public static final int ssl_dialog_error_title = 2131886678;
    public static final int uploads_disabled_toast = 2131886794;
}
