/*
 * Stand-in for the maker's social common library's UserInfoDisplayManager: shows a user's name in a text
 * view through the program's user data (UserAdapterHelper: the org/UC user cache, read from the server when
 * not in memory), showing the given display name (else the uid) until the user is found.
 */
package utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.nd.sdp.cq.commonres.user.UserAdapterHelper;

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
        UserAdapterHelper.displayUser(uid, textView, TextUtils.isEmpty(display) ? String.valueOf(uid) : display);
    }
}
