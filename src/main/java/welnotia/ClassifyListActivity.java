/*
 * Shows a vertical list of resource groups for one create category, passed in as an AiCreateSwitch
 * extra, and opens the matching create screen when a group is tapped. onCreate reads the extra,
 * initViewModel binds the view model, title and RecyclerView, and observeData shows two
 * placeholder rows before subscribing to the category list. Each emitted list replaces the
 * adapter's items and gets the shared footer appended. Row callbacks reach loadMore, reLoad,
 * refresh and openDetail through the function-reference classes and the static do* forwarders, and
 * all of them need viewModel set by initViewModel first.
 */
package welnotia;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.draw.entity.EmptyModel;
import app.draw.item.CountItem;
import app.draw.item.EmptyItem;
import app.draw.item.ErrorItem;
import app.draw.item.LoadingItem;
import app.draw.item.WallpaperCardItem;
import app.config.create.AiCreateSwitchManager;
import app.config.create.AiCreateSwitchManager.AiCreateSwitch;
import app.config.create.AiCreateSwitchManager.CreateUi;
import app.resource.model.ResourceGroup;
import app.main.entity.CountValue;
import app.main.entity.EmptyEntity;
import app.main.entity.ErrorFullEntity;
import app.main.entity.PlaceholderModel;
import app.base.toolbar.BaseToolbarActivity;
import StringTable.common.ui.adapter.MultiTypeAdapter;
import GARDETOR.DOBQPOR.voicecategory.VoiceCategoryViewModel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortevia.wallpaperaccts.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class ClassifyListActivity extends BaseToolbarActivity {
   /**
    * Singleton holding the launch helper; callers use Companion.startActivity to pass the category
    * in.
    */
   public static final ClassifyListActivity.Companion Companion = new ClassifyListActivity.Companion((DefaultConstructorMarker)null);
   public final MultiTypeAdapter adapter;
   /**
    * Category from the launch extra; stays null when the extra is missing or of another type, and
    * then the title is set to null and openDetail compares a null type.
    */
   public AiCreateSwitch classifyInfo;
   /**
    * One footer instance, reused at the end of every list update.
    */
   public final EmptyModel header = new EmptyModel();
   /**
    * Set only in initViewModel; every method that reads it throws if it is still null.
    */
   public VoiceCategoryViewModel viewModel;

   public ClassifyListActivity() {
      // One view binder per list item type
      // The view model's rows: categories, the closing footer, the error footer (retry),
      // the full-screen error/empty row (refresh), the load-more row and the first-load placeholders.
      MultiTypeAdapter multiAdapter = new MultiTypeAdapter();
      multiAdapter.registerBinder(ResourceGroup.class, new WallpaperCardItem(new ClassifyListActivity$ItemClickRef(this)));
      multiAdapter.registerBinder(EmptyModel.class, new EmptyItem());
      multiAdapter.registerBinder(CountValue.class, new CountItem(new ClassifyListActivity$ReLoadRef(this)));
      multiAdapter.registerBinder(ErrorFullEntity.class, new ErrorItem(new ClassifyListActivity$RefreshRef(this)));
      multiAdapter.registerBinder(PlaceholderModel.class, new LoadingItem(new ClassifyListActivity$LoadMoreRef(this)));
      multiAdapter.registerBinder(EmptyEntity.class, new LoadingItem());
      this.adapter = multiAdapter;
      new LinkedHashMap<>();
   }

   public static final void doItemClick(ClassifyListActivity activity, ResourceGroup item) {
      activity.openDetail(item);
   }

   public static final void doLoadMore(ClassifyListActivity activity) {
      activity.loadMore();
   }

   public static final void doRefresh(ClassifyListActivity activity) {
      activity.refresh();
   }

   public static final void doReLoad(ClassifyListActivity activity) {
      activity.reLoad();
   }

   /**
    * Must run after classifyInfo is set, because the category reaches the view model only here;
    * the title is written only if the layout has tv_title.
    */
   public final void initViewModel() {
      ViewModel model = (new ViewModelProvider(this)).get(VoiceCategoryViewModel.class);
      Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this)[…oryViewModel::class.java]");
      VoiceCategoryViewModel categoryViewModel = (VoiceCategoryViewModel)model;
      this.viewModel = categoryViewModel;
      String name = null;
      // Kotlin lateinit guard: a null model ends in UninitializedPropertyAccessException.
      if (categoryViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }

      categoryViewModel.setCategory(this.classifyInfo);
      TextView titleView = (TextView)this.findViewById(R.id.tv_title);
      if (titleView != null) {
         AiCreateSwitch createSwitch = this.classifyInfo;
         titleView.setText(createSwitch != null ? createSwitch.getName() : name);
      }
      RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.recycler_view);
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
      recyclerView.setAdapter(this.adapter);
   }

   public final void loadMore() {
      VoiceCategoryViewModel categoryViewModel = this.viewModel;
      if (categoryViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }

      // The returned value is dropped here, so new rows can only show through the observer
      // registered in observeData.
      categoryViewModel.loadCategories();
   }

   /**
    * Clears the list and shows exactly two EmptyEntity rows, drawn by the LoadingItem binder that
    * has no callback, until the first data arrives.
    */
   public final void loadPlaceholders() {
      this.adapter.getItems().clear();
      MultiTypeAdapter adapter = this.adapter;
      List<Object> list = new ArrayList<>();
      list.add(new EmptyEntity());
      list.add(new EmptyEntity());
      adapter.setItems(list);
      this.adapter.notifyDataSetChanged();
   }

   /**
    * Chooses the create screen from classifyInfo.ui.type, treating a missing switch or ui as a
    * null type; for example the emoji type opens EmojiCreateActivity without the item, couplets
    * opens CoupletsCreateActivity with an empty string, and any unmatched type opens
    * PictureCreateActivity just like the photo type.
    */
   public final void openDetail(ResourceGroup item) {
      AiCreateSwitch createSwitch = this.classifyInfo;
      String type = null;
      if (createSwitch != null) {
         CreateUi style = createSwitch.getUi();
         if (style != null) {
            type = style.getType();
         }
      }

      if (Intrinsics.areEqual(type, AiCreateSwitchManager.Companion.getEmojiType())) {
         EmojiCreateActivity.Companion.startActivity(this);
      } else if (Intrinsics.areEqual(type, AiCreateSwitchManager.Companion.getPhotoType())) {
         PictureCreateActivity.Companion.startActivity(this, item);
      } else if (Intrinsics.areEqual(type, AiCreateSwitchManager.Companion.getVoiceType())) {
         VoiceCreateActivity.Companion.startActivity(this, item);
      } else if (Intrinsics.areEqual(type, AiCreateSwitchManager.Companion.getCoupletsType())) {
         CoupletsCreateActivity.Companion.startActivity(this, "");
      } else {
         PictureCreateActivity.Companion.startActivity(this, item);
      }

   }

   /**
    * Retry from the count footer: it only clears the view model's error state and shows no
    * placeholders.
    */
   public final void reLoad() {
      VoiceCategoryViewModel categoryViewModel = this.viewModel;
      if (categoryViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }

      categoryViewModel.removeErrorState();
   }

   /**
    * Full reload for the error row: placeholders go in first so the old rows vanish at once, then
    * the view model reloads and the observer replaces them.
    */
   public final void refresh() {
      this.loadPlaceholders();
      VoiceCategoryViewModel categoryViewModel = this.viewModel;
      if (categoryViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }

      categoryViewModel.reload();
   }

   // Replaces the shown items with the loaded list and appends the footer item
   public static final void updateList(ClassifyListActivity activity, List list) {
      // Clearing before addAll keeps the footer from piling up, so each update ends with exactly
      // one header; a list of 5 entries leaves the adapter holding 6 items.
      Intrinsics.checkNotNullParameter(activity, "this$0");
      activity.adapter.getItems().clear();
      List items = activity.adapter.getItems();
      Intrinsics.checkNotNullExpressionValue(list, "list");
      items.addAll(list);
      activity.adapter.getItems().add(activity.header);
      activity.adapter.notifyDataSetChanged();
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_classify_list;
   }

   /**
    * Order matters: initViewModel hands classifyInfo to the view model, and observeData needs the
    * view model it created.
    */
   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      Serializable serializableExtra = this.getIntent().getSerializableExtra("extra_data");
      // A wrong or missing extra is ignored rather than rejected.
      if (serializableExtra instanceof AiCreateSwitch) {
         this.classifyInfo = (AiCreateSwitch)serializableExtra;
      }

      this.initViewModel();
      this.observeData();
   }

   public final void observeData() {
      this.loadPlaceholders();
      VoiceCategoryViewModel categoryViewModel = this.viewModel;
      if (categoryViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }

      // Bound to this activity as lifecycle owner; each emitted list replaces the shown items
      // through updateList.
      categoryViewModel.loadCategories().observe(this, list -> updateList(this, list));
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }

      /**
       * Stores the switch under the extra_data key that onCreate reads back; a null context or
       * switch throws before any intent is built.
       */
      public final void startActivity(Context context, AiCreateSwitch createSwitch) {
         Intrinsics.checkNotNullParameter(context, "context");
         Intrinsics.checkNotNullParameter(createSwitch, "createSwitch");
         Intent intent = new Intent(context, ClassifyListActivity.class);
         intent.putExtra("extra_data", (Serializable)createSwitch);
         context.startActivity(intent);
      }
   }
}
