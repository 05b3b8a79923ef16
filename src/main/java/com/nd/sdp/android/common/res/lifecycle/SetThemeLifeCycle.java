/*
 * Registered as an activity lifecycle service, it sets the CommonBase theme on each activity when
 * the theme-apply hook fires and leaves every other callback to the adapter.
 */
package com.nd.sdp.android.common.res.lifecycle;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

@Service(IActivityLifeCycle.class)
public class SetThemeLifeCycle extends ActivityLifeCycleAdapter {
    public SetThemeLifeCycle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onApplyTheme(CommonBaseCompatActivity activity) {
        activity.setTheme(R.style.CommonBase_Theme);
    }
}
