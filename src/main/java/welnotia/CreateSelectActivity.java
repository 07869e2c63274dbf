/*
 * Shows creation entries in a pager with one tab per entry, and opens a matching creation screen
 * when an entry or the create button is chosen. onCreate runs initViews, which binds the views,
 * sets the pager adapter and gets the view model. It then runs setupTabs, which fills the adapter
 * from the view model's play-way list, links the tabs to the pager, picks the start page and
 * observes load results. The page callback writes currentPosition and updateCreateButton reads it
 * to restyle the button, based on whether ResourceRepository already holds the entry's resource
 * group. The item binder receives sound toggles, auto-play switches from onResume and onStop, and
 * a release in onDestroy.
 */
package welnotia;

import app.config.create.AiCreateSwitchManager;
import app.config.create.AiCreateSwitchManager.CreateResource;
import app.config.create.AiCreateSwitchManager.AiCreateSwitch;
import com.ai.report.EventReporter;
import app.base.toolbar.BaseToolbarActivity;
import app.core.data.repository.ResourceRepository;
import app.resource.model.ResourceGroup;
import app.network.request.upload.ApiResult;
import app.draw.item.VideoItemBinder;
import StringTable.core.common.ViewExtensions;
import StringTable.common.ui.adapter.MultiTypeAdapter;
import GARDETOR.DOBQPOR.voicecategory.SwitchPlayWayViewModel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.tortevia.wallpaperaccts.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CreateSelectActivity extends BaseToolbarActivity {

    public static final Companion companion = new Companion(null);

    /**
     * Serves as the pager adapter; its item list is filled once, in setupTabs, from the view
     * model's play ways.
     */
    public final MultiTypeAdapter adapter;
    /**
     * These four fields stay null until initViews runs, and every read checks them and throws the
     * uninitialized-property exception if they are still null.
     */
    public TextView createButton;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public SwitchPlayWayViewModel viewModel;
    /**
     * Holds the same binder registered with the adapter, so toolbar and lifecycle calls reach the
     * binder that renders the pages.
     */
    public final VideoItemBinder controller;

    /**
     * Holds the index of the selected page, written by onPageSelected and read by
     * updateCreateButton; it starts at 0.
     */
    public int currentPosition;

    public CreateSelectActivity() {

        // The binder's click callback ignores the clicked view and opens the tapped entry through
        // openItem.
        VideoItemBinder videoItemBinder = new VideoItemBinder(new Function2() {
            public final void flat(View view, AiCreateSwitch data) {
                Intrinsics.checkNotNullParameter(view, "$noName_0");
                Intrinsics.checkNotNullParameter(data, "data");
                CreateSelectActivity.openItem(CreateSelectActivity.this, data);
            }

            @Override
            public Object invoke(Object object, Object object2) {
                // Casts the untyped arguments to the view and entry types, and returns Unit as the
                // Kotlin function type requires.
                flat((View) object, (AiCreateSwitch) object2);
                return Unit.INSTANCE;
            }
        });

        this.controller = videoItemBinder;

        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        // Binds AiCreateSwitch items to the binder, so every item placed in the adapter list must
        // be of that type.
        multiTypeAdapter.registerBinder(AiCreateSwitch.class, this.controller);
        this.adapter = multiTypeAdapter;
        new LinkedHashMap<>();
    }

    /**
     * Inflates the custom view of the tab at the given position.
     *
     * @param list The list containing information about each play way.
     */
    public static final void configureTab(
            List<AiCreateSwitch> list,
            CreateSelectActivity createSelectActivity,
            TabLayout.Tab tab, int position) {
        Intrinsics.checkNotNullParameter(list, "$list");
        Intrinsics.checkNotNullParameter(createSelectActivity, "this$0");
        Intrinsics.checkNotNullParameter(tab, "tab");
        // Gives a custom view only to positions inside the list; for example, with 3 entries,
        // position 3 keeps the default tab look.
        if (list.size() > position) {
            View tabView = LayoutInflater.from(createSelectActivity).inflate(R.layout.i_, null);

            // Shows a looping animation instead of a text label when the entry's name placeholder
            // equals "couplets".
            if (Intrinsics.areEqual(list.get(position).getNamePlaceholder(), "couplets")) {
                View findViewById = tabView.findViewById(R.id.qz);
                Intrinsics.checkNotNullExpressionValue(findViewById, "tabView.findViewById(R.id.lottieAnimationView)");
                createSelectActivity.playCouplesAnimation((LottieAnimationView) findViewById);
            } else {
                ((TextView) tabView.findViewById(R.id.a2r)).setText(list.get(position).getName());
            }

            tab.setCustomView(tabView);
        }
    }

    /**
     * Bridges used by the anonymous classes and lambdas to reach instance state and the private
     * startActivity method.
     */
    public static final void openItem(CreateSelectActivity createSelectActivity, AiCreateSwitch item) {
        createSelectActivity.startActivity(item);
    }

    public static final void setCurrentPosition(CreateSelectActivity createSelectActivity, int i) {
        createSelectActivity.currentPosition = i;
    }

    public static final ViewPager2 getViewPager(CreateSelectActivity createSelectActivity) {
        return createSelectActivity.viewPager;
    }

    public static final void onAutoPlayChanged(CreateSelectActivity createSelectActivity, MenuItem menuItem, boolean z) {
        createSelectActivity.updateMenuIcon(menuItem, z);
    }

    public static final SwitchPlayWayViewModel getViewModel(CreateSelectActivity createSelectActivity) {
        return createSelectActivity.viewModel;
    }

    /**
     * Routes an entry to a screen. If defaultSelect is 1 and the entry has a resource, the cached
     * group for its subId is used when present, and otherwise a load is requested. If
     * defaultSelect is 1 and there is no resource, nothing happens. Any other entry opens the
     * couplets or emoji screen when it has no resource, or the classify list when it has one.
     */
    private final void startActivity(AiCreateSwitch item) {
        if (item.getDefaultSelect() == 1) {
            CreateResource resource = item.getResource();
            if (resource != null) {
                // subId is parsed as an int, so a non-numeric value throws NumberFormatException
                // here.
                ApiResult<ResourceGroup> result = ResourceRepository.findById(Integer.parseInt(resource.getSubId()));
                if (result != null && !result.getData().isEmpty()) {
                    String type = item.getUi().getType();
                    // Emoji needs no group, couplets needs only the entry name, and photo, voice
                    // and any other type get the first cached group.
                    if (Intrinsics.areEqual(type, AiCreateSwitchManager.Companion.getEmojiType())) {
                        EmojiCreateActivity.Companion.startActivity(this);
                    } else if (Intrinsics.areEqual(type, AiCreateSwitchManager.Companion.getPhotoType())) {
                        PictureCreateActivity.Companion.startActivity(this, (ResourceGroup) result.getData().get(0));
                    } else if (Intrinsics.areEqual(type, AiCreateSwitchManager.Companion.getVoiceType())) {
                        VoiceCreateActivity.Companion.startActivity(this, (ResourceGroup) result.getData().get(0));
                    } else if (Intrinsics.areEqual(type, AiCreateSwitchManager.Companion.getCoupletsType())) {
                        CoupletsCreateActivity.Companion.startActivity(this, item.getName());
                    } else {
                        // Any unrecognised UI type falls back to the picture creation screen.
                        PictureCreateActivity.Companion.startActivity(this, (ResourceGroup) result.getData().get(0));
                    }
                    return;
                }
                // With no cached group, the entry only asks the view model to load it and does not
                // navigate; a later tap repeats the lookup.
                SwitchPlayWayViewModel viewModel2 = this.viewModel;
                if (viewModel2 != null) {
                    viewModel2.tryLoadData(Integer.parseInt(resource.getSubId()));
                    return;
                }
                // The helper always throws, so the throw null after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        } else if (item.getResource() == null) {
            if (Intrinsics.areEqual(item.getUi().getType(), AiCreateSwitchManager.Companion.getCoupletsType())) {
                CoupletsCreateActivity.Companion.startActivity(this, item.getName());
            } else {
                EmojiCreateActivity.Companion.startActivity(this);
            }
        } else {
            ClassifyListActivity.Companion.startActivity(this, item);
        }
    }

    /**
     * Must run before setupTabs, which reads the view model, tab layout and pager that this method
     * assigns.
     */
    public final void initViews() {
        Function1 function1 = new Function1() {
            public final void createListener(View view) {
                // The create button opens the entry under the current page, read live from the
                // pager rather than from currentPosition.
                SwitchPlayWayViewModel switchPlayWayViewModel = CreateSelectActivity.getViewModel(CreateSelectActivity.this);
                if (switchPlayWayViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                List<AiCreateSwitch> list = switchPlayWayViewModel.getPlayWays();
                ViewPager2 viewPager2 = CreateSelectActivity.getViewPager(CreateSelectActivity.this);
                if (viewPager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager2View");
                    throw null;
                }
                // Guards against a pager index past the list, for example when the list is empty
                // and the current item is 0.
                if (viewPager2.getCurrentItem() < list.size()) {
                    ViewPager2 viewPager22 = CreateSelectActivity.getViewPager(CreateSelectActivity.this);
                    if (viewPager22 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager2View");
                        throw null;
                    }
                    CreateSelectActivity.openItem(CreateSelectActivity.this, list.get(viewPager22.getCurrentItem()));
                }
            }

            @Override
            public Object invoke(Object object) {
                createListener((View) object);
                return Unit.INSTANCE;
            }
        };
        ViewExtensions.INSTANCE.setSafeClick(findViewById(R.id.fx), function1);
        View findViewById2 = findViewById(R.id.f9);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.contentLayout)");
        View findViewById3 = findViewById(R.id.a8a);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.viewPager2View)");
        this.viewPager = (ViewPager2) findViewById3;
        View findViewById4 = findViewById(R.id.fx);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.createButton)");
        this.createButton = (TextView) findViewById4;
        ViewPager2 viewPager2 = this.viewPager;
        if (viewPager2 != null) {
            viewPager2.setAdapter(this.adapter);
            // ViewModelProvider scoped to this activity returns the same view model instance
            // across configuration changes.
            ViewModel viewModel2 = new ViewModelProvider(this).get(SwitchPlayWayViewModel.class);
            Intrinsics.checkNotNullExpressionValue(viewModel2, "ViewModelProvider(this)[\u2026WayViewModel::class.java]");
            this.viewModel = (SwitchPlayWayViewModel) viewModel2;
            View findViewById5 = findViewById(R.id.a24);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.tabLayout)");
            this.tabLayout = (TabLayout) findViewById5;
            ViewPager2 viewPager22 = this.viewPager;
            if (viewPager22 != null) {
                // Each page change records the index and asks the view model to check the play way
                // at that index.
                viewPager22.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        CreateSelectActivity.setCurrentPosition(CreateSelectActivity.this, position);
                        SwitchPlayWayViewModel switchPlayWayViewModel = CreateSelectActivity.getViewModel(CreateSelectActivity.this);
                        if (switchPlayWayViewModel != null) {
                            switchPlayWayViewModel.checkPlayWay(position);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                });
                // Sets the sound menu icon from the binder's shared sound state, and skips this
                // when the menu item is not found.
                MenuItem findMenuItem = findMenuItem(R.id.a8n);
                if (findMenuItem != null) {
                    updateMenuIcon(findMenuItem, VideoItemBinder.companion.isSoundOn());
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewPager2View");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewPager2View");
        throw null;
    }

    /**
     * A repeat count of -1 loops forever and mode 1 restarts from the beginning; the images folder
     * is set before the animation so its image assets resolve under that folder.
     */
    public final void playCouplesAnimation(LottieAnimationView lottieAnimationView) {
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.setRepeatCount(-1);
        lottieAnimationView.setRepeatMode(1);
        lottieAnimationView.setImageAssetsFolder("lottie/switch_play_tab_couplets/images");
        lottieAnimationView.setAnimation("lottie/switch_play_tab_couplets/data.json");
        lottieAnimationView.playAnimation();
    }

    /**
     * Handles only the sound item: toggleSound reports the new state through the callback, which
     * updates the icon. It returns true for every item, so each selection is consumed.
     */
    @Override
    public boolean onToolbarItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        if (menuItem.getItemId() == R.id.a8n) {
            this.controller.toggleSound(new Function1() {
                @Override
                public Object invoke(Object p1) {
                    invoke(((Boolean) p1).booleanValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(boolean isAutoPlay) {
                    CreateSelectActivity.onAutoPlayChanged(CreateSelectActivity.this, menuItem, isAutoPlay);
                }
            });
        }
        return true;
    }

    /**
     * Needs initViews to have run first. The adapter gets its items here, after it was set on the
     * pager.
     */
    public final void setupTabs() {
        SwitchPlayWayViewModel switchPlayWayViewModel = this.viewModel;
        if (switchPlayWayViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        List<AiCreateSwitch> list = switchPlayWayViewModel.getPlayWays();
        this.adapter.getItems().addAll(list);
        TabLayout tabLayout2 = this.tabLayout;
        if (tabLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }
        ViewPager2 viewPager2 = this.viewPager;
        if (viewPager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager2View");
            throw null;
        }
        // The strategy keeps this list, so the tab views follow the list as it stood when the tabs
        // were set up.
        TabLayoutMediator.TabConfigurationStrategy strategy = (tab, tabPosition) -> configureTab(list, this, tab, tabPosition);
        // attach creates one tab per adapter item and calls the strategy for each one.
        new TabLayoutMediator(tabLayout2, viewPager2, strategy).attach();

        // Start on the first play way of kind 1, or on the first tab if there is none
        Iterator<AiCreateSwitch> iterator = list.iterator();
        // For example, with defaultSelect values [0, 0, 1, 1] the loop stops at position 2, and
        // with no 1 at all it resets to 0.
        int position = 0;
        while (true) {
            if (!iterator.hasNext()) {
                position = 0;
                break;
            }
            AiCreateSwitch next = iterator.next();
            int nextPosition = position + 1;
            // Stops the counter if it wraps past the int range into negative values.
            if (position < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            if (next.getDefaultSelect() == 1) {
                break;
            }
            position = nextPosition;
        }
        ViewPager2 viewPager22 = this.viewPager;
        if (viewPager22 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager2View");
            throw null;
        }
        // Passing false jumps straight to the page without a scroll animation.
        viewPager22.setCurrentItem(position, false);

        SwitchPlayWayViewModel switchPlayWayViewModel2 = this.viewModel;
        if (switchPlayWayViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The observer is tied to this activity's lifecycle. Each emission restyles the button for
        // the current page, and the emitted Boolean itself is ignored.
        switchPlayWayViewModel2.getLoadResult().observe(this, loaded -> updateCreateButton(this, loaded));
        SwitchPlayWayViewModel switchPlayWayViewModel3 = this.viewModel;
        if (switchPlayWayViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Checks the start page directly instead of relying on the page callback.
        switchPlayWayViewModel3.checkPlayWay(position);
    }

    /**
     * Chooses one of two drawables from the sound flag.
     */
    public final void updateMenuIcon(MenuItem menuItem, boolean isEnabled) {
        menuItem.setIcon(isEnabled ? R.drawable.p4 : R.drawable.ob);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // initViews must come before setupTabs. The "form_source" extra is null if the launcher
        // did not set it.
        super.onCreate(bundle);
        initViews();
        setupTabs();
        EventReporter.reportPage("CreateSelectPage", getIntent().getStringExtra("form_source"), null, null, null, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees whatever the binder holds once the activity is destroyed.
        this.controller.releaseAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-play is on only between onResume and onStop.
        this.controller.setAutoPlay(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        this.controller.setAutoPlay(false);
    }

    /**
     * Uses the same rules as startActivity. An index past the list leaves the button unchanged. If
     * defaultSelect is not 1, or a non-empty cached group exists, the button gets the br/b2 style.
     * If defaultSelect is 1 with no resource, or with no cached group, it gets the ms/nm style.
     */
    public static final void updateCreateButton(CreateSelectActivity createSelectActivity, Boolean bool) {
        Intrinsics.checkNotNullParameter(createSelectActivity, "this$0");
        SwitchPlayWayViewModel switchPlayWayViewModel = createSelectActivity.viewModel;
        if (switchPlayWayViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        List<AiCreateSwitch> list = switchPlayWayViewModel.getPlayWays();
        if (list.size() <= createSelectActivity.currentPosition) {
            return;
        }
        if (list.get(createSelectActivity.currentPosition).getDefaultSelect() == 1) {
            if (list.get(createSelectActivity.currentPosition).getResource() == null) {
                TextView textView = createSelectActivity.createButton;
                if (textView != null) {
                    textView.setBackgroundResource(R.drawable.ms);
                    textView.setText(R.string.nm);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("createButton");
                throw null;
            }
            CreateResource resource = list.get(createSelectActivity.currentPosition).getResource();
            if (resource != null) {
                // This is the same subId lookup that startActivity uses, so the style matches what
                // a tap would do right now.
                ApiResult<ResourceGroup> result = ResourceRepository.findById(Integer.parseInt(resource.getSubId()));
                if (result != null && !result.getData().isEmpty()) {
                    TextView textView2 = createSelectActivity.createButton;
                    if (textView2 != null) {
                        textView2.setText(R.string.br);
                        textView2.setBackgroundResource(R.drawable.b2);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("createButton");
                    throw null;
                }
                // Covers both a null result and an empty group list.
                TextView textView3 = createSelectActivity.createButton;
                if (textView3 != null) {
                    textView3.setBackgroundResource(R.drawable.ms);
                    textView3.setText(R.string.nm);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("createButton");
                throw null;
            }
        } else {
            TextView textView4 = createSelectActivity.createButton;
            if (textView4 != null) {
                textView4.setText(R.string.br);
                textView4.setBackgroundResource(R.drawable.b2);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("createButton");
            throw null;
        }
    }

    @Override
    public int getLayoutId() {
        // These layout and menu resources are given to the base toolbar activity.
        return R.layout.au;
    }

    @Override
    public int getMenuResId() {
        return R.menu.e;
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Launches the screen and stores the source under the "form_source" key that onCreate
         * reports.
         */
        public final void startActivity(Context context, String fromSource) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(fromSource, "fromSource");
            Intent intent = new Intent(context, CreateSelectActivity.class);
            intent.putExtra("form_source", fromSource);
            context.startActivity(intent);
        }

        /**
         * The marker argument is ignored; the static companion field uses this constructor with
         * null.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
