/*
 * Stand-in for the maker's social common library's UserInfoDisplayManager: shows a user's name in a text
 * view (the given display name, else the name the sign-in SDK's user cache holds, else the uid).
 */
package utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;

public final class UserInfoDisplayManager {
    private static final UserInfoDisplayManager INSTANCE = new UserInfoDisplayManager();

    private UserInfoDisplayManager() {
    }

    public static UserInfoDisplayManager getInstance() {
        return INSTANCE;
    }

    public void displayUserName(TextView textView, long uid, String display) {
        if (textView == null) {
            return;
        }
        if (!TextUtils.isEmpty(display)) {
            textView.setText(display);
            return;
        }
        String name = null;
        User user = UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);
        if (user != null) {
            name = user.getNickName();
        }
        textView.setText(TextUtils.isEmpty(name) ? String.valueOf(uid) : name);
    }
}
