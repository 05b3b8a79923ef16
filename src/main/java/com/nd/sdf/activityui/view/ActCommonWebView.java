/*
 * Wraps a WebView in a container layout that switches between the page and a retry panel. The
 * constructor inflates the layout, then runs initView, initWebSetting and initEvent in that order,
 * because the settings and the listeners need the views that initView finds. Page events reach
 * MyWebViewClient and MyWebChromeClient, which update the shared flags mIsLoading and mIsError.
 * Those flags decide whether loadSuccess or loadFail changes visibility, and whether onResume
 * replays the progress. The host screen must forward onPause, onResume and onDestroy; after
 * onDestroy the WebView field is null.
 */
package com.nd.sdf.activityui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntNetworkUtil;
import com.nd.sdf.activityui.apply.ActActivityJsInterface;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.utils.IActWebViewCallback;
import com.nd.sdp.android.common.res.StyleUtils;

import java.net.URISyntaxException;

/**
 * App 自定义WebView 封装类
 */
public class ActCommonWebView extends ActBaseViewContainer{

    /**
     * Compared with the scheme of the parsed intent; together with the literal "https" it marks
     * the URLs that the WebView loads itself.
     */
    private static final String URL_SCHEME = "http";
    private static final String TAG = "ActCommonWebView";

    /**
     * The last value from onProgressChanged (0 to 100). onResume replays it to the callback while
     * a load is unfinished.
     */
    private int mCurProgress;
    private IActWebViewCallback mIActWebViewCallback;
    /**
     * Set when a load starts through loadHTML or the retry button, and cleared in onPageFinished.
     */
    private boolean mIsLoading;

    private ActActivityJsInterface mActActivityJsInterface;

    private WebView mWbContent;
    private WebSettings mWebSettings;
    private Activity mActivity;

    private RelativeLayout mRlVisitException;
    private Button mBtnRetry;
    /**
     * Makes the first onResume, which follows construction, skip the progress replay.
     */
    private boolean mIsFirst =true;
    /**
     * Set by loadFail and cleared only when a new load starts. While it is set, onPageFinished
     * does not call loadSuccess, so the error panel stays.
     */
    private boolean mIsError;
    public ActCommonWebView(Context context) {
        this(context, null);
    }

    public ActCommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Null when the context does not lead to an Activity. In that case initWebSetting leaves
        // every setting at its default, and the click, load and link handlers skip the work that
        // needs it.
        mActivity = StyleUtils.contextWrapperToActivity(context);
        setContentView(R.layout.act_common_webview);

