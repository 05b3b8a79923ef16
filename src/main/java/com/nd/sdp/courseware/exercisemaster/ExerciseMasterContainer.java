/*
 * Hosts an exercise player page in a WebView inside a caller's view group and relays questions,
 * answers, font size and lifecycle calls to an ExerciseMasterPresenter. The constructor resolves
 * the environment first, then builds the web container, presenter and JS bridge, then sets up
 * upload state, and that order matters because the container setup reads the environment. Answer
 * uploads go through the ExercisesUploadPresenter instance. Each returned task uuid maps to its
 * answers and listener in a map, so upload callbacks can find the caller's listener and answers by
 * uuid. destroy() tears down the bridge, WebView and upload state.
 */
package com.nd.sdp.courseware.exercisemaster;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nd.pad.module.presenter.PresenterManager;
import com.nd.sdp.courseware.exercise.common.model.FontSize;
import com.nd.sdp.courseware.exercisemaster.inf.IExerciseMasterContainer;
import com.nd.sdp.courseware.exercisemaster.inf.IExerciseMasterListener;
import com.nd.sdp.courseware.exercisemaster.inf.IExerciseMasterPresenter;
import com.nd.sdp.courseware.exercisemaster.inf.IUploadAnswerListener;
import com.nd.sdp.courseware.exercisemaster.inf.IUploadAnswersListener;
import com.nd.sdp.courseware.exercisemaster.inf.IUploadConfig;
import com.nd.sdp.courseware.exercisemaster.inf.IUploadListener;
import com.nd.sdp.courseware.exercisemaster.model.Answer;
import com.nd.sdp.courseware.exercisemaster.model.Config;
import com.nd.sdp.courseware.exercisemaster.model.ExerciseMasterEnvironment;
import com.nd.sdp.courseware.exercisemaster.model.Question;
import com.nd.sdp.courseware.exercisemaster.model.UploadTaskInfo;
import com.nd.sdp.courseware.exercisemaster.presenter.ExerciseMasterPresenter;
import com.nd.sdp.courseware.exercisemaster.utils.EnvironmentUtils;
import com.nd.sdp.courseware.exercisemaster.utils.LogUtils;
import com.nd.sdp.courseware.exerciseupload.inf.ICSConfig;
import com.nd.sdp.courseware.exerciseupload.inf.IUploadCallback;
import com.nd.sdp.courseware.exerciseupload.model.ResultCode;
import com.nd.sdp.courseware.exerciseupload.model.UploadResult;
import com.nd.sdp.courseware.exerciseupload.upload.ExercisesUploadPresenter;
import com.nd.sdp.module.bridge.ModuleWebBridger;
import com.nd.sdp.module.bridge.model.JsScreenShotInfo;
import com.nd.sdp.module.bridge.module.imp.IcrNativeBusinessHelper;
import com.nd.sdp.module.bridge.player.IPlayerListener;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.event.IComponentContext;
import com.nd.smartcan.frame.event.IEventCenterManager;
import com.nd.smartcan.frame.event.IEventDispatcher;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.webview.WebContainerDelegate;
import com.nd.smartcan.webview.outerInterface.IWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * exerciseMaster 容器实现
 */
public class ExerciseMasterContainer implements IExerciseMasterContainer {
    private static final String TAG = "ExerciseMasterCmp";
    private Activity activity;

    /**
     * Uses no explicit environment, so initEnv falls back to the default lookup; the X5 engine and
     * a fresh container view are also on by default.
     */
    public ExerciseMasterContainer(Activity ctx, ViewGroup playerContainer) {
        this(ctx, playerContainer, null);
    }

    public ExerciseMasterContainer(Activity ctx, ViewGroup playerContainer, ExerciseMasterEnvironment exerciseMasterEnvironment) {
        this(ctx, playerContainer, exerciseMasterEnvironment, true);
    }

    public ExerciseMasterContainer(Activity ctx, ViewGroup playerContainer, ExerciseMasterEnvironment exerciseMasterEnvironment, boolean useX5) {
        this(ctx, playerContainer, exerciseMasterEnvironment, useX5, true);
    }

    /**
     * initEnv must run before initContainer, which reads mEnvironment to choose the page URL and
     * the debug switch; initUploadData only needs to run before the first upload.
     */
    public ExerciseMasterContainer(Activity ctx, ViewGroup playerContainer, ExerciseMasterEnvironment exerciseMasterEnvironment, boolean useX5, boolean isRefresh) {
        initEnv(exerciseMasterEnvironment);
        initContainer(ctx, playerContainer, useX5, isRefresh);
        initUploadData();
    }

