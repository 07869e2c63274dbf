/*
 * Shows one generated result from the arguments it is given. onViewCreated reads a share-info
 * object and a multiple flag, copies the author, keyword, result URL, reference URL, category and
 * ratio into fields, and then uses those fields to decide what to show. The category picks either
 * a text line or an emoji grid filled from a view model; the ratio and the multiple flag pick
 * which image views Glide fills. The root view is then handed to the host activity when it is a
 * BuildShareWallpaperActivity. View lookups go through a per-view cache that onDestroyView
 * empties, and Companion.newInstance builds the argument bundle this code reads.
 */
package wallpaper.app.preview;

import StringTable.common.ui.adapter.MultiTypeAdapter;

import app.camera.repository.AiResultBean;
import app.common.base.BaseFragment;
import app.draw.item.ClickableAdItem;
import app.resource.model.StyleInfo;
import app.main.entity.CreateResult;
import app.main.entity.PictureScale;
import app.main.entity.ShareInfoEntity;
import GARDETOR.DOBQPOR.voicecategory.EmojiViewModel;
import app.data.model.Annotation2;

import welnotia.BuildShareWallpaperActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortevia.wallpaperaccts.R;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;

public final class PreviewFragment extends BaseFragment {
    public String description;
    public String authorName;
    /**
     * Category from the create result: 0 shows the keyword text, 1 shows the emoji grid, and any
     * other value or null shows neither.
     */
    public Integer displayMode;
    public String imageUrl;
    public String originUrl;
    /**
     * Ratio string parsed to an int and compared against PictureScale values; null when the ratio
     * is missing or not a number.
     */
    public Integer layoutType;
    public ShareInfoEntity shareInfo;

    public EmojiViewModel viewModel;
    public final MultiTypeAdapter adapter;
    /**
     * True adds the reference image next to the result in a paired layout, and allows the early
     * empty callback when both URLs are empty.
     */
    public boolean isMultiple;
    /**
     * Holds views found by findCachedViewById; it is keyed by view id and only valid for the
     * current view hierarchy.
     */
    public Map<Integer, View> viewCache;

    public static final Companion Companion = new Companion();

    /**
     * The adapter is built once per fragment instance, so it survives view recreation; Annotation2
     * items bind through ClickableAdItem with the no-op callback.
     */
    public PreviewFragment() {
        MultiTypeAdapter itemAdapter = new MultiTypeAdapter();
        itemAdapter.registerBinder(Annotation2.class, new ClickableAdItem(ImageItemCallback.INSTANCE));
        adapter = itemAdapter;
        viewCache = new LinkedHashMap<>();
    }

    /**
     * Called only when displayMode is 1, after the view exists, because every lookup here goes
     * through the fragment's view.
     */
    public final void initRecyclerView() {
        // Scoped to this fragment, so the same view model is returned if the view is recreated
        // while the fragment lives.
        viewModel = new ViewModelProvider(this).get(EmojiViewModel.class);
        ((RecyclerView) findCachedViewById(R.id.recycler_view)).setVisibility(View.VISIBLE);
        ((RecyclerView) findCachedViewById(R.id.recycler_view)).setAdapter(adapter);

        FragmentActivity context = getActivity();
        // Without an activity the list stays visible with its adapter but gets no layout manager,
        // no observer and no loading.
        if (context == null) {
            return;
        }

        ((RecyclerView) findCachedViewById(R.id.recycler_view)).setLayoutManager(new GridLayoutManager(context, 12));
        // The observer is tied to the fragment's view lifecycle, so it is removed when the view
        // is destroyed.
        viewModel.getGroupsLiveData().observe(getViewLifecycleOwner(), it -> {
            // The emitted value is ignored; each emission re-runs the match against the current
            // description, and a null description leaves the list as it was.
            String desc = description;
            if (desc == null) {
                return;
            }
            List<Annotation2> categories = viewModel.findEmojisMatching(desc);
            adapter.setItems((List) categories);
            // The whole list is replaced, so the full grid is redrawn rather than individual rows.
            adapter.notifyDataSetChanged();
        });
        // Called after the observer is registered, so results it publishes reach the grid.
        viewModel.loadEmojiData(context);
    }

    @Override
    public void onInitView(Bundle savedInstanceState) {
        super.onInitView(savedInstanceState);
        setContentLayout(R.layout.df);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are read on every view creation; if there are none, shareInfo keeps its
        // previous value, which is null on the first creation.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isMultiple = bundle.getBoolean("intentKeyIsMultiple", false);
            Serializable data = bundle.getSerializable("intentKeyShareInfo");
            shareInfo = data instanceof ShareInfoEntity ? (ShareInfoEntity) data : null;
        }

