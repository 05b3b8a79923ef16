/*
 * Pairs a presenter that asks for a profit summary and for pages of profit items with a view that
 * shows the summary, replaces or extends its list, marks the list's end, or reports a failed
 * change.
 */
package com.nd.sdp.live.core.play.presenter;

import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.base.presenter.BaseContractPresenter;
import com.nd.sdp.live.core.base.presenter.BaseContractView;
import com.nd.sdp.live.core.play.entity.LiveConsumeOrProfitEntity;
import com.nd.sdp.live.core.play.entity.LiveProfitListItems;
import java.util.ArrayList;

/**
 * Contract of a live page and its presenter.
 */
public class ILiveGiftProfitContract {

    public interface Presenter extends BaseContractPresenter {
        void requestProfit();
        /**
         * The offset and page size are plain counts chosen by the caller; the presenter returns
         * nothing and answers through the view's list callbacks.
         */
        void requestProfitList(int offset, int pagesize);
    }

    public interface View extends BaseContractView {
        void refreshProfit(LiveConsumeOrProfitEntity data, BaseException e);
        void onDataRefresh(ArrayList<LiveProfitListItems> data);
        void onDataLoadMore(ArrayList<LiveProfitListItems> data);
        void onDataLoadEnd();
        void onDataChangeError(Throwable e);
    }
}
