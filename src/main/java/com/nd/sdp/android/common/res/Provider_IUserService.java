/*
 * Declares FontDataProvider as the single IUserService implementation this provider supplies;
 * FontPref's static initializer takes its user id from the first such service loaded.
 */
package com.nd.sdp.android.common.res;

import android.support.annotation.Keep;

import com.nd.appfont.component.FontDataProvider;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_IUserService implements IServiceProvider<IUserService> {
    public Provider_IUserService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class<? extends IUserService>> provide() {

        return Arrays.<Class<? extends IUserService>>asList(
                FontDataProvider.class
        );
    }
}
