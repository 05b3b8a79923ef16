/*
 * Shows the result of a finished barrier as an H5 page and turns the page's button actions back
 * into native navigation. launch packs a BarrierResultConfig into the intent. On creation the
 * presenter looks up the project domain, and showH5Result builds a web container, injects
 * BarrierResultBridge as LevelResultBridge and loads a signed URL built from the config. Bridge
 * calls come back as named app events, which the @ReceiveEvents handlers accept only when their id
 * matches this activity's hashCode; they then start a new session through the presenter or open
 * the rank and analysis screens. The loading view stays up from the domain lookup until the page
 * reports success or failure.
 */
package com.nd.ele.android.barrier.main.vp.result;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.barrier.data.common.BarLog;
import com.nd.ele.android.barrier.data.config.BarrierDataConfig;
import com.nd.ele.android.barrier.data.utils.MacUtils;
import com.nd.ele.android.barrier.main.vp.base.view.BaseBarrierMvpActivity;
import com.nd.ele.android.barrier.main.vp.common.helper.CmpHelper;
import com.nd.ele.android.barrier.main.vp.widget.HeaderView;
import com.nd.ele.android.barrier.main.vp.widget.LoadingAndTipView;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.ele.common.widget.model.CommonBizException;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.webview.JsEventCenter;
import com.nd.smartcan.webview.WebContainerDelegate;
import com.nd.smartcan.webview.global.CommonConsoleMessage;
import com.nd.smartcan.webview.outerInterface.IHttpRequestInterceptionBean;
import com.nd.smartcan.webview.outerInterface.ISslError;
import com.nd.smartcan.webview.outerInterface.ISslErrorHandler;
import com.nd.smartcan.webview.outerInterface.IWebView;
import com.nd.smartcan.webview.webinterface.IWebViewContainer;

import org.json.JSONException;
import org.json.JSONObject;

public class BarrierResultActivity extends BaseBarrierMvpActivity<BarrierResultContract.Presenter> implements BarrierResultContract.View {

    private static final String TAG = BarrierResultActivity.class.getSimpleName();

    private static final String RESULT_CONFIG = "result_config";

    private HeaderView mHeaderView;
    private FrameLayout mFlContent;
    private LoadingAndTipView mViewLoadingAndTip;

    /**
     * Created in showH5Result after each successful domain lookup; null until then.
     */
    private WebContainerDelegate mWebContainerDelegate;
    /** js回调总线事件 */
    private JsEventCenter mJsEventCenter;

    @Restore(RESULT_CONFIG)
    private BarrierResultConfig mConfig; // 跳转所需要的配置数据

