/*
 * Implements the service loader's IServiceProvider for IContentSupplier, with provide reporting
 * RichTipMessageContentSupplier as the single implementation class.
 */
package com.nd.android.im.extend.interfaces.view;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.im.message_ext.rich_tip.RichTipMessageContentSupplier;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_IContentSupplier implements IServiceProvider<IContentSupplier> {

    public Provider_IContentSupplier() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class<? extends IContentSupplier>> provide() {
        return Arrays.asList(RichTipMessageContentSupplier.class);
    }
}
