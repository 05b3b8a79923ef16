/*
 * Links a broadcast list page with its presenter, which loads from four sources: a catalog with a
 * latest switch, a class node id, the appointed broadcasts and the followed broadcasts. Each
 * source has a first-load method and a paged method for more. Only setListData takes banners;
 * appended pages bring only broadcasts and the server time.
 */
package com.nd.sdp.live.core.list.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import java.util.List;

/**
 * Contract of a live page and its presenter.
 */
public interface ILiveListPresenter {
    void getBroadcastList(long catalog_id, boolean latest);
    void getMoreBroadcast(int currentPage, long catalog_id, boolean latest);
    void getNodeBroadcastList(String class_id);
    void getNodeMoreBroadcast(String class_id, int current_page);
    void getAppointList();
    void getMoreAppointList(int current_page);
    void getFollowsList();
    void getMoreFollowsList(int current_page);
    void onDestroy();

    public interface View {
        void initData(Bundle savedInstanceState);
        void setListData(List<BannerEntity> bannerData, List<VideoLiveBroadcast> listData, long serverTime);
        void refreshComplete();
        void addListData(List<VideoLiveBroadcast> listData, long serverTime);
        void setNoMoreData();
        void setRefreshing();
        void error(Throwable throwable);
    }
}
