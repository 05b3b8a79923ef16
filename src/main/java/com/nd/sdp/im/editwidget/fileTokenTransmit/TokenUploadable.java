package com.nd.sdp.im.editwidget.fileTokenTransmit;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.smartcan.content.base.authorize.IGetToken;

/**
 * A file uploaded with a token of its business's server instead of a session.
 */
public interface TokenUploadable extends Uploadable {
    String getFileLocalPath();

    String getRemoteStoreName();

    String getServiceName();

    IGetToken getTokenTaker();

    String getTag();

    void pause(Context pContext);
}
