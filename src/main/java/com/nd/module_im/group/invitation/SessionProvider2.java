package com.nd.module_im.group.invitation;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;

import rx.Observable;

/**
 * Gives the content-service upload session for the pictures and videos of a group invitation.
 */
public interface SessionProvider2 {

    Observable<CSSession> getSessionObservable();

    /**
     * The session for uploading the picture or video itself.
     */
    Observable<CSSession> getUploadSession();
}
