/*
 * Connects an enrollment component to the app-factory host. onInit resolves three service hosts
 * from component configuration, falling back to built-in defaults. It then builds the data
 * component that serves requests. afterInit registers host events, and receiveEvent turns each of
 * those events into a fragment, a fragment transaction or an EventBus post. goPage and getPage map
 * page URIs to activities, reading their parameters from the URI, while static flags make repeated
 * onInit and afterInit calls do nothing.
 */
package com.nd.hy.android.enroll.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.enroll.EnrollRequestInterceptor;
import com.nd.hy.android.enroll.activity.CaptureActivity;
import com.nd.hy.android.enroll.activity.EnrollActivity;
import com.nd.hy.android.enroll.activity.EnrollTestActivity;
import com.nd.hy.android.enroll.activity.EnrollVoucherRouteActivity;
import com.nd.hy.android.enroll.activity.EnrollmentsActivity;
import com.nd.hy.android.enroll.activity.EnrollmentsVoucherActivity;
import com.nd.hy.android.enroll.client.EnrollPlatform;
import com.nd.hy.android.enroll.depend.DaggerEnrollDataComponent;
import com.nd.hy.android.enroll.depend.EnrollDataComponent;
import com.nd.hy.android.enroll.depend.EnrollDataManagerComponent;
import com.nd.hy.android.enroll.depend.EnrollDataModule;
import com.nd.hy.android.enroll.fragment.EnrollBtnFragment;
import com.nd.hy.android.enroll.fragment.EnrollInfoNewFragment;
import com.nd.hy.android.enroll.fragment.EnrollNewWholeBtnFragment;
import com.nd.hy.android.enroll.fragment.EnrollSimpleBtnFragment;
import com.nd.hy.android.enroll.fragment.EnrollWholeBtnFragment;
import com.nd.hy.android.enroll.model.EnrollTargetDate;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * Static-only holder of page names, event names, parameter keys and the routing code that uses
 * them; nothing here is instantiated.
 */
public class EnrollLaunchUtil {

    /**
     * 我的报名界面
     */
    public static final String PAGE_NAME_ENROLL = "enroll";
    /**
     * Page names are compared with PageUri.getPageName(); PAGE_NAME_TEST is matched only by
     * getPage, the others only by goPage.
     */
    public static final String PAGE_NAME_TEST   = "enrolltest";
    public static final String PAGE_NAME_SCANNING   = "scanning";
    public static final String PAGE_NAME_VOUCHER_USER_INFO   = "voucherUserInfo";
    public static final String PAGE_NAME_VOUCHER   = "voucher";
    public static final String PAGE_NAME_ENROLL_INFO = "enrollinfo";

    /**
     * Log tag used when a voucher route cannot parse its user_id.
     */
    private static final String TAG = "EnrollLaunchUtil";

    /**
     * Posted with no payload when receiveEvent gets ELENROLL_STATE_CHANGE.
     */
    public static final String EVENT_NAME_REFRESH_VIEW = "EVENT_NAME_REFRESH_VIEW";

    /**
     * Posted by receiveRefresh with an EnrollTargetDate built from the event's unit id, target
     * hash code and type.
     */
    public static final String EVENT_NAME_REFRESH_TARGET_VIEW = "EVENT_NAME_REFRESH_TARGET_VIEW";

    /**
     * Posted by receivePayRequestSuccess with an EnrollTargetDate whose type is fixed at 0.
     */
    public static final String EVENT_NAME_PAY_REQUEST_SUCCESS = "EVENT_NAME_PAY_REQUEST_SUCCESS";

    /**
     * Posted by receivePayRequestFail with the same payload shape as the success event.
     */
    public static final String EVENT_NAME_PAY_REQUEST_FAIL = "EVENT_NAME_PAY_REQUEST_FAIL";

