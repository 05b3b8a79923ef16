/*
 * Turns template-and-user requests into template fetches, and those into user-data loads.
 * postRequest wraps each call in a StatusInfoKey with no item list and posts it to a BufferHandler
 * on a dedicated HandlerThread. sendRequest merges the keys' template ids into the shared
 * mTemplateRequests and fetches them on an io thread. On the main thread, each returned template
 * is used to load user data for the keys that asked for it. Templates older than the global
 * template update time are fetched again, and their incomplete memory data is posted to Buffer for
 * reload.
 */
package com.nd.sdp.userinfoview.single.internal.buffer;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.BufferHandler;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.StatusInfoKey;
import com.nd.sdp.userinfoview.sdk.TemplateRequest;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.sdk.UIVUnCatchableException;
import com.nd.sdp.userinfoview.sdk.internal.UIVSInstance;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBTemplate;
import com.nd.sdp.userinfoview.sdk.internal.di.InvalidDuration;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizTemplate;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizUserData;
import com.nd.sdp.userinfoview.sdk.internal.util.UIVSUtil;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.internal.view.IUserInfoViewManagerInternal;
import com.nd.sdp.userinfoview.single.utils.BufferUtil;
import com.nd.sdp.userinfoview.single.utils.Util;

import dagger.Lazy;
import dagger.Provides;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Batches template requests on its own HandlerThread. For each template it gets, it fetches user
 * data for every key in the batch that asked for it, then reloads templates that are out of date.
 */
public class UserInfoBuffer implements IUserInfoBuffer {
    private static final String TAG = "UserInfoBuffer";
    /**
     * Delay in milliseconds passed to BufferHandler together with sendRequest as its callback.
     */
    private static final int DELAY_MILLIS = 50;

    /**
     * Template requests not yet finished, with duplicates kept out. They are added on the buffer
     * thread and removed there through mBufferHandlerScheduler.
     */
    private final List<TemplateRequest> mTemplateRequests = new ArrayList<>();
    /**
     * Built on the UIV/UserInfoBuffer looper with sendRequest as its callback; postRequest feeds
     * it StatusInfoKey messages.
     */
    private final BufferHandler<StatusInfoKey> mBufferHandler;
    /**
     * Scheduler on the same looper, so the pending list is trimmed there rather than on the io or
     * main thread.
     */
    private final Scheduler mBufferHandlerScheduler;
    @Inject
    Lazy<IUserInfoBuffer> mUserInfoBufferLazy;
    @Inject
    Lazy<IBuffer> mIBufferLazy;
    @Inject
    IUserInfoViewManagerInternal mManagerInternal;
    @Inject
    IViewManagerG mIViewManagerG;
    @Inject
    IUIVSOperator mIUIVSOperator;
    @InvalidDuration
    @Inject
    long mInvalidDuration;

    @dagger.Module
    public static class Module {
        /**
         * Singleton scope makes the component hand out one instance, so there is one HandlerThread
         * and one pending template list.
         */
        @Provides
        @Singleton
        IUserInfoBuffer buffer() {
            return new UserInfoBuffer();
        }
    }

    private UserInfoBuffer() {
        // Injection runs first because the handler callback uses the injected operator, duration
        // and Lazy fields.
        UserInfoViewDagger.instance.getUserInfoViewCmp().inject(this);
        HandlerThread handlerThread = new HandlerThread("UIV/UserInfoBuffer");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        mBufferHandlerScheduler = AndroidSchedulers.from(looper);
        mBufferHandler = new BufferHandler<>(looper, DELAY_MILLIS, this::sendRequest);
    }

    /**
     * The key carries null as its item list and templateDataStatus as its data status. sendRequest
     * uses that status when it builds the TemplateRequest.
     */
    @Override
    public void postRequest(String cmp, long uid, Map<String, String> ext, int templateDataStatus, String requestSourceType) {
        Log.d(TAG, "postRequest cmp=" + cmp + ", uid=" + uid + ", ext=" + UIVSUtil.flatMapToString(ext));
        InfoKey infoKey = new InfoKey(cmp, uid, ext);
        StatusInfoKey statusInfoKey = new StatusInfoKey(infoKey, null, templateDataStatus, requestSourceType);
        Message msg = mBufferHandler.obtainMessage(R.id.entbuffer_add_request);
        msg.obj = statusInfoKey;
        mBufferHandler.sendMessage(msg);
    }

