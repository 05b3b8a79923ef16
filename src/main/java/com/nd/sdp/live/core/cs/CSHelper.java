package com.nd.sdp.live.core.cs;

import com.nd.sdp.live.core.cs.request.AuthUploadToken;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;

import java.io.File;

/**
 * Uploads a local file to the content service with an upload token of the live server: into the
 * token's folder under the file's own name, in the service the token names.
 */
public class CSHelper {

    /** Blocks until the upload is done; gives the stored file's entry. */
    public static Dentry upload(String localPath, AuthUploadToken token) throws Exception {
        String remoteDstPath = token.getRemoteDstPath();
        File file = new File(localPath);
        if (file.exists()) {
            remoteDstPath = remoteDstPath + File.separator + file.getName();
        }
        return CSClient.uploadSync(token.getServiceName(), localPath, remoteDstPath,
                token.getServiceName(), 1, token, null);
    }
}
