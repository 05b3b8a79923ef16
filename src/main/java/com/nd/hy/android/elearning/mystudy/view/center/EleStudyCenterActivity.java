package com.nd.hy.android.elearning.mystudy.view.center;

import com.nd.hy.android.elearning.mystudy.view.base.BaseSingleFragmentActivity;

/**
 * The study center page ({@code cmp://com.nd.sdp.component.ele-my-study/mine}): the study center fragment with its
 * title bar.
 */
public class EleStudyCenterActivity extends BaseSingleFragmentActivity<EleStudyCenterFragment> {

    @Override
    protected EleStudyCenterFragment onCreateFragment() {
        return EleStudyCenterFragment.newInstance(true, false);
    }
}
