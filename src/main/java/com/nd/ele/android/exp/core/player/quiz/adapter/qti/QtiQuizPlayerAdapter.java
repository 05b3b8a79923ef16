/*
 * Shows one quiz for answering in a WebView that runs the QTI player page and, when allowed, adds
 * an attachment picker below it. getQuizView records the position, finds the views and loads the
 * page with JsDataBridgeService and JsNotifyService registered. Once the page finishes, the native
 * side asks the page to resize and may add the attachment view. The outer player drives the page
 * through showAnalyseResult and refreshAnswer, while CommentAudioCallback lets JsNotifyService
 * start and stop the comment-audio animation in the page. onDestroy tears down the WebView, the
 * attachment view and audio playback.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.qti;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.nd.android.social.audiorecorder.util.RecordPlayerManager;
import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.quiztype.ExpQuizTypeHelper;
import com.nd.ele.android.exp.core.extra.photo.ExamAddPhotoView;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.BaseQuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsDataBridgeService;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsNotifyService;
import com.nd.ele.android.exp.core.player.widget.CustomWebView;
import com.nd.ele.android.exp.data.common.SdpDebugHelper;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.webview.library.WebViewDelegate;

import java.io.File;

/**
 * 题目录入播放器适配类
 */
class QtiQuizPlayerAdapter extends BaseQuizPlayerAdapter implements CustomWebView.WebViewScrollListener {

    public static final String TAG = "QtiQuizPlayerAdapter";

    /**
     * This is the bundled player URL, used whenever getQtiPlayerUrl finds no debug copy; the
     * position fills %1$S.
     */
    private static final String QTI_PLAYER_URL = "file:///android_asset/ele/exp/core/qti-player/index.html" +
            "?i=%1$S";

    private LinearLayout mLlContainer;

    private CustomWebView mWebView;

    private ExamAddPhotoView mExamAddPhotoView;

    /**
     * getQuizView saves this value, and showAddAttachment reads it later, after onPageFinished
     * fires.
     */
    private int mPosition;

    /**
     * A single instance is created with the adapter, so the object given to JsNotifyService is the
     * same one that setUserVisibleHint uses to stop the animation.
     */
    private ICommentAudioCallback mCommentAudioCallback = new CommentAudioCallback();

    /**
     * @param context       上下文
     * @param problemContext    试卷上下文
     * @param expCoreConfig 配置参数
     */
    QtiQuizPlayerAdapter(Context context, ProblemContext problemContext,
                         ExpCoreConfig expCoreConfig) {
        super(context, problemContext, expCoreConfig);
        setContentView(R.layout.ele_exp_core_view_player_qti);
    }

    @Override
    public View getQuizView(int position) {
        mPosition = position;
        initView();
        loadQuiz(position);
        return getView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes hidden while comment audio is playing, both the in-page animation
        // and the shared RecordPlayerManager playback are stopped. Becoming visible changes
        // nothing.
        if (!isVisibleToUser && null != mCommentAudioCallback && RecordPlayerManager.getInstance().isPlayerPlaying()) {
            mCommentAudioCallback.stopCommentAudioAnim();
            RecordPlayerManager.getInstance().stopMusic();
        }
    }

    @Override
    public void showAnalyseResult() {
        String functionName = "QtiPlayerApi.showAnalyseResult()";
        // This runs a page function by name and needs getQuizView to have set mWebView already.
        mWebView.invokeJsCode(functionName);
    }

