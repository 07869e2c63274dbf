// Stands in for Tencent Tinker's com.tencent.tinker.loader.TinkerLoader (not served by Maven Central):
// there are never patches to load here, so every try reports "no patch" in the result Intent.
package com.tencent.tinker.loader;

import android.content.Intent;

import com.tencent.tinker.loader.app.TinkerApplication;

public class TinkerLoader {
    public static final String INTENT_RETURN_CODE = "intent_return_code";
    public static final int ERROR_LOAD_DISABLE = -1;

    public Intent tryLoad(TinkerApplication app) {
        Intent result = new Intent();
        result.putExtra(INTENT_RETURN_CODE, ERROR_LOAD_DISABLE);
        return result;
    }
}
