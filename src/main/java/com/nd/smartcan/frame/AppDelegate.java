/*
 * Sets up the framework for an Android application. Constructing an instance injects concrete
 * implementations through MafAssembleConfig and stores the application context. It then optionally
 * loads the global HTTP and option configuration, sets the default HTTP user agent and app name,
 * and initializes the data layer, the ORM handler and the business-context storage. The time this
 * takes is recorded. Static methods forward send-interceptor registration to the SecurityDelegate
 * singleton. release tears down the data layer, the ORM handler, the business context, the
 * notification channels and the exit manager, and only logs any exception.
 */
package com.nd.smartcan.frame;

import android.app.Application;

import com.nd.android.smartcan.networkimp.JacksonConverterImpFactory;
import com.nd.android.smartcan.networkimp.NetworkClientOkImpFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.dataRelay.BizContextManager;
import com.nd.smartcan.commons.util.dataRelay.DbBizContextStorage;
import com.nd.smartcan.commons.util.exit.ExitManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.notify.NotificationChannelManager;
import com.nd.smartcan.commons.utilsimp.helper.MafFileUtilImp;
import com.nd.smartcan.commons.utilsimp.jackson.ObjectMapperHelperImp;
import com.nd.smartcan.commons.utilsimp.language.JsTempFileManagerImp;
import com.nd.smartcan.commons.utilsimp.language.Json2StdImpFactory;
import com.nd.smartcan.commons.utilsimp.language.JsonUtilsImp;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceOption;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.core.security.SendInterceptor;
import com.nd.smartcan.coreimp.restful.ClientResourceUtilsImp;
import com.nd.smartcan.coreimp.restful.RequestDelegateImplImp;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.orm.OrmHandler;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.smartcan.frame.util.DataLayerAdapter;
import com.nd.smartcan.frame.util.GlobalOptions;
import com.nd.smartcan.frameimp.dao.DataRetrieveUtilsImp;
import com.nd.smartcan.frameimp.view.PageDelegateImpFactory;

/**
 * 该类只需在Application被调用一次，应用退出时调用release
 */
public final class AppDelegate {

    /**
     * 初始化，注入基础实现类并载入应用的配置
     *
     * @param app 每个应用的入口类
     */
    public AppDelegate(Application app) {
        // Delegates with isUserProFile set to true, so this constructor always loads the
        // configuration files.
        this(app, true);
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }


    public AppDelegate(Application app, boolean isUserProFile) {
        // The measured span covers only initialzie, and it is handed to AppContextUtils as the
        // framework initialization time in milliseconds.
        long beginTimeAll = System.currentTimeMillis();
        initialzie(app, isUserProFile);
        AppContextUtils.setMafInitMilTime(System.currentTimeMillis() - beginTimeAll);
    }

