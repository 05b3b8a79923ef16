/*
 * Lists this module's IFragmentLifeCycle implementation classes for the service loader. @Keep
 * stops code shrinking from removing or renaming the class.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

/**
 * 各子模块的 IFragmentLifeCycle 实现类
 */
@Keep
public final class Provider_IFragmentLifeCycle implements IServiceProvider<IFragmentLifeCycle> {

    @Override
    public Collection<Class<? extends IFragmentLifeCycle>> provide() {
        return Arrays.<Class<? extends IFragmentLifeCycle>>asList(FragmentDividerApplyLifeCycle.class);
    }
}