    private ExerciseMasterEnvironment mEnvironment;

    /**
     * 初始化环境
     *
     * @param playerEnv 环境
     */
    private void initEnv(ExerciseMasterEnvironment playerEnv) {
        // With no environment given, the component lookup is tried only for its effect and its
        // result is not kept; a failure is logged and the default environment from
        // EnvironmentUtils is still used.
        if (playerEnv == null) {
            try {
                AppFactory.instance().getComponent("com.nd.sdp.courseware.courseware-exercise-master");
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "无法取到作答业务组件或非应用工厂接入方式！");
            }
            mEnvironment = EnvironmentUtils.getExerciseMasterEnvironment();
        } else {
            mEnvironment = playerEnv;
        }
    }

    /**
     * Scale factor that turns the current/all upload ratio into a whole percentage.
     */
    private final int PERCENTAGE = 100;
    /**
     * Read once while the container is built; isWebViewDebug can change it and the engines' debug
     * flags later.
     */
    private boolean mWebViewDebug = false; // 调试开关
    private ViewGroup.LayoutParams mFameLayoutParams;
    private ViewGroup.LayoutParams mWebViewLayoutParams;

    /**
     * Stores the layout params that initContainer reads when it attaches the container view and
     * the WebView; null frame params fall back to MATCH_PARENT in both directions.
     */
    public void setViewLayoutParam(ViewGroup.LayoutParams frameLayoutParams, ViewGroup.LayoutParams webViewLayoutParams) {
        mFameLayoutParams = frameLayoutParams;
        mWebViewLayoutParams = webViewLayoutParams;
    }

    private WebContainerDelegate mWebContainerDelegate;
    private IExerciseMasterPresenter mPresenter;
    private IExerciseMasterListener mListener;

    /**
     * 初始化容器
     *
     * @param ctx      上下文
     * @param playerContainer 容器
     */
    private void initContainer(Activity ctx, ViewGroup playerContainer, boolean useX5, boolean isRefresh) {
        activity = ctx;

        // 设置仅扫描资源
        PresenterManager.setScanAssetsOnly(true);
        // useX5 is passed to the delegate to choose the web engine; the view, WebView and bridger
        // below all come from this one delegate.
        mWebContainerDelegate = new WebContainerDelegate(ctx, useX5);

        View view;
        // true asks for a newly inflated container view. false reuses the original view, and when
        // WebView params are set the WebView is removed and added back so those params take
        // effect.
        if (isRefresh) {
            view = mWebContainerDelegate.getWebContainer().getView(); // 每次都重新inflate
        } else {
            view = mWebContainerDelegate.getWebContainer().getOriginalView(); // 多次inflate只添加WebView，要改变WebView的大小
            if (mWebViewLayoutParams != null) {
                ((ViewGroup) view).removeView(mWebContainerDelegate.getWebContainer().getWebView().getView());
                ((ViewGroup) view).addView(mWebContainerDelegate.getWebContainer().getWebView().getView(), mWebViewLayoutParams);
            }
        }

        if (mFameLayoutParams == null) {
            mFameLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        playerContainer.addView(view, mFameLayoutParams);
        IWebView webView = mWebContainerDelegate.getWebContainer().getWebView();

        // Debugging is turned on only when the flag is set, the SDK is KITKAT or newer (the
        // platform API needs it) and the environment code is not 8. Each engine is tried
        // separately so that a failure in one still lets the other try.
        if (mWebViewDebug && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && 8 != mEnvironment.getEnv()) {
            try {
                WebView.setWebContentsDebuggingEnabled(true);
            } catch (Exception e) {
                Log.e(TAG, "setWebContentsDebuggingEnabled error");
            }
            try {
                Log.i(TAG, "采用腾讯X5浏览器内核，若要调试，请查阅官方调试说明：https://x5.tencent.com/tbs/guide/debug.html");
                com.tencent.smtt.sdk.WebView.setWebContentsDebuggingEnabled(true);
            } catch (Exception e) {
                Log.e(TAG, " com.tencent.smtt.sdk.WebView.setWebContentsDebuggingEnabled error");
            }
        }

        // An environment code of -1 loads the page from the environment's host with its params
        // added as a query string; any other code loads the page bundled in the app's assets.
        if (-1 == mEnvironment.getEnv()) {
            mPresenter = new ExerciseMasterPresenter(ctx, webView, mEnvironment.getHost() + "?" + mEnvironment.getParams());
        } else {
            Log.d(TAG, "在线模式");
            mPresenter = new ExerciseMasterPresenter(ctx, webView, "file:///android_asset/com.nd.sdp.courseware.exercise/mobile-play-access.html");

        }
        // Must come after the presenter exists, because the bridger registers the presenter's
        // bridge module.
        createBridger();
    }

    @Override
    public void setExerciseMasterListener(IExerciseMasterListener listener) {
        mListener = listener;
        mPresenter.setExerciseMasterListener(listener);
    }

    @Override
    public void loadQuestion(Question question, final Config config) {
        Log.d(TAG, "加载题目资源");
        // For an "nd_oral" question the AI engine init event is sent before the presenter loads
        // it. A null question skips that check and is still passed on.
        if (question != null && TextUtils.equals("nd_oral", question.type)) {
            Log.d(TAG, "需要加载口语题 提前初始化AI引擎");
            triggerInitAIEvent();
        }
        mPresenter.loadQuestion(question, config);
    }

    private ModuleWebBridger mModuleWebBridger;
    /**
     * Only logs page and main load events; no further work depends on them.
     */
    IPlayerListener mPlayerListener = new IPlayerListener() {
        @Override
        public void onPageLoaded(INativeContext iNativeContext, JSONObject jsonObject) {
            LogUtils.d("onPageLoaded");
        }

        @Override
        public void onMainLoaded(INativeContext iNativeContext, JSONObject jsonObject) {
            LogUtils.d("onMainLoaded");
        }
    };
    /**
     * Native business callbacks for the bridger: screenshots return null and events and input-area
     * notices are ignored.
     */
    IcrNativeBusinessHelper mIcrNativeBusinessHelper = new IcrNativeBusinessHelper(this.activity) {
        @Override
        public String screenShot(JsScreenShotInfo jsScreenShotInfo, int outputWidth, int outputHeight, int pageWidth, int pageHeight) {
            return null;
        }

        @Override
        public void onEvent(String eventName, String eventData) {

        }

        @Override
        public void notifyCurrentInputArea(RectF rect, int pageHeight) {

        }
    };

    private void createBridger() {
        // The bridger connects the web container to native code, and the presenter's module bridge
        // is what lets the page's JS calls reach the presenter.
        ModuleWebBridger.Builder builder = new ModuleWebBridger.Builder(mIcrNativeBusinessHelper, mWebContainerDelegate.getWebContainer());
        // 添加Module
        builder.setModuleBridge(mPresenter.getExerciseMasterBridge());
        mModuleWebBridger = builder.build();
        mModuleWebBridger.setPlayerListener(mPlayerListener);// 设置回调
        // Only "playerAnswerChanged" events that carry a param map are handled: the questionId
        // inside is passed to the listener. Other events are only logged.
        mWebContainerDelegate.setDispatcher(new IEventDispatcher() {
            @Override
            public void triggerEvent(IComponentContext context, String event, Map param, IEventCenterManager from) {
                LogUtils.d("triggerEvent event:" + event);

                if (!TextUtils.isEmpty(event) && TextUtils.equals(event,"playerAnswerChanged") && param != null) {
                    String questionId = (String) param.get("questionId");
                    LogUtils.d("triggerEvent questionId:" + questionId);
                    if (null != mListener) {
                        mListener.onPlayerAnswerChanged(questionId);
                    }
                }
            }
        });
    }

    private ExercisesUploadPresenter mUploadPresenter;
    private Map<String, UploadTaskInfo> mUploadTaskMap;
    /**
     * The uploader comes from getInstance() and is not constructed here. The map is keyed by task
     * uuid; a ConcurrentHashMap does not accept null keys or values.
     */
    private void initUploadData() {
        mUploadPresenter = ExercisesUploadPresenter.getInstance();
        if (null == mUploadTaskMap) {
            mUploadTaskMap = new ConcurrentHashMap<>();
        }
    }

    @Override
    public Question getQuestion() {
        return mPresenter.getQuestion();
    }

    @Override
    public void getCurrentAnswerData() {
        // Returns nothing itself; the presenter is asked to fetch the answer from the page.
        mPresenter.getAnswer();
    }

    @Override
    public IWebView getWebView() {
        return mWebContainerDelegate.getWebView();
    }

    @Override
    public void setFontSize(FontSize fontSize) {
        mPresenter.playerSetFontSize(fontSize);
    }

    @Override
    public void pause() {
        mPresenter.playerPause();
    }

    @Override
    public void destroy() {
        // Steps run in order: the presenter and bridge are released and callback references
        // cleared, the page is blanked and the dispatcher removed, and then the WebView is stopped
        // and destroyed. Upload state goes last, so upload callbacks that arrive later find no
        // task and reach no listener.
        mPresenter.playerDestroy();
        mModuleWebBridger.destroy();
        mModuleWebBridger.setPlayerListener(null);
        mPlayerListener = null;
        mIcrNativeBusinessHelper = null;
        mWebContainerDelegate.getWebContainer().getWebView().loadUrl("about:blank");
        mWebContainerDelegate.setDispatcher(null);
        mWebContainerDelegate.getWebView().stopLoading();
        mWebContainerDelegate.getWebView().destroy();
        destroyUploadTask();
    }

    @Override
    public String uploadAttachment(IUploadConfig config, List<Answer> answers, final IUploadAnswersListener listener) {
        // The callback looks the listener up by uuid in the task map instead of holding the
        // parameter, so it reaches a listener only once addUploadTask has stored one and only
        // until destroy clears the map.
        String uuid = mUploadPresenter.upload(createCSConfig(config), createAnswers(answers), new IUploadCallback() {
            @Override
            public void onTaskStart(String uuid) {
                LogUtils.d("upload Attachment onTaskStart UUID:" + uuid);
            }

            @Override
            public void onTaskProgress(String uuid, int current, int all) {
                LogUtils.d("upload Attachment onTaskProgress UUID:" + uuid + ";current:" + current + ";all:" + all);
                IUploadAnswersListener cacheListener = (IUploadAnswersListener) getUploadListener(uuid);
                if (null != cacheListener) {
                    int progress = 0;
                    // all of zero or less gives progress 0 and avoids dividing by zero; for
                    // example current 3 of all 4 gives (3/4)*100 = 75.
                    if (all > 0) {
                        progress = (int) (((float) current / all) * PERCENTAGE);
                    }
                    cacheListener.onProgress(uuid,progress);
                }
            }

            @Override
            public void onTaskFinish(String uuid, UploadResult result) {
                LogUtils.d("upload Attachment onTaskFinish UUID:" + uuid);
                final IUploadAnswersListener cacheListener = (IUploadAnswersListener) getUploadListener(uuid);
                disposeUploadResult(uuid, result, cacheListener);
            }
        });

        // An empty or null uuid means no task was started, so nothing is recorded and the uuid is
        // still returned to the caller.
        if (!TextUtils.isEmpty(uuid)) {
            addUploadTask(uuid, answers, listener);
        }
        return uuid;
    }

    /**
     * 上传应答结果
     * @param config 上传配置  [可空 用API内部配置]
     * @param answer 上传应答
     * @param listener 回调监听
     */
    @Override
    public String uploadAttachment(IUploadConfig config, Answer answer, IUploadAnswerListener listener) {
        // The single answer is wrapped in a list so both overloads share one upload path. A null
        // answer gives an empty upload list, because createAnswers skips nulls.
        List<Answer> answers = new ArrayList<>();
        answers.add(answer);
        String uuid = mUploadPresenter.upload(createCSConfig(config), createAnswers(answers), new IUploadCallback() {
            @Override
            public void onTaskStart(String uuid) {
                LogUtils.d("upload Attachment onTaskStart UUID:" + uuid);
            }

            @Override
            public void onTaskProgress(String uuid, int current, int all) {
                LogUtils.d("upload Attachment onTaskProgress UUID:" + uuid + ";current:" + current + ";all:" + all);
            }

            @Override
            public void onTaskFinish(String uuid, UploadResult result) {
                LogUtils.d("upload Attachment onTaskFinish UUID:" + uuid);
                // The stored listener is cast to the single-answer type, so the
                // disposeUploadResult overload for one answer is chosen.
                final IUploadAnswerListener cacheListener = (IUploadAnswerListener) getUploadListener(uuid);
                disposeUploadResult(uuid, result, cacheListener);
            }
        });

        if (!TextUtils.isEmpty(uuid)) {
            addUploadTask(uuid, answers, listener);
        }
        return uuid;
    }

    /**
     * 设置是否打开WebView调试
     * @param isDebug  true为打开
     */
    @Override
    public void isWebViewDebug(boolean isDebug) {
        mWebViewDebug = isDebug;
        // Unlike construction, this applies isDebug to both engines right away, under the same SDK
        // and environment-code conditions, and it can also turn debugging off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && 8 != mEnvironment.getEnv()) {
            try {
                WebView.setWebContentsDebuggingEnabled(isDebug);
            } catch (Exception e) {
                Log.e(TAG, "setWebContentsDebuggingEnabled error");
            }
            try {
                com.tencent.smtt.sdk.WebView.setWebContentsDebuggingEnabled(isDebug);
            } catch (Exception e) {
                Log.e(TAG, " com.tencent.smtt.sdk.WebView.setWebContentsDebuggingEnabled error");
            }
        }
    }

    /**
     * 处理上传结果，多题
     * @param uuid 上传任务id
     * @param result 上传结果
     * @param listener 上传监听器
     */
    private void disposeUploadResult(String uuid, UploadResult result, IUploadAnswersListener listener) {
        // A null result counts as a failure. The failed answers are the ones stored when the task
        // was added, and the error list holds all of their question ids.
        if (null == result) {
            String errMsg = "upload result data is null";
            LogUtils.e(uuid + " errMsg:" + errMsg);
            if (null != listener) {
                List<Answer> answers = getUploadAnswers(uuid);
                List<String> errAnswers = getErrAnswers(answers);
                listener.onFail(uuid, errMsg, answers, errAnswers);
            }
        } else {
            int code = result.getCode();
            String message = result.getMsg();
            LogUtils.d(uuid + " upload finish result:" + code + ";msg:" + message);
            // Only the SUCCESS code counts as success. Any other code fails with the uploader's
            // message, its returned answers and its own error-answer list.
            if (ResultCode.SUCCESS.getCode() == code) {
                if (null != listener) {
                    listener.onSuccess(uuid, getAnswers(result.getAnswers()));
                }
            } else {
                if (null != listener) {
                    listener.onFail(uuid, message, getAnswers(result.getAnswers()), result.getErrorAnswers());
                }
            }
        }
    }

    /**
     * 处理上传结果，单题
     * @param uuid 上传任务id
     * @param result 上传结果
     * @param listener 上传监听器
     */
    private void disposeUploadResult(String uuid, UploadResult result, IUploadAnswerListener listener) {
        // The single-answer form sends only the first answer of each list to the listener, and it
        // is null when that list is empty.
        if (null == result) {
            String errMsg = "upload result data is null";
            LogUtils.e(uuid + " errMsg:" + errMsg);
            if (null != listener) {
                List<Answer> answers = getUploadAnswers(uuid);
                listener.onFail(uuid, errMsg, getAnswer(answers));
            }
        } else {
            int code = result.getCode();
            String message = result.getMsg();
            LogUtils.d(uuid + " upload finish result:" + code + ";msg:" + message);
            List<Answer> answers = getAnswers(result.getAnswers());
            if (ResultCode.SUCCESS.getCode() == code) {
                if (null != listener) {
                    listener.onSuccess(uuid, getAnswer(answers));
                }
            } else {
                if (null != listener) {
                    listener.onFail(uuid, message, getAnswer(answers));
                }
            }
        }
    }

    /**
     * 创建上传配置信息
     * @param config 从外面传入的配置信息
     * @return ICSConfig为固定格式
     */
    private ICSConfig createCSConfig(IUploadConfig config) {
        // Used as given, a caller's config serves as the uploader config, because IUploadConfig is
        // accepted wherever ICSConfig is; null selects the default UploadConfigImpl.
        ICSConfig csConfig;
        if (null == config) {
            csConfig = new UploadConfigImpl();
        } else {
            csConfig = config;
        }
        return csConfig;
    }

    /**
     * 创建上传相关的题目应答
     * @param answers 应答
     * @return 实际上传的应答
     */
    private List<com.nd.sdp.courseware.exerciseupload.model.Answer> createAnswers(@NonNull List<Answer> answers) {
        // Copies only questionId and userAnswer into the uploader's own Answer type. Null entries
        // are skipped, so the output can be shorter than the input.
        List<com.nd.sdp.courseware.exerciseupload.model.Answer> uploadAnswers = new ArrayList<>();
        for (Answer answer : answers) {
            if (null != answer) {
                com.nd.sdp.courseware.exerciseupload.model.Answer uploadAnswer = new com.nd.sdp.courseware.exerciseupload.model.Answer();
                uploadAnswer.setQuestionId(answer.questionId);
                uploadAnswer.setUserAnswer(answer.userAnswer);
                uploadAnswers.add(uploadAnswer);
            }
        }
        return uploadAnswers;
    }

    /**
     * 添加一个上传任务
     * @param uuid 上传任务id
     * @param answers 应答集合
     * @param listener 上传监听器
     */
    private void addUploadTask(@NonNull String uuid, @NonNull List<Answer> answers, IUploadListener listener) {
        // After destroy the map is null, so a new task is logged and not recorded. Adding the same
        // uuid again replaces the earlier entry.
        if (null == mUploadTaskMap) {
            LogUtils.e("add Upload Answers, mWaitUploadAnswers is null");
            return;
        }
        UploadTaskInfo uploadTaskInfo = new UploadTaskInfo();
        uploadTaskInfo.setUuid(uuid);
        uploadTaskInfo.setAnswers(answers);
        uploadTaskInfo.setListener(listener);
        mUploadTaskMap.put(uuid, uploadTaskInfo);
    }

    /**
     * 根据上传任务id获取上传监听器
     * @param uuid 上传任务id
     * @return 上传监听器
     */
    private IUploadListener getUploadListener(@NonNull String uuid) {
        // Returns null for an unknown uuid or after destroy, and the callers then only log the
        // result.
        if (null != mUploadTaskMap && mUploadTaskMap.containsKey(uuid)) {
            return mUploadTaskMap.get(uuid).getListener();
        }
        return null;
    }

    /**
     * 根据上传任务id获取应答
     * @param uuid 上传任务id
     * @return 应答
     */
    private List<Answer> getUploadAnswers(@NonNull String uuid) {
        // Returns the list stored when the task was added; it is null when the map is gone or the
        // uuid was never recorded.
        if (null == mUploadTaskMap) {
            LogUtils.e("get Upload Answers, mWaitUploadAnswers is null");
            return null;
        }
        if (mUploadTaskMap.containsKey(uuid)) {
            UploadTaskInfo uploadTaskInfo = mUploadTaskMap.get(uuid);
            if (null != uploadTaskInfo) {
                return uploadTaskInfo.getAnswers();
            }
        }
        return null;
    }

    /**
     * 获取应答id集合
     * @param answers 应答
     * @return 题目id集合
     */
    private List<String> getErrAnswers(@NonNull List<Answer> answers) {
        // Gathers the question id of each non-null answer, in list order; an empty list gives an
        // empty result.
        List<String> questionList = new ArrayList<>();
        for (Answer answer : answers) {
            if (null != answer) {
                questionList.add(answer.questionId);
            }
        }
        return questionList;
    }

    /**
     * 获取应答
     * @param resultAnswers 应答,题目id和题目用户作答
     * @return 应答
     */
    private List<Answer> getAnswers(List<com.nd.sdp.courseware.exerciseupload.model.Answer> resultAnswers) {
        // Turns uploader answers back into this package's Answer type; a null input gives an empty
        // list and not null.
        List<Answer> answers = new ArrayList<>();
        if (resultAnswers != null) {
            for (com.nd.sdp.courseware.exerciseupload.model.Answer answer : resultAnswers) {
                Answer tempAnswer = new Answer();
                tempAnswer.questionId = answer.getQuestionId();
                tempAnswer.userAnswer = answer.getUserAnswer();
                answers.add(tempAnswer);
            }
        }
        return answers;
    }

    /**
     * 获取应答
     * @param answers 应答集合
     * @return 应答
     */
    private Answer getAnswer(List<Answer> answers) {
        // For example, a list of two answers gives the first one, and a null or empty list gives
        // null.
        Answer answer = null;
        if (null != answers && answers.size() > 0) {
            answer = answers.get(0);
        }
        return answer;
    }

    /**
     * 销毁上传任务
     */
    private void destroyUploadTask() {
        // Clearing and then nulling the map makes later lookups return null. The upload presenter
        // is destroyed and dropped, so uploads after destroy are not supported.
        if (null != mUploadTaskMap) {
            mUploadTaskMap.clear();
            mUploadTaskMap = null;
        }
        if (null != mUploadPresenter) {
            mUploadPresenter.destroy();
            mUploadPresenter = null;
        }
    }

    /**
     * 主动触发系统口语评测引擎初始化
     */
    private void triggerInitAIEvent() {
        // Sends the "init_ai" event with an empty parameter map through the app factory's event
        // system, using the application context and not the activity.
        Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
        AppFactory.instance().getIApfEvent().triggerEvent(context, "init_ai", new MapScriptable<>());
    }
}
