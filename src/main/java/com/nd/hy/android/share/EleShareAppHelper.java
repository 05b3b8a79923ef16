/*
 * Keeps one shared share configuration for the app. Initialization builds the dependency component
 * from a data module holding the context and a new UcClient, resolves the share service host into
 * EleShareDataModule, and sets up SdCardUtil. The isInit flag makes every later init call do
 * nothing. afterInit then loads four platform flags from the share component's properties. The
 * setters can override those flags at any time, and the getters report their current values to
 * callers deciding which share targets to offer.
 */
package com.nd.hy.android.share;

import android.content.Context;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.hy.android.share.request.config.EleUrlSharePlatform;
import com.nd.hy.android.share.request.depend.DaggerProEleShareComponent;
import com.nd.hy.android.share.request.depend.EleShareDataModule;
import com.nd.hy.android.share.request.depend.EleShareManagerComponent;
import com.nd.hy.android.share.util.sdcard.SdCardUtil;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * 安卓工程和智能平台分享插件初始化
 *
 */
public class EleShareAppHelper extends HermesAppHelper {
    public static final String LOG = "shareComponet";

    /**
     * Single shared instance, built lazily by getInstance and never cleared in this class.
     */
    private static EleShareAppHelper instance = null;

    /**
     * Once true, both init overloads skip all work, so the environment and component id given on
     * the first call decide the host for the rest of the process.
     */
    private boolean isInit = false;

    private boolean isShareIm = true; //是否提供IM分享,默认可以分享

    private boolean isShareWeibo = true; //是否提供微博分享,默认可以分享

    private boolean isShareQrcode = false; //是否提供QrCode分享, 默认不分享

    private boolean isShareMore = false; //是否唤起系统分享,默认不唤起

