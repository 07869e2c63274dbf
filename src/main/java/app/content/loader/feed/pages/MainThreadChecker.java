/*
 * True only when the calling thread owns the main looper.
 */
package app.content.loader.feed.pages;

import android.os.Looper;

public class MainThreadChecker {
    public static boolean isMainThread(){
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
