package app.search.web;

public final class AnimIds
{
    public static final int tersearch_window_fade_in = 2130772050;
    public static final int tersearch_window_fade_out = 2130772051;
}
