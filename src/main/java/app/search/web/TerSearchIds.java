/*
 * Integer id constants declared as static final literals, which Java inlines at compile time into
 * classes that read them.
 */
package app.search.web;

public final class TerSearchIds
{
    public static final int tersearch_browser_progress_bar = 2131558896;
    public static final int tersearch_dialog_web_permission = 2131558897;
    public static final int tersearch_error_view = 2131558898;
    public static final int tersearch_video_loading_progress = 2131558899;
    public static final int tersearch_webview_component = 2131558900;
}
