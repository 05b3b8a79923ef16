// Stand-in for the wallet module's helpers: a failed server request told to the user as a toast.
package com.nd.sdp.star.wallet.utils;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.star.starmodule.util.ToastUtil;

public final class WalletUtils {

    private WalletUtils() {
    }

    public static void showExceptionMessage(Exception e) {
        String message = e == null ? null : e.getMessage();
        if (message == null || message.isEmpty()) {
            ToastUtil.show(R.string.module_wallet_net_work_err);
        } else {
            ToastUtil.show(message);
        }
    }
}
