/*
 * Creates and binds user-info views and routes refreshed user data back to every live view.
 * getUserInfoView and bindUserInfoView validate their input and stamp views with a shared InfoKey.
 * If the template is cached in memory, they bind data right away. Otherwise they post a request to
 * the user-info buffer. Later results arrive through bizUserDataCallback, which may queue
 * refreshes of stale items. It then pushes the data through updateViewData to every
 * UIVInternalLifecycleListener registered in LifecycleListenerManager. The nested Module hands out
 * one shared ViewManager for both manager interfaces.
 */
package com.nd.sdp.userinfoview.single.internal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.CreateIdGenerator;
import com.nd.ent.EntMapUtil;
import com.nd.ent.EntStringUtil;
import com.nd.ent.ILog;
import com.nd.ent.lifecycle.Vita;
import com.nd.ent.lifecycle.manager.LifecycleListener;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBTemplate;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.sdk.internal.di.AppContext;
import com.nd.sdp.userinfoview.sdk.internal.di.InvalidDuration;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizTemplate;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizUserData;
import com.nd.sdp.userinfoview.sdk.internal.util.UIVSUtil;
import com.nd.sdp.userinfoview.single.IUserInfoViewManager;
import com.nd.sdp.userinfoview.single.UserInfoView;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.sdp.userinfoview.single.internal.LifecycleListenerManager;
import com.nd.sdp.userinfoview.single.internal.UIVInternalLifecycleListener;
import com.nd.sdp.userinfoview.single.internal.buffer.IBuffer;
import com.nd.sdp.userinfoview.single.internal.buffer.IUserInfoBuffer;
import com.nd.sdp.userinfoview.single.utils.BufferUtil;
import com.nd.sdp.userinfoview.single.utils.Util;

import dagger.Lazy;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

public final class ViewManager implements IUserInfoViewManagerInternal {

    private static final String TAG = "ViewManager";

    @Inject
    ILog mILog;

    @Inject
    Lazy<IBuffer> mIBufferLazy;

    @Inject
    Lazy<IUserInfoBuffer> mIUserInfoBufferLazy;

    @Inject
    @AppContext
    Context mAppContext;

    @Inject
    IUIVSOperator mIUIVSOperator;

    /**
     * Maximum age of a user-data item. Items whose updateTime is older than now minus this value
     * count as expired and are requested again.
     */
    @Inject
    @InvalidDuration
    long mInvalidDuration;

    /**
     * Private constructor, so instances come only from Module.managerInternal. The fields are
     * filled by the component right here.
     */
    private ViewManager() {
        UserInfoViewDagger.instance.getUserInfoViewCmp().inject(this);
    }

    @NonNull
    @Override
    public List<UserInfoView> getUserInfoView(String templateId, long uid, Map<String, String> extParams, int count,
                                              LayoutInflater inflater) {
        if (EntStringUtil.isEmpty(templateId)) {
            throw new UIVException(mAppContext.getString(R.string.uivs_error_template_id_can_not_be_empty));
        }

        if (!UIVSUtil.validateUid(uid)) {
            throw new UIVException(mAppContext.getString(R.string.uivs_error_illegal_uid));
        }

        if (null == inflater) {
            throw new UIVException(mAppContext.getString(R.string.uivs_error_inflater_can_not_be_null));
        }

        if (!UIVSUtil.validateCount(count)) {
            throw new UIVException(mAppContext.getString(R.string.uivs_error_count_can_not_less_than_one));
        }

        // All views built in one call share this InfoKey and this create id.
        Map<String, String> copyExtParams = EntMapUtil.getUnmodifiableCopyMap(extParams);
        Context context = inflater.getContext();
        InfoKey infoKey = new InfoKey(templateId, uid, copyExtParams);
        int createId = CreateIdGenerator.generateCreateId();
        List<UserInfoView> userInfoViewList = new ArrayList<>(count);

        for (int i = 0; i < count; ++i) {
            // Views are created with the inflater's context, the same context whose lifecycle
            // listener tracks them below.
            IUserInfoViewInternal userInfoView = new ViewImpl(context);

            userInfoView.setInfoKey(infoKey);
            userInfoView.setCreateId(createId);
            userInfoViewList.add(userInfoView);
        }

        // Registers the new views with the listener for this context, so updateViewData can reach
        // them when data arrives later.
        UIVInternalLifecycleListener uivInternalLifecycleListener = getLifecycleListener(inflater.getContext());
        // every element was created above as an IUserInfoViewInternal
        @SuppressWarnings("unchecked")
        List<IUserInfoViewInternal> userInfoViewList1 = new ArrayList(userInfoViewList);
        uivInternalLifecycleListener.addUIVInternalList(userInfoViewList);

        BizTemplate bizTemplate = mIUIVSOperator.getTemplateFromMemory(templateId);
        if (null == bizTemplate) {
            // Template not cached yet: the views go back empty, and data reaches them later
            // through bizUserDataCallback.
            mIUserInfoBufferLazy.get().postRequest(templateId, uid, copyExtParams, 1, "normal");
        } else {
            BizUserData bizUserData = BufferUtil.getBizUserDataAfterBizTemplate(bizTemplate, uid, copyExtParams,
                    "normal", null, mIUIVSOperator, mInvalidDuration, mIBufferLazy.get());

            if (bizUserData != null) {
                List<DBUserData> userDataList = bizUserData.getUserDataList();

                // View i is bound to template entry i. For example, with count 3 and two template
                // entries, views 0 and 1 are bound and view 2 stays empty.
                for (int i = 0; i < userInfoViewList1.size(); ++i) {
                    if (i < bizTemplate.getTemplateList().size()) {
                        DBTemplate dbTemplate = bizTemplate.getTemplateList().get(i);
                        DBUserData dbUserData = Util.getUserData(dbTemplate, userDataList);
                        userInfoViewList1.get(i).setDbUserInfo(dbTemplate, dbUserData);
                    }
                }
            }
        }

        // Returns a new list holding the same views.
        return new ArrayList<>(userInfoViewList);
    }

