// Stand-in for the third-party sign-in SDK (com.nd.uc.thirdLogin), absent here: WeChat, QQ and the like are not available in this program.
package com.nd.uc.thirdLogin.userInterface;

/** Told how a third-party sign-in ended. */
public interface IThirdPlatformLoginListener {

    void onSuccess(IThirdPlatformLoginInfo loginInfo, int requestCode, IThirdLoginParam loginParam);

    void onCancel(int requestCode, IThirdLoginParam loginParam);

    void onFail(int errorCode, int requestCode, IThirdLoginParam loginParam);
}
