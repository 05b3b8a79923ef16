/*
 * Keeps a registry of reminder business modules, keyed by the hash of each module's business code.
 * init starts a server sync, and when it ends, with or without error, every registered business
 * has its running alarms either registered as system alarms or shown at once as dialogs. logout
 * reverses this: each business's alarms or local reminds are unregistered asynchronously, and once
 * every business has reported back, the shared caches and the registry are cleared so that init
 * can run again. Loading runs on the io scheduler and results arrive on the Android main thread.
 */
package com.nd.android.im.remind;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.im.remind.appFactory.event.AlarmDispatchFactory;
import com.nd.android.im.remind.sdk.basicService.AlarmExpireCheck;
import com.nd.android.im.remind.sdk.basicService.AlarmSynchronizer;
import com.nd.android.im.remind.sdk.basicService.RemindBusinessLazyLoader;
import com.nd.android.im.remind.sdk.basicService.RemindServiceFactory;
import com.nd.android.im.remind.sdk.basicService.config.BusinessConfig;
import com.nd.android.im.remind.sdk.basicService.dao.IAlarmStoreService;
import com.nd.android.im.remind.sdk.basicService.dao.db.IRemindDbService;
import com.nd.android.im.remind.sdk.basicService.dao.http.IAlarmHttpService;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.FreeRemindCountBean;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.SupportRemindType;
import com.nd.android.im.remind.sdk.domainModel.IAlarmBusiness;
import com.nd.android.im.remind.sdk.domainModel.ICheckShowViewProvider;
import com.nd.android.im.remind.sdk.domainModel.alarm.IReceiveAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvRunningAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.BaseReceiveAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarmList.CreateAlarmCacheManager;
import com.nd.android.im.remind.sdk.domainModel.local.ILocalBusiness;
import com.nd.android.im.remind.sdk.domainModel.local.ILocalRemind;
import com.nd.android.im.remind.sdk.domainModel.user.IRemindBussiness;
import com.nd.android.im.remind.sdk.domainModel.user.UserCache;
import com.nd.android.im.remind.sdk.enumConst.RemindType;
import com.nd.android.im.remind.ui.factory.AlarmEventFactory;
import com.nd.android.im.remind.ui.view.dialog.AlarmDialogManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RemindManager {
    private final static String TAG = "REMIND_BUSINESS";
    /**
     * Created eagerly when the class loads; getInstance always returns this object.
     */
    private static RemindManager ourInstance = new RemindManager();

    /**
     * The key is bizCode.hashCode(), so a code whose hash equals that of an already registered
     * code is refused as a duplicate.
     */
    private Map<Integer, IAlarmBusiness> mBusinessMap = new ConcurrentHashMap<>();
    /**
     * Snapshot of the map values, rebuilt by getAllBusiness when its size drifts from the map's,
     * and set to null by clearData.
     */
    private List<IAlarmBusiness> mBusinessList = null;
    /**
     * Set only after init starts the sync, and reset only by clearData, which runs when logout's
     * unregistration has finished; an init before then returns at once.
     */
    private boolean mIsInited = false;

    /**
     * Null means no successful sync yet, and getRemindTypes then falls back to CLOCK alone.
     */
    private volatile List<String> mRemindTypes = null;
    private volatile FreeRemindCountBean mFreeRemindCount = null;

    /**
     * Number of businesses that have finished unregistering during the current logout;
     * clearBusinessData compares it with the business count.
     */
    private int unRegisterCount = 0;
    /**
     * Set by logout and reset by init; read through isLogout.
     */
    private boolean mIsLogout = false;

    public RemindManager() {
    }

    public static RemindManager getInstance() {
        return ourInstance;
    }

    /**
     * Shares the instance lock with logout so the flag updates don't interleave with it. syncData
     * only starts asynchronous work, so init returns before the sync has finished.
     */
    public synchronized void init() {
        if (mIsInited) {
            return;
        }
        syncData();
        mIsLogout = false;
        mIsInited = true;
    }

    public long getCurrentUid() {
        return BusinessConfig.getInstance().getUserID();
    }

    /**
     * Only starts the unregistration; the registry and caches are cleared later from the
     * subscriber callbacks.
     */
    public void logout() {
        synchronized (this) {
            mIsLogout = true;
            unRegisterAlarm();
        }
    }

    /**
     * 业务模块注册到提醒框架
     */
    public void registerBussiness(IAlarmBusiness pBusiness) {
        if (pBusiness == null) {
            return;
        }
        if (TextUtils.isEmpty(pBusiness.getBizCode())) {
            return;
        }

        // Uses the int overload on purpose, so the duplicate check never triggers lazy loading of
        // other components.
        if (getAlarmBusiness(pBusiness.getBizCode().hashCode()) != null) {
            Log.e(TAG, "business " + pBusiness.getBizName() + " already registered");
            return;
        }

        Log.e(TAG, "registerBusiness " + pBusiness.getBizName() + " Code:" + pBusiness.getBizCode() + " HashCode:" + pBusiness.getBizCode().hashCode());
        mBusinessMap.put(pBusiness.getBizCode().hashCode(), pBusiness);
    }

    /**
     * On a miss, the lazy loader is run once and the lookup repeated, so a business that registers
     * during that call is found and returned.
     */
    public IAlarmBusiness getAlarmBusiness(String bizCode) {
        if (TextUtils.isEmpty(bizCode)) {
            return null;
        }

        IAlarmBusiness business = getAlarmBusiness(bizCode.hashCode());
        if (business == null) {
            RemindBusinessLazyLoader.initBusinessFromOtherComponent();
            business = getAlarmBusiness(bizCode.hashCode());
        }
        return business;
    }

    public IAlarmBusiness getAlarmBusiness(int bizCodeHashCode) {
        // A hash of 0 is treated as no code, so a business whose code hashes to 0 can be
        // registered but is never returned here.
        if (bizCodeHashCode == 0) {
            return null;
        }
        return mBusinessMap.get(bizCodeHashCode);
    }

    // 获取所有的Implement
    private List<IAlarmBusiness> getAllBusiness() {
        // Returns null rather than an empty list when nothing is registered; callers test for
        // null.
        if (mBusinessMap.size() <= 0) {
            return null;
        }

        if (mBusinessList == null) {
            mBusinessList = new ArrayList<>(mBusinessMap.values());
        }

        // Entries are only ever added (duplicates are refused) or all cleared, so a size mismatch
        // is enough to detect new registrations.
        if (mBusinessList.size() != mBusinessMap.size()) {
            mBusinessList = new ArrayList<>(mBusinessMap.values());
        }

        return mBusinessList;
    }

    public Observable<List<IAlarmBusiness>> getAllBusinessObservable() {
        // getAllBusiness is evaluated when this method is called, not when the observable is
        // subscribed, and null is emitted when nothing is registered.
        return (mBusinessMap.size() > 0) ? Observable.just(getAllBusiness()) : Observable.just(null);
    }

    // 根据ID获取ReceiveAlarm
    public IReceiveAlarm getReceiveAlarm(String pAlarmID) {
        return getStorageService().getByAlarmID(pAlarmID);
    }

    /**
     * The services are fetched from RemindServiceFactory on every call instead of being held in
     * fields, so clearData's reset of the factory leaves no reference behind here.
     */
    public IAlarmHttpService getHttpService() {
        return RemindServiceFactory.getInstance().getAlarmHttpService();
    }

    public IAlarmStoreService getStorageService() {
        return RemindServiceFactory.getInstance().getAlarmStorageService();
    }

    public IRemindDbService getRemindDbService() {
        return RemindServiceFactory.getInstance().getRemindDbService();
    }

    // 1.同步服务器数据到本地提醒
    // 2.获取本地提醒列表, 注册全部本地提醒
    // 3.获取服务器提醒推送列表, 注册全部服务器提醒
    public void syncData() {
        Log.e(TAG, "syncData");
        // doOnSubscribe sits upstream of subscribeOn(io), so syncRemindTypes and its blocking HTTP
        // call run on the io thread when subscription happens, before the sync itself.
        AlarmSynchronizer.getInstance().syncData()
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        syncRemindTypes();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<List<IReceiveAlarm>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the alarms are still registered, so locally stored alarms come
                        // back even when the server sync fails.
                        registerAndPopUpAlarm();
                    }

                    @Override
                    public void onNext(List<IReceiveAlarm> pEvents) {
                        // The emitted list is not used; each business reloads its own running
                        // alarms in registerAndPopUpAlarm.
                        registerAndPopUpAlarm();
                    }
                });
    }

    /**
     * The ways of reminding that the reminder server offers the user (RemindType values), as read
     * at the last sync; the app's own alarm (CLOCK) till then.
     */
    public List<String> getRemindTypes() {
        // The volatile field is read once into a local variable, so the null check and the
        // returned list are the same value even if a sync replaces it meanwhile.
        List<String> types = mRemindTypes;
        if (types == null) {
            types = new ArrayList<>();
            types.add(RemindType.CLOCK.getValue());
        }
        return types;
    }

    /** the free message and phone reminders of the user (read again when asked to refresh) */
    public Observable<FreeRemindCountBean> getFreeRemindCount(final boolean pRefresh) {
        // The blocking HTTP read runs on the io thread at subscription. The cached bean is reused
        // unless pRefresh is set. On an exception the error goes to the subscriber and the cached
        // value stays as it was.
        return Observable.create(new Observable.OnSubscribe<FreeRemindCountBean>() {
            @Override
            public void call(Subscriber<? super FreeRemindCountBean> pSubscriber) {
                try {
                    if (pRefresh || mFreeRemindCount == null) {
                        mFreeRemindCount = RemindServiceFactory.getInstance().getRemindHttpService().getFreeRemindCount();
                    }
                    pSubscriber.onNext(mFreeRemindCount);
                    pSubscriber.onCompleted();
                } catch (Exception e) {
                    pSubscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds the type list from the comma-separated toString() of the server's answer. For
     * example, "a, b,," splits into "a", " b" and "" (trailing empty strings are dropped), trims
     * to [a, b], and becomes [CLOCK, a, b] because CLOCK is put first when missing. A null answer
     * yields [CLOCK]. On an exception, the previous list is kept.
     */
    private void syncRemindTypes() {
        try {
            SupportRemindType support = RemindServiceFactory.getInstance().getRemindHttpService().getSupportRemindType();
            List<String> types = new ArrayList<>();
            if (support != null) {
                for (String type : support.toString().split(",")) {
                    if (!TextUtils.isEmpty(type.trim())) {
                        types.add(type.trim());
                    }
                }
            }
            if (!types.contains(RemindType.CLOCK.getValue())) {
                types.add(0, RemindType.CLOCK.getValue());
            }
            mRemindTypes = types;
        } catch (Exception e) {
            Log.w(TAG, "syncRemindTypes: " + e.getMessage());
        }
    }

    public boolean isLogout() {
        return mIsLogout;
    }

    /**
     * For a local business, every remind is loaded and only those reporting isRunning are
     * registered; the others are left alone.
     */
    private void registerAndPopUpRemind(ILocalBusiness pBusiness) {
        pBusiness.getRemindList().getAllRemindsAsync()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ILocalRemind>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<ILocalRemind> pReminds) {
                        if (null == pReminds || pReminds.isEmpty()) {
                            Log.w(TAG, "onNext: List<ILocalRemind> is null");
                            return;
                        }

                        for (ILocalRemind remind : pReminds) {
                            if (remind.isRunning()) {
                                AlarmEventFactory.INSTANCE.registerLocalRemind(BusinessConfig.getInstance().getContext(), remind);
                            }
                        }
                    }
                });
    }

    private void registerAndPopUpAlarm(final IAlarmBusiness pBusiness) {
        // map is placed before subscribeOn, so checkNeedShowFunc, including the blocking
        // isNeedShowSync checks, also runs on the io thread. Errors are dropped silently.
        pBusiness.getReceivedAlarmList().getRunning()
                .map(checkNeedShowFunc(pBusiness))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<IRecvRunningAlarm>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<IRecvRunningAlarm> pIRecvRunningAlarms) {
                        if (null == pIRecvRunningAlarms || pIRecvRunningAlarms.size() <= 0) {
                            Log.w(TAG, "onNext: List<IRecvRunningAlarm> is null");
                            return;
                        }

                        for (IRecvRunningAlarm alarm : pIRecvRunningAlarms) {
                            if (alarm == null) {
                                Log.w(TAG, "alarm is null");
                                continue;
                            }

                            long now = System.currentTimeMillis();
                            // 已到时间则弹窗, 未到时间则注册系统闹钟
                            if (now >= alarm.getRemindTime().getTime()) {
                                Log.e(TAG, "show alarm:" + alarm.getStatus());
                                AlarmDialogManager.INSTANCE.show(BusinessConfig.getInstance().getContext(), (BaseReceiveAlarm) alarm);
                            } else {
                                Log.e(TAG, "register system alarm:" + alarm.getStatus());
                                AlarmEventFactory.INSTANCE.registerAlarm(BusinessConfig.getInstance().getContext(), (BaseReceiveAlarm) alarm);
                            }
                        }
                    }
                });

    }

    /**
     * ILocalBusiness is tested first, so a business implementing both interfaces takes the local
     * path, and one implementing neither is skipped.
     */
    private void registerAndPopUpAlarm() {
        List<IAlarmBusiness> businesses = getAllBusiness();
        if (null == businesses || businesses.size() <= 0) {
            Log.e(TAG, "registerAndPopUpAlarm: business is empty");
            return;
        }

        for (IAlarmBusiness business : businesses) {
            if (business instanceof ILocalBusiness) {
                registerAndPopUpRemind((ILocalBusiness) business);
            } else if (business instanceof IRemindBussiness) {
                // Enabled-ness is checked first, and only an enabled business gets its alarms
                // registered.
                checkBusinessEnableInBackgroundAndRegisterAlarm(business);
            }
        }
    }

    /**
     * isEnable may block, so it runs on the io thread. Errors are swallowed, so a failing check
     * leaves that business's alarms unregistered.
     */
    private void checkBusinessEnableInBackgroundAndRegisterAlarm(final IAlarmBusiness pBusiness) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> pSubscriber) {
                try {
                    Boolean bEnable = ((IRemindBussiness) pBusiness).isEnable();
                    pSubscriber.onNext(bEnable);
                    pSubscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    pSubscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean pEnable) {
                        if (pEnable) {
                            registerAndPopUpAlarm(pBusiness);
                        } else {
                            Log.e(TAG, "Business Name:" + pBusiness.getBizName() + " disabled");
                        }
                    }
                });
    }

    /**
     * Returns null for an empty list, which the subscriber treats the same as empty. Filtering
     * happens only when the view provider implements ICheckShowViewProvider; otherwise every
     * running alarm passes through, expired ones included.
     */
    private Func1<List<IRecvRunningAlarm>, List<IRecvRunningAlarm>> checkNeedShowFunc(final IAlarmBusiness pBussiness) {
        return new Func1<List<IRecvRunningAlarm>, List<IRecvRunningAlarm>>() {
            @Override
            public List<IRecvRunningAlarm> call(List<IRecvRunningAlarm> pAlarms) {
                if (pAlarms == null || pAlarms.isEmpty()) {
                    Log.w(TAG, "checkNeedShowFunc: List<IRecvRunningAlarm> is empty");
                    return null;
                }

                if (pBussiness.getViewProvider() instanceof ICheckShowViewProvider) {
                    ICheckShowViewProvider provider = (ICheckShowViewProvider) pBussiness.getViewProvider();
                    pAlarms = collectNeedShow(provider, pAlarms);
                }
                return pAlarms;
            }
        };
    }

    /**
     * Each alarm has its own try block, so an exception drops only that alarm. Expired alarms are
     * skipped before the provider is asked about them.
     */
    private List<IRecvRunningAlarm> collectNeedShow(ICheckShowViewProvider pProvider, List<IRecvRunningAlarm> pAlarms) {
        List<IRecvRunningAlarm> needShows = new ArrayList<>();
        for (IRecvRunningAlarm alarm : pAlarms) {
            try {

                if (AlarmExpireCheck.isExpire(alarm)) {
                    Log.w(TAG, "collectNeedShow: alarm is expired:" + alarm.getAlarmID() + "," + alarm.getRemindID());
                    continue;
                }

                boolean bNeed = pProvider.isNeedShowSync(alarm);
                if (bNeed) {
                    needShows.add(alarm);
                } else {
                    Log.w(TAG, "collectNeedShow: alarm is no need show:" + alarm.getAlarmID() + "," + alarm.getRemindID());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return needShows;
    }

    /**
     * Called from main-thread callbacks once per business, on completion or on error. With three
     * businesses, the third call clears the data and resets the counter to 0 for the next logout.
     */
    private void clearBusinessData(int pSize) {
        unRegisterCount++;
        Log.e(TAG, "clearBusinessData count:" + unRegisterCount + " size:" + pSize);
        if (unRegisterCount == pSize) {
            clearData();
            unRegisterCount = 0;
        }
    }

    private void unRegisterAlarm() {
        Log.e(TAG, "unRegisterAlarm");
        final List<IAlarmBusiness> businesses = getAllBusiness();
        // With nothing registered, no callback would ever reach the counter, so the data is
        // cleared right away.
        if (null == businesses || businesses.size() <= 0) {
            clearData();
            return;
        }

        for (final IAlarmBusiness business : businesses) {
            if (business instanceof ILocalBusiness) {
                unregisterLocalRemind((ILocalBusiness) business, businesses);
                continue;
            }
            // Any business that is not local, including ones that registerAndPopUpAlarm skips, has
            // its running alarms cancelled. It counts toward the total whether the load completes
            // or fails.
            business.getReceivedAlarmList().getRunning()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<IRecvRunningAlarm>>() {
                        @Override
                        public void onCompleted() {
                            Log.e(TAG, "clearBusinessData completed name:" + business.getBizName());
                            clearBusinessData(businesses.size());
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "clearBusinessData error name:" + business.getBizName());
                            clearBusinessData(businesses.size());
                        }

                        @Override
                        public void onNext(List<IRecvRunningAlarm> pIRecvRunningAlarms) {
                            if (null == pIRecvRunningAlarms || pIRecvRunningAlarms.size() <= 0) {
                                return;
                            }

                            for (IRecvRunningAlarm alarm : pIRecvRunningAlarms) {
                                if (alarm == null) {
                                    continue;
                                }

                                AlarmEventFactory.INSTANCE.unregisterAlarm(BusinessConfig.getInstance().getContext(), (BaseReceiveAlarm) alarm);
                            }
                        }
                    });
        }
    }

    /**
     * Unregisters every remind of the business, not only running ones, and counts the business
     * toward clearBusinessData whether the load completes or fails.
     */
    private void unregisterLocalRemind(final ILocalBusiness pBusiness, final List<IAlarmBusiness> pBusinesses) {
        pBusiness.getRemindList().getAllRemindsAsync()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ILocalRemind>>() {
                    @Override
                    public void onCompleted() {
                        Log.e(TAG, "clearBusinessData completed name:" + pBusiness.getBizName());
                        clearBusinessData(pBusinesses.size());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "clearBusinessData completed name:" + pBusiness.getBizName());
                        clearBusinessData(pBusinesses.size());
                    }

                    @Override
                    public void onNext(List<ILocalRemind> pReminds) {
                        if (pReminds == null) {
                            return;
                        }

                        for (ILocalRemind remind : pReminds) {
                            AlarmEventFactory.INSTANCE.unRegisterLocalRemind(BusinessConfig.getInstance().getContext(), remind);
                        }
                    }
                });
    }

    /**
     * Resetting mIsInited lets the next init sync again. Emptying the map means modules must
     * register again, or be lazily loaded on the next lookup by code, and the cached remind types
     * and free counts are read again on demand.
     */
    private void clearData() {
        Log.e(TAG, "clearData");
        mIsInited = false;
        RemindServiceFactory.getInstance().clear();
        AlarmSynchronizer.getInstance().clear();
        AlarmDispatchFactory.getInstance().clear();
        UserCache.getInstance().clear();
        CreateAlarmCacheManager.getInstance().clear();
        mBusinessMap.clear();
        mBusinessList = null;
        mRemindTypes = null;
        mFreeRemindCount = null;
    }
}
