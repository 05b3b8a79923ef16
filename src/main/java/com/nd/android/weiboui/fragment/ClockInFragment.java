/*
 * Shows a list of clock-in microblog posts filtered by user, scope and time window, and can add
 * square-bar and hot-top headers above it. newInstance and reload store the filter values as
 * strings in the argument bundle, and onBuildTaskParam copies them into each list request with a
 * page size of 20. When loading ends with an empty list, an app-factory event reports either a
 * failure or an empty result, tagged with the scope. When isShowExtraInfo is set, initHeaderView
 * creates the squareBar and hotTopLayout headers. initListExtras then fills them through a
 * SquarePageCommand and a background HotTopInfoTask, and both of these use those views, so the
 * headers must be built before the extras are requested.
 */
package com.nd.android.weiboui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.android.weibo.bean.hot.HotWbTopInfos;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.MicroblogListTask;
import com.nd.android.weiboui.AsyncTaskHelper;
import com.nd.android.weiboui.SquarePageCommand;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.fragment.microblogList.BaseMicroblogListFragment;
import com.nd.android.weiboui.fragment.microblogList.ListFragmentParam;
import com.nd.android.weiboui.fragment.microblogList.MicroblogTaskParam;
import com.nd.android.weiboui.utils.PageCategoryUtils;
import com.nd.android.weiboui.utils.common.NetworkUtils2;
import com.nd.android.weiboui.utils.weibo.LogUtils2;
import com.nd.android.weiboui.widget.SquareBar;
import com.nd.android.weiboui.widget.hottop.HotTopLayout;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.command.CommandHandler;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboSettings;

import java.util.List;

public class ClockInFragment extends BaseMicroblogListFragment{
    /**
     * getCallBackLooperHandler returns this handler, so the page-data callbacks run through it. It
     * uses the looper of the thread that creates the fragment.
     */
    private CallbackHandler callbackHandler = new CallbackHandler();

    private View headerView;
    private SquareBar squareBar;
    private View dividerView;
    private HotTopLayout hotTopLayout;
    private LinearLayout headerContainer;
    /**
     * Read in readArguments; it decides whether the square bar, hot-top layout and their data
     * requests are set up at all.
     */
    private boolean isShowExtraInfo;

    /**
     * These filter strings are read back from the arguments on every onBuildTaskParam and hold ""
     * where the caller passed null; the notify methods send scopeType and scopeId.
     */
    private String uid;
    private String scopeType;
    private String scopeId;
    private String startTime;
    private String endTime;

    public static ClockInFragment newInstance(Long uid, String scope_type,
                                              String scope_id, Long start_time, Long end_time, boolean isHideOfflineData, boolean isShowExtraInfo, String bizContextId) {
        ClockInFragment fragment = new ClockInFragment();
        Bundle args = new Bundle();

        // Long values are stored as their decimal strings; for example start_time 1000 is stored
        // as "1000", and null becomes "".
        fillArguments(args, uid, scope_type, scope_id, start_time, end_time, isShowExtraInfo, bizContextId);
        MicroblogScope scope = new MicroblogScope();
        scope.scopeType = scope_type;
        scope.scopeId = scope_id;
        ViewConfig viewConfig = ViewConfig.createClockInWeiboListConfig();
        viewConfig.bizContextId = bizContextId;
        // The scope and view config also go into a serialized ListFragmentParam, which
        // listParam.scope and listParam.viewConfig later supply to the header requests.
        ListFragmentParam listFragmentParam = ListFragmentParam.createClockinParam(viewConfig, scope, isHideOfflineData);
        args.putSerializable("ListFragmentParam", listFragmentParam);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle savedInstanceState)
    {
        super.readArguments(savedInstanceState);
        // getBoolean returns false if the key is absent, so the extra headers stay off unless set.
        isShowExtraInfo = getArguments().getBoolean("isShowExtraInfo");
    }

    @Override
    protected void initViews(LayoutInflater inflater, View view)
    {
        super.initViews(inflater, view);
        rootView.setBackgroundColor(getResources().getColor(R.color.weibo_list_fragment_bg_color));
    }

