/*
 * Maps a list position to one of twelve color resources, repeating every twelve positions, so
 * neighbouring grid items get different placeholder colors.
 */
package wallpaper.app.adapter;

import com.tortevia.wallpaperaccts.R;

public final class PlaceholderColors {

    public static final int getColorRes(int i) {
        int resId = -1;
        // Java's remainder keeps the sign of i. Position 25 gives 1 and picks R.color.ci, while a
        // negative position such as -1 gives -1, falls to default and returns -1.
        int i2 = i % 12;
        switch (i2) {
            case 0:
                resId = R.color.cm;
                break;
            case 1:
                resId = R.color.ci;
                break;
            case 2:
                resId = R.color.ck;
                break;
            case 3:
                resId = R.color.cf;
                break;
            case 4:
                resId = R.color.ch;
                break;
            case 5:
                resId = R.color.cn;
                break;
            case 6:
                resId = R.color.cg;
                break;
            case 7:
                resId = R.color.cj;
                break;
            case 8:
                resId = R.color.ce;
                break;
            case 9:
                resId = R.color.co;
                break;
            case 10:
                resId = R.color.cc;
                break;
            case 11:
                resId = R.color.cp;
                break;
            default:
                break;
        }
        return resId;
    }

}
