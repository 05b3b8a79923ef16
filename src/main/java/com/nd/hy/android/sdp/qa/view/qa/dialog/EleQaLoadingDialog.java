package com.nd.hy.android.sdp.qa.view.qa.dialog;

import android.os.Bundle;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Full-screen loading dialog that uses a transparent style; it takes no arguments, so newInstance
 * only wraps the constructor.
 */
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

        final EleQaLoadingDialog loadingDialog = new EleQaLoadingDialog();
        return loadingDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_dialog_loading;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The style is applied in afterCreate, which this class overrides; with STYLE_NORMAL the
        // dialog keeps its frame.
        setStyle(BaseDialogFragment.STYLE_NORMAL, R.style.EleQaTransparentFullScreen);
    }

}