    /**
     * Reuses the first UIVInternalLifecycleListener already registered for this context. Otherwise
     * it creates one, attaches it through Vita.with, and registers it so later calls for the same
     * context find it.
     */
    private UIVInternalLifecycleListener getLifecycleListener(Context context) {
        List<LifecycleListener> lifecycleListeners = LifecycleListenerManager.get().getLifecycleListener(context);

        if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
            for (LifecycleListener lifecycleListener : lifecycleListeners) {
                if (lifecycleListener instanceof UIVInternalLifecycleListener) {
                    return ((UIVInternalLifecycleListener) lifecycleListener);
                }
            }
        }

        UIVInternalLifecycleListener uivInternalLifecycleListener = new UIVInternalLifecycleListener();
        Vita.with(context, uivInternalLifecycleListener);
        LifecycleListenerManager.get().addLifecycleListener(context, uivInternalLifecycleListener);
        return uivInternalLifecycleListener;
    }

    @Override
    public void postEventRefresh(String templateId, long uid, Map<String, String> extParams, int callbackStatus, String cacheStrategy, List<String> bizItemIdList) {
        // Forwards straight to the item buffer with a fixed 3 as the sixth argument, with no
        // validation.
        mIBufferLazy.get().postRequest(templateId, uid, bizItemIdList, extParams, callbackStatus, 3, cacheStrategy);
    }

    @Override
    public void bindUserInfoView(String templateId, long uid, Map<String, String> extParams, List<UserInfoView> userInfoViewList) {
        if (EntStringUtil.isEmpty(templateId)) {
            throw new UIVException(mAppContext.getString(R.string.uivs_error_template_id_can_not_be_empty));
        }

        if (!UIVSUtil.validateUid(uid)) {
            throw new UIVException(mAppContext.getString(R.string.uivs_error_illegal_uid));
        }

        // A null or empty list is rejected here, so the cast loop always has work.
        if ((null == userInfoViewList) || userInfoViewList.isEmpty()) {
            throw new UIVException(mAppContext.getString(R.string.uivs_error_empty_list));
        }

        Map<String, String> copyExtParams = EntMapUtil.getUnmodifiableCopyMap(extParams);

        List<IUserInfoViewInternal> userInfoViewInternalList = new ArrayList<>(userInfoViewList.size());

        for (UserInfoView userInfoView : userInfoViewList) {
            userInfoViewInternalList.add((IUserInfoViewInternal) userInfoView);
        }

        InfoKey infoKey = new InfoKey(templateId, uid, copyExtParams);
        for (IUserInfoViewInternal userInfoViewInternal : userInfoViewInternalList) {
            userInfoViewInternal.setInfoKey(infoKey);
        }

        BizTemplate bizTemplate = mIUIVSOperator.getTemplateFromMemory(templateId);
        if (null == bizTemplate) {
            // Hides any old content before the new template's data is requested, so views never
            // show data from the previous key.
            for (IUserInfoViewInternal userInfoViewInternal : userInfoViewInternalList) {
                userInfoViewInternal.reset();
            }

            mIUserInfoBufferLazy.get().postRequest(templateId, uid, copyExtParams, 1, "normal");
        } else {
            BizUserData bizUserData = BufferUtil.getBizUserDataAfterBizTemplate(bizTemplate, uid, copyExtParams,
                    "normal", null, mIUIVSOperator, mInvalidDuration, mIBufferLazy.get());

            if (bizUserData != null) {
                // Matching views to template entries and user data is left to Util.viewBindData.
                Util.viewBindData(userInfoViewInternalList, bizTemplate.getTemplateList(), bizUserData.getUserDataList());
            }
        }

    }

    /**
     * Sends the template and data to every UIVInternalLifecycleListener across all registered
     * contexts, regardless of which key a view holds.
     */
    private void updateViewData(BizTemplate bizTemplate, BizUserData bizUserData) {
        Map<Context, List<LifecycleListener>> lifecycleListenerMap = LifecycleListenerManager.get().getLifecycleListenerMap();
        if (lifecycleListenerMap != null && !lifecycleListenerMap.isEmpty()) {
            for (Map.Entry<Context, List<LifecycleListener>> lifecycleListenerEntry : lifecycleListenerMap.entrySet()) {
                List<LifecycleListener> lifecycleListeners = lifecycleListenerEntry.getValue();

                for (LifecycleListener lifecycleListener : lifecycleListeners) {
                    if (lifecycleListener instanceof UIVInternalLifecycleListener) {
                        ((UIVInternalLifecycleListener) lifecycleListener).updatedData(bizTemplate, bizUserData);
                    }
                }
            }
        }
    }

    @Override
    public void bizUserDataCallback(BizUserData bizUserData) {
        // Status 1 results are dropped without touching any view.
        if (bizUserData.getCallbackStatus() == 1) {
            return;
        }

        String templateId = bizUserData.getTemplateId();
        BizTemplate bizTemplate = mIUIVSOperator.getTemplateFromMemory(templateId);

        // Nothing happens when the template is no longer in memory.
        if (bizTemplate != null) {
            if (bizUserData.getCallbackStatus() == 2) {
                List<String> bizItemIdList = new ArrayList<>(0);
                // For status 2, the payload is not used directly. User data for the same template,
                // uid and ext params is re-read from memory with an empty item id list, and views
                // update only if that read returns items.
                BizUserData userDataFromMemory = mIUIVSOperator.getUserDataFromMemory(bizTemplate.getTemplateId(), bizUserData.getUid(), bizItemIdList, bizUserData.getExtParams());

                if (!userDataFromMemory.getUserDataList().isEmpty()) {
                    updateViewData(bizTemplate, userDataFromMemory);
                }
            } else {
                Map<String, String> extParams = bizUserData.getExtParams();
                long uid = bizUserData.getUid();
                List<String> cacheExpireItemIdList = null;
                for (DBUserData dbUserData : bizUserData.getUserDataList()) {
                    // Example: with mInvalidDuration 60000 and the current time 1000000, the
                    // cutoff is 940000. A normal item updated at 900000 is queued for refresh, and
                    // one updated at 950000 is not.
                    if (UIVSUtil.isUserDataErrorCodeNormal(dbUserData) &&
                            dbUserData.getUpdateTime() < System.currentTimeMillis() - mInvalidDuration) {
                        if (cacheExpireItemIdList == null) {
                            cacheExpireItemIdList = new ArrayList<>();
                        }
                        cacheExpireItemIdList.add(dbUserData.getItemId());
                    }
                }
                if ((cacheExpireItemIdList != null) && !cacheExpireItemIdList.isEmpty()) {
                    // Expired items are re-requested with callback status -1. The current,
                    // possibly stale, data is still pushed to the views just below.
                    mIBufferLazy.get().postRequest(templateId, uid, cacheExpireItemIdList, extParams, -1, 1, "normal");
                }

                if (!bizUserData.getUserDataList().isEmpty()) {
                    updateViewData(bizTemplate, bizUserData);
                }
            }
        }
    }

    @dagger.Module
    public static class Module {

        /**
         * Sentinel that separates "not built yet" from any real value stored in instance.
         */
        private static final Object UNINITIALIZED = new Object();

        @SuppressLint("StaticFieldLeak")
        private static volatile Object instance = UNINITIALIZED;

        @Provides
        @Singleton
        IUserInfoViewManager manager() {
            // Delegates to managerInternal, so both interfaces resolve to the same object.
            return managerInternal();
        }

        @Provides
        @Singleton
        IUserInfoViewManagerInternal managerInternal() {
            // Double-checked creation: a fast unlocked read, then a second read under the lock, so
            // concurrent callers build at most one ViewManager. The volatile field publishes the
            // fully constructed object.
            Object result = instance;
            if (result == UNINITIALIZED) {
                synchronized (this) {
                    result = instance;
                    if (result == UNINITIALIZED) {
                        result = new ViewManager();
                        instance = result;
                    }
                }
            }
            return (IUserInfoViewManagerInternal) result;
        }
    }

}
