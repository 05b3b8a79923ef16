// Stand-in for the third-party sign-in SDK (com.nd.uc.thirdLogin), absent here: WeChat, QQ and the like are not available in this program.
package com.nd.uc.thirdLogin.userInterface;

/** What a third-party sign-in is asked for. */
public interface IThirdLoginParam {

    String getPlatformType();

    String getAppKey();

    String getExtraInfo();
}