    /**
     * 启动关卡结果页面
     *
     * @param context
     * @param barrierResultConfig 关卡完成信息
     */
    public static void launch(Context context, BarrierResultConfig barrierResultConfig) {
        // A null config is only logged and no activity starts, since the result URL cannot be
        // built without it.
        if (barrierResultConfig == null) {
            BarLog.e(TAG, "barrierResultConfig == null");
            return;
        } else {
            BarLog.d(TAG, barrierResultConfig.toString());
        }
        Intent intent = new Intent(context, BarrierResultActivity.class);
        Bundle bundle = new Bundle();
        // Passed as a Serializable extra, so BarrierResultConfig has to stay serializable.
        bundle.putSerializable(RESULT_CONFIG, barrierResultConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected BarrierResultContract.Presenter createPresenter() {
        return new BarrierResultPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_bar_main_activity_barrier_result_new;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views must be bound first, because getProjectCode at once calls setLoadingIndicator,
        // which uses mViewLoadingAndTip.
        initViews();
        //获取正式域名，加载H5
        getPresenter().getProjectCode();
    }

    private void initViews() {
        mHeaderView = findView(R.id.hv_header);
        mHeaderView.bindBackAction(this);
        mFlContent = findView(R.id.wv_content);
        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(Throwable throwable) {
        // Retry repeats the whole flow from the domain lookup rather than just reloading the web
        // page.
        mViewLoadingAndTip.showFail(throwable, new LoadingAndTipView.ClickRetryListener() {
            @Override
            public void onRetry() {
                getPresenter().getProjectCode();
            }
        });
    }

    @Override
    public void toAnswer(String barrierId, String sessionId) {
        // Finishing right after starting the answer screen takes this result page off the back
        // stack.
        CmpHelper.gotoAnswer(this, barrierId, sessionId);
        finish();
    }

    @Override
    public void showH5Result(String projectCode) {
        // Each failure below reports the same generic unknown-error message through
        // showErrorIndicator and stops before the page is loaded.
        mWebContainerDelegate = new WebContainerDelegate(this, true);
        IWebViewContainer webContainer = mWebContainerDelegate.getWebContainer();
        String errMsg = getString(R.string.ele_bar_data_unknown_error);
        if (webContainer == null) {
            showErrorIndicator(new CommonBizException(errMsg));
            return;
        } else {
            mFlContent.addView(webContainer.getView());
        }
        IWebView webView = webContainer.getWebView();
        if (webView == null) {
            showErrorIndicator(new CommonBizException(errMsg));
            return;
        }
        // Only the load-finished callbacks do work: success and failure both hide the loading view
        // that getProjectCode showed, and the other callbacks do nothing.
        IWebView.IWebClient webClient = new IWebView.IWebClient() {
            @Override
            public void onLoadStared(String url) {
            }

            @Override
            public void isDoLoading(int newProgress) {
            }

            @Override
            public boolean onLoadSuccess() {
                BarLog.d(TAG, "onLoadSuccess");
                setLoadingIndicator(false);
                return false;
            }

            @Override
            public void onLoadFail(String description, int errorCode) {
                BarLog.d(TAG, "onLoadFail errorCode=" + errorCode);
                setLoadingIndicator(false);
            }

            @Override
            public void onReceivedTitle(String title) {
            }

            @Override
            public void onReceivedFavicon(Bitmap icon) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                return false;
            }

            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            }

            @Override
            public void onLoadResource(String url) {
            }

            @Override
            public void onReceivedSslError(String url, ISslErrorHandler handler, ISslError error) {
            }

            @Override
            public void doUpdateVisitedHistory(String url, boolean isReload) {
            }

            @Override
            public IHttpRequestInterceptionBean shouldInterceptRequest(View view, String url) {
                return null;
            }

            @Override
            public boolean onConsoleMessage(CommonConsoleMessage commonConsoleMessage) {
                return false;
            }
        };
        // After the client is set, BarrierResultBridge is exposed to the page as
        // LevelResultBridge, tagged with this activity's hashCode so its events can be matched
        // back here, and the container's event center is kept for lifecycle notifications.
        webView.setWebClient(webClient);

        // 注入JS接口对象
        webView.getJsBridge().injectToJs("LevelResultBridge", new BarrierResultBridge(hashCode()));
        //JS总线对象，用于生命周期分发
        mJsEventCenter = webContainer.getJsEventCenter();
        // A null URL means no gateway is configured; the page is then not loaded and the error
        // view is shown instead.
        String url = generateBarrierUrl(projectCode);
        if (url == null) {
            showErrorIndicator(new CommonBizException(errMsg));
            return;
        }
        webView.loadUrl(url);
    }

    /**
     * Builds gateway/projectCode/level_game/level/{barrierId}/result with a session_id and
     * lastAnswerTime query, then appends __mac. For example gateway G, project P, barrier 7,
     * session S and time T give G/P/level_game/level/7/result?session_id=S&lastAnswerTime=T,
     * followed by &__mac= and the value MacUtils computes from exactly that string.
     */
    private String generateBarrierUrl(String projectCode) {
        String urlPart1 = "/level_game/level/" + mConfig.getBarrierId() + "/result";
        String gateWayUrl = BarrierDataConfig.getInstance().getLevelGameGatewayUrl();
        // A missing gateway gives a null URL, which the caller reports as an error.
        if (gateWayUrl == null) {
            return null;
        }
        String url = gateWayUrl + "/" + projectCode + urlPart1;
        BarLog.d(TAG, "url=" + url);
        String query = "?session_id=" + mConfig.getSessionId() + "&lastAnswerTime=" + mConfig.getUserLatestAnswerTime();
        url = url + query;
        Log.d(TAG,url);
        // The MAC is computed over the full URL including its query, so any parameter added to the
        // URL must come before this line to be covered by it.
        url = url + "&__mac=" + MacUtils.getEncoderAuthorization(url);
        return url;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Tells the H5 page it is no longer visible each time the activity stops; before the page
        // is set up this does nothing.
        onPageDisappear();
    }

    /**
     * 通知web页面生命周期
     */
    private void onPageDisappear() {
        BarLog.d(TAG, "#onPageDisappear");
        triggerEvent("onPageDisappear", null);
    }

    /**
     * 触发js总线事件
     *
     * @param eventName 事件名称
     * @param data      json data数据（不需要时可传null）
     */
    private void triggerEvent(String eventName, String data) {
        // H5页面尚未加载时没有总线对象
        if (mJsEventCenter == null) {
            return;
        }
        // A null payload is sent to the page as an empty string.
        mJsEventCenter.triggerEvent(eventName, data == null ? "" : data);
    }

    /**
     * 设置H5页面标题
     */
    @ReceiveEvents(name = "ele_bar_barrier_result_title")
    private void onResultTitle(MapScriptable event) {
        // Events with no map, or with an id belonging to another page, are ignored.
        if (!checkValid(event)) {
            return;
        }
        // The bridge stores the page's JSON under "param"; any other type is ignored. getString
        // throws when a key is missing, which is logged and leaves the title unchanged.
        Object obj = event.get("param");
        if (obj instanceof JSONObject) {
            JSONObject json = (JSONObject) obj;
            try {
                String resultTitle = json.getString("levelgame_title");
                String levelTitle = json.getString("level_title");
                // Both titles must be non-empty and not the literal text "undefined", yet only
                // level_title is shown in the header.
                if (!TextUtils.isEmpty(resultTitle) && !"undefined".equals(resultTitle) &&
                        !TextUtils.isEmpty(levelTitle) && !"undefined".equals(levelTitle)) {
                    mHeaderView.setCenterText(levelTitle);
                }
            } catch (JSONException e) {
                BarLog.e(TAG, "onResultTitle:" + e.toString());
            }
        }
    }

    /**
     * 重新开始关卡
     */
    @ReceiveEvents(name = "ele_bar_barrier_result_retry")
    private void onRetry(MapScriptable event) {
        if (!checkValid(event)) {
            return;
        }
        Object obj = event.get("param");
        if (obj instanceof JSONObject) {
            JSONObject json = (JSONObject) obj;
            try {
                String levelId = json.getString("level_id");
                String examId = json.getString("exam_id");
                // Both level_id and exam_id must be usable; the presenter then creates a fresh
                // session, and toAnswer opens the answer screen and closes this page.
                if (!TextUtils.isEmpty(levelId) && !"undefined".equals(levelId)
                        && !TextUtils.isEmpty(examId) && !"undefined".equals(examId)) {
                    getPresenter().createSession(levelId, examId);
                }
            } catch (JSONException e) {
                BarLog.e(TAG, "onResultTitle:" + e.toString());
            }
        }
    }

    /**
     * 开始下一个关卡
     */
    @ReceiveEvents(name = "ele_bar_barrier_result_next")
    private void onNextLevelGame(MapScriptable event) {
        if (!checkValid(event)) {
            return;
        }
        Object obj = event.get("param");
        if (obj instanceof JSONObject) {
            JSONObject json = (JSONObject) obj;
            try {
                // Same flow as retry, but the barrier id comes from next_level_id, so the new
                // session is for the following level.
                String levelId = json.getString("next_level_id");
                String examId = json.getString("exam_id");
                if (!TextUtils.isEmpty(levelId) && !"undefined".equals(levelId)
                        && !TextUtils.isEmpty(examId) && !"undefined".equals(examId)) {
                    getPresenter().createSession(levelId, examId);
                }
            } catch (JSONException e) {
                BarLog.e(TAG, "onResultTitle:" + e.toString());
            }
        }
    }

    /**
     * 跳转排行榜界面
     */
    @ReceiveEvents(name = "ele_bar_barrier_result_rank")
    private void onResultRank(MapScriptable event) {
        if (!checkValid(event)) {
            return;
        }
        Object obj = event.get("param");
        if (obj instanceof JSONObject) {
            JSONObject json = (JSONObject) obj;
            try {
                String levelId = json.getString("level_id");
                // Opens the rank screen for level_id; this page stays open underneath.
                if (!TextUtils.isEmpty(levelId) && !"undefined".equals(levelId)) {
                    CmpHelper.gotoBarrierRank(this, levelId);
                }
            } catch (JSONException e) {
                BarLog.e(TAG, "onResultTitle:" + e.toString());
            }
        }
    }

    /**
     * 跳转错题分析界面
     */
    @ReceiveEvents(name = "ele_bar_barrier_result_check_analysis")
    private void onCheckAnalysis(MapScriptable event) {
        if (!checkValid(event)) {
            return;
        }
        Object obj = event.get("param");
        if (obj instanceof JSONObject) {
            JSONObject json = (JSONObject) obj;
            try {
                String levelId = json.getString("level_id");
                String sessionId = json.getString("session_id");
                // Both level_id and session_id must be present, but only session_id is passed on
                // to the analysis screen.
                if (!TextUtils.isEmpty(levelId) && !"undefined".equals(levelId)
                        && !TextUtils.isEmpty(sessionId) && !"undefined".equals(sessionId)) {
                    CmpHelper.gotoAnalyse(this, sessionId);
                }
            } catch (JSONException e) {
                BarLog.e(TAG, "onResultTitle:" + e.toString());
            }
        }
    }

    /**
     * 判断是否为有效事件
     * @param mapScriptable 参数
     * @return 是否有效
     */
    private boolean checkValid(MapScriptable mapScriptable) {
        if (mapScriptable == null) {
            return false;
        }
        MapScriptable<String, Object> params = mapScriptable;
        // The id is the hashCode BarrierResultBridge was built with; comparing it with this
        // activity's hashCode keeps one result page from acting on events raised by another page's
        // bridge.
        int resultActivityId = (Integer) params.get("id");
        if (resultActivityId == this.hashCode()) {
            return true;
        } else {
            return false;
        }
    }
}