    /**
     * Posted by receiveCheckEnrollStatus, whose payload also carries the string read under
     * EL_PAY_KEY_TYPE.
     */
    public static final String EVENT_NAME_CHECK_ENROLL_STATUS = "EVENT_NAME_CHECK_ENROLL_STATUS";
    /**
     * Pay-related events carry their unit id and target hash code under these EL_PAY_ keys, not
     * under KEY_ELENROLL_UNIT_ID and KEY_ELENROLL_TARGET_HASHCODE.
     */
    public static final String EL_PAY_KEY_TARGET_HASHCODE = "EL_PAY_KEY_TARGET_HASHCODE";
    public static final String EL_PAY_SKU_UNIT_ID = "EL_PAY_SKU_UNIT_ID";
    public static final String EL_PAY_KEY_TYPE = "EL_PAY_TYPE";
    public static final String EL_EVENT_REQUEST_SKU_SUCCESS = "EL_EVENT_REQUEST_SKU_SUCCESS";
    public static final String EL_EVENT_REQUEST_SKU_FAILED = "EL_EVENT_REQUEST_SKU_FAILED";
    public static final String EL_PAY_EVENT_CHECK_ENROLL_STATUS = "EL_PAY_EVENT_CHECK_ENROLL_STATUS";

    /**
     * Values for the optional "type" parameter; every handler starts from TYPE_ENROLL and
     * overrides it only when a type is supplied.
     */
    public static final int TYPE_ENROLL       = 0;
    public static final int TYPE_APPOINTMENT  = 1;

    /**
     * Pay result event; it is acted on only when KEY_SOURCE_COMPONENT_ID in its params equals
     * VALUE_ENROLL_COMPONENT_ID.
     */
    public static final String PAYCT_ENENT_PAY_RESULT = "payct_event_pay_result";
    public static final String KEY_SOURCE_COMPONENT_ID = "source_component_id";

    /**
     * 获取新版报名和简单报名按钮
     */
    public static final String ELENROLL_GET_NEW_ENROLL_WHOLE = "ELENROLL_GET_NEW_ENROLL_WHOLE";

    /**
     * Key under which the three fragment-returning events put the fragment they built.
     */
    public static final String KEY_RESULT_FRAGMENT = "KEY_RESULT_FRAGMENT";

    /**
     * Each event name is registered in registerEvent with itself as the method name, so
     * receiveEvent can switch on the same constant.
     */
    public static final String ELENROLL_ADD_ENROLL_WHOLE = "ELENROLL_ADD_ENROLL_WHOLE";
    public static final String ELENROLL_ADD_ENROLL_SIMPLE = "ELENROLL_ADD_ENROLL_SIMPLE";
    /**
     * KEY_ELENROLL_CONTAINER must hold a FragmentActivity, and KEY_ELENROLL_CONTAINER_ID the id of
     * the view its fragment replaces.
     */
    public static final String KEY_ELENROLL_CONTAINER = "KEY_ELENROLL_CONTAINER";
    public static final String KEY_ELENROLL_CONTAINER_ID = "KEY_ELENROLL_CONTAINER_ID";
    public static final String KEY_ELENROLL_UNIT_ID = "KEY_ELENROLL_UNIT_ID";
    public static final String KEY_ELENROLL_TARGET_HASHCODE = "KEY_ELENROLL_TARGET_HASHCODE";

    public static final String ELENROLL_ENROLL_REFRESH = "ELENROLL_ENROLL_REFRESH";
    public static final String ELENROLL_STATE_CHANGE = "ELENROLL_STATE_CHANGE";
    public static final String ELENROLL_IS_SHOW_PAY_INFO = "ELENROLL_IS_SHOW_PAY_INFO";
    public static final String ELENROLL_BEFORE_PAY_ENROLL_STATUS = "ELENROLL_BEFORE_PAY_ENROLL_STATUS";

    public static final String ELENROLL_SHOW_BUY_BTN = "ELENROLL_SHOW_BUY_BTN";

    public static final String ELENROLL_REQUESTING = "ELENROLL_REQUESTING";

    public static final String KEY_ELENROLL_IS_ENROLL_SUCCESS = "KEY_ELENROLL_IS_ENROLL_SUCCESS";
    public static final String KEY_ELENROLL_ENROLL_FAIL_MESSAGE = "KEY_ELENROLL_ENROLL_FAIL_MESSAGE";
    public static final String KEY_ELENROLL_STATUS = "KEY_ELENROLL_STATUS";
    public static final String KEY_ELENROLL_NEED_PAY = "KEY_ELENROLL_NEED_PAY";
    public static final String KEY_ELENROLL_IS_SHOW_PAY_INFO = "KEY_ELENROLL_IS_SHOW_PAY_INFO";
    public static final String KEY_ELENROLL_IS_SHOW_BUY_BTN = "KEY_ELENROLL_IS_SHOW_BUY_BTN";
    public static final String KEY_ELENROLL_IS_FREE = "KEY_ELENROLL_IS_FREE";

