package com.nd.module_im.im.viewmodel;

/**
 * A chat screen that chooses which emotions its bottom bar offers.
 */
public interface IEmotionTypeProvider {
    int getEmotionType();
}
