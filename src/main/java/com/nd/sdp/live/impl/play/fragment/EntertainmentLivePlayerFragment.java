/*
 * Shows the live stream for an entertainment broadcast on top of SmartLivePlayerFragment.
 * newInstance packs the bid, jump style, banner path and seat hid into the arguments, and
 * onViewCreated binds the remind overlay that the parent reaches through getUserRemindInterface.
 * remindUser is the main state hook. It stores the broadcast, shows or hides the network toast,
 * passes the broadcast to a host activity that implements UserRemindCallback, sizes the player for
 * the current orientation, picks the overlay background by style and finally switches the overlay.
 * onConfigurationChanged applies the same margins again on rotation, and taps on the overlay retry
 * loading and toggle the host's bars.
 */
package com.nd.sdp.live.impl.play.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.play.widget.remindview.EntertainmentLiveRemindLayout;
import com.nd.sdp.live.impl.play.widget.remindview.Style;
import com.nd.sdp.live.impl.play.widget.remindview.UserRemindCallback;
import com.nd.sdp.live.impl.play.widget.remindview.UserRemindInterface;

import utils.DisplayUtil;

/**
 * @description 娱乐直播直播流页面
 */
public class EntertainmentLivePlayerFragment extends SmartLivePlayerFragment {

    /**
     * Remind overlay bound in onViewCreated. remindUser switches it and onClick reads its current
     * state.
     */
    private EntertainmentLiveRemindLayout userRemindLayout;
    /**
     * Last broadcast passed to remindUser. reSizePlayerContainer reads its display value, so no
     * resizing happens before the first remindUser call.
     */
    private VideoLiveBroadcast mVideoLiveBroadcast;

