// Stand-in for the third-party sign-in SDK (com.nd.uc.thirdLogin), absent here: it offers the platform factories
// that the program has (com.nd.sdp.thirdlogin.ThirdPlatformAuthFactory<Platform>), but the platforms' own SDKs and
// apps (WeChat, QQ and the like) are not available in this program, so every sign-in ends as not available.
package com.nd.uc.thirdLogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.uc.thirdLogin.common.ErrorParamException;
import com.nd.uc.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformLoginListener;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry of third-party sign-in.
 */
public final class ThirdLoginManager {

    /**
     * Error code of a sign-in whose platform app is not there ("not installed"): no platform app is available
     * here.
     */
    public static final int ERROR_NOT_AVAILABLE = 16;

    /** The platforms' factories are named after the platform: ThirdPlatformAuthFactoryWeixin and so on. */
    private static final String FACTORY_PREFIX = "com.nd.sdp.thirdlogin.ThirdPlatformAuthFactory";
    private static final String[] PLATFORMS = {"Qq", "Weixin", "Sinawb", "Facebook", "Twitter", "Nd99", "Google"};

    private static final ThirdLoginManager INSTANCE = new ThirdLoginManager();

    private ThirdLoginManager() {
    }

    public static ThirdLoginManager getInstance() {
        return INSTANCE;
    }

    /** @return the platforms offered for sign-in: those whose factory is in the program */
    public List<IThirdPlatformAuthFactory> getFactorys() {
        List<IThirdPlatformAuthFactory> factories = new ArrayList<>();
        for (String platform : PLATFORMS) {
            try {
                Constructor<?> constructor = Class.forName(FACTORY_PREFIX + platform).getDeclaredConstructor();
                constructor.setAccessible(true);
                factories.add((IThirdPlatformAuthFactory) constructor.newInstance());
            } catch (ReflectiveOperationException | ClassCastException e) {
                // the program has no factory for this platform
            }
        }
        return factories;
    }

    /**
     * Asks the platform's factory for its sign-in handler, which checks the parameters (a wrong one fails with the
     * factory's error code); otherwise fails with ERROR_NOT_AVAILABLE: the platform's app is not available here.
     */
    public void login(Activity activity, IThirdLoginParam param, IThirdPlatformLoginListener listener) {
        int error = ERROR_NOT_AVAILABLE;
        for (IThirdPlatformAuthFactory factory : getFactorys()) {
            if (param != null && factory.getPlatform().equalsIgnoreCase(param.getPlatformType())) {
                try {
                    factory.getThirdLoginHandler(param);
                } catch (ErrorParamException e) {
                    error = e.getErrorCode();
                }
            }
        }
        if (listener != null) {
            listener.onFail(error, 0, param);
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
