package com.nd.sdp.im.editwidget.fileTokenTransmit.download.token;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.Downloadable;

/**
 * A file downloaded from a URL that carries its business's token.
 */
public interface TokenDownloadable extends Downloadable {
    void pause(Context pContext);
}
