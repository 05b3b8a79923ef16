/*
 * Overlays one status view over a live player, chosen by a Style value and centred horizontally
 * 180 dp below the top. Each switchRemind call records the style, clears every child and inflates
 * at most one layout for it, so the container holds zero or one view at a time. NONE, LIVE_PRE and
 * PLAY leave it empty, as do styles that have no case here, such as LOADING or NO_NETWORK.
 * getCurrentPlayState reports the last style passed in, or null before the first call.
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

public class EntertainmentLiveRemindLayout extends RelativeLayout implements UserRemindInterface {

    private LayoutInflater mInflater;
    private View           coreView;
    /**
     * Last style given to switchRemind; null until the first call.
     */
    private Style          currentStyle;

    @SuppressWarnings("unused")
    private ViewGroup containView;

    public EntertainmentLiveRemindLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public EntertainmentLiveRemindLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public EntertainmentLiveRemindLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    /**
     * Only caches the inflater; no view is added until switchRemind runs.
     */
    private void initLayout(@NonNull Context ctx) {
        mInflater = LayoutInflater.from(ctx);
    }

    @SuppressLint("ResourceType")
    private void createAndAddView(@LayoutRes int res) {
        // A positive resource id inflates and adds the view; -1, or any value at or below zero,
        // just clears the container.
        if (res > 0) {
            // Inflated without a parent, so the params built below alone set its size and
            // position.
            coreView = mInflater.inflate(res, null);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 180 dp is converted to pixels for the current display, which pushes the overlay down
            // from the top edge.
            lp.topMargin = DisplayUtil.dip2px(getContext(), 180);
            lp.addRule(CENTER_HORIZONTAL);
            addView(coreView, lp);
        } else {
            removeAllViews();
        }
    }


    private void switchRemind(Style style) {
        currentStyle = style;
        // Clearing before the switch keeps the previous overlay from staying beside the new one; a
        // null style throws NullPointerException at the switch after currentStyle is already null
        // and the children are gone.
        removeAllViews();
        switch (style) {
            case NONE:
                //无
                createAndAddView(-1);
                break;
            case LOAD_FAIL:
                //加载失败
                createAndAddView(R.layout.live_layout_reminds_live_load_fail_entertainment);
                break;
            case PLAY_FAIL:
                //播放失败
                createAndAddView(R.layout.live_layout_reminds_live_play_fail_entertainment);
                break;
            case LIVE_CLOSED:
                //直播结束
                createAndAddView(R.layout.live_layout_reminds_live_closed_entertainment);
                break;
            case LIVE_LOADING:
                //直播正在拉流
                createAndAddView(R.layout.live_layout_reminds_static_loading_entertainment);
                break;
            case LIVE_PAUSE:
                //直播暂停
                createAndAddView(R.layout.live_layout_reminds_live_pause_entertainment);
                break;
            case NET_IS_MOBILE:
                //通知切换到移动网络
                createAndAddView(R.layout.live_layout_reminds_live_net_is_mobile_entertainment);
                break;
            case SWITCH_LINE:
                createAndAddView(R.layout.live_layout_reminds_live_switch_line_entertainment);
                break;
            case LIVE_PRE:
                //直播预告尚未开始
                createAndAddView(-1);
                break;
            case PLAY:
                //播放
                createAndAddView(-1);
                break;
            case REPLAY_PAUSE:
                //回放暂停
                createAndAddView(R.layout.live_layout_reminds_replay_pause_entertainment);
                break;
            case REPLAY_CLOSED:
                //回放结束
                createAndAddView(R.layout.live_layout_reminds_replay_finish_entertainment);
                break;
            // Styles without a case, such as LIVE_LOADING_IN_ZHUBO or FINISH, keep the container
            // empty because removeAllViews has already run.
            default:
                break;
        }
    }

    @Override
    public void switchRemind(Style style, String msg, String bid) {
        // msg and bid are ignored; the style alone decides what is shown.
        switchRemind(style);
    }

    /*
    *当前播放状态
    * */
    @Override
    public Style getCurrentPlayState(){
        return currentStyle;
    }
}
