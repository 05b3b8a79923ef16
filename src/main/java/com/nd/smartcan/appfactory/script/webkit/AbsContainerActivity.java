/*
 * Base activity that hosts one sub page fragment. onCreate runs initTheme before super.onCreate so
 * subclasses apply their theme first. Subclasses register the fragment with initSubPage, and the
 * back key then first tries to step back in an H5Fragment's web history.
 */
package com.nd.smartcan.appfactory.script.webkit;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * 承载一个子页面（Fragment）的容器 Activity：创建前先按子页面决定主题，返回键先交给页面处理
 */
public abstract class AbsContainerActivity extends AppCompatActivity {

    private IH5SubPage mSubPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initTheme();
        super.onCreate(savedInstanceState);
    }

    /**
     * 记录容器中显示的子页面；不是 IH5SubPage 的 Fragment 被忽略
     */
    protected void initSubPage(Activity activity, Fragment subPage) {
        // The activity argument is not used; a null fragment, or any fragment that is not an
        // IH5SubPage, clears the stored page.
        mSubPage = subPage instanceof IH5SubPage ? (IH5SubPage) subPage : null;
    }

    protected IH5SubPage getSubPage() {
        return mSubPage;
    }

    /**
     * 设置界面主题，在 super.onCreate 之前调用；子类在设置自己的主题后调用 super
     */
    protected void initTheme() {
    }

    @Override
    public void onBackPressed() {
        // Only an H5Fragment can consume the key; otherwise the default back handling runs.
        if (mSubPage instanceof H5Fragment && ((H5Fragment) mSubPage).goBack()) {
            return;
        }
        super.onBackPressed();
    }
}
