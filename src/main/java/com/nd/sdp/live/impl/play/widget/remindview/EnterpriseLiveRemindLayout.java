/*
 * Holds one reminder overlay at a time over a live stream, chosen by Style. The public
 * switchRemind handles LIVE_PRE by building an EnterpriseLivePreView from the start time and
 * broadcast id. Every other style goes to the private switchRemind, which records the style,
 * removes the old child and inflates that style's layout. NONE, PLAY and styles with no case leave
 * the container empty. getCurrentPlayState returns the style recorded by the private path, so
 * LIVE_PRE does not change it.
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
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;

/*
 * 直播提示界面：根据 Style 切换显示对应的提示布局
 */


public class EnterpriseLiveRemindLayout extends LinearLayout implements UserRemindInterface {


    /**
     * Set by every constructor through initLayout; createAndAddView depends on it.
     */
    private LayoutInflater mInflater;
    private View coreView;
    private ViewGroup containView;

    /**
     * Null until the private switchRemind first runs.
     */
    private Style currentStyle;

    public EnterpriseLiveRemindLayout(Context context) {
        super(context);
        initLayout(context);
    }


    public EnterpriseLiveRemindLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public EnterpriseLiveRemindLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }


    private void initLayout(@NonNull Context ctx) {
        mInflater = LayoutInflater.from(ctx);
    }


    /**
     * A positive resource id is inflated and added full size. Zero or negative, as with the -1
     * that callers pass, empties the container. The lint suppression covers that non-resource
     * value.
     */
    @SuppressLint("ResourceType")
    private void createAndAddView(@LayoutRes int res) {

        if (res > 0) {
            coreView = mInflater.inflate(res, null);
            addView(coreView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            removeAllViews();
        }
    }

    /**
     * 特殊处理下预告
     */
    @Override
    public void switchRemind(Style style, String liveStartTime, String bid) {
        // A new preview view is built each time, so its booking lookup runs again on every
        // LIVE_PRE switch.
        if (style == Style.LIVE_PRE) {
            removeAllViews();
            EnterpriseLivePreView mView = new EnterpriseLivePreView(getContext());
            mView.init(liveStartTime, bid);
            coreView = mView;
            addView(coreView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            switchRemind(style);
        }
    }

    /**
     * style must not be null, because a switch on a null enum throws NullPointerException after
     * currentStyle has already been set.
     */
    private void switchRemind(Style style) {
        currentStyle = style;
        // Clearing first keeps at most one reminder child, since createAndAddView only adds.
        removeAllViews();
        switch (style) {
            // NONE and PLAY both pass -1, leaving nothing over the player.
            case NONE:
                createAndAddView(-1);
                break;
            case PLAY:
                createAndAddView(-1);
                break;
            case LOAD_FAIL:
                createAndAddView(R.layout.live_layout_reminds_live_load_fail);
                break;
            case PLAY_FAIL:
                createAndAddView(R.layout.live_layout_reminds_live_play_fail);
                break;
            case LIVE_CLOSED:
                createAndAddView(R.layout.live_layout_reminds_live_closed);
                break;
            case LIVE_LOADING:
                createAndAddView(R.layout.live_layout_reminds_static_loading);
                break;
            case LIVE_PAUSE:
                createAndAddView(R.layout.live_layout_reminds_live_pause);
                break;
            case LIVE_LOADING_IN_ZHUBO:
                createAndAddView(R.layout.live_layout_smart_reminds_static_loading_in_zhubo);
                break;
            case NET_IS_MOBILE:
                createAndAddView(R.layout.live_layout_reminds_live_net_is_mobile);
                break;
            case SWITCH_LINE:
                createAndAddView(R.layout.live_layout_reminds_live_switch_line);
                break;
            case REPLAY_PAUSE:
                createAndAddView(R.layout.live_layout_reminds_replay_pause);
                break;
            case REPLAY_CLOSED:
                createAndAddView(R.layout.live_layout_reminds_replay_finish);
                break;
        }
    }

    /**
     * Still reports the previous style after a LIVE_PRE switch, and null before any other switch.
     */
    @Override
    public Style getCurrentPlayState() {
        return currentStyle;
    }


}
