/*
 * Declares a gift-consumption presenter that loads the user's total and pages of consumption
 * records by offset and page size. Its view takes the total with any error, refreshed or appended
 * pages, load end and failures.
 */
package com.nd.sdp.live.core.play.presenter;

import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.base.presenter.BaseContractPresenter;
import com.nd.sdp.live.core.base.presenter.BaseContractView;
import com.nd.sdp.live.core.play.entity.LiveConsumeListItems;
import com.nd.sdp.live.core.play.entity.LiveConsumeOrProfitEntity;
import java.util.ArrayList;

/**
 * Contract of a live page and its presenter.
 */
public class ILiveGiftConsumeContract {

    public interface Presenter extends BaseContractPresenter {
        void requestConsume();
        /**
         * offset and pagesize come from the caller; onDataRefresh and onDataLoadMore let the view
         * replace or append a page.
         */
        void requestConsumeList(int offset, int pagesize);
    }

    public interface View extends BaseContractView {
        void onDataLoadEnd();
        void onDataChangeError(Throwable throwable);
        void refreshConsume(LiveConsumeOrProfitEntity mLiveConsumeOrProfitEntity, BaseException e);
        void onDataRefresh(ArrayList<LiveConsumeListItems> data);
        void onDataLoadMore(ArrayList<LiveConsumeListItems> data);
    }
}