    /**
     * A null view is ignored. If the container already exists its contents are replaced at once;
     * otherwise the view is kept and attached when initHeaderView runs.
     */
    public void setHeaderView(View view){
        if (view != null) {
            headerView = view;
            if (headerContainer != null){
                headerContainer.removeAllViews();
                headerContainer.addView(view);
            }
        }
    }

    @Override
    protected void onBuildTaskParam(MicroblogTaskParam param) {
        super.onBuildTaskParam(param);
        param.pageSize = 20;
        // The arguments are read again on each request, so values written by reload take effect on
        // the next load; for example reload(5L, ...) leads to uid "5" in extraParams.
        uid = (String)getArguments().get("uid");
        scopeType = (String)getArguments().get("scope_type");
        scopeId = (String)getArguments().get("scope_id");
        startTime = (String)getArguments().get("start_time");
        endTime = (String)getArguments().get("end_time");
        // A new map replaces any previous extras, so only these five keys are sent.
        param.extraParams = new ArrayMap<>();
        param.extraParams.put("uid", uid);
        param.extraParams.put("scope_type", scopeType);
        param.extraParams.put("scope_id", scopeId);
        param.extraParams.put("start_time", startTime);
        param.extraParams.put("end_time", endTime);
    }

    @Override
    protected void onDataChanged()
    {
        super.onDataChanged();
        // The list became empty after the data changed, for example after a post was deleted, so
        // the empty event is sent with triggerAfterDelete true.
        if(microblogAdapter.getMicroblogList() == null || microblogAdapter.getMicroblogList().size() == 0)
        {
            notifyListDataEmpty(true);
        }
    }

    @Override
    protected boolean hasMoreData(MicroblogInfoExtList result) {
        // If the adapter already holds at least result.getCount() posts, paging stops. For
        // example, with a count of 45, holding 45 posts returns false and holding 40 defers to the
        // base check. A null result or a null list also defers to the base check.
        boolean bRet = false;
        if(result != null){
            int count = result.getCount();
            if (microblogAdapter.getMicroblogList() != null && microblogAdapter.getMicroblogList().size() >= count) {
                return bRet;
            }
        }
        return super.hasMoreData(result);
    }

    @Override
    protected void onTaskFinished(boolean isPullRefresh, MicroblogListTask task) {
        super.onTaskFinished(isPullRefresh, task);
        // Runs only when nothing is shown after loading; a task exception picks the failure event,
        // otherwise the empty event is sent with triggerAfterDelete false.
        if(microblogAdapter.getMicroblogList() == null || microblogAdapter.getMicroblogList().size() == 0)
        {
            if(task.getException() != null)
            {
                notifyListDataFailure();
            }
            else
            {
                notifyListDataEmpty(false);
            }
        }
    }

    /**
     * Empty scope values are left out of the event map, and fillArguments turns null into "", so a
     * missing scope sends no keys.
     */
    private void notifyListDataFailure(){
        MapScriptable param = new MapScriptable();
        if (!TextUtils.isEmpty(scopeType)) {
            param.put("scope_type", scopeType);
        }
        if (!TextUtils.isEmpty(scopeId)) {
            param.put("scope_id", scopeId);
        }
        AppFactory.instance().getIApfEvent().triggerEvent(activity, "event_get_list_data_failure", param);
    }

    private void notifyListDataEmpty(boolean triggerAfterDel){
        MapScriptable param = new MapScriptable();
        if (!TextUtils.isEmpty(scopeType)) {
            param.put("scope_type", scopeType);
        }
        if (!TextUtils.isEmpty(scopeId)) {
            param.put("scope_id", scopeId);
        }
        param.put("triggerAfterDelete", triggerAfterDel);
        AppFactory.instance().getIApfEvent().triggerEvent(activity, "event_get_list_data_empty", param);
    }

