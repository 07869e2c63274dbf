/*
 * Single style id constant, inlined by Java into any reading class.
 */
package app.search.web;

public final class StyleIds
{
    public static final int tersearch_dialog = 2131952511;
}
