/*
 * Registered through the @Service annotation as the IUserService implementation. It reports the
 * current user ID from AppFactory as a string, and @Keep stops code shrinking from removing it.
 */
package com.nd.appfont.component;

import android.support.annotation.Keep;

import com.nd.sdp.android.common.res.IUserService;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

@Keep
@Service(IUserService.class)
public class FontDataProvider implements IUserService {

    public FontDataProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getUserId() {
        return String.valueOf(AppFactory.instance().getUid());
    }
}
