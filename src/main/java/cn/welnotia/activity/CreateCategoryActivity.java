/*
 * Shows a list of category cards for the AiCreateSwitch passed as extra_data and returns the
 * user's pick to the caller. The constructor builds a MultiTypeAdapter that maps each model class
 * to a row binder, and routes row callbacks through the Ref classes to onItemClick, refresh and
 * loadMore. onCreate checks the extra, then initViews sets up the title, RecyclerView and error
 * layout. initViewModel then seeds VoiceCategoryViewModel and starts loading. Every listData value
 * flows through onListChanged into the adapter, and a chosen card ends the activity with
 * RESULT_OK.
 */
package cn.welnotia.activity;

import cn.welnotia.R;

import app.draw.item.CountItem;
import app.draw.item.EmptyItem;
import app.draw.item.WallpaperCardItem;
import app.common.base.BaseActivity;
import app.resource.model.ResourceGroup;
import app.draw.entity.EmptyModel;
import app.main.entity.CountValue;
import app.main.entity.ErrorFullEntity;
import app.main.entity.PlaceholderModel;
import app.config.create.AiCreateSwitchManager.AiCreateSwitch;
import com.app.utils.ClickUtils;
import StringTable.common.ui.adapter.MultiTypeAdapter;
import GARDETOR.DOBQPOR.voicecategory.VoiceCategoryViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public final class CreateCategoryActivity extends BaseActivity {

    /**
     * Assigned in initViewModel; each path that reads it throws
     * UninitializedPropertyAccessException if reached before then.
     */
    public VoiceCategoryViewModel viewModel;
    public View errorLayout;
    public TextView errorMessageView;
    /**
     * One shared instance is appended after every list update in onListChanged, giving the list a
     * trailing empty row.
     */
    public final EmptyModel addItem = new EmptyModel();
    public final MultiTypeAdapter adapter;
    /**
     * The category from the extra_data extra; it is passed to the view model and shown as the
     * title.
     */
    public AiCreateSwitch extraData;

    /**
     * Binders are registered before any view exists. The Ref callbacks capture this, so a callback
     * fired before initViewModel hits the viewModel null check and throws.
     */
    public CreateCategoryActivity() {
        MultiTypeAdapter typeAdapter = new MultiTypeAdapter();
        typeAdapter.registerBinder(ResourceGroup.class, new WallpaperCardItem(new CreateCategoryActivity$ItemClickRef(this)));
        typeAdapter.registerBinder(EmptyModel.class, new EmptyItem());
        typeAdapter.registerBinder(ErrorFullEntity.class, new app.draw.item.ErrorItem(new CreateCategoryActivity$RefreshRef(this)));
        typeAdapter.registerBinder(PlaceholderModel.class, new app.draw.item.LoadingItem(new CreateCategoryActivity$LoadMoreRef(this)));
        // The joined view model (VoiceCategoryViewModel) ends a list whose next page failed with a
        // CountValue footer (the message); a tap retries that page.
        typeAdapter.registerBinder(CountValue.class, new CountItem(new CreateCategoryActivity$LoadMoreRef(this)));
        adapter = typeAdapter;
        new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Serializable byteArrayExtra = intent.getSerializableExtra(
                "extra_data"
        );
        // instanceof is also false for a missing extra, so a launch without an AiCreateSwitch
        // finishes right away without building views or loading.
        if (byteArrayExtra instanceof AiCreateSwitch) {
            this.extraData = (AiCreateSwitch) byteArrayExtra;
            // initViews comes first because initErrorLayout sets errorLayout and errorMessageView,
            // which onListChanged reads once data arrives.
            initViews();
            initViewModel();
        } else {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_create_category;
    }

    /**
     * Static bridges that the Ref classes call to reach the instance methods.
     */
    public static final void onCategorySelected(CreateCategoryActivity createCategoryActivity, ResourceGroup classify) {
        createCategoryActivity.onItemClick(classify);
    }

    public static final void callLoadMore(CreateCategoryActivity createCategoryActivity) {
        createCategoryActivity.loadMore();
    }

    public static final void callRefresh(CreateCategoryActivity createCategoryActivity) {
        createCategoryActivity.refresh();
    }

    /**
     * Called for each listData value; the list must hold at least one entry because its last
     * element is read. An ErrorFullEntity there fills errorMessageView with its content and shows
     * errorLayout; any other last entry hides errorLayout. For example, [a, b, error] shows the
     * error layout and fills the adapter with [a, b, error, empty].
     */
    public static final void onListChanged(CreateCategoryActivity createCategoryActivity, List list) {
        // the last entry tells whether loading ended with an error
        Object lastItem = list.get(list.size() - 1);
        if (lastItem instanceof ErrorFullEntity) {
            TextView textView = createCategoryActivity.errorMessageView;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("errorMessageView");
                throw null;
            }
            textView.setText(((ErrorFullEntity) lastItem).getContent());
            View view = createCategoryActivity.errorLayout;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("errorLayout");
                throw null;
            }
        } else {
            View view2 = createCategoryActivity.errorLayout;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("errorLayout");
                throw null;
            }
            view2.setVisibility(View.GONE);
        }
        // Clearing first replaces the whole content, including placeholders left by
        // showLoadingItems; notifyDataSetChanged then redraws every row.
        createCategoryActivity.adapter.getItems().clear();
        createCategoryActivity.adapter.getItems().addAll(list);
        createCategoryActivity.adapter.getItems().add(createCategoryActivity.addItem);
        createCategoryActivity.adapter.notifyDataSetChanged();
    }

    public final void initViewModel() {
        // The view model is scoped to the activity, so the same instance and its loaded list
        // survive a configuration change.
        VoiceCategoryViewModel categoryViewModel = new ViewModelProvider(this).get(VoiceCategoryViewModel.class);
        this.viewModel = categoryViewModel;
        if (categoryViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        categoryViewModel.setCategory(this.extraData);
        // When extra_arg1 is an ArrayList it is appended to the view model's classifyList; another
        // type or a missing extra is ignored.
        Serializable serializableExtra = getIntent().getSerializableExtra("extra_arg1");
        if (serializableExtra instanceof ArrayList) {
            VoiceCategoryViewModel categoryViewModel2 = this.viewModel;
            if (categoryViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            categoryViewModel2.getClassifyList().addAll((Collection) serializableExtra);
        }
        VoiceCategoryViewModel categoryViewModel3 = this.viewModel;
        if (categoryViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The activity is the lifecycle owner, so updates reach onListChanged only while the
        // screen is started.
        categoryViewModel3.getListData().observe(this, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                CreateCategoryActivity.onListChanged(CreateCategoryActivity.this, (List) obj);
            }
        });
        VoiceCategoryViewModel categoryViewModel4 = this.viewModel;
        if (categoryViewModel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Loading starts only after the observer is in place.
        categoryViewModel4.loadData();
    }

    public final void initViews() {
        TextView textView = (TextView) findViewById(R.id.title);
        if (textView != null) {
            AiCreateSwitch extraData = this.extraData;
            textView.setText(extraData == null ? null : extraData.getName());
        }
        // A missing title view is skipped, but the recycler is used without a check, so the layout
        // must contain R.id.recycler.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(this.adapter);
        initErrorLayout();
    }

    public final void refresh() {
        // Placeholders go in before the reload, so the old rows disappear at once.
        showLoadingItems();
        VoiceCategoryViewModel categoryViewModel = this.viewModel;
        if (categoryViewModel != null) {
            categoryViewModel.refresh();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    // shows two placeholder rows while the list reloads
    public final void showLoadingItems() {
        // The items are swapped for a fresh list of exactly two PlaceholderModel rows, which the
        // constructor maps to LoadingItem with the loadMore callback.
        this.adapter.getItems().clear();
        MultiTypeAdapter typeAdapter = this.adapter;
        ArrayList arrayList = new ArrayList();
        arrayList.add(new PlaceholderModel());
        arrayList.add(new PlaceholderModel());
        typeAdapter.setItems(arrayList);
        this.adapter.notifyDataSetChanged();
    }

    public final void initErrorLayout() {
        // errorLayout is set here and later read by onListChanged and the click handler; if
        // R.id.layout_error is absent, the check below throws
        // UninitializedPropertyAccessException.
        View view = findViewById(R.id.layout_error);
        this.errorLayout = view;
        ClickUtils viewClickHelper = ClickUtils.INSTANCE;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorLayout");
            throw null;
        }
        // hides the error layout and loads again
        final class ErrorLayoutClick extends Lambda implements Function1 {
            public ErrorLayoutClick() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                onClick((View) obj);


                return Unit.INSTANCE;
            }

            /**
             * Hides the error layout and calls loadData directly, without the placeholders that
             * refresh shows.
             */
            public final void onClick(View p0) {
                View view2 = CreateCategoryActivity.getErrorLayout(CreateCategoryActivity.this);
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("errorLayout");
                    throw null;
                }
                view2.setVisibility(View.GONE);
                VoiceCategoryViewModel categoryViewModel = CreateCategoryActivity.getViewModel(CreateCategoryActivity.this);
                if (categoryViewModel != null) {
                    categoryViewModel.loadData();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
        }
        viewClickHelper.setOnClick(view, new ErrorLayoutClick());
        TextView hintView = (TextView) findViewById(R.id.tv_error_message);
        SpannableStringBuilder spannableStringBuilder =
                new SpannableStringBuilder(hintView.getText().toString());
        ForegroundColorSpan foregroundColorSpan =
                new ForegroundColorSpan(ContextCompat.getColor(hintView.getContext()
                        , R.color.blue_00CFFD));

        // The span colors characters 2 and 3, since end index 4 is exclusive; flag 33 is
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The hint text must be at least four characters long,
        // or setSpan throws.
        spannableStringBuilder.setSpan(
                foregroundColorSpan,
                2, 4,
                33
        );
        hintView.setText(spannableStringBuilder);
        // 2131296602 (0x7f09025a) is an id of the other version's R; type 0x09 is raw in this build, so
        // it cannot be pinned: the message view is named here.
        this.errorMessageView = (TextView) findViewById(R.id.tv_error_detail);
    }

    /**
     * Calls loadData without touching the adapter, unlike refresh, which first shows placeholders.
     */
    public final void loadMore() {
        VoiceCategoryViewModel categoryViewModel = this.viewModel;
        if (categoryViewModel != null) {
            categoryViewModel.loadData();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    /**
     * Returns a copy of the whole classify list as extra_data, and the tapped group's position in
     * it as extra_arg1. indexOf gives the first match, or -1 when the group is absent; for a list
     * [A, B, C] a tap on B returns index 1.
     */
    public final void onItemClick(ResourceGroup classify) {
        Intent intent = new Intent();
        ArrayList arrayList = new ArrayList();
        VoiceCategoryViewModel categoryViewModel = this.viewModel;
        if (categoryViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        arrayList.addAll(categoryViewModel.getClassifyList());
        Unit unit = Unit.INSTANCE;
        intent.putExtra("extra_data", arrayList);
        VoiceCategoryViewModel categoryViewModel2 = this.viewModel;
        if (categoryViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        List classifyList = categoryViewModel2.getClassifyList();
        intent.putExtra("extra_arg1", classifyList.indexOf(classify));
        // RESULT_OK is set before finish so the caller receives this intent.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Accessors that the local ErrorLayoutClick class uses to read these fields.
     */
    public static final VoiceCategoryViewModel getViewModel(CreateCategoryActivity createCategoryActivity) {
        return createCategoryActivity.viewModel;
    }

    public static final View getErrorLayout(CreateCategoryActivity createCategoryActivity) {
        return createCategoryActivity.errorLayout;
    }

}
