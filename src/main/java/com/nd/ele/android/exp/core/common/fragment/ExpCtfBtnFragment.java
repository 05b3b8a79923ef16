package com.nd.ele.android.exp.core.common.fragment;

import android.os.Bundle;
import android.widget.Button;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;

/**
 * The exam pages' certificate button at the bottom: the page hands it to the certificate component
 * (event EVENT_FILL_EXAM_WITH_CTF) once the button exists, through {@link OnAfterCreateListener}.
 */
public class ExpCtfBtnFragment extends BaseCoreFragment {

    private Button mBtnCtf;
    private OnAfterCreateListener mOnAfterCreateListener;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_ctf_btn;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mBtnCtf = findView(R.id.btn_ctf);
        if (mOnAfterCreateListener != null) {
            mOnAfterCreateListener.onAfterCreate();
        }
    }

    public Button getBtnCtf() {
        return mBtnCtf;
    }

    public void setOnAfterCreateListener(OnAfterCreateListener listener) {
        mOnAfterCreateListener = listener;
    }

    public interface OnAfterCreateListener {
        void onAfterCreate();
    }
}
