/*
 * Supplies the content-service session as a UUID by parsing the session string from the wrapped
 * ICSConfig. It returns null when the config is null or its session string is empty.
 */
package com.nd.sdp.courseware.exerciseupload.upload;

import android.text.TextUtils;

import com.nd.sdp.courseware.exerciseupload.inf.ICSConfig;
import com.nd.smartcan.content.base.authorize.IGetSession;

import java.util.UUID;

public class CSSession implements IGetSession {

    private ICSConfig mUploadConfig;

    public CSSession(ICSConfig uploadConfig) {
        mUploadConfig = uploadConfig;
    }

    @Override
    public UUID getSession() {
        UUID uuid = null;
        if (mUploadConfig != null) {
            String sessionStr = mUploadConfig.getSession();
            if (!TextUtils.isEmpty(sessionStr)) {
                // UUID.fromString throws IllegalArgumentException for a non-empty string not in
                // UUID form, and nothing here catches it.
                uuid = UUID.fromString(sessionStr);
            }
        }
        return uuid;
    }
}
