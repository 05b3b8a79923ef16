/*
 * Declares the contract between the live push display screen and its presenter. The presenter is
 * set up with create, which takes a Context and a ViewGroup, and then drives the push through
 * start, pause, resume, take-over and stop. The view receives reminders for errors, network and
 * push state. It also gets background-push and debug progress intervals, push speed, frame-cache
 * and chat-room notifications.
 */
package com.nd.sdp.livepush.core.mlivepush.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.presenter.BaseContractPresenter;
import com.nd.sdp.livepush.core.base.presenter.BaseContractView;

public class LiveDisplayFragmentContract {
    public LiveDisplayFragmentContract() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface View extends BaseContractView {
        void remindLiveError();
        void remindLiveError(Throwable throwable);
        void remindNoNetwork();
        void remindDeviceError();
        void remindCameraOrMicOpenFailed();
        void onViewInitSuccess();
        void addLiveInteractionFragment();
        void onFail(Throwable throwable);
        void remindPushPause();
        void remindPushStart();
        void remindPushEnd();
        void remindReConnectFail();
        void remindNetBusy();
        void remindNotWifi();
        void remindLiveTakeOverError();

        boolean isCameraLandscape();


        void onBgPushStart(boolean isBackgroundPush);

        void onBgPushProcess(long interval);

        void onBgPushStop();

        void onBgDebugStart();

        void onBgDebugProcess(long interval);

        void onBgDebugFinish();

        void onSpeedNotify(float pushSpeed);

        void onVideoFrameCacheNotify(int pushFrameCache);

        void onChatRoomNotify(String chatRoomId);

        void toast(int resId);
    }

    public interface Presenter extends BaseContractPresenter {
        void create(Context context, ViewGroup viewGroup);
        /**
         * currentPushType is an int code whose values are not fixed by this contract.
         */
        void startPush(int currentPushType);
        void pausePush();
        void resumePush();
        void share2Social();
        void takeOverPush();
        void stopPush();

        /**
         * These hooks let presenter state be written to and read back from an Android Bundle when
         * the screen is recreated.
         */
        void onSaveInstanceState(Bundle outState);
        void onRestoreInstanceState(Bundle savedInstanceState);
        boolean switchCamera();
    }
}
