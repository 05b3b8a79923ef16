/*
 * Declares a replay-list presenter that loads replays filtered by tag name, category and a latest
 * flag, or by a class node id, each with a paged follow-up.
 */
package com.nd.sdp.live.core.list.presenter;

import android.support.annotation.NonNull;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import java.util.List;

/**
 * Contract of a live page and its presenter.
 */
public interface IReplayListPresenter {
    void getReplayList(String tagName, long categoryId, boolean latest);
    void getMoreReplayList(int current_page, String tagName, long categoryId, boolean latest);
    void getNodeReplayList(String class_id);
    void getNodeMoreReplayList(String class_id, int current_page);
    void onDestroy();

    public interface View {
        /**
         * The first page carries banners as well as rows, and hasMore tells the view whether a
         * further page can be asked for.
         */
        void setListData(List<BannerEntity> bannerData, List<ReplayEntity> listData, boolean hasMore);
        void refreshComplete();
        void addListData(List<ReplayEntity> listData, boolean canLoadMore);
        void setRefreshing();
        void error(Throwable throwable);
    }
}
