/*
 * Base fragment that hands every newly created view to each IFragmentLifeCycle service.
 */
package com.nd.sdp.android.common.res;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.nd.sdp.android.common.res.lifecycle.IFragmentLifeCycle;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

/**
 * 公共基础 Fragment：View 创建后交给各模块注册的 IFragmentLifeCycle
 */
public class CommonBaseFragment extends Fragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Services are loaded anew on each call rather than cached as in CommonBaseCompatActivity.
        // They run only after super.onViewCreated.
        for (IFragmentLifeCycle lifeCycle : AnnotationServiceLoader.load(IFragmentLifeCycle.class)) {
            lifeCycle.onViewCreated(this, view, savedInstanceState);
        }
    }
}
