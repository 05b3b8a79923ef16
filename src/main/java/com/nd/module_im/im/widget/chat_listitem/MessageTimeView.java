/*
 * Header above a chat row showing the message time and a new-message marker, each visible only
 * when the message has the matching extra key (time or newMessageDivider). setData sets both
 * visibilities on every call, so the same view can be rebound to another message.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class MessageTimeView extends LinearLayout {
    private TextView timeText;
    private RelativeLayout newMessageDividerLayout;

    public MessageTimeView(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MessageTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MessageTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.im_chat_list_item_time, this, true);
        timeText = (TextView) findViewById(R.id.tvTime);
        // The time label is made clickable and focusable as soon as it is inflated.
        timeText.setClickable(true);
        timeText.setFocusable(true);

        newMessageDividerLayout = (RelativeLayout) findViewById(R.id.rlNewMessageDivider);
    }

    public void setData(ISDPMessage msg) {
        if (MessageUtils.hasKey(msg, "time")) {
            timeText.setVisibility(VISIBLE);
            // The upper 32 bits of getTime() are read as seconds and scaled to milliseconds: (5 <<
            // 32) | n gives 5000 ms, whatever n is.
            String time = TimeUtils.getVTLastTime((msg.getTime() >> 32) * 1000L, true);
            timeText.setText(time);
        } else {
            timeText.setVisibility(GONE);
        }

        if (MessageUtils.hasKey(msg, "newMessageDivider")) {
            newMessageDividerLayout.setVisibility(VISIBLE);
        } else {
            newMessageDividerLayout.setVisibility(GONE);
        }
    }
}
