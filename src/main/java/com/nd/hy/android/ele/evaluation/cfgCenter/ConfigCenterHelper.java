/*
 * Fetches the evaluation component's settings from the config center for the current business type
 * on an io thread, and hands them to a Callback on the Android main thread. getConfig wraps
 * dispatchConfig in an Observable. dispatchConfig requests the config list. On success,
 * readAndSetConfig copies the assessment flag into mCfgData, which the singleton keeps, and that
 * same object is emitted. On failure the callback still fires, with whatever mCfgData an earlier
 * fetch left behind, which may be null.
 */
package com.nd.hy.android.ele.evaluation.cfgCenter;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.android.centralsdk.ConfigCentralManager;
import com.nd.sdp.android.centralsdk.dao.IConfigCentralResultListener;
import com.nd.sdp.android.centralsdk.model.ConfigFormatCode;
import com.nd.sdp.android.centralsdk.model.ConfigResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//配置中心Helper
public class ConfigCenterHelper {

    /**
     * Created lazily by the first response that carries properties, then reused, so values from
     * earlier fetches stay unless a later response overwrites them.
     */
    private ConfigData mCfgData;
    private static ConfigCenterHelper sInstance;
    private static final String COMPONENT_ID = "com.nd.sdp.component:elearning-appraise-pro";
    private static final String TAG = "ConfigCenterHelper";

    private ConfigCenterHelper() {
    }

    /**
     * Lazy singleton; the instance and its cached mCfgData last as long as the process.
     */
    public static final ConfigCenterHelper INSTANCE() {
        if (sInstance == null) {
            sInstance = new ConfigCenterHelper();
        }
        return sInstance;
    }

    /**
     * payload is not read here, only passed back through the callback, so the caller can carry its
     * own context across the asynchronous fetch.
     */
    public void getConfig(final Map<String, Object> payload, final Callback callback) {
        Observable.create(new Observable.OnSubscribe<ConfigData>() {
            @Override
            public void call(Subscriber<? super ConfigData> subscriber) {
                dispatchConfig(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ConfigData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reports the cached config instead of failing; this is null if no fetch
                        // has yet produced one.
                        if (callback != null) {
                            callback.onConfigObtain(mCfgData, payload);
                        }
                    }

                    @Override
                    public void onNext(ConfigData cfgData) {
                        // cfgData can also be null here, when this response had no usable
                        // properties and no earlier fetch created the object.
                        if (callback != null) {
                            callback.onConfigObtain(cfgData, payload);
                        }
                    }
                });
    }

    /**
     * Only a successful fetch emits; a failed fetch is logged and reported as an error.
     */
    private void dispatchConfig(final Subscriber<? super ConfigData> subscriber) {
        List<ConfigFormatCode> componentIds = new ArrayList<>();
        // Only this one component's configuration is requested.
        componentIds.add(new ConfigFormatCode(COMPONENT_ID));
        String bizType = ElearningConfigs.getBizType();
        // A null or empty business type is sent as an empty string.
        if (TextUtils.isEmpty(bizType)) {
            bizType = "";
        }
        ConfigCentralManager.instance().getConfigCentral().getConfigListByBizType(new IConfigCentralResultListener() {
            @Override
            public void onSuccess(List<ConfigResponse> configResponses) {
                // Must run before onNext so that the emitted object already holds this response's
                // values.
                readAndSetConfig(configResponses);
                Log.i(TAG, "配置初始化成功 :: 获取");
                if (subscriber != null) {
                    subscriber.onNext(mCfgData);
                }
            }

            @Override
            public void onError(String msg) {
                Log.i(TAG, "获取-配置初始化失败 :: " + msg);
                subscriber.onError(new Exception(msg));
            }
        }, componentIds, bizType, false);
    }

    private void readAndSetConfig(List<ConfigResponse> configResponses) {
        // Only the first response is read; each early return leaves mCfgData exactly as it was.
        if (configResponses == null || configResponses.isEmpty()) {
            return;
        }

        ConfigResponse cfgResp = configResponses.get(0);
        if (cfgResp == null) {
            return;
        }

        Map<String, Object> cfgMap = cfgResp.getProperties();
        if (cfgMap == null || cfgMap.isEmpty()) {
            return;
        }

        if (mCfgData == null) {
            mCfgData = new ConfigData();
        }

        // The value counts only when it is a String: "0" gives false, and any other string, such
        // as "1" or "false", gives true. A non-String value such as Integer 0 is ignored, leaving
        // the previous or default value.
        if (cfgMap.containsKey(ConfigData.KEY_ASSESSMENT_VIABLE)) {
            if (cfgMap.get(ConfigData.KEY_ASSESSMENT_VIABLE) instanceof String) {
                String strCode = (String) cfgMap.get(ConfigData.KEY_ASSESSMENT_VIABLE);
                boolean isAssessmentViable = !"0".equals(strCode);
                mCfgData.setAssessmentViable(isAssessmentViable);
            }
        }
    }

    public interface Callback {
        /* 当从配置中心获取到配置后的回调 */
        void onConfigObtain(ConfigData conf, Map<String, Object> payload);
    }
}
