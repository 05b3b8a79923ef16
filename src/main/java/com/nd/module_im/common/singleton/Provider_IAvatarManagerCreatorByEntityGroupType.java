/*
 * Service-loader provider whose provide method returns a one-element list naming
 * AvatarManagerCreatorByEntityGroupType. @Keep stops code shrinking from removing or renaming this
 * class.
 */
package com.nd.module_im.common.singleton;

import android.support.annotation.Keep;

import com.nd.module_im.common.singleton.avatarManager.AvatarManagerCreatorByEntityGroupType;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_IAvatarManagerCreatorByEntityGroupType implements IServiceProvider {

    public Provider_IAvatarManagerCreatorByEntityGroupType() {}

    @Override
    public Collection<Class> provide() {
        return Arrays.asList(new Class[]{AvatarManagerCreatorByEntityGroupType.class});
    }
}
