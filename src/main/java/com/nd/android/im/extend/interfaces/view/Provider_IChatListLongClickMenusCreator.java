/*
 * Implements the service loader's IServiceProvider for IChatListLongClickMenusCreator, so provide
 * reports SplitMenusCreator as its single implementation class.
 */
package com.nd.android.im.extend.interfaces.view;

import android.support.annotation.Keep;

import com.nd.module_im.im.widget.SplitMenusCreator;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_IChatListLongClickMenusCreator implements IServiceProvider<IChatListLongClickMenusCreator> {

    public Provider_IChatListLongClickMenusCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class<? extends IChatListLongClickMenusCreator>> provide() {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList(SplitMenusCreator.class);
    }
}
