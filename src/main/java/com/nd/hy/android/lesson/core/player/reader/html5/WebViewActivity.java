/*
 * Shows an HTML5 course resource in a WebView, loaded either straight from its URL or from local
 * files. The start methods pack a PlatformResource and an online flag into the intent, and
 * afterCreate picks the load path. Online URLs load at once and local SVG-type resources load as
 * file URIs. Anything else is first handed to DecompressThreadManager, whose onComplete or onError
 * callback finishes the job. Opening is reported to the course plugin and the event bus right
 * away, and onDestroy tears down the WebView and posts a close event.
 */
package com.nd.hy.android.lesson.core.player.reader.html5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.lesson.core.expand.CourseStudyExpander;
import com.nd.hy.android.lesson.core.expand.listener.OnResourceListener;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.views.base.BaseCourseActivity;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.hy.android.webview.library.WebViewDelegate;
import com.nd.sdp.imapp.fix.Hack;

public class WebViewActivity extends BaseCourseActivity implements DecompressListener {

    Toolbar mToolbar;

    WebView mWebView;

    public static final String BK_PLATFORM_RESOURCE = "PlatformResource";

    public static final String BUNDLE_KEY_ONLINE = "online";

    /**
     * Paired with the extra of the same key written by start; afterCreate, setToolbar, the
     * callbacks and onDestroy all read it without a null check.
     */
    @Restore(BK_PLATFORM_RESOURCE)
    PlatformResource mPlatformResource;

    @Restore(BUNDLE_KEY_ONLINE)
    boolean online;

    public WebViewActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Offline launch: the online flag is always written as false, so the resource takes one of the
     * local load paths in afterCreate.
     */
    public static void start(Context context, PlatformResource rs) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BK_PLATFORM_RESOURCE, rs);
        bundle.putBoolean(BUNDLE_KEY_ONLINE, false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void start(Context context, PlatformResource rs, boolean onLine) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BK_PLATFORM_RESOURCE, rs);
        bundle.putBoolean(BUNDLE_KEY_ONLINE, onLine);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_lesson_activity_webview;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mWebView = (WebView) findViewById(R.id.wv_content);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbar();
        // The SVG flag comes from the resource's extra data. When it is absent or false, the
        // location is treated as something to unpack, and the page only loads later in onComplete.
        if (online) {
            WebViewDelegate.target(mWebView).defaultSettings().go(mPlatformResource.getUrlLocation());
        } else {
            if (mPlatformResource.getExData().get("is_svg_type") != null && (boolean) mPlatformResource.getExData().get("is_svg_type")) {
                mPlatformResource.setUrlLocation("file://" + mPlatformResource.getUrlLocation());
                WebViewDelegate.target(mWebView).defaultSettings().go(mPlatformResource.getUrlLocation());
            } else {
                DecompressThreadManager.getInstance().addTask(mPlatformResource.getUrlLocation(), this);
            }
        }
        // Runs straight after loading starts, so in the decompress case OPEN is reported before
        // any page is shown.
        afterOpen();
    }

    private void afterOpen() {
        sendAction(OnResourceListener.Action.OPEN);
        EventBus.postEvent("com.nd.ele.lesson.startSvgPlay", mPlatformResource);
    }

    private void sendAction(OnResourceListener.Action action) {
        try {
            // Resolves the course plugin's expander through a bridge call by name, then its plugin
            // application by app id. Any exception along the way, such as a missing plugin, is
            // printed and swallowed, so opening continues.
            PluginApplication<CourseStudyExpander> pa = PluginServices.getInstance().getPluginApplication(((CourseStudyExpander) MethodBridge.call("com.nd.hy.android.platform.course.getCourseStudyExpander")).getAppId());
            CourseStudyExpander app = pa.getPluginContext().get();
            app.onResourceAction(action, mPlatformResource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return false;
    }

    /**
     * 设置标题
     */
    private void setToolbar() {
        ActionBar ab = getSupportActionBar();
        // Installs the layout toolbar only when no action bar exists yet; the calls below then
        // configure whichever bar is active and show the resource title.
        if (ab == null) {
            setSupportActionBar(mToolbar);
        }
        getSupportActionBar().setTitle(mPlatformResource.getTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //加载空白页面
        mWebView.loadData("<a></a>", "text/html", "utf-8");
        // The WebView is detached from its parent before destroy, after the blank page has
        // replaced the old content.
        if (mWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        mWebView.destroy();
        EventBus.postEvent("com.nd.hy.android.platform.course.OnCloseResource", mPlatformResource);
    }

    @Override
    public void onComplete(String dest) {
        mPlatformResource.setUrlLocation("file://" + dest + "index.html");
        WebViewDelegate.target(mWebView).defaultSettings().go(mPlatformResource.getUrlLocation());
    }


    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // A failed unpack closes the screen, and onDestroy then still posts the close event.
        finish();
    }


    /**
     * Closes the page when another component posts the stop SVG play event, the counterpart of the
     * start event sent in afterOpen.
     */
    @ReceiveEvents(name = "com.nd.ele.lesson.stopSvgPlay")
    private void quitPlay() {
        finish();
    }



}