    public EntertainmentLivePlayerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.live_fragment_entertainment_live_player;
    }

    /**
     * _jumpStyle is stored with putLong, so readers of BUNDLE_KEY_JUMP_STYLE must read it as a
     * long; the other three values are stored as strings.
     */
    public static BaseSmartPlayerFragment newInstance(@NonNull int _jumpStyle, @NonNull String _bid, String _bannerPath,
            String seat_hid) {
        BaseSmartPlayerFragment fragment = new EntertainmentLivePlayerFragment();
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_BID", _bid);
        args.putLong("BUNDLE_KEY_JUMP_STYLE", _jumpStyle);
        args.putString("BUNDLE_KEY_BANNER_PATH", _bannerPath);
        args.putString("BUNDLE_KEY_SEAT_HID", seat_hid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the layout's url_remind view to be an EntertainmentLiveRemindLayout;
        // this fragment handles its taps in onClick.
        userRemindLayout = (EntertainmentLiveRemindLayout) view.findViewById(R.id.url_remind);
        userRemindLayout.setOnClickListener(this);
    }

    /**
     * No body, so banner visibility requests have no effect in this fragment.
     */
    @Override
    public void setBannerVisibility(int visibility) {
    }

    /**
     * Forwards the broadcast straight to the host activity without storing it, so
     * mVideoLiveBroadcast changes only in remindUser.
     */
    @Override
    public void setVideoLiveBroadcast(VideoLiveBroadcast mVideoLiveBroadcast) {
        ((UserRemindCallback)act).onSetVideoLiveBroadcast(mVideoLiveBroadcast);
    }

    /**
     * Audio-line changes are ignored here.
     */
    @Override
    public void setIsAudioLine(boolean isAudioLine) {

    }

    @Override
    protected UserRemindInterface getUserRemindInterface() {
        // Null until onViewCreated has run.
        return userRemindLayout;
    }

    @Override
    public void remindUser(Style style, VideoLiveBroadcast videoLiveBroadcast, String errorMsg) {

        AppDebugUtils.logd(getClass().getSimpleName(),"remindUser = "  + style);

        // Stored first so the reSizePlayerContainer calls below see the new broadcast's display
        // value.
        mVideoLiveBroadcast = videoLiveBroadcast;
        /*主播加载中时显示网络提示*/
        if (style == Style.LIVE_LOADING_IN_ZHUBO) {
            // Only LIVE_LOADING_IN_ZHUBO shows the toast; any other style dismisses it, so leaving
            // the loading state hides it again.
            getNetworkRemindToast(act).showRemind(act);
        } else {
            getNetworkRemindToast(act).dismissRemind();
        }

        /*设置广播*/
        if (act instanceof UserRemindCallback) {

            ((UserRemindCallback)act).onSetVideoLiveBroadcast(videoLiveBroadcast);
            // Landscape gets zero margins so the player fills the screen; portrait uses 100 dp top
            // and 280 dp bottom. Any other orientation value leaves the layout as it is.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                reSizePlayerContainer(0,0);
            }

            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                reSizePlayerContainer(100,280);
            }
            // PLAY and unlisted styles get a transparent background so the video shows through,
            // while LIVE_PRE, LIVE_CLOSED, LOAD_FAIL and PLAY_FAIL cover it with live_play_bg.
            // Only PLAY and LIVE_PRE tell the host whether to show its pre-live view.
            switch (style) {
                case PLAY:
                    ((UserRemindCallback) act).onShowUserRemindPre(false, videoLiveBroadcast, errorMsg);
                    userRemindLayout.setBackgroundResource(android.R.color.transparent);
                    break;

                case LIVE_PRE:

                    ((UserRemindCallback) act).onShowUserRemindPre(true, videoLiveBroadcast, errorMsg);
                    userRemindLayout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.live_play_bg));

                    break;
                case LIVE_CLOSED:

                    userRemindLayout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.live_play_bg));

                    break;
                case LOAD_FAIL:

                    userRemindLayout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.live_play_bg));

                    break;
                case PLAY_FAIL:

                    userRemindLayout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.live_play_bg));

                    break;
                default:
                    userRemindLayout.setBackgroundResource(android.R.color.transparent);
                    break;
            }
        }
        // Runs even when the host is not a UserRemindCallback, so the overlay still follows the
        // style.
        if (userRemindLayout != null) {
            userRemindLayout.switchRemind(style, errorMsg,String.valueOf(bid));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Same margins as in remindUser, applied again when the device rotates.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            reSizePlayerContainer(0, 0);
        }

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            reSizePlayerContainer(100, 280);
        }
    }

    /**
     * 按上下边距调整播放器容器，横屏下全屏显示
     *
     */
    void reSizePlayerContainer(int topMargins, int buttomMargins) {
        // Skips resizing while no broadcast is known or when its display value is 1, which leaves
        // the container's layout unchanged. The dp margins are converted to pixels by
        // DisplayUtil.dip2px.
        if (mVideoLiveBroadcast != null && mVideoLiveBroadcast.getDisplay() != 1) {
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

            layoutParam.setMargins(0, DisplayUtil.dip2px(getContext(), topMargins), 0,
                    DisplayUtil.dip2px(getContext(), buttomMargins));

            flPlayerContainer.setLayoutParams(layoutParam);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.url_remind) {
            if (userRemindLayout != null) {
                Style style = userRemindLayout.getCurrentPlayState();
                // Only LOAD_FAIL and NET_IS_MOBILE trigger a reload; in other states a tap just
                // toggles the bars.
                if (style == Style.LOAD_FAIL
                    || style == Style.NET_IS_MOBILE) {
                    doReload();
                }
            }

            // The tool bar and the landscape chat both animate to the opposite of the tool bar's
            // current visibility, so each tap flips them together.
            boolean isToolsBarShow = getParentActivity().getToolsBarVisibility();
            getParentActivity().setToolsBarPushAnimation(!isToolsBarShow);
            getParentActivity().setLandscapeChatFragmentPushAnimation(!isToolsBarShow);

        }else{
            // Taps on any other view go to the parent handler.
            super.onClick(v);

        }
    }
}
