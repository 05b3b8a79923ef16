/*
 * Static helpers for the current account and organization. They read the user id and guest state
 * from UCManager, take a user's first department name, send the user to the login page with a
 * prompt, and look up the selected organization node id. That last lookup runs on a worker thread
 * and passes its exceptions to the caller.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.content.Context;
import android.support.annotation.WorkerThread;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.NodeItem;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

public class ActUserUtil {

    public ActUserUtil() {
    }


    /**
     * 获取当前用户的id.
     */
    public static long getUid() {
        return UCManager.getInstance().getCurrentUserId();
    }

    /**
     * 判断当前用户是否为游客.
     */
    public static boolean isGuest() {
        // A user counts as a guest here when there is no current user object, or when the current
        // id is 0.
        return UCManager.getInstance().getCurrentUser() == null
                || UCManager.getInstance().getCurrentUserId() == 0;
    }

    /**
     * 判断当前用户是否登录（游客）.
     */
    public static boolean isLogin() {
        // This negates UCManager's own isGuest, not the isGuest method above, so the two checks
        // can give different answers.
        return !UCManager.getInstance().isGuest();
    }

    /**
     * 获取用户第一个部门的名称.
     */
    public static String getUserDeptName(UserInfo userInfo) {
        // Returns "" for a null user or an empty or null node list. Otherwise it returns only the
        // first node item's name.
        return (userInfo == null)
                ? ""
                : ((userInfo.getNodeItems() != null && !userInfo.getNodeItems().isEmpty())
                        ? ((NodeItem) userInfo.getNodeItems().get(0)).getNodeName()
                        : "");
    }

    /**
     * 跳转到登陆界面.
     */
    public static void goToLogin(Context context) {
        ToastUtil.show(context, R.string.act_common_login_please);

        // The toast is shown first, and then the login component page is opened by its cmp URI.
        AppFactory.instance().getIApfPage().goPage(context, "cmp://com.nd.sdp.uc_component/login");
    }

    /**
     * 获取当前组织选中节点id，若无返回空字符串.
     */
    @WorkerThread
    public static String getOrgId() throws OrgException, DaoException {
        // OrgException and DaoException from the org manager are passed up to the caller. A null
        // selected node gives "".
        NodeInfo info = Org.getIOrgManager().getSelectedOrgTypeNode();

        return info != null ? String.valueOf(info.getNodeId()) : "";
    }
}