    @Override
    protected void initHeaderView(LayoutInflater inflater, PullToRefreshListView refreshListView) {
        super.initHeaderView(inflater, refreshListView);
        // The container is added even without extra info, so a header view given later through
        // setHeaderView still has a place in the list.
        headerContainer = new LinearLayout(getActivity());

        if (isShowExtraInfo) {
            if(WeiboComponent.PROPERTY_SQUARE_VIEW_SHOW) {
                // The layout is inflated without a parent, and squareBar and dividerView are taken
                // from it; the listener later changes their visibility.
                View headPostView = inflater.inflate(R.layout.weibo_view_top_point, null);
                squareBar = (SquareBar)headPostView.findViewById(R.id.sbSquare);
                dividerView = headPostView.findViewById(R.id.viewDivider);
                pullRefreshListView.getRefreshableView().addHeaderView(headPostView);
            }

            hotTopLayout = new HotTopLayout(getActivity());
            if (!WeiboSettings.isNewAdvertEnabled()) {//如果非新广告
                hotTopLayout.setAdvertViewToRepalceHttp();
            }
            // Headers show in the order they are added: square bar, then hot-top layout, then the
            // custom header container.
            pullRefreshListView.getRefreshableView().addHeaderView(hotTopLayout);
        }

        // A header view passed in before the views were built is attached here.
        if (null != headerView) {
            headerContainer.addView(headerView);
        }
        pullRefreshListView.getRefreshableView().addHeaderView(headerContainer);
    }

    @Override
    protected void initListExtras(LayoutInflater inflater, PullToRefreshListView listView)
    {
        if(isShowExtraInfo)
        {
            if(WeiboComponent.PROPERTY_SQUARE_VIEW_SHOW) {
                // The page data comes back through dataListener. squareBar exists only when this
                // same flag was set in initHeaderView.
                CommandHandler.postCommand(new SquarePageCommand(listParam.scope.scopeType, listParam.scope.scopeId), dataListener, null, true);
            }
            AsyncTaskHelper.executeTask(new HotTopInfoTask(getActivity()), new Void[0]);
        }
    }

