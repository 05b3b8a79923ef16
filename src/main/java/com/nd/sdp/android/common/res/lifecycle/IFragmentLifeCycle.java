/*
 * Hook point that CommonBaseFragment calls once its view has been created, after its own super
 * call.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.nd.sdp.android.common.res.CommonBaseFragment;

/**
 * CommonBaseFragment 各阶段的扩展点，由各模块以服务注册
 */
public interface IFragmentLifeCycle {

    void onViewCreated(CommonBaseFragment fragment, View view, @Nullable Bundle savedInstanceState);
}
