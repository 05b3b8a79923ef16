/*
 * Declares FontNameProvider as the single IFontSizeNameService implementation this provider
 * supplies; FontPref.getStyleNameArray uses the names from the first such service that
 * AnnotationServiceLoader loads.
 */
package com.nd.sdp.android.common.res;

import android.support.annotation.Keep;

import com.nd.appfont.component.FontNameProvider;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_IFontSizeNameService implements IServiceProvider<IFontSizeNameService> {
    public Provider_IFontSizeNameService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class<? extends IFontSizeNameService>> provide() {

        return Arrays.<Class<? extends IFontSizeNameService>>asList(
                FontNameProvider.class
        );
    }
}
