/*
 * Holds the keys and codes shared between callers of DynamicModuleActivity and the activity
 * itself: Intent extra keys, the install broadcast action, the codes for the action taken on
 * destroy, and the event fired after a provider is registered. The same PROVIDER_NAME string is
 * both an Intent extra key and the parameter key of EVENT_PROVIDER_ADDED.
 */
package com.nd.smartcan.appfactory.dynamicModule;

public final class DynamicModuleConstants {

    //使用DynamicModuleActivity的请求码
    public static final int MY_REQUEST_CODE = 0;

    /**
     * 组件安装完成的广播action
     */
    public static final String ACTION_DYNAMIC_MODULE_INSTALLED = "action_dynamic_module_installed";

    //是否goPage或者triggerEvent或者addProvider，及如何处理
    public static final String ACTION_ON_DESTROY = "action_on_destroy";

    //DynamicModuleActivity销毁时的处理：goPage，triggerEvent，addProvider
    public static final int GO_PAGE_ON_DESTROY = 1;
    /**
     * No code is 0, so an Intent without ACTION_ON_DESTROY causes no action on destroy.
     */
    public static final int TRIGGER_EVENT_ON_DESTROY = 2;
    public static final int ADD_PROVIDER_ON_DESTROY = 3;

    //提供者注册完成后触发的事件名
    public static final String EVENT_PROVIDER_ADDED = "event_provider_added";

    //动态加载的组件的组件id
    public static final String COMPONENT_ID = "component_id";
    //动态加载的组件模块业务第一个页面的page_uri
    public static final String PAGE_URI = "page_uri";
    //动态加载的组件模块业务第一个页面的triggerEvent
    public static final String EVENT_NAME = "event_name";
    //动态加载的组件模块业务第一个页面的triggerEvent的参数
    public static final String EVENT_PARAM = "event_param";
    //动态加载的组件模块业务第一个页面的triggerEvent的classPath
    public static final String CLASS_PATH = "class_path";
    //动态加载的组件模块业务第一个页面的receiveEvent是否在线程中执行
    public static final String IS_RUN_IN_THREAD = "is_run_in_thread";
    //动态加载的组件模块IProvider的提供者id
    public static final String PROVIDER_NAME = "provider_name";
    //动态加载的组件模块IProvider的提供者类型（静态或者分页）
    public static final String PROVIDER_TYPE = "provider_type";
}
