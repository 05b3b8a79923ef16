/*
 * Registers CommonSettingItemCreator_FriendSetting as the only class this provider hands to the
 * service loader through provide().
 */
package com.nd.android.im.extend.interfaces.view.settingitem;

import android.support.annotation.Keep;

import com.nd.im.friend.ui.view.CommonSettingItemCreator_FriendSetting;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_ICommonSettingItemCreator implements IServiceProvider {
    @Override
    public Collection<Class> provide() {
        return Arrays.asList(CommonSettingItemCreator_FriendSetting.class);
    }
}
