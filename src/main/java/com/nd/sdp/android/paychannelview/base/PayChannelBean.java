/*
 * Carries an array of pay channels, each with a channel code, a display name and two picture
 * strings for the enabled and disabled looks. The getters and setters keep the snake_case of the
 * fields they wrap.
 */
package com.nd.sdp.android.paychannelview.base;

/**
 * The pay channels that the payment channel provider answers (JSON): for each its code, name and
 * icons.
 */
public class PayChannelBean {
    /**
     * Null until set; getChannels hands back this same array, not a copy.
     */
    private Channel[] channels;

    public Channel[] getChannels() {
        return channels;
    }

    public void setChannels(Channel[] channels) {
        this.channels = channels;
    }

    /**
     * One channel entry; all four fields stay null until set.
     */
    public static class Channel {
        private String payment_channel;
        private String channel_name;
        private String channel_pic_enable;
        private String channel_pic_disable;

        public String getPayment_channel() {
            return payment_channel;
        }

        public void setPayment_channel(String payment_channel) {
            this.payment_channel = payment_channel;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public String getChannel_pic_enable() {
            return channel_pic_enable;
        }

        public void setChannel_pic_enable(String channel_pic_enable) {
            this.channel_pic_enable = channel_pic_enable;
        }

        public String getChannel_pic_disable() {
            return channel_pic_disable;
        }

        public void setChannel_pic_disable(String channel_pic_disable) {
            this.channel_pic_disable = channel_pic_disable;
        }
    }
}
