/*
 * Resolves the Activity that hosts a View and reports it as a fully qualified class name.
 * getActivityNameFromView delegates to getActivity, which walks up the view hierarchy, and only
 * formats the name when an Activity was found.
 */
package sdk.analytics.core.util.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class ActivityUtil {

    /**
     * Returns the runtime class name with its package, so a class Foo in package a.b gives
     * "a.b.Foo".
     */
    public static String getActivityName(Activity activity) {
        return activity.getClass().getName();
    }
        

    public static String getActivityNameFromView(View view) {
        Activity activity = getActivity(view);
        // No hosting Activity was found, so there is no name to report and null is passed on.
        if(activity == null){
            return null;
        }else {
            return getActivityName(activity);
        }
    }

    public static Activity getActivity(View view) {
        try {
            // Each pass checks only the direct Context of the current view; a Context that merely
            // wraps an Activity does not match.
            while (true) {
                Context context = view.getContext();
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                // The climb stops at the first parent that is not a View, which is normally the
                // top of the window's hierarchy.
                if (view.getParent() != null && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }else {
                    return null;
                }
            }
        }catch (Exception ignore){}

        return null;
    }

}
