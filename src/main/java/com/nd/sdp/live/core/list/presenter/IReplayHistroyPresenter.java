/*
 * Declares what a replay-history presenter must do (load the first page, load a later page, clear
 * the whole history, tear down) and the view it drives, which sets or appends replay rows and
 * reports refresh end, list end or an error.
 */
package com.nd.sdp.live.core.list.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import java.util.List;

/**
 * Contract of a live page and its presenter.
 */
public interface IReplayHistroyPresenter {
    void getReplayHistroyList();
    /**
     * current_page is supplied by the caller; the presenter keeps no page count of its own in this
     * contract.
     */
    void getMoreReplayHistroyList(int current_page);
    void clearAllReplayHistroyHistroy();
    void onDestroy();

    public interface View {
        void initData(Bundle savedInstanceState);
        void setListData(List<ReplayEntity> listData);
        void refreshComplete();
        void addListData(List<ReplayEntity> listData, long serverTime);
        void setNoMoreData();
        void setRefreshing();
        void error(Throwable throwable);
    }
}
