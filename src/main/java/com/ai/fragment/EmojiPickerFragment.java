/*
 * Shows emoji pages in a ViewPager2 alongside a horizontal category bar and a progress bar.
 * onCreateView inflates the layout, builds both adapters, starts observing the emoji view model's
 * groups, and posts a delayed measurement that sets the shared static row count and then asks the
 * view model to load data. Each new list refills the pager and the category bar and highlights the
 * first category. Swiping updates progress and moves the highlight to the category that covers the
 * page. Tapping a category jumps the pager to its start page, and tapping an emoji hands it to the
 * annotation view model.
 */
package com.ai.fragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.draw.item.NestedGridItem;
import app.draw.item.SelectableTextItem;
import app.main.entity.EmojiCategory;
import app.main.entity.EmojiViewPager2Bean;
import GARDETOR.DOBQPOR.voicecategory.EmojiViewModel;
import GARDETOR.DOBQPOR.voicecategory.AnnotationHistoryViewModel;
import app.main.feature.databinding.PagerScreenBinding;
import StringTable.common.ui.adapter.MultiTypeAdapter;
import app.data.model.Annotation2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tortevia.wallpaperaccts.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EmojiPickerFragment extends Fragment {

   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

   /**
    * Static, so every instance and the Companion share one value; it starts at 8 and
    * computeRowCount overwrites it once the layout has been measured.
    */
   public static int rowCount = 8;

   /**
    * Binder for pager pages; its clicks reach handleEmojiClick through ItemClickHandler.
    */
   public NestedGridItem emojiAdapterFactory = new NestedGridItem(new ItemClickHandler(this));
   public PagerScreenBinding binding;
   public EmojiViewModel emojiViewModel;
   public AnnotationHistoryViewModel showViewModel;
   public MultiTypeAdapter categoryAdapter;
   public MultiTypeAdapter viewPagerAdapter;
   /**
    * Set by onEmojiListChanged and moved by the page listener, which reads it without a null
    * check.
    */
   public EmojiCategory currentGroup;
   public final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
      @Override
      public void onPageSelected(int position) {
         super.onPageSelected(position);
         // Progress counts pages from 1, so page index 0 is reported as page 1 of n.
         int pos = position + 1;
         EmojiPickerFragment.this.updateProgress(pos);
         // While the shown page is still inside the highlighted category's start to end range, the
         // highlight stays as it is.
         if (EmojiPickerFragment.this.currentGroup.getStartPage() <= position && EmojiPickerFragment.this.currentGroup.getEndPage() >= position) {
            return;
         } else {
            // Select the first category whose pages reach the shown page
            List data = EmojiPickerFragment.this.emojiViewModel.getGroups();
            Iterator iterator = data.iterator();

            do {
               if (!iterator.hasNext()) {
                  return;
               }

               EmojiCategory it = (EmojiCategory)iterator.next();
               // With end pages 3, 7 and 12, position 5 skips the first group and selects the
               // second; if no group reaches the position, the loop ends and the highlight stays
               // unchanged.
               if (it.getEndPage() >= position) {
                  EmojiPickerFragment.this.currentGroup.setSelected(false);
                  EmojiPickerFragment fragment = EmojiPickerFragment.this;
                  it.setSelected(true);
                  fragment.currentGroup = it;
                  // The whole bar is rebound so that both the old and the new selection are
                  // redrawn.
                  EmojiPickerFragment.getCategoryAdapter(EmojiPickerFragment.this).notifyDataSetChanged();
                  return;
               }
            } while(true);
         }
      }
   };
   public final Handler handler = new Handler(Looper.getMainLooper());
   public final Runnable rowUpdateRunnable = () -> computeRowCount(this);
   public Map<Integer, View> viewCache = new LinkedHashMap<>();

   public final void updateProgress(int pos) {
      float position = (float)pos * 1.0F;
      // Truncated percentage of pages reached; for example, page 3 of 8 gives 100 * 0.375 = 37.
      int progress = (int)((float)100 * (position / (float)this.viewPagerAdapter.getItems().size()));
      this.binding.pagerBinding.progressBar.setProgress(progress);
   }

   public final void scheduleRowUpdate() {
      // Runs computeRowCount 300 ms later on the main thread, after the layout has had time to be
      // measured; onDestroyView cancels it if the view goes first.
      this.handler.postDelayed(this.rowUpdateRunnable, 300L);
   }

   public final void setupViews() {
      // Both view models are scoped to the host activity, so other fragments of that activity get
      // the same instances.
      ViewModel viewModel = (new ViewModelProvider(this.requireActivity())).get(AnnotationHistoryViewModel.class);
      this.showViewModel = (AnnotationHistoryViewModel)viewModel;
      viewModel = (new ViewModelProvider(this.requireActivity())).get(EmojiViewModel.class);
      this.emojiViewModel = (EmojiViewModel)viewModel;

      ViewPager2 pager = this.binding.pagerBinding.viewPager;
      MultiTypeAdapter pagerAdapter = new MultiTypeAdapter();
      pagerAdapter.registerBinder(EmojiViewPager2Bean.class, this.emojiAdapterFactory);
      this.viewPagerAdapter = pagerAdapter;
      pager.setAdapter(pagerAdapter);
      pager.registerOnPageChangeCallback(this.pageChangeListener);

      RecyclerView recyclerView = this.binding.pagerBinding.recyclerView;
      MultiTypeAdapter categories = new MultiTypeAdapter();
      categories.registerBinder(EmojiCategory.class, new SelectableTextItem(new CategoryClickHandler(this)));
      this.categoryAdapter = categories;
      // Orientation 0 is horizontal, and the layout is not reversed.
      recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext(), 0, false));
      recyclerView.setAdapter(this.categoryAdapter);
      // The bar starts empty; onEmojiListChanged fills it once data arrives.
      this.categoryAdapter.getItems().clear();
   }

   public final void observeEmojis() {
      // This observer's lifetime follows this fragment's view.
      this.emojiViewModel.getGroupsLiveData().observe(this.getViewLifecycleOwner(), list -> onEmojiListChanged(this, list));
   }

   public final void publishEmoji(Annotation2 it) {
      this.showViewModel.addAnnotation(it);
   }

   public final void scrollToCategory(EmojiCategory category) {
      // Tapping the category that is already highlighted does nothing; otherwise the pager jumps
      // without animation, and onPageSelected then updates the progress and the highlight.
      if (this.currentGroup != category) {
         this.binding.pagerBinding.viewPager.setCurrentItem(category.getStartPage(), false);
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      PagerScreenBinding inflated = PagerScreenBinding.inflate(inflater);
      // The binding must be set before the next three calls, all of which read it; data loading
      // begins only after the delayed row count step.
      this.binding = inflated;
      this.setupViews();
      this.observeEmojis();
      this.scheduleRowUpdate();
      ConstraintLayout root = this.binding.getRoot();
      return root;
   }

   public void clearViewCache() {
      this.viewCache.clear();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Cancels a pending row computation so that it never runs against a view that has been torn
      // down.
      this.handler.removeCallbacks(this.rowUpdateRunnable);
      this.clearViewCache();
   }

   public static final int getRowCount() {
      return rowCount;
   }

   public static final MultiTypeAdapter getCategoryAdapter(EmojiPickerFragment fragment) {
      return fragment.categoryAdapter;
   }

   public static final void onEmojiListChanged(EmojiPickerFragment fragment, List data) {
      // The pager shows exactly the new list; the progress bar is shown only when there is more
      // than one page, and it starts at page 1.
      fragment.viewPagerAdapter.getItems().clear();
      List pages = fragment.viewPagerAdapter.getItems();
      pages.addAll(data);
      fragment.viewPagerAdapter.notifyDataSetChanged();
      if (data.size() > 1) {
         fragment.binding.pagerBinding.progressBar.setVisibility(View.VISIBLE);
         fragment.updateProgress(1);
      } else {
         fragment.binding.pagerBinding.progressBar.setVisibility(View.INVISIBLE);
      }

      List<EmojiCategory> groups = fragment.emojiViewModel.getGroups();
      // Clears flags left from an earlier list, so that only the first group ends up highlighted.
      for (EmojiCategory group : groups) {
         group.setSelected(false);
      }
      fragment.categoryAdapter.getItems().clear();
      fragment.categoryAdapter.getItems().addAll(groups);
      // Needs at least one group, because get(0) throws on an empty list.
      EmojiCategory it = groups.get(0);
      it.setSelected(true);
      fragment.currentGroup = it;
      fragment.categoryAdapter.notifyDataSetChanged();
   }

   /**
    * Reached through ItemClickHandler when an emoji on a page is tapped.
    */
   public static final void handleEmojiClick(EmojiPickerFragment fragment, Annotation2 emoji) {
      fragment.publishEmoji(emoji);
   }

   // Fits as many emoji rows into the space left beside the category bar and progress bar, at most 8
   public static final void computeRowCount(EmojiPickerFragment fragment) {
      // All three heights and the dimension are in pixels; for example, root 900, bar 100,
      // progress 20 and row 80 give 780 / 80 = 9, which the cap brings down to 8.
      int viewHei = fragment.binding.getRoot().getHeight();
      int ctgViewHei = fragment.binding.pagerBinding.recyclerView.getHeight();
      int progressHei = fragment.binding.pagerBinding.progressBar.getHeight();
      int hei = fragment.requireContext().getResources().getDimensionPixelSize(R.dimen.dx);
      int count = (viewHei - ctgViewHei - progressHei) / hei;
      count = Math.min(count, 8);
      // Written before loadEmojiData is called, so the new count is in place when data is
      // requested.
      rowCount = count;
      Context context = fragment.requireContext();
      fragment.emojiViewModel.loadEmojiData(context);
   }

   /**
    * Reached through CategoryClickHandler when a category in the bar is tapped.
    */
   public static final void handleCategoryClick(EmojiPickerFragment fragment, EmojiCategory category) {
      fragment.scrollToCategory(category);
   }

   public static final EmojiCategory getCurrentGroup(EmojiPickerFragment fragment) {
      return fragment.currentGroup;
   }

   public static final void setCurrentGroup(EmojiPickerFragment fragment, EmojiCategory group) {
      fragment.currentGroup = group;
   }

   public static final void updatePageProgress(EmojiPickerFragment fragment, int page) {
      fragment.updateProgress(page);
   }

   public static final EmojiViewModel getEmojiViewModel(EmojiPickerFragment fragment) {
      return fragment.emojiViewModel;
   }

   /**
    * Gives static-style access to the shared row count, plus a factory for new fragments.
    */
   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final int getRowCount() {
         return EmojiPickerFragment.getRowCount();
      }

      public final int rowsCount() {
         // Multiplies the current row count by 8; for example, 5 rows give 40.
         return this.getRowCount() * 8;
      }

      public final EmojiPickerFragment newInstance() {
         return new EmojiPickerFragment();
      }
   }
}
