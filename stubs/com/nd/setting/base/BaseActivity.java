// Stand-in for the settings module's activity base (com.nd.setting.base), absent from the sources:
// sets the layout and title, then calls the subclass's init steps in order; a loading dialog.
package com.nd.setting.base;

import android.os.Bundle;
import android.app.Activity;

import com.nd.setting.widget.dialog.LoadingDialog;

public abstract class BaseActivity extends Activity {

    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initTheme();
        super.onCreate(savedInstanceState);
        initIntent();
        setContentView(getContentViewLayout());
        setTitle(getPageTitle());
        initView();
        initListener();
        initData();
    }

    protected void initTheme() {
    }

    /** Shows the loading dialog with the message (one dialog per screen). */
    protected void showLoadDialog(String message) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.setSubtitle(message);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    protected void hideLoadDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    protected abstract int getContentViewLayout();

    protected abstract String getPageTitle();

    protected abstract void initIntent();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();
}
