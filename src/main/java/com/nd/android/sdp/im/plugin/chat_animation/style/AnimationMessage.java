package com.nd.android.sdp.im.plugin.chat_animation.style;

import java.util.Map;

/**
 * One animation a message asks for, as its style files on disk: the main Lottie json, the loop json played after
 * it (may be empty), the images the animations use (file name to path), the layer that closes the animation and the
 * layers that open a page (layer name to page url).
 */
public interface AnimationMessage {
    String getJsonPath();

    Map<String, String> getImages();

    String getLoopPath();

    String getCloseAction();

    Map<String, String> getEvents();
}
