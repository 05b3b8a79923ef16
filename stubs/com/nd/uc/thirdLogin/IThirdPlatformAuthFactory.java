// Stand-in for the third-party sign-in SDK (com.nd.uc.thirdLogin), absent here: WeChat, QQ and the like are not available in this program.
package com.nd.uc.thirdLogin;

import com.nd.uc.thirdLogin.common.ErrorParamException;
import com.nd.uc.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformAuthBase;

/** One platform of third-party sign-in: its handler, button logo and label. */
public interface IThirdPlatformAuthFactory {

    IThirdPlatformAuthBase getThirdLoginHandler(IThirdLoginParam thirdLoginParam) throws ErrorParamException;

    int getLogoId();

    int getTextId();

    String getPlatform();
}
