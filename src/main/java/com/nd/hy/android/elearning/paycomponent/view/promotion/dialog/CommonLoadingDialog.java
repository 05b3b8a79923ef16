/*
 * Displays a loading dialog fragment that has no controls of its own and closes itself when the
 * el_event_hide_loading_dialog event is delivered through the ReceiveEvents annotation. Other code
 * hides it by sending that event rather than by holding a reference to it.
 */
package com.nd.hy.android.elearning.paycomponent.view.promotion.dialog;

import android.os.Bundle;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseDialogFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 通用的加载提示的对话框
 */
public class CommonLoadingDialog extends BaseDialogFragment {

    public CommonLoadingDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CommonLoadingDialog newInstance() {
        CommonLoadingDialog dialog = new CommonLoadingDialog();
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_payct_dialog_loading;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    /**
     * No code shown here calls this method; it runs only through the annotation, and dismiss()
     * then closes this dialog.
     */
    @ReceiveEvents(name = "el_event_hide_loading_dialog")
    private void hideSelf() {
        this.dismiss();
    }
}
