/*
 * Defines the contract between the live replay screen and its presenter. The presenter drives a
 * recorded replay: play controls, seeking, segment switching, playback speed, and requests for
 * replay data and for the chat messages replayed with it. The view shows the loaded replay, adds
 * messages at a playback time, syncs key and value video info, and handles reminders, toasts and
 * forced exit.
 */
package com.nd.sdp.live.core.play.presenter;

import android.view.ViewGroup;

import com.nd.sdp.live.core.base.presenter.BaseContractPresenter;
import com.nd.sdp.live.core.base.presenter.BaseContractView;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.core.play.entity.ReplayMessageEntity;
import com.nd.sdp.live.core.play.entity.ReplaySegment;
import com.nd.sdp.live.impl.play.widget.remindview.Style;
import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus;

/**
 * 直播回播界面契约接口
 */
public interface ISmartLiveReplayContract {

    interface View extends BaseContractView {

        void onNetChange(ConnectivityStatus connectivityStatus);

        ViewGroup getPlayerContainerViewGroup();

        void callMainForceExit();

        void remindUser(Style remindViewStyle);

        void onLivePrepared();

        void replayLoadComplete(ReplayEntity replayEntity);

        void synchronizeVideoInfo(int key, int value);

        Style getCurrentRemindStyle();

        void addReplayMessage(int curTime, ReplayMessageEntity msg);

        void startReplay(String bid, String sid);

        void toast(int stringRes);

        void setBannerVisibility(int visible);
    }

    interface Presenter extends BaseContractPresenter {
        void play();
        void pause();
        void resume();
        void start();
        void reload();
        /**
         * Two seekTo overloads exist; the argument type picks one at compile time, so callers must
         * pass a float or an int deliberately.
         */
        void seekTo(float position);
        void seekTo(int position);
        int getCurrentPosition();
        void changeSegmentData(ReplaySegment segment);
        int getDisplayDuring();
        void share2Social();
        boolean hasNet();
        void requestReplayData(String sid);
        void requestMessagesData(String bid, int sid,int start, int offset,int group);
        void setPlaySpeed(float speed);
    }
}
