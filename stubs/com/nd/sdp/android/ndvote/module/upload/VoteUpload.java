/*
 * Stand-in for the vote module's picture uploader, absent from the sources: hands on to VoteUploadCom.
 */
package com.nd.sdp.android.ndvote.module.upload;

import android.text.TextUtils;

import com.nd.sdp.android.ndvotesdk.VoteUploadCom;
import com.nd.sdp.android.ndvotesdk.bean.session.VoteSession;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * Uploads a vote's option pictures to the content server.
 */
public final class VoteUpload {

    private VoteUpload() {
    }

    /**
     * Uploads each local picture in turn and answers their content ids joined by commas, in the
     * order given; empty when one upload fails.
     *
     * @param session an upload session to use; null asks the vote server for one
     */
    public static String uploadImageList(String bizContextId, List<String> filePaths, VoteSession session,
                                         long orgId, long virtualOrgId) throws DaoException {
        if (filePaths == null || filePaths.isEmpty()) {
            return "";
        }
        if (session == null) {
            session = VoteUploadCom.getImageSession(bizContextId, orgId, virtualOrgId);
        }
        StringBuilder dentryIds = new StringBuilder();
        for (String path : filePaths) {
            String[] result = new VoteUploadCom().uploadImage(path, orgId, virtualOrgId, session);
            if (result == null || TextUtils.isEmpty(result[0])) {
                return "";
            }
            if (dentryIds.length() > 0) {
                dentryIds.append(",");
            }
            dentryIds.append(result[0]);
        }
        return dentryIds.toString();
    }
}
