// Stand-in for part of the maker's live module (com.nd.sdp.live.core.mmyzone.presenter), absent from the sources: contract of a live page and its presenter.
package com.nd.sdp.live.core.mmyzone.presenter;

import android.content.Context;
import com.nd.sdp.live.core.base.presenter.BaseContractPresenter;
import com.nd.sdp.live.core.base.presenter.BaseContractView;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import java.util.ArrayList;

/**
 * Contract of a live page and its presenter.
 */
public class MyRelateLiveListContact {

    public interface Presenter extends BaseContractPresenter {
        void getList(int offset, boolean archive);
        void archive(String bid);
        void onJump(Context ctx, VideoLiveBroadcast broadcast);
    }

    public interface View extends BaseContractView {
        int getFragmentNameRes();
        void callRefresh();
        void onDataRefresh(ArrayList<VideoLiveBroadcast> list, long serverTime);
        void onDataLoadMore(ArrayList<VideoLiveBroadcast> list, long serverTime);
        void onDataLoadEnd();
        void onDataChangeError(Throwable e);
        void onArchiveSuccess(String bid);
        void onArchiveFail(Throwable throwable);
        void onJumpFail(Throwable throwable);
        void onJumpSuccess();
    }
}
