/*
 * A RelativeLayout bottom bar that inflates e_live_interaction_bar and wires eight image buttons
 * to itself as click listener. The live audience, live anchor and replay audience mode methods
 * decide which buttons are shown, using enable methods that switch between VISIBLE and GONE.
 * onClick routes each tap by view id to the listener registered for that button, if any. The
 * barrage button also flips its own "on"/"off" tag and icon before its listener is called,
 * starting from "on" as set in initView.
 */
package com.nd.live.commonres.yule.chatroom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Desc  : 娱乐场景信息议交互条
 */

public class EntertainmentInteractionBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Callback interfaces for the buttons; onClick passes each the tapped ImageView.
     */
    public interface SwitchingOnClickListener {
        void onSwitchingClick(View v);
    }

    public interface LiveRoomInfoOnClickListener {
        void onLiveRoomInfoClick(View v);
    }

    public interface ChatOnClickListener {
        void onChatClick(View v);
    }

    public interface GiftOnClickListener {
        void onGiftClick(View v);
    }

    public interface ToolOnClickListener {
        void onToolClick(View v);
    }

    public interface ShareOnClickListener {
        void onShareClick(View v);
    }

    public interface VoiceOnClickListener {
        void onVoiceClick(View v);
    }

    public interface VideoOnClickListener {
        void onVideoClick(View v);
    }


    public interface BarrageOnClickListener {
        void onBarrageClick(View v);
    }

    private ImageView mIv_chat;

    private ImageView mIv_gift;

    private ImageView mIv_tool;
    private ImageView mIv_share;
    private ImageView mIv_voice;
    private ImageView mIv_video;
    private ImageView mIv_switching;
    private ImageView mIv_barrage;

    /**
     * All listeners start null, and onClick checks each one, so tapping a button with no listener
     * does nothing.
     */
    private ChatOnClickListener chatOnClickListener = null;
    private GiftOnClickListener giftOnClickListener = null;
    private ToolOnClickListener toolOnClickListener = null;
    private ShareOnClickListener shareOnClickListener = null;
    private VoiceOnClickListener voiceOnClickListener = null;
    private VideoOnClickListener videoOnClickListener = null;
    private SwitchingOnClickListener switchingOnClickListener = null;
    private BarrageOnClickListener barrageOnClickListener = null;

    public EntertainmentInteractionBar(Context context) {
        // Both shorter constructors reach the three-argument one, which builds the views.
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EntertainmentInteractionBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EntertainmentInteractionBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with a null parent and added only after every button is found and wired, with
        // WRAP_CONTENT params, so layout params on the XML root are not applied.
        View core = LayoutInflater.from(context).inflate(R.layout.e_live_interaction_bar, null);
        mIv_chat = (ImageView) core.findViewById(R.id.iv_chat);
        mIv_share = (ImageView) core.findViewById(R.id.iv_share);
        mIv_barrage = (ImageView) core.findViewById(R.id.iv_barrage);
        // Must come after mIv_barrage is found, since it writes that view's tag and icon.
        defaultBarrageStatus();
        mIv_switching = (ImageView) core.findViewById(R.id.iv_switching);
        mIv_voice = (ImageView) core.findViewById(R.id.iv_voice);
        mIv_gift = (ImageView) core.findViewById(R.id.iv_gift);
        mIv_tool = (ImageView) core.findViewById(R.id.iv_tool);
        mIv_video = (ImageView) core.findViewById(R.id.iv_video);

        mIv_chat.setOnClickListener(this);
        mIv_share.setOnClickListener(this);
        mIv_barrage.setOnClickListener(this);
        mIv_switching.setOnClickListener(this);
        mIv_voice.setOnClickListener(this);
        mIv_gift.setOnClickListener(this);
        mIv_tool.setOnClickListener(this);
        mIv_video.setOnClickListener(this);

        addView(core, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void defaultBarrageStatus(){
        mIv_barrage.setTag("on");
        mIv_barrage.setImageResource(R.drawable.live_icon_bottom_btn_barrage_on);
    }

    // 直播观众模式
    public void setLiveAudienceMode() {
        // Each mode sets all eight buttons, so the result does not depend on which mode was set
        // before.
        enableChat(true);
        enableShare(true);
        enableGift(true);
        enableVoice(false);
        enableVideo(false);
        enableTool(false);
        enableBarrage(true);
        enableSwitching(false);
    }

    // 直播主播模式
    public void setLiveAnchorMode() {
        // Unlike audience mode, this shows switching and tool and hides gift.
        enableChat(true);
        enableShare(true);
        enableSwitching(true);
        enableVoice(false);
        enableTool(true);
        enableBarrage(true);
        enableGift(false);
        enableVideo(false);
    }

    // 回放观众模式
    public void setReplayAudienceMode() {
        // The only mode that shows the video button; voice stays hidden in all three modes.
        enableChat(true);
        enableShare(true);
        enableBarrage(true);
        enableGift(true);
        enableVideo(true);
        enableVoice(false);
        enableTool(false);
        enableSwitching(false);
    }

    public void enableChat(boolean enable) {
        // Only a GONE button is made VISIBLE, so an INVISIBLE one stays INVISIBLE when enabled,
        // while disabling sets GONE from either state; every enable method below follows this
        // rule.
        if (enable) {
            if (mIv_chat.getVisibility() == View.GONE) mIv_chat.setVisibility(View.VISIBLE);
        } else {
            if (mIv_chat.getVisibility() != View.GONE) mIv_chat.setVisibility(View.GONE);
        }
    }

    public void enableShare(boolean enable) {
        if (enable) {
            if (mIv_share.getVisibility() == View.GONE) mIv_share.setVisibility(View.VISIBLE);
        } else {
            if (mIv_share.getVisibility() != View.GONE) mIv_share.setVisibility(View.GONE);
        }
    }

    public void enableSwitching(boolean enable) {
        if (enable) {
            if (mIv_switching.getVisibility() == View.GONE) mIv_switching.setVisibility(View.VISIBLE);
        } else {
            if (mIv_switching.getVisibility() != View.GONE) mIv_switching.setVisibility(View.GONE);
        }
    }


    public void enableGift(boolean enable) {
        if (enable) {
            if (mIv_gift.getVisibility() == View.GONE) mIv_gift.setVisibility(View.VISIBLE);
        } else {
            if (mIv_gift.getVisibility() != View.GONE) mIv_gift.setVisibility(View.GONE);
        }
    }

    public void enableVideo(boolean enable) {
        if (enable) {
            if (mIv_video.getVisibility() == View.GONE) mIv_video.setVisibility(View.VISIBLE);
        } else {
            if (mIv_video.getVisibility() != View.GONE) mIv_video.setVisibility(View.GONE);
        }
    }

    public void enableVoice(boolean enable) {
        if (enable) {
            if (mIv_voice.getVisibility() == View.GONE) mIv_voice.setVisibility(View.VISIBLE);
        } else {
            if (mIv_voice.getVisibility() != View.GONE) mIv_voice.setVisibility(View.GONE);
        }
    }

    public void enableTool(boolean enable) {
        if (enable) {
            if (mIv_tool.getVisibility() == View.GONE) mIv_tool.setVisibility(View.VISIBLE);
        } else {
            if (mIv_tool.getVisibility() != View.GONE) mIv_tool.setVisibility(View.GONE);
        }
    }

    public void enableBarrage(boolean enable) {
        if (enable) {
            if (mIv_barrage.getVisibility() == View.GONE) mIv_barrage.setVisibility(View.VISIBLE);
        } else {
            if (mIv_barrage.getVisibility() != View.GONE) mIv_barrage.setVisibility(View.GONE);
        }
    }

    public void setChatOnClickListener(ChatOnClickListener chatOnClickListener) {
        this.chatOnClickListener = chatOnClickListener;
    }

    public void setGiftOnClickListener(GiftOnClickListener giftOnClickListener) {
        this.giftOnClickListener = giftOnClickListener;
    }

    public void setToolOnClickListener(ToolOnClickListener toolOnClickListener) {
        this.toolOnClickListener = toolOnClickListener;
    }

    public void setShareOnClickListener(ShareOnClickListener shareOnClickListener) {
        this.shareOnClickListener = shareOnClickListener;
    }

    public void setVoiceOnClickListener(VoiceOnClickListener voiceOnClickListener) {
        this.voiceOnClickListener = voiceOnClickListener;
    }

    public void setVideoOnClickListener(VideoOnClickListener videoOnClickListener) {
        this.videoOnClickListener = videoOnClickListener;
    }

    public void setSwitchingOnClickListener(SwitchingOnClickListener switchingOnClickListener) {
        this.switchingOnClickListener = switchingOnClickListener;
    }

    public void setBarrageOnClickListener(BarrageOnClickListener barrageOnClickListener) {
        this.barrageOnClickListener = barrageOnClickListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_chat == id) {
            if (chatOnClickListener != null) chatOnClickListener.onChatClick(v);
        } else if (R.id.iv_share == id) {
            if (shareOnClickListener != null) shareOnClickListener.onShareClick(v);
        } else if (R.id.iv_switching == id) {
            if (switchingOnClickListener != null) switchingOnClickListener.onSwitchingClick(v);
        } else if (R.id.iv_gift == id) {
            if (giftOnClickListener != null) giftOnClickListener.onGiftClick(v);
        } else if (R.id.iv_video == id) {
            if (videoOnClickListener != null) videoOnClickListener.onVideoClick(v);
        } else if (R.id.iv_voice == id) {
            if (voiceOnClickListener != null) voiceOnClickListener.onVoiceClick(v);
        } else if (R.id.iv_tool == id) {
            if (toolOnClickListener != null) toolOnClickListener.onToolClick(v);
        }else if (R.id.iv_barrage == id){
            // The barrage tag and icon change only when a listener is set; with none, a tap leaves
            // the state as it was.
            if (barrageOnClickListener != null){
                // Concatenating with "" turns a null tag into the string "null", which matches
                // neither branch, so the icon stays but the listener still runs; a tag of "on",
                // for example, becomes "off" with the off icon.
                if ("on".equals("" + mIv_barrage.getTag())){
                    mIv_barrage.setTag("off");
                    mIv_barrage.setImageResource(R.drawable.live_icon_bottom_btn_barrage_off);
                }else if ("off".equals("" + mIv_barrage.getTag())){
                    mIv_barrage.setTag("on");
                    mIv_barrage.setImageResource(R.drawable.live_icon_bottom_btn_barrage_on);
                }

                // Called after the flip, so the listener can read the new tag from v.
                barrageOnClickListener.onBarrageClick(v);
            }
        }
    }
}
