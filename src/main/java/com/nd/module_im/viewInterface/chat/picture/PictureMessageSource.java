package com.nd.module_im.viewInterface.chat.picture;

import android.support.annotation.NonNull;

import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;

/**
 * The pictures a gallery pages through: the first window, then the pages after or before a picture's time.
 */
public interface PictureMessageSource {

    /** The pictures shown when the gallery opens, with whether more lie before and after them. */
    @NonNull
    FirstFrameData getFirstFrameMsgPicture();

    /** Up to frameSize pictures after the one with the given time. */
    @NonNull
    List<PictureKeyMessage> getNextFrameMsgPicture(long nextFrameUnique, int frameSize);

    /** Up to frameSize pictures before the one with the given time. */
    @NonNull
    List<PictureKeyMessage> getLastFrameMsgPicture(long lastFrameUnique, int frameSize);

    /** Whether the gallery offers the button that opens the list of all pictures. */
    boolean isNeedPicListButton();
}
