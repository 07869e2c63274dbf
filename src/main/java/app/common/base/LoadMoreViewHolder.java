/*
 * Drives the footer row of a paged list, setting the spinner and the message to match the given
 * LoadState. Only the network-error state makes the message clickable, and a click runs the
 * adapter's retry action when one is set. The adapter is held through a weak reference, so the row
 * does not keep it reachable.
 */
package app.common.base;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.core.ui.ViewIds;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoadMoreViewHolder extends BaseRecyclerAdapter.ItemViewHolder {

    public final WeakReference<ListAdapterBase<?>> adapterRef;
    public final ProgressBar progressBar;
    public final TextView messageView;

    public LoadMoreViewHolder(@NonNull View itemView, @NonNull ListAdapterBase<?> adapter) {
        super(itemView);

        adapterRef = new WeakReference<>(adapter);
        progressBar = itemView.findViewById(ViewIds.pb_loading);
        messageView = itemView.findViewById(ViewIds.tv_message);
    }

    public final void bindState(@NonNull LoadState state) {
        // The listener is cleared first because holders are reused. Without this, a row rebound
        // from NET_ERROR to another state would still trigger retry.
        messageView.setOnClickListener(null);
        switch (state) {
            case LOADING: {
                progressBar.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(itemView.getResources().getString(StringIds.loading));
                break;
            }
            case COMPLETE: {
                progressBar.setVisibility(View.GONE);
                messageView.setVisibility(View.GONE);
                messageView.setText(itemView.getResources().getString(StringIds.done));
                break;
            }
            case NET_ERROR: {
                progressBar.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(itemView.getResources().getString(StringIds.no_network));
                // Looks up the adapter and its retry action at click time, so an action set after
                // binding is still used. Nothing happens if either is gone.
                messageView.setOnClickListener(view -> {
                    ListAdapterBase<?> adapter = adapterRef.get();
                    if (adapter != null) {
                        Function0<Unit> action = adapter.getRetryAction();
                        if (action != null) {
                            action.invoke();
                        }
                    }
                });
                break;
            }
            // NONE hides both views and leaves the previous text in place.
            case NONE: {
                progressBar.setVisibility(View.GONE);
                messageView.setVisibility(View.GONE);
                break;
            }
            case NO_DATA: {
                progressBar.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(itemView.getResources().getString(StringIds.store_no_more));
                break;
            }
        }
    }
}
