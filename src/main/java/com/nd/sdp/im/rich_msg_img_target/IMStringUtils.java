package com.nd.sdp.im.rich_msg_img_target;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.android.common.urlfactory.image.csclient.ClientImageUrl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.content.CsManager;

/**
 * 工具类
 *
 */
@Keep
public class IMStringUtils {
    public static final String PRE_DENTRY = "dentry://";
    public static final String PRE_SMILEY = "smiley://";
    static final String PRE_USER = "user://";

    public static final int DEFAULT_THUMB_SIZE = CsManager.CS_FILE_SIZE.SIZE_160.getSize();

    public IMStringUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getFullImageUrl(String serService, String dentry, int min) {
        if (TextUtils.isEmpty(dentry)) {
            return dentry;
        }
        if (URLUtil.isHttpUrl(dentry) || URLUtil.isHttpsUrl(dentry)) {
            return dentry;
        }
        if (isUserDentry(dentry)) {
            String uid = dentry.replace(PRE_USER, "");
            // A non-numeric id parses to 0 through StringUtils.getLong instead of throwing, and
            // that 0 is then passed as the uid.
            long imUid = StringUtils.getLong(uid);
            String uu = UCManager.getInstance().getAvatarWithUid(imUid, null, DEFAULT_THUMB_SIZE);
            return uu;
        }
        if (dentry.startsWith(PRE_SMILEY)) {
            String highUrl = EmotionManager.getInstance().decodePic(dentry);
            return highUrl;
        }
        String dentryid = dentry;
        if (dentry.startsWith(PRE_DENTRY)) {
            dentryid = dentry.replace(PRE_DENTRY, "");
        }
        if (TextUtils.isEmpty(dentryid)) {
            return dentryid;
        }
        if (min <= 0) {
            return ClientImageUrl.downOriginUrl(serService).dentryId(dentryid).url();
        }
        return ClientImageUrl.downUrl(serService).dentryId(dentryid).size(min).url();
    }

    public static boolean isUserDentry(String dentry) {
        return dentry.startsWith(PRE_USER);
    }
}