        ShareInfoEntity info = shareInfo;
        // Each field is derived through its own null-checked chain, so a missing create result or
        // request bean leaves that field null instead of throwing.
        if (info != null) {
            authorName = info.getAuthor();
            CreateResult result = info.getCreateResult();
            description = result == null ? null : result.getUserKeyWord();
            CreateResult result2 = info.getCreateResult();
            AiResultBean result2_ = result2 == null ? null : result2.getAiResult$app_release();
            imageUrl = result2_ == null ? null : result2_.getUrl();
            CreateResult result3 = info.getCreateResult();
            StyleInfo result3_ = result3 == null ? null : result3.getAiRequestBean();
            originUrl = result3_ == null ? null : result3_.getReferenceDrawing();
            CreateResult result1 = info.getCreateResult();
            displayMode = result1 == null ? null : Integer.valueOf(result1.getCategory$app_release());
            CreateResult result4 = info.getCreateResult();
            StyleInfo result4_ = result4 == null ? null : result4.getAiRequestBean();
            String layoutTypeStr = result4_ == null ? null : result4_.getRatio();
            // For example, a ratio of "2" gives 2, while "abc" or a null ratio gives null and
            // later matches no PictureScale value.
            layoutType = layoutTypeStr == null ? null : StringsKt.toIntOrNull(layoutTypeStr);
        }

        Integer mode = displayMode;
        // A null displayMode skips both branches, leaving the description hidden and the grid not
        // set up.
        if (mode != null && mode.intValue() == 0) {
            ((AppCompatTextView) findCachedViewById(R.id.description)).setText(description);
            ((AppCompatTextView) findCachedViewById(R.id.description)).setVisibility(View.VISIBLE);
        } else if (mode != null && mode.intValue() == 1) {
            initRecyclerView();
        }

        CharSequence name = authorName;
        // An empty or null author leaves authorTv with whatever text the layout gives it.
        if (!(name == null || name.length() == 0)) {
            ((AppCompatTextView) findCachedViewById(R.id.authorTv)).setText("@ " + authorName);
        }

        // With several results and no image at all, hand an empty result back to the activity.
        if (isMultiple) {
            // Both URLs count as absent when null or empty; this return skips all image loading
            // and the loadUrl call, even when the activity is not a BuildShareWallpaperActivity.
            if (imageUrl == null || imageUrl.length() == 0) {
                if (originUrl == null || originUrl.length() == 0) {
                    FragmentActivity activity = getActivity();
                    BuildShareWallpaperActivity target = activity instanceof BuildShareWallpaperActivity ? (BuildShareWallpaperActivity) activity : null;
                    if (target != null) {
                        target.callbackResult(null);
                    }
                    return;
                }
            }
        }

