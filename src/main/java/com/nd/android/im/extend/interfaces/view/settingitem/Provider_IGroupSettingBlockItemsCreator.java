/*
 * Supplies the service loader, through provide(), with a one-element list holding TestCreator as
 * the implementation this provider registers.
 */
package com.nd.android.im.extend.interfaces.view.settingitem;

import android.support.annotation.Keep;

import com.nd.module_im.group.setting.activity.TestCreator;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_IGroupSettingBlockItemsCreator implements IServiceProvider {
    @Override
    public Collection<Class> provide() {
        return Arrays.asList(TestCreator.class);
    }
}
