/*
 * Shows one replay status overlay, chosen by a Style value and centred horizontally 200 dp below
 * the top. switchRemind records the style, removes all children, then inflates the layout mapped
 * to that style, so at most one overlay is present. It handles the replay styles plus LOAD_FAIL,
 * NET_IS_MOBILE and SWITCH_LINE, and shares several layout resources with
 * EntertainmentLiveRemindLayout.
 */
package com.nd.sdp.live.impl.play.widget.remindview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.app.factory.zjyx.R;

import utils.DisplayUtil;

public class EntertainmentReplayRemindLayout extends RelativeLayout {
    private LayoutInflater mInflater;
    private View           coreView;
    /**
     * Last style passed to switchRemind; null until then, and getCurrentPlayState returns it as it
     * is.
     */
    private Style currentStyle;

    public EntertainmentReplayRemindLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public EntertainmentReplayRemindLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public EntertainmentReplayRemindLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(@NonNull Context ctx) {
        mInflater = LayoutInflater.from(ctx);
    }

    @SuppressLint("ResourceType")
    private void createAndAddView(@LayoutRes int res) {
        // Only a positive id inflates; NONE passes -1 and ends here with a container that is
        // already empty.
        if (res > 0) {
            coreView = mInflater.inflate(res, null);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 200 dp is converted to pixels, 20 dp lower than the live overlay.
            lp.topMargin = DisplayUtil.dip2px(getContext(), 200);
            lp.addRule(CENTER_HORIZONTAL);
            addView(coreView, lp);
        } else {
            removeAllViews();
        }
    }


    public void switchRemind(Style style) {
        currentStyle = style;
        // Removing first keeps a single overlay; the style is stored even when the switch then
        // adds nothing.
        removeAllViews();
        // There is no default branch: styles without a case, such as PLAY or LIVE_CLOSED, leave
        // the container empty, and a null style throws NullPointerException here.
        switch (style) {
            case NONE:
                createAndAddView(-1);
                break;
            case LOAD_FAIL:
                //加载失败
                createAndAddView(R.layout.live_layout_reminds_live_load_fail_entertainment);
                break;
            case NO_NETWORK:
                //无网络
                createAndAddView(R.layout.live_layout_reminds_static_no_network_entertainment);
                break;
            // FINISH uses the same layout as REPLAY_CLOSED does in EntertainmentLiveRemindLayout.
            case FINISH:
                //回放结束
                createAndAddView(R.layout.live_layout_reminds_replay_finish_entertainment);
                break;
            case LOADING:
                createAndAddView(R.layout.live_layout_reminds_static_loading_entertainment);
                break;
            case NET_IS_MOBILE:
                //通知切换到移动网络
                createAndAddView(R.layout.live_layout_reminds_live_net_is_mobile_entertainment);
                break;
            case SWITCH_LINE:
                createAndAddView(R.layout.live_layout_reminds_live_switch_line_entertainment);
                break;
            case SWITCH_VIDEO:
                //切换视频
                createAndAddView(R.layout.live_layout_reminds_replay_switch_video_entertainment);
                break;
            case PAUSE:
                //播放暂停
                createAndAddView(R.layout.live_layout_reminds_replay_pause_entertainment);
                break;
        }
    }

    /*
    *当前播放状态
    * */
    public Style getCurrentPlayState(){
        return currentStyle;
    }
}
