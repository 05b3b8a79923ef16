/*
 * Declares how callers obtain a TokenInfo for a storage operation. The caller picks one of the
 * TokenType kinds and supplies a source path, a destination path and an id string.
 */
package com.nd.smartcan.content.base.authorize;

import com.nd.sdp.imapp.fix.Hack;

public interface IGetToken {
    enum TokenType {
        UPLOAD_NORMAL,
        UPLOAD_DIRECT,
        CALLBACK,
        VALID,
        STATUS,
        QUICK,
        DOWNLOAD_ID,
        DOWNLOAD_PATH,
        DOWNLOAD_STATIC,
        DOWNLOAD_NORMAL_PATH,
        DOWNLOAD_NORMAL_ID,
        UPDATE,
        LIST_ID,
        LIST_PATH,
        DELETE_ID,
        DELETE_PATH,
        READ_ID,
        READ_PATH,
        COPY;

        TokenType() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Implementations may throw any exception. This interface does not fix which of srcPath,
     * dstPath and bcsId each TokenType uses.
     */
    TokenInfo getToken( TokenType mTokenTypeEnum, String srcPath, String dstPath, String bcsId ) throws Exception;
}
