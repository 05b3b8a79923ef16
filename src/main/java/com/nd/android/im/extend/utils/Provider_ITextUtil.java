/*
 * Implements the service loader's IServiceProvider for ITextUtil, with provide naming
 * TextUtilInjecter as the only implementation class, in a fixed-size list.
 */
package com.nd.android.im.extend.utils;

import android.support.annotation.Keep;

import com.nd.module_im.common.utils.TextUtilInjecter;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_ITextUtil implements IServiceProvider<ITextUtil> {

    public Provider_ITextUtil() {
        // Boolean.FALSE unboxes to false, so this never prints.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class<? extends ITextUtil>> provide() {
        return Arrays.asList(TextUtilInjecter.class);
    }
}
