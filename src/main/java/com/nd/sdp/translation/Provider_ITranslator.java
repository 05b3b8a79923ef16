/*
 * Lists the classes that the annotation service loader offers for the translator interface. The
 * only one is TranslationImpl, which TranslationFactory.findImpl takes first.
 */
package com.nd.sdp.translation;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

/**
 * ITranslator的接口实现导出类
 */
@Keep
public final class Provider_ITranslator implements IServiceProvider<ITranslator> {

    public Provider_ITranslator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class<? extends ITranslator>> provide() {
        return Arrays.asList(
                TranslationImpl.class
        );
    }

}
