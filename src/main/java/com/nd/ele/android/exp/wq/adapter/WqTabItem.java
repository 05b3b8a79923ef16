package com.nd.ele.android.exp.wq.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A page of a wrong question pager: its title, its fragment's class and the fragment's arguments.
 */
public class WqTabItem {

    private final int mTitleResId;

    private final Class<? extends Fragment> mFragmentClass;

    private final Bundle mArguments;

    public WqTabItem(int titleResId, Class<? extends Fragment> fragmentClass, Bundle arguments) {
        mTitleResId = titleResId;
        mFragmentClass = fragmentClass;
        mArguments = arguments;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return mFragmentClass;
    }

    public Bundle getArguments() {
        return mArguments;
    }
}