    public static final String ELENROLL_ADD_ENROLL_INFO = "ELENROLL_ADD_ENROLL_INFO";

    public static final String ELENROLL_GET_ENROLL_BTN = "ELENROLL_GET_ENROLL_BTN";

    /**
     * 以下内容用于初始化Restful的基础URL
     */
    public static final String KEY_E_ENROLL_CHANNEL_NAME = "eenroll";
    /**
     * Second-level keys passed with KEY_E_ENROLL_CHANNEL_NAME to
     * EleConfigPropertyUtils.getServerHost.
     */
    public static final String KEY_E_ENROLL_BASE_API     = "api";
    public static final String KEY_E_ENROLL_BASE_GATEWAY = "gateway";
    public static final String KEY_E_ENROLL_STATISTIC = "statistic";

    /**
     * Fallback hosts used by onInit when the configured value is empty.
     */
    private static final String DEFAULT_API_HOST   = "http://service-one.example";
    private static final String DEFAULT_GATEWAY_HOST = "http://service-two.example";
    private static final String DEFAULT_STATISTIC_HOST = "https://service-three.example";

    /**
     * SKU电子券的H5地址
     */
    public static final String KEY_E_ENROLL_VOUCHER_H5 = "voucher_h5_host";

    /**
     * 用于跳转URL的地址
     */
    public static String sVoucherH5Url = "";

    /**
     * Guards onInit, so configuration reading and data component creation happen once per process
     * unless the flag is reset.
     */
    @Restore
    private static boolean isOninit = false;

    /**
     * Guards afterInit, so the host events are registered only once.
     */
    @Restore
    private static boolean isAfterInit = false;

    /**
     * Id compared in receivePayResult to act only on pay results this component started.
     */
    public static final String VALUE_ENROLL_COMPONENT_ID = "com.nd.sdp.component.elearn-enroll";

    /**
     * Synchronized with the flag check, so concurrent first calls cannot both build the data
     * component. isFromeChannel is not read in this method.
     */
    public static synchronized void onInit(final Context context, final ComponentBase smartComponent, final boolean isFromeChannel) {
        if (!isOninit) {
            String componentId = smartComponent.getId();
            // Despite its name, gatewayHost holds the host configured under the "api" key; it ends
            // up as the platform's API url, while baseGateway becomes the gateway url.
            String gatewayHost = EleConfigPropertyUtils.getServerHost(componentId, KEY_E_ENROLL_CHANNEL_NAME, KEY_E_ENROLL_BASE_API);
            String baseGateway = EleConfigPropertyUtils.getServerHost(componentId, KEY_E_ENROLL_CHANNEL_NAME, KEY_E_ENROLL_BASE_GATEWAY);
            String baseStatistic = EleConfigPropertyUtils.getServerHost(componentId, KEY_E_ENROLL_CHANNEL_NAME, KEY_E_ENROLL_STATISTIC);
            // The voucher H5 url gets no fallback, so it keeps whatever getServerHost returns,
            // even an empty value.
            sVoucherH5Url = EleConfigPropertyUtils.getServerHost(componentId, KEY_E_ENROLL_CHANNEL_NAME, KEY_E_ENROLL_VOUCHER_H5);

            // Each host falls back on its own; for example, an empty "api" value with a configured
            // gateway mixes the default API host with the configured gateway.
            if (EnrollStringUtil.isEmpty(gatewayHost)) {
                gatewayHost = DEFAULT_API_HOST;
            }
            if (EnrollStringUtil.isEmpty(baseGateway)) {
                baseGateway = DEFAULT_GATEWAY_HOST;
            }

            if (EnrollStringUtil.isEmpty(baseStatistic)) {
                baseStatistic = DEFAULT_STATISTIC_HOST;
            }

            // The data component is built before ElearningConfigs.init, using only the hosts
            // resolved above.
            initEnvironment(context, gatewayHost, baseGateway, baseStatistic);

            ElearningConfigs.init(smartComponent);
            // In multi-project mode the sync app key is fetched; its return value is not kept
            // here.
            if (EleConfigPropertyUtils.getInstatce().IsMutilProjectMode()) {
                ElearningConfigs.getSyncAppKey();
            }
            // The flag is set last, so if any step above throws, the next call runs the whole
            // setup again.
            isOninit = true;
        }
    }

