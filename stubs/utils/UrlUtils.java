/*
 * Stand-in for the maker's social common library (utils.UrlUtils): the pattern of web addresses in text and
 * the name of the signed-in user's organisation (put into configured page addresses).
 */
package utils;

import android.util.Patterns;

import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import java.util.regex.Pattern;

public final class UrlUtils {

    /** A web address inside text. */
    public static final Pattern WEB_URL = Patterns.WEB_URL;

    private UrlUtils() {
    }

    /**
     * The organisation name of the signed-in user (call off the main thread); "" when it cannot be had.
     */
    public static String getNewOrgName() {
        try {
            UserInfo userInfo = Org.getIOrgManager().getUserInfo(UserAdapterHelper.getCurrentUserUid());
            return userInfo == null || userInfo.getOrgName() == null ? "" : userInfo.getOrgName();
        } catch (Exception e) {
            return "";
        }
    }
}
