/*
 * Builds token-authorised uploads of new objects by passing Kind.UPLOAD to
 * BaseUploadDataProcessor, either with a tag, token source and notifier, or with a ready
 * UploadRequest.
 */
package com.nd.smartcan.content.obj.upload;

import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.INotify;
import com.nd.smartcan.content.obj.bean.UploadRequest;

/**
 * Uploads a new object, authorised by tokens of IGetToken.
 */
public class UploadDataProcessorByToken extends BaseUploadDataProcessor {

    public UploadDataProcessorByToken(String tag, IGetToken iGetToken, INotify iNotify) {
        super(Kind.UPLOAD, tag, iGetToken, null, iNotify);
    }

    public UploadDataProcessorByToken(UploadRequest uploadRequest) {
        super(Kind.UPLOAD, uploadRequest);
    }
}
