// Stand-in for the exam player's PK sample list (its sample package is absent from the sources): a debug tab of
// the sample list screen (page periodic_exam_list / pk_list) that names what it samples.
package com.nd.ele.android.exp.pk.vp.sample;

import android.os.Bundle;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;

public class PkSampleListFragment extends BaseCoreFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_sample_stand_in;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        ((TextView) findView(R.id.tv_sample)).setText("PK");
    }
}
