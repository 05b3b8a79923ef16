/*
 * Gives the service loader this module's fixed set of IActivityLifeCycle implementation classes,
 * in array order. Each call to provide() builds a new array and returns it as a list.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

/**
 * 自动注入各个子模块的IActivityLifeCycle实现类
 * 其中包括{@link SetThemeLifeCycle}
 */
@Keep
public final class Provider_IActivityLifeCycle implements IServiceProvider<IActivityLifeCycle> {
    public Provider_IActivityLifeCycle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class<? extends IActivityLifeCycle>> provide() {
        Class<? extends IActivityLifeCycle>[] classes =
                new Class[]
                        {RememberInitLifeCycle.class, StatusBarApplyLifeCycle.class, SkinUtilsLifeCycle.class, ThemeApplyLifeCycle.class, SkinLifeCycle.class, SetThemeLifeCycle.class, DividerApplyLifeCycle.class}
                ;
        // Arrays.asList wraps the array, so the list has a fixed size and add or remove calls on
        // it throw UnsupportedOperationException.
        return Arrays.asList(classes);
    }
}
