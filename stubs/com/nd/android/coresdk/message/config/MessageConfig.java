// Stand-in for MessageConfig of the maker's IM SDK, absent from the sources: how one message is sent (the
// users it mentions, burn after reading, timer, sent in order), kept with the message while it is sent.
package com.nd.android.coresdk.message.config;

import java.io.Serializable;

public class MessageConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private String[] atUids;
    private boolean burn;
    private boolean timer;
    private boolean sendInOrder;

    /** Mentions the users; an at message goes to them. */
    public MessageConfig at(String[] uids) {
        atUids = uids;
        return this;
    }

    public String[] getAtUids() {
        return atUids;
    }

    public boolean isBurn() {
        return burn;
    }

    public void setBurn(boolean burn) {
        this.burn = burn;
    }

    public boolean isTimer() {
        return timer;
    }

    public void setTimer(boolean timer) {
        this.timer = timer;
    }

    public boolean isSendInOrder() {
        return sendInOrder;
    }

    public void setSendInOrder(boolean sendInOrder) {
        this.sendInOrder = sendInOrder;
    }
}
