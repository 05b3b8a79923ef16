/*
 * Routes user-info view requests for enterprise groups and turns returned user data into group
 * callbacks. post looks up the template in memory. Without it, a default view callback is made and
 * the request is queued on the user info buffer. With it, BufferUtil fetches the user data.
 * bizUserDataCallback re-requests items whose cache is older than mInvalidDuration and reports
 * success or failure to the listeners held by GroupViewCallbackManager. Both buffers are injected
 * lazily and created on first use.
 */
package com.nd.sdp.userinfoview.single.for_group;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.sdk.internal.di.InvalidDuration;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizTemplate;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizUserData;
import com.nd.sdp.userinfoview.sdk.internal.util.UIVSUtil;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.sdp.userinfoview.single.internal.GroupViewCallbackManager;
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

/**
 * 企业群的uiv 管理器
 */

public final class ViewManagerG implements IViewManagerG {

    private static final String TAG = "ViewManagerG";

    @Inject
    IUIVSOperator mIUIVSOperator;
    @Inject
    Lazy<IUserInfoBuffer> mIUserInfoBufferLazy;
    @Inject
    Lazy<IBuffer> mIBufferLazy;
    @Inject
    ILog mILog;
    /**
     * Cache lifetime in milliseconds, since it is subtracted from System.currentTimeMillis(): an
     * item whose updateTime is older than now minus this value counts as expired.
     */
    @Inject
    @InvalidDuration
    long mInvalidDuration;

    private ViewManagerG() {
        UserInfoViewDagger.instance.getUserInfoViewCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @dagger.Module
    public static final class Module {
        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Provides
        @Singleton
        IViewManagerG v() {
            return new ViewManagerG();
        }
    }

    @Override
    public void post(IRequest iRequest) {
        String cmp = iRequest.getInfoKey().getTemplateId();
        long uid = iRequest.getInfoKey().getUid();
        Map<String, String> extraParams = iRequest.getInfoKey().getExtraParams();

        BizTemplate bizTemplate = mIUIVSOperator.getTemplateFromMemory(cmp);
        if (bizTemplate == null) {
            mILog.d(TAG, "no template cache cmp=" + cmp);
            Util.createDefaultViewCallback(iRequest, cmp, uid, extraParams);
            //还未获取到template信息, 以状态0进行template的请求
            int status = 0;
            getUserInfoBuffer().postRequest(cmp, uid, extraParams, status, iRequest.getSourceType());
        } else {
            // Once the template is known, user data is fetched with source type "normal", whatever
            // source type the request itself carries.
            BufferUtil.getBizUserDataAfterBizTemplate(bizTemplate, uid, extraParams, "normal",
                    iRequest, mIUIVSOperator, mInvalidDuration,  getIBuffer());
        }
    }

    @Override
    public void postEventRefresh(IRequest iRequest, List<String> itemIdList) {
        String cmp = iRequest.getInfoKey().getTemplateId();
        long uid = iRequest.getInfoKey().getUid();
        Map<String, String> extraParams = iRequest.getInfoKey().getExtraParams();

        // Refreshes only the listed items. It skips the template lookup, always goes to IBuffer
        // and passes the request's source type with the fixed arguments -1 and 3.
        getIBuffer().postRequest(cmp, uid, itemIdList, extraParams,
                -1, 3, iRequest.getSourceType());
    }

    @Override
    public void bizUserDataCallback(BizUserData bizUserData) {
        // Results with callback status 1 are dropped without notifying any listener.
        if(bizUserData.getCallbackStatus() == 1) {
            return;
        }

        String cmp = bizUserData.getTemplateId();
        BizTemplate bizTemplate = mIUIVSOperator.getTemplateFromMemory(cmp);
        // Without a template in memory there is nothing to bind to, so the result is dropped
        // silently.
        if (bizTemplate == null) {
            return;
        }

        // With status 2 the incoming data list is ignored and the data is re-read from memory with
        // an empty item list. The rebuilt object copies the memory copy but takes its source type
        // from the incoming result.
        if (bizUserData.getCallbackStatus() == 2) {

            //从内存中取当前数据进行回调
            List<String> noErrorIdList = new ArrayList<>(0);
            String sourceType = bizUserData.getRequestSourceType();

            BizUserData bizUserDataTemp = mIUIVSOperator.getUserDataFromMemory(bizTemplate.getTemplateId(),
                    bizUserData.getUid(), noErrorIdList, bizUserData.getExtParams());

            bizUserData = new BizUserData(bizUserDataTemp.getUid(), bizUserDataTemp.getTemplateId(),
                    bizUserDataTemp.getExtParams(), bizUserDataTemp.getUserDataList(),
                    bizUserDataTemp.getCallbackStatus(), sourceType, bizUserDataTemp.isHasProcessed());

            // Listeners get either the fail callback or the data callback, never both, depending
            // on whether Util.getValidUserData leaves anything.
            if (Util.getValidUserData(bizUserData.getUserDataList()).isEmpty()) {
                GroupViewCallbackManager.get().callbackGroupBizUserInfoFail(cmp, bizUserData.getUid(),
                        bizUserData.getExtParams());
            } else {
                GroupViewCallbackManager.get().callbackGroupBizUserInfo(false,
                        bizTemplate, bizUserData);
            }
        } else {
            Map<String, String> extraParams = bizUserData.getExtParams();
            long uid =  bizUserData.getUid();

            List<String> cacheExpireItemIdList = null;
            for (DBUserData userData : bizUserData.getUserDataList()) {

                // Example: with mInvalidDuration 60000 and now 1,000,000, an item updated at
                // 900,000 is below 940,000 and is re-requested. Only items with a normal error
                // code are checked.
                if(UIVSUtil.isUserDataErrorCodeNormal(userData) &&
                        userData.getUpdateTime() < System.currentTimeMillis() - mInvalidDuration) {
                    if (cacheExpireItemIdList == null) {
                        cacheExpireItemIdList = new ArrayList<>();
                    }
                    cacheExpireItemIdList.add(userData.getItemId());
                }
            }

            //缓存过期的数据项重新请求
            if(cacheExpireItemIdList != null && !cacheExpireItemIdList.isEmpty()) {
                int status = 1;
                // Expired items are re-requested with status 1, but the callback below still runs
                // with the values already held.
                getIBuffer().postRequest(cmp, uid, cacheExpireItemIdList, extraParams, -1, status, "normal");
            }

            if (Util.getValidUserData(bizUserData.getUserDataList()).isEmpty()) {
                GroupViewCallbackManager.get().callbackGroupBizUserInfoFail(cmp, uid, extraParams);
            } else {
                GroupViewCallbackManager.get().callbackGroupBizUserInfo(false,
                        bizTemplate, bizUserData);
            }
        }
    }

    @Override
    public void bizUserInfoFailCallback(String cmp, List<Long> uidList, Map<String, String> extraParams) {
        // Makes one fail callback per uid, all with the same cmp and extraParams; an empty list
        // makes none.
        for (long uid : uidList) {
            GroupViewCallbackManager.get().callbackGroupBizUserInfoFail(cmp, uid, extraParams);
        }
    }

    private IBuffer getIBuffer() {
        return mIBufferLazy.get();
    }

    private IUserInfoBuffer getUserInfoBuffer() {
        return mIUserInfoBufferLazy.get();
    }
}
