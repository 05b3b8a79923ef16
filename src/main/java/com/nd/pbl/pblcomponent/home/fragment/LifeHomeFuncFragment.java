/*
 * Shows a paged grid of function entries, filled first from a cached FunctionInfo and then from a
 * network load, and asks a badge URL for the red-dot state of entries that carry one. afterCreate
 * finds the pager views, posts the cache read, then sets isCreateDone and starts loadData; calls
 * to loadData before that point only call loadFinish. Both the cache and the network result go
 * through setFuncData, which skips unchanged data, drops null entries, falls back to a single
 * settings entry, and resizes the pager and indicator. The owner sets mShowSettingOnly through
 * setShowSettingOnly, and mOldSettingOnly records the mode of the last render so that a change of
 * mode forces a redraw.
 */
package com.nd.pbl.pblcomponent.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.pbl.pblcomponent.base.DataAnalytics;
import com.nd.pbl.pblcomponent.base.badge.TabBudgeController;
import com.nd.pbl.pblcomponent.command.CardCmd;
import com.nd.pbl.pblcomponent.home.domain.FunctionInfo;
import com.nd.pbl.pblcomponent.home.widget.FunctionViewAdapter;
import com.nd.pbl.pblcomponent.home.widget.PagerIndicatorCircleDotView;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LifeHomeFuncFragment extends LifeRefreshBaseFragment {

    public static final String TAG = "LifeHomeFuncFragment";

    private PagerIndicatorCircleDotView starapp_life_fragment_func_indicator;
    private ViewPager starapp_life_fragment_func_viewPager;
    private ViewGroup starapp_life_fragment_func_indicator_ll;
    private FunctionInfo mFunctionInfo;
    /**
     * Assigned inside the cache request, so it can still be null when the first network result
     * arrives; the success path checks for null before storing data in it.
     */
    private TabBudgeController budgeController;
    /**
     * Stays false until the views are found, so a loadData call that arrives earlier never touches
     * the pager.
     */
    private boolean isCreateDone;
    private boolean mShowSettingOnly = false;
    /**
     * Mode used for the last render; setFuncData compares it with mShowSettingOnly so that a
     * permission change alone triggers a redraw.
     */
    private boolean mOldSettingOnly = false;

    public void setShowSettingOnly(boolean showSettingOnly) {
        mShowSettingOnly = showSettingOnly;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.starapp_life_fragment_func;
    }

    @Override
    protected void afterCreate(View v, Bundle savedInstanceState) {
        starapp_life_fragment_func_viewPager = (ViewPager) findById(R.id.starapp_life_fragment_func_viewPager);
        starapp_life_fragment_func_indicator_ll = (ViewGroup)findById(R.id.starapp_life_fragment_func_indicator_ll);
        starapp_life_fragment_func_indicator =
                (PagerIndicatorCircleDotView)findById(R.id.starapp_life_fragment_func_indicator);

        // The cache read runs in execute, and onSuccess renders only a non-null result, so an
        // empty cache leaves the pager untouched.
        StarCommandHelper.doCommand(new StarRequest<FunctionInfo>() {
            @Override
            public FunctionInfo execute() throws Exception {
                budgeController = TabBudgeController.instance();
                FunctionInfo functionInfo =
                        budgeController != null ? budgeController.getFunctionInfoFromCache() : null;
                return functionInfo;
            }
        }, weakWrap(new StarCallBack<FunctionInfo>() {
            @Override
            public void onSuccess(FunctionInfo response) {
                if (response != null) {
                    setFuncData(response);
                }
            }

            @Override
            public void onFail(Exception e) {
                Logger.w(TAG, "loadFuncCache failed! " + e.getMessage());
                e.printStackTrace();
            }
        }));
        isCreateDone = true;
        // The network load starts straight away without waiting for the cache callback.
        loadData();
    }

    @Override
    public void onRefresh() {
        // A second pull while a refresh is already in flight is ignored.
        if (!mIsRefreshing) {
            mIsRefreshing = true;
            loadData();
        }
    }

    @Override
    public void loadData() {
        if (!isCreateDone) {
            // Still reports completion so the parent's refresh cycle can end even though nothing
            // was loaded.
            loadFinish();
            return;
        }
        CardCmd.loadFuncData(weakWrap(new StarCallBack<FunctionInfo>() {
            @Override
            public void onSuccess(FunctionInfo response) {
                if (response != null) {
                    // The handler uses the looper of the thread running this callback; two seconds
                    // later it fires the badge-refresh event once.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppFactory.instance().getIApfEvent().triggerEvent(getContext(),
                                    "component_on_refresh_badge", null);
                            handler.removeCallbacks(this);
                        }
                    }, 2000);
                    // Updates the shared cache before rendering, so the next cache read returns
                    // this response.
                    if (budgeController != null) {
                        budgeController.setFunctionInfo(response);
                    }
                    setFuncData(response);
                    checkHttpFunc(response);
                }
                // Runs whether or not the response was null, so the refresh state is always closed
                // on success.
                loadFinish();
            }

            @Override
            public void onFail(Exception e) {
                loadFinish();
                Logger.w(TAG, "loadFuncData failed! " + e.getMessage());
                e.printStackTrace();
            }
        }), UCManager.getInstance().getCurrentUserId(), false);
    }

    //检查http请求的红点
    private void checkHttpFunc(FunctionInfo result) {
        // Only entries with both a non-blank badge URL and a non-blank badge id are considered.
        // The request is skipped only when the entry's isLogin flag is "true" (case-insensitive)
        // and the current user is a guest; every other such entry gets a request.
        if (result.getFuncs() != null) {
            for (FunctionInfo.Function item : result.getFuncs()) {
                String badgeId = item.getmBadgeId();
                String url = item.getBadgeUrl();
                if (isNotNull(url) && isNotNull(badgeId)) {
                    Logger.d(TAG, "处理http地址的红点 url:" + url + "\nbadge_id:" + badgeId);
                    boolean isLogin = false;
                    if ("true".equalsIgnoreCase(item.getIsLogin())) {
                        isLogin = true;
                    }
                    isLogin = isLogin && UCManager.getInstance().isGuest();
                    if (!isLogin) {
                        //登录状态下去请求后台，是否有
                        dealHttpBadge(url, badgeId);
                    }
                }
            }
        }
    }

    private void dealHttpBadge(String url, final String badge) {
        // Maps the server reply to a badge operator. Type "1" with a blank message gives delete
        // and with text gives insert; any other non-blank type, such as "2" with a null message,
        // gives insert; a blank or missing type gives delete.
        CardCmd.requestHttpBadge(weakWrap(new StarCallBack<HashMap>() {
            @Override
            public void onSuccess(HashMap result) {
                MapScriptable<String, String> badgeMap = new MapScriptable<>();
                // Expects String values under these keys; any other value type makes the cast
                // throw.
                String type = (String) result.get("badge_type");
                String message = (String) result.get("badge_message");
                Logger.d(TAG, "onSuccess: badge_type=" + type + "\nbadge_message=" + message);
                String operator;
                if (isNotNull(type)) {
                    if (type.equals("1")) {
                        if (!isNotNull(message)) {
                            operator = "delete";
                        } else {
                            operator = "insert";
                        }
                    } else {
                        operator = "insert";
                    }
                } else {
                    operator = "delete";
                }
                // The event carries the badge id that was passed in, so each reply updates only
                // the badge of the entry that made the request.
                badgeMap.put("component_name", "com.nd.pbl.pblcomponent");
                badgeMap.put("badge_id", badge);
                badgeMap.put("badge_type", type);
                badgeMap.put("badge_message", message);
                badgeMap.put("badge_operator", operator);
                // 发送事件
                AppFactory.instance().triggerEvent(getContext(),
                        "component_on_send_badge", badgeMap);

            }

            @Override
            public void onFail(Exception e) {
                Logger.w(TAG, "requestHttpBadge failed! " + e.getMessage());
                e.printStackTrace();
            }
        }), url);
    }

    /**
     * True only for a non-null string with non-whitespace content; for example "  " returns false.
     */
    public boolean isNotNull(String str) {
        if (str != null && !"".equals(str.trim())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Changes the object it receives and returns that same instance. A null func array becomes an
     * empty array, so the length checks below are safe.
     */
    private FunctionInfo filterNullFunctionItem(FunctionInfo info) {
        if(info == null){
            return null;
        }
        long lCurTimeStamp = System.currentTimeMillis();
        if(info.getFuncs() == null){
            info.setFuncs(new FunctionInfo.Function[0]);
        } else {
            List<FunctionInfo.Function> listTemp = new ArrayList<FunctionInfo.Function>();

            // Copies only the non-null entries; for example [a, null, b] becomes [a, b].
            for(FunctionInfo.Function function : info.getFuncs()){
                if(function != null){
                    listTemp.add(function);
                }
            }
            info.setFuncs(listTemp.toArray(new FunctionInfo.Function[listTemp.size()]));
        }

        Logger.i(TAG, "RBAC:pbl_me_function=" + !mShowSettingOnly + " Data:info.getFuncs().length="
                + info.getFuncs().length);

        // 在没有 RBAC 配置权限的时候只显示设置项; 或者拉取的个人功能数据中 Function 数组的长度为 0 时, 同样只显示设置项.
        if(mShowSettingOnly || info.getFuncs().length == 0){
            FunctionInfo.Function funSetting = new FunctionInfo.Function();
            funSetting.setFuncUrl("cmp://com.nd.social.appsetting/appsetting");
            funSetting.setFuncTitle(getString(R.string.starapp_life_function_name_settings));
            funSetting.setFuncIcon("starapp_life_general_button_settings");
            info.setFuncs(new FunctionInfo.Function[]{funSetting});
        }

        Logger.i(TAG, "filter null func items costs : " + (System.currentTimeMillis() - lCurTimeStamp) + "ms");
        return info;
    }

    private void setFuncData(FunctionInfo result) {
        // Skips the rebuild only when the new data equals the stored data and the settings-only
        // mode has not changed since the last render.
        if (mFunctionInfo != null && mFunctionInfo.equals(result) && mOldSettingOnly == mShowSettingOnly) {
            Logger.i(TAG, "the same function info");
            return;
        }

        mOldSettingOnly = mShowSettingOnly;
        mFunctionInfo = filterNullFunctionItem(result != null ? result.clone() : result);

        // Reads the current page before the adapter changes, so it can be restored below if it is
        // still in range.
        int pagerIndex = starapp_life_fragment_func_viewPager.getCurrentItem();

        FunctionViewAdapter adapter = (FunctionViewAdapter) starapp_life_fragment_func_viewPager.getAdapter();

        if(adapter == null){
            adapter = new FunctionViewAdapter(mFunctionInfo, new DataAnalytics(getActivity()));
            starapp_life_fragment_func_viewPager.setAdapter(adapter);
        } else {
            adapter.setData(mFunctionInfo);
        }

        ViewGroup.LayoutParams layout = starapp_life_fragment_func_viewPager.getLayoutParams();
        // Sets the pager height from the adapter's content, because the pager's own height does
        // not follow its pages.
        layout.height = adapter.getHeight(getActivity());
        starapp_life_fragment_func_viewPager.setLayoutParams(layout);

        // The dot indicator and the page listener are set only when there are at least two pages;
        // the listener is replaced on every rebuild.
        if (adapter.getCount() > 1) {
            starapp_life_fragment_func_indicator.setLength(adapter.getCount());
            starapp_life_fragment_func_viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    starapp_life_fragment_func_indicator.select(position);
                }
            });
            starapp_life_fragment_func_indicator_ll.setVisibility(View.VISIBLE);
        } else {
            starapp_life_fragment_func_indicator_ll.setVisibility(View.GONE);
        }
        // Page 0 is skipped, and a page beyond the new count is dropped, for example page 2 after
        // the count shrinks to 2.
        if (pagerIndex > 0 && pagerIndex < adapter.getCount()) {
            starapp_life_fragment_func_viewPager.setCurrentItem(pagerIndex);
        }
    }
}
