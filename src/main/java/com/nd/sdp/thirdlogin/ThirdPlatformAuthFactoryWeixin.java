/*
 * Builds the WeChat login handler for the third-party login framework once the request names the
 * "weixin" platform. It also supplies the logo, the label resource and the platform key for this
 * login choice.
 */
package com.nd.sdp.thirdlogin;

import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.thirdlogin.internal.interfaceImpl.WeiXinLoginAuth;
import com.nd.uc.thirdLogin.IThirdPlatformAuthFactory;
import com.nd.uc.thirdLogin.common.ErrorParamException;
import com.nd.uc.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformAuthBase;

class ThirdPlatformAuthFactoryWeixin implements IThirdPlatformAuthFactory {
    ThirdPlatformAuthFactoryWeixin() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null parameter raises error code 1. An empty platform type, or any value other than
     * "weixin" (case is ignored, so "WeiXin" passes), raises code 6. Only after both checks is a
     * new handler built, one per call.
     */
    @Override
    public IThirdPlatformAuthBase getThirdLoginHandler(IThirdLoginParam thirdLoginParam) throws ErrorParamException {
        if(thirdLoginParam == null){
            throw new ErrorParamException(1);
        }
        if(TextUtils.isEmpty(thirdLoginParam.getPlatformType()) || !thirdLoginParam.getPlatformType().equalsIgnoreCase("weixin")){
            throw new ErrorParamException(6);
        }

        return new WeiXinLoginAuth(thirdLoginParam);
    }

    @Override
    public int getLogoId() {
        return R.drawable.third_login_component_logo_wechat;
    }

    @Override
    public int getTextId() {
        return R.string.third_login_component_wechat;
    }

    /**
     * Must match, ignoring case, the platform type that getThirdLoginHandler accepts.
     */
    @Override
    public String getPlatform() {
        return "weixin";
    }
}
