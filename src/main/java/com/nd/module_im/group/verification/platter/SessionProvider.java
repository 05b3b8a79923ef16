package com.nd.module_im.group.verification.platter;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;

import rx.Observable;

/**
 * Gives the content-service upload session for the pictures attached to a group join request.
 */
public interface SessionProvider {

    Observable<CSSession> getUploadSession();
}
