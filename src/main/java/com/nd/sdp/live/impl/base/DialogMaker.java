/*
 * Supplies a MaterialDialog builder preset with color14 for both positive and negative button
 * text; callers add the content and buttons and then build or show it themselves.
 */
package com.nd.sdp.live.impl.base;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class DialogMaker {

    public DialogMaker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MaterialDialog.Builder getDefaultBuild(Context ctx) {
        return new MaterialDialog.Builder(ctx)
                .negativeColorRes(R.color.color14)
                .positiveColorRes(R.color.color14);
    }
}
