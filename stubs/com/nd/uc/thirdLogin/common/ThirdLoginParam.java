// Stand-in for the third-party sign-in SDK (com.nd.uc.thirdLogin), absent here: WeChat, QQ and the like are not available in this program.
package com.nd.uc.thirdLogin.common;

import com.nd.uc.thirdLogin.userInterface.IThirdLoginParam;

public class ThirdLoginParam implements IThirdLoginParam {

    private final String mPlatformType;
    private final String mExtraInfo;

    private ThirdLoginParam(LoginParamBuilder builder) {
        mPlatformType = builder.mPlatformType;
        mExtraInfo = builder.mExtraInfo;
    }

    @Override
    public String getPlatformType() {
        return mPlatformType;
    }

    /** The platform's app key comes from the platform SDK, absent here. */
    @Override
    public String getAppKey() {
        return "";
    }

    @Override
    public String getExtraInfo() {
        return mExtraInfo;
    }

    public static class LoginParamBuilder {
        private String mPlatformType;
        private String mExtraInfo;

        public LoginParamBuilder setPlatFormType(String platformType) {
            mPlatformType = platformType;
            return this;
        }

        public LoginParamBuilder setExtraInfo(String extraInfo) {
            mExtraInfo = extraInfo;
            return this;
        }

        public ThirdLoginParam build() {
            return new ThirdLoginParam(this);
        }
    }
}
