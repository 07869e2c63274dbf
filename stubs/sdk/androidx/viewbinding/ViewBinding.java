// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding is published only on
// Google's repository, not on Maven Central): the one member generated view bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
