/*
 * A no-op IFragmentLifeCycle for hooks that only need a base class to extend.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.nd.sdp.android.common.res.CommonBaseFragment;

/**
 * IFragmentLifeCycle 的空实现
 */
public class FragmentLifeCycleAdapter implements IFragmentLifeCycle {

    /**
     * Does nothing; a subclass overrides it to act on the fragment's new view.
     */
    @Override
    public void onViewCreated(CommonBaseFragment fragment, View view, @Nullable Bundle savedInstanceState) {
    }
}
