/*
 * Contract for the entertainment-live prepare page. The presenter loads a broadcast and the
 * category list for a bid and keeps them for later reads. The view receives both on success, or
 * the Throwable on failure.
 */
package com.nd.sdp.livepush.core.mlivepush.presenter;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.presenter.BaseContractPresenter;
import com.nd.sdp.livepush.core.base.presenter.BaseContractView;
import com.nd.sdp.livepush.core.liveinfo.bean.LiveCategory;
import com.nd.sdp.livepush.core.liveinfo.dao.resp.LiveCategoryRspEntity;
import com.nd.sdp.livepush.core.mlivepush.entity.Broadcast;

import java.util.List;

public class LiveEntertainmentPrepareContract {
    public LiveEntertainmentPrepareContract() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface View extends BaseContractView {
        void initPageInfoSuccess(Broadcast currentBroadcast, List<LiveCategory> categoryList);
        void initPageInfoFail(Throwable throwable);
    }

    public interface Presenter extends BaseContractPresenter {
        void requestPageData(String bid);
        LiveCategoryRspEntity getLiveCategoryRspEntity();
        Broadcast getCurrentBroadcast();
        Broadcast getInitBroadcast();

        /**
         * Tells whether the page holds edits. In the shown implementation, any non-empty
         * localPicPath counts as a change on its own.
         */
        boolean isDataChange(String localPicPath);
    }
}
