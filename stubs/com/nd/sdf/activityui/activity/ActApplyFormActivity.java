// Stand-in for the activity component's pages (package com.nd.sdf.activityui.activity not in the first commit), written from their callers (ActiveComponent, DaggerActCmp, UiUtil, ActMyActivityFragment) in part social3.
package com.nd.sdf.activityui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import com.nd.ent.EntToastUtil;
import com.nd.sdf.activityui.apply.ActActivityJsInterface;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.constant.ActExtraKey;

/**
 * 报名表（网页表单）：页面经 {@link #JS_INTERFACE_NAME} 调 {@link ActActivityJsInterface} 提交报名或修改报名；
 * 提交成功时带 RESULT_OK 返回
 */
public class ActApplyFormActivity extends BaseActivity {

    public static final String EXTRA_HTML = "ACT_APPLY_FORM_HTML";
    public static final String EXTRA_ACTIVITY_ID = "ACT_APPLY_FORM_ACTIVITY_ID";
    public static final String JS_INTERFACE_NAME = "actApplyForm";

    private ActActivityJsInterface mJsInterface;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        mJsInterface = new ActActivityJsInterface(this, getIntent().getStringExtra(EXTRA_ACTIVITY_ID));
        mJsInterface.setSubmitFlag(getIntent().getIntExtra(ActExtraKey.ACT_APPLYFORM_FLAG_INT, 1));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(mJsInterface, JS_INTERFACE_NAME);
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra(EXTRA_HTML), "text/html", "UTF-8", null);
    }

    /**
     * 提交结束：成功则带 RESULT_OK 关闭
     */
    public void fallback(boolean success) {
        if (success) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 提交失败：提示原因，成功则关闭
     */
    public void fallback(String message, boolean success) {
        EntToastUtil.show(this, message);
        fallback(success);
    }

    @Override
    protected void onDestroy() {
        mJsInterface.recycle();
        super.onDestroy();
    }
}
