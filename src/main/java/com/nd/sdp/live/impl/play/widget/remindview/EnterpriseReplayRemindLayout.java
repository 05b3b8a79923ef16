/*
 * Holds one reminder overlay at a time over replay playback, chosen by a Style value. switchRemind
 * records the style, removes the current child and inflates the layout for that style. NONE and
 * any style with no case leave the container empty. getCurrentPlayState returns the last style
 * passed in.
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
 * 回放提示界面：根据 Style 切换显示对应的提示布局
 */

public class EnterpriseReplayRemindLayout extends LinearLayout {

    /**
     * Set by every constructor through initLayout before createAndAddView can use it.
     */
    private LayoutInflater mInflater;
    private View coreView;

    private Style currentStyle;

    public EnterpriseReplayRemindLayout(Context context) {
        super(context);
        initLayout(context);
    }


    public EnterpriseReplayRemindLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public EnterpriseReplayRemindLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }


    private void initLayout(@NonNull Context ctx) {
        mInflater = LayoutInflater.from(ctx);
    }


    /**
     * Positive resource ids are inflated and added full size; the -1 sentinel from NONE just
     * empties the container. The lint suppression covers that non-resource value.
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
     * style is stored before the switch, so even a style with no case here becomes the current
     * state. A null style throws NullPointerException at the switch after being stored.
     */
    public void switchRemind(Style style) {
        currentStyle = style;
        // Removing first keeps at most one overlay child, since createAndAddView only adds.
        removeAllViews();
        switch (style) {
            case NONE:
                createAndAddView(-1);
                break;
            case LOAD_FAIL:
                createAndAddView(R.layout.live_layout_reminds_live_load_fail);
                break;
            case NO_NETWORK:
                createAndAddView(R.layout.live_layout_reminds_static_no_network);
                break;
            case FINISH:
                createAndAddView(R.layout.live_layout_reminds_replay_finish);
                break;
            case LOADING:
                createAndAddView(R.layout.live_layout_reminds_static_loading);
                break;
            case NET_IS_MOBILE:
                createAndAddView(R.layout.live_layout_reminds_live_net_is_mobile);
                break;
            case SWITCH_LINE:
                createAndAddView(R.layout.live_layout_reminds_live_switch_line);
                break;
            case SWITCH_VIDEO:
                createAndAddView(R.layout.live_layout_reminds_replay_switch_video);
                break;
            case PAUSE:
                createAndAddView(R.layout.live_layout_reminds_replay_pause);
                break;
        }
    }


    /**
     * Null until switchRemind is first called.
     */
    public Style getCurrentPlayState() {
        return currentStyle;
    }


}
