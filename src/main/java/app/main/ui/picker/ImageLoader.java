/*
 * Supplies the picture selector library's ImageEngine by routing its loads, pauses and resumes
 * through Glide. One shared instance, created lazily through a holder class, serves all callers.
 * Each load method and resumeRequests first asks the library's ActivityCompatHelper whether the
 * context can still take a request, and returns quietly if not. Grid thumbnails and album covers
 * get fixed sizes, centre cropping and a placeholder drawable. The two plain loads only resize
 * when given a target size.
 */
package app.main.ui.picker;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

import android.content.Context;
import android.widget.ImageView;

import com.tortevia.wallpaperaccts.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class ImageLoader implements ImageEngine {

    /**
     * The holder idiom means the JVM creates INSTANCE only when getInstance first touches this
     * class, which gives a lazy, thread-safe singleton without locking.
     */
    public static final class InstanceHolder {
        public static final ImageLoader INSTANCE = new ImageLoader();
    }

    public static ImageLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }


    @Override
    public void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String imageUrl, int targetWidth,int targetHeight) {
        // When the helper rejects the context, no Glide request is started for it at all.
        if(! ActivityCompatHelper.assertValidRequest(context)){
            return;
        }
        Glide.with(context)
                .load(imageUrl)
                .override(targetWidth,targetHeight)
                .into(imageView);
    }

    @Override
    public void resumeRequests(Context context) {
        if(! ActivityCompatHelper.assertValidRequest(context)){
            return;
        }
        Glide.with(context).resumeRequests();
    }

    @Override
    public void loadImage(Context context, String imageUrl, ImageView imageView) {
        if(! ActivityCompatHelper.assertValidRequest(context)){
            return;
        }
        Glide.with(context)
                .load(imageUrl)
                .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String imageUrl, ImageView imageView) {
        if(! ActivityCompatHelper.assertValidRequest(context)){
            return;
        }
        // The image is decoded at 200 by 200 pixels and centre cropped. The placeholder shows
        // until the image arrives.
        Glide.with(context).load(imageUrl)
                .override(200,200)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new CenterCrop())
                .placeholder(R.drawable.gj)
                .into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String imageUrl, ImageView imageView) {
        if(! ActivityCompatHelper.assertValidRequest(context)){
            return;
        }
        // Here override 180 by 180 with sizeMultiplier 0.5 asks Glide for about 90 by 90 pixels.
        // That bitmap is then centre cropped and given corners with an 8 pixel radius.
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
