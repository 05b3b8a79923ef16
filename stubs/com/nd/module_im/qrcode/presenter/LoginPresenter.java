// Stand-in for the IM module's QR code pieces (com.nd.module_im.qrcode, absent from the sources): signing in a web page by a scanned QR code.
package com.nd.module_im.qrcode.presenter;

import com.nd.module_im.qrcode.ResultGetApps;

public interface LoginPresenter {
    /** Asks the QR login server which app the code (token) is for. */
    void loadApps(String token);

    /** Confirms the sign-in of the app with the current user. */
    void confirmLogin(String token);

    interface LoginView {
        void showLoading();

        void hideLoading();

        void showLoginFailure(String message);

        void onLoginSuccess();

        void showToast(String message);

        void showAppInfo(ResultGetApps appInfo);
    }
}
