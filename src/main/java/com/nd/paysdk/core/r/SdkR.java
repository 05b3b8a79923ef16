/*
 * Fills the static int fields of the SdkR* holder classes with resource ids, using
 * Resources.getIdentifier for each name and type. The holder fields start at 0 and are written
 * only here, and other code then reads them directly. The sInit flag makes every call after the
 * first successful one return at once, so the ids are resolved one time per process and a Context
 * passed later is ignored.
 */
package com.nd.paysdk.core.r;

import android.content.Context;
import android.content.res.Resources;

import com.nd.sdp.imapp.fix.Hack;

public final class SdkR {
    public SdkR() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * This flag is never reset, so ids resolved from the first Context stay for the life of the
     * process.
     */
    private static boolean sInit = false;

    /**
     * Looks up every resource id by name at run time in the host package, so the ids match the app
     * that merges these resources. Must run before any SdkR* field is read, or they hold 0.
     */
    public static void init(Context ctx) {
        if (sInit) {
            return;
        }
        // getIdentifier returns 0 when no resource with that name and type exists in pkgName. A
        // missing or misspelled resource therefore leaves its field at 0 without throwing.
        Resources resources = ctx.getResources();
        // The lookup is made in the running app's own package, so every name below must exist in
        // the app as built.
        String pkgName = ctx.getPackageName();
        // Each lookup pairs a resource name with its type ("id", "layout", "drawable", "style",
        // "string"). A name looked up under the wrong type also yields 0.
        SdkRId.nd_pay_dialog_close = resources.getIdentifier("nd_pay_dialog_close", "id", pkgName);
        SdkRId.nd_pay_dialog_title = resources.getIdentifier("nd_pay_dialog_title", "id", pkgName);
        SdkRId.nd_pay_webview = resources.getIdentifier("nd_pay_webview", "id", pkgName);
        SdkRId.nd_pay_dialog_loading = resources.getIdentifier("nd_pay_dialog_loading", "id", pkgName);
        SdkRId.nd_pay_layout_webview_error = resources.getIdentifier("nd_pay_layout_webview_error", "id", pkgName);
        SdkRId.nd_pay_tv_webview_error = resources.getIdentifier("nd_pay_tv_webview_error", "id", pkgName);
        SdkRId.nd_pay_btn_webview_reload = resources.getIdentifier("nd_pay_btn_webview_reload", "id", pkgName);

        SdkRLayout.nd_pay_web_dialog = resources.getIdentifier("nd_pay_web_dialog", "layout", pkgName);

        SdkRDrawable.nd_pay_progress_large = resources.getIdentifier("nd_pay_progress_large", "drawable", pkgName);

        // This field of SdkRStyleable is resolved with type "style", so it holds a style id and
        // not a styleable array.
        SdkRStyleable.nd_pay_dialog_default = resources.getIdentifier("nd_pay_dialog_default", "style", pkgName);
        SdkRStyle.nd_pay_progress_bar = resources.getIdentifier("nd_pay_progress_bar", "style", pkgName);

        // All 27 SdkRString fields are assigned in the block that follows. A new string needs both
        // a field there and a line here, or the field stays 0.
        SdkRString.nd_pay_webview_reload = resources.getIdentifier("nd_pay_webview_reload", "string", pkgName);

        SdkRString.nd_pay_network_disabled = resources.getIdentifier("nd_pay_network_disabled", "string", pkgName);
        SdkRString.nd_pay_wxpay_auth_denied = resources.getIdentifier("nd_pay_wxpay_auth_denied", "string", pkgName);
        SdkRString.nd_pay_wxpay_comm_error = resources.getIdentifier("nd_pay_wxpay_comm_error", "string", pkgName);
        SdkRString.nd_pay_wxpay_sent_failed = resources.getIdentifier("nd_pay_wxpay_sent_failed", "string", pkgName);
        SdkRString.nd_pay_wxpay_unsupport = resources.getIdentifier("nd_pay_wxpay_unsupport", "string", pkgName);

        SdkRString.nd_pay_cancel_pay_tips = resources.getIdentifier("nd_pay_cancel_pay_tips", "string", pkgName);

        SdkRString.nd_pay_ok = resources.getIdentifier("nd_pay_ok", "string", pkgName);
        SdkRString.nd_pay_cancel = resources.getIdentifier("nd_pay_cancel", "string", pkgName);

        SdkRString.nd_pay_not_install_wx = resources.getIdentifier("nd_pay_not_install_wx", "string", pkgName);

        SdkRString.nd_pay_charge_data_invalid = resources.getIdentifier("nd_pay_charge_data_invalid", "string", pkgName);
        SdkRString.nd_pay_not_support_payment = resources.getIdentifier("nd_pay_not_support_payment", "string", pkgName);
        SdkRString.nd_error_pay_params_invalid = resources.getIdentifier("nd_error_pay_params_invalid", "string", pkgName);
        SdkRString.nd_error_wx_activity_config_invalid = resources.getIdentifier("nd_error_wx_activity_config_invalid", "string", pkgName);

        SdkRString.nd_pay_result_success = resources.getIdentifier("nd_pay_result_success", "string", pkgName);
        SdkRString.nd_pay_result_failed = resources.getIdentifier("nd_pay_result_failed", "string", pkgName);
        SdkRString.nd_pay_result_failed_with_code = resources.getIdentifier("nd_pay_result_failed_with_code", "string", pkgName);
        SdkRString.nd_pay_result_cancel = resources.getIdentifier("nd_pay_result_cancel", "string", pkgName);
        SdkRString.nd_pay_result_paying = resources.getIdentifier("nd_pay_result_paying", "string", pkgName);

        SdkRString.nd_dialog_tip = resources.getIdentifier("nd_dialog_tip", "string", pkgName);
        SdkRString.nd_union_pay_plugin_tips = resources.getIdentifier("nd_union_pay_plugin_tips", "string", pkgName);

        SdkRString.nd_error_channel_invalid = resources.getIdentifier("nd_error_channel_invalid", "string", pkgName);
        SdkRString.nd_error_adyen_not_compile_rx = resources.getIdentifier("nd_error_adyen_not_compile_rx", "string", pkgName);
        SdkRString.nd_error_adyen_request_unknown_err = resources.getIdentifier("nd_error_adyen_request_unknown_err", "string", pkgName);
        SdkRString.nd_error_adyen_layout_missing = resources.getIdentifier("nd_error_adyen_layout_missing", "string", pkgName);

        SdkRString.nd_pay_result_failed_sign_invalid = resources.getIdentifier("nd_pay_result_failed_sign_invalid", "string", pkgName);
        SdkRString.nd_pay_result_failed_result_invalid = resources.getIdentifier("nd_pay_result_failed_result_invalid", "string", pkgName);
        // The flag is set only after every lookup has run. If a call fails earlier, for example
        // when a null ctx throws at getResources, the next call repeats all the lookups.
        sInit = true;
    }
}
