// Stand-in for the activity component's base classes (package com.nd.sdf.activityui.base not in the first commit), written from their callers in part social3.
package com.nd.sdf.activityui.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.di.component.ActCmp;

/**
 * 活动组件页面的基类：创建时经 {@link #setupComponent(ActCmp)} 从组件的依赖图注入
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupComponent(Dagger.instance.actCmp());
    }

    /**
     * 由页面注入自己的依赖；没有依赖的页面不必覆写
     */
    protected void setupComponent(ActCmp actCmp) {
    }

    /**
     * 把 fragment 放进容器（已有同 tag 的则不再添加）
     */
    protected void addFragment(@IdRes int containerId, Fragment fragment, String tag) {
        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            getSupportFragmentManager().beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
        }
    }
}
