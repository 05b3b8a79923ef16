/*
 * Screens text for sensitive words for a scope code. It uses two keyword filters (word and title)
 * that are loaded in the background from the local word library. It also uses a forbid
 * configuration read from memory first, then local storage, then the forbid-setting service. One
 * instance is built when the class loads: its constructor resolves the service base URL, starts
 * the library download and loads the filters, and a finished download calls refreshCensorLib to
 * reload them. Each check picks the setting list for the scope, chooses a filter from the setting
 * types and hands both to CommonUtils.getResult. A Timer refetches the configuration when its
 * client expiry passes, and clearData drops the in-memory copies so the next call reloads them.
 */
package com.nd.android.censorsdk;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.util.Log;

import com.nd.android.censorsdk.bean.ForbidDetailBean;
import com.nd.android.censorsdk.bean.ForbidSettingBean;
import com.nd.android.censorsdk.bean.SensitiveWordBean;
import com.nd.android.censorsdk.service.ForbidSetService;
import com.nd.android.censorsdk.service.imp.ForbidSetServiceImp;
import com.nd.android.censorsdk.utils.CensorWordLibUtil;
import com.nd.android.censorsdk.utils.CommonUtils;
import com.nd.android.censorsdk.utils.KeywordFilter;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>文件描述：过滤器类</p>
 */
public class CensorFilter {
    private static final String TAG = CensorFilter.class.getName();

    /**
     * Static application context, assigned in the constructor and used for every local-storage
     * read and write of the forbid configuration.
     */
    private static Context mCtx;
    /**
     * Built when the class is first loaded, so the constructor's SDK setup and library download
     * start at that point; getInstance always returns this object and ignores its argument.
     */
    private final static CensorFilter sInstance = new CensorFilter();

    /**
     * Cache for the deprecated API, from component code to the first forbid setting's mode;
     * clearData sets it to null and the deprecated method recreates it when needed.
     */
    private HashMap<String, String> mBizMethod = new HashMap<>();
    /**
     * Version passed to getForbidDetailList; nothing in this class changes it from 0.
     */
    private long mVerision = 0;
    /**
     * Single Timer, so UpdateTask runs execute one after another on its one thread.
     */
    private Timer timer = new Timer();
    /**
     * The currently scheduled refresh; updateTimer replaces it with a fresh instance on every
     * call.
     */
    private UpdateTask mUpdateTask;
    /**
     * In-memory forbid configuration; null until it is loaded from local storage or set by
     * UpdateTask.
     */
    private ForbidDetailBean mForbidDetailBean;

    /**
     * Filter for WORD settings and for all deprecated paths; neither filter has been given a
     * keyword map until the background load in handlerKeywordFilter delivers one.
     */
    private KeywordFilter wordKeywordFilter;
    private KeywordFilter titleKeywordFilter;

    public CensorFilter() {
        // Every construction overwrites the static context.
        mCtx = AppFactory.instance().getApplicationContext();
        //初始化SDK并下载敏感词库
        CensorSdkManager.initSdk();
        CensorSdkManager.downLoadCensorLib();

        // Creates both filters and starts their load, which finishes later on a background thread,
        // so checks made before then run without the library keywords.
        initHarmonyWordList();
    }

    public static CensorFilter getInstance(Context context) {
        return sInstance;
    }

    /**
     * 手动刷新敏感词库
     */
    public void refreshCensorLib() {
        // Keywords are cleared before the reload, so checks made until the background load
        // finishes run without them; CensorSdkManager calls this after a new library file has been
        // handled.
        wordKeywordFilter.clearKeywords();
        titleKeywordFilter.clearKeywords();
        handlerKeywordFilter();
    }


    /**
     * 加载黄暴词库
     */
    public final void initHarmonyWordList() {
        wordKeywordFilter = new KeywordFilter();
        titleKeywordFilter = new KeywordFilter();
        //加载最新的敏感词库
        handlerKeywordFilter();
    }