        initView();
        initWebSetting();
        initEvent();
    }

    /**
     *  挂载onPause、onResume方法
     */

    public void onPause() {
        mWbContent.onPause();
    }

    public void onResume() {
        // Later resumes re-send mCurProgress only while a load is running and no error was
        // recorded, so the host can restore its progress display.
        if (mIsFirst) {
            mIsFirst=false;
        } else if (mIsLoading && !mIsError) {
            //未加载完成的情况下，默认加载进度
            changeLoadProgress();
        }
        mWbContent.onResume();
        mWbContent.requestFocus();
    }

    /**
     *
     * 初始化页面
     */
    private void initView() {
        mWbContent = (WebView) findViewById(R.id.wb_content);
        mRlVisitException = (RelativeLayout) findViewById(R.id.rl_visitException);
        mBtnRetry = (Button) findViewById(R.id.btn_retry);


        //searchBoxJavaBridge 漏洞解决方案
        //版本限定：android<4.4
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Runs only below API 19; on newer levels these interfaces are left alone.
            mWbContent.removeJavascriptInterface("searchBoxJavaBridge_");
            mWbContent.removeJavascriptInterface("accessibility");
            mWbContent.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    /**
     *
     * WebViewSetting
     */
    private void initWebSetting() {
        if (mWebSettings == null) {
            mWebSettings = mWbContent.getSettings();
        }
        if(mActivity!=null)
        {
            // One app-private directory serves as both the application cache path and the database
            // path.
            String cacheDirPath = mActivity.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
            mWebSettings.setUseWideViewPort(true);//使用宽视界模式
            mWebSettings.setLoadWithOverviewMode(true);//缩放至屏幕大小
            mWebSettings.setSupportZoom(false);//不支持缩放
            mWebSettings.setBuiltInZoomControls(false);//不支持缩放
            mWebSettings.setDisplayZoomControls(false);//不显示缩放控件

            //支持JS
            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持执行Js窗口的打开及关闭
            //关闭H5缓存

            //此处代码掉了兼容性：低于4.4的缓存目录采用getChacheDir()
            mWebSettings.setAppCachePath(cacheDirPath);
            mWebSettings.setAppCacheEnabled(false);

            //开启Web DataBase
            mWebSettings.setDatabasePath(cacheDirPath);
            mWebSettings.setDatabaseEnabled(true);

            //关闭Dom Storage
            mWebSettings.setDomStorageEnabled(false);
            //默认编码
            mWebSettings.setDefaultTextEncodingName("UTF-8");
            //有网络时按默认方式加载，无网络时优先使用缓存
            if (EntNetworkUtil.isNetworkAvaiable(mActivity)) {
                // The cache mode is chosen once, at construction. A later change in connectivity
                // does not switch it.
                mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }

            //Password
            mWebSettings.setSavePassword(false);

            // These two setters exist from API 16, so they are called only from that level on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mWebSettings.setAllowFileAccessFromFileURLs(false);
                mWebSettings.setAllowUniversalAccessFromFileURLs(false);
            }
        }
    }

    /**
     *
     * add WebViewClient、 WebChromeClient、DownloadListener
     */
    private void initEvent() {
        mWbContent.setWebViewClient(new MyWebViewClient()); //打开页面调用方法
        mWbContent.setWebChromeClient(new MyWebChromeClient());
        mWbContent.setDownloadListener(new MyDownloadListener());

        mBtnRetry.setOnClickListener(mOnClick);
    }

    private final OnClickListener mOnClick=new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are ignored once the host activity is gone or finishing.
            if(mActivity==null||mActivity.isFinishing())
            {
                return;
            }
            int id = v.getId();
            if (R.id.btn_retry == id) {
                // Retry reloads only when the WebView already has a URL. The flags are reset first
                // so that onPageFinished for the reload can call loadSuccess and hide the error
                // panel.
                if(mWbContent!=null&&!TextUtils.isEmpty(mWbContent.getUrl()))
                {
                    mIsError=false;
                    mIsLoading=true;
                    mWbContent.reload();
                }
            }
        }
    };

    /**
     *  设置进度条
     *  <p>加载进度改变时，接口返回当前进度 </p>
     */
    private void changeLoadProgress() {
        // Does nothing when no callback is set.
        if (mIActWebViewCallback != null) {
            mIActWebViewCallback.isDoLoading(mCurProgress);
        }
    }

    /**
     * 加载失败回调
     */
    public void loadFail() {
        if(mActivity==null||mActivity.isFinishing())
        {
            return ;
        }
        mIsError = true;
        // With no callback the error panel is always shown. Otherwise the callback's return value
        // decides whether this view hides the page and shows the panel.
        if(mIActWebViewCallback==null||mIActWebViewCallback.isFinishLoading(false))
        {
            if (mWbContent != null) {
                mWbContent.setVisibility(View.GONE);
            }
            if (mRlVisitException != null) {
                mRlVisitException.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * 加载成功回调
     */
    public void loadSuccess() {
        if(mActivity==null||mActivity.isFinishing())
        {
            return ;
        }
        // Mirrors loadFail: a missing callback, or one that returns true, shows the page and hides
        // the error panel.
        if(mIActWebViewCallback==null||mIActWebViewCallback.isFinishLoading(true))
        {
            if (mWbContent != null) {
                mWbContent.setVisibility(View.VISIBLE);
            }
            if (mRlVisitException != null) {
                mRlVisitException.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("AddJavascriptInterface")
    public void addJavascriptInterface(ActActivityJsInterface actActivityJsInterface, String addInterName) throws IllegalAccessException {
        // A non-null object and a non-empty name are both required, but only the object is kept.
        // onJsPrompt passes doSubmitApplyFrame prompts to it, so it must be set before such a
        // prompt arrives.
        if(actActivityJsInterface==null||TextUtils.isEmpty(addInterName))
        {
            throw new IllegalAccessException("JavascriptInterface object or interfaceName is invalid !");
        }
        mActActivityJsInterface=actActivityJsInterface;
    }

    public void loadHTML(String html) {
        mIsError=false;
        mIsLoading=true;
        // Loads the HTML with no base URL and no history URL. The flags are reset so that an
        // earlier error does not block loadSuccess when this content finishes.
        mWbContent.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    /**
     * Stops loading, destroys the WebView and drops references.
     */
    public void onDestroy() {
        // Loading is stopped before the WebView is destroyed. Afterwards onPause, onResume and
        // loadHTML would dereference the null field and must not be called.
        mWbContent.stopLoading();
        mWbContent.destroy();
        mWbContent=null;
        mIActWebViewCallback=null;
        mActivity=null;
        mRlVisitException=null;
        mBtnRetry=null;
        mWebSettings=null;
        mIActWebViewCallback = null;
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Intent intent = null;
            try {
                // Every URL is first parsed as an intent URI. A syntax error falls back to the
                // default handling, which lets the WebView load the URL.
                intent = Intent.parseUri(url,
                        Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                Log.e(TAG, e.getMessage(), e);
                return super.shouldOverrideUrlLoading(view, url);
            }

            if (intent == null) {
                return super.shouldOverrideUrlLoading(view, url);
            } else if (URL_SCHEME.equals(intent.getScheme()) || "https".equals(intent.getScheme())) {
                // http and https pages stay inside the WebView.
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                //网页传入的intent只允许打开可浏览的页面，不允许指定组件
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Any other scheme leaves the WebView. The BROWSABLE category is added and any
                // component or selector given in the URI is cleared, so only activities that
                // accept browsable intents can receive it.
                intent.setComponent(null);
                intent.setSelector(null);
                if (mActivity != null) {
                    try {
                        mActivity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e(TAG, "No activity for url", e);
                    }
                }
            }
            // Returns true for every non-web scheme, even when no activity matched or the host
            // activity is gone, so the WebView never loads such a URL itself.
            return true;
        }


        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) { //SSL认证失败回调
            // Cancelling the handler refuses the page. loadFail then records the error, so the
            // onPageFinished that follows does not show the page.
            handler.cancel(); //取消加载

            loadFail();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) { //网络错误回调
            loadFail();
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) { //HTTP登陆认证回调
            // Every HTTP authentication request is declined, so such pages do not load.
            handler.cancel();
        }

        @Override
        public void onLoadResource(WebView view, String url) { //view开始载入指定的资源回调
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) { //页面开始加载调用
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) { //页面加载完成调用
            super.onPageFinished(view, url);
            // Clearing mIsLoading here stops onResume from replaying progress for a page that has
            // finished.
            mIsLoading=false;

            // For example, after a network error, loadFail has set mIsError, so this finish leaves
            // the error panel visible instead of showing the page.
            if(!mIsError)
            {
                loadSuccess();
            }
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) { //页面载入进度变化回调
            mCurProgress = newProgress;
            changeLoadProgress();
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            boolean bMsgResolved=false;//是否已处理该消息

            // Only the message "doSubmitApplyFrame" is handled. confirm answers the prompt without
            // a dialog, the default value goes to the stored interface, and true tells the WebView
            // the prompt is handled.
            if("doSubmitApplyFrame".equals(message))
            {
                result.confirm();
                bMsgResolved=true;
                mActActivityJsInterface.doSubmitApplyFrame(defaultValue);
                return bMsgResolved;
            }

            // Any other message returns false, which leaves the WebView's default prompt behavior.
            return bMsgResolved;
        }
    }

    private class MyDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Nothing is downloaded here. The URL goes to whichever activity can view it, and a
            // missing handler is only logged.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (mActivity != null) {
                try {
                    mActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "No activity for download", e);
                }
            }
        }
    }
}
