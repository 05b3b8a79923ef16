/*
 * Uploads avatar images to a content-service instance and builds avatar URLs from service
 * properties. setAvatar writes the image bytes to a uniquely named cache file and uploads that
 * file with CSClient to a new path under the current user's avatar folder. It hands CSClient an
 * IGetToken that posts to cs_token for upload tokens, then deletes the temporary file. If the
 * upload yields a dentry, it PUTs the dentry id to avatar_info and returns the stored path.
 * getAvatar only concatenates a URL from the configured UC base URL. The instance name and base
 * URL are read from service properties on every call.
 */
package com.nd.sdp.uc.adapter.auth;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.common.urlfactory.image.Utils;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCAvatar;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class UCAvatarImpl implements UCAvatar {
    private static final String TAG = "UCAvatarImpl";

    @Override
    public final String setAvatar(long uid, byte[] bytes, String userType) throws Exception {
        String result = "";
        long userId = UCManager.getInstance().getCurrentUserId();
        String uploadPath = generatePath(userId);

        // A random UUID in the name keeps concurrent calls from writing to the same temporary
        // file.
        String cachePath = AppContextUtils.getContext().getCacheDir() + File.separator
                + "upload_tmp_" + UUID.randomUUID() + ".jpg";
        // The bytes go to a cache file of this call's own, removed after the upload. If writing
        // fails, the call throws instead of uploading the file.
        if (getFileFromBytes(bytes, cachePath) == null) {
            throw new IOException("Failed to write avatar cache file");
        }

        IGetToken getTokenImp = new IGetToken() {
            @Override
            public TokenInfo getToken(TokenType tokenType, String dimension, String dentryId, String params) throws Exception {
                ClientResource clientResource = new ClientResource("${BaseUrl}/cs_token");

                clientResource.addField("token_type", tokenType.toString());

                if (!TextUtils.isEmpty(dimension)) {
                    clientResource.addField("path", dimension);
                }

                if (!TextUtils.isEmpty(dentryId)) {
                    clientResource.addField("dentry_id", dentryId);
                }
                clientResource.addField("params", params);
                TokenInfo token = clientResource.post(TokenInfo.class);

                return token;
            }
        };

        String csInstName = getAvatarServerName();
        Dentry dentry;
        // The finally block removes the temporary file whether the upload returns or throws, so a
        // failed upload still leaves no copy in the cache directory.
        try {
            dentry = CSClient.uploadCoverByPathSync(csInstName, cachePath, uploadPath, "", 1, getTokenImp, null);
        } finally {
            new File(cachePath).delete();
        }

        // A null dentry skips the avatar_info update and leaves the method returning the empty
        // string. A non-null dentry is first registered by id with avatar_info, and then its
        // storage path is returned.
        if (dentry != null) {
            ClientResource clientResource = new ClientResource("${BaseUrl}/avatar_info");
            clientResource.addField("dentry_id", dentry.getDentryId().toString());
            clientResource.put();

            result = dentry.getPath();
        }

        return result;
    }

    @Override
    public String getAvatar(long id, String s, int size) {
        String baseUrl = getUcBaseUrl();
        String result = baseUrl + "users/" + id + "/avatar_url";
        result = result + "?size=" + Utils.getSizeFromWidth(size);
        result = result + "&ext=" + Utils.ext();

        return result;
    }

    /**
     * 新版UC地址
     */
    private static String getUcBaseUrl() {
        return UcComponentUtils.getServiceProperty("UCNewVersionBaseUrl", "");
    }

    @Override
    public String getRealAvatar(long id, String s) {
        return null;
    }

    private static String getAvatarServerName() {
        return UcComponentUtils.getServiceProperty("CSFileInstance", "");
    }

    /**
     * Returns null if writing failed. The buffered stream is closed first so its buffer
     * is flushed before the inner stream closes.
     */
    private static File getFileFromBytes(byte[] b, String output) {
        File file = null;
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            file = new File(output);
            fileOutputStream = new FileOutputStream(file);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            bufferedOutputStream.write(b);
        } catch (final FileNotFoundException e) {
            file = null;
            if (e != null) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        } catch (final IOException e) {
            file = null;
            if (e != null) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                    bufferedOutputStream = null;
                } catch (final IOException e1) {
                    file = null;
                    if (e1 != null) {
                        Log.e(TAG, Log.getStackTraceString(e1));
                    }
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                    fileOutputStream = null;
                } catch (final IOException e1) {
                    if (e1 != null) {
                        Log.e(TAG, Log.getStackTraceString(e1));
                    }
                }
            }
        }
        return file;
    }

    /**
     * 生成路径，规则:/[cs实例名]/avatar/uid/uuid.jpg
     */
    private static String generatePath(long uid) {
        return "/" + getAvatarServerName() + "/avatar/" + uid + "/"
                + UUID.randomUUID().toString() + ".jpg";
    }
}
