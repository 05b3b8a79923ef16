package com.nd.ele.android.exp.wq.base;

import android.support.v4.app.Fragment;

import com.nd.ele.android.exp.core.base.BaseCoreSingleFragmentActivity;

/**
 * A wrong question book page holding one fragment.
 */
public abstract class BaseWqSingleFragmentActivity<F extends Fragment> extends BaseCoreSingleFragmentActivity<F> {
}
