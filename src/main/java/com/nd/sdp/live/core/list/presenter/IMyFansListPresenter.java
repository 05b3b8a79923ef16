package com.nd.sdp.live.core.list.presenter;

import com.nd.sdp.live.core.play.entity.ConcernAnchorListEntity;

import java.util.List;

/**
 * The user's fans page and its presenter: the list of fans page by page, and following one back or
 * no more.
 */
public interface IMyFansListPresenter {
    void getFollowAnchorList();
    void getMoreFollowAnchorList(int current_page);
    void batchCancelFollowAnchors(int followStatus, long fansId);
    void onDestroy();

    public interface View {
        void setRefreshing();
        void refreshComplete();
        void setListData(List<ConcernAnchorListEntity> list);
        void addListData(List<ConcernAnchorListEntity> list);
        void setNoMoreData();
        void error(Throwable throwable);
        void afterBatchCancelFollowAnchors(long followStatus, long fansId);
    }
}
