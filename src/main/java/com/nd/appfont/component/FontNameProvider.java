/*
 * Registered as the IFontSizeNameService implementation. It supplies the font size display names
 * from the font_size_arr resource, which is the same array FontSizeSetActivity uses to label its
 * seek bar sections.
 */
package com.nd.appfont.component;

import android.support.annotation.Keep;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.IFontSizeNameService;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

@Keep
@Service(IFontSizeNameService.class)
public class FontNameProvider implements IFontSizeNameService {
    public FontNameProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String[] getNameArr() {
        // Resources come from the application context, so the names do not depend on any current
        // activity.
        return AppFactory.instance().getIApfApplication().getApplicationContext().getResources().getStringArray(R.array.font_size_arr);
    }
}
