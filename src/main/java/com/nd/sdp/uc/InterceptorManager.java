/*
 * Builds ordered lists of login-flow interceptors and passes each list, with the caller's param
 * and callback, to a new InterceptorServiceImpl. Third-party login picks between two chains by
 * UcComponentUtils.isSdpMigrated(), and in the older chain the login-page config flags add
 * migration and mobile-binding steps. The manager keeps no state apart from its lazily created
 * instance; every call builds a new list and a new service.
 */
package com.nd.sdp.uc;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.adapter.impl.ApfCommandInterceptor;
import com.nd.sdp.uc.adapter.impl.AppFactoryInterceptor;
import com.nd.sdp.uc.impl.BindMobileInterceptor;
import com.nd.sdp.uc.impl.BindMobilePromptInterceptor;
import com.nd.sdp.uc.adapter.impl.CheckDeviceInterceptor;
import com.nd.sdp.uc.adapter.impl.CheckPersonLoginInterceptor;
import com.nd.sdp.uc.adapter.impl.ChooseIdentityInterceptor;
import com.nd.sdp.uc.impl.ChooseUserInterceptor;
import com.nd.sdp.uc.impl.MigrateInterceptor;
import com.nd.sdp.uc.impl.RegisterUserByMobileInterceptor;
import com.nd.sdp.uc.impl.SaveLoginInfoInterceptor;
import com.nd.sdp.uc.adapter.impl.SendAnalyzeLoginEventInterceptor;
import com.nd.sdp.uc.adapter.impl.SendLoginEventInterceptor;
import com.nd.sdp.uc.adapter.impl.SetPasswordInterceptor;
import com.nd.sdp.uc.adapter.impl.ThirdLoginToUcInterceptor;
import com.nd.sdp.uc.impl.ThirdLoginToUcNoRegisterInterceptor;
import com.nd.sdp.uc.adapter.interceptor.Interceptor;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.adapter.interceptor.InterceptorService;
import com.nd.sdp.uc.interceptor.InterceptorServiceImpl;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief 拦截管理器
 */
public final class InterceptorManager {

    /**
     * 懒加载模式
     */
    private static volatile InterceptorManager instance = null;

    private InterceptorManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The second null check inside the lock keeps two racing threads from each creating an
     * instance, and the volatile field lets other threads see the finished instance.
     */
    public static InterceptorManager getInstance() {
        if (instance == null) {
            synchronized (InterceptorManager.class) {
                if (instance == null) {
                    instance = new InterceptorManager();
                }
            }
        }
        return instance;
    }

    public void doThirdLoginToUcWithInterceptions(InterceptorParam interceptorParam,
                                                  InterceptorCallback interceptorCallback) {
        // Migrated environments use the fixed SDP 11 chain; all others use the configurable 9.3
        // chain.
        if (UcComponentUtils.isSdpMigrated()) {
            doThirdLoginToUc11WithInterceptions(interceptorParam, interceptorCallback);
        } else {
            doThirdLoginToUc093WithInterceptions(interceptorParam, interceptorCallback);
        }
    }

    /**
     * SDP9.3 第三方登录，登录到UC拦截处理
     *
     * @param interceptorParam    拦截信息
     * @param interceptorCallback 拦截完毕后的回调函数
     */
    private void doThirdLoginToUc093WithInterceptions(InterceptorParam interceptorParam,
                                                      InterceptorCallback interceptorCallback){
        // 配置拦截
        List<Interceptor> interceptors = new ArrayList<>();
        // 根据配置初始化拦截
        IConfigBean loginPageConfig = UcComponentUtils.getLoginPageConfig();
        // Both flags default to false, so with no config the 9.3 chain has five interceptors,
        // starting with ThirdLoginToUcInterceptor.
        boolean isMigrate = loginPageConfig.getPropertyBool("show_wechat_jayme_migration", false);

        if (isMigrate) {
            interceptors.add(new MigrateInterceptor()); // 添加迁移拦截
        }
        boolean isBindMobile = loginPageConfig.getPropertyBool("third_login_bind_mobile", false);

        // The bind-mobile flag adds steps on both sides of the UC login: a mobile registration
        // before it, and binding and password setting after it. Example: with both flags on, the
        // chain has nine interceptors, from MigrateInterceptor to ChooseIdentityInterceptor.
        if (isBindMobile) {
            interceptors.add(new RegisterUserByMobileInterceptor());
        }

        interceptors.add(new ThirdLoginToUcInterceptor());
        if (isBindMobile) {
            interceptors.add(new BindMobileInterceptor());
            interceptors.add(new SetPasswordInterceptor());
        }
        interceptors.add(new ChooseUserInterceptor());
        interceptors.add(new SaveLoginInfoInterceptor());
        interceptors.add(new SendAnalyzeLoginEventInterceptor());
        interceptors.add(new ChooseIdentityInterceptor());

        // The list is handed over in the order it was built here.
        InterceptorService interceptorService = new InterceptorServiceImpl(interceptors);
        interceptorService.doInterceptions(interceptorParam, interceptorCallback);
    }

