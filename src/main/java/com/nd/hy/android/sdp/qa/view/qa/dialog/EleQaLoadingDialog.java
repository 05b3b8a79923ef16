/*
 * Shows a frameless loading dialog built from the ele_qa_dialog_loading layout with a transparent
 * full-screen style; it binds no views and sets no listeners, so callers only show and dismiss it.
 */
package com.nd.hy.android.sdp.qa.view.qa.dialog;

import android.os.Bundle;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.sdp.imapp.fix.Hack;

public class EleQaLoadingDialog extends BaseDialogFragment {

    public EleQaLoadingDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建Dialog
     */
    public static EleQaLoadingDialog newInstance() {

        // No arguments are needed, so no Bundle is set on the new instance.
        final EleQaLoadingDialog loadingDialog = new EleQaLoadingDialog();
        return loadingDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_dialog_loading;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style is applied before the dialog is built; STYLE_NO_FRAME drops the dialog frame.
        setStyle(BaseDialogFragment.STYLE_NO_FRAME, R.style.EleQaTransparentFullScreen);
        super.onCreate(savedInstanceState);
    }

    /**
     * Left empty because the loading layout has nothing to bind or fill.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

}