    /**
     * Wraps the three hosts in an anonymous EnrollPlatform that returns the captured strings. It
     * passes that platform to a Dagger-built EnrollDataComponent and installs the component in
     * EnrollDataManagerComponent.Instance.
     */
    private static void initEnvironment(final Context context, final String eApiHost, final String eGatewayHost,final String eStatisticHost) {
        final EnrollPlatform enrollPlatform = new EnrollPlatform() {
            @Override
            public String getAPiUrl() {
                return eApiHost;
            }

            @Override
            public String getGatewayUrl() {
                return eGatewayHost;
            }

            @Override
            public String getStatisticUrl() {
                return eStatisticHost;
            }
        };

        // The module receives a new UcClient and a new EnrollRequestInterceptor on every build,
        // alongside the platform.
        EnrollDataComponent enrollDataComponent = DaggerEnrollDataComponent
                .builder()
                .enrollDataModule(new EnrollDataModule(context, enrollPlatform, new UcClient(), new EnrollRequestInterceptor()))
                .build();
        // Registers the built component with the shared manager instance.
        EnrollDataManagerComponent.Instance.init(enrollDataComponent);
    }

    /**
     * Synchronized and guarded by isAfterInit, so registerEvent runs at most once through this
     * path; the context argument is not read.
     */
    public static synchronized void afterInit(Context context, ComponentBase smartComponent) {
        if (!isAfterInit) {
            registerEvent(smartComponent);
            isAfterInit = true;
        }
    }

    /**
     * Registers eleven events on the host for this component id, each using the event name as the
     * method name. Every name registered here has a matching case in receiveEvent, so a new event
     * needs both a registration and a case.
     */
    public static void registerEvent(ComponentBase smartComponent) {
        Context context = smartComponent.getContext();
        final String componentId = smartComponent.getId();
        AppFactory.instance().getIApfEvent().registerEvent(context, ELENROLL_ADD_ENROLL_WHOLE, componentId, ELENROLL_ADD_ENROLL_WHOLE, true);
        AppFactory.instance().getIApfEvent().registerEvent(context, ELENROLL_GET_NEW_ENROLL_WHOLE, componentId, ELENROLL_GET_NEW_ENROLL_WHOLE, true);
        AppFactory.instance().getIApfEvent().registerEvent(context, ELENROLL_ADD_ENROLL_SIMPLE, componentId, ELENROLL_ADD_ENROLL_SIMPLE, true);
        AppFactory.instance().getIApfEvent().registerEvent(context, ELENROLL_ADD_ENROLL_INFO, componentId, ELENROLL_ADD_ENROLL_INFO, true);
        AppFactory.instance().getIApfEvent().registerEvent(context, ELENROLL_ENROLL_REFRESH, componentId, ELENROLL_ENROLL_REFRESH, true);
        AppFactory.instance().getIApfEvent().registerEvent(context, PAYCT_ENENT_PAY_RESULT, componentId, PAYCT_ENENT_PAY_RESULT, true);
        AppFactory.instance().getIApfEvent().registerEvent(context, ELENROLL_STATE_CHANGE, componentId, ELENROLL_STATE_CHANGE, true);
        AppFactory.instance().getIApfEvent().registerEvent(context, EL_EVENT_REQUEST_SKU_SUCCESS, componentId, EL_EVENT_REQUEST_SKU_SUCCESS, true);
        AppFactory.instance().getIApfEvent().registerEvent(context, EL_EVENT_REQUEST_SKU_FAILED, componentId, EL_EVENT_REQUEST_SKU_FAILED, true);
        AppFactory.instance().getIApfEvent().registerEvent(context, EL_PAY_EVENT_CHECK_ENROLL_STATUS, componentId, EL_PAY_EVENT_CHECK_ENROLL_STATUS, true);
        AppFactory.instance().getIApfEvent().registerEvent(context, ELENROLL_GET_ENROLL_BTN, componentId, ELENROLL_GET_ENROLL_BTN, true);
    }

