/*
 * Holds microblog configuration entries in memory, keyed by type. refreshConfigs fetches the
 * requested types through MicroblogConfigBatchCacheDao on an io thread, swaps them into the map on
 * the main thread, then broadcasts a config-update intent. getThinkingValue reads the "THINKING"
 * entry's option map and falls back to 1.
 */
package com.nd.android.weiboui.business;

import android.content.Intent;

import com.nd.android.weibo.bean.config.MicroblogConfigInfo;
import com.nd.android.weibo.bean.config.MicroblogConfigInfos;
import com.nd.android.weibo.dao.config.MicroblogConfigBatchCacheDao;
import com.nd.android.weiboui.utils.weibo.MicroblogBroadcaster;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 微博配置信息缓存
 */
public class MicroblogConfigCache {

    private static MicroblogConfigCache instance = new MicroblogConfigCache();

    private HashMap<String, MicroblogConfigInfo> configMap = new HashMap<>();

    private MicroblogConfigCache() { }

    public static MicroblogConfigCache getInstance() {
        return instance;
    }

    /**
     * 刷新指定类型的配置信息
     * @param type 配置信息类型 多种同时刷新用,号隔开
     * @param expireTime 配置信息过期时间
     */
    public void refreshConfigs(final String type, final int expireTime) {
        Single.create(new Single.OnSubscribe<MicroblogConfigInfos>() {
            @Override
            public void call(SingleSubscriber<? super MicroblogConfigInfos> subscriber) {
                try {
                    MicroblogConfigBatchCacheDao dao = new MicroblogConfigBatchCacheDao();
                    dao.setType(type);
                    dao.setExpireTime(expireTime);
                    // Any exception goes to onError, which only logs it and leaves the map
                    // unchanged.
                    subscriber.onSuccess(dao.get(false));
                } catch (Exception e) {
                    Logger.e(MicroblogConfigCache.class, e.getMessage());
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<MicroblogConfigInfos>() {
            @Override
            public void onSuccess(MicroblogConfigInfos value) {
                if( value != null && value.getConfigInfos() != null) {
                    // 先清除旧的数据
                    String[] types = type.split(",");
                    // Every requested type is removed before new entries are added, so a type
                    // absent from the reply disappears. Example: "A,B" with a reply holding only A
                    // replaces A and removes B. Entries are keyed by each info's own type.
                    if(types != null && types.length > 0) {
                        for (String item : types) {
                            configMap.remove(item);
                        }
                    }
                    // 将新的数据添加到map
                    for (MicroblogConfigInfo info : value.getConfigInfos()) {
                        configMap.put(info.getType(), info);
                    }
                    // 刷新配置的广播
                    Intent intent = new Intent();
                    // The intent carries the whole requested string, e.g. "A,B", and is sent only
                    // when the reply and its list are non-null.
                    intent.putExtra("type", type);
                    MicroblogBroadcaster.broadcastConfigUpdate(AppFactory.instance().getIApfApplication().getApplicationContext(), intent);
                }
            }

            @Override
            public void onError(Throwable error) {
                Logger.d(MicroblogConfigCache.class, error.getMessage());
            }
        });

    }

    /**
     * 获取想象点配置的值
     * @return 想象点值
     */
    public int getThinkingValue(String type) {
        // Example: option {"x": "3"} with type "x" gives 3. No THINKING entry gives 1. A missing
        // key or non-numeric value throws NumberFormatException, which is caught and leaves 1.
        int result = 1;
        MicroblogConfigInfo info = configMap.get("THINKING");
        if (info == null) {
            result = 1;
        } else {
            try {
                String value = (String) info.getOption().get(type);
                result = Integer.valueOf(value);
            } catch (NumberFormatException e) {
                Logger.d(MicroblogConfigCache.class, e.getMessage());
            }
        }
        return result;
    }
}