    @Override
    public void refreshAnswer() {
        String functionName = "getQtiAnswer()";
        mWebView.invokeJsCode(functionName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        if (mExamAddPhotoView != null) {
            mExamAddPhotoView.destory();
        }
        // Playback is stopped here without checking isPlayerPlaying, unlike in setUserVisibleHint.
        RecordPlayerManager.getInstance().stopMusic();
    }

    /**
     * 加载题目
     *
     * @param position 题目位置
     */
    private void loadQuiz(final int position) {
        final WebViewDelegate delegate = WebViewDelegate.target(mWebView);
        delegate.defaultSettings()
                .disableZoom()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // containerResize() is invoked only after the page has finished loading,
                        // and the attachment view is added after the resize.
                        String functionName = "containerResize()";
                        mWebView.invokeJsCode(functionName);
                        // 显示附件上传
                        showAddAttachment();
                    }
                })
                .addJavascriptInterface(new JsDataBridgeService(getProblemContext(), getExpCoreConfig()), "JsDataBridgeApi")
                .addJavascriptInterface(new JsNotifyService(getProblemContext(), getExpCoreConfig(), mCommentAudioCallback), "JsNotifyApi")
                .go(getQtiPlayerUrl(position));

    }

    /**
     * 获取qti播放器的路径
     *
     * @param position 题目序号
     * @return qti播放器的路径
     */
    private String getQtiPlayerUrl(int position) {
        // When the SDP debug flag is set and an index.html exists under /101/qti on external
        // storage, that copy replaces the bundled player. Otherwise QTI_PLAYER_URL is used. For
        // example, with the flag off, position 2 gives the bundled URL ending in index.html?i=2.
        String qtiPlayerUrl = null;
        if (SdpDebugHelper.sSdpDebug) {
            String indexFilePath = Environment.getExternalStorageDirectory().getPath() + "/101/qti/index.html";
            File indexFile = new File(indexFilePath);
            if (indexFile.exists()) {
                qtiPlayerUrl = "file://" + indexFilePath + "?i=%1$S";
            }
        }
        if (TextUtils.isEmpty(qtiPlayerUrl)) {
            qtiPlayerUrl = QTI_PLAYER_URL;
        }
        return String.format(qtiPlayerUrl, position);
    }

    private void initView() {
        mLlContainer = (LinearLayout) findView(R.id.ll_container);
        mWebView = (CustomWebView) findView(R.id.webview);
        // Returning true consumes the long press, so the WebView's default long-press handling
        // does not run.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 拦截长按事件
                return true;
            }
        });
    }

    /**
     * 显示上传图片
     */
    private void showAddAttachment() {
        // Two conditions must both hold: the cache allows attachments, and this quiz needs one. If
        // onCreateView returns null, nothing is added.
        if (ExpCacheManager.getInstance().isAttachmentsAllowed()
                && ExpQuizTypeHelper.isNeedAttachment(getProblemContext(), mPosition)) {
            mExamAddPhotoView = new ExamAddPhotoView();
            View attachmentView = mExamAddPhotoView.onCreateView(getContext(), getProblemContext(), mPosition);
            if (attachmentView != null) {
                mLlContainer.addView(attachmentView);
                // WebView占满附件视图之外的剩余空间
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mWebView
                        .getLayoutParams();
                if (layoutParams != null) {
                    // A weight of 1 makes the WebView fill the container height left over after
                    // the attachment view. The cast requires the WebView's layout params to be
                    // LinearLayout params.
                    layoutParams.weight = 1;
                    mWebView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    @Override
    public void setWebViewScrollEnabled(boolean enabled) {
        // Implements WebViewScrollListener by switching the CustomWebView's scrolling on or off.
        // It needs initView to have run.
        mWebView.setScrollEnabled(enabled);
    }

    /**
     * 在Web中执行JS代码
     *
     * @param methodName 方法名
     */
    private void invokeJsCode(final String methodName) {
        // Posting defers the JS call to the WebView's message queue. onDestroy may null mWebView
        // before the Runnable runs, which is why the field is checked again inside it.
        if (mWebView != null) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // interface callback carried out maybe WebView is destroyed
                    if (mWebView != null) {
                        mWebView.invokeJsCode(methodName);
                    }
                }
            });
        }
    }

    /**
     * 评语音频回调
     */
    public class CommentAudioCallback implements ICommentAudioCallback {

        @Override
        public void startCommentAudioAnim() {
            invokeJsCode("QtiPlayerApi.startCommentAudioAnim()");
        }

        @Override
        public void stopCommentAudioAnim() {
            invokeJsCode("QtiPlayerApi.stopCommentAudioAnim()");
        }
    }
}
