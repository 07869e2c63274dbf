package injection;

import androidx.fragment.app.Fragment;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the fragments that are alive between inject (onCreate) and unbind (onDestroy); this build
 * has no injected fields, so it only tracks them.
 */
public final class FragmentInjector {
    private static final Set<Fragment> BOUND = Collections.newSetFromMap(new WeakHashMap<>());

    public void inject(Fragment fragment) {
        BOUND.add(fragment);
    }

    public void unbind(Fragment fragment) {
        BOUND.remove(fragment);
    }

    public static boolean isBound(Fragment fragment) {
        return BOUND.contains(fragment);
    }
}
