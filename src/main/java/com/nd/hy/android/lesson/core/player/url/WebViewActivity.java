/*
 * Shows a course resource's URL in a WebView with in-page back navigation. start passes the course
 * info and the resource through intent extras. afterCreate binds the views, titles the toolbar
 * from the resource and loads the URL, then reports OPEN to the course plugin. Back presses walk
 * the page history before closing, and onDestroy clears and destroys the WebView and posts a close
 * event for the resource. Another component can also close the page by posting the stop URL play
 * event.
 */
package com.nd.hy.android.lesson.core.player.url;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.lesson.core.expand.CourseStudyExpander;
import com.nd.hy.android.lesson.core.expand.listener.OnResourceListener;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.views.base.BaseCourseActivity;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.hy.android.webview.library.WebViewDelegate;
import com.nd.sdp.imapp.fix.Hack;

public class WebViewActivity extends BaseCourseActivity {

    Toolbar mToolbar;

    WebView mWebView;
    WebViewDelegate mWebViewDelegate;

    public static final String BK_PLATFORM_COURSE_INFO = "PlatformCourseInfo";
    public static final String BK_PLATFORM_RESOURCE = "PlatformResource";

    @Restore(BK_PLATFORM_COURSE_INFO)
    PlatformCourseInfo mPlatformCourseInfo;
    /**
     * Filled from the extra of the same key written by start; setToolbar, openUrl and onDestroy
     * read it without a null check.
     */
    @Restore(BK_PLATFORM_RESOURCE)
    PlatformResource mPlatformResource;

    public WebViewActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, PlatformCourseInfo platformCourseInfo, PlatformResource rs) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BK_PLATFORM_COURSE_INFO, platformCourseInfo);
        bundle.putSerializable(BK_PLATFORM_RESOURCE, rs);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_lesson_activity_res_url;
    }

    @Override
    protected void afterCreate(final Bundle savedInstanceState) {
        mToolbar = (Toolbar) findViewFromId(R.id.tb_common);
        mWebView = (WebView) findViewById(R.id.wv_content);

        setToolbar();

        openUrl();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish() already closes the screen; the false result reports that no up navigation was
        // performed.
        finish();
        return false;
    }

    private void setToolbar() {
        ActionBar ab = getSupportActionBar();
        if (ab == null) {
            setSupportActionBar(mToolbar);
        }
        // Unlike the HTML5 reader, this sets a custom back icon and turns off the action bar's own
        // title, putting the resource title on the toolbar view in the tab text color instead.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ele_lesson_ic_back_selector);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.ele_lesson_tab_text));
        mToolbar.setTitle(mPlatformResource.getTitle());
    }

    private void openUrl() {
        // The delegate is kept so onBackPressed can tell the page was opened. Supplying a
        // WebViewClient keeps followed links inside this WebView, and the override only defers to
        // the default behaviour.
        mWebViewDelegate = WebViewDelegate.target(mWebView).defaultSettings().setWebViewClient(new WebViewClient() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

        }).go(mPlatformResource.getUrlLocation());
        afterOpen();
    }

    @Override
    public void onBackPressed() {
        // Goes back one page while history exists: after following two links, two presses return
        // to the first page and a third closes the activity.
        if (mWebViewDelegate != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A blank page replaces the current content before the view is removed from its parent and
        // destroyed.
        mWebView.loadData("<a></a>", "text/html", "utf-8");
        if (mWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        mWebView.destroy();
        EventBus.postEvent("com.nd.hy.android.platform.course.OnCloseResource", mPlatformResource);
    }


    /**
     * Only the OPEN action is sent here; unlike the HTML5 reader, no start event is posted on the
     * event bus.
     */
    private void afterOpen() {
        sendAction(OnResourceListener.Action.OPEN);
    }


    private void sendAction(OnResourceListener.Action action) {
        try {
            // Same lookup as the HTML5 reader: find the expander by bridge call, its plugin
            // application by app id, then notify it. Any exception is printed and swallowed, so
            // the page still opens.
            PluginApplication<CourseStudyExpander> pa = PluginServices.getInstance().getPluginApplication((
                    (CourseStudyExpander) MethodBridge.call("com.nd.hy.android.platform.course.getCourseStudyExpander"))
                    .getAppId());
            CourseStudyExpander app = pa.getPluginContext().get();
            app.onResourceAction(action, mPlatformResource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReceiveEvents(name = "com.nd.ele.lesson.stopUrlPlay")
    private void quitPlay() {
        finish();
    }



}
