/*
 * Collects optional send settings for a message and, when build is called, wraps the body prepared
 * by a subclass in an IMMessage and applies those settings as headers, config switches, a QoS flag
 * and an ext entry. Subclasses fill body, and may set error, before build runs. The setters only
 * store values and return this, so they can be chained in any order before build.
 */
package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.common.IMServerTimeUtil;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.sdp.imapp.fix.Hack;

class BaseMessageBuilder implements IMessageBuilder {
    IMessageBody body;
    IMCoreException error;
    /**
     * -1 means no burn-after-read; build acts only on values above zero, so zero and negative
     * values are ignored too.
     */
    private int burnTime = -1;
    private boolean timer = false;
    private boolean offline = false;
    private boolean sendInOrder = false;
    /**
     * Integer.MIN_VALUE marks an unset code, so every other int, including zero and negatives, is
     * written as a header.
     */
    private int blinkCode = Integer.MIN_VALUE;
    /**
     * Zero leaves the message's own flag as IMMessage set it.
     */
    private int flag = 0;

    BaseMessageBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IMessage build() {
        IMMessage message = null;
        // A recorded error or a missing body makes build return null instead of throwing, so
        // callers must check the result.
        if (error == null && body != null) {
            message = new IMMessage(body);
            if (burnTime > 0) {
                message.addHeader("Message-BurnAfterRead", burnTime + "");
                message.setBurn();
                message.getConfig().setBurn(true);
            }
            if (timer) {
                message.addHeader("Message-Timer", "true");
                message.getConfig().setTimer(true);
            }
            if (blinkCode != Integer.MIN_VALUE) {
                message.addHeader("Blink-Code", blinkCode + "");
            }
            // Written in every case, not just when true; MessageSendOrderController reads this
            // config switch to decide whether to queue the message.
            message.getConfig().setSendInOrder(sendInOrder);
            // Offline messages get QoS flag 0 and all others get 1.
            if (offline) {
                message.setQosFlag(0);
            } else {
                message.setQosFlag(1);
            }
            if (flag != 0) {
                message.setFlag(flag);
            }
            // In-order messages also get a fresh unique time from the server-time clock and a
            // KEY_SEND_IN_ORDER ext.
            if (sendInOrder) {
                message.setTime(IMServerTimeUtil.getInstance().computeUniqueTime());
                message.addExt(new MessageExtDelayed("KEY_SEND_IN_ORDER", "true"));
            }
        }
        return message;
    }

    @Override
    public IMessageBuilder setBurnTime(int sec) {
        this.burnTime = sec;
        return this;
    }

    @Override
    public IMessageBuilder setIsTimer(boolean isTimeMessage) {
        this.timer = isTimeMessage;
        return this;
    }

    @Override
    public IMessageBuilder setIsOffline(boolean isOffline) {
        this.offline = isOffline;
        return this;
    }

    @Override
    public IMessageBuilder setIsSendInOrder(boolean sendInOrder) {
        this.sendInOrder = sendInOrder;
        return this;
    }

    @Override
    public IMessageBuilder setBlinkCode(int code) {
        this.blinkCode = code;
        return this;
    }

    @Override
    public IMessageBuilder setFlag(int flag) {
        this.flag = flag;
        return this;
    }
}
