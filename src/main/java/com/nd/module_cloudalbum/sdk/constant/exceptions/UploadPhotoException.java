/*
 * Checked exception that wraps the underlying cause of a failed photo upload.
 */
package com.nd.module_cloudalbum.sdk.constant.exceptions;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 图片上传 Exception
 */
public class UploadPhotoException extends Exception {

    public UploadPhotoException(Exception e) {
        // The wrapped exception becomes the cause, so its message and stack trace stay reachable.
        super(e);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
