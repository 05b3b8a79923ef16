/*
 * Hosts a level-map web page in a fragment and passes events between the page and native code. On
 * create it binds its views and asks the presenter for the project code. The presenter answers
 * with showH5Barrier, which builds a web container, sets a web client, injects a JS bridge, builds
 * the page URL from the gateway, the project code and the restored map id, and loads it. Event
 * receivers forward JSON strings into the page through the stored JsEventCenter, and answer-click
 * events either ask the presenter for a session or open the answer screen. After toAnswer, each
 * ready-resume pushes a refresh event to the page.
 */
package com.nd.ele.android.barrier.main.vp.map;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.barrier.data.common.BarLog;
import com.nd.ele.android.barrier.data.config.BarrierDataConfig;
import com.nd.ele.android.barrier.data.utils.ConsumeUtils;
import com.nd.ele.android.barrier.data.utils.MacUtils;
import com.nd.ele.android.barrier.main.utils.SdpEventMapUtils;
import com.nd.ele.android.barrier.main.vp.base.view.BaseBarrierMvpFragment;
import com.nd.ele.android.barrier.main.vp.common.helper.CmpHelper;
import com.nd.ele.android.barrier.main.vp.common.utils.ObjectMapperWrapperUtils;
import com.nd.ele.android.barrier.main.vp.widget.LoadingAndTipView;
import com.nd.ele.android.mvp.schedulers.SchedulerProvider;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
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

/**
 * 关卡地图模块
 */
public class BarrierMapFragment extends BaseBarrierMvpFragment<BarrierMapContract.Presenter> implements BarrierMapContract.View {
    private static final String TAG = "BarrierMapFragment";
    private static final String BARRIER_MAP_ID = "barrier_map_id";
    private static final String BARRIER_CONTAINER_ID = "barrier_container_id";

    /**
     * Map id used as the last path segment of the page URL.
     */
    @Restore(BARRIER_MAP_ID)
    private String mBarrierMapId;
    /**
     * Passed to BarrierMapBridge when the bridge is injected into the page.
     */
    @Restore(BARRIER_CONTAINER_ID)
    private int mContainerId;
    private FrameLayout mWvContent;
    private LoadingAndTipView mViewLoadingAndTip;
    private CircularProgressBar mCpbLoading;//圆形loading条
    /**
     * Kept so onDestroy can reach the web view and tear it down.
     */
    private WebContainerDelegate mWebContainerDelegate;//WebContainer delegate
    /**
     * Stays null until showH5Barrier gets past the web view checks, so triggerEvent drops any
     * event that arrives before then.
     */
    private JsEventCenter mJsEventCenter;

    /**
     * Set by toAnswer and never cleared in this class, so once the user has opened an answer
     * screen every later ready-resume sends refreshDataFlow.
     */
    private boolean mIsReload;

