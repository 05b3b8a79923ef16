/*
 * Uploads a local file synchronously through CSClient after working out the remote destination
 * path. Any exception from the upload passes to the caller unchanged.
 */
package com.nd.sdp.livepush.core.cs;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;

import java.io.File;

public class CSHelper {
    public CSHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 同步上传
     * @param serviceName 通过{@link com.nd.sdp.livepush.core.cs.response.GetAuthUploadResp#getServiceName()}获取
     * @param localPath 本地文件路径
     * @param remoteDstPath 服务器文件目录
     */
    public static Dentry uploadBySync(
            String serviceName,
            String localPath,
            String remoteDstPath,
            String tag,
            int scope,
            IGetToken iGetToken,
            IGetSession iGetSession) throws Exception {

        // The file name is appended to the target directory only when the local file exists. For
        // example, localPath "/sdcard/a.png" and remoteDstPath "/svc/banner" become
        // "/svc/banner/a.png". Otherwise remoteDstPath is forwarded exactly as given, and
        // CSClient.uploadSync receives every other argument in the same order.
        File file = new File(localPath);
        if (file.exists()) {
            remoteDstPath = remoteDstPath + File.separator + file.getName();
        }

        return CSClient.uploadSync(
                serviceName,
                localPath,
                remoteDstPath,
                tag,
                scope,
                iGetToken,
                iGetSession);
    }


}
