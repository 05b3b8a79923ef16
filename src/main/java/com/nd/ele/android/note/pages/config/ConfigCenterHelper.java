/*
 * Fetches note settings from the config center and hands them to a callback on the main thread.
 * getConfig wraps the config-center request in an Observable run on the io scheduler. Whichever
 * listener method fires, the current ConfigData values are put in a map under its two keys and
 * emitted. formatConfig first copies string values from the first response's properties into the
 * shared ConfigData singleton, so later reads of ConfigData see the same settings. When nothing
 * usable arrives, the previously stored or default values are passed on.
 */
package com.nd.ele.android.note.pages.config;

import android.text.TextUtils;

import com.nd.hy.android.frame.ElearningConfigs;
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

public class ConfigCenterHelper {

    private static final String TAG = ConfigCenterHelper.class.getSimpleName();

    public interface Callback {
        void onNoteViableAndUserNoteLimit(boolean result, boolean userLimit);
    }

    private static ConfigCenterHelper sInstance;

    public static final ConfigCenterHelper INSTANCE() {
        if (sInstance == null) {
            sInstance = new ConfigCenterHelper();
        }
        return sInstance;
    }

    /**
     *获取笔记配置信息：判断是否开启笔记功能，笔记仅限自己可见
     */
    public void getConfig(final Callback callback) {
        // The request only starts on subscribe(), and the io scheduler keeps it off the caller's
        // thread.
        Observable.create(new Observable.OnSubscribe<Map<String, Boolean>>() {
            @Override
            public void call(Subscriber<? super Map<String, Boolean>> subscriber) {
                getConfigFromConfigCentral(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, Boolean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the pipeline fails, the callback still receives the values already
                        // held in ConfigData.
                        if (callback != null) {
                            callback.onNoteViableAndUserNoteLimit(ConfigData.getInstance().isNoteViable(),
                                    ConfigData.getInstance().isUserNoteLimit());
                        }
                    }

                    @Override
                    public void onNext(Map<String, Boolean> stringPair) {
                        if (callback != null) {
                            // Both keys are filled on every emission path of
                            // getConfigFromConfigCentral, and the Boolean values are unboxed to
                            // boolean here.
                            callback.onNoteViableAndUserNoteLimit(stringPair.get(ConfigData.KEY_NOTE_VIABLE), stringPair.get(ConfigData.KEY_USER_NOTE_LIMIT));
                        }
                    }
                });
    }

    /**
     * 从配置中心获取配置
     * @param subscriber
     */
    private static void getConfigFromConfigCentral(final Subscriber<? super Map<String, Boolean>> subscriber) {

        List<ConfigFormatCode> formatCodeList = new ArrayList<>();
        final ConfigFormatCode formatCode = new ConfigFormatCode("com.nd.sdp.component:ele-note");
        formatCodeList.add(formatCode);
        String bizType = ElearningConfigs.getBizType();
        // A missing biz type is sent as an empty string rather than null.
        if (TextUtils.isEmpty(bizType)) {
            bizType = "";
        }
        boolean isNeedCache = false;

        ConfigCentralManager.instance().getConfigCentral().getConfigListByBizType(new IConfigCentralResultListener() {
            @Override
            public void onSuccess(List<ConfigResponse> configResponses) {
                // formatConfig must run before the map is built, because the map reads ConfigData
                // after it has been updated.
                formatConfig(configResponses);
                if (subscriber != null) {
                    Map<String, Boolean> map = new HashMap<>();
                    map.put(ConfigData.KEY_NOTE_VIABLE, ConfigData.getInstance().isNoteViable());
                    map.put(ConfigData.KEY_USER_NOTE_LIMIT, ConfigData.getInstance().isUserNoteLimit());
                    subscriber.onNext(map);
                }
            }

            @Override
            public void onError(String s) {
                // On a config-center error the stored values are emitted just as on success, so
                // the callback cannot tell the two apart.
                if (subscriber != null) {
                    Map<String, Boolean> map = new HashMap<>();
                    map.put(ConfigData.KEY_NOTE_VIABLE, ConfigData.getInstance().isNoteViable());
                    map.put(ConfigData.KEY_USER_NOTE_LIMIT, ConfigData.getInstance().isUserNoteLimit());
                    subscriber.onNext(map);
                }
            }
        }, formatCodeList, bizType, isNeedCache);
    }

    /**
     * 处理配置中心数据，过滤获取是否有笔记，是否笔记仅限自己可见
     * @param configResponses 从配置中心获取的响应数据
     */
    private static void formatConfig(List<ConfigResponse> configResponses) {
        // Each early return leaves ConfigData untouched, keeping earlier or default values.
        if (configResponses == null || configResponses.isEmpty()) {
            return;
        }
        // Only the first response is read; any others are ignored.
        ConfigResponse configResponse = configResponses.get(0);
        if (configResponse == null) {
            return;
        }
        Map<String, Object> configMap = configResponse.getProperties();
        if (configMap == null || configMap.isEmpty()) {
            return;
        }
        // Returns only when both keys are missing; if just one is present, only that one is
        // updated below.
        if (!configMap.containsKey(ConfigData.KEY_NOTE_VIABLE) && !configMap.containsKey(ConfigData.KEY_USER_NOTE_LIMIT)) {
            return;
        }

        Object noteViable = configMap.get(ConfigData.KEY_NOTE_VIABLE);
        Object userNoteLimit = configMap.get(ConfigData.KEY_USER_NOTE_LIMIT);

        // Values that are not strings, such as numbers or booleans, are ignored; ConfigData keeps
        // the raw string for isNoteViable and isUserNoteLimit to interpret.
        if (noteViable instanceof String) {
            ConfigData.getInstance().setNoteViable((String) noteViable);
        }
        if (userNoteLimit instanceof String) {
            ConfigData.getInstance().setUserNoteLimit((String) userNoteLimit);
        }
    }
}
