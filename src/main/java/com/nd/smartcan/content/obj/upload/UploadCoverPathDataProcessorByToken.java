package com.nd.smartcan.content.obj.upload;

import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.INotify;
import com.nd.smartcan.content.obj.bean.UploadRequest;

/**
 * Replaces the content of the object at the given path, authorised by tokens of IGetToken.
 */
public class UploadCoverPathDataProcessorByToken extends BaseUploadDataProcessor {

    public UploadCoverPathDataProcessorByToken(String tag, IGetToken iGetToken, INotify iNotify) {
        super(Kind.COVER_BY_PATH, tag, iGetToken, null, iNotify);
    }

    public UploadCoverPathDataProcessorByToken(UploadRequest uploadRequest) {
        super(Kind.COVER_BY_PATH, uploadRequest);
    }
}
