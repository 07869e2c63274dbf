package app.common.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tortevia.wallpaperaccts.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A list adapter with a load-more footer as its last row. The footer shows {@link #loadState};
 * when it is bound while the state is COMPLETE (the last page loaded and more may follow), the
 * state turns to LOADING and the load-more listener is asked for the next page.
 */
public abstract class ListAdapterBase<T> extends BaseRecyclerAdapter<T> {

    public static final int VIEW_TYPE_FOOTER = -100;

    public boolean showFooter = true;
    public LoadState loadState = LoadState.NONE;
    public Function0<Unit> onLoadMoreListener;
    public Function0<Unit> retryAction;

    /** Binds a data row; the footer row is bound by this class. */
    public abstract void onBindItem(@NonNull BaseRecyclerAdapter.ItemViewHolder holder, int position);

    public final void setShowFooter(boolean show) {
        if (showFooter != show) {
            showFooter = show;
            notifyDataSetChanged();
        }
    }

    public final boolean getShowFooter() {
        return showFooter;
    }

    public final void setLoadState(@NonNull LoadState state) {
        loadState = state;
        if (showFooter) {
            notifyItemChanged(getItems().size());
        }
    }

    public final LoadState getLoadState() {
        return loadState;
    }

    public final void setOnLoadMoreListener(Function0<Unit> listener) {
        onLoadMoreListener = listener;
    }

    /** The action the footer runs when its error message is tapped. */
    public final void setOnRetryListener(Function0<Unit> action) {
        retryAction = action;
    }

    public final Function0<Unit> getRetryAction() {
        return retryAction;
    }

    /** Adds rows after the current ones (a later page); notify redraws the new rows at once. */
    public final void appendItems(java.util.List<? extends T> data, boolean notify) {
        int start = getItems().size();
        getItems().addAll(data);
        if (notify) {
            notifyItemRangeInserted(start, data.size());
        }
    }

    public final boolean isFooter(int position) {
        return showFooter && position == getItems().size();
    }

    @Override
    public int getItemCount() {
        return getItems().size() + (showFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? VIEW_TYPE_FOOTER : super.getItemViewType(position);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            View view = getLayoutInflater(parent.getContext()).inflate(R.layout.feed_load_more, parent, false);
            // In a staggered grid the footer spans every column.
            if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).setFullSpan(true);
            }
            return new LoadMoreViewHolder(view, this);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void bindItem(@NonNull BaseRecyclerAdapter.ItemViewHolder holder, int position) {
        if (holder instanceof LoadMoreViewHolder) {
            Function0<Unit> listener = onLoadMoreListener;
            if (loadState == LoadState.COMPLETE && listener != null) {
                // Set without notifying: this runs inside the RecyclerView's layout pass.
                loadState = LoadState.LOADING;
                ((LoadMoreViewHolder) holder).bindState(loadState);
                listener.invoke();
            } else {
                ((LoadMoreViewHolder) holder).bindState(loadState);
            }
            return;
        }
        onBindItem(holder, position);
    }
}
