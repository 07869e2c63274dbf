package app.main.ui.goods.view;

import app.core.pay.vip.ImageInfo;

import java.util.List;

public interface GoodsListView {
    void setLoadingMore(boolean isLoading);
    void showGoodsPage(boolean isEnd, boolean hasNextPage, List<ImageInfo> wallpaperInfos);
}
