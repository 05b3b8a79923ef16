/*
 * Links the live and replay history page with its presenter. It covers the first load, later pages
 * by number and clearing the whole history. The View gets each list together with a server time
 * value.
 */
package com.nd.sdp.live.core.list.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import java.util.List;

/**
 * Contract of a live page and its presenter.
 */
public interface ILiveAndReplayHistroyListPresenter {
    void getLiveHistroyList();
    void getMoreLiveHistroyList(int current_page);
    void deleteAllLiveHistroyLst();
    void onDestroy();

    public interface View {
        void initData(Bundle savedInstanceState);
        void setListData(List<VideoLiveBroadcast> listData, long serverTime);
        void refreshComplete();
        void addListData(List<VideoLiveBroadcast> listData, long serverTime);
        void setNoMoreData();
        void setRefreshing();
        void error(Throwable throwable);
    }
}
