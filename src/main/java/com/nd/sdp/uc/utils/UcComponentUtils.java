/*
 * Static helpers for the user-centre login component that turn login failures into localized
 * messages, fire login, logout and result events through AppFactory, and read component, page and
 * service configuration. afterLogin runs the after-login interceptor chain and, when the chain
 * continues, uses the open_guest_mode property and the static mGuestLoginForce flag to decide
 * whether goToNextPage navigates. Commands queued by addLoginSuccessCommand stay in one shared
 * static queue until doLoginSuccessCommands drains it or clearLoginSuccessCommand empties it.
 * Other helpers read the current user's org info, build registration extra info, resolve email
 * login hosts and save login details to PreferencesConfig.
 */
package com.nd.sdp.uc.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.InterceptorManager;
import com.nd.sdp.uc.UcComponent;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.businessInterface.ApfCommand;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.defaultfactorybusiness.SystemEventCom;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.uc.thirdLogin.IThirdPlatformAuthFactory;
import com.nd.uc.thirdLogin.ThirdLoginManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public final class UcComponentUtils {

    /**
     * Every member is static, and the private constructor keeps the class from being instantiated.
     */
    private UcComponentUtils() {
    }

    private static final String TAG = "UcComponentUtils";

    /**
     * Gates sentDataAnalyticsEvent. It starts true, so events go out until useDataAnalytics
     * overwrites it from the component's is_use_data_analytics property.
     */
    private static boolean mIsUseDataAnalytics = true;

    public static IConfigBean getLoginPageConfig() {
        // goToNextPage, getEmailHost and getUcLoginScene read their properties from this
        // login-page config.
        return AppFactory.instance().getConfigManager().getPageConfigBean("cmp://com.nd.sdp.uc_component/login");
    }

    /**
     * 获取自定义错误信息
     *
     * @param context 上下文
     * @param e       ResourceException
     * @return 错误信息
     */
    public static String getErrorMessage(Context context, ResourceException e) {
        // Starts from the id UcErrorCodeUtil picks for the exception, with the generic
        // login-failure string as fallback. A UC/ACCOUNT_LOCKED code then replaces that choice
        // whatever the mapping returned.
        int strId = UcErrorCodeUtil.getMessageId(e, R.string.uc_component_login_fail_chs);
        if (e.getExtraErrorInfo() != null && TextUtils.equals(e.getExtraErrorInfo().getCode(), "UC/ACCOUNT_LOCKED"))
            strId = R.string.uc_component_login_failed_too_many_times;
        return context.getString(strId);
    }

    /**
     * 获取自定义错误信息
     *
     * @param context 上下文
     * @param e       AccountException
     * @return 错误信息
     */
    public static String getErrorMessage(Context context, AccountException e) {
        // Makes the same choice as the ResourceException overload, but the code comes from
        // getErrorInfo of the AccountException.
        int strId = UcErrorCodeUtil.getMessageId(e, R.string.uc_component_login_fail_chs);
        if (e.getErrorInfo() != null && TextUtils.equals(e.getErrorInfo().getCode(), "UC/ACCOUNT_LOCKED"))
            strId = R.string.uc_component_login_failed_too_many_times;
        return context.getString(strId);
    }

    /**
     * 发送登录事件
     *
     * @param context 上下文
     */
    public static void sendLoginEvent(Context context) {
        MapScriptable<String, Object> event = new MapScriptable<>();
        event.put("uid", UCManager.getInstance().getCurrentUserId());

        // The payload carries the current uid and the component's open_guest_mode flag, defaulting
        // to false when the property is absent.
        event.put("open_guest_mode", AppFactory.instance().getComponent("com.nd.sdp.uc_component")
                .getComponentConfigBean().getPropertyBool("open_guest_mode", false));

        LogHandler.d(TAG, "uc登录成功事件消息开始-------------------------------------");

        Log.w("appPerformance", "  UcComponent  uc登录成功事件消息开始 ");
        // uc_on_login_success handlers are triggered first, then the system event component is
        // called with the same event map.
        AppFactory.instance().triggerEventSync(context.getApplicationContext(), "uc_on_login_success", event);

        Log.w("appPerformance", "  UcComponent  end uc登录成功事件消息同步 ");
        LogHandler.d(TAG, "uc登录成功事件消息同步-------------------------------------");

        //执行基类方法
        ComponentBase systemEventCom = AppFactory.instance().getComponent("KEY_APP_FACTORY_SystemEventCom_ID");
        ((SystemEventCom) systemEventCom).sentLoginEvent(context.getApplicationContext(), event);

        LogHandler.d(TAG, "uc登录成功事件消息（和基类方法loginInEvent均）结束-------------------------------------");
        Log.w("appPerformance", "  UcComponent  uc登录成功事件消息（和基类方法loginInEvent均）结束 ");
    }

    /**
     * 发送退出登录事件
     *
     * @param context 上下文
     */
    public static void sendLogoutEvent(Context context) {
        sendLogoutEvent(context, false);
    }

    /**
     * 发送退出登录事件
     *
     * @param context    上下文
     * @param asyncMode  是否等待事件处理完成
     */
    public static void sendLogoutEvent(Context context, boolean asyncMode) {
        LogHandler.i(TAG, "send logout success event");
        MapScriptable<String, Object> event = new MapScriptable<>();
        event.put("success", "true");
        // The __wait_done key is added only when asyncMode is true, so with false the key is
        // absent rather than set to false.
        if (asyncMode) event.put("__wait_done", asyncMode);
        // The logout event goes to uc_on_logout handlers first, then to the system event component
        // with the same map.
        AppFactory.instance().triggerEventSync(context.getApplicationContext(), "uc_on_logout", event);

        //执行基类方法
        ComponentBase systemEventCom = AppFactory.instance().getComponent("KEY_APP_FACTORY_SystemEventCom_ID");
        ((SystemEventCom) systemEventCom).sentLogOutEvent(context.getApplicationContext(), event);

        // After both notifications the app goes to the login page with event=uc_on_logout in the
        // query.
        String url = "cmp://com.nd.sdp.uc_component/login?event=uc_on_logout";
        AppFactory.instance().goPage(context, url);
    }

    public static void afterLogin(final Context context, final OnAfterLoginListener onAfterLoginListener) {

        // The interceptor chain gets an empty Bundle plus the caller's context.
        InterceptorParam request = new InterceptorParam()
                .with(new Bundle())
                .withContext(context);

        InterceptorCallback callback = new InterceptorCallback() {
            @Override
            public void onContinue(InterceptorParam response) {
                /*获取是否是游客模式，如果是游客模式且 游客登录未强制登录则不进行跳转。
                游客模式下登录成功后，本组件不进行跳转，由外部组件自行跳转*/
                boolean openGuestMode = Boolean.parseBoolean(getProperty("open_guest_mode", ""));
                // Guest mode off means navigate; guest mode on with mGuestLoginForce false means
                // stay and leave navigation to other code; guest mode on and forced means
                // navigate. The property is parsed from a string, so only "true" (any case) counts
                // as on, and a missing value counts as off.
                if (!openGuestMode || mGuestLoginForce) {
                    goToNextPage(context);
                }
                // The listener runs whether or not navigation happened, but only on continue; an
                // interrupt logs the stack trace and does neither.
                if (onAfterLoginListener != null) {
                    onAfterLoginListener.onAfterLogin(context);
                }
            }

            @Override
            public void onInterrupt(Throwable exception) {
                Logger.w(TAG, Log.getStackTraceString(exception));
            }
        };
        InterceptorManager.getInstance().doAfterLoginWithInterceptions(request, callback);
    }

    /**
     * Bounded FIFO with capacity 1000. Queue.add on a full ArrayBlockingQueue throws
     * IllegalStateException.
     */
    private static Queue<ApfCommand> mLoginSuccessCommands = new ArrayBlockingQueue<ApfCommand>(1000);

    public static void doLoginSuccessCommands() {
        // Each command is removed before it runs, so one that throws is logged and dropped and the
        // loop moves on. Commands added while draining are picked up by the same loop.
        ApfCommand apfCommand = mLoginSuccessCommands.poll();
        while (apfCommand != null) {
            long t1 = System.currentTimeMillis();
            try {
                apfCommand.execute();
            } catch (Exception e) {
                Logger.w(TAG, "LoginSuccessCommand.execute:" + e.getMessage());
            } finally {
                // The finally block logs the elapsed time even when execute threw.
                Logger.i(TAG, "命令" + apfCommand.getClass().getName() + "处理时间:" + (System.currentTimeMillis() - t1) + "ms");
            }
            apfCommand = mLoginSuccessCommands.poll();
        }
    }

    /**
     * 发送应用内部发送事件：setCurrentUser的结果
     */
    public static void sendSetCurrentUserResultEvent(Context context, boolean b) {
        LogHandler.d(TAG, "sendSetCurrentUserResultEvent");
        MapScriptable<String, Object> event = new MapScriptable<>();
        event.put("result", b);
        // Unlike the logout event, this one always sets __wait_done to true.
        event.put("__wait_done", true);
        AppFactory.instance().triggerEventSync(context, "uc_set_current_user_result", event);
    }

    /**
     * 跳转到下一页面
     */
    public static void goToNextPage(Context context) {
        // When login_success_page is not configured, the fixed main-component tab page is used.
        String nextPage = UcComponentUtils.getLoginPageConfig()
                .getProperty("login_success_page", "cmp://com.nd.smartcan.appfactory.demo.main_component/main?pageid=tab");
        // Method tracing is stopped with the current timestamp just before navigation.
        DataCollection.stopMethodTracing(context, "appFactoryPerformance", "app_life_timegopage_uc_end", Long.toString(System.currentTimeMillis()));
        LogHandler.d(TAG, "登录成功, goPage 至下一页, login_success_page = " + nextPage);
        AppFactory.instance().getIApfPage().goPage(context, nextPage);
    }

    /**
     * 将文件转为 byte 数组
     */
    @Deprecated
    public static byte[] getBytes(File s) {
        // bytes stays null if opening or reading fails, so callers get null instead of a partial
        // array. The input stream is closed in finally on every path.
        FileInputStream fis = null;
        byte[] bytes = null;
        try {
            fis = new FileInputStream(s);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];
            int n;
            // read returns -1 at end of file; each chunk of up to 1000 bytes is appended by its
            // actual length n.
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            bytes = bos.toByteArray();
            bos.close();
        } catch (IOException e) {
            Logger.w(TAG, "getBytes:" + e.getMessage());
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Logger.w(TAG, "getBytes:" + e.getMessage());
                }
            }
        }
        return bytes;
    }

    /**
     * 判断网络是否可用
     */
    public static boolean JudgeNetWorkStatus(Context context) {
        // Returns false for a null context or when there is no active network; otherwise it
        // returns isAvailable of the active NetworkInfo.
        boolean result = false;
        if ( context == null ) {
            result = false;
        }
        else {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netinfo = manager.getActiveNetworkInfo();
            if (netinfo != null) {
                result = netinfo.isAvailable();
            }
        }
        return result;
    }

    /**
     * 将文字末尾 length 个字符标为橙色
     */
    public static SpannableStringBuilder processTip(Context ctx, String text, int length) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ctx.getResources().getColor(R.color.skin_uc_component_orange));
        // Colours the range from text.length()-length up to the end. For example, 20 characters
        // with length 11 colour indices 9 to 19. length must not exceed the text length, since
        // setSpan rejects a negative start.
        builder.setSpan(colorSpan, text.length() - length, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 将文字末尾 11 个字符标为橙色
     */
    public static SpannableStringBuilder processTip(Context ctx, String text) {
        // Uses a fixed count of 11 trailing characters.
        return processTip(ctx, text, 11);
    }

    /**
     * 发送数据分析事件
     *
     * @param ctx 上下文
     * @param operateName 操作名称
     */
    public static void sentDataAnalyticsEvent(final Context ctx,final String operateName, Object operateParam) {
        // Does nothing while the flag is false. Any exception from building or triggering the
        // event is logged, not thrown.
        if(mIsUseDataAnalytics){
            try {
                MapScriptable<String, Object> paramMap = new MapScriptable<String, Object>();
                paramMap.put("operate_name", operateName);
                paramMap.put("operate_param", operateParam);
                // This uses triggerEvent, not the triggerEventSync that the login and logout
                // events use.
                AppFactory.instance().triggerEvent(ctx, "appfactory_data_analytics_event", paramMap);
                Logger.i(TAG, "event:" + "appfactory_data_analytics_event" + ", operateName:" + operateName);
            } catch (Exception e) {
                Logger.w(TAG, e.getMessage());
            }
        }
    }

    /**
     *  启用数据分析,获取配置
     */
    public static void useDataAnalytics (final Context ctx) {
        // A null context is only logged, and the method still goes on to read the property.
        if (ctx == null) {
            Logger.w(TAG, "参数为空");
        }
        try {
            // Any exception, including a failed cast, is caught and logged, and the flag keeps its
            // previous value.
            UcComponent component = (UcComponent) AppFactory.instance().getComponent("com.nd.sdp.uc_component");
            mIsUseDataAnalytics = component.getPropertyBool("is_use_data_analytics",true);
            if (mIsUseDataAnalytics) {
                // The openActivityDurationTrack operation is sent with false as its parameter.
                sentDataAnalyticsEvent(ctx, "openActivityDurationTrack", false);
            }
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
        }
    }

    public static List<OrgNode> getNodeItems() {
        ArrayList<LinkedHashMap> hashMaps = null;
        // Returns null, not an empty list, when there is no current user, no user info, empty org
        // info, no ArrayList under node_items, or an AccountException.
        List<OrgNode> nodeList = null;
        try {
            CurrentUser user = UCManager.getInstance().getCurrentUser();
            if (user == null) {
                return nodeList;
            }
            User userInfo = user.getUserInfo(true);
            if (userInfo == null) {
                return nodeList;
            }
            Map<String, Object> orgExInfo = userInfo.getOrgExInfo();
            if (orgExInfo == null || orgExInfo.size() <= 0) {
                return nodeList;
            }
            if (orgExInfo.containsKey("node_items")) {
                Object nodeObjects = orgExInfo.get("node_items");
                if (nodeObjects != null && nodeObjects instanceof ArrayList) {
                    hashMaps = (ArrayList<LinkedHashMap>) nodeObjects;
                }
            }
        } catch (AccountException e) {
            e.printStackTrace();
        }
        // Once conversion starts the result is non-null, so if every entry fails an empty list is
        // returned.
        if (hashMaps != null && !hashMaps.isEmpty()) {
            nodeList = new ArrayList<>();
            for (LinkedHashMap nodeItem : hashMaps) {
                if (nodeItem == null) {
                    continue;
                }
                try {
                    // node_id must be a numeric string. A missing, non-string or non-numeric id
                    // throws, and only that entry is skipped with an error log.
                    String node_id = (String) nodeItem.get("node_id");
                    String node_name = (String) nodeItem.get("node_name");
                    String node_full_name = (String) nodeItem.get("node_full_name");
                    OrgNode orgNode = new OrgNode();
                    orgNode.setNodeId(Long.valueOf(node_id));
                    orgNode.setNodeName(node_name);
                    orgNode.setNodeFullName(node_full_name);
                    nodeList.add(orgNode);
                } catch (Exception e) {
                    LogHandler.e(TAG, "从用户信息获取nodeitems发生异常，请确认服务端数据是否有误");
                }
            }
        }
        return nodeList;
    }

    public static long getNodeId()
    {
        // Stays 0 when there is no current user or user info, or when an AccountException occurs.
        // 0 is also the default passed for a missing node_id.
        long nitiNodeId = 0;
        if(UCManager.getInstance().getCurrentUser()!=null) {
            try {
                User user = UCManager.getInstance().getCurrentUser().getUserInfo(true);
                if(user!=null){
                    Map<String, Object> orgExInfo = user.getOrgExInfo();
                    nitiNodeId = MapHelper.getLongValueByKey(orgExInfo, "node_id", 0);
                }
            } catch (AccountException e) {
                Logger.w(TAG, "getNodeId:" + e.getMessage());
            }
        }
        return nitiNodeId;
    }

    /**
     * Matches a local part of letters, digits and ._%+-, one @, a domain of letters, digits, dots
     * and hyphens, then a dot and a top-level part of 2 to 4 letters. A 5-letter top-level part
     * fails.
     */
    private static final Pattern EMAIL_PATTERN = Pattern
            .compile("^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}$");

    /**
     * 检查邮箱格式
     */
    public static boolean isValidEmail(String email) {
        boolean result = false;
        if (EMAIL_PATTERN.matcher(email).matches()) {
            result = true;
        }
        return result;
    }

    /**
     * 获取邮箱登录地址
     */
    public static String getEmailHost(String email) {
        String result = "";
        String emailSuffix = getSuffixFormEmail(email);
        if (!TextUtils.isEmpty(emailSuffix)) {
            String pEmailSuffixList = UcComponentUtils.getLoginPageConfig()
                    .getProperty("email_suffix_list", "");
            String pEmailHostList = UcComponentUtils.getLoginPageConfig()
                    .getProperty("email_host_list", "");

            if (!TextUtils.isEmpty(pEmailSuffixList) && !TextUtils.isEmpty(pEmailHostList)) {
                // Entries are split on commas without trimming, so spaces around an entry stay
                // part of it and it will not match.
                List<String> emailSuffixList = Arrays.asList(pEmailSuffixList.split(","));
                List<String> emailHostList = Arrays.asList(pEmailHostList.split(","));
                // The two lists pair by position. For example, with suffixes "a.cn,b.cn" and hosts
                // "h1,h2", suffix b.cn gives h2. If the counts differ, only a warning is logged
                // and the default host is used.
                if (emailSuffixList.size() == emailHostList.size()) {
                    for (int i = 0; i < emailSuffixList.size(); i++) {
                        // Matching ignores case, and the loop does not break, so a suffix listed
                        // twice takes the host at its last position.
                        if (emailSuffix.equalsIgnoreCase(emailSuffixList.get(i))) {
                            result = emailHostList.get(i);
                        }
                    }
                } else {
                    Logger.w(TAG, "邮件后缀列表和邮件主页列表数量不一致，请检查配置");
                }
            }
            if (TextUtils.isEmpty(result)) {
                result = "http://mail." + emailSuffix;
            }

        }

        return result;
    }

    /**
     * 获取邮箱后缀
     */
    private static String getSuffixFormEmail(String email) {
        if (!TextUtils.isEmpty(email)) {
            // Cuts after the first @. Null or empty input is returned unchanged.
            int atIndex = email.indexOf("@");
            if (atIndex >= 0) email = email.substring(atIndex + 1, email.length());
        }
        return email;
    }

    public static List<IThirdPlatformAuthFactory> getThirdPlatformAuthFactorys() {
        // 初始化  第三方登录
        AppFactory.instance().getIApfEvent().triggerEvent(AppContextUtils.getContext(), "event_third_login_init", null);

        List<IThirdPlatformAuthFactory> factorys = ThirdLoginManager.getInstance().getFactorys();
        //排序
        Collections.sort(factorys, new Comparator<IThirdPlatformAuthFactory>() {
            @Override
            public int compare(IThirdPlatformAuthFactory o1, IThirdPlatformAuthFactory o2) {
                List<String> sortList = Arrays.asList(
                        new String[]{"qq", "weixin", "sinawb", "facebook", "twitter", "nd99", "google"});
                return sortList.indexOf(o1.getPlatform()) - sortList.indexOf(o2.getPlatform());
            }
        });
        return factorys;
    }

    public static void addLoginSuccessCommand(ApfCommand apfAsyncCommand) {
        // Null commands are ignored. Once 1000 are queued, add throws IllegalStateException.
        if (apfAsyncCommand != null) {
            mLoginSuccessCommands.add(apfAsyncCommand);
        }
    }

    /**
     * 清空apfAsyncCommand命令
     */
    public static void clearLoginSuccessCommand() {
        mLoginSuccessCommands.clear();
    }

    /**
     * 注意：返回的都是字符串类型， bool型的请用getPropertyBool()
     */
    public static String getProperty(String key, String defaultValue) {
        // Reads from the component's own config bean, the same bean getConfigBean returns and
        // isGuestMode reads.
        ComponentBase component = AppFactory.instance().getComponent("com.nd.sdp.uc_component");
        return component.getComponentConfigBean().getProperty(key, defaultValue);
    }

    /**
     * 获取serviceBean配置中的属性值
     */
    public static String getServiceBean(String key,String defaultValue){
        // Reads the service bean of the component, not the component config that getProperty uses.
        IConfigBean configBean = AppFactory.instance().getConfigManager().getServiceBean("com.nd.sdp.uc_component");
        return configBean.getProperty(key, defaultValue);
    }

    public static String getPropertyOrgName() {
        return UcComponentUtils.getProperty("org", "");
    }

    /**
     * org 优先级高于 v_org
     */
    public static String getPropertyOrgNameOrVOrgName() {
        // org wins, and v_org is read only when org is empty.
        String result = getPropertyOrgName();
        if (TextUtils.isEmpty(result)) {
            result = getPropertyVOrgName();
        }
        return result;
    }

    public static String getPropertyVOrgName() {
        return UcComponentUtils.getProperty("v_org", "");
    }

    public static String getAppId() {
        return AppFactory.instance().getEnvironment("appid", "");
    }

    /**
     * 获取验证码的应用标识，从两个地方获取，优先取环境变量，获取不到时取UC组件配置的org/v_org属性
     */
    public static String getCaptchaAppId() {
        // Lookup order is the appid environment value, then org, then v_org. The first non-empty
        // value wins, and "" comes back if all are empty.
        String appId = getAppId();
        if (TextUtils.isEmpty(appId)) {
            appId = getPropertyOrgName();
        }
        if (TextUtils.isEmpty(appId)) {
            appId = getPropertyVOrgName();
        }
        return appId;
    }

    /**
     * Read by afterLogin. It defaults to false and changes only through setGuestLoginForce.
     */
    private static boolean mGuestLoginForce;

    public static boolean isGuestLoginForce() {
        return mGuestLoginForce;
    }

    public static void setGuestLoginForce(boolean guestLoginForce) {
        UcComponentUtils.mGuestLoginForce = guestLoginForce;
    }

    public static boolean isGuestMode() {
        ComponentBase component = AppFactory.instance().getComponent("com.nd.sdp.uc_component");
        IConfigBean configBean = component.getComponentConfigBean();
        // Reads the same open_guest_mode key that afterLogin parses as a string, here as a boolean
        // defaulting to false.
        boolean isGuestMode = configBean.getPropertyBool("open_guest_mode", false);
        return isGuestMode;
    }

    /**
     * 发送应用内部发送事件：token登录的结果
     */
    public static void sendTokenLoginResultEvent(Context context, boolean b) {
        Logger.i(TAG, "sendTokenLoginResultEvent");
        MapScriptable<String, Object> event = new MapScriptable<>();
        event.put("result", b);
        // Like the set-current-user result event, this always asks for __wait_done.
        event.put("__wait_done", true);
        AppFactory.instance().triggerEventSync(context, "uc_token_login_result", event);
    }

    public static void setLoginInfo(String strAccount) {
        // An empty account leaves the stored account unchanged, and the last line then records the
        // login as third-party. A non-empty account is stored and recorded as not third-party.
        if (!TextUtils.isEmpty(strAccount))
            PreferencesConfig.getInstance(AppContextUtils.getContext()).setAccount(strAccount);
        PreferencesConfig.getInstance(AppContextUtils.getContext()).setUId(UCManager.getInstance().getCurrentUserId());
        PreferencesConfig.getInstance(AppContextUtils.getContext()).setAutoLogin(true);
        PreferencesConfig.getInstance(AppContextUtils.getContext()).setOrgName(getPropertyOrgName());
        PreferencesConfig.getInstance(AppContextUtils.getContext()).setVOrgName(getPropertyVOrgName());
        // orgId stays 0 and accountType stays "org" without a current user. orgId also stays 0
        // when the user or its org info is missing.
        long orgId = 0;
        String accountType = "org";
        if (UCManager.getInstance().getCurrentUser() != null) {
            if (UCManager.getInstance().getCurrentUser().getUser() != null && UCManager.getInstance().getCurrentUser().getUser().getOrgExInfo() != null)
                orgId = MapHelper.getLongValueByKey(UCManager.getInstance().getCurrentUser().getUser().getOrgExInfo(), "org_id", 0);
            accountType = UCManager.getInstance().getCurrentUser().getAccountType();
        }
        PreferencesConfig.getInstance(AppContextUtils.getContext()).setOrgId(orgId);
        PreferencesConfig.getInstance(AppContextUtils.getContext()).setAccountType(accountType);
        PreferencesConfig.getInstance(AppContextUtils.getContext()).setLoginThirdPlatform(TextUtils.isEmpty(strAccount));
    }

    public static boolean isSdpMigrated() {
        // Only the exact string "1" counts as migrated; a missing value defaults to "0".
        String ucVersion = AppFactory.instance().getEnvironment("uc_version", "0");
        return "1".equals(ucVersion);
    }

    public static String getRegisterExtraInfo(String strVorg, String strOrg, long node_id) {
        // Returns "" when the map is null after migration, when it is empty, or when JSON
        // serialization fails. Otherwise it returns the map as a JSON string.
        String extraInfo = "";
        try {
            Map<String, String> param = getRegisterExtraMap(strVorg, strOrg, node_id);
            if (param != null && !param.isEmpty()) {
                extraInfo = Json2Std.getObectMapper().writeValueAsString(param);
            }
        } catch (JsonProcessingException e) {
            Logger.e(TAG, "getRegisterExtraInfo:" + e.getMessage());
        }
        return extraInfo;
    }

    public static Map<String, String> getRegisterExtraMap(String strVorg, String strOrg, long node_id) {
        Map<String, String> param = null;
        // Returns null once migrated. For example, vorg "" with org "A" and node 5 gives org_name
        // A and node_id "5". vorg "V" with org "A" and node 0 gives org_name V and
        // default_register_org_name A.
        if (!isSdpMigrated()) {
            param = new ConcurrentHashMap<String, String>();
            if (TextUtils.isEmpty(strVorg))
                param.put("org_name", strOrg);
            else {
                param.put("org_name", strVorg);
                if (!TextUtils.isEmpty(strOrg))
                    param.put("default_register_org_name", strOrg);
            }

            // Node ids of 0 or below are left out.
            if (node_id > 0)
                param.put("node_id", String.valueOf(node_id));
        }
        return param;
    }

    /**
     * 获取serviceBean配置中的属性值
     */
    public static String getServiceProperty(String key, String defaultValue) {
        // Does the same service-bean lookup as getServiceBean.
        IConfigBean configBean = AppFactory.instance().getConfigManager().getServiceBean("com.nd.sdp.uc_component");
        return configBean.getProperty(key, defaultValue);
    }

    /**
     * The UC component's own configuration (its properties in G_app_components).
     */
    public static IConfigBean getConfigBean() {
        return AppFactory.instance().getComponent("com.nd.sdp.uc_component").getComponentConfigBean();
    }

    /**
     * Login scene of the login page: 0 for organisation users, 1 for person accounts.
     */
    public static int getUcLoginScene() {
        // Falls back to 0 when uc_login_scene is not configured.
        return getLoginPageConfig().getPropertyInt("uc_login_scene", 0);
    }

    /**
     * After the agreement was accepted the user goes on to the page that follows login.
     */
    public static void goToAgreementSuccessPage(Context context) {
        // Uses the same destination as after login, the configured login_success_page.
        goToNextPage(context);
    }
}
