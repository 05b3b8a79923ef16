/*
 * Runs shop operations off the UI thread: each public method wraps a service call or cache lookup
 * in a task passed to StoreUtils.runInBackground, and the caller's callback receives what the
 * task's execute() returns. The singleton keeps no state of its own; data comes from
 * ServiceFactory services, the ad and page caches, and static helpers. The cart size is not
 * returned to a caller; it is broadcast on the event bus. A logistics link is the order's own
 * trace URL when there is one, and otherwise comes from a configured template that
 * getPropertyLogisticsUrl fills in.
 */
package com.nd.android.store.businiss;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.helper.BackpackServiceHelper;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.pagesdk.bean.AdSimple;
import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.android.pagesdk.dao.PageInfoCacheDao;
import com.nd.android.pagesdk.service.AdService;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.social.advert.util.CommomUtil;
import com.nd.android.store.StoreComponent;
import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.command.BackgroundTask;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.util.ToastUtils2;
import com.nd.android.store.react.ShopNativeNetworkModule;
import com.nd.android.store.view.bean.ShopCartItemInfo;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.cart.CartInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.android.storesdk.dao.bean.ExpressCalculationBean;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import utils.UrlUtils;

/**
 * 业务处理类
 */
public class StoreBusManager extends BaseBusManager {

    /**
     * Created lazily by instance(), so it stays null until the first call.
     */
    private static StoreBusManager storeBusManager = null;

    private StoreBusManager() {
    }

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check under the class lock stops two threads that both saw null from each building an
     * instance.
     */
    public static StoreBusManager instance() {
        if (storeBusManager == null) {
            synchronized (StoreBusManager.class) {
                if (storeBusManager == null) {
                    storeBusManager = new StoreBusManager();
                }
            }
        }
        return storeBusManager;
    }

    /**
     * Does nothing for guest users. Otherwise it fetches the count in the background and, on
     * success, posts it under the event key so subscribers get the new size. A failure is only
     * logged, so no event is posted.
     */
    public void updateCartGoodsSize() {
        if (!UCManager.getInstance().isGuest()) {
            StoreUtils.runInBackground(new BackgroundTask() {
                @Override
                public Object execute() throws Exception {
                    return fetchCartGoodsSize();
                }

                public Integer fetchCartGoodsSize() throws Exception {
                    return ServiceFactory.INSTANCE.getShoppingCartService().getCartGoodsSize();
                }
            }, new CommandCallback() {

                @Override
                public void onSuccess(Object result) {
                    // The cast holds because execute() returns the Integer from
                    // fetchCartGoodsSize.
                    postCartGoodsSize((Integer) result);
                }

                @Override
                public void onFail(Exception e) {
                    Logger.e(StoreBusManager.class, e.getMessage());
                }

                public void postCartGoodsSize(Integer size) {
                    EventBus.postEvent("social_shop_eventbus_key_update_cartgoods_size", size);
                }
            });

        }
    }

    /**
     * 检查用户权益/商品权益
     *
     * @param goodsDetail    商品详情
     * @param resultCallback 结果回调
     */
    public void checkLoginVipVoucher(final int isVipOnly, final GoodsDetailInfo goodsDetail,
                                     ResultCallback<HashMap<String, Boolean>> resultCallback) {
        // The result map always has two keys. "login" is true for a non-guest user. "vip" is true
        // unless goodsDetail marks the goods as VIP-only, and in that case it is
        // VipManager.hasVip().
        StoreUtils.runInBackground(new BackgroundTask() {
            @Override
            public Object execute() throws Exception {
                return buildLoginVipMap();
            }

            public HashMap<String, Boolean> buildLoginVipMap() throws Exception {
                HashMap<String, Boolean> loginVipMap = new HashMap<>();
                loginVipMap.put("login", !UCManager.getInstance().isGuest());
                // Only the value 1 marks VIP-only goods. Any other value, such as 0 or 2, gives
                // vip = true whatever the user's status.
                if (1 == goodsDetail.getIsVipOnly()) {
                    loginVipMap.put("vip", VipManager.getInstance().hasVip());
                } else {
                    loginVipMap.put("vip", true);
                }
                return loginVipMap;
            }

        }, resultCallback);
    }

    /**
     * Adds num units of the goods at goodsIndex to the cart. The returned CartInfo is wrapped in a
     * ShopCartItemInfo tagged with type 2 and passed to the callback.
     */
    public void addShopCart(final String goodsId, final int goodsIndex, final int num,
                            ResultCallback<ShopCartItemInfo> resultCallback) {
        StoreUtils.runInBackground(new BackgroundTask() {
            @Override
            public Object execute() throws Exception {
                return addToCart();
            }

            public ShopCartItemInfo addToCart() throws Exception {
                CartInfo cartInfo = ServiceFactory.INSTANCE.getShoppingCartService().addCartGoods(goodsId,
                        goodsIndex, num);
                ShopCartItemInfo shopCartItemInfo = new ShopCartItemInfo();
                shopCartItemInfo.setCartInfo(cartInfo);
                shopCartItemInfo.setType(2);
                return shopCartItemInfo;
            }
        }, resultCallback);
    }

