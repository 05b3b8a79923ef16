/*
 * Builds ordered lists of interceptors for login-related flows and passes each list, with the
 * caller's param and callback, to a new InterceptorServiceImpl through doInterceptions.
 * Third-party login picks one of two lists based on UcComponentUtils.isSdpMigrated(), and the
 * non-migrated list is further shaped by two boolean login page config properties. Every public
 * call builds a fresh list and service, so no chain state carries over between calls; the only
 * shared state is the lazily created singleton.
 */
package com.nd.sdp.uc.adapter;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.adapter.impl.ApfCommandInterceptor;
import com.nd.sdp.uc.adapter.impl.AppFactoryInterceptor;
import com.nd.sdp.uc.adapter.impl.BindMobileInterceptor;
import com.nd.sdp.uc.adapter.impl.BindMobilePromptInterceptor;
import com.nd.sdp.uc.adapter.impl.CheckDeviceInterceptor;
import com.nd.sdp.uc.adapter.impl.CheckPersonLoginInterceptor;
import com.nd.sdp.uc.adapter.impl.ChooseIdentityInterceptor;
import com.nd.sdp.uc.adapter.impl.ChooseUserInterceptor;
import com.nd.sdp.uc.adapter.impl.MigrateInterceptor;
import com.nd.sdp.uc.adapter.impl.RegisterUserByMobileInterceptor;
import com.nd.sdp.uc.adapter.impl.SaveLoginInfoInterceptor;
import com.nd.sdp.uc.adapter.impl.SendAnalyzeLoginEventInterceptor;
import com.nd.sdp.uc.adapter.impl.SendLoginEventInterceptor;
import com.nd.sdp.uc.adapter.impl.SetPasswordInterceptor;
import com.nd.sdp.uc.adapter.impl.ThirdLoginToUcInterceptor;
import com.nd.sdp.uc.adapter.impl.ThirdLoginToUcNoRegisterInterceptor;
import com.nd.sdp.uc.adapter.interceptor.Interceptor;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.adapter.interceptor.InterceptorService;
import com.nd.sdp.uc.adapter.interceptor.InterceptorServiceImpl;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Interceptor manager
 */
public final class InterceptorManager {
    /**
     * Volatile so that a thread reading a non-null instance outside the lock sees a fully
     * constructed object, which the double-checked locking below relies on.
     */
    private static volatile InterceptorManager instance = null;

    private InterceptorManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static InterceptorManager getInstance() {
        if (instance == null) {
            synchronized (InterceptorManager.class) {
                // Checked again under the lock so two threads that both saw null on the first
                // check do not each create an instance.
                if (instance == null) {
                    instance = new InterceptorManager();
                }
            }
        }
        return instance;
    }

    public void doThirdLoginToUcWithInterceptions(InterceptorParam interceptorParam, InterceptorCallback callback) {
        // The migrated and non-migrated lists differ in both members and order, so this branch is
        // the only thing that decides which third-party login steps run.
        if (UcComponentUtils.isSdpMigrated()) {
            doThirdLoginToUc11WithInterceptions(interceptorParam, callback);
        } else {
            doThirdLoginToUc093WithInterceptions(interceptorParam, callback);
        }
    }

