package com.nd.smartcan.content.obj.upload;

import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.INotify;
import com.nd.smartcan.content.obj.bean.UploadRequest;

/**
 * Replaces the content of the object with the given dentry id, authorised by tokens of IGetToken.
 */
public class UploadCoverDataProcessorByToken extends BaseUploadDataProcessor {

    public UploadCoverDataProcessorByToken(String tag, IGetToken iGetToken, INotify iNotify) {
        super(Kind.COVER_BY_ID, tag, iGetToken, null, iNotify);
    }

    public UploadCoverDataProcessorByToken(UploadRequest uploadRequest) {
        super(Kind.COVER_BY_ID, uploadRequest);
    }
}
