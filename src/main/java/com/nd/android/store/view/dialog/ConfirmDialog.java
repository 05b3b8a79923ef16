/*
 * Static helpers that build or show MaterialDialog prompts for the store: a generic two-button
 * confirm, an OK/cancel confirm, a members-only notice and a not-enough-tickets prompt. Only the
 * last two are shown here. The first two are returned built but not shown, so the caller shows
 * them.
 */
package com.nd.android.store.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 商城的确认对话框：普通的确认/取消，仅限会员购买的提示，卡券不足时去领取卡券
 */
public final class ConfirmDialog {

    private ConfirmDialog() {
    }

    /** 确认框（未显示）：negativeRes / positiveRes 为两个按钮的文字 */
    public static MaterialDialog create(Activity activity, String content, int negativeRes, int positiveRes,
                                        MaterialDialog.ButtonCallback callback) {
        // With autoDismiss(false), pressing either button leaves the dialog open. The callback
        // must call dismiss itself, for example after a request succeeds.
        return new MaterialDialog.Builder(activity)
                .content(content)
                .negativeText(negativeRes)
                .positiveText(positiveRes)
                .callback(callback)
                .autoDismiss(false)
                .build();
    }

    /** 确定/取消的确认框（未显示） */
    public static MaterialDialog buildDialog(Context context, String content, MaterialDialog.ButtonCallback callback) {
        // Same as create but with fixed cancel and OK labels and a Context rather than an
        // Activity. It is also built with autoDismiss(false).
        return new MaterialDialog.Builder(context)
                .content(content)
                .negativeText(R.string.store_ui_cancel)
                .positiveText(R.string.store_ui_button_ok)
                .callback(callback)
                .autoDismiss(false)
                .build();
    }

    /** 商品仅限会员购买的提示 */
    public static void show(Activity activity) {
        new MaterialDialog.Builder(activity)
                .content(R.string.store_ui_vip_only)
                .positiveText(R.string.store_ui_button_ok)
                .show();
    }

    /**
     * 卡券不足，下单被拒：确认后打开领取卡券的页面（先用组件页地址，没有时用网页地址）
     */
    public static void showDialog(final Activity activity, int ticketPackId, final String ticketUrlWeb,
                                  final String ticketUrlCmp) {
        final String url = !TextUtils.isEmpty(ticketUrlCmp) ? ticketUrlCmp : ticketUrlWeb;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .content(R.string.store_ui_ticket_not_enough)
                .negativeText(R.string.store_ui_cancel);
        // If both addresses are empty, the dialog has only a cancel button. The user can then only
        // close the prompt.
        if (!TextUtils.isEmpty(url)) {
            builder.positiveText(R.string.store_ui_get_ticket)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            AppFactory.instance().goPage(activity, url);
                        }
                    });
        }
        builder.show();
    }
}
