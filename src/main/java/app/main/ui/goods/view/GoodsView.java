package app.main.ui.goods.view;

import StringTable.ai.base.mvp.ViewProvider;

import com.brilaria.lazyprofit.bean.VipGoods;

import java.util.List;

public interface GoodsView extends ViewProvider {
    void showLoading();
    void hideLoading();
    void showError();
    void showEmpty();
    void showGoods(List<VipGoods> goodsList);

    /** A purchase went through (the rights check that follows closes the page). */
    default void showSuccess() {
    }

    /** A purchase failed or was cancelled. */
    void onPayFail();
}
