/*
 * Hosts an enterprise live-stream player on top of the shared smart-player fragment, adding a
 * status overlay, a banner image, an audio-only animation view, a fullscreen toggle and a debug
 * label. The base player reports state through remindUser, which drives all of these views and
 * records whether playback is in the PLAY style. The orientation last seen in
 * onConfigurationChanged is kept in curPrientation so that later audio animations start in the
 * current layout. View references are bound in onViewCreated, so the callbacks that use them
 * depend on the view already being created.
 */
package com.nd.sdp.live.impl.play.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.play.widget.remindview.EnterpriseLiveAudioLineView;
import com.nd.sdp.live.impl.play.widget.remindview.EnterpriseLiveRemindLayout;
import com.nd.sdp.live.impl.play.widget.remindview.Style;
import com.nd.sdp.live.impl.play.widget.remindview.UserRemindCallback;
import com.nd.sdp.live.impl.play.widget.remindview.UserRemindInterface;

public class EnterpriseLivePlayerFragment extends SmartLivePlayerFragment {

    //界面
    private EnterpriseLiveRemindLayout enterpriseLiveRemindLayout;
    private EnterpriseLiveAudioLineView enterpriseLiveAudioLineView;
    private ImageView ivLiveBanner;
    private ImageView ivExpands;
    /**
     * Starts at 1, the value of Configuration.ORIENTATION_PORTRAIT, and afterwards holds the
     * orientation from the latest configuration change.
     */
    private int curPrientation = 1;
    private TextView tvDebugState;
    //变量
    private VideoLiveBroadcast mCurVideoLiveBroadcast;

