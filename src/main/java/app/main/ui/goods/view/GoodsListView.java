package app.main.ui.goods.view;

import android.content.Context;

import StringTable.ai.base.mvp.ViewProvider;
import com.brilaria.lazyprofit.bean.VipOrder;

import java.util.List;

/** A paged list screen (the refund list): shows each loaded page of orders, or the failure. */
public interface GoodsListView extends ViewProvider {
    default void setLoadingMore(boolean isLoading) {
    }

    void showGoodsPage(boolean isEnd, boolean hasNextPage, List<VipOrder> wallpaperInfos);

    /** Loading a page failed; isLoadMore tells a later page from the first one. */
    void onLoadFailed(boolean isLoadMore);

    /** The screen itself when it is a Context (an Activity), so presenters can reach it. */
    @Override
    default Context getContext() {
        return this instanceof Context ? (Context) this : null;
    }
}
