/*
 * Resolves a uid to a display name. Guest sessions ask the anonymous-name manager; other sessions
 * read org user info and prefer the nickname, then the real name, then the uid string. getName
 * starts from the uid string and replaces it only with a non-empty lookup result, so it never
 * returns an empty string. A DaoException from either path is printed and leaves the uid string as
 * the result.
 */
package com.nd.sdp.userinfoview.sdk.internal.name;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;

import com.nd.ent.EntStringUtil;
import com.nd.ent.anonymous_name.AnonymousNameManager;
import com.nd.sdp.userinfoview.sdk.internal.util.HostUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

/**
 * 名称工具类
 */
public class NameUtil {

    private static final String TAG = "UIVNameUtil";

    private NameUtil() {
    }

    /**
     * 获取uid对应的名称，同步接口，可能耗时，必须放在work thread调用
     *
     * @param uid uid
     * @return uid对应的名称，若获取不到则返回uid作为名称
     */
    @WorkerThread
    @NonNull
    public static String getName(long uid) {
        String nickName = String.valueOf(uid);
        try {
            String cacheNickName;
            // The session type chooses the source: guests have no org user info to query.
            if (UCManager.getInstance().isGuest()) {
                cacheNickName = getNameViaAnonymous(uid);
            } else {
                cacheNickName = getNameViaUC(uid);
            }
            if (!EntStringUtil.isEmpty(cacheNickName)) {
                nickName = cacheNickName;
            }
        } catch (DaoException e) {
            e.printStackTrace();
        }
        return nickName;
    }

    private static String getNameViaUC(long uid) throws DaoException {
        UserInfo userInfo = null;
        IOrgManager orgManager = Org.getIOrgManager();
        try {
            // OrgException and DaoException are logged here and leave userInfo null, which falls
            // through to the uid string below.
            userInfo = orgManager.getUserInfo(0, uid);
        } catch (OrgException e) {
            Log.e(TAG, e.getMessage(), e);
            e.printStackTrace();
        } catch (DaoException e) {
            Log.e(TAG, e.getMessage(), e);
            e.printStackTrace();
        }

        // Fallback order, traced: nickname, then real name, then uid. For uid 42 with an empty
        // nickname and real name "Li", the result is "Li".
        String nickName = "";
        if (userInfo != null) {
            nickName = userInfo.getNickName();
            if (EntStringUtil.isEmpty(nickName)) {
                nickName = userInfo.getRealName();
                if (EntStringUtil.isEmpty(nickName)) {
                    nickName = String.valueOf(uid);
                }
            }
        }
        // Covers a null userInfo, where nickName is still "" and becomes the uid string.
        if (EntStringUtil.isEmpty(nickName)) {
            nickName = String.valueOf(uid);
        }
        return nickName;
    }

    private static String getNameViaAnonymous(long uid) throws DaoException {
        // The host is configured lazily on the first guest lookup, and only when none is set yet.
        // This avoids overwriting a host already set elsewhere; the other two parameters are
        // passed as null.
        if (TextUtils.isEmpty(AnonymousNameManager.getInstance().getHostUrl())) {
            AnonymousNameManager.getInstance().setParams(HostUtil.instance().getMyPageHost(), null, null);
        }
        return AnonymousNameManager.getInstance().getAnonymousName(uid);
    }
}
