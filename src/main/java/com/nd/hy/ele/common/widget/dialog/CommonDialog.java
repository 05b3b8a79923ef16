/*
 * Supplies a MaterialDialog builder with the app's background, title, content and button colours
 * already set, so callers add only the title, content and actions before building.
 */
package com.nd.hy.ele.common.widget.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <Material Design Dialog>
 */
public class CommonDialog {

    public CommonDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取标准的Builder
     * @param context 上下文
     * @return Builder
     */
    public static MaterialDialog.Builder getDefaultBuilder(Context context) {
        // A new builder is made on each call, so changes one caller makes do not reach another.
        // The positive, negative and neutral buttons share one colour resource.
        return new MaterialDialog.Builder(context)
                .backgroundColorRes(R.color.color7)
                .titleColorRes(R.color.color1)
                .contentColorRes(R.color.color1)
                .positiveColorRes(R.color.color3)
                .negativeColorRes(R.color.color3)
                .neutralColorRes(R.color.color3);
    }
}