        // Each step reassigns i and compares type with it: SQUARE goes to the last else, VERTICAL
        // to the middle else, LANDSCAPE to the inner block, and null or any other value loads no
        // image at all.
        Integer type = layoutType;
        int i = PictureScale.SQUARE.getValue();
        if (type == null || type.intValue() != i) {
            i = PictureScale.VERTICAL.getValue();
            if (type == null || type.intValue() != i) {
                i = PictureScale.LANDSCAPE.getValue();
                if (type != null && type.intValue() == i) {
                    // A single result with an empty result URL falls back to the paired layout so
                    // the reference image still shows; otherwise the single imageView takes the
                    // result.
                    if (!isMultiple) {
                        String url = imageUrl;
                        if (url == null || url.length() == 0) {
                            Glide.with(this)
                                    .load(originUrl)
                                    .into((AppCompatImageView) findCachedViewById(R.id.landscape_origin_img));
                            Glide.with(this)
                                    .load(imageUrl)
                                    .into((AppCompatImageView) findCachedViewById(R.id.landscape_img));
                            ((ConstraintLayout) findCachedViewById(R.id.landscape_layout)).setVisibility(View.VISIBLE);
                            ((ImageView) findCachedViewById(R.id.imageView)).setVisibility(View.GONE);
                        } else {
                            Glide.with(this)
                                    .load(imageUrl)
                                    .into((ImageView) findCachedViewById(R.id.imageView));
                            ((ImageView) findCachedViewById(R.id.imageView)).setVisibility(View.VISIBLE);
                        }
                    } else {
                        // In multiple mode the paired landscape views always get both images, and
                        // the single imageView is hidden.
                        Glide.with(this)
                                .load(originUrl)
                                .into((AppCompatImageView) findCachedViewById(R.id.landscape_origin_img));
                        Glide.with(this)
                                .load(imageUrl)
                                .into((AppCompatImageView) findCachedViewById(R.id.landscape_img));
                        ((ConstraintLayout) findCachedViewById(R.id.landscape_layout)).setVisibility(View.VISIBLE);
                        ((ImageView) findCachedViewById(R.id.imageView)).setVisibility(View.GONE);
                    }
                }
            } else {
                // Vertical ratio: same choice between paired layout and single imageView as the
                // landscape case, using the vertical views.
                if (!isMultiple) {
                    String url = imageUrl;
                    if (url == null || url.length() == 0) {
                        Glide.with(this)
                                .load(originUrl)
                                .into((AppCompatImageView) findCachedViewById(R.id.vertical_origin_img));
                        Glide.with(this)
                                .load(imageUrl)
                                .into((AppCompatImageView) findCachedViewById(R.id.vertical_img));
                        ((ConstraintLayout) findCachedViewById(R.id.vertical_layout)).setVisibility(View.VISIBLE);
                        ((ImageView) findCachedViewById(R.id.imageView)).setVisibility(View.GONE);
                    } else {
                        Glide.with(this)
                                .load(imageUrl)
                                .into((ImageView) findCachedViewById(R.id.imageView));
                        ((ImageView) findCachedViewById(R.id.imageView)).setVisibility(View.VISIBLE);
                    }
                } else {
                    Glide.with(this)
                            .load(originUrl)
                            .into((AppCompatImageView) findCachedViewById(R.id.vertical_origin_img));
                    Glide.with(this)
                            .load(imageUrl)
                            .into((AppCompatImageView) findCachedViewById(R.id.vertical_img));
                    ((ConstraintLayout) findCachedViewById(R.id.vertical_layout)).setVisibility(View.VISIBLE);
                    ((ImageView) findCachedViewById(R.id.imageView)).setVisibility(View.GONE);
                }
            }
        } else {
            // Square ratio: same choice between paired layout and single imageView, using the
            // square views.
            if (!isMultiple) {
                String url = imageUrl;
                if (url == null || url.length() == 0) {
                    Glide.with(this)
                            .load(originUrl)
                            .into((AppCompatImageView) findCachedViewById(R.id.square_origin_img));
                    Glide.with(this)
                            .load(imageUrl)
                            .into((AppCompatImageView) findCachedViewById(R.id.square_img));
                    ((ConstraintLayout) findCachedViewById(R.id.square_layout)).setVisibility(View.VISIBLE);
                    ((ImageView) findCachedViewById(R.id.imageView)).setVisibility(View.GONE);
                } else {
                    Glide.with(this)
                            .load(imageUrl)
                            .into((ImageView) findCachedViewById(R.id.imageView));
                    ((ImageView) findCachedViewById(R.id.imageView)).setVisibility(View.VISIBLE);
                }
            } else {
                Glide.with(this)
                        .load(originUrl)
                        .into((AppCompatImageView) findCachedViewById(R.id.square_origin_img));
                Glide.with(this)
                        .load(imageUrl)
                        .into((AppCompatImageView) findCachedViewById(R.id.square_img));
                ((ConstraintLayout) findCachedViewById(R.id.square_layout)).setVisibility(View.VISIBLE);
                ((ImageView) findCachedViewById(R.id.imageView)).setVisibility(View.GONE);
            }
        }

        // Glide loads asynchronously, so the image views in rootView may still be empty when the
        // activity receives it.
        FragmentActivity activity = getActivity();
        BuildShareWallpaperActivity target = activity instanceof BuildShareWallpaperActivity ? (BuildShareWallpaperActivity) activity : null;
        if (target != null) {
            ConstraintLayout rootView = (ConstraintLayout) findCachedViewById(R.id.rootView);
            target.loadUrl(rootView);
        }
    }

    public void clearFindViewByIdCache() {
        viewCache.clear();
    }

    // Looks a view up by id in the fragment's view and keeps hits for later calls.
    public View findCachedViewById(int id) {
        // Only hits are cached; a miss is not stored, so a later call searches the view again.
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        if (view == null) {
            // Before the view is created or after it is destroyed getView is null, and the method
            // returns null without touching the cache.
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here keeps a recreated view from receiving views of the destroyed hierarchy
        // from the cache.
        clearFindViewByIdCache();
    }

    public static final class Companion {

        /**
         * The keys written here must match the ones onViewCreated reads; the flag goes in boxed as
         * a Serializable and is read back with getBoolean.
         */
        public static Fragment newInstance(boolean isMultiple, ShareInfoEntity shareInfoEntity) { // static: Kotlin names the nested class, not the field
            Fragment fragment = new PreviewFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("intentKeyIsMultiple", isMultiple);
            bundle.putSerializable("intentKeyShareInfo", shareInfoEntity);
            fragment.setArguments(bundle);
            return fragment;
        }

    }
}
