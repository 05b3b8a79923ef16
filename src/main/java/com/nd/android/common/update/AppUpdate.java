/*
 * Runs the app update check as a process-wide singleton. Every beginCheckUpdate overload ends in
 * beginCheckUpdate(IUpdateParam, IReplaceCheckUpdateInterceptor), which picks a listener and
 * version parser, snapshots the stored tick, expiry and download time into an UpdateRequest, and
 * runs an interceptor chain with a fixed order. When ToolsUtil.checkNetwork fails at the start, a
 * connectivity receiver defers the check to the next connectivity change. destroy, also reached on
 * app exit through ExitManager, resets the timing state, releases downloads and drops interceptors
 * and registries. Runtime accessors go either to AppFactory or to an IUpgradeOnCrashParam set for
 * crash recovery.
 */
package com.nd.android.common.update;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.common.update.download.DownloadEntityMgr;
import com.nd.android.common.update.download.DownloadNotification;
import com.nd.android.common.update.interceptor.ChainState;
import com.nd.android.common.update.interceptor.CheckGrayUpdateInterceptor;
import com.nd.android.common.update.interceptor.CheckGrayUpdateVersion;
import com.nd.android.common.update.interceptor.CheckUpdateInterceptor;
import com.nd.android.common.update.interceptor.DownloadsInterceptor;
import com.nd.android.common.update.interceptor.PatchInterceptor;
import com.nd.android.common.update.interceptor.RetryInterceptor;
import com.nd.android.common.update.interceptor.ShouldCheckInterceptor;
import com.nd.android.common.update.interceptor.ShouldShowUIInterceptor;
import com.nd.android.common.update.interceptor.ShowUIInterceptor;
import com.nd.android.common.update.interceptor.UpdateInterceptorChain;
import com.nd.android.common.update.interceptor.UpdateRequest;
import com.nd.android.common.update.interfaces.IAppUpdateListener;
import com.nd.android.common.update.interfaces.ICheckNetwork;
import com.nd.android.common.update.interfaces.IParseVersionInfo;
import com.nd.android.common.update.interfaces.IReplaceCheckUpdateInterceptor;
import com.nd.android.common.update.interfaces.IUpdateParam;
import com.nd.android.common.update.interfaces.IUpgradeOnCrashParam;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.android.common.update.interfaces.internalInterceptors.IGetCode;
import com.nd.android.common.update.interfaces.internalInterceptors.UpdateInterceptor;
import com.nd.android.common.update.utils.DownloadManager;
import com.nd.android.common.update.utils.DownloadObsManager;
import com.nd.android.common.update.utils.NetBroadcastReceiver;
import com.nd.android.common.update.utils.ToolsUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.exit.ExitManager;
import com.nd.smartcan.commons.util.exit.IExit;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.notify.ICreateNotificationChannel;
import com.nd.smartcan.commons.util.notify.NotificationChannelManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class AppUpdate implements IExit {
    private static final String TAG = AppUpdate.class.getSimpleName();

    /**
     * Volatile so the double-checked locking in instance() never hands out a partly constructed
     * object.
     */
    private static volatile AppUpdate mInstance;

    //检查网络监听
    private NetBroadcastReceiver mNetBroadcastReceiver;
    private Context appContext;

    private IAppUpdateListener mAppUpdateListener;
    private IVersionInfo mVersionInfo;
    /**
     * Held in milliseconds; setExpireTime takes minutes, so setExpireTime(30) stores 30 * 60 *
     * 1000 = 1,800,000.
     */
    private long mExpireTick = 60 * 60 * 1000;      //60分钟检查一次
    /**
     * With the default expiry this is -3,600,000, so isExpire computes now + 3,600,000 >=
     * 3,600,000, which holds for any non-negative clock.
     */
    private long mLastTick = -mExpireTick;          //记录上次检查的时间，确保第一次检查
    private long mLastDownFileTime = 0;             //记录上次下载文件的时间
    /**
     * -1 is the reset value restored by initCheckCode and destroy.
     */
    private int mCheckCode = -1;
    private Map<String, String> mParamMap;

    private ShouldCheckInterceptor shouldCheckInterceptor;
    private UpdateInterceptor checkUpdateInterceptor;
    private ShouldShowUIInterceptor shouldShowUIInterceptor;
    private ShowUIInterceptor showUIInterceptor;
    private DownloadsInterceptor downloadsInterceptor;
    private PatchInterceptor patchInterceptor;
    private RetryInterceptor retryInterceptor;

    private Map<String, ICheckNetwork> checkNetworkMap;

    /**
     * Both lists are replaced wholesale on each beginCheckUpdate(IUpdateParam) call with whatever
     * the param returns, possibly null; the internal checkUpdate path always supplies null for
     * both.
     */
    private List<UpdateInterceptor> interceptors = new ArrayList<UpdateInterceptor>();
    private List<UpdateInterceptor> downloadUIInterceptors = new ArrayList<UpdateInterceptor>();

    /**
     * When non-null, the runtime accessors near the end of the class delegate to it instead of
     * AppFactory, and isFixingCrash reports true.
     */
    private IUpgradeOnCrashParam paramUpgradeOnCrash = null;

    /**
     * Weak references let registered activities be collected; every access goes through
     * mFinishActivitiesLock, and destroy sets the list to null.
     */
    private List<WeakReference<Activity>> mFinishActivitiesWhenLogout = new ArrayList<>();
    private final Object mFinishActivitiesLock = new Object();

    /**
     * Guards checkNetworkMap in destroy and the register, unregister and lookup methods.
     */
    private final Object mCheckNetworkLock = new Object();
    /**
     * Set true only after a chain has been started and false only by destroy.
     */
    private boolean isChainWorking;

    private AppUpdate() {
        mNetBroadcastReceiver = null;
        isChainWorking = false;
        // Notification channels exist only from Android O, so the download channel is created here
        // and re-created whenever NotificationChannelManager asks its observers to rebuild
        // channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ToolsUtil.createNotificationChannel(DownloadNotification.CHANNEL_ID,
                    AppFactory.instance().getIApfApplication().getApplicationContext());
            NotificationChannelManager.getInstance().addObserver(new ICreateNotificationChannel() {
                @Override
                public void recreateNotificationChannel(@NonNull Context context) {
                    ToolsUtil.createNotificationChannel(DownloadNotification.CHANNEL_ID,
                            AppFactory.instance().getIApfApplication().getApplicationContext());
                }

                @Override
                public String getChannelId() {
                    return DownloadNotification.CHANNEL_ID;
                }
            });
        }
    }

    /**
     * The lock is taken only while the instance is still null; the second check stops two racing
     * threads from each constructing one.
     */
    public static AppUpdate instance() {
        if (mInstance == null) {
            synchronized (AppUpdate.class) {
                if (mInstance == null) {
                    mInstance = new AppUpdate();
                }
            }
        }
        return mInstance;
    }

    /**
     * 重置检查码
     */
    public void initCheckCode() {
        mCheckCode = -1;
    }

    /**
     * 检查灰度升级
     *
     * @param context
     * @param listener
     * @param isMulCheck           是否是连续多次检查 true则单次检查
     * @param isUserTriggerd       是否为用户手动触发的检查
     * @param mainContainActiClsNm MainContainerActivity 的类名（带包名）
     * @param uid                  灰度升级传入的用户uid
     */
    public void beginCheckGrayUpdate(Context context, IAppUpdateListener listener, boolean isMulCheck, boolean isUserTriggerd, String mainContainActiClsNm, String uid) {
        // Gray checks swap in GrayParseVersionInfo and a fresh CheckGrayUpdateInterceptor for this
        // call only; the next call without a replacement goes back to the default check
        // interceptor.
        beginCheckUpdate(context, new GrayParseVersionInfo(context), listener, isMulCheck, isUserTriggerd, mainContainActiClsNm, uid, new IReplaceCheckUpdateInterceptor() {
            @Override
            public UpdateInterceptor getCheckUpdateInterceptor() {
                return new CheckGrayUpdateInterceptor(new CheckGrayUpdateVersion());
            }
        });
    }

    /**
     * 默认去升级
     *
     * @param context
     * @param listener
     * @param isMulCheck           是否是连续多次检查 true则单次检查
     * @param isUserTriggerd       是否为用户手动触发的检查
     * @param mainContainActiClsNm MainContainerActivity 的类名（带包名）
     */
    public void beginCheckUpdate(Context context, IAppUpdateListener listener, boolean isMulCheck, boolean isUserTriggerd, String mainContainActiClsNm) {
        // The null parser becomes a DefaultParseVersionInfo once the request is built.
        beginCheckUpdate(context, null, listener, isMulCheck, isUserTriggerd, mainContainActiClsNm);
    }

    /**
     * 检查升级
     *
     * @param context
     * @param isMulCheck           是否是连续多次检查 true则单次检查
     * @param isUserTriggerd       是否为用户手动触发的检查
     * @param mainContainActiClsNm MainContainerActivity 的类名（带包名）
     */
    public void beginCheckUpdate(Context context, boolean isMulCheck, boolean isUserTriggerd, String mainContainActiClsNm) {
        // With both listener and parser null, DefaultAppUpdateListener and DefaultParseVersionInfo
        // are used.
        beginCheckUpdate(context, null, null, isMulCheck, isUserTriggerd, mainContainActiClsNm);
    }

    /**
     * @param context
     * @param parseVersionInfo     自定义粗解析
     * @param listener
     * @param isMulCheck           是否是连续多次检查 true则单次检查
     * @param isUserTriggerd       是否为用户手动触发的检查
     * @param mainContainActiClsNm MainContainerActivity 的类名（带包名）
     */
    public void beginCheckUpdate(Context context, IParseVersionInfo parseVersionInfo, IAppUpdateListener listener, boolean isMulCheck, boolean isUserTriggerd, String mainContainActiClsNm) {
        beginCheckUpdate(context, parseVersionInfo, listener, isMulCheck, isUserTriggerd, mainContainActiClsNm, null);
    }

    /**
     * @param context              context
     * @param parseVersionInfo     自定义粗解析
     * @param listener             升级回调
     * @param isMulCheck           是否是连续多次检查 true则单次检查
     * @param isUserTriggerd       是否为用户手动触发的检查
     * @param mainContainActiClsNm MainContainerActivity 的类名（带包名）
     * @param uid                  用户uid
     */
    public void beginCheckUpdate(Context context, IParseVersionInfo parseVersionInfo, IAppUpdateListener listener, boolean isMulCheck, boolean isUserTriggerd, String mainContainActiClsNm, String uid) {
        // A null replacement means the default CheckUpdateInterceptor is created when the chain is
        // built.
        beginCheckUpdate(context, parseVersionInfo, listener, isMulCheck, isUserTriggerd, mainContainActiClsNm, uid, null);
    }

    /**
     * @param context                   context
     * @param parseVersionInfo          自定义粗解析
     * @param listener                  升级回调
     * @param isMulCheck                是否是连续多次检查 true则单次检查
     * @param isUserTriggerd            是否为用户手动触发的检查
     * @param mainContainActiClsNm      MainContainerActivity 的类名（带包名）
     * @param uid                       用户uid
     * @param replaceUpdateInterceptor  修改对应的CheckUpdateInterceptor
     */
    public void beginCheckUpdate(final Context context, final IParseVersionInfo parseVersionInfo, final IAppUpdateListener listener, final boolean isMulCheck, final boolean isUserTriggerd, final String mainContainActiClsNm, final String uid, final IReplaceCheckUpdateInterceptor replaceUpdateInterceptor) {
        // With a network the check starts now; otherwise it waits for a connectivity broadcast.
        if (ToolsUtil.checkNetwork(context)) {
            checkUpdate(context, parseVersionInfo, listener, isMulCheck, isUserTriggerd, mainContainActiClsNm, uid, replaceUpdateInterceptor);
        } else {
            appContext = context.getApplicationContext();
            // Only one deferred check can be pending: an earlier receiver is unregistered first,
            // so the newest call's arguments replace the older ones.
            if (mNetBroadcastReceiver != null) {
                appContext.unregisterReceiver(mNetBroadcastReceiver);
                mNetBroadcastReceiver = null;
            }
            //检测网络状态
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // The callback runs the check with the application context, then unregisters itself so
            // it fires once; any exception is logged as a warning instead of propagating.
            mNetBroadcastReceiver = new NetBroadcastReceiver(new NetBroadcastReceiver.INetworkChange() {
                @Override
                public void onChangeListener() {
                    try {
                        checkUpdate(appContext, parseVersionInfo, listener, isMulCheck, isUserTriggerd, mainContainActiClsNm, uid, replaceUpdateInterceptor);
                        if (appContext != null && mNetBroadcastReceiver != null) {
                            appContext.unregisterReceiver(mNetBroadcastReceiver);
                            mNetBroadcastReceiver = null;
                        }
                    } catch (Exception e) {
                        Logger.w(TAG, e.getMessage());
                    }
                }
            });
            // Registered on the application context so the receiver outlives the calling activity
            // and destroy can unregister it.
            appContext.registerReceiver(mNetBroadcastReceiver, filter);
        }
    }

    /**
     * Adapts the loose arguments into an IUpdateParam; because both interceptor getters return
     * null, any extra interceptors stored by an earlier call are cleared for this run.
     */
    private void checkUpdate(final Context context, final IParseVersionInfo parseVersionInfo, final IAppUpdateListener listener, final boolean isMulCheck, final boolean isUserTriggerd, final String mainContainActiClsNm, final String uid, final IReplaceCheckUpdateInterceptor replaceUpdateInterceptor) {
        beginCheckUpdate(new IUpdateParam() {
            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public IParseVersionInfo getParseVersionInfo() {
                return parseVersionInfo;
            }

            @Override
            public IAppUpdateListener getIAppUpdateListener() {
                return listener;
            }

            @Override
            public boolean getIsMulCheck() {
                return isMulCheck;
            }

            @Override
            public boolean getIsUserTriggerd() {
                return isUserTriggerd;
            }

            @Override
            public String getMainClsName() {
                return mainContainActiClsNm;
            }

            @Override
            public List<UpdateInterceptor> getInterceptor() {
                return null;
            }

            @Override
            public List<UpdateInterceptor> getDownloadUIInterceptor() {
                return null;
            }

            @Override
            public String getUid() {
                return uid;
            }
        }, replaceUpdateInterceptor);
    }

    public void beginCheckUpdate(IUpdateParam param) {
        beginCheckUpdate(param, null);
    }

    /**
     * Returns early with only a log line, and no listener callback, on a null param, a null
     * context or an empty main class name.
     */
    public void beginCheckUpdate(IUpdateParam param, IReplaceCheckUpdateInterceptor replaceUpdateInterceptor) {
        if (param == null) {
            Logger.w(TAG, "beginCheckUpdate param == null ");
            return;
        }
        final Context context = param.getContext();
        final IParseVersionInfo parseVersionInfo = param.getParseVersionInfo();
        final IAppUpdateListener listener = param.getIAppUpdateListener();
        final boolean isMulCheck = param.getIsMulCheck();
        final boolean isUserTriggerd = param.getIsUserTriggerd();
        final String mainContainActiClsNm = param.getMainClsName();
        // These fields are assigned before the context and class-name checks, so a call rejected
        // below still replaces the stored lists.
        interceptors = param.getInterceptor();
        downloadUIInterceptors = param.getDownloadUIInterceptor();
        final String uid = param.getUid();

        if (context == null) {
            Logger.w(TAG, "context is empty");
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so either one stops the check.
        if (TextUtils.isEmpty(mainContainActiClsNm)) {
            Logger.w(TAG, "MainContainerActivity 的类名（带包名）为空，因此不能检查更新");
            return;
        } else {
            Logger.d(TAG, "传入的MainContainerActivity的类名为： " + mainContainActiClsNm);
        }
        appContext = context.getApplicationContext();
        // The default listener receives the application context and the user-triggered flag; a
        // caller listener is stored as given and is what getAppUpdateListener returns.
        if (listener == null) {
            mAppUpdateListener = new DefaultAppUpdateListener(appContext, isUserTriggerd);
        } else {
            mAppUpdateListener = listener;
        }
        IParseVersionInfo mParseVersinInfo;
        if (parseVersionInfo == null) {
            mParseVersinInfo = new DefaultParseVersionInfo(appContext, uid);
        } else {
            mParseVersinInfo = parseVersionInfo;
        }

        // Registers under the class name so the app exit hook reaches doBeforeAppExit and destroy.
        ExitManager.getInstance().register(AppUpdate.class.getName(), this);

        // Recreated here after destroy has dropped it; the two built-in checkers are put on every
        // call, overwriting anything registered under those two tags.
        if(checkNetworkMap == null){
            checkNetworkMap = new HashMap<>();
        }
        checkNetworkMap.put("defaultCheckNetwork",new DefaultCheckNetwork());
        checkNetworkMap.put("checkNetwork_gray_V1",new GrayCheckNetwork());

        // The long values are copied into the request at build time, so later changes to
        // mLastTick, the expiry or the download time do not reach a running chain.
        UpdateRequest originalRequest = new UpdateRequest.Builder()
                .context(appContext)
                .mainContainerActivityName(mainContainActiClsNm)
                .appUpdateListener(mAppUpdateListener)
                .parseVersionInfo(mParseVersinInfo)
                .versionInfo(getmVersionInfo())
                .isMultiCheck(isMulCheck)
                .lastTick(mLastTick)
                .lastDownFileTime(getLastDownFileTime())
                .isUserTriggerd(isUserTriggerd)
                .expireTick(getExpireTime())
                .uid(uid)
                .build();

        // The replacement applies only to this call: without one the field is cleared so the chain
        // creates the default, because it only does so when the field is null.
        if (replaceUpdateInterceptor != null) {
            checkUpdateInterceptor = replaceUpdateInterceptor.getCheckUpdateInterceptor();
        } else {
            checkUpdateInterceptor = null;
        }

        // isChainWorking flips to true only after execute returns, and it is set even though
        // nothing here confirms a check actually ran.
        getResponseWithInterceptorChain(originalRequest);
        isChainWorking = true;
    }

    /**
     * 使用拦截器chain进行处理
     *
     * @param originalRequest
     */
    private void getResponseWithInterceptorChain(UpdateRequest originalRequest) {

        if (shouldCheckInterceptor == null) {
            shouldCheckInterceptor = new ShouldCheckInterceptor();
        }
        if (checkUpdateInterceptor == null) {
            checkUpdateInterceptor = new CheckUpdateInterceptor();
        }
        if (shouldShowUIInterceptor == null) {
            shouldShowUIInterceptor = new ShouldShowUIInterceptor();
        }
        if (showUIInterceptor == null) {
            showUIInterceptor = new ShowUIInterceptor();
        }
        if (downloadsInterceptor == null) {
            downloadsInterceptor = new DownloadsInterceptor();
        }
        if (patchInterceptor == null) {
            patchInterceptor = new PatchInterceptor();
        }
        if (retryInterceptor == null) {
            retryInterceptor = new RetryInterceptor();
        }
        // 构建拦截器集合
        List<UpdateInterceptor> interceptorList = new ArrayList<UpdateInterceptor>();
        interceptorList.add(shouldCheckInterceptor);
        if (interceptors != null) {
            interceptorList.addAll(interceptors);
        }
        interceptorList.add(checkUpdateInterceptor);
        interceptorList.add(shouldShowUIInterceptor);
        if (downloadUIInterceptors != null) {
            interceptorList.addAll(downloadUIInterceptors);
        }
        interceptorList.add(showUIInterceptor);
        interceptorList.add(downloadsInterceptor);
        interceptorList.add(patchInterceptor);
        interceptorList.add(retryInterceptor);
        // The chain starts at index 0, so the should-check interceptor always sees the request
        // first.
        UpdateInterceptor.Chain chain = new UpdateInterceptorChain(interceptorList, originalRequest, 0);
        chain.execute(chain.request());
    }

    /**
     * 取消升级操作，当前不支持，总是返回false
     *
     * @return
     */
    public boolean cancelCheckUpdate() {
        // No cancellation exists, so every call returns false.
        return false;
    }

    public long getExpireTime() {
        return mExpireTick;
    }

    public void setExpireTime(long ticket) {
        // Converts minutes to milliseconds; the multiplication is done in long because ticket is
        // long.
        mExpireTick = ticket * 60 * 1000;
    }

    /**
     * 记录最后一次下载升级文件的时间
     *
     * @return
     */
    public long getLastDownFileTime() {
        return mLastDownFileTime;
    }

    /**
     * 更新最后一次下载升级文件的时间
     *
     * @param lastDownFileTime
     */
    public void setLastDownFileTime(long lastDownFileTime) {
        mLastDownFileTime = lastDownFileTime;
    }

    public void setmLastTick(long lastTick) {
        mLastTick = lastTick;
    }

    public long getmLastTick() {
        return mLastTick;
    }

    public void setmCheckCode(int mCheckCode) {
        this.mCheckCode = mCheckCode;
    }

    public int getmCheckCode() {
        return mCheckCode;
    }


    public IVersionInfo getmVersionInfo() {
        return mVersionInfo;
    }

    public void setmVersionInfo(IVersionInfo mVersionInfo) {
        this.mVersionInfo = mVersionInfo;
    }

    /**
     * 是否应该去检查
     *
     * @return
     */
    public boolean isExpire() {
        long tick = System.currentTimeMillis();
        // Example: expiry 3,600,000, mLastTick 1,000,000 and now 4,500,000 give 3,500,000, below
        // the expiry, so false; at 4,600,000 it becomes true.
        return (tick - mLastTick) >= mExpireTick;
    }

    /**
     * 设置检测更新需要的参数
     *
     * @param params
     * @return
     */
    public boolean setParam(Map<String, String> params) {
        // A null map is rejected and leaves the previously stored map in place; a non-null map is
        // stored as the same reference.
        boolean ret = true;
        if (params == null) {
            Logger.w(TAG, "想要设置的升级地址 参数非法");
            ret = false;
        } else {
            Logger.d(TAG, "设置自动更新参数");
            mParamMap = params;
        }
        return ret;
    }

    public Map<String, String> getParam() {
        return mParamMap;
    }

    /**
     * 获取检查更新拦截器返回的code
     *
     * @return
     */
    public String getCode() {
        String code = "";
        // Yields "" unless the current check interceptor implements IGetCode; after destroy the
        // field is null, so "" again.
        if (checkUpdateInterceptor != null && checkUpdateInterceptor instanceof IGetCode) {
            code = ((IGetCode) checkUpdateInterceptor).getCode();
        }

        return code;
    }

    /**
     * 返回空字符串
     *
     * @return
     */
    public String getMessage() {
        return "";
    }

    public IAppUpdateListener getAppUpdateListener() {
        return mAppUpdateListener;
    }

    /**
     * 重置检查状态并释放下载、拦截器等资源
     */
    public void destroy() {

        Logger.d(TAG, "destroy");
        // Clearing the timing state first makes isExpire true for the next check, using whatever
        // expiry is current at this moment.
        isChainWorking = false;

        mLastTick = -mExpireTick;
        mCheckCode = -1;
        mLastDownFileTime = 0;

        // Download cleanup beyond the entity manager happens only when version info is held: a
        // forced update removes the download, otherwise it is cancelled, then observers hear
        // DOWNLOAD_DESTROY before the manager and observer list are torn down. mVersionInfo itself
        // stays set.
        DownloadEntityMgr.instance().removeAll();
        if (mVersionInfo != null) {
            if (mVersionInfo.isForceUpdate()) {
                DownloadManager.instance().removeDownload(appContext);
            } else {
                DownloadManager.instance().cancelDownload(appContext);
            }
            DownloadManager.instance().notifyObsStatus(ChainState.DownStatus.DOWNLOAD_DESTROY, null);
            DownloadManager.instance().destroy(appContext);
            DownloadObsManager.getInstance().removeAll();
        }
        // Nulling the interceptors forces getResponseWithInterceptorChain to build new instances
        // on the next check.
        if (shouldCheckInterceptor != null) {
            shouldCheckInterceptor = null;
        }
        if (checkUpdateInterceptor != null) {
            checkUpdateInterceptor = null;
        }
        if (shouldShowUIInterceptor != null) {
            shouldShowUIInterceptor = null;
        }
        if (showUIInterceptor != null) {
            showUIInterceptor = null;
        }
        if (downloadsInterceptor != null) {
            downloadsInterceptor = null;
        }
        if (patchInterceptor != null) {
            patchInterceptor = null;
        }
        if (retryInterceptor != null) {
            retryInterceptor = null;
        }
        if (mAppUpdateListener != null) {
            mAppUpdateListener = null;
        }
        // The lists are emptied before being dropped, so any other holder of the same list objects
        // sees them empty.
        if (interceptors != null) {
            interceptors.clear();
            interceptors = null;
        }
        if (downloadUIInterceptors != null) {
            downloadUIInterceptors.clear();
            downloadUIInterceptors = null;
        }
        // After this the list stays null and nothing here recreates it, so later registrations are
        // ignored and finishActivityWhenLogout returns at once.
        synchronized(mFinishActivitiesLock){
            if (mFinishActivitiesWhenLogout != null) {
                mFinishActivitiesWhenLogout.clear();
                mFinishActivitiesWhenLogout = null;
            }
        }
        // beginCheckUpdate recreates this map; until then registerCheckNetwork and
        // unRegisterCheckNetwork do nothing.
        synchronized(mCheckNetworkLock){
            if (checkNetworkMap != null) {
                checkNetworkMap.clear();
                checkNetworkMap = null;
            }
        }

        // Unregisters a pending deferred check so it cannot start after teardown.
        if (appContext != null && mNetBroadcastReceiver != null) {
            appContext.unregisterReceiver(mNetBroadcastReceiver);
            mNetBroadcastReceiver = null;
        }
        ExitManager.getInstance().unregister(AppUpdate.class.getName());
    }

    @Override
    public void doBeforeAppExit() {
        destroy();
    }

    public Executor getExecutor() {
        // Uses the crash-recovery executor when a crash param is set, else the AppFactory
        // executor; the context, environment, uid and event methods below follow the same rule.
        return paramUpgradeOnCrash == null ? AppFactory.instance().getExecutor() :
                paramUpgradeOnCrash.getExecutor();
    }

    public Context getContext() {
        return paramUpgradeOnCrash == null ? AppFactory.instance().getIApfApplication().getApplicationContext() :
                paramUpgradeOnCrash.getContext();
    }

    public String getEnvironment(String scanKey) {
        return paramUpgradeOnCrash == null ? AppFactory.instance().getEnvironment(scanKey) :
                paramUpgradeOnCrash.getEnvironment(scanKey);
    }

    public Long getUid() {
        // The AppFactory uid is boxed with Long.valueOf; the crash param returns its own Long.
        return paramUpgradeOnCrash == null ? Long.valueOf(AppFactory.instance().getUid()) :
                paramUpgradeOnCrash.getUid();
    }

    public void triggerEvent(Context context, String key, MapScriptable param) {
        if (paramUpgradeOnCrash == null) {
            AppFactory.instance().triggerEvent(context, key, param);
        } else {
            paramUpgradeOnCrash.triggerEvent(context, key, param);
        }
    }

    public void setParamUpgradeOnCrash(IUpgradeOnCrashParam param) {
        paramUpgradeOnCrash = param;
    }

    public List<UpdateInterceptor> getInterceptors() {
        // Without a crash param each call returns a new empty list rather than a shared one.
        return paramUpgradeOnCrash == null ? new ArrayList<UpdateInterceptor>() :
                paramUpgradeOnCrash.getInterceptorList();
    }

    public boolean isFixingCrash() {
        return paramUpgradeOnCrash != null;
    }

    /**
     * 添加待finish的activity
     * @param activity
     */
    public void registerFinishActivityWhenLogout(Activity activity){
        synchronized(mFinishActivitiesLock){
            if(mFinishActivitiesWhenLogout != null){
                mFinishActivitiesWhenLogout.add(new WeakReference<Activity>(activity));
            }
        }
    }

    /**
     * 移除待finish的activity
     * @param pActivity
     */
    public void unregisterFinishActivityWhenLogout(Activity pActivity){
        synchronized(mFinishActivitiesLock){
            if(mFinishActivitiesWhenLogout == null || mFinishActivitiesWhenLogout.isEmpty()){
                return;
            }
            WeakReference<Activity> delWeakReference = null;
            // Matches by reference; cleared weak references return null and so match only a null
            // argument, and only the first match is removed.
            Iterator<WeakReference<Activity>> iter = mFinishActivitiesWhenLogout.iterator();
            while(iter.hasNext()){
                WeakReference<Activity> weakReference = iter.next();
                if(weakReference == null){
                    continue;
                }
                Activity activity = weakReference.get();
                if(pActivity != activity){
                    continue;
                }
                delWeakReference = weakReference;
                break;
            }
            if(delWeakReference != null){
                mFinishActivitiesWhenLogout.remove(delWeakReference);
            }
        }
    }

    /**
     * 退出全部已注册须finish的activity
     */
    public void finishActivityWhenLogout(){
        synchronized(mFinishActivitiesLock){
            if(mFinishActivitiesWhenLogout == null || mFinishActivitiesWhenLogout.isEmpty()){
                return;
            }
            // Skips activities already collected or finishing, finishes the rest, then empties the
            // list so each registration is finished at most once.
            for ( WeakReference<Activity> weakReference : mFinishActivitiesWhenLogout ) {
                if(weakReference == null){
                    continue;
                }
                Activity activity = weakReference.get();
                if(activity == null || activity.isFinishing()){
                    Logger.d(TAG,"activity is null or has finished!");
                }else{
                    activity.finish();
                }
            }
            mFinishActivitiesWhenLogout.clear();
        }
    }

    public ICheckNetwork getCheckNetwork(String tag){
        synchronized(mCheckNetworkLock){
            // Returns null for an unknown tag.
            return checkNetworkMap.get(tag);
        }
    }

    public void registerCheckNetwork(String tag,ICheckNetwork checkNetwork){
        synchronized(mCheckNetworkLock){
            // Ignored while the map is null, that is before the first check or after destroy.
            if(checkNetworkMap != null){
                checkNetworkMap.put(tag,checkNetwork);
            }
        }
    }

    public void unRegisterCheckNetwork(String tag){
        synchronized(mCheckNetworkLock){
            if(checkNetworkMap != null){
                checkNetworkMap.remove(tag);
            }
        }
    }

    /**
     * 检查更新是否在走流程中
     * @return
     */
    public boolean getIsChainWorking(){
        return isChainWorking;
    }
}
