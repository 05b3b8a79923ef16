/*
 * Declares a presenter that pages one user's works by user id, and a view that sets or appends
 * search rows with the server's time and reports list end, refresh state and errors.
 */
package com.nd.sdp.live.core.list.presenter;

import android.support.annotation.NonNull;
import com.nd.sdp.live.core.base.presenter.BaseContractView;
import com.nd.sdp.live.core.list.bean.LiveSearchBean;
import java.util.List;

/**
 * Contract of a live page and its presenter.
 */
public interface IWorksListPresenter {
    void getWorksList(String user_id);
    void getMoreWorksList(String user_id, int current_page);
    void onDestroy();

    public interface View extends BaseContractView {
        void setListData(List<LiveSearchBean> listData, long serverTime);
        void refreshComplete();
        void addListData(List<LiveSearchBean> listData, long serverTime);
        void setNoMoreData();
        void setRefreshing();
        void error(Throwable throwable);
    }
}
