/*
 * Contract of a live page with banners. The presenter prepares the page and keeps the banners for
 * getBannerData. The View gets banners and categories together on success, a message on failure,
 * and banner clicks by position.
 */
package com.nd.sdp.live.core.list.presenter;

import android.support.annotation.NonNull;
import com.nd.sdp.live.core.base.presenter.BaseContractPresenter;
import com.nd.sdp.live.core.base.presenter.BaseContractView;
import com.nd.sdp.live.core.config.entity.LiveCategoryEntity;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import java.util.List;

/**
 * Contract of a live page and its presenter.
 */
public class ILivePartAddBannerContract {

    public interface Presenter extends BaseContractPresenter {
        void getPageData();
        List<BannerEntity> getBannerData();
        void callRefresh();
    }

    public interface View extends BaseContractView {
        void onPagePreparedSuccess(List<BannerEntity> banners,List<LiveCategoryEntity> categoryEntities);
        void onPagePreparedFail(String msg);
        void OnBannerClick(int position);
    }
}
