/*
 * Exposes store data to React Native JavaScript, with each method settling the Promise it
 * receives. The ad list and shortcut list calls go to the store business manager asynchronously;
 * they resolve with a JSON string built from the result and reject with the error on failure.
 * getPrice runs synchronously: it parses a goods JSON string, picks the seckill or normal price,
 * and resolves with that price. Serialization and parse failures are only logged, so the promise
 * then resolves with an empty string instead of rejecting.
 */
package com.nd.android.store.react;

import android.support.annotation.Keep;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.android.pagesdk.bean.AdSimple;
import com.nd.android.pagesdk.bean.PageCategory;
import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.android.store.businiss.StoreBusManager;
import com.nd.android.store.util.PriceTypes;
import com.nd.android.store.view.commonView.PriceView;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.command.CommandCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@Keep
public class ShopNativeNetworkModule extends ReactContextBaseJavaModule {


    public ShopNativeNetworkModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this name, so changing it breaks every JS caller.
        return "SocialShopNativeNetwork";
    }

    @ReactMethod
    public void getAdList(final Promise promise) {
        CommandCallback callback = new CommandCallback() {

            @Override
            public void onSuccess(Object result) {
                // The cast assumes the success result is an AdSimple. Any other type throws
                // ClassCastException inside the callback, and the promise is never settled.
                resolveAd((AdSimple) result);
            }

            public void resolveAd(AdSimple ad) {
                String info = "";
                try {
                    info = Json2Std.getObectMapper().writeValueAsString(ad);
                } catch (JsonProcessingException e) {
                    Logger.e(ShopNativeNetworkModule.class, e.getMessage());
                }
                promise.resolve(info);
            }

            @Override
            public void onFail(Exception error) {
                promise.reject(error);
            }
        };
        StoreBusManager.instance().getAdList(getReactApplicationContext(),callback );
    }

    @ReactMethod
    public void getShortCutList(final Promise promise) {
        CommandCallback callback = new CommandCallback() {

            @Override
            public void onSuccess(Object result) {
                resolveShortCutList((PageInfo) result);
            }

            public void resolveShortCutList(PageInfo result) {
                // A null page resolves with an empty string rather than an empty JSON array.
                if (result == null) {
                    promise.resolve("");
                    return;
                }
                List<Object> newInfoList = new ArrayList<>();
                List<PageCategory> pageCategories = result.getCategories();
                if (null != pageCategories && !pageCategories.isEmpty()) {

                    // Flattens the item infos of every category into one list, in category order.
                    // A page with no categories serializes to an empty JSON array.
                    for (PageCategory category : pageCategories) {
                        newInfoList.addAll(category.getItemInfos());
                    }

                }

                String info = "";
                try {
                    info = Json2Std.getObectMapper().writeValueAsString(newInfoList);
                } catch (JsonProcessingException e) {
                    Logger.e(ShopNativeNetworkModule.class, e.getMessage());
                }

                promise.resolve(info);
            }

            @Override
            public void onFail(Exception error) {
                Logger.e(ShopNativeNetworkModule.class, error.getMessage());
                // Unlike getAdList, the failure is logged here before the promise is rejected.
                promise.reject(error);
            }
        };
        StoreBusManager.instance().getShortCutList(callback);
    }

    @ReactMethod
    public void getPrice(String JsonString, Promise promise) {
        String price = "";
        try {
            GoodsSummaryInfo goodsInfo = Json2Std.getObectMapper().readValue(JsonString, GoodsSummaryInfo.class);
            // The seckill price is chosen only when the goods are marked as seckill and the
            // current time falls within the seckill window.
            boolean isSeckill = PriceTypes.isInSeckill(goodsInfo.getSeckillStartTime(),goodsInfo.getSeckillEndTime(),goodsInfo.getIsSeckill());
            price = isSeckill ? PriceView.getPrice(goodsInfo.getSku(), PriceTypes.SECKILL) : PriceView.getPrice(goodsInfo.getSku(), PriceTypes.NORMAL);
        } catch (IOException e) {
            Logger.e(ShopNativeNetworkModule.class, e.getMessage());
        }
        promise.resolve(price);
    }
}
