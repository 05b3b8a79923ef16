/*
 * Row header that shows either a plain divider line or, when the message carries a timeDivider
 * extra, a labelled divider with that text. Every constructor inflates the layout into this
 * LinearLayout and looks up its child views, which setData needs before it can be called.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class MessageTimeDivider extends LinearLayout {
    private TextView timeText;
    private RelativeLayout dividerLayout;
    private View dividerLine;

    public MessageTimeDivider(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MessageTimeDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MessageTimeDivider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.im_chat_list_item_time_divider, this, true);
        timeText = (TextView) findViewById(R.id.tvTimeDivider);
        dividerLayout = (RelativeLayout) findViewById(R.id.rlDivider);
        dividerLine = findViewById(R.id.vDivider);
    }

    public void setData(ISDPMessage msg) {
        // Both views are reset on every call so a previous message's state does not remain: the
        // plain line is the default and the labelled block is hidden.
        dividerLine.setVisibility(VISIBLE);
        dividerLayout.setVisibility(GONE);

        if(MessageUtils.hasKey(msg, "timeDivider")){
            dividerLayout.setVisibility(VISIBLE);
            dividerLine.setVisibility(GONE);
            // The label is the raw timeDivider extra value, shown without formatting.
            timeText.setText(msg.getExtraValue("timeDivider"));
        }
    }
}
