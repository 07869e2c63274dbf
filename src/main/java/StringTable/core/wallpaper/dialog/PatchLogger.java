/*
 * Bottom-anchored dialog offering three choices: lock screen, wallpaper, or both. The caller
 * stores callbacks through the setters before showing it. Each button dismisses the dialog, then
 * invokes its matching callback if one was set. onActivityCreated sizes and positions the window.
 * Button lookups go through a per-view id cache that onDestroyView clears. show adds the fragment
 * only when it is not already added.
 */
package StringTable.core.wallpaper.dialog;

import app.core.ui.ViewIds;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tortevia.wallpaperaccts.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PatchLogger extends DialogFragment {
    /**
     * Each callback may be left null, in which case its button only dismisses the dialog.
     */
    public Function0<Unit> bothCallback;
    public Function0<Unit> lockScreenCallback;
    public Function0<Unit> wallpaperCallback;
    /**
     * Valid only for the current view hierarchy. It is emptied in onDestroyView so views from a
     * destroyed hierarchy are not reused.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public final void setWallpaperCallback(Function0<Unit> callback) {
        this.wallpaperCallback = callback;
    }

    public final void setLockScreenCallback(Function0<Unit> callback) {
        this.lockScreenCallback = callback;
    }

    public final void setBothCallback(Function0<Unit> callback) {
        this.bothCallback = callback;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        WindowManager.LayoutParams attributes;
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        // With no dialog or window, the method returns early and the window keeps its default size
        // and placement.
        if (window == null || (attributes = window.getAttributes()) == null) {
            return;
        }
        // Full width, wrap height, pinned to the bottom with a transparent background
        attributes.width = -1;
        // -1 is MATCH_PARENT, -2 is WRAP_CONTENT and 80 is Gravity.BOTTOM. ColorDrawable(0) is
        // fully transparent, so only the layout's own background is drawn.
        attributes.height = -2;
        attributes.gravity = 80;
        window.setAttributes(attributes);
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.cm, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Each of the three ids is expected in the inflated layout, since findView returns null
        // when an id is absent.
        View it = findView(ViewIds.tv_set_lock_screen);
        TextView view2 = (TextView) it;
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view3) {
                PatchLogger.onLockScreenClicked(PatchLogger.this, view3);
            }
        });
        View it2 = findView(ViewIds.tv_set_as_wallpaper);
        TextView view3 = (TextView) it2;
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view4) {
                PatchLogger.onWallpaperClicked(PatchLogger.this, view4);
            }
        });
        View it3 = findView(ViewIds.tv_set_both);
        TextView view4 = (TextView) it3;
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view5) {
                PatchLogger.onBothClicked(PatchLogger.this, view5);
            }
        });
    }

    /**
     * Dismisses before invoking, so the callback runs after dismissal has been requested. Using
     * dismissAllowingStateLoss avoids an exception when the tap arrives after the state has been
     * saved. The clicked view is not used.
     */
    public static final void onLockScreenClicked(PatchLogger this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismissAllowingStateLoss();
        Function0<Unit> callback = this$0.lockScreenCallback;
        if (callback == null) {
            return;
        }
        callback.invoke();
    }

    /**
     * Same dismiss-then-invoke order as onLockScreenClicked, using wallpaperCallback.
     */
    public static final void onWallpaperClicked(PatchLogger this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismissAllowingStateLoss();
        Function0<Unit> callback = this$0.wallpaperCallback;
        if (callback == null) {
            return;
        }
        callback.invoke();
    }

    /**
     * Same dismiss-then-invoke order, using bothCallback.
     */
    public static final void onBothClicked(PatchLogger this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismissAllowingStateLoss();
        Function0<Unit> callback = this$0.bothCallback;
        if (callback == null) {
            return;
        }
        callback.invoke();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        Intrinsics.checkNotNullParameter(manager, "manager");
        // A second call while the fragment is already added is ignored, which prevents a duplicate
        // add of the same fragment.
        if (isAdded()) {
            return;
        }
        FragmentTransaction fragmentTransactionBeginTransaction = manager.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(fragmentTransactionBeginTransaction, "manager.beginTransaction()");
        fragmentTransactionBeginTransaction.add(this, tag);
        // Committing with state loss allowed keeps a call made after onSaveInstanceState from
        // throwing. The add can then be lost if the activity is restored.
        fragmentTransactionBeginTransaction.commitAllowingStateLoss();
    }

    // Looks up a view by id, caching the result
    public View findView(int i) {
        View viewFindViewById;
        Map<Integer, View> map = this.viewCache;
        Integer numValueOf = Integer.valueOf(i);
        View it = map.get(numValueOf);
        // Only non-null results are stored, so a miss is retried on the next call. When the
        // fragment has no view yet, null is returned and nothing is cached.
        if (it == null) {
            View view = getView();
            if (view == null) {
                viewFindViewById = null;
            } else {
                viewFindViewById = view.findViewById(i);
            }
            if (viewFindViewById != null) {
                map.put(numValueOf, viewFindViewById);
            }
            return viewFindViewById;
        }
        return it;
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the view is destroyed so that a recreated view hierarchy fills the cache
        // with fresh views.
        clearViewCache();
    }
}
