/*
 * Landscape activity that shows one interactive question in a web view. It takes the project code
 * from the cache, or else fetches the project info off the main thread. It then builds a signed
 * question URL from the session id and position carried in its extras and loads it. For questions
 * still being answered, it hooks the page's answer-change callback to a JavaScript interface that
 * holds the cached problem context. The fetch subscription and the web view are released in
 * onDestroy.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.icplayer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.MacUtils;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.player.quiz.adapter.icplayer.bridge.IcNotifyBridgeService;
import com.nd.ele.android.exp.core.player.widget.CustomWebView;
import com.nd.ele.android.exp.data.config.ExpDataConfig;
import com.nd.ele.android.exp.data.model.ProjectInfo;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.webview.library.WebViewDelegate;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;
import rx.functions.Action1;

public class IcPlayerActivity extends BaseCoreCompatActivity {

    /**
     * Format arguments in order: project code, session id, question id; the result is appended to
     * the answer gateway base URL.
     */
    private static final String IC_PLAYER_RESOURCE_PART = "/%1$s/%2$s/icplayer/index?_lang_=zh-CN&inject=answerFlow&question_id=%3$s";

    private static final String SESSION_ID = "session_id";
    private static final String POSITION = "position";

    private static final String TAG = "IcPlayerActivity";

    private ProblemContext mProblemContext;

    private LoadingAndTipView mViewLoadingAndTip;
    private CustomWebView mWebView;
    private Subscription mProjectInfoSubscription;
    /**
     * Keyed by the same constant that launch puts into the extras.
     */
    @Restore(SESSION_ID)
    private String mSessionId;
    @Restore(POSITION)
    private int mPosition;

    public IcPlayerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Called by the quiz adapter; the session id and position travel as extras under SESSION_ID
     * and POSITION.
     */
    public static void launch(Context context, String sessionId, int position) {
        Intent intent = new Intent(context, IcPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(SESSION_ID, sessionId);
        bundle.putInt(POSITION, position);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_activity_body_icplayer;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run first because it sets the views and the problem context that
        // checkProjectCode and the page callback read.
        initView();
        setScreen();
        checkProjectCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a pending project info result from touching views after the activity
        // is gone.
        if (mProjectInfoSubscription != null) {
            mProjectInfoSubscription.unsubscribe();
            mProjectInfoSubscription = null;
        }
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
            mProblemContext = null;
        }
    }

    protected void initView() {
        mWebView = findView(R.id.webview);
        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);
        // The problem context is taken from the shared cache rather than from the intent.
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
    }

    public void showQuiz(String projectCode) {
        String quizPlayerUrl = generateICPlayerUrl(mPosition, projectCode);
        // Loads the URL with zoom disabled. The bridge object is exposed to page script as
        // IcNotifyBridgeApi, the name the injected code calls, and it receives the same problem
        // context and position.
        WebViewDelegate.target(mWebView)
                .defaultSettings()
                .disableZoom()
                .setWebViewClient(new WebViewClient() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Only response-type questions get the answer listener; in analysis mode
                        // the page loads with no bridge callback.
                        if (mProblemContext.isResponseType(mPosition)) {
                            mWebView.invokeJsCode("window.ICplayerBridge.onAnswerChange(\n" +
                                    "    function (userAnswerData) {\n" +
                                    "        var userAnswerDataJson = 'callback';\n" +
                                    "        console.log('ele-exp/ic/: userAnswerDataJson=' + userAnswerDataJson);\n" +
                                    "        IcNotifyBridgeApi.onUserAnswerChange(userAnswerDataJson);\n" +
                                    "    });");
                        }
                    }
                })
                .addJavascriptInterface(new IcNotifyBridgeService(mProblemContext, mPosition), "IcNotifyBridgeApi")
                .go(quizPlayerUrl);
    }

    private void setScreen() {
        // Forces landscape; the check skips a redundant request when the activity is already
        // landscape.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void checkProjectCode() {
        String cacheProjectCode = ExpCacheManager.getInstance().getProjectCode();
        // A cached code skips the network call; only null triggers a fetch, so an empty cached
        // string is used as it is.
        if (cacheProjectCode != null) {
            showQuiz(cacheProjectCode);
        } else {
            getProjectCode();
        }
    }

    private void getProjectCode() {
        setLoadingIndicator(true);
        // The request runs on the io scheduler and the callbacks on the ui scheduler, so both
        // callbacks can touch views directly.
        mProjectInfoSubscription = ExpDataLayerHelper.INSTANCE.getElearningService()
                .getProjectInfo(ElearningConfigs.getProjectId())
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Action1<ProjectInfo>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(ProjectInfo projectInfo) {
                        setLoadingIndicator(false);
                        // A null result only hides the loading view and shows nothing. A non-null
                        // result caches its domain as the project code, so later launches skip the
                        // fetch.
                        if (projectInfo != null) {
                            ExpCacheManager.getInstance().setProjectCode(projectInfo.getDomain());
                            showQuiz(projectInfo.getDomain());
                        }
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // Shows the failure with a retry action that calls getProjectCode again.
                        showErrorIndicator(throwable);
                    }
                });
    }

    private void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    private void showErrorIndicator(Throwable throwable) {
        mViewLoadingAndTip.showFail(throwable, new LoadingAndTipView.ClickRetryListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRetry() {
                getProjectCode();
            }
        });
    }

    private String generateICPlayerUrl(int position, String projectCode) {
        // Example: for position 3 this looks up the quiz id at that index, say q3; with project
        // code p and session s the resource part becomes /p/s/icplayer/index?...&question_id=q3.
        String questionId = ExpPaperManager.findQuizIdByIndex(position);
        String resourcePart = String.format(IC_PLAYER_RESOURCE_PART,
                    projectCode, mSessionId, questionId);
        String baseUrl = ExpDataConfig.getInstance().getAnswerGatewayUrl();

        String url = baseUrl + resourcePart;

        // The authorization value is derived from the complete URL built so far and appended last;
        // anything added to the URL after this would not be covered by that value.
        url = url + MacUtils.getEncoderAuthorization("&__mac=", url);
        return url;
    }
}
