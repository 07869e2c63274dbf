/*
 * Shows a vertical ViewPager2 of video pages built from JSON strings in the fragment arguments.
 * Each selected page loads its video and preloads its own image URL plus the next page's. Control
 * runs from onViewCreated through readArguments and setupPager. The page listener then posts
 * loadPage, which launches bindPagesOf on the main dispatcher. startPosition records the last page
 * loaded so that onResume can preload from it again after a pause. Lifecycle callbacks share the
 * adapter, cursor, coroutine scope and Preloader. onStop, onDestroy and each new page load cancel
 * any pending preloads.
 */
package com.ai.aigc_avatars.ui;

import databinding.LiveWallpaperDetailsBinding;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import common.PageItem;
import strings.StringDecoder;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.jvm.functions.Function2;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;

import injection.FragmentInjector;

import player.PlayerPagerAdapter;

import com.google.gson.Gson;

import preload.PlaybackManager;
import preload.PreloadItem;
import preload.Preloader;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LiveWallpaperDetailsFragment extends Fragment {

    public final String tag = LiveWallpaperDetailsFragment.class.getSimpleName();
    /**
     * Set in onCreateView; the pager code reads it without a null check, so it must not run before
     * the view exists.
     */
    public LiveWallpaperDetailsBinding binding;
    /**
     * PageItems parsed from the arguments by readArguments; setupPager copies them into
     * pagerItems.
     */
    public ArrayList<PageItem> items = new ArrayList<>();
    public PlayerPagerAdapter adapter;
    /**
     * Page index read from the arguments and shown by showInitialPage once the pager is set up.
     */
    public int initialPosition;
    /**
     * Player of the page most recently loaded by loadPage; isVideoReady reads it.
     */
    public VideoPlayerView videoPlayer;
    /**
     * Set in onPause and cleared in onResume, so the resume preload runs only after a real pause,
     * not on first start.
     */
    public boolean wasPaused;
    public Cursor cursor;
    public final ArrayList<PageItem> pagerItems = new ArrayList<>();
    /**
     * Rebuilt on each bindPagesOf call and handed to Preloader; holds at most two entries.
     */
    public final ArrayList<PreloadItem> pageInfos = new ArrayList<>();
    /**
     * Last position accepted by loadPage; onResume preloads again from here.
     */
    public int startPosition;
    public int selectedPage;
    /**
     * Main-thread scope for the resume task, cancelled in onDestroy so a pending task does not run
     * after the fragment is gone.
     */
    public CoroutineScope scope = CoroutineScopeKt.MainScope();
    /**
     * Scroll states seen since the pager was last idle; the page listener clears it on each idle
     * state.
     */
    public final List<Integer> scrollStates = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here and FragmentInjector.unbind undoes it in onDestroy, so the two
        // calls are paired over the fragment's life.
        new FragmentInjector().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LiveWallpaperDetailsBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each resource is null-checked because onDestroy can run before setupPager created the
        // adapter or before any cursor was assigned.
        final PlayerPagerAdapter playerPagerAdapter = this.adapter;
        if (playerPagerAdapter != null) {
            playerPagerAdapter.release();
        }
        final Cursor cursor = this.cursor;
        if (cursor != null) {
            cursor.close();
        }
        Preloader.cancelAll();
        CoroutineScopeKt.cancel(this.scope, null);
        new FragmentInjector().unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes the current page's player the fragment's resumed state, then pauses every player
        // through PlaybackManager.
        this.updatePlayback();
        PlaybackManager.INSTANCE.pauseAll();
        this.wasPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gives the current page's player the resumed state before the resume preload is
        // scheduled.
        this.updatePlayback();
        if (this.wasPaused) {
            this.wasPaused = false;
            // Preloads again from the last loaded page after coming back from a pause
            final class ResumeTask extends SuspendLambda
                    implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
                public int label;

                public ResumeTask(Continuation<? super ResumeTask> continuation) {
                    super(2, (Continuation) continuation);
                }

                @Override
                public final Object invokeSuspend(Object obj) {
                    // Single-step coroutine body: it never suspends, so label stays 0. A second
                    // resume of the same instance fails the label check.
                    IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    if (this.label != 0) {
                        throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    ResultKt.throwOnFailure(obj);
                    final LiveWallpaperDetailsFragment fragment = LiveWallpaperDetailsFragment.this;
                    // Uses startPosition instead of the pager's current item, so the preload
                    // starts from the page loadPage last accepted.
                    LiveWallpaperDetailsFragment.dispatchBindPages(fragment, fragment.getStartPosition());
                    return Unit.INSTANCE;
                }

                @Override
                public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
                    return (Continuation<Unit>) (Continuation) new ResumeTask((Continuation) continuation);
                }

                @Override
                public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
                    return ((ResumeTask) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
                }
            }
            // Launched on the fragment's own scope, so cancelling it in onDestroy also drops the
            // task if it has not run yet.
            BuildersKt.launch(this.scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ResumeTask(null));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops background preloads while the fragment is not visible; onResume schedules them
        // again after a pause.
        Preloader.cancelAll();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // readArguments must run first, because setupPager copies items into the pager list.
        readArguments();
        setupPager();
    }

    public final void setupPager() {
        // The adapter is created only once; a later call reuses the existing instance and its
        // players.
        if (this.adapter == null) {
            this.adapter = new PlayerPagerAdapter();
        }
        this.binding.pager.setAdapter(this.adapter);
        this.binding.pager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        // The adapter receives pagerItems, a separate copy, so later changes to items do not reach
        // it until setupPager runs again.
        this.pagerItems.clear();
        this.pagerItems.addAll(this.items);
        final PlayerPagerAdapter playerPagerAdapter = this.adapter;
        if (playerPagerAdapter != null) {
            playerPagerAdapter.setItems(this.pagerItems);
        }
        // Posted with a 50 ms delay so setCurrentItem runs on the pager's message queue after the
        // adapter and items are set. It jumps without smooth scrolling.
        this.binding.pager.postDelayed(() -> LiveWallpaperDetailsFragment.showInitialPage(this), 50L);
        this.registerPageListener();
    }

    public final void registerPageListener() {
        this.binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Records every state change, so one gesture produces a short run of states that
                // ends in idle (0).
                LiveWallpaperDetailsFragment.this.getScrollStates().add(state);
                if (state == 0) {
                    // Two recorded states before idle means the gesture passed through exactly one
                    // intermediate state.
                    if (LiveWallpaperDetailsFragment.this.getScrollStates().size() == 2) {
                        LiveWallpaperDetailsFragment.this.getSelectedPage();
                    }
                    // Clearing on every idle keeps each gesture's states separate from the next
                    // gesture's.
                    LiveWallpaperDetailsFragment.this.getScrollStates().clear();
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                LiveWallpaperDetailsFragment.this.setSelectedPage(position);
                LiveWallpaperDetailsBinding binding = LiveWallpaperDetailsFragment.bindingOf(LiveWallpaperDetailsFragment.this);
                final ViewGroup pager = binding.pager;
                final LiveWallpaperDetailsFragment fragment = LiveWallpaperDetailsFragment.this;
                // Posted so the load runs after the pager finishes handling the selection.
                // loadPageIfAdded skips it if the fragment has been detached by then.
                pager.post(() -> LiveWallpaperDetailsFragment.loadPageIfAdded(fragment, position));
            }
        });
    }

    /**
     * Loads the page at position: it records startPosition and restarts preloading from there,
     * then has the page's player load its video.
     */
    public final void loadPage(int position) {
        final PlayerPagerAdapter playerPagerAdapter = this.adapter;
        if (playerPagerAdapter == null) {
            return;
        }
        final Object item = playerPagerAdapter.getItem(position);
        // A missing item leaves startPosition and the running preloads untouched.
        if (item == null) {
            return;
        }
        this.startPosition = position;
        // Cancels the previous page's preloads before new ones are queued in bindPagesOf.
        Preloader.cancelAll();
        final class LoadPageTask extends SuspendLambda
                implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
            public int label;

            public LoadPageTask(Continuation<? super LoadPageTask> continuation) {
                super(2, (Continuation) continuation);
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                if (this.label != 0) {
                    throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                ResultKt.throwOnFailure(obj);
                LiveWallpaperDetailsFragment.dispatchBindPages(LiveWallpaperDetailsFragment.this, position);
                return Unit.INSTANCE;
            }

            @Override
            public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
                return (Continuation<Unit>) (Continuation) new LoadPageTask((Continuation) continuation);
            }

            @Override
            public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
                return ((LoadPageTask) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            }
        }
        // Runs in a new MainScope, not the fragment's scope field, so the onDestroy cancel does
        // not reach this task.
        BuildersKt.launch(CoroutineScopeKt.MainScope(), Dispatchers.getMain(), CoroutineStart.DEFAULT, new LoadPageTask(null));
        // Only PageItem entries carry URLs; for any other item the method stops after scheduling
        // the preload.
        if (item instanceof PageItem) {
            final PlayerPagerAdapter playerPagerAdapter2 = this.adapter;
            if (playerPagerAdapter2 == null) {
                return;
            }
            // The player view can be null, for example when the page's view holder is not bound,
            // and then nothing is loaded.
            final VideoPlayerView playerAt = playerPagerAdapter2.getPlayerAt(position);
            if (playerAt == null) {
                return;
            }
            this.videoPlayer = playerAt;
            // Gives the player the fragment's resumed state before the new video is loaded.
            playerAt.pausePlayback(this.isPageResumed());
            final VideoPlayerView videoPlayer = this.videoPlayer;
            if (videoPlayer == null) {
                return;
            }
            final PageItem pageItem = (PageItem) item;
            // The image comes from resolveImageUrl, so it falls back to fallbackUrl or "" when
            // imageUrl is empty; the last argument is always 0.
            videoPlayer.loadVideo(this.resolveImageUrl(pageItem), pageItem.getVideoUrl(), 0);
        }
    }

    /**
     * Syncs only the pager's current page player with isResumed(); onPause and onResume call it.
     */
    public final void updatePlayback() {
        final PlayerPagerAdapter playerPagerAdapter = this.adapter;
        if (playerPagerAdapter == null) {
            return;
        }
        LiveWallpaperDetailsBinding binding = this.binding;
        final VideoPlayerView playerAt = playerPagerAdapter.getPlayerAt(binding.pager.getCurrentItem());
        if (playerAt == null) {
            return;
        }
        playerAt.pausePlayback(this.isPageResumed());
    }

    public final void readArguments() {
        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            // Both keys are built at runtime through StringDecoder.
            this.initialPosition = arguments.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each string is parsed by Gson as one PageItem. When the list key is absent, items
            // keeps its previous contents.
            final ArrayList stringArrayList = arguments.getStringArrayList(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (stringArrayList != null) {
                this.items.clear();
                final Iterator iterator = stringArrayList.iterator();
                while (iterator.hasNext()) {
                    final Object next = iterator.next();
                    this.items.add(new Gson().fromJson((String) next, PageItem.class));
                }
            }
        }
    }

    /**
     * Builds up to two PreloadItems, the page at position and the one after it, and passes them to
     * Preloader. Errors from building entries and from preloading are swallowed.
     */
    public final void bindPagesOf(int position) {
        final PlayerPagerAdapter playerPagerAdapter = this.adapter;
        List items = playerPagerAdapter != null ? playerPagerAdapter.getItems() : null;
        if (items == null) {
            return;
        }
        final int size = items.size();
        this.pageInfos.clear();
        // Collects up to two pages, starting at the given position, for preloading
        if (position <= size) {
            int i = position;
            while (pageInfos.size() < 2) {
                final Object orNull = CollectionsKt.getOrNull(items, i);
                if (orNull instanceof PageItem) {
                    try {
                        // The starting page gets -1 in the second argument and the following page
                        // gets 3; the other arguments are the same for both.
                        this.pageInfos.add(new PreloadItem(resolveImageUrl((PageItem) orNull), (i == position) ? -1 : 3, false, 4, null));
                    } catch (final Exception e) {
                    }
                }
                // Stops at index size, which is one past the last item, so runs of non-PageItem
                // entries cannot loop forever.
                if (i == size) {
                    break;
                }
                ++i;
            }
        }
        try {
            Preloader.preload(this.pageInfos);
        } catch (final Exception e2) {
        }
    }

    /**
     * Returns imageUrl if it is non-empty, otherwise fallbackUrl if that is non-empty, otherwise
     * "". For example, imageUrl "" with fallbackUrl "b.jpg" gives "b.jpg", and both null gives "".
     */
    public final String resolveImageUrl(PageItem item) {
        String imageUrl = item.getImageUrl();
        if (imageUrl == null || imageUrl.length() == 0) {
            imageUrl = null;
        }
        // The assignment inside the condition switches to fallbackUrl only when imageUrl was
        // cleared; an empty fallback is turned back into null.
        if (imageUrl == null && (imageUrl = item.getFallbackUrl()) != null && imageUrl.length() == 0) {
            imageUrl = null;
        }
        return (imageUrl == null) ? "" : imageUrl;
    }

    public final void setSelectedPage(int i) {
        this.selectedPage = i;
    }

    public final boolean isPageResumed() {
        return isResumed();
    }

    /**
     * False until loadPage has stored a player, then true only once that player reports it is
     * prepared.
     */
    public final boolean isVideoReady() {
        final VideoPlayerView videoPlayer = this.videoPlayer;
        return (videoPlayer != null) && videoPlayer.isPrepared();
    }

    public final List<Integer> getScrollStates() {
        return this.scrollStates;
    }

    public final int getSelectedPage() {
        return this.selectedPage;
    }

    public final int getStartPosition() {
        return this.startPosition;
    }

    /**
     * Static entry point for the posted lambda in setupPager; it jumps without animation.
     */
    public static final void showInitialPage(LiveWallpaperDetailsFragment liveWallpaperDetailsFragment) {
        LiveWallpaperDetailsBinding binding = liveWallpaperDetailsFragment.binding;
        binding.pager.setCurrentItem(liveWallpaperDetailsFragment.initialPosition, false);
    }

    /**
     * These static forwarders let the coroutine tasks and posted lambdas call the instance
     * methods.
     */
    public static final void dispatchBindPages(LiveWallpaperDetailsFragment liveWallpaperDetailsFragment, int i) {
        liveWallpaperDetailsFragment.bindPagesOf(i);
    }

    public static final void dispatchLoadPage(LiveWallpaperDetailsFragment liveWallpaperDetailsFragment, int i) {
        liveWallpaperDetailsFragment.loadPage(i);
    }

    public static final LiveWallpaperDetailsBinding bindingOf(LiveWallpaperDetailsFragment liveWallpaperDetailsFragment) {
        return liveWallpaperDetailsFragment.binding;
    }

    /**
     * Guards the posted load, because by the time the message runs the fragment may already be
     * detached.
     */
    private static final void loadPageIfAdded(LiveWallpaperDetailsFragment liveWallpaperDetailsFragment, int i) {
        if (liveWallpaperDetailsFragment.isAdded()) {
            LiveWallpaperDetailsFragment.dispatchLoadPage(liveWallpaperDetailsFragment, i);
        }
    }
}
