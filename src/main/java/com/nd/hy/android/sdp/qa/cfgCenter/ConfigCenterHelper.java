/*
 * Fetches the ele-qa component configuration from the config central SDK, copies its qa_viable and
 * user_qa_limit string properties into the ConfigData singleton, and reports both flags to a
 * Callback on the Android main thread. getConfig wraps the SDK's asynchronous listener in an
 * Observable subscribed on the io scheduler. The listener, not the OnSubscribe body, emits the
 * result. The SDK's success path and its failure path both emit a map read back from ConfigData,
 * so on failure the callback receives whatever values ConfigData already holds.
 */
package com.nd.hy.android.sdp.qa.cfgCenter;

import android.text.TextUtils;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.sdp.qa.view.data.ConfigData;
import com.nd.sdp.android.centralsdk.ConfigCentralManager;
import com.nd.sdp.android.centralsdk.dao.IConfigCentralResultListener;
import com.nd.sdp.android.centralsdk.model.ConfigFormatCode;
import com.nd.sdp.android.centralsdk.model.ConfigResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.LogUtils;

/**
 * @desc 配置中心获取配置
 */
public class ConfigCenterHelper {

    /**
     * Holds no state; the work goes through static helpers and the ConfigData singleton.
     */
    public ConfigCenterHelper() {

    }

    /**
     * Lazily creates the shared instance on first call; sInstance is declared further down.
     */
    public static final ConfigCenterHelper INSTANCE() {
        if (sInstance == null) {
            sInstance = new ConfigCenterHelper();
        }
        return sInstance;
    }

    /**
     * 获取问答互动配置
     */
    public void getConfig(final Map<String, Object> payload, final Callback callback) {
        Observable.create(new Observable.OnSubscribe<Map<String, Boolean>>() {
            @Override
            public void call(Subscriber<? super Map<String, Boolean>> subscriber) {
                // Passing true makes the SDK listener emit the flag map to this subscriber; the
                // call returns before the SDK responds.
                getConfigFromConfigCentral(true, subscriber);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Falls back to the values currently held in ConfigData when the
                        // Observable itself errors.
                        if (callback != null) {
                            callback.onPageConfigObtain(payload,
                                    ConfigData.getInstance().isQaViable(),
                                    ConfigData.getInstance().isUserQaLimit());
                        }
                    }

                    @Override
                    public void onNext(Map<String, Boolean> map) {
                        if (callback != null) {
                            callback.onPageConfigObtain(payload,
                                    map.get("qa_viable"),
                                    map.get("user_qa_limit"));
                        }
                    }
                });
    }

    private static final String TAG = ">>>ConfigCenterHelper:";
    private static ConfigCenterHelper sInstance;

    /**
     * With isSendResult false the results are only logged and the subscriber is never used; the
     * only caller here passes true.
     */
    private static void getConfigFromConfigCentral(final boolean isSendResult,
                                                   final Subscriber<? super Map<String, Boolean>> subscriber) {
        List<ConfigFormatCode> componentIds = new ArrayList<>();
        componentIds.add(new ConfigFormatCode("com.nd.sdp.component:ele-qa"));
        // A null or empty biz type is normalized to "" before being passed to the SDK.
        String bizType = ElearningConfigs.getBizType();
        if (TextUtils.isEmpty(bizType)) {
            bizType = "";
        }
        ConfigCentralManager.instance()
                .getConfigCentral()
                .getConfigListByBizType(new IConfigCentralResultListener() {
                    @Override
                    public void onSuccess(List<ConfigResponse> list) {
                        // The response is applied to ConfigData first, so the map built below
                        // reflects the freshly fetched values.
                        formatConfig(list);
                        if (isSendResult) {
                            LogUtils.e(TAG + "配置初始化成功", "获取");
                            if (subscriber != null) {
                                Map<String, Boolean> map = new HashMap<>();
                                map.put("qa_viable", ConfigData.getInstance().isQaViable());
                                map.put("user_qa_limit", ConfigData.getInstance().isUserQaLimit());
                                subscriber.onNext(map);
                            }
                        } else {
                            LogUtils.e(TAG + "配置初始化成功", "触发");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // The error path still emits a map, so the caller gets an answer even when
                        // the fetch fails.
                        if (isSendResult) {
                            if (subscriber != null) {
                                Map<String, Boolean> map = new HashMap<>();
                                map.put("qa_viable", ConfigData.getInstance().isQaViable());
                                map.put("user_qa_limit", ConfigData.getInstance().isUserQaLimit());
                                subscriber.onNext(map);
                            }
                            LogUtils.e(TAG + "获取-配置初始化失败", msg);
                        } else {
                            LogUtils.e(TAG + "触发-配置初始化失败", msg);
                        }
                    }
                }, componentIds, bizType, false);
    }

    /**
     * Only the first response in the list is examined; an empty list, empty properties, or neither
     * key present leaves ConfigData unchanged.
     */
    private static void formatConfig(List<ConfigResponse> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        ConfigResponse configResponse = list.get(0);
        if (configResponse != null) {
            Map<String, Object> properties = configResponse.getProperties();
            if (properties == null || properties.isEmpty()) {
                return;
            }
            // Example: properties {qa_viable:"true"} pass this check; only qa_viable is applied,
            // because the null user_qa_limit fails the String test below.
            if (!(properties.containsKey("qa_viable")
                    || properties.containsKey("user_qa_limit"))) {
                return;
            }
            Object qaViable = properties.get("qa_viable");
            Object userQaLimit = properties.get("user_qa_limit");
            // Only String values are applied; a Boolean or other type under either key is ignored.
            if (qaViable instanceof String) {
                LogUtils.e(TAG + "数据解析 :: qaViable-->", (String) qaViable);
                ConfigData.getInstance().setQaViable((String) qaViable);
            }
            if (userQaLimit instanceof String) {
                LogUtils.e(TAG + "数据解析 :: userQaLimit-->", (String) userQaLimit);
                ConfigData.getInstance().setUserQaLimit((String) userQaLimit);
            }

        }
    }

    /**
     * 配置监听
     */
    public interface Callback {
        /**
         * payload is handed back exactly as it was passed to getConfig, together with the two
         * flags.
         */
        void onPageConfigObtain(Map<String, Object> payload,
                                boolean viable,
                                boolean userQa);
    }
}
