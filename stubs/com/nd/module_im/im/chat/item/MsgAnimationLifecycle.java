/*
 * Stands in for the IM module's message animation lifecycle, absent from the sources: an
 * animation that draws over a chat item and ends with it.
 */
package com.nd.module_im.im.chat.item;

import android.graphics.Canvas;

public interface MsgAnimationLifecycle {
    void onDraw(Canvas canvas);

    void onDestroy();
}
