/*
 * Answers a level query at once from the cache shared with LevelInfoProvider. On every call it
 * also reloads the level from the level service in the background. A non-null reload result is
 * sent to observers of the same key through notifyChange.
 */
package com.nd.pbl.pblcomponent.base.provider;

import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.Collections;
import java.util.List;

/**
 * 数据提供者 com.nd.pbl.pblcomponent:level_info_async：getString(uid) 马上答出缓存的等级（可能为 null），
 * 同时向等级服务更新，取到后通知观察该 uid 的观察者
 */
public class LevelInfoAsyncProvider extends KvDataProviderBase {

    @Override
    public String getProviderName() {
        return "com.nd.pbl.pblcomponent:level_info_async";
    }

    @Override
    public List<String> getProviderFilter() {
        return Collections.emptyList();
    }

    @Override
    public String getString(final String key) {
        // An empty key resolves to the current user's id through LevelInfoProvider.userOf.
        final String uid = LevelInfoProvider.userOf(key);
        // Started on every call, even when the cache already holds a value, so each query also
        // refreshes the stored level.
        StarCommandHelper.doCommand(new StarRequest<String>() {
            @Override
            public String execute() throws Exception {
                return LevelInfoProvider.loadLevel(uid);
            }
        }, new StarCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // loadLevel returns null on failure, so failures notify no one. notifyChange uses
                // the original key, not the uid, so observers registered with an empty key still
                // get the update.
                if (result != null) {
                    notifyChange(key, result);
                }
            }
        });
        // On the first query for a uid with nothing cached, this returns null; the value arrives
        // later through notifyChange.
        return LevelInfoProvider.cache().getString(uid);
    }

    @Override
    public Integer getInt(String key) {
        return null;
    }

    @Override
    public Long getLong(String key) {
        return null;
    }

    @Override
    public Float getFloat(String key) {
        return null;
    }
}
