/*
 * A fragment that only supplies the ele_mf_include_empty_view layout to BaseFragment through
 * getLayoutId, leaving initView and afterCreate empty, so it adds no behaviour of its own.
 */
package com.nd.sdp.android.module.mutual.view.widget;

import android.os.Bundle;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.mutual.frame.view.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;

public class EmptyFragment extends BaseFragment {
    public EmptyFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mf_include_empty_view;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void afterCreate(Bundle saveInstanceState) {

    }
}
