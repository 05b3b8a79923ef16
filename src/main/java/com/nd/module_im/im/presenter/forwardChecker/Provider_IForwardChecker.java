/*
 * Lists the forward checker classes offered for IForwardChecker through the service loader: the
 * article, smiley, associate and file checkers, in that order.
 */
package com.nd.module_im.im.presenter.forwardChecker;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_IForwardChecker implements IServiceProvider<IForwardChecker> {
    public Provider_IForwardChecker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class<? extends IForwardChecker>> provide() {
        return Arrays.asList(ArticleMessageChecker.class, SmileyMessageChecker.class
                        , AssociateMessageChecker.class, FileMessageChecker.class);
    }
}