    /**
     * Returns a non-null MapScriptable only for ELENROLL_ADD_ENROLL_INFO, ELENROLL_GET_ENROLL_BTN
     * and ELENROLL_GET_NEW_ENROLL_WHOLE; every other case, including unknown method names, returns
     * null.
     */
    public static MapScriptable receiveEvent(final Context context, final String methodName, MapScriptable param) {

        MapScriptable response = null;

        switch (methodName) {
            case ELENROLL_ADD_ENROLL_WHOLE:
                receiveAddWole(param);
                break;
            case ELENROLL_ADD_ENROLL_SIMPLE:
                receiveAddSimple(param);
                break;
            case ELENROLL_ENROLL_REFRESH:
                receiveRefresh(param);
                break;
            case PAYCT_ENENT_PAY_RESULT:
                receivePayResult(context, param);
                break;
            case ELENROLL_STATE_CHANGE:
                // A state change needs no parameters; it only asks views to refresh.
                EventBus.postEvent(EVENT_NAME_REFRESH_VIEW);
                break;
            case EL_EVENT_REQUEST_SKU_SUCCESS:
                receivePayRequestSuccess(param);
                break;
            case EL_EVENT_REQUEST_SKU_FAILED:
                receivePayRequestFail(param);
                break;
            case EL_PAY_EVENT_CHECK_ENROLL_STATUS:
                receiveCheckEnrollStatus(context, param);
                break;
            case ELENROLL_ADD_ENROLL_INFO:
                response = receiveAddEnrollInfo(param);
                break;
            case ELENROLL_GET_ENROLL_BTN:
                response = receiveGetEnrollBtn(param);
                break;
            case ELENROLL_GET_NEW_ENROLL_WHOLE:
                response = getNewEnrollWhole(param);
                break;
            default:
                break;
        }

        return response;
    }

    /**
     * Builds an EnrollNewWholeBtnFragment and hands it back under KEY_RESULT_FRAGMENT instead of
     * attaching it; the caller decides where it goes. For example, params with unit id "u1", hash
     * code 42 and no "type" produce a fragment with type 0.
     */
    private static MapScriptable getNewEnrollWhole(MapScriptable param) {
        String unitId = (String) param.get(KEY_ELENROLL_UNIT_ID);
        // Casting Object to int unboxes an Integer, so a missing hash code key throws
        // NullPointerException and a non-Integer value throws ClassCastException.
        int targetHashCode = (int) param.get(KEY_ELENROLL_TARGET_HASHCODE);
        int type = TYPE_ENROLL;
        // The containsKey check keeps TYPE_ENROLL when the caller omits "type".
        if (param.containsKey("type")) {
            type = (int) param.get("type");
        }
        EnrollNewWholeBtnFragment enrollBtnFragment = new EnrollNewWholeBtnFragment();
        enrollBtnFragment.setUnitId(unitId);
        enrollBtnFragment.setTargetHashCode(targetHashCode);
        enrollBtnFragment.setType(type);
        MapScriptable result = new MapScriptable();
        result.put(KEY_RESULT_FRAGMENT, enrollBtnFragment);
        return result;
    }

    /**
     * Builds an EnrollWholeBtnFragment and puts it straight into the caller's container with a
     * replace transaction; it returns nothing.
     */
    private static void receiveAddWole(MapScriptable param) {
        String unitId = (String) param.get(KEY_ELENROLL_UNIT_ID);
        int targetHashCode = (int) param.get(KEY_ELENROLL_TARGET_HASHCODE);
        // The cast runs before the null check, so a value that is not a FragmentActivity throws,
        // while a missing or null container skips the transaction.
        FragmentActivity fragmentActivity = (FragmentActivity) param.get(KEY_ELENROLL_CONTAINER);
        // The container id is unboxed even when the activity turns out to be null, so the key must
        // still be present.
        int cDontainerId = (int) param.get(KEY_ELENROLL_CONTAINER_ID);
        int type = TYPE_ENROLL;
        if (param.containsKey("type")) {
            type = (int) param.get("type");
        }

        if (fragmentActivity != null) {
            EnrollWholeBtnFragment enrollWholeBtnFragment = new EnrollWholeBtnFragment();
            enrollWholeBtnFragment.setUnitId(unitId);
            enrollWholeBtnFragment.setTargetHashCode(targetHashCode);
            enrollWholeBtnFragment.setType(type);
            FragmentManager fm = fragmentActivity.getSupportFragmentManager();
            // replace removes any fragments already in the container view before adding this one,
            // so repeated events leave a single button fragment.
            FragmentTransaction transaction = fm.beginTransaction();
            // 以下参数可根据项目需求灵活设置
            transaction.replace(cDontainerId, enrollWholeBtnFragment);
            transaction.commit();
        }
    }

