/*
 * Asks the store service whether the current user is a member. hasVip blocks on a GET of vips/me
 * and reads the is_vip flag. getVip wraps that call in an RxJava Observable subscribed on the io
 * scheduler.
 */
package com.nd.android.store.businiss;

import com.nd.android.storesdk.common.RequireUrl;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 当前用户是否为商城会员（商城服务 GET vips/me 的 is_vip）
 */
public class VipManager {

    private static final VipManager INSTANCE = new VipManager();

    private VipManager() {
    }

    public static VipManager getInstance() {
        return INSTANCE;
    }

    /**
     * 向商城服务查询当前用户是否为会员（阻塞，在后台线程调用）；查询失败时按非会员处理
     */
    public boolean hasVip() {
        try {
            // A new anonymous DAO is created on every call, using the same vips/me URL as its
            // resource root.
            Map result = new RestDao<Map>() {
                @Override
                protected String getResourceUri() {
                    return RequireUrl.BASE_URL + "vips/me";
                }
            }.get(RequireUrl.BASE_URL + "vips/me", null, Map.class);
            // Only a JSON boolean true counts. A missing flag, a null, or a value such as the
            // string "true" all give false.
            return result != null && Boolean.TRUE.equals(result.get("is_vip"));
        } catch (DaoException e) {
            // Only DaoException is logged and turned into false. Other runtime errors still
            // propagate to the caller.
            Logger.e(VipManager.class, e.getMessage());
            return false;
        }
    }

    /**
     * 在后台线程查询当前用户是否为会员
     */
    public Observable<Boolean> getVip() {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return hasVip();
            }
        }).subscribeOn(Schedulers.io());
    }
}
