/*
 * A callback given a sent emotion's smiley id, width, height and size.
 */
package com.nd.android.sdp.im.common.emotion.library;

public interface IEmotionEventV2 {
    void onEmotionSend(String smiley_id, int width, int height, long size);

}
