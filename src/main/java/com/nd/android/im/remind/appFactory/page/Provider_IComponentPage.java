/*
 * Service provider that returns a fixed list holding one class, ComPageRemindDetail, for the
 * service loader to pick up. @Keep stops code shrinking from removing or renaming the class.
 */
package com.nd.android.im.remind.appFactory.page;

import android.support.annotation.Keep;

import com.nd.android.im.remindview.page.ComPageRemindDetail;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_IComponentPage implements IServiceProvider {

    @Override
    public Collection<Class> provide() {
        return Arrays.asList(
                new Class[]{ComPageRemindDetail.class}
        );
    }

}