    final void sendRequest(final List<StatusInfoKey> statusInfoKeys) {
        // Each key becomes TemplateRequest(templateId, dataStatus), and contains depends on
        // TemplateRequest equality. Example: keys (T1, uid 1, status 0), (T1, uid 2, status 0) and
        // (T2, uid 3, status 0) add only T1/0 and T2/0.
        for (Iterator<StatusInfoKey> iter = statusInfoKeys.iterator(); iter.hasNext(); ) {
            StatusInfoKey statusInfoKey = iter.next();
            String templateId = statusInfoKey.getInfoKey().getTemplateId();
            TemplateRequest templateRequest = new TemplateRequest(templateId, statusInfoKey.getDataStatus());
            if (!mTemplateRequests.contains(templateRequest)) {
                mTemplateRequests.add(templateRequest);
            }
        }
        // Snapshot taken before the fetch. removeAll below then removes exactly these entries and
        // leaves in place any requests that later batches add meanwhile.
        final List<TemplateRequest> requests = new ArrayList<>(mTemplateRequests);
        Observable.create(new Observable.OnSubscribe<List<BizTemplate>>() {
            @Override
            public void call(Subscriber<? super List<BizTemplate>> subscriber) {
                try {
                    // A copy of the whole pending list is sent, including requests from earlier batches
                    // that have not finished, so a template can be fetched by more than one batch.
                    List<BizTemplate> bizTemplateList = mIUIVSOperator.getTemplate(requests);
                    subscriber.onNext(bizTemplateList);
                    subscriber.onCompleted();
                } catch (UIVException e) {
                    Log.e(TAG, e.getMessage(), e);
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(mBufferHandlerScheduler)
                .doOnCompleted(() -> mTemplateRequests.removeAll(requests))
                .doOnError(throwable -> mTemplateRequests.removeAll(requests))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<BizTemplate>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // A UIVUnCatchableException is rethrown; other errors are only logged.
                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.getMessage(), e);
                        if (e instanceof UIVUnCatchableException) {
                            throw (UIVUnCatchableException) e;
                        }
                    }

                    @Override
                    public void onNext(List<BizTemplate> bizTemplateList) {
                        //获取用户数据
                        for (BizTemplate bizTemplate : bizTemplateList) {
                            // Each key in the batch is paired only with the template it asked for.
                            getUserData(bizTemplate, statusInfoKeys);
                        }
                        //刷新已过期的模板
                        refreshDbExpiredTemplate(bizTemplateList, statusInfoKeys);
                    }
                });
    }

