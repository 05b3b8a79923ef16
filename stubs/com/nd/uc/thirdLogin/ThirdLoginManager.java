// Stand-in for the third-party sign-in SDK (com.nd.uc.thirdLogin), absent here: WeChat, QQ and the like are not available in this program.
package com.nd.uc.thirdLogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.uc.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformLoginListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry of third-party sign-in. No platform is available here: there are no platform factories and
 * every sign-in fails with {@link #ERROR_NOT_AVAILABLE}.
 */
public final class ThirdLoginManager {

    /** Error code of a sign-in whose platform is not available here. */
    public static final int ERROR_NOT_AVAILABLE = 404;

    private static final ThirdLoginManager INSTANCE = new ThirdLoginManager();

    private ThirdLoginManager() {
    }

    public static ThirdLoginManager getInstance() {
        return INSTANCE;
    }

    /** @return the platforms offered for sign-in: none here */
    public List<IThirdPlatformAuthFactory> getFactorys() {
        return new ArrayList<>();
    }

    public void login(Activity activity, IThirdLoginParam param, IThirdPlatformLoginListener listener) {
        if (listener != null) {
            listener.onFail(ERROR_NOT_AVAILABLE, 0, param);
        }
    }

    /** Results of a platform's sign-in page: none is started here. */
    public void doActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** A platform's answer to the app (WXEntryActivity): none arrives here. */
    public void handleIntent(Activity activity) {
    }

    /** Signs out of the platforms: none is signed in here. */
    public void logoutSync(Context context) {
    }
}
