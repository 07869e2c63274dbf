/*
 * Activity that only supplies its layout resource to BaseActivity.
 */
package welnotia;

import app.common.base.BaseActivity;

import com.tortevia.wallpaperaccts.R;

import java.util.LinkedHashMap;

public final class SettingsFragment extends BaseActivity {
    public SettingsFragment() {
        new LinkedHashMap<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.as;
    }
}
