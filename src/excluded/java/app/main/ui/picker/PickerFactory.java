package app.main.ui.picker;

import app.media.picker.core.basic.SelectionInterceptor;
import app.media.picker.core.callback.ItemLayoutResolver;
import app.media.picker.core.callback.PickerCallback;
import app.media.picker.core.engine.CompressProvider;
import app.media.picker.core.engine.EmptyProvider;
import app.media.picker.core.engine.HeaderProvider;
import app.media.picker.core.engine.ImageLoaderApi;
import app.media.picker.core.engine.PickerComponents;
import app.media.picker.core.engine.PreviewProvider;
import app.media.picker.core.engine.SandboxProvider;
import app.media.picker.core.engine.VideoPlayerProvider;
import app.media.picker.core.entity.PickerItem;

import android.content.Context;

import com.tortevia.wallpaperaccts.R;

import java.util.ArrayList;

public class PickerFactory implements PickerComponents {

    @Override
    public ImageLoaderApi createImageLoader() {
        return ImageLoader.getInstance();
    }

    @Override
    public ItemLayoutResolver createItemLayoutResolver() {
        return new ItemLayoutResolver() {
            @Override
            public int resolveLayout(Context context, int type) {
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
                        return 0;
                }
            }
        };
    }

    @Override
    public PickerCallback<PickerItem> createPickerCallback() {
        return new PickerCallback<PickerItem>() {
            @Override
            public void onPicked(ArrayList<PickerItem> arrayList) {

            }

            @Override
            public void onCancel() {

            }
        };
    }

    @Override
    public SelectionInterceptor createSelectionInterceptor() {
        return null;
    }

    @Override
    public HeaderProvider createHeaderProvider() {
        return null;
    }

    @Override
    public CompressProvider createCompressProvider() {
        return null;
    }

    @Override
    public SandboxProvider createSandboxProvider() {
        return null;
    }

    @Override
    public EmptyProvider createEmptyProvider() {
        return null;
    }

    @Override
    public VideoPlayerProvider createVideoPlayerProvider() {
        return null;
    }

    @Override
    public PreviewProvider createPreviewProvider() {
        return null;
    }
}
