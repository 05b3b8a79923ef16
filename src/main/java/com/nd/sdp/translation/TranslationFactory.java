/*
 * Hands out one shared translator, created lazily. The first create call asks the service loader
 * for ITranslator implementations and caches the first one, or null if there is none.
 */
package com.nd.sdp.translation;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;

@Keep
public class TranslationFactory {
    private static boolean init = false;

    private static ITranslator translator;

    public TranslationFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ITranslator create() {
        // The flag is set even when findImpl returns null, so a missing implementation is not
        // searched for again and create keeps returning null.
        if (!init) {
            translator = findImpl();
            init = true;
        }
        return translator;
    }

    @Nullable
    protected static ITranslator findImpl() {
        final Iterator<ITranslator> it = AnnotationServiceLoader.load(ITranslator.class).iterator();

        if (it != null && it.hasNext()) {
            return it.next();
        }
        return null;
    }

}
