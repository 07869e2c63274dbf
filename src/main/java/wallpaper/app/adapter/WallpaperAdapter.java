/*
 * Binds WallpaperResource items into a two-column grid of image cards. Each inflated item view has
 * its child views looked up once in WallpaperViewHolder. onBindItem then fills in missing
 * dimensions, sizes the image from the screen width and the item's aspect ratio, and loads the
 * thumbnail with Glide using a position-based placeholder color. It then shows or hides the author
 * line depending on whether the item is wider than 9:16. Items whose id is "-1" are left unbound.
 */
package wallpaper.app.adapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import app.common.base.ListAdapterBase;
import app.common.base.BaseRecyclerAdapter;
import app.resource.model.WallpaperResource;
import StringTable.common.util.DecimalRounder;
import wallpaper.app.util.common.DensityUtil;
import wallpaper.app.util.common.ScreenUtils;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevia.wallpaperaccts.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class WallpaperAdapter extends ListAdapterBase<WallpaperResource> {

    /**
     * The 9:16 pair is the fallback size for items without dimensions and also the ratio threshold
     * for showing the author line.
     */
    public final int placeholderWidth = 9;
    public final int placeholderHeight = 16;

    @Override
    public WallpaperViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.bs, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context)\n   \u2026ks_layout, parent, false)");
        return new WallpaperViewHolder(inflate);
    }

    @Override
    public void onBindItem(BaseRecyclerAdapter.ItemViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

        WallpaperViewHolder holder = (WallpaperViewHolder)viewHolder;
        // getData may return null, and a null item leaves the holder untouched.
        WallpaperResource wallpaperResource = (WallpaperResource)getData(i);
        if (wallpaperResource != null) {

            View emptyPlaceView = holder.getEmptyPlaceView();
            // An id of "-1" marks a slot that gets no sizing, image or author handling, so only
            // real items hide the empty-place view.
            if (!Intrinsics.areEqual(wallpaperResource.getId(), "-1")) {
                emptyPlaceView.setVisibility(View.GONE);
                // Writing the defaults back into the resource avoids an integer division by zero
                // in setImageSize. Each side is replaced on its own, so a zero width becomes 9
                // even when the height is real.
                if (wallpaperResource.getWidth() <= 0) {
                    wallpaperResource.setWidth(placeholderWidth);
                }
                if (wallpaperResource.getHeight() <= 0) {
                    wallpaperResource.setHeight(placeholderHeight);
                }
                setImageSize(holder.getImageView(), wallpaperResource.getWidth(), wallpaperResource.getHeight());
                loadImage(holder.getImageView(), i, wallpaperResource);

                // Images wider than the 9:16 default show the author line
                float value1 = DecimalRounder.INSTANCE.round((((float)wallpaperResource.getWidth()) / wallpaperResource.getHeight()));
                float value2 = DecimalRounder.INSTANCE.round((((float)placeholderWidth) / placeholderHeight));
                if ( value1 > value2) {
                    bindAuthorInfo(holder, wallpaperResource);
                } else {
                    // The text is cleared as well as hidden so a recycled holder doesn't keep
                    // another item's author.
                    holder.getAuthorView().setText("");
                    holder.getAuthorView().setVisibility(View.GONE);
                }
            }
        }
    }

    // Two-column grid: item width is half of the screen width minus paddings, height keeps the aspect ratio
    public final void setImageSize(ImageView imgView, int width, int height) {
        float widthPx = ScreenUtils.getScreenWidth(imgView.getContext());
        float paddingPx = DensityUtil.dp2px(imgView.getContext(), 10.0F);
        float toolbarMarginPx = DensityUtil.dp2px(imgView.getContext(), 20.0F);
        // Usable width is the screen minus two 10dp paddings and a 20dp margin. On a 1080px screen
        // at density 3 that is 1080-120=960, so each item is 480 wide. The rounded width is
        // multiplied before the integer divide, so a 9x16 item gets 480*16/9=853 high, truncated
        // toward zero.
        float  realWith = widthPx - (2 * paddingPx + toolbarMarginPx);
        float single_item_w = realWith / 2;
        int single_item_h = MathKt.roundToInt(single_item_w) * height / width;
        ViewGroup.LayoutParams layoutParams = imgView.getLayoutParams();
        layoutParams.width = MathKt.roundToInt(single_item_w);
        layoutParams.height = single_item_h;
        imgView.setLayoutParams(layoutParams);
    }

    public final void bindAuthorInfo(WallpaperViewHolder viewHolder, WallpaperResource wallpaper) {
        String author = "";
        // An empty author still leaves the author view visible, just with blank text.
        if (wallpaper.getAuthor().length() > 0) {
            author = Intrinsics.stringPlus("@ ", wallpaper.getAuthor());
        } else {
            author = "";
        }
        viewHolder.getAuthorView().setText(author);
        viewHolder.getAuthorView().setVisibility(View.VISIBLE);
        // Whenever the author line is shown, the foot action, menu, time and date views are
        // hidden.
        viewHolder.getFootActionView().setVisibility(View.GONE);
        viewHolder.getFootMenuView().setVisibility(View.GONE);
        viewHolder.getTimeView().setVisibility(View.GONE);
        viewHolder.getDateView().setVisibility(View.GONE);
    }

    @SuppressLint("CheckResult")
    public final void loadImage(ImageView imgView, int position, WallpaperResource wallpaper) {
        // The same position-based color serves as the placeholder while loading and as the error
        // image. DiskCacheStrategy.DATA keeps the fetched source data on disk, and memory caching
        // stays enabled.
        Glide.with(imgView.getContext()).load(wallpaper.getThumbnailUrl()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA).error(PlaceholderColors.getColorRes(position)).placeholder(PlaceholderColors.getColorRes(position)).into(imgView);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids follow slots rather than wallpapers when the
        // list changes.
        return (long)position;
    }

    /**
     * Holds the card's child views, looked up once per inflated item view. Each lookup is
     * null-checked, so a layout missing one of these ids fails when the holder is constructed
     * rather than when it is bound.
     */
    public static final class WallpaperViewHolder extends BaseRecyclerAdapter.ItemViewHolder {
        public final TextView authorView;
        public final ImageView imageView;
        public final ImageView footMenuView;
        public final View emptyPlaceView;
        public final ImageView footActionView;
        public final TextView timeView;
        public final TextView dateView;

        public WallpaperViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View viewById = itemView.findViewById(R.id.c9);
            Intrinsics.checkNotNullExpressionValue(viewById, "itemView.findViewById(R.id.author)");
            authorView = (TextView)viewById;
            viewById = itemView.findViewById(R.id.mo);
            Intrinsics.checkNotNullExpressionValue(viewById, "itemView.findViewById(R.id.img)");
            imageView = (ImageView)viewById;
            // This id comes from the com.kwad.sdk R class instead of the app's own R.
            viewById = itemView.findViewById(com.kwad.sdk.R.id.time);
            Intrinsics.checkNotNullExpressionValue(viewById, "itemView.findViewById(R.id.time)");
            timeView = (TextView)viewById;
            viewById = itemView.findViewById(R.id.g9);
            Intrinsics.checkNotNullExpressionValue(viewById, "itemView.findViewById(R.id.date)");
            dateView = (TextView)viewById;
            viewById = itemView.findViewById(R.id.ks);
            Intrinsics.checkNotNullExpressionValue(viewById, "itemView.findViewById(R.id.foot_action)");
            footActionView = (ImageView)viewById;
            viewById = itemView.findViewById(R.id.ky);
            Intrinsics.checkNotNullExpressionValue(viewById, "itemView.findViewById(R.id.foot_menu)");
            footMenuView = (ImageView)viewById;
            viewById = itemView.findViewById(R.id.ia);
            Intrinsics.checkNotNullExpressionValue(viewById, "itemView.findViewById(R.id.emptyPlaceView)");
            emptyPlaceView = viewById;
        }

        public final TextView getTimeView() {
            return timeView;
        }

        public final TextView getAuthorView() {
            return authorView;
        }

        public final ImageView getImageView() {
            return imageView;
        }

        public final ImageView getFootMenuView() {
            return footMenuView;
        }
        public final View getEmptyPlaceView() {
            return emptyPlaceView;
        }
        public final ImageView getFootActionView() {
            return footActionView;
        }

        public final TextView getDateView() {
            return dateView;
        }


    }

}
