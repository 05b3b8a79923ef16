/*
 * Plugs the configuration module into the app factory as a component. At startup it sets up the
 * shared app context, loads the environment's app key from component properties, and subscribes to
 * two sandbox events: one switches the current tenant key and the other switches it back. After
 * init it registers a key-value data provider. Page requests open either the transparent
 * key-loading screen or the transfer page, and event outcomes are broadcast as new events rather
 * than returned.
 */
package com.nd.hy.android.configs;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.configs.activity.TransparentActivity;
import com.nd.hy.android.configs.provider.EleAppKeyProvider;
import com.nd.hy.android.configs.switchmiddenpage.SwitchTransfersPageActivity;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

public class ConfigsComponent extends ComponentBase {

    /**
     * Property names read in readProperty; PRE_APP_KEY is consulted only in the PRE_FORMAL
     * environment, APP_KEY in every other one.
     */
    public static final String APP_KEY = "app_key";
    public static final String PRE_APP_KEY = "pre_app_key";

    /**
     * Page names compared against PageUri.getPageName() in goPage.
     */
    private static final String TRANSPARENT = "transparent";
    private static final String SWITCH_TRANSFERS = "switchTransfers";


    @Override
    public void onInit() {
        // The registerEvent calls below read the context back from AppContextUtil, so it has to be
        // set before them.
        AppContextUtil.init(getContext());
        AppContextUtil.setIsReady(true);

        readProperty();

        // The event and method names here are the same strings receiveEvent compares against;
        // renaming one side means renaming the other.
        AppFactory.instance().registerEvent(AppContextUtil.getContext(),
                "eventUpdateEleAppKey",
                getId(),
                "eventUpdateEleAppKey",
                false);

        AppFactory.instance().registerEvent(AppContextUtil.getContext(),
                "eventRecoverEleAppKey",
                getId(),
                "eventRecoverEleAppKey",
                false);
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Exposes the app key through the data center's key-value providers once initialisation
        // has finished.
        regiesterEleAppkeyProvider();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void goPage(Context context, PageUri pageURI) {
        // A null page is ignored, and a page name matching neither constant also falls through
        // without opening anything.
        if (pageURI == null){
            return;
        }
        Logger.i("ele-configs", pageURI.getPageName());
        if (TRANSPARENT.equals(pageURI.getPageName())) {
            TransparentActivity.startActivity(context);
        }else if(SWITCH_TRANSFERS.equals(pageURI.getPageName())){
            // Parameters absent from the URI are passed on as null.
            String projectId = pageURI.getParam().get("projectId");
            String url = pageURI.getParam().get("url");
            SwitchTransfersPageActivity.startActivity(context,projectId, url);
        }



    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Every page URI maps to the transparent activity, including switchTransfers, which goPage
        // routes to a different activity.
        return new PageWrapper(TransparentActivity.class.getName(),pageUri);
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String methodName,
                                         MapScriptable param) {
        /**
         * 应用沙盒里的事件分发监听入口
         */
        if ("eventUpdateEleAppKey".equals(methodName)) {
            // The handlers' return values are discarded, because their outcomes reach listeners
            // through triggerEvent; the event is still handed to the base class, whose result is
            // returned.
            updateEleAppkey(context, param);
        } else if ("eventRecoverEleAppKey".equals(methodName)) {
            recoverEleAppkey(context, param);
        }
        return super.receiveEvent(context, methodName, param);
    }

    /**
     * 读取Properties文件加载基础配置model
     */
    private void readProperty() {
        // The environment picks which property holds the key: PRE_FORMAL reads pre_app_key, and
        // any other environment reads app_key.
        ProtocolConstant.ENV_TYPE envType = getEnvironment();
        NewElearningConfigs.init();

        //解密当前环境的appkey
        NewElearningConfigs.decrypt(getProperty(envType == ProtocolConstant.ENV_TYPE.PRE_FORMAL ? PRE_APP_KEY : APP_KEY, null));
        // The same property is read again with an empty-string default, so ElearningConfigs
        // receives the undecrypted value, or "" when absent, while decrypt above received null in
        // that case.
        String appKey;
        switch (envType) {
            case PRE_FORMAL:
                appKey = getProperty(PRE_APP_KEY, "");
                break;
            default:
                appKey = getProperty(APP_KEY, "");
                break;
        }
        ElearningConfigs.setAppKey(appKey);
    }


    /**
     * @param args
     *          secretAppkey : 地市appkey
     *          bizType : 后台的租户
     *
     * @return
     *          result : 是否设置appkey成功，true成功，false失败
     */
    public MapScriptable updateEleAppkey(Context context, MapScriptable args) {
        // Every argument is cast to String; a non-string value or a null args map throws here and
        // is only logged, so no result event is sent for that call.
        try {
            String secretAppkey = (String) args.get("secretAppkey");
            String eventFromTag = (String) args.get("eventFromTag");
            String bizType = (String) args.get("bizType");
            String extra = (String) args.get("extra");

            // State changes only when the requested key differs from the current one. The current
            // key is stored first as the last key so recoverEleAppkey can return to it, and
            // bizType is applied only in this case. Example: current key A, request B → last key
            // becomes A and the key becomes B; sending B again changes nothing.
            if (!NewElearningConfigs.getsOriginAppkey().equals(secretAppkey)) {
                Logger.i("ele-configs", "updateEleAppkey()...");
                NewElearningConfigs.saveLastOriginAppkey(NewElearningConfigs.getsOriginAppkey());
                NewElearningConfigs.setShouldGetAppkeyFromNative(false);
                NewElearningConfigs.setProjectKey(secretAppkey);
                NewElearningConfigs.setBizType(bizType);
                NewElearningConfigs.saveLastProjectCode();
            }

            // The result is hasForceKey after the step, not whether a change happened, so
            // resending the current key reports whatever the existing state gives.
            boolean result = NewElearningConfigs.hasForceKey();
            Logger.i("ele-configs", "updateEleAppkey()...更新结果=" + result);

            MapScriptable<String, String> ret = new MapScriptable<>();
            // The boolean travels as the text true or false.
            ret.put("result", "" + result);
            ret.put("eventFromTag", eventFromTag);
            ret.put("extra", extra);
            // The outcome goes out as a separate event echoing eventFromTag and extra, so the JS
            // side can match it to its request.
            AppFactory.instance().triggerEvent(AppContextUtil.getContext(),
                    "eventUpdateEleAppKeyResult",
                    ret);

        } catch (Exception e) {
            Logger.e("ele-configs", e.toString());
        }

        // Returns the input map unchanged; callers that need the outcome must listen for the
        // result event.
        return args;
    }

    /**
     * 恢复地市信息
     * @param context
     * @param args
     *      eventFromTag : 本事件来源标记，java端和js端之间的通信标记
     *      extra ：js 传递过来的额外参数，一般用于js之间传递参数，传递什么值，结果中就会返回什么值
     * @return
     *      result : 是否恢复appkey成功，true成功，false失败
     *      eventFromTag : 本事件来源标记
     *      extra ：js 传递过来的额外参数，一般用于js之间传递参数，传递什么值，结果中就会返回什么值
     */
    public MapScriptable recoverEleAppkey(Context context, MapScriptable args) {

        try {
            String eventFromTag = (String) args.get("eventFromTag");
            String extra = (String) args.get("extra");//js 传递过来的额外参数，一般用于js之间传递参数，传递什么值，结果中就会返回什么值
            String lastAppkey = NewElearningConfigs.getsLastOriginAppkey();

            // Switches back only when a last key was stored and differs from the current key;
            // otherwise nothing changes and the current hasForceKey is reported. The biz type is
            // cleared to an empty string, not restored.
            if (!TextUtils.isEmpty(lastAppkey) && !lastAppkey.equals(NewElearningConfigs.getsOriginAppkey())) {
                NewElearningConfigs.setShouldGetAppkeyFromNative(true);
                NewElearningConfigs.setProjectKey(lastAppkey);
                NewElearningConfigs.setBizType("");
                NewElearningConfigs.recoverLastProjectCode();
            }

            boolean result = NewElearningConfigs.hasForceKey();
            Logger.i("ele-configs", "recoverEleAppkey()...恢复结果=" + result);

            MapScriptable<String, String> ret = new MapScriptable<>();
            ret.put("result", String.valueOf(result));
            ret.put("eventFromTag", eventFromTag);
            ret.put("extra",extra);//手机端返回的额外参数
            // Sent under its own result event name, separate from the update result, with the same
            // three keys.
            AppFactory.instance().triggerEvent(AppContextUtil.getContext(),
                    "eventRecoverEleAppKeyResult",
                    ret);
        } catch (Exception e) {
            Logger.e("ele-configs", e.toString());
        }

        return args;
    }


    private void regiesterEleAppkeyProvider() {
        IDataCenter dataProvider = AppFactory.instance().getIApfData().getDataCenter();
        EleAppKeyProvider provider = new EleAppKeyProvider();
        dataProvider.addKvDataProvider(provider);
    }

}
