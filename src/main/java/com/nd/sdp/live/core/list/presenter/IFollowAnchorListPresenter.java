/*
 * Links the followed-anchors page with its presenter. The presenter loads the first page or a
 * numbered later page and cancels follows for a batch of user ids. The View gets replaced or
 * appended lists, refresh and end-of-data signals, errors and item clicks.
 */
package com.nd.sdp.live.core.list.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import com.nd.sdp.live.core.play.entity.ConcernAnchorListEntity;
import java.util.List;

/**
 * Contract of a live page and its presenter.
 */
public interface IFollowAnchorListPresenter {
    void getFollowAnchorList();
    /**
     * current_page is a long here, while the other list presenters in this package take an int.
     */
    void getMoreFollowAnchorList(long current_page);
    void batchCancelFollowAnchors(List<Long> cacnelUserIds);
    void onDestroy();

    public interface View {
        void setListData(List<ConcernAnchorListEntity> listData);
        void initData(Bundle savedInstanceState);
        void refreshComplete();
        void addListData(List<ConcernAnchorListEntity> listData);
        void afterBatchCancelFollowAnchors();
        void setNoMoreData();
        void setRefreshing();
        void error(Throwable throwable);
        void onItemClickListener(int index, List<ConcernAnchorListEntity> concernAnchorListEntities);
    }
}
