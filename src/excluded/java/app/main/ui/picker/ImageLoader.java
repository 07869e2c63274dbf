package app.main.ui.picker;

import app.media.picker.core.engine.ImageLoaderApi;
import app.media.picker.core.utils.ContextUtils;

import android.content.Context;
import android.widget.ImageView;

import com.tortevia.wallpaperaccts.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class ImageLoader implements ImageLoaderApi {

    public static final class InstanceHolder {
        public static final ImageLoader INSTANCE = new ImageLoader();
    }

    public static ImageLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }


    @Override
    public void pauseLoading(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void loadResized(Context context, ImageView imageView, String imageUrl, int targetWidth,int targetHeight) {
        if(! ContextUtils.isContextValid(context)){
            return;
        }
        Glide.with(context)
                .load(imageUrl)
                .override(targetWidth,targetHeight)
                .into(imageView);
    }

    @Override
    public void resumeLoading(Context context) {
        if(! ContextUtils.isContextValid(context)){
            return;
        }
        Glide.with(context).resumeRequests();
    }

    @Override
    public void loadImage(Context context, String imageUrl, ImageView imageView) {
        if(! ContextUtils.isContextValid(context)){
            return;
        }
        Glide.with(context)
                .load(imageUrl)
                .into(imageView);
    }

    @Override
    public void loadThumbnail(Context context, String imageUrl, ImageView imageView) {
        if(! ContextUtils.isContextValid(context)){
            return;
        }
        Glide.with(context).load(imageUrl)
                .override(200,200)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new CenterCrop())
                .placeholder(R.drawable.gj)
                .into(imageView);
    }

    @Override
    public void loadAvatar(Context context, String imageUrl, ImageView imageView) {
        if(! ContextUtils.isContextValid(context)){
            return;
        }
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .override(180,180)
                .sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.drawable.gj)
                .into(imageView);
    }
}
