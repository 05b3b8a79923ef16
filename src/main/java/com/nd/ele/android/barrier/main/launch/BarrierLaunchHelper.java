/*
 * Serves as the barrier module's entry point for the app factory: it hooks module start-up and
 * teardown, opens pages from routes and answers events sent into the module. Calls come through
 * one lazily built singleton, which onDestroy releases along with the app helper, so a later
 * getInstance builds a fresh one. goPage launches activities for the map and result routes, and
 * getPage exposes the sample test activity by class name. receiveEvent either returns data, places
 * a map fragment into a caller-supplied container, or relays the event payload on the EventBus.
 */
package com.nd.ele.android.barrier.main.launch;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.ele.android.barrier.main.vp.list.BarrierListFragment;
import com.nd.ele.android.barrier.main.vp.map.BarrierMapActivity;
import com.nd.ele.android.barrier.main.vp.map.BarrierMapFragment;
import com.nd.ele.android.barrier.main.vp.result.BarrierResultActivity;
import com.nd.ele.android.barrier.main.vp.result.BarrierResultConfig;
import com.nd.ele.android.barrier.main.vp.sample.BarrierSampleTestActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 主模块生命周期管理及入口
 */

class BarrierLaunchHelper implements BarrierLaunch {

    private static final String TAG = "BarrierLaunchHelper";

    private static BarrierLaunch mInstance;

    BarrierLaunchHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static BarrierLaunch getInstance() {
        if (mInstance == null) {
            // The second null check inside the lock keeps two threads that both saw null from
            // creating two instances.
            synchronized (BarrierLaunch.class) {
                if (mInstance == null) {
                    mInstance = new BarrierLaunchHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 模块初始化
     *
     * @param componentBase 模块上下文
     */
    @Override
    public void onInit(ComponentBase componentBase) {
        BarrierAppHelper.getInstance().create(componentBase.getContext());
    }

    /**
     * 初始化后续动作
     *
     * @param componentBase 模块上下文
     */
    @Override
    public void afterInit(ComponentBase componentBase) {
        ElearningConfigs.init(componentBase);
    }

    /**
     * 页面跳转
     *
     * @param context 上下文
     * @param pageUri Act路由
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        // A missing route or page name is ignored, and so is any name other than barrier_map and
        // barrier_result.
        if (pageUri == null) {
            return;
        }
        String pageName = pageUri.getPageName();
        if (pageName == null) {
            return;
        }
        switch (pageName) {
            case "barrier_map":
                String barrierId = pageUri.getParamHaveURLDecoder("barrier_map_id");
                BarrierMapActivity.launch(context, barrierId);
                break;

            case "barrier_result":
                // The latest answer time stays null when the parameter is missing or not a number:
                // "1500" becomes 1500L, while "abc" raises NumberFormatException, which is only
                // printed, and the result page still opens.
                Long resultUserLastAnswerTime = null;
                try {
                    String timeStr = pageUri.getParamHaveURLDecoder("user_latest_answer_time");
                    if (timeStr != null) {
                        resultUserLastAnswerTime = Long.valueOf(timeStr);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                String resultBarrierId = pageUri.getParamHaveURLDecoder("barrier_id");
                String resultSessionId = pageUri.getParamHaveURLDecoder("session_id");
                // Gathers the decoded barrier id, session id and optional answer time into one
                // config for the result activity.
                BarrierResultConfig barrierResultConfig = new BarrierResultConfig.Builder()
                        .setBarrierId(resultBarrierId)
                        .setSessionId(resultSessionId)
                        .setUserLatestAnswerTime(resultUserLastAnswerTime)
                        .build();
                BarrierResultActivity.launch(context, barrierResultConfig);
                break;

            default:
                break;
        }
    }

    /**
     * 获取模块内打开的页面实例
     *
     * @param context  上下文
     * @param pageUri Act路由
     * @return 模块页面
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Only the sample_test page is returned, as a wrapper holding the activity's class name;
        // any other name yields null.
        if ("sample_test".equals(pageUri.getPageName())) {
            return new PageWrapper(BarrierSampleTestActivity.class.getName());
        }
        return null;
    }

    /**
     * 接收事件代理
     *
     * @param context  上下文
     * @param action   事件命令
     * @param scriptable 事件内容
     * @return 字段
     */
    @Override
    public MapScriptable receiveEvent(Context context, String action, MapScriptable scriptable) {
        // The result stays null for every action except ele_bar_request_class, so event-forwarding
        // actions return nothing to the caller.
        MapScriptable mapScriptable = null;
        if (action == null) {
            return mapScriptable;
        }
        switch (action) {
            case "ele_bar_request_class":
                mapScriptable = new MapScriptable();
                // The caller receives the list fragment's Class object under CLASS_NAME, not an
                // instance.
                mapScriptable.put("CLASS_NAME", BarrierListFragment.class);
                break;

            case "ele_bar_request_map_view":
                // The payload must carry the map id, the container view id as an Integer and a
                // support FragmentManager under these keys; without a manager nothing is shown.
                String mapId = (String) scriptable.get("barrier_map_id");
                int containerId = (Integer) scriptable.get("barrier_map_container_id");
                FragmentManager fm = (FragmentManager) scriptable.get("barrier_map_fragment_manager");
                if (fm != null) {
                    BarrierMapFragment barrierMapFragment = BarrierMapFragment.newInstance(mapId, containerId);
                    FragmentTransaction transaction = fm.beginTransaction();
                    // replace removes whatever fragment the container held, so a repeated request
                    // swaps in a new map fragment rather than stacking one.
                    transaction.replace(containerId, barrierMapFragment);
                    transaction.commit();
                }
                break;

            case "gameLevelTitle":
                // From here on the incoming payload is posted unchanged. Some actions are renamed
                // on the bus (gameLevelTitle becomes on_level_game_title), while the result page
                // actions keep their own names.
                EventBus.postEvent("on_level_game_title", scriptable);
                break;

            case "linkToRank":
                EventBus.postEvent("on_barrier_map_rank_click", scriptable);
                break;

            case "linkToLevelRank":
                EventBus.postEvent("on_barrier_rank_click", scriptable);
                break;

            case "refreshDataFlow":
                EventBus.postEvent("on_map_refresh_data_flow", scriptable);
                break;

            case "injectUsersByClient":
                EventBus.postEvent("on_map_inject_user_by_client", scriptable);
                break;

            case "ele_bar_barrier_result_title":
                EventBus.postEvent("ele_bar_barrier_result_title", scriptable);
                break;

            case "ele_bar_barrier_result_retry":
                EventBus.postEvent("ele_bar_barrier_result_retry", scriptable);
                break;

            case "ele_bar_barrier_result_next":
                EventBus.postEvent("ele_bar_barrier_result_next", scriptable);
                break;

            case "ele_bar_barrier_result_rank":
                EventBus.postEvent("ele_bar_barrier_result_rank", scriptable);
                break;

            case "ele_bar_barrier_result_check_analysis":
                EventBus.postEvent("ele_bar_barrier_result_check_analysis", scriptable);
                break;

            default:
                break;
        }
        return mapScriptable;
    }

    /**
     * 模块生命周期管理
     */
    @Override
    public void onDestroy() {
        //在主模块销毁时做一些清理工作
        BarrierAppHelper.getInstance().destroy();
        // Clearing the singleton after destroying the app helper lets the next getInstance start
        // over with a new instance.
        mInstance = null;
    }

}
