/*
 * Post-processes users before they leave the module. Each user goes through Util.compatSignature;
 * for UserInfoInternal instances only, a display name computed here is then stored on the user.
 */
package com.nd.social3.org.internal;

import android.content.Context;

import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.bean.UserInfoInternal;
import com.nd.social3.org.internal.utils.Util;

import java.util.List;

/**
 * 对外返回的用户补全扩展信息：兼容旧签名字段，并给出显示名（昵称优先，其次真实姓名，最后 uid）
 */
final class UserExtInfoSupport {

    private UserExtInfoSupport() {
    }

    static void supportUserExtInfo(Context context, UserInfo user) {
        if (user == null) {
            return;
        }
        Util.compatSignature(user);
        // Other UserInfo implementations keep their own getDisplayName, since only the internal
        // bean is given the computed name.
        if (user instanceof UserInfoInternal) {
            ((UserInfoInternal) user).setDisplayName(displayName(user));
        }
    }

    static void supportUserExtInfo(Context context, List<? extends UserInfo> users) {
        if (users == null) {
            return;
        }
        for (UserInfo user : users) {
            supportUserExtInfo(context, user);
        }
    }

    private static String displayName(UserInfo user) {
        // trim() only decides emptiness; the untrimmed nickname is returned, so " abc " stays "
        // abc ".
        if (user.getNickName() != null && !user.getNickName().trim().isEmpty()) {
            return user.getNickName();
        }
        if (user.getRealName() != null && !user.getRealName().trim().isEmpty()) {
            return user.getRealName();
        }
        // For example, uid 1001 with a blank nickname and a blank real name is shown as "1001".
        return String.valueOf(user.getUid());
    }
}
