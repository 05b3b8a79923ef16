package com.nd.module_im.viewInterface.chat.effect;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The chat screen that plays the effect of an effect-text message over the chat when its item is
 * tapped.
 */
public interface IEffectTextHost {
    /** Plays the effect of the message. */
    void updateEffectText(ISDPMessage message);

    /** Stops the effect playing. */
    void clearEffectText();

    /** The effect-text messages whose effect should play now (one after another). */
    rx.Observable<ISDPMessage> getNeedEffectTextMessage();
}
