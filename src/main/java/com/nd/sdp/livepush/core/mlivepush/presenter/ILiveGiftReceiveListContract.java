/*
 * Contract for a paged list of received gifts. The presenter asks for a page at an offset. The
 * view supplies its layout, list widget ids, adapter and layout manager, and then either replaces
 * the list, appends a page, marks the end or shows an error.
 */
package com.nd.sdp.livepush.core.mlivepush.presenter;

import android.support.v7.widget.RecyclerView;
import com.nd.sdp.livepush.core.base.presenter.BaseContractPresenter;
import com.nd.sdp.livepush.core.mlivepush.entity.LiveGiftReceiveItems;
import com.nd.sdp.livepush.imp.base.PullRefreshAdapter;
import java.util.List;

/**
 * Contract of a live page and its presenter.
 */
public class ILiveGiftReceiveListContract {

    public interface Presenter extends BaseContractPresenter {
        void requestGiftReceiveList(int offset);
    }

    /**
     * Unlike the other contracts' views, this View extends nothing, so it declares its own
     * destroy.
     */
    public interface View {
        int getLayoutRes();
        int getRecycleViewId();
        int getSwipeRefreshLayoutId();
        PullRefreshAdapter getAdapter();
        RecyclerView.LayoutManager getLayoutManager();
        void initEndOnScrollListener();
        void requestListError();
        void destroy();
        /**
         * Appends a further page, while setLiveGiftReceiveList replaces the whole list.
         */
        void addLiveGiftReceiveList(List<LiveGiftReceiveItems> data);
        void notifyNoMore();
        void setLiveGiftReceiveList(List<LiveGiftReceiveItems> items);
    }
}
