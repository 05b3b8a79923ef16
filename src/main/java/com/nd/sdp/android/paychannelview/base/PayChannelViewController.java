/*
 * Row factory and binder for the channel list. createView inflates a row, hides the top divider on
 * row 0, and hides the radio when hideRadio is set. onDataChange tags the row with its Channel,
 * then builds the icon from drawable names plus the name text. hideRadio is read only when a row
 * is created, so changing it affects rows created afterwards.
 */
package com.nd.sdp.android.paychannelview.base;

import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.star.starmodule.layout.LinearList;

public class PayChannelViewController implements LinearList.ViewController<PayChannelBean.Channel> {

    private LayoutInflater inflater;
    private boolean hideRadio;
    
    public PayChannelViewController() {
    }

    public void setHideRadio(boolean hideRadio) {
        this.hideRadio = hideRadio;
    }

    @Override
    public View createView(int position, ViewGroup parent) {
        if (inflater == null) {
            // The inflater is created from the first parent's context and reused for later rows.
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.pay_channel_view, parent, false);
        if (position == 0) {
            view.findViewById(R.id.pay_channel_iv_line).setVisibility(View.GONE);
        }
        if (hideRadio) {
            view.findViewById(R.id.pay_channel_iv_radio).setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onDataChange(int position, View itemView, ViewGroup parent, PayChannelBean.Channel data) {
         // Compares by identity: binding the same Channel object again is skipped, while newly
         // parsed Channel objects are always rebound. selectView depends on this tag.
         if (data != null && itemView.getTag() != data) {
             itemView.setTag(data);
             // The disabled state goes in first because StateListDrawable uses the first state
             // that matches. The empty state set matches every state, so adding it first would
             // hide the disabled icon.
             StateListDrawable imgStlDrawable = new StateListDrawable();
             if (!TextUtils.isEmpty(data.getChannel_pic_disable())) {
                // Looks up a drawable by the name sent from the server. A result of 0 means no
                // such drawable, and that state is skipped.
                int resId = itemView.getResources().getIdentifier(data.getChannel_pic_disable(), "drawable", itemView.getContext().getPackageName());
                if (resId != 0) {
                    imgStlDrawable.addState(new int[]{-android.R.attr.state_enabled}, itemView.getResources().getDrawable(resId));
                }
             }
             if (!TextUtils.isEmpty(data.getChannel_pic_enable())) {
                 int resId = itemView.getResources().getIdentifier(data.getChannel_pic_enable(), "drawable", itemView.getContext().getPackageName());
                 if (resId != 0) {
                     imgStlDrawable.addState(new int[]{}, itemView.getResources().getDrawable(resId));
                 }
             }
             ((ImageView) itemView.findViewById(R.id.pay_channel_iv_icon)).setImageDrawable(imgStlDrawable);

             // A null name shows as empty text.
             String channelName = data.getChannel_name() == null ? "" : data.getChannel_name();
             ((TextView) itemView.findViewById(R.id.pay_channel_tv_name)).setText(channelName);
         }
    }
}