    /**
     * Same flow as receiveAddWole, but it inserts an EnrollSimpleBtnFragment.
     */
    private static void receiveAddSimple(MapScriptable param) {
        String unitId = (String) param.get(KEY_ELENROLL_UNIT_ID);
        int targetHashCode = (int) param.get(KEY_ELENROLL_TARGET_HASHCODE);
        FragmentActivity fragmentActivity = (FragmentActivity) param.get(KEY_ELENROLL_CONTAINER);
        int cDontainerId = (int) param.get(KEY_ELENROLL_CONTAINER_ID);
        int type = TYPE_ENROLL;
        if (param.containsKey("type")) {
            type = (int) param.get("type");
        }

        if (fragmentActivity != null) {
            EnrollSimpleBtnFragment enrollSimpleBtnFragment = new EnrollSimpleBtnFragment();
            enrollSimpleBtnFragment.setUnitId(unitId);
            enrollSimpleBtnFragment.setTargetHashCode(targetHashCode);
            enrollSimpleBtnFragment.setType(type);
            FragmentManager fm = fragmentActivity.getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // 以下参数可根据项目需求灵活设置
            transaction.replace(cDontainerId, enrollSimpleBtnFragment);
            transaction.commit();
        }
    }

    /**
     * Returns an EnrollInfoNewFragment under KEY_RESULT_FRAGMENT; like getNewEnrollWhole it needs
     * no container keys.
     */
    private static MapScriptable receiveAddEnrollInfo(MapScriptable param) {
        String unitId = (String) param.get(KEY_ELENROLL_UNIT_ID);
        int targetHashCode = (int) param.get(KEY_ELENROLL_TARGET_HASHCODE);
        int type = TYPE_ENROLL;
        if (param.containsKey("type")) {
            type = (int) param.get("type");
        }
        EnrollInfoNewFragment enrollInfoFragment = new EnrollInfoNewFragment();
        enrollInfoFragment.setUnitId(unitId);
        enrollInfoFragment.setTargetHashCode(targetHashCode);
        enrollInfoFragment.setType(type);
        MapScriptable result = new MapScriptable();
        result.put(KEY_RESULT_FRAGMENT, enrollInfoFragment);
        return result;
    }

    /**
     * Returns an EnrollBtnFragment configured from the same unit id, hash code and optional type
     * keys.
     */
    private static MapScriptable receiveGetEnrollBtn(MapScriptable param) {
        String unitId = (String) param.get(KEY_ELENROLL_UNIT_ID);
        int targetHashCode = (int) param.get(KEY_ELENROLL_TARGET_HASHCODE);
        int type = TYPE_ENROLL;
        if (param.containsKey("type")) {
            type = (int) param.get("type");
        }
        EnrollBtnFragment enrollBtnFragment = new EnrollBtnFragment();
        enrollBtnFragment.setUnitId(unitId);
        enrollBtnFragment.setTargetHashCode(targetHashCode);
        enrollBtnFragment.setType(type);
        MapScriptable result = new MapScriptable();
        result.put(KEY_RESULT_FRAGMENT, enrollBtnFragment);
        return result;
    }

    /**
     * Converts a refresh event into an EnrollTargetDate and posts it sticky on
     * EVENT_NAME_REFRESH_TARGET_VIEW. Its fourth argument is null, unlike the check-status path.
     */
    private static void receiveRefresh(MapScriptable param) {
        String unitId = (String) param.get(KEY_ELENROLL_UNIT_ID);
        int targetHashCode = (int) param.get(KEY_ELENROLL_TARGET_HASHCODE);
        int type = TYPE_ENROLL;
        if (param.containsKey("type")) {
            type = (int) param.get("type");
        }
        EnrollTargetDate enrollTargetDate = new EnrollTargetDate(unitId, targetHashCode, type, null);
        EventBus.postEventSticky(EVENT_NAME_REFRESH_TARGET_VIEW, enrollTargetDate);
    }