    public EnterpriseLivePlayerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.live_fragment_enterprise_live_player;
    }

    /**
     * Packs the arguments into a Bundle under fixed keys; the jump style is widened from int and
     * stored with putLong, so it has to be read back as a long.
     */
    public static BaseSmartPlayerFragment newInstance(@NonNull int _jumpStyle, @NonNull String _bid, String _bannerPath, String seat_hid) {
        BaseSmartPlayerFragment fragment = new EnterpriseLivePlayerFragment();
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
        enterpriseLiveRemindLayout = (EnterpriseLiveRemindLayout) view.findViewById(R.id.url_remind);
        enterpriseLiveAudioLineView = (EnterpriseLiveAudioLineView) view.findViewById(R.id.enterprise_live_audio_view);
        ivLiveBanner = (ImageView) view.findViewById(R.id.iv_live_banner);
        ivExpands = (ImageView) view.findViewById(R.id.iv_expands);
        tvDebugState = (TextView)view.findViewById(R.id.tv_debug_state);
        // Both views report taps to this fragment's onClick, which tells them apart by view id.
        enterpriseLiveRemindLayout.setOnClickListener(this);
        ivExpands.setOnClickListener(this);
    }

    @Override
    public void setVideoLiveBroadcast(VideoLiveBroadcast videoLiveBroadcast) {
        // Keeps the broadcast and passes it on to the hosting activity, which is cast to
        // UserRemindCallback, so the activity must implement that interface.
        this.mCurVideoLiveBroadcast = videoLiveBroadcast;
        ((UserRemindCallback) act)
                .onSetVideoLiveBroadcast(mCurVideoLiveBroadcast);
    }

    @Override
    public void remindUser(Style style, VideoLiveBroadcast videoLiveBroadcast, String extraMsg) {
        AppDebugUtils.logd(getClass().getSimpleName(), "remindUser = " + style);
        // The network toast is shown only while in the LIVE_LOADING_IN_ZHUBO style and is
        // dismissed for every other style.
        if (style == Style.LIVE_LOADING_IN_ZHUBO) {
            getNetworkRemindToast(act).showRemind(act);
        } else {
            getNetworkRemindToast(act).dismissRemind();
        }


        if (enterpriseLiveRemindLayout != null) {
            enterpriseLiveRemindLayout.switchRemind(style, extraMsg, String.valueOf(bid));
            // The banner changes only when both the remind layout and a broadcast are present;
            // with show_banner equal to 1 the banner path is loaded with a default picture, and
            // any other value sets a plain window background.
            if (videoLiveBroadcast != null) {
                if (videoLiveBroadcast.getShow_banner() == 1) {
                    SmartLiveSDPManager.displayImage(ivLiveBanner, videoLiveBroadcast.getBannerPath(), R.drawable.live_host_picture_default);
                } else {
                    ivLiveBanner.setBackgroundResource(R.drawable.ndl_live_video_window_background);
                }
            }
        }
        if (enterpriseLiveAudioLineView != null) {
            // The audio view is initialised and animated only for PLAY on an audio-only line; any
            // other style or a video line hides it.
            if (style == Style.PLAY && isAudioLine) {
                enterpriseLiveAudioLineView.init(videoLiveBroadcast, this);
                enterpriseLiveAudioLineView.startAnimation(curPrientation);
                enterpriseLiveAudioLineView.setVisibility(View.VISIBLE);
            } else {
                enterpriseLiveAudioLineView.setVisibility(View.GONE);
            }
        }

        // Records whether the latest reported style is PLAY.
        if (style == Style.PLAY) {
            isPalyingStyle = true;
        } else {
            isPalyingStyle = false;
        }

    }

    @Override
    public void setBannerVisibility(int visibility) {
        if (ivLiveBanner != null) {
            ivLiveBanner.setVisibility(visibility);
        }
    }

    @Override
    public void setIsAudioLine(boolean isAudioLine) {
        this.isAudioLine = isAudioLine;
        // Passing false does not hide the audio view here; it stays visible until a later
        // remindUser call with a non-PLAY style or a video line. The view is used without a null
        // check, so this must run after onViewCreated.
        if (this.isAudioLine) {

            enterpriseLiveAudioLineView.startAnimation(curPrientation);
            enterpriseLiveAudioLineView.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected UserRemindInterface getUserRemindInterface() {
        return enterpriseLiveRemindLayout;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.url_remind) {
            // A tap reloads only after a load failure or a mobile-network warning, but in every
            // case it flips the toolbar and the landscape chat panel to the opposite of the
            // current toolbar visibility.
            if (enterpriseLiveRemindLayout != null &&
                    (enterpriseLiveRemindLayout.getCurrentPlayState() == Style.LOAD_FAIL
                            || enterpriseLiveRemindLayout.getCurrentPlayState() == Style.NET_IS_MOBILE)) {
                doReload();
            }
            boolean isToolsBarShow = getParentActivity().getToolsBarVisibility();
            getParentActivity().setToolsBarPushAnimation(!isToolsBarShow);
            getParentActivity().setLandscapeChatFragmentPushAnimation(!isToolsBarShow);
        } else if (v.getId() == R.id.iv_expands) {
            // Logs the fullscreen event before asking the parent activity to switch orientation.
            VLCEventDao.onEvent("vlc_live_watch","切换全屏观看");
            if (getParentActivity() != null) {
                getParentActivity().orientation();
            }
        } else {
            super.onClick(v);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The expand button is hidden in landscape because there it has no further orientation to
        // switch to.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ivExpands.setVisibility(View.GONE);
        } else {
            ivExpands.setVisibility(View.VISIBLE);
        }
        // Stored so that later remindUser and setIsAudioLine calls animate for this orientation,
        // and the running animation is cleared and restarted to match.
        curPrientation = newConfig.orientation;
        enterpriseLiveAudioLineView.clearAnimation();
        enterpriseLiveAudioLineView.startAnimation(newConfig.orientation);
    }

    @Override
    public void onBgDebugStart() {
        // The debug label is shown before the base debug run starts and hidden only after it
        // finishes.
        tvDebugState.setVisibility(View.VISIBLE);
        super.onBgDebugStart();
    }

    @Override
    public void onBgDebugFinish() {
        super.onBgDebugFinish();
        tvDebugState.setVisibility(View.GONE);
    }

}
