/*
 * Builds per-type folder paths under a "TmAlarm" preference-cache area, opens a local file through
 * a view intent with a toast on failure, and turns short source strings into image URLs.
 * getFullImageUrl chooses by prefix. A user id becomes an 80-size avatar URL. A smiley string goes
 * to the emotion decoder. Anything else is treated as a dentry id, with an optional prefix
 * stripped, and becomes an original or sized download URL. Empty or http/https input is returned
 * unchanged.
 */
package com.nd.android.im.remind.ui.view.platter.utils;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.module_file_explorer.utils.FileUtil;
import com.nd.im.contactscache.utils.StringUtils;
import com.nd.sdp.android.common.urlfactory.image.ImageUrlFactory;
import com.nd.sdp.im.common.utils.storage.StorageManager;
import com.nd.sdp.im.common.utils.storage.StoreType;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.content.CsManager;

import java.io.File;

public class TmAlarmFileUtils {
    static final String PRE_EVENT = "event://";
    public static final String PRE_DENTRY = "dentry://";
    public static final String PRE_USER = "user://";//user://:uid
    public static final String PRE_FILE = "file://";
    public static final String PRE_ASSETS = "assets://";
    public static final String PRE_SMILEY = "smiley://";

    /**
     * The four folder getters pass the same store type and "TmAlarm" root and differ only in the
     * subfolder name.
     */
    public static String getAudioFolder(Context pContext) {
        return StorageManager.getFolderPath(pContext, StoreType.PreferenceCache, "TmAlarm", "audio", "");
    }

    public static String getImageFolder(Context pContext) {
        return StorageManager.getFolderPath(pContext, StoreType.PreferenceCache, "TmAlarm", "image", "");
    }

    public static String getVideoFolder(Context pContext) {
        return StorageManager.getFolderPath(pContext, StoreType.PreferenceCache, "TmAlarm", "video", "");
    }

    public static String getFileFolder(Context pContext) {
        return StorageManager.getFolderPath(pContext, StoreType.PreferenceCache, "TmAlarm", "file", "");
    }

    /**
     * A null intent, or any exception while building or starting it, falls through to the toast,
     * so pErrNotice is shown only when no activity was started.
     */
    public static void openFile(@NonNull Context context, @NonNull String path, String pErrNotice) {
        try {
            final File file = new File(path);

            final Intent intent = FileUtil.getOpenFileIntent(file);
            if (intent != null) {
                context.startActivity(intent);
                return;
            }
        } catch (Exception e) {}
        Toast.makeText(context, pErrNotice, Toast.LENGTH_SHORT).show();
    }

    public static String getFullImageUrl(String src, int size) {
        if (!TextUtils.isEmpty(src) && !URLUtil.isHttpUrl(src) && !URLUtil.isHttpsUrl(src)) {
            if (isUserDentry(src)) {
                String tmp = src.replace(PRE_USER, "");
                long uid = StringUtils.getLong(tmp);
                src = UCManager.getInstance().getAvatarWithUid(uid, null, CsManager.CS_FILE_SIZE.SIZE_80.getSize());
            } else if (src.startsWith(PRE_SMILEY)) {
                src = EmotionManager.getInstance().decodePic(src);
            } else {//默认为dentryID
                if (src.startsWith(PRE_DENTRY)) {
                    src = src.replace(PRE_DENTRY, "");
                }
                // A size of zero or less asks for the original image; a positive size such as 160
                // asks for a resized one.
                if (size <= 0) {
                    src = ImageUrlFactory.downOriginUrl().dentryId(src).url();
                } else {
                    src = ImageUrlFactory.downUrl().dentryId(src).size(size).url();
                }
            }
        }
        return src;
    }

    /**
     * Calls startsWith directly, so src must not be null.
     */
    public static boolean isUserDentry(String src) {
        return src.startsWith(PRE_USER);
    }
}
