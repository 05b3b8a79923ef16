/*
 * Links the recommended list page, keyed by business_id, with its presenter. The first load brings
 * banners with the list, and later pages come by number. The View also gets refresh, end-of-data
 * and error callbacks.
 */
package com.nd.sdp.live.core.list.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import com.nd.sdp.live.core.list.bean.LiveSearchBean;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import java.util.List;

/**
 * Contract of a live page and its presenter.
 */
public interface IRecommendListPresenter {
    void getRecommendList(String business_id);
    void getMoreRecommendList(String business_id, int current_page);
    void onDestroy();

    public interface View {
        void initData(Bundle savedInstanceState);
        void setListData(List<BannerEntity> bannerData, List<LiveSearchBean> listData, long serverTime);
        void refreshComplete();
        void addListData(List<LiveSearchBean> listData, long serverTime);
        void setNoMoreData();
        void setRefreshing();
        void error(Throwable throwable);
    }
}