    /**
     * Only writes the two values into the arguments bundle; nothing is loaded until afterCreate
     * runs.
     */
    public static BarrierMapFragment newInstance(String barrierMapId, int containerId) {
        BarrierMapFragment fragment = new BarrierMapFragment();
        Bundle args = new Bundle();
        args.putString(BARRIER_MAP_ID, barrierMapId);
        args.putInt(BARRIER_CONTAINER_ID, containerId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ele_bar_main_fragment_barrier_map;
    }

    @Override
    protected BarrierMapContract.Presenter createPresenter() {
        return new BarrierMapPresenter(SchedulerProvider.getInstance());
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views must be bound first, because getProjectCode calls setLoadingIndicator on this view
        // straight away.
        initView();
        getPresenter().getProjectCode();
    }

    private void initView() {
        mWvContent = (FrameLayout) findView(R.id.wv_content);
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mCpbLoading = (CircularProgressBar) findView(R.id.pb_loading);
    }

    /**
     * Runs on the ui scheduler with a non-empty project code. The "barrier_map_webview_init"
     * timing starts here and ends only once a URL has been built.
     */
    @Override
    public void showH5Barrier(String projectCode) {
        //统计关卡页面时间
        ConsumeUtils.iStart("barrier_map_webview_init");
        mWebContainerDelegate = new WebContainerDelegate(getActivity(), true);//初始化webView
        IWebViewContainer containerView = mWebContainerDelegate.getWebContainer();
        String unknownError = AppContextUtil.getString(R.string.ele_bar_data_unknown_error);
        // Each failure path shows the fail view, whose retry asks for the project code again and
        // runs this method anew.
        if (containerView == null) {
            showErrorIndicator(new CommonBizException(unknownError));
        } else {
            mWvContent.addView(containerView.getView());
            IWebView webView = containerView.getWebView();
            if (webView == null) {
                showErrorIndicator(new CommonBizException(unknownError));
            } else {
                // Of the callbacks, only load success and load failure act; both hide the loading
                // view that getProjectCode showed.
                webView.setWebClient(new IWebView.IWebClient() {
                    // 加载开始
                    @Override
                    public void onLoadStared(String url) {

                    }

                    // 正在加载
                    @Override
                    public void isDoLoading(int progress) {

                    }

                    // 加载完成
                    @Override
                    public boolean onLoadSuccess() {
                        // Ends the load timing started just before loadUrl, and also the
                        // barrier_map_show timing.
                        BarLog.d(TAG, "onLoadSuccess");
                        ConsumeUtils.iEnd("barrier_map_webview_load");
                        ConsumeUtils.iEnd("barrier_map_show");//统计进入要闯关页面耗时
                        setLoadingIndicator(false);
                        return false;
                    }

                    // 加载失败
                    @Override
                    public void onLoadFail(String errorURL, int errorCode) {
                        // A failed load only hides the loading view; no error view or retry is
                        // shown here.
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
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                    }

                    @Override
                    public void onLoadResource(String url) {

                    }

                    @Override
                    public void onReceivedSslError(String errorURL, ISslErrorHandler handler, ISslError error) {

                    }

                    @Override
                    public void doUpdateVisitedHistory(String url, boolean isReload) {

                    }

                    @Override
                    public IHttpRequestInterceptionBean shouldInterceptRequest(View view, String url) {
                        return null;
                    }

                    @Override
                    public boolean onConsoleMessage(CommonConsoleMessage consoleMessage) {
                        return false;
                    }
                });
                // The BarrierMapBridge object is exposed to page script under the name
                // "LevelgameBridge".
                webView.getJsBridge().injectToJs("LevelgameBridge", new BarrierMapBridge(getContext(), mContainerId));
                // Stored so triggerEvent can push named events into the page.
                mJsEventCenter = containerView.getJsEventCenter();
                //拼接url
                String url = generateBarrierUrl(projectCode);
                // generateBarrierUrl returns null only when the gateway URL is null.
                if (url == null) {
                    showErrorIndicator(new CommonBizException(unknownError));
                    return;
                }
                // The init timing ends and the load timing starts just before loading, so the load
                // time covers only the page load.
                ConsumeUtils.iEnd("barrier_map_webview_init");
                ConsumeUtils.iStart("barrier_map_webview_load");
                webView.loadUrl(url);
            }
        }
    }


    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // The first resume after creation does nothing; the page refreshes only after returning
        // from an answer screen.
        if (mIsReload) {
            refreshDataFlow(null);
        }
    }

    @ReceiveEvents(name = "on_map_refresh_data_flow")
    private void refreshDataFlow(MapScriptable data) {
        String json = SdpEventMapUtils.readString(data, "param");
        BarLog.d(TAG, "#refreshDataFlow, json=" + json);
        triggerEvent("refreshDataFlow", json);
    }

    @ReceiveEvents(name = "on_map_inject_user_by_client")
    private void injectUsersByClient(MapScriptable data) {
        String json = SdpEventMapUtils.readString(data, "param");
        BarLog.d(TAG, "#injectUsersByClient, json=" + json);
        triggerEvent("injectUsersByClient", json);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs after super.onStop so the page is told it is hidden each time the fragment stops.
        onPageDisappear();
    }

