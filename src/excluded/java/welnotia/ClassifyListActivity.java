package welnotia;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.ai.binder.ClassifyItemBinder;
import com.ai.binder.EmptyItemBinder;
import com.ai.binder.ErrorItemBinder;
import com.ai.binder.FooterItemBinder;
import com.ai.binder.LoadMoreItemBinder;
import com.ai.binder.PlaceholderItemBinder;
import com.ai.config.create.CreateSwitch;
import com.ai.config.create.CreateSwitchUi;
import com.ai.config.create.CreateType;
import com.ai.data.ClassifyInfo;
import com.ai.model.EmptyModel;
import app.main.entity.ErrorFullEntity;
import com.ai.model.FooterModel;
import com.ai.model.LoadMoreModel;
import app.main.entity.PlaceholderModel;
import app.base.toolbar.BaseToolbarActivity;
import com.ai.util.adapter.BaseMultiAdapter;
import com.ai.util.adapter.MultiAdapter;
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

/**
 * Lists the categories of the CreateSwitch passed in as "extra_data". Tapping a row opens a create
 * screen chosen by that switch's UI type.
 */
public final class ClassifyListActivity extends BaseToolbarActivity {
   public static final ClassifyListActivity.Companion Companion = new ClassifyListActivity.Companion((DefaultConstructorMarker)null);
   public final MultiAdapter adapter;
   public CreateSwitch classifyInfo;
   /**
    * This one instance is appended after every loaded list, so the footer is always the last row.
    */
   public final FooterModel header = new FooterModel();
   public VoiceCategoryViewModel viewModel;

   public ClassifyListActivity() {
      // One view binder per list item type
      MultiAdapter multiAdapter = new MultiAdapter();
      multiAdapter.register(ClassifyInfo.class, new ClassifyItemBinder(new ClassifyListActivity$ItemClickRef(this)));
      multiAdapter.register(FooterModel.class, new FooterItemBinder());
      multiAdapter.register(ErrorFullEntity.class, new ErrorItemBinder(new ClassifyListActivity$ReLoadRef(this)));
      multiAdapter.register(EmptyModel.class, new EmptyItemBinder(new ClassifyListActivity$RefreshRef(this)));
      multiAdapter.register(LoadMoreModel.class, new LoadMoreItemBinder(new ClassifyListActivity$LoadMoreRef(this)));
      multiAdapter.register(PlaceholderModel.class, new PlaceholderItemBinder());
      this.adapter = multiAdapter;
      new LinkedHashMap<>();
   }

   public static final void doItemClick(ClassifyListActivity activity, ClassifyInfo item) {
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
    * Must run after classifyInfo is read in onCreate, because both setCategory and the title use
    * it. With no switch, the title is set to null.
    */
   public final void initViewModel() {
      ViewModel model = (new ViewModelProvider(this)).get(VoiceCategoryViewModel.class);
      Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this)[…oryViewModel::class.java]");
      VoiceCategoryViewModel categoryViewModel = (VoiceCategoryViewModel)model;
      this.viewModel = categoryViewModel;
      String name = null;
      if (categoryViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }

      categoryViewModel.setCategory(this.classifyInfo);
      TextView titleView = (TextView)this.findViewById(R.id.tv_title);
      if (titleView != null) {
         CreateSwitch createSwitch = this.classifyInfo;
         titleView.setText(createSwitch != null ? createSwitch.getName() : name);
      }
      RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.recycler_view);
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
      recyclerView.setAdapter(this.adapter);
   }

   /**
    * The value returned by loadCategories is not observed here.
    */
   public final void loadMore() {
      VoiceCategoryViewModel categoryViewModel = this.viewModel;
      if (categoryViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }

      categoryViewModel.loadCategories();
   }

   /**
    * Shows two placeholder rows in place of the current items until real data arrives through
    * updateList.
    */
   public final void loadPlaceholders() {
      this.adapter.getItems().clear();
      BaseMultiAdapter adapter = this.adapter;
      List<Object> list = new ArrayList<>();
      list.add(new PlaceholderModel());
      list.add(new PlaceholderModel());
      adapter.setItems(list);
      this.adapter.notifyDataSetChanged();
   }

   /**
    * The type is null when classifyInfo or its UI is missing. A null or unknown type falls back to
    * the picture screen, like the photo type.
    */
   public final void openDetail(ClassifyInfo item) {
      CreateSwitch createSwitch = this.classifyInfo;
      String type = null;
      if (createSwitch != null) {
         CreateSwitchUi style = createSwitch.getUi();
         if (style != null) {
            type = style.getType();
         }
      }

      if (Intrinsics.areEqual(type, CreateType.getEmojiType())) {
         // The emoji and couplets screens do not receive the tapped item.
         EmojiCreateActivity.Companion.startActivity(this);
      } else if (Intrinsics.areEqual(type, CreateType.getPhotoType())) {
         PictureCreateActivity.Companion.startActivity(this, item);
      } else if (Intrinsics.areEqual(type, CreateType.getVoiceType())) {
         VoiceCreateActivity.Companion.startActivity(this, item);
      } else if (Intrinsics.areEqual(type, CreateType.getCoupletsType())) {
         CoupletsCreateActivity.Companion.startActivity(this, "");
      } else {
         PictureCreateActivity.Companion.startActivity(this, item);
      }

   }

   /**
    * Retry from the error row. Unlike refresh, it shows no placeholders and only calls
    * removeErrorState.
    */
   public final void reLoad() {
      VoiceCategoryViewModel categoryViewModel = this.viewModel;
      if (categoryViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }

      categoryViewModel.removeErrorState();
   }

   public final void refresh() {
      // Placeholders go in first so the old list is not shown while reloading.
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
      Intrinsics.checkNotNullParameter(activity, "this$0");
      activity.adapter.getItems().clear();
      List items = activity.adapter.getItems();
      // The items were already cleared above, so a null list throws here and leaves the adapter
      // empty without a notify.
      Intrinsics.checkNotNullExpressionValue(list, "list");
      items.addAll(list);
      // The row count is list size plus one; for example, 10 categories give 11 rows.
      activity.adapter.getItems().add(activity.header);
      activity.adapter.notifyDataSetChanged();
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_classify_list;
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // The key must match the one used by Companion.startActivity. A missing or non-CreateSwitch
      // extra leaves classifyInfo null.
      Serializable serializableExtra = this.getIntent().getSerializableExtra("extra_data");
      if (serializableExtra instanceof CreateSwitch) {
         this.classifyInfo = (CreateSwitch)serializableExtra;
      }

      // Order matters: observeData needs viewModel, which initViewModel sets.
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

      // The observer is bound to this activity's lifecycle, so updates stop once it is destroyed.
      categoryViewModel.loadCategories().observe(this, list -> updateList(this, list));
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }

      /**
       * Opens the list for one CreateSwitch. Both arguments must be non-null, or the checks throw.
       */
      public final void startActivity(Context context, CreateSwitch createSwitch) {
         Intrinsics.checkNotNullParameter(context, "context");
         Intrinsics.checkNotNullParameter(createSwitch, "createSwitch");
         Intent intent = new Intent(context, ClassifyListActivity.class);
         intent.putExtra("extra_data", (Serializable)createSwitch);
         context.startActivity(intent);
      }
   }
}
