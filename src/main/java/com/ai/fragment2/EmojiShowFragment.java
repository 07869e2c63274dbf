/*
 * Shows a twelve-slot, non-scrolling grid of emoji annotations from an activity-scoped
 * AnnotationHistoryViewModel, padded with EmojiBlank placeholders. onCreateView binds the layout,
 * fetches the view model, sets up the grid and starts observing. Each new annotation list passes
 * through fillEmojiList before reaching the MultiTypeAdapter. Clicking an annotation removes it,
 * clicking the load-more blank calls undo, and the second text view asks EmojiViewModel for twelve
 * random emojis that replace the annotations. The busy flag recolours the first text view and
 * shakes it when fewer than six annotations exist.
 */
package com.ai.fragment2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.draw.item.AdBannerItem;
import app.draw.item.CheckableItem;
import app.main.feature.databinding.RecyclerLayoutBinding;
import com.ai.entity.EmojiBlank;
import GARDETOR.DOBQPOR.voicecategory.AnnotationHistoryViewModel;
import GARDETOR.DOBQPOR.voicecategory.EmojiViewModel;
import StringTable.common.ui.adapter.MultiTypeAdapter;
import app.data.model.Annotation2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortevia.wallpaperaccts.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EmojiShowFragment extends Fragment {
    /**
     * Assigned in onCreateView; reading it or viewModel earlier throws
     * UninitializedPropertyAccessException through the Kotlin runtime check.
     */
    public RecyclerLayoutBinding binding;
    public AnnotationHistoryViewModel viewModel;
    public final MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * Placeholder pool that initData fills with twelve blanks numbered 0 to 11, the last flagged
     * as load-more. fillEmojiList takes its padding from here, so the pool must be filled before
     * the first annotation list arrives.
     */
    public final ArrayList<EmojiBlank> blankList = new ArrayList(12);
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Busy-flag observer. When a context exists, the first text view turns R.color.bx at six or
     * more annotations and R.color.cl below six. When busy is true and there are fewer than six,
     * the view shakes sideways. For a 40 px tall view the offset is 40 / 4 = 10 px, and
     * CycleInterpolator(2) gives two back-and-forth swings within 500 ms.
     */
    public static final void onWarningChanged(EmojiShowFragment this$0, Boolean aBoolean) {
        Intrinsics.checkNotNullParameter(this$0, "");
        Context context = this$0.getContext();
        if (context != null) {
            RecyclerLayoutBinding recyclerLayoutBinding = this$0.binding;
            if (recyclerLayoutBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextView textView = recyclerLayoutBinding.firstTextView;
            AnnotationHistoryViewModel annotationHistoryViewModel = this$0.viewModel;
            if (annotationHistoryViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            textView.setTextColor(ContextCompat.getColor(context, annotationHistoryViewModel.getAnnotations().size() >= 6 ? R.color.bx : R.color.cl));
        }
        // A null Boolean from the LiveData throws here, before it is unboxed in the test below.
        Intrinsics.checkNotNullExpressionValue(aBoolean, "");
        if (aBoolean) {
            AnnotationHistoryViewModel annotationHistoryViewModel2 = this$0.viewModel;
            if (annotationHistoryViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            if (annotationHistoryViewModel2.getAnnotations().size() < 6) {
                RecyclerLayoutBinding recyclerLayoutBinding = this$0.binding;
                if (recyclerLayoutBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                float i = ((float) recyclerLayoutBinding.firstTextView.getHeight()) / 4.0f;
                TranslateAnimation animation = new TranslateAnimation(0.0f, i, 0.0f, 0.0f);
                animation.setDuration(500);
                animation.setInterpolator(new CycleInterpolator(2.0f));
                animation.start();
                RecyclerLayoutBinding recyclerLayoutBinding2 = this$0.binding;
                if (recyclerLayoutBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                recyclerLayoutBinding2.firstTextView.startAnimation(animation);
            }
        }
    }

    /**
     * Click listener of the second text view; requests a fresh random set of emojis.
     */
    public static final void onLoadMoreClick(EmojiShowFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "");
        this$0.loadMoreEmojis();
    }

    /**
     * Receives random emojis from EmojiViewModel and replaces the whole annotation list with them;
     * a null list throws through the Kotlin check.
     */
    public static final void onEmojiListChanged(EmojiShowFragment this$0, List it) {
        Intrinsics.checkNotNullParameter(this$0, "");
        AnnotationHistoryViewModel annotationHistoryViewModel = this$0.viewModel;
        if (annotationHistoryViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue(it, "list");
        annotationHistoryViewModel.replaceAnnotations(it);
    }

    /**
     * Static bridges used by the click adapters and LiveData observers; each forwards to an
     * instance method with the fragment passed explicitly.
     */
    public static final void dispatchBackupsClick(EmojiShowFragment fragment, EmojiBlank it) {
        fragment.handleBackupsClick(it);
    }

    public static final void dispatchItemViewClick(EmojiShowFragment fragment, Annotation2 it) {
        fragment.onItemViewClick(it);
    }

    public static final void dispatchEmojiList(EmojiShowFragment this$0, ArrayList it) {
        Intrinsics.checkNotNullParameter(this$0, "");
        Intrinsics.checkNotNullExpressionValue(it, "list");
        this$0.fillEmojiList(it);
    }

    /**
     * The grid is not touched here; it changes only when the annotations LiveData next emits to
     * fillEmojiList.
     */
    public final void onItemViewClick(Annotation2 emoji) {
        AnnotationHistoryViewModel annotationHistoryViewModel = this.viewModel;
        if (annotationHistoryViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        annotationHistoryViewModel.removeAnnotation(emoji);
    }

    /**
     * Pads the incoming list in place toward twelve cells and hands it to the adapter. needToAdd -
     * 1 plain blanks fill all but the last free cell. That cell gets the load-more blank at index
     * 11 when undo is possible, otherwise blank 0. Example: 3 annotations give needToAdd 9, so
     * blanks 0 to 7 follow plus one more, 12 in all. With 11 annotations only the final cell is
     * added.
     */
    public final void fillEmojiList(ArrayList<Annotation2> emojis) {
        int needToAdd = 12 - emojis.size();
        // Requiring more than 1 keeps subList from being asked for a negative end when the list is
        // full or has a single free cell.
        if (needToAdd > 1) {
            ((ArrayList) emojis).addAll(blankList.subList(0, needToAdd - 1));
        }
        AnnotationHistoryViewModel annotationHistoryViewModel = viewModel;
        if (annotationHistoryViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // This check ignores needToAdd, so with twelve annotations and undo available a thirteenth
        // item is appended.
        if (annotationHistoryViewModel.canUndo()) {
            ((ArrayList) emojis).add(blankList.get(blankList.size() - 1));
        } else if (needToAdd > 0) {
            ((ArrayList) emojis).add(blankList.get(0));
        }
        adapter.setData2(emojis);
    }

    /**
     * Builds the placeholder pool and shows an initial state equal to fillEmojiList on an empty
     * list without undo: blanks 0 to 10, then blank 0 again. Both observers use the view
     * lifecycle, so LiveData drops them when the view is destroyed.
     */
    public final void initData() {
        for (int i = 0; i < 12; i++) {
            blankList.add(new EmojiBlank(i, false));
        }
        // Only index 11 is marked load-more, and fillEmojiList picks it by position, so the
        // twelve-item loop and this flag must change together.
        blankList.get(blankList.size() - 1).setLoadMore(true);

        adapter.getItems().addAll(blankList.subList(0, blankList.size() - 1));
        adapter.getItems().add(blankList.get(0));

        AnnotationHistoryViewModel annotationHistoryViewModel = viewModel;
        if (annotationHistoryViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        annotationHistoryViewModel.getAnnotationsLiveData().observe(getViewLifecycleOwner(), (Observer) it -> {
            dispatchEmojiList(this, (ArrayList) it);
        });

        AnnotationHistoryViewModel annotationHistoryViewModel2 = viewModel;
        if (annotationHistoryViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        annotationHistoryViewModel2.getBusyLiveData().observe(getViewLifecycleOwner(), (Observer) it -> {
            onWarningChanged(this, (Boolean) it);
        });
    }

    /**
     * The view model is scoped to the activity and shared with anything else that requests it
     * there. The observer uses the activity as lifecycle owner, so it stays active after this
     * fragment's view is destroyed.
     */
    public final void loadMoreEmojis() {
        final EmojiViewModel emojiViewModel = new ViewModelProvider(requireActivity()).get(EmojiViewModel.class);
        emojiViewModel.getRandomEmojis().observe(requireActivity(), (Observer) it -> {
            onEmojiListChanged(this, (List) it);
        });
        emojiViewModel.pickRandomEmojis(12);
    }

    /**
     * Only the load-more blank reacts; clicks on other placeholders do nothing.
     */
    public final void handleBackupsClick(EmojiBlank emojiBlank) {
        if (emojiBlank.isLoadMore()) {
            AnnotationHistoryViewModel annotationHistoryViewModel = viewModel;
            if (annotationHistoryViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            annotationHistoryViewModel.undo();
        }
    }

    /**
     * Wires the adapter, a six-column grid that refuses vertical scrolling, and the second text
     * view's click handler.
     */
    public final void setupRecyclerView() {
        RecyclerLayoutBinding recyclerLayoutBinding = binding;
        if (recyclerLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        recyclerLayoutBinding.recyclerView.setAdapter((RecyclerView.Adapter<?>) adapter);
        RecyclerLayoutBinding recyclerLayoutBinding2 = binding;
        if (recyclerLayoutBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RecyclerView recyclerView = recyclerLayoutBinding2.recyclerView;
        Context requireContext = requireContext();
        // 12 slots in two fixed rows of six
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        RecyclerLayoutBinding recyclerLayoutBinding3 = binding;
        if (recyclerLayoutBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // With no item animator, each setData2 replacement appears without the default change
        // animations.
        recyclerLayoutBinding3.recyclerView.setItemAnimator((RecyclerView.ItemAnimator) null);

        RecyclerLayoutBinding recyclerLayoutBinding4 = binding;
        if (recyclerLayoutBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        recyclerLayoutBinding4.secondTextView.setOnClickListener(v -> {
            onLoadMoreClick(this, v);
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        RecyclerLayoutBinding recyclerLayoutBinding = RecyclerLayoutBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(recyclerLayoutBinding, "inflate(inflater)");
        binding = recyclerLayoutBinding;
        AnnotationHistoryViewModel annotationHistoryViewModel = new ViewModelProvider(requireActivity()).get(AnnotationHistoryViewModel.class);
        Intrinsics.checkNotNullExpressionValue(annotationHistoryViewModel, "ViewModelProvider(requir\u2026howViewModel::class.java]");
        viewModel = annotationHistoryViewModel;
        setupRecyclerView();
        initData();

        RecyclerLayoutBinding recyclerLayoutBinding2 = binding;
        if (recyclerLayoutBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ConstraintLayout root = recyclerLayoutBinding2.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Binders are registered at construction, before any view exists. Annotation2 items render
     * through AdBannerItem and clicks remove them. EmojiBlank items render through CheckableItem
     * and clicks go to handleBackupsClick.
     */
    public EmojiShowFragment() {
        adapter.registerBinder(Annotation2.class, new AdBannerItem(new ItemViewClickAdapter(this)));
        adapter.registerBinder(EmojiBlank.class, new CheckableItem(new BackupsClickAdapter(this)));
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        /**
         * Returns a new fragment with no arguments bundle.
         */
        public final EmojiShowFragment newInstance() {
            return new EmojiShowFragment();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
