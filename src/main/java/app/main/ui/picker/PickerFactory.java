/*
 * Implements the picture selector's engine factory. It hands out the shared Glide-backed
 * ImageLoader and maps layout type codes to the app's own layout resources. It also returns a
 * result listener whose callbacks have empty bodies. Every other engine or loader factory it
 * offers is returned as null.
 */
package app.main.ui.picker;

import com.luck.picture.lib.basic.IBridgeLoaderFactory;
import com.luck.picture.lib.interfaces.OnInjectLayoutResourceListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.engine.CompressEngine;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.ExtendLoaderEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.engine.SandboxFileEngine;
import com.luck.picture.lib.engine.VideoPlayerEngine;
import com.luck.picture.lib.entity.LocalMedia;

import android.content.Context;

import com.tortevia.wallpaperaccts.R;

import java.util.ArrayList;

public class PickerFactory implements PictureSelectorEngine {

    @Override
    public ImageEngine createImageLoaderEngine() {
        // This is the same singleton that StoragePermissionHelper.openPicker installs on its
        // builder, so both paths share one Glide configuration.
        return ImageLoader.getInstance();
    }

    @Override
    public OnInjectLayoutResourceListener createLayoutResourceListener() {
        return new OnInjectLayoutResourceListener() {
            @Override
            public int getLayoutResourceId(Context context, int type) {
                // Each listed type code selects one app layout; for example, type 2 yields
                // R.layout.h5. Codes 4, 5 and 8, and any code outside the listed cases, fall
                // through to the default.
                switch (type) {
                    case 1:
                        return R.layout.h6;
                    case 2:
                        return R.layout.h5;
                    case 3:
                        return R.layout.h7;
                    case 6:
                        return R.layout.h2;
                    case 7:
                        return R.layout.h9;
                    case 9:
                        return R.layout.h8;
                    default:
                        // Zero is never a valid Android resource id, so callers can tell that no
                        // layout was chosen for this type.
                        return 0;
                }
            }
        };
    }

    @Override
    public OnResultCallbackListener<LocalMedia> getResultCallbackListener() {
        // Both callbacks are empty, so picks or cancellations delivered to this listener have no
        // effect. openPicker hands its own callback to forResult instead.
        return new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> arrayList) {

            }

            @Override
            public void onCancel() {

            }
        };
    }

    @Override
    public IBridgeLoaderFactory onCreateLoader() {
        return null;
    }

    @Override
    public ExtendLoaderEngine createLoaderDataEngine() {
        return null;
    }

    @Override
    public CompressEngine createCompressEngine() {
        return null;
    }

    @Override
    public SandboxFileEngine createSandboxFileEngine() {
        return null;
    }

    @Override
    public CompressFileEngine createCompressFileEngine() {
        return null;
    }

    @Override
    public VideoPlayerEngine createVideoPlayerEngine() {
        return null;
    }

    @Override
    public UriToFileTransformEngine createUriToFileTransformEngine() {
        return null;
    }
}