    /**
     * 加载敏感词库
     */
    private void handlerKeywordFilter() {
        // Runs updateCensorLibList on the io scheduler and returns at once; the maps are applied
        // on that background thread.
        CensorWordLibUtil.updateCensorLibList(mCtx)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Map<String, Map>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "updateCensorLibList error", e);
                    }

                    @Override
                    public void onNext(Map<String, Map> stringListMap) {
                        // The result is keyed by library type: "wordCensor" holds the word keyword
                        // map and "titleCensor" the title one.
                        Map wordMap = stringListMap.get("wordCensor");
                        // When the word map is missing neither filter is updated, so whatever
                        // keywords they held before stay in place.
                        if (wordMap == null) {
                            Logger.d(CensorFilter.class.getName(), "解析敏感词库失败");
                        } else {
                            wordKeywordFilter.setKeywordsMap(wordMap);
                            titleKeywordFilter.setKeywordsMap(stringListMap.get("titleCensor"));
                        }
                    }
                });
    }

    /**
     * 用于兼容旧版本的接口流,请放心使用。
     * 原本流程:
     * 1、不同的应用场景申请得到一个应用场景码
     * 2、超时：本地-->缓存,无:调服务-->结果
     * 3、线程:本地,调用服务
     * 4、请先进行敏感词配置
     *
     * @param text           输入的原文
     * @param ComponentCode  应用场景码
     * @param speChar        替代字符
     * @return
     *  {"REPLACE":"xxxx"}
     *  {"FORBID_PROMPT":"true"}
     *  {"FORBID_UNPROMPT":"true"}
     *  [key,value]
     */
    @Deprecated
    public Observable<HashMap<String, String>> getCensorWordObservable(final String text,
                                                                                 final String ComponentCode, final String speChar) {
        // The fast path is taken only when a non-empty mode is already cached for this component
        // code; an empty mode is stored but still causes a new service lookup on the next call.
        if (mBizMethod == null || mBizMethod.get(ComponentCode) == null || mBizMethod.get(ComponentCode).equals("")) {
            return Observable.create(new Observable.OnSubscribe<HashMap<String, String>>() {
                @Override
                public void call(Subscriber<? super HashMap<String, String>> subscriber) {
                    ForbidSetService service = new ForbidSetServiceImp();
                    try {
                        String method = "";
                        // Only the first setting's mode is used; with no settings the mode stays
                        // empty and getNewFilterWords returns the "style empty" entry.
                        List<ForbidSettingBean> been = service.getForbidSetting(ComponentCode).getForbidSettingBeanList();
                        if (been.size() != 0) {
                            method = been.get(0).getMode();
                        }
                        // Locked on this instance, as clearData is, so clearData cannot set the
                        // map to null between the null check and the put.
                        synchronized (CensorFilter.this) {
                            if (mBizMethod == null) {
                                mBizMethod = new HashMap<String, String>();
                            }
                            mBizMethod.put(ComponentCode, method);
                        }
                        HashMap<String, String> censorResult = getNewFilterWords(text, method, speChar);
                        subscriber.onNext(censorResult);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        // Only a DaoException reaches onError; results on either path are
                        // delivered on the Android main thread.
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else {
            // Read before the Observable is created, so a clearData after this call does not
            // affect this subscription.
            final String cachedMethod = mBizMethod.get(ComponentCode);
            return Observable.create(new Observable.OnSubscribe<HashMap<String, String>>() {
                @Override
                public void call(Subscriber<? super HashMap<String, String>> subscriber) {
                    HashMap<String, String> censorResult = getNewFilterWords(text, cachedMethod, speChar);
                    subscriber.onNext(censorResult);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * No scheduler is applied, so the lookup runs on the subscribing thread, and it may read local
     * storage or call the service; asynLexicon is not read.
     */
    public Observable<SensitiveWordBean> getCensorWordObservable(final String text, final String scopeCode, final int replaceType, final String tag,@Nullable final String asynLexicon) {
        return Observable.create(new Observable.OnSubscribe<SensitiveWordBean>() {
            @Override
            public void call(Subscriber<? super SensitiveWordBean> subscriber) {
                try {
                    SensitiveWordBean sensitiveWordBean = getSensitiveWordBean(text, scopeCode, replaceType, tag);
                    subscriber.onNext(sensitiveWordBean);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    Log.e(TAG, e.getMessage());
                    // On a DaoException the subscriber receives a negative result, then
                    // onCompleted.
                    subscriber.onNext(new SensitiveWordBean(false));
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Blocking form of the same lookup; a DaoException becomes a negative SensitiveWordBean
     * instead of being thrown.
     */
    @WorkerThread
    public SensitiveWordBean getCensorWord(String text, String scopeCode, int replaceType, String tag){
        SensitiveWordBean sensitiveWordBean;
        try {
            sensitiveWordBean = getSensitiveWordBean(text, scopeCode, replaceType, tag);
        }catch (DaoException e){
            Log.e(TAG, e.getMessage());
            sensitiveWordBean = new SensitiveWordBean(false);
        }
        return sensitiveWordBean;
    }

    /**
     * Resolves the configuration in three tiers: memory, then local storage, then the service.
     * updateTimer runs only on a first load from storage or on a non-empty service response, never
     * when the memory copy is used.
     */
    @WorkerThread
    private SensitiveWordBean getSensitiveWordBean(String text, String scopeCode, int replaceType, String tag) throws DaoException {
        SensitiveWordBean sensitiveWordBean;
        if (mForbidDetailBean == null) {
            // Storing the local copy here sends later calls down the memory branch.
            mForbidDetailBean = CommonUtils.getLocalData(mCtx);
            if (mForbidDetailBean == null) {
                ForbidSetService forbidSetService = new ForbidSetServiceImp();
                ForbidDetailBean forbidDetailBeanNet = new ForbidDetailBean();
                // The service response is saved locally but not kept in mForbidDetailBean, so the
                // next call goes through the local-storage branch again.
                forbidDetailBeanNet = forbidSetService.getForbidDetailList(mVerision);
                List<ForbidSettingBean> forbidSettingBeanListAll = forbidDetailBeanNet.getForbidSettingBeanList();
                // An empty or missing setting list is neither saved nor scheduled for refresh, and
                // it yields a negative result.
                if (forbidSettingBeanListAll != null && forbidSettingBeanListAll.size() > 0) {
                    CommonUtils.saveLocalData(mCtx, forbidDetailBeanNet);
                    // Narrows the full list to the settings for scopeCode; when nothing matches
                    // the result is negative and getResult is not called.
                    List<ForbidSettingBean> forbidSettingBeanList = CommonUtils.getForbidList(forbidSettingBeanListAll,
                            scopeCode);
                    if (forbidSettingBeanList != null && forbidSettingBeanList.size() > 0) {
                        sensitiveWordBean = CommonUtils.getResult(chooseKeywordFilterType(forbidSettingBeanList), text,
                                                                  tag, replaceType, forbidSettingBeanList);
                    } else {
                        sensitiveWordBean = new SensitiveWordBean(false);
                    }
                    updateTimer();
                } else {
                    sensitiveWordBean = new SensitiveWordBean(false);
                }
            } else {
                List<ForbidSettingBean> forbidSettingBeanList = CommonUtils.getForbidList(
                        mForbidDetailBean.getForbidSettingBeanList(),
                        scopeCode);
                if (forbidSettingBeanList != null && forbidSettingBeanList.size() > 0) {
                    sensitiveWordBean = CommonUtils.getResult(chooseKeywordFilterType(forbidSettingBeanList), text, tag, replaceType,
                            forbidSettingBeanList);
                } else {
                    sensitiveWordBean = new SensitiveWordBean(false);
                }
                updateTimer();
            }
        } else {
            // Steady-state path: no storage access and no change to the timer.
            List<ForbidSettingBean> forbidSettingBeanList = CommonUtils.getForbidList(
                    mForbidDetailBean.getForbidSettingBeanList(),
                    scopeCode);
            if (forbidSettingBeanList != null && forbidSettingBeanList.size() > 0) {
                sensitiveWordBean = CommonUtils.getResult(chooseKeywordFilterType(forbidSettingBeanList), text, tag, replaceType,
                        forbidSettingBeanList);

            } else {
                sensitiveWordBean = new SensitiveWordBean(false);
            }
        }
        return sensitiveWordBean;
    }

    /**
     * 针对不同的类型进行敏感词过滤
     *
     * @param forbidSettingBeanList
     * @return
     */
    private KeywordFilter chooseKeywordFilterType(List<ForbidSettingBean> forbidSettingBeanList) {
        // A TITLE entry wins as soon as it is seen; a WORD entry is used only if no TITLE follows;
        // with neither, the new filter built here is returned. For example, [WORD, TITLE] and
        // [TITLE, WORD] both give the title filter, and [WORD] gives the word filter.
        KeywordFilter keywordFilter = new KeywordFilter();

        for (ForbidSettingBean forbidSettingBean : forbidSettingBeanList) {
            if (forbidSettingBean.getType().equals("WORD")) {
                keywordFilter = wordKeywordFilter;
            }
            if (forbidSettingBean.getType().equals("TITLE")) {
                keywordFilter = titleKeywordFilter;
                break;
            }
        }

        return keywordFilter;
    }

    /***
     * 进行多个String的敏感词 检测
     * @param text
     * @param scopeCode
     * @param replaceType
     * @param tag
     * @return
     */
    public Observable<List<SensitiveWordBean>> getCensorWordObservableMultiple(final String[] text, final String scopeCode, final int replaceType, final String tag) {
        return Observable.create(new Observable.OnSubscribe<List<SensitiveWordBean>>() {
            @Override
            public void call(Subscriber<? super List<SensitiveWordBean>> subscriber) {
                // Passes an empty asynLexicon and, like the single-text version, applies no
                // scheduler.
                subscriber.onNext(getCensorWordMultiple(text, scopeCode, replaceType, tag,""));
                subscriber.onCompleted();
            }
        });
    }

    @WorkerThread
    public List<SensitiveWordBean> getCensorWordMultiple(final String[] texts, final String scopeCode, final int replaceType, final String tag,@Nullable String asynLexicon){
        List<SensitiveWordBean> sensitiveWordBeanList = new ArrayList<>();
        // Gives one result per input text, in input order. Any DaoException discards the results
        // gathered so far and returns a negative result for every text; for example, three texts
        // where the second throws give three negative beans.
        try {
            for (String str : texts) {
                sensitiveWordBeanList.add(getSensitiveWordBean(str, scopeCode, replaceType, tag));
            }
        }catch (DaoException e){
            Log.e(TAG, e.getMessage());
            sensitiveWordBeanList.clear();
            for (int i = 0; i < texts.length; i++) {
                sensitiveWordBeanList.add(new SensitiveWordBean(false));
            }
        }
        return sensitiveWordBeanList;
    }

    /**
     * 只处理 过滤服务
     *
     * @param text
     * @param scopeCode
     * @param replaceType
     * @param tag
     * @return
     */
    @Deprecated
    public Observable<SensitiveWordBean> getJustCensorWordObservable(final String text, final String scopeCode, final int replaceType,
                                                                     final String tag, @Nullable final String asynLexicon) {
        // Same three-tier lookup, with these differences: it always filters with the word filter,
        // passes the scope list to getResult even when it is empty, saves any service response,
        // and sends a DaoException to onError instead of a negative result.
        return Observable.create(new Observable.OnSubscribe<SensitiveWordBean>() {
            @Override
            public void call(Subscriber<? super SensitiveWordBean> subscriber) {
                if (mForbidDetailBean == null) {
                    mForbidDetailBean = CommonUtils.getLocalData(mCtx);
                    if (mForbidDetailBean == null) {
                        ForbidSetService forbidSetService = new ForbidSetServiceImp();
                        try {
                            // As in getSensitiveWordBean, the service result is saved locally
                            // while mForbidDetailBean stays null.
                            ForbidDetailBean forbidDetailBeanNet = forbidSetService.getForbidDetailList(mVerision);
                            CommonUtils.saveLocalData(mCtx, forbidDetailBeanNet);
                            SensitiveWordBean sensitiveWordBean = CommonUtils.getResult(
                                    wordKeywordFilter, text, tag, replaceType,
                                    CommonUtils.getForbidList(
                                            forbidDetailBeanNet.getForbidSettingBeanList(),
                                            scopeCode));
                            updateTimer();
                            subscriber.onNext(sensitiveWordBean);
                            subscriber.onCompleted();
                        } catch (DaoException e) {
                            subscriber.onError(e);
                        }
                    } else {
                        SensitiveWordBean sensitiveWordBean = CommonUtils.getResult(
                                wordKeywordFilter, text, tag, replaceType,
                                CommonUtils.getForbidList(
                                        mForbidDetailBean.getForbidSettingBeanList(),
                                        scopeCode));
                        updateTimer();
                        subscriber.onNext(sensitiveWordBean);
                        subscriber.onCompleted();
                    }
                } else {
                    SensitiveWordBean sensitiveWordBean = CommonUtils.getResult(
                            wordKeywordFilter, text, tag, replaceType,
                            CommonUtils.getForbidList(
                                    mForbidDetailBean.getForbidSettingBeanList(),
                                    scopeCode));
                    subscriber.onNext(sensitiveWordBean);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /***
     * 新敏感词
     **/
    private HashMap<String, String> getNewFilterWords(String text, String style,String speChar) {
        // Returns one entry keyed by the style. "" gives "style empty" and FORBID_PROMPT gives
        // "true" or "false". FORBID_UNPROMPT gives "true" or the original text, and REPLACE gives
        // the text with matches replaced by speChar, or the original text. NONE gives "NONE", and
        // any other style returns an empty map.
        HashMap<String, String> censorResult = new HashMap<>();
        if (style.equals("")) {
            censorResult.put("style empty", "style empty");
        } else {
            if (style.equals("FORBID_PROMPT")) {
                if (isContainHarmony(text)) {
                    censorResult.put("FORBID_PROMPT", "true");
                } else
                    censorResult.put("FORBID_PROMPT", "false");
            } else if (style.equals("FORBID_UNPROMPT")) {
                if (isContainHarmony(text)) {
                    censorResult.put("FORBID_UNPROMPT", "true");
                } else {
                    censorResult.put("FORBID_UNPROMPT", text);
                }
            } else if (style.equals("NONE")) {
                censorResult.put("NONE", "NONE");
                Logger.d(TAG,"未配置敏感词屏蔽方式");
            } else if (style.equals("REPLACE")) {
                if (isContainHarmony(text)) {
                    censorResult.put("REPLACE", wordKeywordFilter.getFilterText(text,speChar));
                } else {
                    censorResult.put("REPLACE", text);
                }
            }
        }
        return censorResult;
    }

    /**
     * Consults only the word filter; the title filter is never used here.
     */
    public boolean isContainHarmony(String txt) {
        return this.wordKeywordFilter.isContainKeyWordReal(txt);
    }

    /**
     * 清除缓存的屏蔽配置
     */
    public synchronized void clearData() {
        // Only the in-memory copies are dropped; the saved configuration and any scheduled
        // UpdateTask remain, so the next lookup reloads from local storage.
        mBizMethod = null;
        mForbidDetailBean = null;
    }


    /**
     * 定时更新屏蔽配置
     */
    private void updateTimer() {
        // Schedules the next refetch for the saved configuration's client expiry time.
        long currentTime = System.currentTimeMillis();
        final ForbidDetailBean forbidDetailBean = CommonUtils.getLocalData(mCtx);
        // Any pending task is cancelled and a new one created, because a TimerTask instance can be
        // scheduled only once; this keeps at most one refresh pending.
        if(mUpdateTask != null){
            mUpdateTask.cancel();
            mUpdateTask = null;
            mUpdateTask = new UpdateTask();
        }else{
            mUpdateTask = new UpdateTask();
        }
        // Without saved data the refresh runs immediately.
        if (forbidDetailBean == null) {
            timer.schedule(mUpdateTask, 0);
            Logger.d(TAG,"update date and forbidDetailBean == null");
        } else {
            long expireTime = forbidDetailBean.getClientExpireAtL();
            // The delay is expiry minus now. For example, an expiry 60000 ms ahead schedules the
            // task in 60 s. An expiry that has already passed runs the task at once, instead of
            // passing a negative delay, which Timer.schedule rejects.
            long intervalTime = expireTime - currentTime;
            Logger.d(TAG,"update date and intervalTime" + intervalTime);
            if (currentTime > expireTime) {
                timer.schedule(mUpdateTask, 0);
            } else {
                timer.schedule(mUpdateTask, intervalTime);
            }
        }
    }

    /**
     * Runs on the Timer thread: fetches the configuration, replaces the in-memory and saved
     * copies, then calls updateTimer so the next refresh follows the new expiry. On a DaoException
     * it only logs, so no further refresh is scheduled until something else calls updateTimer.
     */
    class UpdateTask extends TimerTask {
        public void run() {
            ForbidSetService forbidSetService = new ForbidSetServiceImp();
            try {
                Logger.d(TAG,"UpdateTask");
                ForbidDetailBean forbidDetailBeanNet = forbidSetService.getForbidDetailList(mVerision);
                mForbidDetailBean = forbidDetailBeanNet;
                CommonUtils.saveLocalData(mCtx, forbidDetailBeanNet);
                updateTimer();
            } catch (DaoException e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }
}
