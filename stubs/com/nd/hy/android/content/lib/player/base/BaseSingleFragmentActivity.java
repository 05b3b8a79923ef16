// Stand-in for the single-fragment base activity of the content library player module (absent from the
// sources): the page's fragment comes from onCreateFragment, once the player component is ready.
package com.nd.hy.android.content.lib.player.base;

import android.support.v4.app.Fragment;

import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.content.lib.player.ContentLibPlayerComponentHelper;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

public abstract class BaseSingleFragmentActivity<F extends Fragment> extends BaseEleSingleFragmentActivity<F> {

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, ContentLibPlayerComponentHelper.LAZY_KEY);
    }
}