    public EleShareAppHelper() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only references the Hack
        // class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The outer null check avoids taking the lock after creation. The inner check stops two
     * threads that both saw null from each building an instance.
     */
    public static EleShareAppHelper getInstance() {
        if (instance == null) {
            synchronized (EleShareAppHelper.class) {
                if (instance == null) {
                    instance = new EleShareAppHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param context
     * @param env
     */
    public void init(Context context, ProtocolConstant.ENV_TYPE env) {
        // This overload looks up the host under the fixed id
        // "com.nd.sdp.component.elearning-share". It initializes SdCardUtil after the host, while
        // the other overload does it before.
        if (!isInit) {
            onComponentInit(context);
            initPlatUrl(env, "com.nd.sdp.component.elearning-share");
            SdCardUtil.init();
            isInit = true;
        }
    }

    /**
     * Flags read here replace any values set earlier through the setters, but only when the share
     * component is registered.
     */
    public void afterInit() {
        initSharePlatform();
    }

    /**
     * 初始化
     *
     * @param context
     * @param env
     * @param componentId
     */
    public void init(Context context, ProtocolConstant.ENV_TYPE env, String componentId) {
        if (!isInit) {
            onComponentInit(context);
            SdCardUtil.init();
            initPlatUrl(env, componentId);
            isInit = true;
        }
    }

    // 初始化分享平台地址
    private void initPlatUrl(ProtocolConstant.ENV_TYPE env, String componentId) {

        //1.从配置类寻找Share地址配置
        String platUrl = EleConfigPropertyUtils.getServerHost(componentId, "einteract", "host");

        //2.如果配置中不存在，寻找注册表
        if (platUrl.isEmpty()) {
            // Second source, used only when the config lookup gave an empty string: the
            // "ele_share_host" property of the service bean for this component id.
            IConfigManager manager = AppFactory.instance().getConfigManager();
            platUrl = manager.getServiceBean(componentId).getProperty("ele_share_host", "");
        }
        //3.如果注册表寻找不到
        if (platUrl.isEmpty()) {
            // Last resort, built from the environment. For example, with both lookups empty and
            // env INTEGRATION, the TEST base URL is stored.
            platUrl = getUrlFromPlatform(env);
        }
        EleShareDataModule.setPlatformUrl(platUrl);
    }

    //根据env获取URL
    public String getUrlFromPlatform(ProtocolConstant.ENV_TYPE env) {
        // Every environment not listed below, including DEV, falls to the DEV platform.
        EleUrlSharePlatform platform;
        switch (env) {
            case TEST:
            case PRESSUER_TEST:
            case INTEGRATION:
                platform = EleUrlSharePlatform.TEST;
                break;
            case FORMAL:
            case FORMAL_B:
            case UNKNOWN:
                platform = EleUrlSharePlatform.RELEASE;
                break;
            case PRE_FORMAL:
                platform = EleUrlSharePlatform.PRE_FORMAL;
                break;
            case AWS:
                platform = EleUrlSharePlatform.AWS;
                break;
            case PARTY_HOME:
                platform = EleUrlSharePlatform.DYEJIA;
                break;
            default:
                platform = EleUrlSharePlatform.DEV;
        }
        return platform.getBaseUrl();
    }

    /**
     * Stores a platform enum rather than a URL string. Unlike getUrlFromPlatform, environments not
     * listed here default to RELEASE, and only DEV maps to DEV.
     */
    @Deprecated
    public void initPlatUrl(ProtocolConstant.ENV_TYPE env) {
        switch (env) {
            case TEST:
            case PRESSUER_TEST:
            case INTEGRATION:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.TEST);
                break;
            case FORMAL:
            case FORMAL_B:
            case UNKNOWN:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.RELEASE);
                break;
            case PRE_FORMAL:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.PRE_FORMAL);
                break;
            case AWS:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.AWS);
                break;
            case PARTY_HOME:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.DYEJIA);
                break;
            case DEV:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.DEV);
                break;
            default:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.RELEASE);
        }
    }

    private void initSharePlatform() {
        // If no component is registered under this id, all four flags keep their current values.
        // The property defaults match the field initializers: weibo and IM on, QR code and system
        // share off.
        ComponentBase component = AppFactory.instance().getComponent("com.nd.sdp.component.elearning-share");
        if (component != null) {
            isShareWeibo = component.getPropertyBool("flag_weibo", true);
            isShareIm = component.getPropertyBool("flag_im", true);
            isShareQrcode = component.getPropertyBool("flag_qrcode", false);
            isShareMore = component.getPropertyBool("flag_more", false);
        }
    }

    public void setSharePlatform(boolean isWeibo, boolean isIm, boolean isQrcode, boolean isMore) {
        this.isShareMore = isMore;
        this.isShareQrcode = isQrcode;
        this.isShareIm = isIm;
        this.isShareWeibo = isWeibo;
    }

    public void setShareIm(boolean shareIm) {
        isShareIm = shareIm;
    }

    public void setShareWeibo(boolean shareWeibo) {
        isShareWeibo = shareWeibo;
    }

    public void setShareMore(boolean shareMore) {
        isShareMore = shareMore;
    }

    public void setShareQrcode(boolean shareQrcode) {
        isShareQrcode = shareQrcode;
    }

    public boolean isShareIm() {
        return isShareIm;
    }

    public boolean isShareMore() {
        return isShareMore;
    }

    public boolean isShareQrcode() {
        return isShareQrcode;
    }

    public boolean isShareWeibo() {
        return isShareWeibo;
    }

    @Override
    protected void afterCreate() {
    }

    @Override
    protected void onDestroy() {
    }

    /**
     * Each call builds a new module and component and hands it to
     * EleShareManagerComponent.Instance. The init overloads call this once, but a direct call
     * replaces the existing graph.
     */
    public void onComponentInit(Context context) {
        EleShareManagerComponent.Instance.init(DaggerProEleShareComponent.builder()
                .eleShareDataModule(new EleShareDataModule(context, new UcClient()))
                .build());
    }

    public void onDestroy(Context context) {


    }
}
