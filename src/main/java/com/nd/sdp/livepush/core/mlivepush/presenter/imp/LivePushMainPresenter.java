/*
 * Keeps the broadcast for this push session and controls two view transitions: loading the prepare
 * screen and loading the interaction screen. requestLiveInfo must first store a valid broadcast,
 * because startLive proceeds only when a stored broadcast has a non-empty bid. It also counts chat
 * messages for the view.
 */
package com.nd.sdp.livepush.core.mlivepush.presenter.imp;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.torsavio.smartbaseutils.net.network.NetworkChecker;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.ApkLogger;
import com.nd.sdp.livepush.core.mlivepush.entity.Broadcast;
import com.nd.sdp.livepush.core.mlivepush.presenter.LivePushMainContract;

public class LivePushMainPresenter implements LivePushMainContract.Presenter{

    private LivePushMainContract.View callback;

    /**
     * Set only by requestLiveInfo with a valid broadcast; a later invalid call leaves the earlier
     * value in place.
     */
    private Broadcast broadcast;

    /**
     * Starts at zero and is only incremented here; no reset is shown.
     */
    private int chatMsgCount;
    public LivePushMainPresenter(LivePushMainContract.View callback){
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void requestLiveInfo(@Nullable Broadcast liveBroadcast) {
        // A null or invalid broadcast sends null plus a plain Exception to the view, and the
        // stored broadcast does not change.
        if(liveBroadcast!=null&&liveBroadcast.isValid()){
            broadcast = liveBroadcast;
            if(callback!=null){
                callback.doMPLoadPrepareFragment(broadcast,null);
            }
        }else{
            ApkLogger.get().logd(getClass().getSimpleName(),"requestLiveInfo Broadcast is null");
            if(callback!=null){
                callback.doMPLoadPrepareFragment(null,new Exception());
            }
        }
    }

    @Override
    public void startLive(Context ctx,boolean check, int force_open) {
        boolean validate = true;
        // With check set, the offline test comes first; a device that is online but not on wifi
        // gets doMainPNoWifi instead. Either result blocks the start. With check false, both tests
        // are skipped.
        if(check) {
            NetworkChecker checker = new NetworkChecker(ctx);
            if (callback != null && !checker.isOnline(ctx)) {
                callback.doMainPNoNetwork();
                validate = false;
            } else if (callback != null && !checker.isWifi(ctx)) {
                callback.doMainPNoWifi();
                validate = false;
            }
        }
        // A start request made before a valid broadcast has been stored, or with an empty bid,
        // does nothing.
        if(validate&&callback!=null&&broadcast!=null&&!TextUtils.isEmpty(broadcast.getBid())){
            callback.doMainPLoadInteractionFragment(broadcast,force_open,null);
        }
    }

    @Override
    public void increaseChatMsgCount() {
        chatMsgCount++;
    }


    @Override
    public int getChatMsgCount() {
        return chatMsgCount;
    }
}