    /**
     * Called on the main thread from onNext, where only the date comparison and list building
     * happen; the reload runs on an io thread. Example: with a global update time of 2000, a
     * template updated at 1500 is queued again with data status 1, while one updated at 2500 is
     * skipped. If none qualify, nothing is fetched.
     */
    private void refreshDbExpiredTemplate(List<BizTemplate> bizTemplateList, final List<StatusInfoKey> statusInfoKeys) {
        List<TemplateRequest> templateRequestList = new ArrayList<>(bizTemplateList.size());
        for (BizTemplate bizTemplate : bizTemplateList) {
            if (bizTemplate.getUpdatedTime() < UIVSInstance.instance().getTemplateUpdateTime()) {
                templateRequestList.add(new TemplateRequest(bizTemplate.getTemplateId(), 1));
            }
        }
        //重新拉取已过期的模板，并补充请求缺失的用户数据
        if (!templateRequestList.isEmpty()) {
            Observable.create(new Observable.OnSubscribe<List<BizTemplate>>() {
                @Override
                public void call(Subscriber<? super List<BizTemplate>> subscriber) {
                    try {
                        // This local list holds the reloaded templates and hides the parameter of
                        // the same name; the item ids below come from these reloaded templates.
                        List<BizTemplate> bizTemplateList = mIUIVSOperator.getTemplate(templateRequestList);
                        for (BizTemplate bizTemplate : bizTemplateList) {
                            List<String> itemIdList = new ArrayList<>(bizTemplate.getTemplateList().size());
                            for (DBTemplate dbTemplate : bizTemplate.getTemplateList()) {
                                itemIdList.add(dbTemplate.getItemId());
                            }
                            // Only keys whose template id equals the reloaded template continue.
                            // Their user data is read from memory using the template's full item
                            // list.
                            for (StatusInfoKey statusInfoKey : statusInfoKeys) {
                                long uid = statusInfoKey.getInfoKey().getUid();
                                Map<String, String> ext = statusInfoKey.getInfoKey().getExtraParams();
                                String requestSourceType = statusInfoKey.getRequestSourceType();
                                String templateId = bizTemplate.getTemplateId();
                                if (!TextUtils.equals(templateId, statusInfoKey.getInfoKey().getTemplateId())) {
                                    continue;
                                }
                                BizUserData bizUserData = mIUIVSOperator.getUserDataFromMemory(templateId, uid, itemIdList, ext);
                                if (bizUserData == null || bizUserData.getUserDataList().size() == itemIdList.size()) {
                                    //无内存缓存或数据项完整时不需要刷新
                                    continue;
                                }
                                //UserData缓存未过期的item，reload；
                                List<String> itemIdListExt = Util.getNoNeedRefreshItemIdList(bizUserData.getUserDataList(), System.currentTimeMillis() - mInvalidDuration);
                                // The cutoff is now minus mInvalidDuration: with 60000 ms and a
                                // current time of 1,000,000, it is 940,000. A non-empty result is
                                // posted to Buffer with templateDataStatus -1 and dataStatus 1.
                                if (itemIdListExt != null && !itemIdListExt.isEmpty()) {
                                    mIBufferLazy.get().postRequest(templateId, uid, itemIdListExt, ext, -1, 1, requestSourceType);
                                }
                                //item没有对应的缓存，重新加载
                                List<String> noCacheItemIdList = Util.getNoCacheItemIdList(itemIdList, bizUserData.getUserDataList());
                                // A separate Buffer request is posted for this list with the same
                                // statuses, so one key can produce two Buffer requests.
                                if (noCacheItemIdList != null && !noCacheItemIdList.isEmpty()) {
                                    mIBufferLazy.get().postRequest(templateId, uid, noCacheItemIdList, ext, -1, 1, requestSourceType);
                                }
                            }
                        }
                        // The reloaded list is emitted, but the subscriber ignores it; only errors
                        // are logged.
                        subscriber.onNext(bizTemplateList);
                        subscriber.onCompleted();
                    } catch (UIVException e) {
                        Log.e(TAG, e.getMessage(), e);
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<BizTemplate>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, e.getMessage(), e);
                        }

                        @Override
                        public void onNext(List<BizTemplate> bizUserDataList) {
                        }
                    });
        }
    }

    /**
     * Runs on the main thread. For each key with a matching template id, it passes the template,
     * uid, extras and source type to BufferUtil, along with a null item list, mInvalidDuration and
     * Buffer. Keys for other templates are skipped, so each key is served once for each returned
     * template that matches it.
     */
    private void getUserData(BizTemplate bizTemplate, List<StatusInfoKey> statusInfoKeys) {
        for (StatusInfoKey statusInfoKey : statusInfoKeys) {
            if (!TextUtils.equals(bizTemplate.getTemplateId(), statusInfoKey.getInfoKey().getTemplateId())) {
                continue;
            }
            Log.d(TAG, "get user data after bizTemplate id = " + bizTemplate.getTemplateId() + ", uid = " + statusInfoKey.getInfoKey().getUid());
            long uid = statusInfoKey.getInfoKey().getUid();
            Map<String, String> ext = statusInfoKey.getInfoKey().getExtraParams();
            String requestSourceType = statusInfoKey.getRequestSourceType();
            if (bizTemplate != null) {
                BufferUtil.getBizUserDataAfterBizTemplate(bizTemplate, uid, ext, requestSourceType, null,
                        mIUIVSOperator, mInvalidDuration, mIBufferLazy.get());
            }
        }
    }
}