    public void getCommodityInfo(final String goodsId, ResultCallback<GoodsDetailInfo> callback) {
        StoreUtils.runInBackground(new BackgroundTask() {
            @Override
            public Object execute() throws Exception {
                return fetchGoodsDetail();
            }

            public GoodsDetailInfo fetchGoodsDetail() throws Exception {
                Context context = AppFactory.instance().getApplicationContext();
                // Runs first on the same worker thread, so the backpack item-type data is prepared
                // before the goods detail request is sent.
                BackpackServiceHelper.prepareItemTypeData(context, null);
                return ServiceFactory.INSTANCE.getGoodsService().getGoodsDetail(goodsId);
            }
        }, callback);
    }

    /**
     * Delegates to the orders service; the callback receives the shipping cost it computes as a
     * Double.
     */
    public void expressCalculation(final ExpressCalculationBean expressBean, ResultCallback<Double> callback) {
        StoreUtils.runInBackground(new BackgroundTask() {
            @Override
            public Object execute() throws Exception {
                return calculateExpress();
            }

            public Double calculateExpress() throws Exception {
                return ServiceFactory.INSTANCE.getOrdersService().getExpressCalculation(expressBean);
            }
        }, callback);
    }

    /**
     * Picks the URL in this order. A null order gives an empty string. Next comes the delivery's
     * own trace URL when it is non-empty. Otherwise a URL is built from the template using the
     * order id and the first goods item's thumbnail, which is empty when the goods list is null or
     * empty.
     */
    public void getLogisticsUrl(final OrderDetail orderDetail, ResultCallback<String> callback) {
        StoreUtils.runInBackground(new BackgroundTask() {
            @Override
            public Object execute() throws Exception {
                return buildLogisticsUrl();
            }

            public String buildLogisticsUrl() throws Exception {
                String url;
                if (orderDetail == null) {
                    url = "";
                } else if ((orderDetail.getDelivery() != null) && !TextUtils.isEmpty(orderDetail.getDelivery().getDeliveryTraceNew())) {
                    url = orderDetail.getDelivery().getDeliveryTraceNew();
                } else {
                    List<OrderGoodsInfo> goodsList = orderDetail.getGoodsList();
                    String thumbnail = (goodsList == null || goodsList.isEmpty()) ? "" : goodsList.get(0).getThumbnail();
                    url = getPropertyLogisticsUrl(orderDetail.getOrderId(), thumbnail);
                }
                return url;
            }
        }, callback);
    }

    /**
     * Applies the same three-step selection as the OrderDetail overload, but to an OrderSummary.
     */
    public void getLogisticsUrl(final OrderSummary orderSummary, ResultCallback<String> callback) {
        StoreUtils.runInBackground(new BackgroundTask() {
            @Override
            public Object execute() throws Exception {
                return buildLogisticsUrl();
            }

            public String buildLogisticsUrl() throws Exception {
                String url;
                if (orderSummary == null) {
                    url = "";
                } else if ((orderSummary.getDelivery() != null) && !TextUtils.isEmpty(orderSummary.getDelivery().getDeliveryTraceNew())) {
                    url = orderSummary.getDelivery().getDeliveryTraceNew();
                } else {
                    List<OrderGoodsInfo> goodsList = orderSummary.getGoodsList();
                    String thumbnail = (goodsList == null || goodsList.isEmpty()) ? "" : goodsList.get(0).getThumbnail();
                    url = getPropertyLogisticsUrl(orderSummary.getOrderId(), thumbnail);
                }
                return url;
            }
        }, callback);
    }

    /**
     * @param orderId   订单ID
     * @param thumbnail 商品缩略图
     * @return 返回物流H5页面地址
     */
    @WorkerThread
    private String getPropertyLogisticsUrl(final String orderId, final String thumbnail) throws Exception {

        // An empty template yields "" before any lookups. Otherwise the vorg, orgname, id and
        // thumbnail placeholders are replaced, and each missing value becomes an empty string. For
        // example, template page?id=${id}&pic=${thumbnail} with orderId 42 and thumbnail "a b.png"
        // becomes page?id=42&pic=a%20b.png.
        String url = StoreComponent.LOGISTICS_WEBURL;
        // 物流H5页面未配置直接返回空
        if (TextUtils.isEmpty(url)) {
            Logger.i("getLogisticsUrl", "物流详情H5 url 未配置");
            return "";
        }
        // 当前VORG_name
        String vorg = VORGManager.getInstance().getVORGName();
        // orgName
        String orgName = UrlUtils.getNewOrgName();

        // 替换为实际需要的值
        url = url.replace("${vorg}", TextUtils.isEmpty(vorg) ? "" : vorg)
                .replace("${orgname}", TextUtils.isEmpty(orgName) ? "" : orgName)
                .replace("${id}", TextUtils.isEmpty(orderId) ? "" : orderId)
                .replace("${thumbnail}", TextUtils.isEmpty(thumbnail) ? "" : Uri.encode(thumbnail));
        // Appended after every substitution, even when some placeholders were replaced by empty
        // strings. The example above becomes page?id=42&pic=a%20b.png&_maf_menu_ids=none.
        url = url + "&_maf_menu_ids=none";


        // 拼接获取当前appId
        String appId = AppFactory.instance().getEnvironment("appid", "");
        // appid is read with an empty default, so the sdp-app-id parameter is added only when the
        // environment defines one.
        if (!TextUtils.isEmpty(appId)) {
            // The app id and thumbnail are URI-encoded; the other substituted values are inserted as they are.
            url = url + "&sdp-app-id=" + Uri.encode(appId);
        }

        return url;
    }