    /**
     * SDP11.0 第三方登录，登录到UC拦截处理
     *
     * @param interceptorParam    拦截信息
     * @param interceptorCallback 拦截完毕后的回调函数
     */
    private void doThirdLoginToUc11WithInterceptions(InterceptorParam interceptorParam,
                                                     InterceptorCallback interceptorCallback){
        // 配置拦截
        List<Interceptor> interceptors = new ArrayList<>();
        // 根据配置初始化拦截
        interceptors.add(new ThirdLoginToUcNoRegisterInterceptor());
        // 仅做引导绑定手机号的操作
        interceptors.add(new BindMobileInterceptor());
        // The SDP 11 chain reads no config: it always has these five steps and leaves out
        // migration, password setting and identity choice.
        interceptors.add(new ChooseUserInterceptor());
        interceptors.add(new SaveLoginInfoInterceptor());
        interceptors.add(new SendAnalyzeLoginEventInterceptor());

        InterceptorService interceptorService = new InterceptorServiceImpl(interceptors);
        interceptorService.doInterceptions(interceptorParam, interceptorCallback);
    }

    /**
     * 绑定手机号拦截处理
     *
     * @param interceptorParam    拦截信息
     * @param interceptorCallback 拦截完毕后的回调函数
     */
    public void doBindMobileWithInterceptions(InterceptorParam interceptorParam,
                                                  InterceptorCallback interceptorCallback){
        // 配置拦截
        List<Interceptor> interceptors = new ArrayList<>();
        // 根据配置初始化拦截
        interceptors.add(new BindMobilePromptInterceptor());
        // The prompt interceptor is placed before the binding step.
        interceptors.add(new BindMobileInterceptor());

        InterceptorService interceptorService = new InterceptorServiceImpl(interceptors);
        interceptorService.doInterceptions(interceptorParam, interceptorCallback);
    }


    /**
     * 登录后操作的拦截处理
     *
     * @param interceptorParam    拦截信息
     * @param interceptorCallback 拦截完毕后的回调函数
     */
    public void doAfterLoginWithInterceptions(InterceptorParam interceptorParam,
                                              InterceptorCallback interceptorCallback){
        // 配置拦截
        List<Interceptor> interceptors = new ArrayList<>();
        // 根据配置初始化拦截
        interceptors.add(new BindMobileInterceptor());
        // The post-login chain always holds these five interceptors, starting with mobile binding.
        interceptors.add(new CheckDeviceInterceptor());
        interceptors.add(new AppFactoryInterceptor());
        interceptors.add(new ApfCommandInterceptor());
        interceptors.add(new SendLoginEventInterceptor());

        InterceptorService interceptorService = new InterceptorServiceImpl(interceptors);
        interceptorService.doInterceptions(interceptorParam, interceptorCallback);
    }

    /**
     * 检测用户是否成功登录
     *
     * @param interceptorParam    拦截信息
     * @param interceptorCallback 拦截完毕后的回调函数
     */
    public void doCheckPersonLoginWithInterceptions(InterceptorParam interceptorParam, InterceptorCallback interceptorCallback) {
        // 配置拦截
        List<Interceptor> interceptors = new ArrayList<>();
        // 根据配置初始化拦截
        interceptors.add(new CheckPersonLoginInterceptor());

        // A one-step chain, so the callback follows the single login check.
        InterceptorService interceptorService = new InterceptorServiceImpl(interceptors);
        interceptorService.doInterceptions(interceptorParam, interceptorCallback);
    }
}
