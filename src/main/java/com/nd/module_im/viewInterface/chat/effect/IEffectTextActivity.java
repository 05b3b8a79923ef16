package com.nd.module_im.viewInterface.chat.effect;

/**
 * A chat screen that tells whether effect texts may be sent from it.
 */
public interface IEffectTextActivity {
    boolean isEffectTextEnable();
}
