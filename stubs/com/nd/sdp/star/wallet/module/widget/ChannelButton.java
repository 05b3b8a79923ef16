// Stand-in for the wallet module's pay channel button: a radio button of a pay channel, its id the channel's
// index in the list (so the group can check it by index), its text the channel's name.
package com.nd.sdp.star.wallet.module.widget;

import android.content.Context;
import android.widget.RadioButton;

public class ChannelButton extends RadioButton {

    private String channel;
    private String picUrl;

    public ChannelButton(Context context) {
        super(context);
    }

    public void setChannelButton(int index, String channel, String picUrl, String name) {
        setId(index);
        this.channel = channel;
        this.picUrl = picUrl;
        setText(name);
    }

    public String getChannel() {
        return channel;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
