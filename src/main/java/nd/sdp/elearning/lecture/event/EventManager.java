/*
 * Builds analytics payloads and hands them to the app framework. Every public sender fills a
 * MapScriptable with an operate_name key, and all but sendLifeEvent add an operate_param key. Each
 * then fires the same appfactory_data_analytics_event through AppFactory with the caller's
 * Context. collectCustomEvent routes through triggerAppFactoryEvent, which also attaches a
 * parameter map when one is given. No state is kept between calls.
 */
package nd.sdp.elearning.lecture.event;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

/**
 * 事件收集类
 */
public enum EventManager {
    /**
     * Single enum constant, so callers share one instance through EventManager.INSTANCE.
     */
    INSTANCE;
    private static final String TAG = EventManager.class.getName();

    /**
     * 发送生命周期内的事件
     *
     * @param context
     *         上下文
     * @param operateName
     *         事件内容
     */
    public void sendLifeEvent(Context context, String operateName) {
        Logger.i(TAG, "sendLifeEvent,operateName值为：" + operateName);
        MapScriptable<String, Object> data = new MapScriptable<>();
        // Only operate_name is sent; unlike the other senders there is no operate_param.
        data.put("operate_name", operateName);
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", data);

    }

    /**
     * 发送page事件
     *
     * @param context
     *         上下文
     * @param operateName
     *         事件名称
     * @param pageName
     *         页面名称
     */
    public void sendPageEvent(Context context, String operateName, String pageName) {
        Logger.i(TAG, "sendLifeEvent,operateName值为：" + operateName + "；pageName值为" + pageName);
        MapScriptable<String, Object> data = new MapScriptable<>();
        data.put("operate_name", operateName);
        data.put("operate_param", pageName);
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", data);
    }

    /**
     * 发送自定义事件
     *
     * @param context
     *         上下文
     * @param operateName
     *         事件名称
     */
    public void sendCustomEvent(Context context, String operateName) {
        Logger.i(TAG, "onEvent,operateName值为：" + operateName);
        MapScriptable<String, Object> data = new MapScriptable<>();
        // The operation name is fixed to onEvent and the caller's value moves into operate_param,
        // e.g. sendCustomEvent(ctx, "share") sends operate_name onEvent and operate_param share.
        data.put("operate_name", "onEvent");
        data.put("operate_param", operateName);
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", data);
    }

    /**
     * 发送自定义事件
     *
     * @param ctx
     *         上下文
     * @param eventId
     *         事件id
     * @param map
     *         参数集合
     */
    public void collectCustomEvent(Context ctx, String eventId, Map<String, Object> map) {
        // Picks the operation by a null check only, so an empty but non-null map still goes out as
        // oneventvalue with an empty operate_param_map.
        if (map != null) {
            triggerAppFactoryEvent(ctx, "oneventvalue", eventId, map);
        } else {
            triggerAppFactoryEvent(ctx, "onevent", eventId, null);

        }
    }

    /**
     * appFactory 发送事件
     *
     * @param eventId
     *         事件id
     * @param operateName
     *         事件名称
     * @param map
     *         参数集合
     */
    private void triggerAppFactoryEvent(Context ctx, String operateName, String eventId, Map<String, Object> map) {
        MapScriptable<String, Object> data = new MapScriptable<>();
        data.put("operate_name", operateName);
        data.put("operate_param", eventId);
        // The map key is left out, rather than sent as null, when no map is given.
        if (map != null) {
            data.put("operate_param_map", map);
        }
        AppFactory.instance().triggerEvent(ctx, "appfactory_data_analytics_event", data);
    }

}
