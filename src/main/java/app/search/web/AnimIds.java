package app.search.web;

public final class AnimIds
{
    // Debian's aapt keeps type 0x01 for attr, so the anim numbers (0x7f010052/3) cannot be pinned; they come from R.
    public static final int tersearch_window_fade_in = com.tortevia.wallpaperaccts.R.anim.tersearch_window_fade_in;
    public static final int tersearch_window_fade_out = com.tortevia.wallpaperaccts.R.anim.tersearch_window_fade_out;
}
