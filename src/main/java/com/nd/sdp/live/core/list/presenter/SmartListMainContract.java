/*
 * Pairs a main-list presenter that requests a permission layout, the product list and the org
 * config with a view that enables the live and replay pages, reports failure and shows products.
 */
package com.nd.sdp.live.core.list.presenter;

import android.view.MenuItem;
import com.nd.sdp.live.core.base.presenter.BaseContractPresenter;
import com.nd.sdp.live.core.base.presenter.BaseContractView;
import com.nd.sdp.live.core.list.bean.Product;
import java.util.List;

/**
 * Contract of a live page and its presenter.
 */
public class SmartListMainContract {

    public interface Presenter extends BaseContractPresenter {
        void getRbacLayout();
        void getProducts();
        void getOrgConfig();
    }

    public interface View extends BaseContractView {
        boolean onOptionsItemSelected(MenuItem item);
        void loadFragmentSuccess(boolean liveEnable, boolean replayEnable);
        void loadFragmentFail(String msg);
        void setProducts(List<Product> products);
    }
}
