/*
 * Integer id constants kept as static final literals, which Java inlines into every class that
 * reads them, so callers must be recompiled when a value changes.
 */
package app.search.web;

public final class SearchIds
{
    public static final int error_retry_view = 2131362155;
    public static final int fly_star = 2131362231;
    public static final int lite_webview = 2131362964;
    public static final int progress_bar = 2131363144;
    public static final int progress_indicator = 2131363148;
    public static final int search_web_permission_cancel = 2131363310;
    public static final int search_web_permission_confirm = 2131363311;
    public static final int search_web_permission_desc = 2131363312;
    public static final int search_web_permission_layout = 2131363313;
    public static final int search_web_permission_title = 2131363314;
}
