/*
 * Supplies the pager's pages, each a full-size VideoRatioFrameLayout whose player view is
 * registered with PlaybackManager when the page is created. Every created holder is kept in
 * holders, so getPlayerAt can find a page's player by its bound position and release can
 * unregister and free every player. Binding does nothing per item; the items only set the page
 * count.
 */
package player;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ai.aigc_avatars.ui.VideoPlayerView;
import com.ai.aigc_avatars.ui.VideoRatioFrameLayout;

import java.util.ArrayList;
import java.util.List;

import preload.PlaybackManager;

/** The pages of the live wallpaper pager: one video player frame per wallpaper item. */
public class PlayerPagerAdapter extends RecyclerView.Adapter<PlayerPagerAdapter.PageHolder> {
    public final List<Object> items = new ArrayList<>();
    /**
     * Holds every holder created until release; recycled holders stay listed and registered.
     */
    public final List<PageHolder> holders = new ArrayList<>();

    public void setItems(List<?> newItems) {
        items.clear();
        items.addAll(newItems);
        // Rebinds everything, treating every page as changed.
        notifyDataSetChanged();
    }

    public List<Object> getItems() {
        return items;
    }

    public Object getItem(int position) {
        // Positions outside the list return null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /** The player of the page shown at the position, or null when that page is not bound. */
    public VideoPlayerView getPlayerAt(int position) {
        for (PageHolder holder : holders) {
            // Unbound holders report NO_POSITION (-1), so they never match a valid position.
            if (holder.getBindingAdapterPosition() == position) {
                return holder.frame.getPlayVideoView();
            }
        }
        return null;
    }

    public void release() {
        for (PageHolder holder : holders) {
            VideoPlayerView view = holder.frame.getPlayVideoView();
            // Unregistered before release so pauseAll no longer reaches the freed player.
            PlaybackManager.INSTANCE.unregister(view);
            view.release();
        }
        // After this, getPlayerAt finds nothing until new holders are created.
        holders.clear();
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VideoRatioFrameLayout frame = new VideoRatioFrameLayout(parent.getContext(), null);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        PageHolder holder = new PageHolder(frame);
        holders.add(holder);
        PlaybackManager.INSTANCE.register(frame.getPlayVideoView());
        return holder;
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
    }

    @Override
    public void onViewRecycled(PageHolder holder) {
        // Frees the player when its page is recycled; the holder stays in holders and in
        // PlaybackManager for reuse.
        holder.frame.getPlayVideoView().release();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class PageHolder extends RecyclerView.ViewHolder {
        public final VideoRatioFrameLayout frame;

        public PageHolder(VideoRatioFrameLayout frame) {
            super(frame);
            this.frame = frame;
        }
    }
}
