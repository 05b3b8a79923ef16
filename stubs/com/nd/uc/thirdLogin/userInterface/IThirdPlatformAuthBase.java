// Stand-in for the third-party sign-in SDK (com.nd.uc.thirdLogin), absent here: WeChat, QQ and the like are not available in this program.
package com.nd.uc.thirdLogin.userInterface;

/** The sign-in handler of one platform, made by its IThirdPlatformAuthFactory. */
public interface IThirdPlatformAuthBase {
}