    /**
     * 获取商城广告，缓存未过期或无网络时使用缓存
     */
    public void getAdList(final Context context, CommandCallback callback) {
        // Uses a RequestCommand instead of a BackgroundTask and passes the caller's
        // CommandCallback straight through.
        StoreUtils.runInBackground(new RequestCommand() {
            @Override
            public Object execute() throws Exception {
                return loadAdSimple();
            }

            // Cache first: it reads the ad set cached for the current user, the "shop" code and
            // the app locale. With no cache and a network, it fetches, stamps locale and uid, and
            // inserts. With an expired cache and a network, it fetches and overwrites the cached
            // row by its id. Offline, it returns the cache, which may be null.
            public AdSimple loadAdSimple() throws Exception {
                String locale = ClientResourceUtils.getAppMafAcceptLanguage();
                AdService service = new AdService();
                AdSimple adSimple = service.getAdSimpleCache(UserAdapterHelper.getCurrentUserUid(), "shop", locale, "0", "0");
                // Only the fetch-and-store steps are inside the try. A DaoException there is
                // logged and adSimple keeps its earlier value. So a failed insert returns null and
                // a failed update returns the old cached ad set.
                try {
                    if (adSimple == null) {
                        if (CommomUtil.judgeNetWorkStatus(context)) {
                            AdSimple fresh = service.getAdSimple("SHOP", "shop", "0", "0");
                            if (fresh != null) {
                                fresh.setLocale(locale);
                                fresh.setUid(UserAdapterHelper.getCurrentUserUid());
                            }
                            service.insertAdCache(fresh);
                            adSimple = fresh;
                        }
                    } else {
                        if (isCacheExpired(adSimple.getCachedDeadline())) {
                            if (CommomUtil.judgeNetWorkStatus(context)) {
                                AdSimple temp = service.getAdSimple("SHOP", "shop", "0", "0");
                                if (temp != null) {
                                    temp.setUid(UserAdapterHelper.getCurrentUserUid());
                                }
                                service.updateAdCache(adSimple.getId(), temp);
                                adSimple = temp;
                            }
                        }
                    }
                } catch (DaoException e) {
                    Logger.e(ShopNativeNetworkModule.class, "FetchDataTask error: " + e.getMessage());
                }
                return adSimple;
            }

            // The cache counts as expired when the current time is at or past the parsed deadline.
            // An unparsable deadline shows a toast and returns false, so that cache is treated as
            // valid and is never refreshed.
            private boolean isCacheExpired(String cachedDeadline) {
                boolean isOutOfTime = true;
                try {
                    // A new formatter per call keeps the non-thread-safe SimpleDateFormat confined
                    // to this invocation. The pattern expects milliseconds and a numeric zone
                    // offset.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                    Calendar calendar = Calendar.getInstance();
                    Date date = sdf.parse(cachedDeadline);
                    calendar.setTime(date);
                    long expiredTime = calendar.getTimeInMillis();
                    Logger.e(ShopNativeNetworkModule.class, (System.currentTimeMillis() >= expiredTime) + " 缓存过期时间: " + calendar.getTime().toLocaleString());
                    isOutOfTime = (System.currentTimeMillis() >= expiredTime);
                } catch (ParseException e) {
                    ToastUtils2.showMessage("server time formate error!");
                    Logger.e(ShopNativeNetworkModule.class, "isOutOfTime--" + e.getMessage());
                    isOutOfTime = false;
                }
                return isOutOfTime;
            }
        }, callback);
    }

    /**
     * 获取商城页面信息
     */
    public void getShortCutList(CommandCallback commandCallback) {
        // Loads the shop page info through PageInfoCacheDao. The ExtendUrl hook appends the scope
        // parameters to whatever base URI the DAO builds: base b?x=1 becomes
        // b?x=1&scope_type=0&scope_id=0.
        StoreUtils.runInBackground(new RequestCommand() {
            @Override
            public Object execute() throws Exception {
                return loadPageInfo();
            }

            public PageInfo loadPageInfo() throws Exception {
                PageInfoCacheDao dao = new PageInfoCacheDao("SHOP", "shop", new PageInfoCacheDao.ExtendUrl() {
                    @Override
                    public String getExtentUri(String baseUri) {
                        StringBuilder uri = new StringBuilder(baseUri);
                        uri.append("&").append("scope_type").append("=").append("0").
                                append("&").append("scope_id").append("=").append("0");
                        return uri.toString();
                    }
                });
                return dao.get(null, true);
            }
        }, commandCallback);
    }
}
