/*
 * Uploads to the content service under a storage path obtained from TokenManager2. uploadFileSync
 * blocks and returns the resulting Dentry, while uploadFile reports through a listener. Both build
 * the target by replacing each slash in remotePath with an underscore and appending that to the
 * storage path. Both attach a GetTokenImpl in upload mode so the client can fetch upload tokens
 * when it needs them.
 */
package com.nd.module_cloudalbum.sdk.cs;

import com.nd.module_cloudalbum.sdk.constant.exceptions.UploadPhotoException;
import com.nd.module_cloudalbum.sdk.cs.token.GetTokenImpl;
import com.nd.module_cloudalbum.sdk.cs.token.TokenManager2;
import com.nd.module_cloudalbum.sdk.http.CloudalbumConfig;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;

/**
 * Cs Uploader
 */
public class CsUploader {


    public static Dentry uploadFileSync(String remotePath) throws DaoException, UploadPhotoException {
        Dentry dentry = null;

        // "/photos/a.jpg" becomes "_photos_a.jpg"; since slashes turn into underscores, the result
        // is blank only when remotePath itself is empty or whitespace.
        String serial = remotePath.replace("/", "_");
        if (serial.trim().length() == 0)
        {
            throw new UploadPhotoException(new Exception("empty remote path"));
        }

        // The first call may block on a network request, because TokenManager2 fetches the path
        // lazily.
        String csPath = TokenManager2.getInstance().getCsPath();
        if (csPath == null || csPath.trim().length() == 0)
        {
            throw new UploadPhotoException(new Exception("empty CsPath path"));
        }

        // With a storage path "/album/u1" and a "/" separator this yields
        // "/album/u1/_photos_a.jpg".
        String file = csPath + File.separator + serial;

        try {
            dentry = CSClient.uploadSync(
                    CloudalbumConfig.INSTANCE.getCsServerName(),// CS 服务器名称
                    remotePath,
                    file,
                    "",
                    1,
                    new GetTokenImpl(GetTokenImpl.GetTokenType.TYPE_UPLOAD), // 上传鉴权 Token 接口
                    null
            );
        } catch (Exception e) {
            // Any client failure, checked or unchecked, is rethrown as UploadPhotoException with
            // the original as its cause.
            e.printStackTrace();
            throw new UploadPhotoException(e);
        }

        return dentry;
    }


    /**
     * 上传照片
     */
    public static String uploadFile(String remotePath, IUploadProcessListener listener) throws DaoException {
        // Stays empty whenever validation fails, so an empty result means no upload was started.
        String cloudPath = "";

        String serial = remotePath.replace("/", "_");
        if (serial.trim().length() == 0)
        {
            // Validation failures go to the listener instead of being thrown, so the listener must
            // be non-null here.
            listener.onNotifyFail("", new Exception("empty remote path"));
            return cloudPath;
        }

        String csPath = TokenManager2.getInstance().getCsPath();
        if (csPath == null || csPath.trim().length() == 0)
        {
            listener.onNotifyFail("", new Exception("empty CsPath path"));
            return cloudPath;
        }


        String file = csPath + File.separator + serial;

        // Returns whatever the client gives back for the started upload; progress and outcome
        // arrive through the listener.
        cloudPath = CSClient.upload(
                CloudalbumConfig.INSTANCE.getCsServerName(), // CS 服务器名称
                remotePath,
                file,
                "",
                1,
                listener,
                new GetTokenImpl(GetTokenImpl.GetTokenType.TYPE_UPLOAD), // 上传鉴权 Token 接口
                null
        );

        return cloudPath;
    }

}