    /**
     * Pay results with no source id, or from another component, are ignored; only matches trigger
     * an enrollment state change.
     */
    private static void receivePayResult(Context context, MapScriptable param) {
        if (param.containsKey(KEY_SOURCE_COMPONENT_ID)) {
            String componentId = (String) param.get(KEY_SOURCE_COMPONENT_ID);
            if (componentId.equals(VALUE_ENROLL_COMPONENT_ID)) {
                TriggerEventUtil.triggerEnrollStateChange(context);
            }
        }
    }

    /**
     * Reads the EL_PAY_ keys and always posts type 0, whatever the event carried.
     */
    private static void receivePayRequestSuccess(MapScriptable param) {
        String unitId = (String) param.get(EL_PAY_SKU_UNIT_ID);
        int targetHashCode = (int) param.get(EL_PAY_KEY_TARGET_HASHCODE);

        EnrollTargetDate enrollTargetDate = new EnrollTargetDate(unitId, targetHashCode, 0, null);
        EventBus.postEventSticky(EVENT_NAME_PAY_REQUEST_SUCCESS, enrollTargetDate);
    }

    /**
     * Mirrors receivePayRequestSuccess but posts on EVENT_NAME_PAY_REQUEST_FAIL.
     */
    private static void receivePayRequestFail(MapScriptable param) {
        String unitId = (String) param.get(EL_PAY_SKU_UNIT_ID);
        int targetHashCode = (int) param.get(EL_PAY_KEY_TARGET_HASHCODE);

        EnrollTargetDate enrollTargetDate = new EnrollTargetDate(unitId, targetHashCode, 0, null);
        EventBus.postEventSticky(EVENT_NAME_PAY_REQUEST_FAIL, enrollTargetDate);
    }

    /**
     * The string type read here goes into EnrollTargetDate's fourth argument, while the int type
     * stays 0. A missing EL_PAY_KEY_TYPE leaves it as an empty string.
     */
    private static void receiveCheckEnrollStatus(Context context, MapScriptable param) {
        String unitId = (String) param.get(EL_PAY_SKU_UNIT_ID);
        int targetHashCode = (int) param.get(EL_PAY_KEY_TARGET_HASHCODE);
        String type = "";
        if (param.containsKey(EL_PAY_KEY_TYPE)) {
            type = (String) param.get(EL_PAY_KEY_TYPE);
        }
        EnrollTargetDate enrollTargetDate = new EnrollTargetDate(unitId, targetHashCode, 0, type);
        EventBus.postEventSticky(EVENT_NAME_CHECK_ENROLL_STATUS, enrollTargetDate);
    }

    /**
     * Returns true when the page name matched and a launch was attempted, false otherwise, so the
     * caller can try other routes. A voucher page with a bad user_id still returns true, even
     * though nothing launches.
     */
    public static boolean goPage(Context context, PageUri pageUri) {
        boolean isFinded = true;

        String pageName = pageUri.getPageName();

        if (pageName.equals(PAGE_NAME_ENROLL)) {
            goEnrollPage(context, pageUri);
        } else if (pageName.equals(PAGE_NAME_ENROLL_INFO)) {
            // enrollinfo opens the same EnrollActivity as enroll, but with isJustShow set to true.
            goEnrollPage(context, pageUri, true);
        } else if (pageName.equals(PAGE_NAME_VOUCHER_USER_INFO)) {
            goVoucherUserInfo(context, pageUri);
        } else if (pageName.equals(PAGE_NAME_VOUCHER)) {
            goVoucher(context, pageUri);
        } else if(pageName.equals(PAGE_NAME_SCANNING)){
            goScanning(context, pageUri);
        } else {
            isFinded = false;
        }
        return isFinded;
    }

    /**
     * unit_id is passed through as returned by the URI, with no check for absence.
     */
    private static void goScanning(Context context, PageUri pageUri) {
        String unitId = pageUri.getParamHaveURLDecoder("unit_id");
        CaptureActivity.launch(context, unitId);
    }

    /**
     * A missing user_id makes Long.valueOf throw NumberFormatException just as a value like "abc"
     * does; both are logged and nothing is launched.
     */
    private static void goVoucher(Context context, PageUri pageUri) {
        String unitId = pageUri.getParamHaveURLDecoder("unit_id");
        long userId;
        try {
            userId = Long.valueOf(pageUri.getParamHaveURLDecoder("user_id"));
        } catch (NumberFormatException e) {
            Log.e(TAG, e.toString());
            return;
        }
        EnrollVoucherRouteActivity.launch(context, unitId, userId);
    }

