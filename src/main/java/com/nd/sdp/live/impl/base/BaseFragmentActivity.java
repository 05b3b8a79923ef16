/*
 * Abstract activity base that fixes the creation sequence for subclasses: prepare data, create the
 * activity, inflate the subclass's layout, then let the subclass wire up its views. It also offers
 * toolbar title helpers, maps the toolbar home button to back navigation, and applies a fade
 * transition to each startActivity(Intent) call.
 */
package com.nd.sdp.live.impl.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;

/**
 * activity需要使用fragment，或者子activity时，继承此类以获得一些通用功能
 */
public abstract class BaseFragmentActivity extends CommonBaseCompatActivity {
    /**
     * Set in onCreate to "Activity" followed by the current time in milliseconds, and null before
     * onCreate runs.
     */
    private String activityNO;
    protected InputMethodManager manager;

    public BaseFragmentActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取本Activity的名称，用来进行各种计数
     *
     * @return Activity的名称
     */
    public abstract String getThisActivityName();

    /**
     * 获取本activity是否有内嵌的fragment（是，否），部分情况下，子fragment或子activity只响应内部其余部件的返回键操作
     */
    public abstract boolean hasInnerFragment();

    /**
     * 获取本Activity的布局ID，目前要求每个activity必须要显性指定布局
     *
     * @return Activity的布局的ID
     */
    public abstract int getLayoutResID();

    /**
     * 在Activity创建完毕，刚载入布局之前准备自需要的数据
     *
     * @param savedInstanceState 保存的数据
     * @return 数据是否处理完毕
     */
    public boolean initDataUponLoadXML(Bundle savedInstanceState) {
        return true;
    }

    /**
     * 在Activity加载完布局之后进行其余的处理包括各种UI、数据相关事宜
     */
    public abstract void initComponent(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppDebugUtils.logd(this.getClass().getSimpleName(), "onCreate");
        // Runs before super.onCreate, so no window or content view exists yet; its boolean result
        // is ignored, so returning false does not stop creation.
        initDataUponLoadXML(savedInstanceState);
        super.onCreate(savedInstanceState);

        activityNO = "Activity" + System.currentTimeMillis();

        int layoutId = this.getLayoutResID();
        // A layout id of zero or less counts as missing: the error is logged and initComponent is
        // skipped, leaving the activity without a content view.
        if (layoutId > 0) {
            setContentView(layoutId);
            initComponent(savedInstanceState);
        } else {
            AppDebugUtils.loges(this.getClass().getSimpleName(), "缺少布局文件");
        }
    }

    public void initActionBar(int resId) {
        Toolbar tb = (Toolbar) findViewById(R.id.toolbar);
        if (tb != null) {
            this.setSupportActionBar(tb);
            getSupportActionBar().setTitle(resId);
        }

    }

    public void initActionBarByString(String title, String subTitle) {
        Toolbar tb = (Toolbar) findViewById(R.id.toolbar);
        if (tb != null) {
            this.setSupportActionBar(tb);
            getSupportActionBar().setTitle(title);
        }
        // Checked separately because an action bar may already exist even when no toolbar view was
        // found, in which case only the subtitle is set.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(subTitle);
        }

    }

    public String getActivityNO() {
        return activityNO;
    }

    /**
     * 返回键
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 启动Activity时使用淡入淡出动画
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
