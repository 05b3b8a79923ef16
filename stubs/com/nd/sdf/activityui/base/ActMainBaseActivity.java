// Stand-in for the activity component's base classes (package com.nd.sdf.activityui.base not in the first commit), written from their callers in part social3.
package com.nd.sdf.activityui.base;

import com.nd.ent.error.IError;
import com.nd.sdf.activityui.di.component.ActCmp;

import javax.inject.Inject;

/**
 * 带错误提示的活动页面基类：由组件的依赖图注入 {@link IError}
 */
public class ActMainBaseActivity extends BaseActivity {

    @Inject
    protected IError mIError;

    @Override
    protected void setupComponent(ActCmp actCmp) {
        actCmp.inject(this);
    }
}