    /**
     * 初始化公共的信息
     *
     * @param app 每个应用的入口类
     * @param isUserProFile 是否加载应用配置
     */
    private void initialzie(Application app, boolean isUserProFile) {
        // This start time is used only for the elapsed time written to the closing log line.
        long time = System.currentTimeMillis();
        Logger.i(getClass(), "初始化AppDelegate ------------------begin-----------------------");

        // 初始化注入实例
        new MafAssembleConfig.Builder()
                .mafFileUtil(new MafFileUtilImp())
                .clientResourceUtils(new ClientResourceUtilsImp())
                .dataRetrieveUtils(new DataRetrieveUtilsImp())
                .jacksonConverterFactory(new JacksonConverterImpFactory())
                .json2StdFactory(new Json2StdImpFactory())
                .jsTempFileManager(new JsTempFileManagerImp())
                .networkClientOkImplFactory(new NetworkClientOkImpFactory())
                .pageDelegateFactory(new PageDelegateImpFactory())
                .requestDelegate(new RequestDelegateImplImp())
                .jsonUtils(new JsonUtilsImp())
                .objectMapperHelper(new ObjectMapperHelperImp())
                .build();

        // 先加载appContext，方便后续使用
        AppContextUtils.init(app); // 非此操作未初始化成功null

        // 读取配置文件
        if (isUserProFile) {
            // These loads run only when isUserProFile is true, and GlobalOptions must be loaded
            // before the getConfig call below can see enable_dns_converter.
            GlobalHttpConfig.loadGlobalConfig();
            GlobalOptions.loadGlobalConfig();
            String converter = GlobalOptions.getConfig("enable_dns_converter");
            // The check ignores case, so "TRUE" also enables the converter, while a missing key or
            // any other value leaves the option untouched.
            if(converter!=null&&converter.equalsIgnoreCase("true")){
                // 使用网络转换IP，所以需要做相应设置
                ClientResourceOption.enableNetworkConverter(true);
            }
        }

        // 设置HTTP请求参数
        // 默认请求参数
        ClientResource.setDefaultUserAgent(ClientResourceUtils.getMafUserAgent(app));
        // The app name, like the user agent above, is derived from the application object and set
        // statically on ClientResource instead of on this instance.
        ClientResource.setAppName(ClientResourceUtils.getAppName(app));

        // The data layer, the ORM handler and the business-context storage each receive the same
        // application object that was passed to AppContextUtils.init.
        DataLayerAdapter.init(app);

        // 初始化OrmHandler
        OrmHandler.setAppContext(app);

        // 初始化BizContext
        BizContextManager.getInstance().setStorage(new DbBizContextStorage(app));

        // The logged duration covers the body of initialzie, from the begin log line to this
        // point.
        Logger.i(getClass(), "结束初始化，初始化AppDelegate 用{" + (System.currentTimeMillis() - time) + "}毫秒");
    }

    /**
     * 注册处理ORM的类
     */
    public void registerOrmClass(Class<?> wantRegisterOrmClass) {
        // Registration goes to the static OrmHandler, so it is global and not tied to this
        // AppDelegate instance.
        OrmHandler.registerOrmClass(wantRegisterOrmClass);
    }

    /**
     * 注册发送过滤器
     *
     * @param key 应该是唯一标示，不同的key不会重复执行
     * @param sendInterceptor 数据发送过滤器
     */
    public static void registerSendInterceptor(final String key, final SendInterceptor sendInterceptor) {
        // This method is static, so interceptors can be registered without an AppDelegate
        // instance, and the same key later removes the entry through unregisterSendInterceptor.
        SecurityDelegate.getInstance().registerSendInterceptor(key, sendInterceptor);
    }

    /**
     * 注销发送过滤器
     */
    public static void unregisterSendInterceptor(final String key) {
        SecurityDelegate.getInstance().unregisterSendInterceptor(key);

    }

    /**
     * 注册发送过滤器状态
     */
    public static void registerSendInterceptorStatus(final String key, final boolean status) {
        // The status flag is stored under a key in the same way as the interceptor, and
        // unregisterSendInterceptorStatus removes it by that key.
        SecurityDelegate.getInstance().registerSendInterceptorStatus(key, status);
    }

    /**
     * 注销发送过滤器状态
     */
    public static void unregisterSendInterceptorStatus(final String key) {
        SecurityDelegate.getInstance().unregisterSendInterceptorStatus(key);
    }

    /**
     * 释放资源
     */
    public void release() {
        // All release steps share one try block, so an exception in an early step skips the later
        // ones, for example ExitManager.clear, and is only logged as a warning.
        try {
            DataLayerAdapter.release();
            OrmHandler.releaseResource();
            OrmHandler.releaseResourceAll();

            BizContextManager.getInstance().clear();
            NotificationChannelManager.getInstance().deleteAll();
            ExitManager.getInstance().clear();
        } catch (Exception e) {
            LogHandler.w("AppDelegate", "退出的时候异常，不影响使用 " + e.getMessage());
        }
    }
}