    /**
     * Same parsing as goVoucher, but it launches EnrollmentsVoucherActivity.
     */
    private static void goVoucherUserInfo(Context context, PageUri pageUri) {
        String unitId = pageUri.getParamHaveURLDecoder("unit_id");
        long userId;
        try {
            userId = Long.valueOf(pageUri.getParamHaveURLDecoder("user_id"));
        } catch (NumberFormatException e) {
            Log.e(TAG, e.toString());
            return;
        }
        EnrollmentsVoucherActivity.launch(context, unitId, userId);
    }

    /**
     * Only enrolltest yields a PageWrapper, naming EnrollTestActivity with an empty Intent; every
     * other page name returns null.
     */
    public static PageWrapper getPage(Context context, PageUri pageUri, ComponentBase componentBase) {

        String pageName = pageUri.getPageName();
        PageWrapper page = null;

        if (pageName.equals(PAGE_NAME_TEST)){
            page = new PageWrapper(EnrollTestActivity.class.getName(), pageUri);
            Intent intent = new Intent();
            page.setIntent(intent);
        }

        return page;
    }

    public static void destroy() {

    }

    /**
     * Both delegates are bound to the "eenroll" channel name, the same one used for host lookup in
     * onInit.
     */
    public static RxPageDelegate getLazyActivityDelegate(Object object, ICallback<Bundle> iCallback) {
        return new LazyActivityPageDelegate(object, iCallback, KEY_E_ENROLL_CHANNEL_NAME);
    }

    public static RxPageDelegate getLazyFragmentPageDelegate(Object object, ICallback<Bundle> iCallback) {
        return new LazyFragmentPageDelegate(object, iCallback, KEY_E_ENROLL_CHANNEL_NAME);
    }

    /**
     * Plain enroll route; isJustShow is false.
     */
    private static void goEnrollPage(Context context, PageUri pageUri) {
        goEnrollPage(context, pageUri, false);
    }

    /**
     * Reads unit_id and type from the URI and starts EnrollActivity. For example, "type=1" gives
     * TYPE_APPOINTMENT, while "type=x" leaves TYPE_ENROLL.
     */
    private static void goEnrollPage(Context context, PageUri pageUri, boolean isJustShow) {
        String unitId = pageUri.getParamHaveURLDecoder("unit_id");

        int type = TYPE_ENROLL;

        // a missing or malformed type keeps the default
        try {
            type = Integer.valueOf(pageUri.getParamHaveURLDecoder("type"));
        } catch ( Exception e ){

        }

        startEnrollActivity(context, unitId, isJustShow, type);
    }

    /**
     * Overload for callers without a type; it uses TYPE_ENROLL.
     */
    public static void startEnrollActivity(Context context, String unitId, boolean isJustShow) {
        startEnrollActivity(context, unitId, isJustShow, TYPE_ENROLL);
    }

    /**
     * The context starts the activity directly; the intent carries only the extras added by
     * getEnrollIntent.
     */
    public static void startEnrollActivity(Context context, String unitId, boolean isJustShow, int type) {
        Intent intent = new Intent(context, EnrollActivity.class);
        context.startActivity(getEnrollIntent(intent, unitId, isJustShow, type));
    }

    /**
     * Starts EnrollmentsActivity with only unit_id as an extra.
     */
    public static void startEnrollmentActivity(Context context, String unitId) {
        Intent intent = new Intent(context, EnrollmentsActivity.class);
        context.startActivity(getEnrollmentIntent(intent, unitId));
    }

    /**
     * Writes the extras under "unit_id", "is_just_show" and "type", the same names goEnrollPage
     * reads from the URI.
     */
    private static Intent getEnrollIntent(Intent intent, String unitId, boolean isJustShow, int type) {
        Bundle data = new Bundle();
        data.putString("unit_id", unitId);
        data.putBoolean("is_just_show", isJustShow);
        data.putInt("type", type);
        intent.putExtras(data);
        return intent;
    }

    /**
     * Same bundle pattern as getEnrollIntent, but with only unit_id.
     */
    private static Intent getEnrollmentIntent(Intent intent, String unitId) {
        Bundle data = new Bundle();
        data.putString("unit_id", unitId);
        intent.putExtras(data);
        return intent;
    }
}
