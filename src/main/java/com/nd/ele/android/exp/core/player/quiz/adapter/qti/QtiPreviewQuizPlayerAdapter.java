/*
 * Shows one quiz read-only by loading the bundled QTI player page into a WebView, with the preview
 * data and notify bridges registered as JavaScript objects. getQuizView first finds the WebView in
 * the layout, then loads the page for the given position, and returns the adapter's root view. The
 * WebView must be found before loading. Analysis and answer refresh do nothing here, and onDestroy
 * detaches and destroys the WebView.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.qti;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.BaseQuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsDataBridgePreviewService;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsNotifyPreviewService;
import com.nd.ele.android.exp.core.player.widget.CustomWebView;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.webview.library.WebViewDelegate;

/**
 * 题目预览播放器适配类
 */
class QtiPreviewQuizPlayerAdapter extends BaseQuizPlayerAdapter {

    public static final String TAG = "QtiPreviewQuizPlayerAdapter";

    /**
     * The format argument is the quiz position. %1$S upper-cases the text, which leaves digits
     * unchanged, so position 3 yields index.html?i=3, and the page uses that value to ask the
     * bridges for the quiz.
     */
    private static final String QTI_PLAYER_URL = "file:///android_asset/ele/exp/core/qti-player/index.html" +
            "?i=%1$S";

    private CustomWebView mWebView;

    /**
     * @param context       上下文
     * @param problemContext    试卷上下文
     * @param expCoreConfig 配置参数
     */
    QtiPreviewQuizPlayerAdapter(Context context, ProblemContext problemContext,
                                ExpCoreConfig expCoreConfig) {
        super(context, problemContext, expCoreConfig);
        // The preview layout must contain the R.id.webview CustomWebView, because initView casts
        // it to that type.
        setContentView(R.layout.ele_exp_core_view_player_qti_preview);
    }

    @Override
    public View getQuizView(int position) {
        ExpLog.d("QtiPreviewQuizPlayerAdapter#getQuizView()", "position=" + position);
        // initView must run first, because loadQuiz configures and loads into mWebView and would
        // otherwise act on a null field.
        initView();
        loadQuiz(position);
        return getView();
    }

    @Override
    public void showAnalyseResult() {
        // do nothing
    }

    @Override
    public void refreshAnswer() {
        // do nothing
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            // The view is detached from its parent before destroy() is called, and the field is
            // cleared so that a second onDestroy skips this block.
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * 加载题目
     *
     * @param position 题目位置
     */
    private void loadQuiz(int position) {
        String quizPlayerUrl = String.format(QTI_PLAYER_URL, position);
        // The page uses the names JsDataBridgeApi and JsNotifyApi to pull quiz data and push
        // events. Both objects are registered before go() starts loading the URL.
        WebViewDelegate.target(mWebView)
                .defaultSettings()
                .disableZoom()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }
                })
                .addJavascriptInterface(new JsDataBridgePreviewService(getProblemContext(), getExpCoreConfig()), "JsDataBridgeApi")
                .addJavascriptInterface(new JsNotifyPreviewService(getProblemContext()), "JsNotifyApi")
                .go(quizPlayerUrl);
    }

    private void initView() {
        mWebView = (CustomWebView) findView(R.id.webview);
        // Scroll bars are hidden, but scrolling itself stays enabled on the CustomWebView.
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setScrollEnabled(true);
    }
}
