/*
 * After an activity finishes creating, finds its toolbar_divider view and takes the divider height
 * from the common_toolbar_divider_height dimension, read through SkinManager's system skin
 * context, so the divider follows the current skin's value. It is registered as an activity
 * lifecycle service and is the last class listed by the activity lifecycle provider. It overrides
 * only the post-create hook, and it swallows any exception so that a skin or layout problem cannot
 * stop the activity from starting.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.skin.loader.SkinManager;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 动态应用换肤后Toolbar分隔线的高度
 */
@Service(IActivityLifeCycle.class)
public class DividerApplyLifeCycle extends ActivityLifeCycleAdapter {
    public DividerApplyLifeCycle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onActivityPostCreated(CommonBaseCompatActivity activity, Bundle savedInstanceState) {
        super.onActivityPostCreated(activity, savedInstanceState);
        try {
            View view = activity.findViewById(R.id.toolbar_divider);
            // Activities whose layout has no toolbar_divider view are left as they are.
            if (view != null) {
                //动态设置toolbar分隔线高度
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                int dimensionPixelSize = SkinManager.getInstance().getSystemSkinContext().getDimensionPixelSize(R.dimen.common_toolbar_divider_height);
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dimensionPixelSize);
                }
                layoutParams.height = dimensionPixelSize;
            }
        } catch (Exception ignore) {
        }
    }


}
