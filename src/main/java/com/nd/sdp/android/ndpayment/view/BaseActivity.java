package com.nd.sdp.android.ndpayment.view;

import android.app.Activity;
import android.view.View;

/**
 * The payment pages' base: a page title and a view lookup.
 */
public class BaseActivity extends Activity {

    private int titleRes;

    protected void setTitleText(int resId) {
        titleRes = resId;
    }

    protected void setTitleRes(int resId) {
        setTitleText(resId);
    }

    /**
     * Shows the title set by setTitleText in the window's title.
     */
    protected void initTitleBar() {
        if (titleRes != 0) {
            super.setTitle(titleRes);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (title != null || titleRes == 0) {
            super.setTitle(title);
        }
    }

    protected View findView(int id) {
        return findViewById(id);
    }
}