    private void onPageDisappear() {
        BarLog.d(TAG, "#onPageDisappear");
        triggerEvent("onPageDisappear", null);
    }

    /**
     * Does nothing before the page is set up; a null params value is sent as an empty string.
     */
    public void triggerEvent(String eventName, String params) {
        if (mJsEventCenter != null) {
            mJsEventCenter.triggerEvent(eventName, params == null ? "" : params);
        }
    }

    /**
     * 开始答题
     */
    @ReceiveEvents(name = "on_map_start_answer_click")
    private void onAnswerClick(JSONObject jsData) {
        // Null data is ignored silently. If the JSON cannot be mapped to JsStartAnswerInfo, only
        // an error is logged and no session is created.
        if (jsData != null) {
            JsStartAnswerInfo jsStartAnswerInfo = ObjectMapperWrapperUtils.readValue(jsData.toString(), JsStartAnswerInfo.class);
            if (jsStartAnswerInfo == null) {
                BarLog.e(TAG, "jsStartAnswerInfo is null.");
            } else {
                // The presenter creates a session for the exam and, on success, calls back
                // toAnswer with the level id and the new session id.
                getPresenter().createSession(jsStartAnswerInfo.getLevelId(), jsStartAnswerInfo.getExamId());
            }
        }
    }

    /**
     * 继续答题
     * levelId:关卡ID
     * sessionId:会话ID
     */
    @ReceiveEvents(name = "on_map_continue_answer_click")
    private void continueAnswer(JSONObject data) {
        if (data != null) {
            try {
                // getString throws JSONException when a key is missing; the exception is only
                // printed, so the user stays on the map.
                String levelId = data.getString("levelId");
                String sessionId = data.getString("sessionId");
                toAnswer(levelId, sessionId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Each step of the chain may be null if the web setup failed or never ran. The view is
        // pointed at about:blank before destroy, and all of this happens before super.onDestroy.
        if (mWebContainerDelegate != null && mWebContainerDelegate.getWebContainer() != null
                && mWebContainerDelegate.getWebContainer().getWebView() != null) {
            mWebContainerDelegate.getWebContainer().getWebView().loadUrl("about:blank");
            mWebContainerDelegate.getWebContainer().getWebView().destroy();
        }
        super.onDestroy();
    }

    @Override
    public void toAnswer(String levelId, String sessionId) {
        CmpHelper.gotoAnswer(getContext(), levelId, sessionId);
        // Set after leaving for the answer screen so that coming back refreshes the map data.
        mIsReload = true;
    }

    /**
     * 拼接URL
     */
    private String generateBarrierUrl(String projectCode) {
        // Example: gateway G, project code P and map id M give G/P/level_game/h5_app/M, followed
        // by the __mac query.
        String subUrlPattern = "/level_game/h5_app/%s";
        String subUrl = String.format(subUrlPattern, mBarrierMapId);
        String gatewayUrl = BarrierDataConfig.getInstance().getLevelGameGatewayUrl();
        // With no gateway configured the URL is null, which the caller reports as an error.
        if (gatewayUrl == null) {
            return null;
        }
        String url = gatewayUrl + "/" + projectCode + subUrl;
        BarLog.d(TAG, "url=" + url);
        // The value is computed over the URL without its query string and then appended as the
        // only query parameter.
        String param = "?" + "__mac=" + MacUtils.getEncoderAuthorization(url);
        url += param;
        return url;
    }

    @Override
    public void setFloatLoadingIndicator(boolean active) {
        // Toggles the small circular bar used while a session is being created, separate from the
        // full loading view.
        if (active) {
            mCpbLoading.setVisibility(View.VISIBLE);
        } else {
            mCpbLoading.setVisibility(View.GONE);
        }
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
    public void showErrorIndicator(Throwable e) {
        // Retry goes back to the start of the flow, so a new project-code lookup and a new web
        // container follow.
        mViewLoadingAndTip.showFail(e, new LoadingAndTipView.ClickRetryListener() {
            @Override
            public void onRetry() {
                getPresenter().getProjectCode();
            }
        });
    }

}
