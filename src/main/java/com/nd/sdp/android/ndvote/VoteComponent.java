/*
 * Hooks the vote module into the app factory component framework. onInit registers the event names
 * that EventProcessor handles, and afterInitByAsyn adds the GroupVoteProvider data provider.
 * getPage, goPage and goPageForResult map page names to activities, mostly through PageSkipHelper.
 * receiveEvent tries EventProcessor first and falls back to the base component. All three page
 * methods share getBizContextId, which reads a business context id from the page parameters or
 * makes a new context from an "sdp-biz-type" parameter.
 */
package com.nd.sdp.android.ndvote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.ndvote.module.PageSkipHelper;
import com.nd.sdp.android.ndvote.module.TestActivity;
import com.nd.sdp.android.ndvote.module.votelist.view.VoteListActivity;
import com.nd.sdp.android.ndvote.provider.GroupVoteProvider;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.dataRelay.BizConstant;
import com.nd.smartcan.commons.util.dataRelay.BizContextManager;
import com.nd.smartcan.commons.util.dataRelay.IBizContext;

import java.util.HashMap;
import java.util.Map;

/**
 * 组件接入实现
 */
public class VoteComponent extends ComponentBase {

    private static final String TAG = "VoteComponent";

    /**
     * Matched exactly, case included, against PageUri.getPageName() in getPage, goPage and
     * goPageForResult.
     */
    private static final String PAGE_VOTE_TEST    = "VoteTest";       //测试
    private static final String PAGE_VOTE_LIST    = "VoteList";       //投票列表
    private static final String PAGE_VOTE_PUBLISH = "VotePublish";    //发起投票
    private static final String PAGE_VOTE_DETAIL  = "VoteDetail";     //投票详情

    @Override
    public void onInit() {
        // The events that EventProcessor answers, each under its own name as the method name.
        for (String event : new String[]{EventProcessor.HANDLER_VOTE_GET_REFRESH_VOTE_VIEW,
                EventProcessor.HANDLER_VOTE_GET_REFRESH_VOTE_VIEW_OLD, EventProcessor.HANDLER_VOTE_DELETE_VOTES,
                EventProcessor.HANDLER_VOTE_DELETE_VOTES_OLD, EventProcessor.HANDLER_VOTE_CREATE_VOTE,
                EventProcessor.HANDLER_VOTE_GET_VOTES}) {
            // Incoming events under these names come back to this component through receiveEvent,
            // which hands them to EventProcessor.
            AppFactory.instance().registerEvent(getContext(), event, getId(), event, true);
        }
    }

    @Override
    public void afterInitByAsyn() {
        //添加实体预览
        AppFactory.instance().getIApfData().getDataCenter().addKvDataProvider(new GroupVoteProvider());
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Only the VoteList page name builds a wrapper; any other name, or a null uri, returns null.
     */
    @Override
    @SuppressWarnings("unchecked")
    public PageWrapper getPage(Context context, PageUri pageUri) {
        PageWrapper page = null;
        if (pageUri != null) {
            // This runs before the name check, so even for pages that return null the uri gets a
            // parameter map holding only bizContextId, whenever one was found or created.
            String bizContextId = getBizContextId(pageUri);
            if (!TextUtils.isEmpty(bizContextId)) {
                Map<String, String> param = new HashMap<>(1);
                param.put("bizContextId", bizContextId);
                pageUri.setParam(param);
            }
            if (pageUri.getPageName().equals(PAGE_VOTE_LIST)) {
                page = new PageWrapper(VoteListActivity.class.getName(), pageUri);
                Intent intent = new Intent(context, VoteListActivity.class);
                page.setIntent(intent);
            }
        }
        return page;
    }


    /**
     * Only "cmp" uris are handled, and other protocols are ignored. The page-name checks call
     * equals on the constants, so a null name falls through without error.
     */
    @Override
    public void goPage(Context context, PageUri page) {
        if (page != null && page.getProtocol().equals("cmp")) {
            Map<String, String> params = page.getParam();
            String pageName = page.getPageName();
            Log.d(TAG, "goPage, page name: " + pageName);
            String bizContextId = getBizContextId(page);
            if (PAGE_VOTE_PUBLISH.equals(pageName)) {
                PageSkipHelper.goPageVotePublish(context, bizContextId, params);
            } else if (PAGE_VOTE_LIST.equals(pageName)) {
                PageSkipHelper.goPageVoteList(context, bizContextId, params);
            } else if (PAGE_VOTE_DETAIL.equals(pageName)) {
                // For the detail page the vote id comes only from the "voteId" parameter; the
                // other parameters are not passed on.
                String voteId = params.get("voteId");
                PageSkipHelper.goPageVoteDetail(context, bizContextId, voteId);
            } else if (PAGE_VOTE_TEST.equals(pageName)){
                Intent intent = new Intent();
                intent.setClass(context, TestActivity.class);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Only the publish page supports a result. The activity and request code come from the
     * listener, so the result is delivered back to the activity that asked for it.
     */
    @Override
    public void goPageForResult(PageUri page, ICallBackListener icallBackListener) {
        if (page == null) {
            Log.e(TAG, "goPageForResult exist, page is null.");
        } else {
            String pageName = page.getPageName();
            Log.d(TAG, "goPageForResult, page name: " + pageName);
            if (PAGE_VOTE_PUBLISH.equals(pageName)) {
                Activity activity = icallBackListener.getActivityContext();
                int requestCode = icallBackListener.getRequestCode();
                String bizContextId = getBizContextId(page);
                PageSkipHelper.goPageVotePublishForResult(activity, bizContextId, page.getParam(), requestCode);
            }
        }
    }

    /**
     * Resolution order: an explicit "bizContextId" wins; otherwise a non-empty "sdp-biz-type"
     * creates a new context whose value is added as an HTTP header. Example: params {sdp-biz-type:
     * "x"} gives the id of a fresh context, and {bizContextId: "abc"} gives "abc".
     */
    private String getBizContextId(PageUri pageUri){
        Map<String, String> params = pageUri.getParam();
        IBizContext bizContext = null;
        String bizContextId;
        if(params!=null) {
            bizContextId = params.get("bizContextId");
            if(!TextUtils.isEmpty(bizContextId)) {
                return bizContextId;
            }else {
                String bizType = params.get("sdp-biz-type");
                if(!TextUtils.isEmpty(bizType)) {
                    bizContext = BizContextManager.getInstance().createBizContext();
                    bizContext.putValue("sdp-biz-type", bizType, BizConstant.BizFlag.ADD_HTTP_HEADER);
                }
            }
        }
        // With no params, or with neither key set, the result is "", never null, so callers can
        // pass it on directly.
        bizContextId = bizContext == null ? "" : bizContext.getId();
        return bizContextId;
    }

    /**
     * A null result from EventProcessor means the event was not handled there, so the base class
     * handles it instead.
     */
    @Override
    protected MapScriptable receiveEvent(Context context, String s, MapScriptable mapScriptable) {
        MapScriptable result = EventProcessor.receiveEvent(context,s,mapScriptable);
        return result == null ? super.receiveEvent(context,s,mapScriptable) : result;
    }
}
