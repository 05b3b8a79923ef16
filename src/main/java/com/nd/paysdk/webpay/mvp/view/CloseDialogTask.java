/*
 * Runnable that DialogJsBridge posts to the UI thread, so that a page's closeDialog call ends the
 * payment through the bridge's WebDialog.
 */
package com.nd.paysdk.webpay.mvp.view;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 关闭对话框任务
 */
final class CloseDialogTask implements Runnable {
    final DialogJsBridge bridge;

    CloseDialogTask(final DialogJsBridge bridge1) {
        this.bridge = bridge1;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final void run() {
        bridge.dialog.finishPay();
    }
}
