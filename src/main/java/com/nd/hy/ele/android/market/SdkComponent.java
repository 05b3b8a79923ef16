/*
 * App factory component whose navigation always leads to TestMainActivity, whatever page URI it is
 * given: goPage starts it directly and getPage wraps its class name. onInit records the
 * component's config id in a static field, and onDestroy resets sHasInit, which this class never
 * sets to true.
 */
package com.nd.hy.ele.android.market;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class SdkComponent extends ComponentBase
{

    static boolean sHasInit = false;
    /**
     * The field is static, so the id is shared across all instances, and the last onInit to run
     * wins.
     */
    static String mConfigId = "";


    @Override
    public void onInit() {
        mConfigId = getComponentConfigBean().getConfigId();
    }

    @Override
    public void onDestroy() {
        sHasInit = false;
    }

    @Override
    public void goPage(final Context context, final PageUri page) {
        page.getPageName();
        TestMainActivity.startActivity(context);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri page) {
        page.getPageName();
        // The PageWrapper carries only the activity's class name, so the factory opens the same
        // screen for every page name.
        return new PageWrapper(TestMainActivity.class.getName());
    }

    @Override
    public void goPageForResult(final PageUri page, final ICallBackListener callBackListener) {
    }
}
