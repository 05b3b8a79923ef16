/*
 * Shows rich-text content, such as a reward description or an activity summary, in a WebView under
 * a toolbar title. It also shows an optional label. Unlike the other pages here it extends
 * AppCompatActivity directly, so everything it shows comes only from its three intent extras.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.WebViewHelper;
import com.nd.sdp.social3.activitypro.view.ActToolBar;

/**
 * 图文内容页（奖励说明、活动总结）：标题 + html 内容，可带一行按钮文字
 */
public class ActWebViewActivity extends AppCompatActivity {

    private static final String KEY_CONTENT = "content";
    private static final String KEY_TITLE = "title";
    private static final String KEY_BUTTON_NAME = "button_name";

    /**
     * The context is the last argument. It may be any Context, not only an Activity.
     */
    public static void start(String content, String title, String buttonName, Context context) {
        Intent intent = new Intent(context, ActWebViewActivity.class);
        intent.putExtra(KEY_CONTENT, content);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_BUTTON_NAME, buttonName);
        // Starting an activity from a non-Activity context, such as an application context, needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_web_view);
        new ActToolBar(this).setTitle(getIntent().getStringExtra(KEY_TITLE))
                .setNavigationOnClickListener(v -> finish());
        TextView buttonName = (TextView) findViewById(R.id.tv_button_name);
        String name = getIntent().getStringExtra(KEY_BUTTON_NAME);
        // A null or empty label hides the view entirely instead of leaving a blank row.
        buttonName.setVisibility(StringUtil.isEmpty(name) ? View.GONE : View.VISIBLE);
        buttonName.setText(name);
        WebView webView = (WebView) findViewById(R.id.wv_content);
        WebViewHelper.setWebViewSetting(this, webView);
        // The raw content is wrapped by getDetailHtml and loaded with a null base URL, so relative
        // links have no origin to resolve against.
        webView.loadDataWithBaseURL(null, WebViewHelper.getDetailHtml(getIntent().getStringExtra(KEY_CONTENT)),
                "text/html", "UTF-8", null);
    }
}
