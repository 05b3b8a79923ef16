/*
 * Lists the classes that the annotation service loader offers for the translation context
 * interface. The only one is FactoryImpl, which the TranslationImpl constructor picks up.
 */
package com.nd.sdp.translation;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

/**
 * ITranslateContext的接口实现导出类
 */
@Keep
public final class Provider_ITranslateContext implements IServiceProvider<ITranslateContext> {

    public Provider_ITranslateContext() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class<? extends ITranslateContext>> provide() {
        return Arrays.asList(
                FactoryImpl.class
        );
    }

}
