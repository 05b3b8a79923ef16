package com.nd.smartcan.content.obj.upload;

import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.INotify;
import com.nd.smartcan.content.obj.bean.UploadRequest;

/**
 * Replaces the content of the object with the given dentry id, authorised by a session.
 */
public class UploadCoverDataProcessorBySession extends BaseUploadDataProcessor {

    public UploadCoverDataProcessorBySession(String tag, IGetSession iGetSession, INotify iNotify) {
        super(Kind.COVER_BY_ID, tag, null, iGetSession, iNotify);
    }

    public UploadCoverDataProcessorBySession(UploadRequest uploadRequest) {
        super(Kind.COVER_BY_ID, uploadRequest);
    }
}
