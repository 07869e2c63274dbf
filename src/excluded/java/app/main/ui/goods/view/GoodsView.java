package app.main.ui.goods.view;

import app.main.base.view.ViewProvider;

import com.data.VipGoods;

import java.util.List;

public interface GoodsView extends ViewProvider {
    void showLoading();
    void hideLoading();
    void showError();
    void showEmpty();
    void showGoods(List<VipGoods> goodsList);
}