    /**
     * do third login interceptions when sdp is not migrated
     *
     * @param interceptorParam interceptor param
     * @param callback         interceptor callback
     */
    private void doThirdLoginToUc093WithInterceptions(InterceptorParam interceptorParam, InterceptorCallback callback) {
        List<Interceptor> interceptors = new ArrayList<>();

        IConfigBean loginPageConfig = UcComponentUtils.getLoginPageConfig();

        //show jayme migration
        boolean jayme = loginPageConfig.getPropertyBool("show_wechat_jayme_migration", false);
        // The migrate interceptor is added before every login step, and only when
        // show_wechat_jayme_migration is set; the property defaults to false.
        if (jayme) {
            interceptors.add(new MigrateInterceptor());
        }

        //如果只能手机号注册
        boolean bindMobile = loginPageConfig.getPropertyBool("third_login_bind_mobile", false);
        // The same flag adds interceptors on both sides of ThirdLoginToUcInterceptor: with both
        // flags false the list has 5 entries (ThirdLoginToUc plus the four common ones), and with
        // both true it has 9.
        if (bindMobile) {
            interceptors.add(new RegisterUserByMobileInterceptor());
        }

        // Always added, and its position splits the flag-driven steps: mobile registration comes
        // before it, and binding a mobile and setting a password come after it.
        interceptors.add(new ThirdLoginToUcInterceptor());

        //如果只能手机号注册
        if (bindMobile) {
            interceptors.add(new BindMobileInterceptor());
            interceptors.add(new SetPasswordInterceptor());
        }

        //common login start
        interceptors.add(new ChooseUserInterceptor());
        interceptors.add(new SaveLoginInfoInterceptor());
        interceptors.add(new SendAnalyzeLoginEventInterceptor());
        // ChooseIdentityInterceptor appears only in this non-migrated list, after the login info
        // is saved and the analytics event is sent.
        interceptors.add(new ChooseIdentityInterceptor());
        //common login end

        InterceptorService interceptorService = new InterceptorServiceImpl(interceptors);
        interceptorService.doInterceptions(interceptorParam, callback);
    }

    /**
     * do third login interceptions when sdp is migrated
     *
     * @param interceptorParam interceptor param
     * @param callback         interceptor callback
     */
    private void doThirdLoginToUc11WithInterceptions(InterceptorParam interceptorParam, InterceptorCallback callback) {
        List<Interceptor> interceptors = new ArrayList<>();

        // The migrated list reads no config flags: it always adds BindMobileInterceptor, it uses
        // the no-register third-party login interceptor, and it has no identity step.
        interceptors.add(new ThirdLoginToUcNoRegisterInterceptor());
        interceptors.add(new BindMobileInterceptor());

        //common login start
        interceptors.add(new ChooseUserInterceptor());
        interceptors.add(new SaveLoginInfoInterceptor());
        interceptors.add(new SendAnalyzeLoginEventInterceptor());
        //common login end

        InterceptorService interceptorService = new InterceptorServiceImpl(interceptors);
        interceptorService.doInterceptions(interceptorParam, callback);
    }

    /**
     * do interceptions for BindMobilePromptInterceptor and BindMobileInterceptor
     *
     * @param interceptorParam interceptor param
     * @param callback         interceptor callback
     */
    public void doBindMobileWithInterceptions(InterceptorParam interceptorParam, InterceptorCallback callback) {
        List<Interceptor> interceptors = new ArrayList<>();
        // The prompt interceptor is placed before the bind interceptor, so the list order puts the
        // prompt ahead of binding.
        interceptors.add(new BindMobilePromptInterceptor());
        interceptors.add(new BindMobileInterceptor());

        InterceptorService interceptorService = new InterceptorServiceImpl(interceptors);
        interceptorService.doInterceptions(interceptorParam, callback);
    }

    /**
     * do interceptions after login
     *
     * @param interceptorParam interceptor param
     * @param callback         interceptor callback
     */
    public void doAfterLoginWithInterceptions(InterceptorParam interceptorParam, InterceptorCallback callback) {
        List<Interceptor> interceptors = new ArrayList<>();

        // After-login steps start with binding a mobile and checking the device, and the login
        // event interceptor is added last.
        interceptors.add(new BindMobileInterceptor());
        interceptors.add(new CheckDeviceInterceptor());
        interceptors.add(new AppFactoryInterceptor());
        interceptors.add(new ApfCommandInterceptor());
        interceptors.add(new SendLoginEventInterceptor());

        InterceptorService interceptorService = new InterceptorServiceImpl(interceptors);
        interceptorService.doInterceptions(interceptorParam, callback);
    }

    /**
     * 检测人员登陆控制
     *
     * @param interceptorParam interceptor param
     * @param callback         interceptor callback
     */
    public void doCheckPersonLoginWithInterceptions(InterceptorParam interceptorParam, InterceptorCallback callback) {
        List<Interceptor> interceptors = new ArrayList<>();
        // Even a single interceptor goes through InterceptorServiceImpl, so this flow reaches its
        // callback the same way the longer lists do.
        interceptors.add(new CheckPersonLoginInterceptor());

        InterceptorService interceptorService = new InterceptorServiceImpl(interceptors);
        interceptorService.doInterceptions(interceptorParam, callback);
    }
}
