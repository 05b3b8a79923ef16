/*
 * Sets up the shared chat fragment for the enterprise live player: full layout mode, a colour and
 * icon set for the chat list and empty state, and a visitor nickname prefix. Both click handlers
 * first call changeOrientation(false) when the host is the enterprise play activity. They then act
 * only if the host implements ILiveMsgCallback and the device is online. The reward click refuses
 * a viewer rewarding their own stream before starting the reward flow. The red packet click sends
 * a packet with the room member count.
 */
package com.nd.sdp.live.impl.play.fragment;

import android.app.Activity;
import android.view.View;

import com.torsavio.chatroom.core.base.RemindUtils;
import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.impl.im.fragment.SmartLiveChatFragment;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.play.entity.LivePlayMsg;
import com.nd.sdp.live.impl.play.EnterpriseLivePlayActivity;
import com.nd.sdp.live.impl.play.infs.ILiveMsgCallback;
import com.nd.sdp.liveplay.common.network.NetworkChecker;
import com.nd.smartcan.appfactory.component.ICallBackListener;

public class EnterpriseLiveChatFragment extends SmartLiveChatFragment {

    @Override
    public MODE getLayoutMode() {
        return MODE.FULL_MODE;
    }

    @Override
    public ChatFragmentAttr getChatFragmentAttr() {
        // A new attribute set is built on each call.
        return new ChatFragmentAttr.Builder()
                .serverStatusBgColorRes(android.R.color.transparent)
                .serverStatusTextColorRes(R.color.color4)
                .emptyLayoutBgRes(R.drawable.ndl_live_play_background)
                .emptyLayoutIconRes(R.drawable.ndl_details_icon_welcome)
                .emptyLayoutTipColorRes(R.color.hawking_live_chat_empty_tip_text)
                .listNameTextColorRes(R.color.color3)
                .listMsgTextColorRes(android.R.color.black)
                .listMsgSecondTextColorRes(R.color.color13)
                .nickNamePrefix(SmartLiveComConfig.getsSmartLiveVisitorNicknamePrefix())
                .build();
    }

    @Override
    public void setChatTopNewsVisibility(int visible) {
        super.setChatTopNewsVisibility(visible);
        // Re-applies the top-news background style after the superclass has changed the
        // visibility.
        setTvChatTopNewsBG(1);
    }


    @Override
    public void onExtraClick(View view) {

        // The orientation changes before any check, so it happens even when the reward is refused
        // later.
        if(getActivity() instanceof EnterpriseLivePlayActivity){
            ((EnterpriseLivePlayActivity)getActivity()).changeOrientation(false);
        }
        // A host that does not implement ILiveMsgCallback, or that has no play message, gets
        // neither a reward flow nor a message.
        if (getActivity() instanceof ILiveMsgCallback) {
            LivePlayMsg livePlayMsg = ((ILiveMsgCallback) getActivity()).getLivePlayMsg();
            if (livePlayMsg != null) {
                //打赏
                NetworkChecker networkChecker = new NetworkChecker(view.getContext());
                // Offline viewers get a message and no reward call.
                if (!networkChecker.isOnline(view.getContext())) {
                    //没有网络不能打赏
                    RemindUtils.instance.showMessage(view.getContext(), R.string.live_reward_no_connect);
                } else {
                    // A self-reward is refused by comparing the current user id, in text form,
                    // with the streamer id.
                    if (String.valueOf(SmartLiveSDPManager.instance.getCurrentUserID()).equals(livePlayMsg.getZhuboId())) {
                        //打赏自己
                        RemindUtils.instance.showMessage(view.getContext(), R.string.live_reward_no_support_current);
                    } else {
                        // Records an event named vlc_live_reward before the reward starts.
                        VLCEventDao.onEvent("vlc_live_reward", "打赏");
                        // Empty strings fill the unused arguments; the target argument joins the
                        // object id and the conversation id with a colon, so 12 and abc give
                        // 12:abc.
                        SmartLiveSDPManager.startReward(livePlayMsg.getRewardType(), "",
                                String.valueOf(livePlayMsg.getZhuboId()),
                                String.valueOf(livePlayMsg.getZhuboName()),
                                "",
                                "",
                                String.valueOf(livePlayMsg.getObjectId() + ":" + livePlayMsg.getConvid()),
                                "直播",
                                "",
                                new ICallBackListener() {
                                    @Override
                                    public int getRequestCode() {
                                        // Fixed request code that the reward call reports through
                                        // this listener.
                                        return 100;
                                    }

                                    @Override
                                    public Activity getActivityContext() {
                                        return act;
                                    }
                                });
                    }
                }
            }

        }

    }

    @Override
    public void onRedpacketClick(View v) {
        if(getActivity() instanceof EnterpriseLivePlayActivity){
            ((EnterpriseLivePlayActivity)getActivity()).changeOrientation(false);
        }

        if (getActivity() instanceof ILiveMsgCallback) {
            NetworkChecker networkChecker = new NetworkChecker(v.getContext());
            if (networkChecker.isOnline(v.getContext())) {
                int count = ((ILiveMsgCallback) getActivity()).getChatRoomMemberNum();
                // The count is floored at 1, so 0 or a negative count still sends for one member;
                // -1 becomes 1 and 5 stays 5.
                if(count<=1){
                    count = 1;
                }
                // The count is passed as a decimal string; the conversation and room ids come from
                // the superclass.
                SmartLiveSDPManager.sendRedpacket(v.getContext(), getConvId(), getRoomId(), count+"");
            } else {
                // Offline viewers only get a message and no packet is sent.
                RemindUtils.instance.showMessage(v.getContext(), R.string.live_redpacket_no_connect);
            }
        }
    }

}
