// Stand-in for the WeChat sign-in handler (com.nd.sdp.thirdlogin.internal.interfaceImpl), absent here with the WeChat SDK: WeChat sign-in is not available in this program.
package com.nd.sdp.thirdlogin.internal.interfaceImpl;

import com.nd.uc.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformAuthBase;

public class WeiXinLoginAuth implements IThirdPlatformAuthBase {

    private final IThirdLoginParam mParam;

    public WeiXinLoginAuth(IThirdLoginParam param) {
        mParam = param;
    }
}
