/*
 * Holds seven view-id fields that SdkR.init resolves with type "id". They have no explicit
 * initializers but, as static ints, read 0 until init runs.
 */
package com.nd.paysdk.core.r;

import com.nd.sdp.imapp.fix.Hack;

/**
 * id 资源
 */
public final class SdkRId {
    public static int nd_pay_btn_webview_reload;
    /** id nd_pay_dialog_close  */
    public static int nd_pay_dialog_close;
    public static int nd_pay_dialog_loading;
    public static int nd_pay_dialog_title;
    public static int nd_pay_layout_webview_error;
    public static int nd_pay_tv_webview_error;
    public static int nd_pay_webview;

    public SdkRId() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
