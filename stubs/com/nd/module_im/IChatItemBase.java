/*
 * Stands in for the IM module's chat item base, absent from the sources: the state that chat items
 * keep across screens (the audio message playing); IMComponent clears it when the user signs out.
 */
package com.nd.module_im;

import com.nd.module_im.common.helper.MultiAudioPlayerHelper;

public final class IChatItemBase {
    private IChatItemBase() {
    }

    public static void clearAll() {
        MultiAudioPlayerHelper.stopPlayback();
    }
}