    /**
     * Only server data can fill the square bar; done supplies default items when the bar is still
     * empty.
     */
    private IDataRetrieveListener<PageInfo> dataListener = new IDataRetrieveListener<PageInfo>(){
        // Cached data is not shown; only server data updates the square bar
        public void handleCacheData(PageInfo arg0, boolean arg1){
        }

        public void handleServerData(PageInfo data){
            updateSquareBar(data);
        }

        private void updateSquareBar(PageInfo pageInfo) {
            // The check skips the update once the activity is gone, since the callback can arrive
            // after the screen closes.
            if (pageInfo == null || getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            //有值则更新
            List<PageCategoryItem> pageCategoryItems = PageCategoryUtils.getPageCategoryItems(pageInfo);
            // Items may all be filtered out, and then the bar keeps its current state until done.
            pageCategoryItems = PageCategoryUtils.filterPageCategoryItems(activity, pageCategoryItems);
            if(pageCategoryItems != null && !pageCategoryItems.isEmpty() && isShowExtraInfo){
                squareBar.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                squareBar.setPageCategoryItems(pageCategoryItems, true);
            }
        }

        @Override
        public void done() {
            //先判断当前有没有值,如果没有则从默认值取
            List<PageCategoryItem> pageCategoryItems = squareBar.getPageCategoryItems();
            // Hides the bar when extras are off. If the server gave no items it falls back to
            // defaults, and hides the bar if the defaults are empty too. Items that are already
            // present are kept.
            if(!isShowExtraInfo){
                squareBar.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            }else if (pageCategoryItems == null || pageCategoryItems.isEmpty()) {
                pageCategoryItems = PageCategoryUtils.getDefaultPageCategoryItems(activity);
                if (!pageCategoryItems.isEmpty()) {
                    squareBar.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                    squareBar.setPageCategoryItems(pageCategoryItems, true);
                } else {
                    squareBar.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                }
            }
        }
        @Override
        public void onException(Exception arg0) {

        }

        @Override
        public void onCacheDataRetrieve(PageInfo data, boolean isDataExpire) {
            // The cache and server callbacks forward to the handlers above, so cached data stays
            // ignored.
            handleCacheData(data, isDataExpire);
        }

        @Override
        public void onServerDataRetrieve(PageInfo data) {
            handleServerData(data);
        }

        @Override
        public Handler getCallBackLooperHandler() {
            return callbackHandler;
        }
    };

    /**
     * Only the string arguments are rewritten; setRefreshingState(true) then starts a refresh,
     * which makes onBuildTaskParam pick up the new values.
     */
    public void reload(Long uid, String scope_type, String scope_id, Long start_time, Long end_time, String bizContextId)
    {
        Bundle args = getArguments();
        // The current isShowExtraInfo is written back so that a reload does not change which
        // headers are used.
        fillArguments(args, uid, scope_type, scope_id, start_time, end_time, isShowExtraInfo, bizContextId);
        setRefreshingState(true);
    }

    /**
     * Every key is always written, with "" in place of null, so later reads see a string and not a
     * missing key.
     */
    private static void fillArguments(Bundle args, Long uid, String scope_type, String scope_id, Long start_time, Long end_time, boolean isShowExtraInfo, String bizContextId)
    {
        args.putString("uid", uid == null ? "" : String.valueOf(uid));
        args.putString("scope_type", scope_type == null ? "" : scope_type);
        args.putString("scope_id", scope_id == null ? "" : scope_id);
        args.putString("start_time", start_time == null ? "" : String.valueOf(start_time));
        args.putString("end_time", end_time == null ? "" : String.valueOf(end_time));
        args.putBoolean("isShowExtraInfo", isShowExtraInfo);
        args.putString("bizContextId", bizContextId == null ? "" : bizContextId);
    }

    /**
     * It adds no behaviour; posted callbacks run through Handler's normal dispatch on its looper
     * thread.
     */
    private static class CallbackHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * doInBackground fetches on a worker thread, and onPostExecute passes the result to
     * showHotTopInfos on the UI thread.
     */
    private class HotTopInfoTask extends AsyncTaskHelper
    {
        public HotTopInfoTask(Context context) {
            super(context);
        }

        protected HotWbTopInfos fetchHotTopInfos(Void... input) {
            HotWbTopInfos hotWbTopInfos = null;
            // Returns null without a network, when hot microblogs are hidden, or when the request
            // throws a DaoException, which is logged.
            if(NetworkUtils2.isNetworkAvailable(context)
                    && !WeiboComponent.PROPERTY_HOT_WEIBO_HIDE)
            {
                try {
                    final long orgId = WeiboSettings.getOrgId();
                    final long virtualOrgId = WeiboSettings.getVirtualOrgId();
                    hotWbTopInfos = MicroblogManager.INSTANCE.getMicroblogHotServiceExt().getHotWbTopInfos(
                            listParam.scope.scopeType, listParam.scope.scopeId, orgId, virtualOrgId, listParam.viewConfig.bizContextId);
                } catch (DaoException e) {
                    e.printStackTrace();
                    LogUtils2.d("GetHotWbInfoTask", "exception: " + e.getMessage());
                }
            }
            return hotWbTopInfos;
        }

        protected void showHotTopInfos(HotWbTopInfos hotWbTopInfos) {
            super.onPostExecute(hotWbTopInfos);
            // Does nothing if the fragment is detached. The advert still loads when the hot-top
            // items are null, so the layout can show an advert with no hot posts.
            if (!ClockInFragment.this.isDetached()) {
                if (hotWbTopInfos != null && hotWbTopInfos.getItems() != null) {
                    hotTopLayout.setHotWbTopInfoList(hotWbTopInfos.getItems(), activity, listParam.viewConfig.bizContextId);
                }
                hotTopLayout.loadAdvert("microblog", listParam.scope.scopeType, listParam.scope.scopeId, listParam.viewConfig.bizContextId);
            }
        }
        @Override
        protected Object doInBackground(Object[] input) {
            return fetchHotTopInfos((Void[]) input);
        }

        @Override
        protected void onPostExecute(Object result) {
            showHotTopInfos((HotWbTopInfos) result);
        }
    }

    protected void onAdvertSwitched() {

        // hotTopLayout exists only when extra info is shown, so a null check guards this call and
        // the lifecycle calls below.
        if (hotTopLayout != null) {
            hotTopLayout.setAdvertViewToRepalceHttp();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause are passed to the hot-top layout so it follows the fragment's
        // lifecycle.
        if (hotTopLayout != null) {
            hotTopLayout.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hotTopLayout != null) {
            hotTopLayout.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
