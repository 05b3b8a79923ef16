/*
 * Sizes the toolbar divider for fragments when their view is created. The divider is searched for
 * inside the fragment's own view, and the height comes from the Skin attached to the hosting
 * activity rather than from the system skin context. The work runs only when the host is a
 * CommonBaseCompatActivity with a non-null Skin, and any exception is swallowed.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.skin.Skin;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 动态应用换肤后Toolbar分隔线的高度
 */
@Service(IFragmentLifeCycle.class)
public class FragmentDividerApplyLifeCycle extends FragmentLifeCycleAdapter {
    public FragmentDividerApplyLifeCycle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onViewCreated(CommonBaseFragment fragment, View view, @Nullable Bundle savedInstanceState) {
        try {
            //动态设置toolbar分隔线高度
            FragmentActivity activity = fragment.getActivity();
            // A detached fragment has a null activity, which also fails instanceof, so this return
            // covers that case as well.
            if (!(activity instanceof CommonBaseCompatActivity)) {
                return;
            }
            Skin skin = Skin.getSkin(activity);
            if (skin == null) {
                return;
            }
            // Only the fragment's view is searched, so a divider in the activity's own toolbar is
            // not touched here; DividerApplyLifeCycle handles that one.
            View skinDivider = view.findViewById(R.id.toolbar_divider);
            if (skinDivider != null) {
                ViewGroup.LayoutParams layoutParams = skinDivider.getLayoutParams();
                int dimensionPixelSize = skin.getSkinResources().getDimensionPixelSize(R.dimen.common_toolbar_divider_height);
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dimensionPixelSize);
                }
                layoutParams.height = dimensionPixelSize;
            }
        } catch (Exception ignore) {
        }
    }
}
