/*
 * Sends REST requests for orders, all rooted at RequireUrl.ORDER_URL except the search, which goes
 * to ${baseURL}es/orders/my. Each method builds a path, and for posts a body, either as JSON text
 * from JsonUtils or as a bean handed to post. It then calls the RestDao get, post or delete with
 * the bean class the reply should be read into. If JSON conversion fails, the error is only logged
 * and the request still goes out with an empty body. List queries split by shop, with shop_id 0
 * for ordinary goods and 1 for 佛事, matching the cached OrderListDao and FoshiOrderListDao.
 */
package com.nd.android.storesdk.dao;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.storesdk.bean.order.FoShiOrderDetail;
import com.nd.android.storesdk.bean.order.FoShiOrderSummary;
import com.nd.android.storesdk.bean.order.FoShiOrderSummaryList;
import com.nd.android.storesdk.bean.order.FoShiUnreadStatus;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.android.storesdk.bean.order.OrderDetailList;
import com.nd.android.storesdk.bean.order.OrderFlowList;
import com.nd.android.storesdk.bean.order.OrderPostParam;
import com.nd.android.storesdk.bean.order.OrderPostResult;
import com.nd.android.storesdk.bean.order.OrderStatus;
import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.android.storesdk.bean.order.OrderSummaryList;
import com.nd.android.storesdk.common.ConstDefine;
import com.nd.android.storesdk.common.RequireUrl;
import com.nd.android.storesdk.common.ToolUtils;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.storesdk.dao.bean.ExpressCalculationBean;
import com.nd.android.storesdk.dao.bean.OrderPostBean;
import com.nd.android.storesdk.dao.bean.QueryOrderPostBean;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RestDao is typed on OrderPostResult, but each call names its own result class, so one instance
 * serves every order endpoint.
 */
public class OrderDao extends RestDao<OrderPostResult> {
    public OrderDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return RequireUrl.ORDER_URL;
    }

    /**
     * @return OrderPostResult
     * @throws DaoException
     * @Description 提交订单
     */
    public OrderPostResult createOrderPost(List<OrderPostBean> items, String address_id, String pay_channel,
                                           double goods_amount, double shipfee, double amount, String ip, String remark, boolean is_return_shoppingcart, String shop_id) throws DaoException {
        // The body is a map; items are nested OrderPostBean objects that map2jsonStr serializes
        // along with the scalar fields.
        Map<String, Object> postOrderParamMap = new HashMap<>();
        postOrderParamMap.put("items", items);
        postOrderParamMap.put("address_id", address_id);
        postOrderParamMap.put("delivery_type", 1); // 配送方式 1：快递
        postOrderParamMap.put("pay_channel", pay_channel);
        // pay_source is always 2 for orders created by this method.
        postOrderParamMap.put("pay_source", 2);
        postOrderParamMap.put("goods_amount", goods_amount);
        postOrderParamMap.put("shipfee", shipfee);
        postOrderParamMap.put("amount", amount);

        // from_cart is sent only for cart orders; otherwise the key is absent rather than 0.
        if (is_return_shoppingcart) {
            postOrderParamMap.put("from_cart", 1); // 商品来自购物车
        }

        // A missing address, or one that ToolUtils.isValidIP rejects, is replaced by the loopback
        // address, so the body always holds a dotted IPv4 string; e.g. "" or "::1" becomes
        // 127.0.0.1.
        if (TextUtils.isEmpty(ip) || !ToolUtils.isValidIP(ip)) {
            ip = "127.0.0.1";
        }

        postOrderParamMap.put("ip", ip);
        postOrderParamMap.put("remark", remark);
        postOrderParamMap.put("shop_id", shop_id);

        // If serialization throws, the error is logged and data stays "", so the post still goes
        // out with an empty body.
        String data = "";
        try {
            data = JsonUtils.map2jsonStr(postOrderParamMap);

        } catch (IOException e) {
            Logger.e(OrderDao.class, e.getMessage());
        }
        return post(getResourceUri(), data, null, OrderPostResult.class);
    }

    /**
     * 提交订单-新版
     *
     * @param orderPostParam
     * @return
     * @throws DaoException
     */
    public OrderPostResult createOrderPost(OrderPostParam orderPostParam) throws DaoException {
        // Hands the bean to post unconverted, so its serialization happens inside RestDao rather
        // than through JsonUtils as in the map-based overload.
        return post(getResourceUri(), orderPostParam, null, OrderPostResult.class);
    }

    /**
     * @param orderPostParam
     * @return OrderPostResult
     * @throws DaoException
     * @Description 提交虚拟货币订单
     */
    public OrderPostResult createVirtualCurrencyOrderPost(OrderPostParam orderPostParam) throws DaoException {
        // Same body handling as createOrderPost(OrderPostParam), but posted to ORDER_URL +
        // "/virtual_currency".
        StringBuilder url = new StringBuilder(getResourceUri());
        url.append("/virtual_currency");
        return post(url.toString(), orderPostParam, null, OrderPostResult.class);
    }

    /**
     * @param items
     * @param address_id
     * @param ip
     * @param remark
     * @param shop_id
     * @return OrderPostResult
     * @throws DaoException
     * @Description 提交虚拟货币订单
     */
    public OrderPostResult createVirtualCurrencyOrderPost(List<OrderPostBean> items, String address_id, String ip, String remark,
                                                          String shop_id) throws DaoException {
        // Unlike the cash overload, this body carries no pay_channel, no amounts and no from_cart.
        Map<String, Object> postOrderParamMap = new HashMap<>();
        postOrderParamMap.put("items", items);
        postOrderParamMap.put("address_id", address_id);
        // 配送方式 1：快递
        postOrderParamMap.put("delivery_type", 1);
        postOrderParamMap.put("pay_source", 2);

        if (TextUtils.isEmpty(ip) || !ToolUtils.isValidIP(ip)) {
            ip = "127.0.0.1";
        }

        postOrderParamMap.put("ip", ip);
        postOrderParamMap.put("remark", remark);
        postOrderParamMap.put("shop_id", shop_id);
        String data = "";
        try {
            data = JsonUtils.map2jsonStr(postOrderParamMap);
        } catch (IOException e) {
            Logger.e(OrderDao.class, e.getMessage());
        }
        StringBuilder url = new StringBuilder(getResourceUri());
        url.append("/virtual_currency");

        // Posts the JSON text to orders/virtual_currency, the same path as the bean-based
        // overload.
        return post(url.toString(), data, null, OrderPostResult.class);
    }

    /**
     * @param offset
     * @param size
     * @param extraValue
     * @return OrderSummaryList
     * @throws DaoException
     * @Description 历史订单列表-佛食碗
     */
    public OrderSummaryList getOrdersList(long offset, int size, String extraValue) throws DaoException {
        // 拼接数据请求url
        Map<String, String> paramsMap = new HashMap<String, String>();
        // getParamString later writes these keys as $offset, $limit and $count.
        paramsMap.put("offset", String.valueOf(offset));
        paramsMap.put("limit", String.valueOf(size));
        paramsMap.put("count", "true");

        StringBuilder url = new StringBuilder(getResourceUri());
        // The shop filter is appended as pre-encoded text (%24 is "$", %20 a space) rather than
        // through getURLParam, which would encode the percent signs a second time.
        url.append("/my?");

        //此处的shop_id只是针对普通商品的列表
        url.append("%24filter=shop_id%20eq%200");

        // With no extraValue the $filter parameter is just closed by "&". Otherwise the term is
        // encoded and joined by an encoded " and ", so "status eq 1" decodes to $filter=shop_id eq
        // 0 and status eq 1.
        if (TextUtils.isEmpty(extraValue)) {
            url.append("&");
        } else {
            url.append("%20and%20").append(ToolUtils.getURLParam(extraValue)).append("&");
        }

        url.append(ToolUtils.getParamString(paramsMap));

        // E.g. offset 0, size 20 and no filter request orders/my?%24filter=shop_id%20eq%200&
        // followed by $offset=0, $limit=20 and $count=true in HashMap order.
        return get(url.toString(), null, OrderSummaryList.class);
    }

    /**
     * @param offset
     * @param size
     * @param extraValue
     * @return FoShiOrderSummaryList
     * @throws DaoException
     * @Description 历史订单列表-佛事
     */
    public FoShiOrderSummaryList getFoShiOrdersList(long offset, int size, String extraValue) throws DaoException {
        // 拼接数据请求url
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("offset", String.valueOf(offset));
        paramsMap.put("limit", String.valueOf(size));
        paramsMap.put("count", "true");

        // Builds the same URL as getOrdersList except for shop_id 1 in the filter, and reads the
        // reply as FoShiOrderSummaryList.
        StringBuilder url = new StringBuilder(getResourceUri());
        url.append("/my?");

        //此处的shop_id只针对佛事的列表
        url.append("%24filter=shop_id%20eq%201");

        if (TextUtils.isEmpty(extraValue)) {
            url.append("&");
        } else {
            url.append("%20and%20").append(ToolUtils.getURLParam(extraValue)).append("&");
        }

        url.append(ToolUtils.getParamString(paramsMap));
        Log.w("xxx", url.toString());
        return get(url.toString(), null, FoShiOrderSummaryList.class);
    }

    /**
     * @param orderId
     * @return OrderDetail
     * @throws DaoException
     * @Description 历史订单详情-佛食碗
     */
    public OrderDetail getOrderDetail(String orderId) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri());
        // orderId is appended unencoded as the last path segment.
        url.append("/").append(orderId);
        return get(url.toString(), null, OrderDetail.class);
    }

    /**
     * @param orderId
     * @return FoShiOrderDetail
     * @throws DaoException
     * @Description 历史订单详情-佛事
     */
    public FoShiOrderDetail getFoShiOrderDetail(String orderId) throws DaoException {
        // Same URL as getOrderDetail; only the bean the reply is read into differs.
        StringBuilder url = new StringBuilder(getResourceUri());
        url.append("/").append(orderId);
        return get(url.toString(), null, FoShiOrderDetail.class);
    }

    /**
     * @param orderId
     * @return OrderSummary
     * @throws DaoException
     * @Description 取消历史订单-佛食碗
     */
    public OrderSummary cancelOrder(String orderId) throws DaoException {
        // Cancels by DELETE on the order's own URL, the same path getOrderDetail reads.
        StringBuilder url = new StringBuilder(getResourceUri());
        url.append("/").append(orderId);
        return delete(url.toString(), null, OrderSummary.class);
    }

    /**
     *
     * @param orderId
     * @return
     * @throws DaoException
     */
    public FoShiOrderSummary cancelFoShiOrder(String orderId) throws DaoException {
        // Same DELETE as cancelOrder, with the reply read as FoShiOrderSummary.
        StringBuilder url = new StringBuilder(getResourceUri());
        url.append("/").append(orderId);
        return delete(url.toString(), null, FoShiOrderSummary.class);
    }

    /**
     * @param orderId
     * @return OrderSummary
     * @throws DaoException
     * @Description 取消历史订单-佛食碗
     */
    public OrderSummary sellerCancelOrder(String orderId) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri());
        url.append("/").append("seller").append(orderId);
        return delete(url.toString(), null, OrderSummary.class);
    }

    /**
     * @param orderId
     * @return int
     * @throws DaoException
     * @Description 订单轮询
     */
    public int searchOrderStatus(String orderId) throws DaoException {
        // Reads orders/{id}/pay_state and returns only the payState value of the OrderStatus
        // reply.
        StringBuilder url = new StringBuilder(getResourceUri());
        url.append("/").append(orderId).append("/pay_state");
        OrderStatus orderStatus = get(url.toString(), null, OrderStatus.class);
        return orderStatus.getPayState();
    }

    /**
     * @param orderId
     * @return OrderFlowList
     * @throws DaoException
     * @Description 历史订单轨迹-佛食碗
     */
    public OrderFlowList traceSelfTakeOrder(String orderId) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri());
        // Here the id comes after the /trace/ segment, giving orders/trace/{id}, whereas the other
        // calls put the id before any suffix.
        url.append("/trace/").append(orderId);
        return get(url.toString(), null, OrderFlowList.class);
    }

    /**
     * @param orderId
     * @param goodId
     * @param skuId
     * @param content
     * @param bAnonymous
     * @param level
     * @return CmtIrtInterAction
     * @throws DaoException
     * @Description 订单评价-佛食碗
     */
    public CmtIrtInterAction commentGoods(String orderId, String goodId, String skuId, String content, boolean bAnonymous, int level) throws DaoException {
        // 拼接请求数据
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("goods_id", goodId);
        paramsMap.put("sku_id", skuId);
        paramsMap.put("content", content);
        // Anonymity is sent as the number 1 or 0, not as a JSON boolean.
        if (bAnonymous) {
            paramsMap.put("anonym", 1);
        } else {
            paramsMap.put("anonym", 0);
        }
        paramsMap.put("level", level);
        String data = "";
        try {
            data = JsonUtils.map2jsonStr(paramsMap);

        } catch (IOException e) {
            Logger.e(OrderDao.class, e.getMessage());
        }
        StringBuilder url = new StringBuilder(getResourceUri());
        // The comment is posted to orders/{id}/comment; the order id travels in the path and not
        // in the body.
        url.append("/").append(orderId).append("/comment");
        return post(url.toString(), data, null, CmtIrtInterAction.class);
    }

    /**
     * @return
     * @throws DaoException OrderDetailList
     * @Title: getOrdersDetailList
     * @Description: 根据订单id批量获取订单详情
     */
    public OrderDetailList getOrdersDetailList(List<String> orderIds) throws DaoException {
        // Batch lookup: the id list is wrapped in a QueryOrderPostBean, serialized with obj2json,
        // and posted to orders/info.
        QueryOrderPostBean bean = new QueryOrderPostBean();
        bean.setItems(orderIds);
        String data = "";
        try {
            data = JsonUtils.obj2json(bean);
        } catch (Exception e) {
            Logger.e(OrderDao.class, e.getMessage());
        }
        StringBuilder url = new StringBuilder(getResourceUri());
        url.append("/info");
        return post(url.toString(), data, null, OrderDetailList.class);
    }

    public FoShiUnreadStatus getFoShiUnreadStatus(long pShopId) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri());
        // The shop id is written straight after "?" as a numeric query value, e.g. 1 gives
        // orders/unread_status?shop_id=1.
        url.append("/unread_status?shop_id=").append(pShopId);
        return get(url.toString(), null, FoShiUnreadStatus.class);
    }

    public HashMap<String, String> getFoShiUnReadFeedbacks(long pShopId) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri());
        url.append("/unread_feedbacks?shop_id=").append(pShopId);
        // The reply is read as a raw HashMap, so its String-to-String typing is not checked at
        // runtime because of generic erasure.
        return get(url.toString(), null, HashMap.class);
    }

    /**
     * @param expressCalculationBean
     * @return double
     * @throws DaoException
     * @Description 计算运费，解析失败时返回0
     */
    public double getExpressCalculation(ExpressCalculationBean expressCalculationBean) throws DaoException {
        String data = "";
        try {
            data = JsonUtils.obj2json(expressCalculationBean);

        } catch (Exception e) {
            Logger.e(OrderDao.class, e.getMessage());
        }
        StringBuilder url = new StringBuilder(getResourceUri());
        url.append("/express/calculation");
        // Only the express_price entry of the raw reply map is used.
        HashMap map = post(url.toString(), data, null, HashMap.class);
        // String.valueOf turns a null map or a missing key into the text "null", which
        // Double.valueOf rejects, so both cases return 0. E.g. {express_price=12.5} gives 12.5,
        // and {express_price="abc"} gives 0.
        String priceStr = String.valueOf(map == null ? null : map.get("express_price"));
        Double result = null;
        try {
            result = Double.valueOf(priceStr);
        } catch (Exception e) {
            Logger.e(OrderDao.class, e.getMessage());
        }
        return result == null ? 0 : result.doubleValue();

    }

    public OrderSummaryList getOrderSummaryListByRetrieval(int shopId, int orderStatus, long offset, int size,
                                                           String goodName, String goodTag, String currency, long startTime, long endTime, double startPrice, double endPrice) throws DaoException {
        // Values are put in as Strings, so spiltParamString's numeric checks never apply to them.
        // Negatives are screened out by the tests below, but shop_id is sent even when negative,
        // e.g. -1 becomes "-1".
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("shop_id", String.valueOf(shopId));
        // A negative status means no status filter; 0 and above are sent.
        if (orderStatus >= 0) {
            paramsMap.put("order_status", String.valueOf(orderStatus));
        }
        paramsMap.put("$offset", String.valueOf(offset));
        paramsMap.put("$limit", String.valueOf(size));

        if (!TextUtils.isEmpty(goodName)) {
            paramsMap.put("goods_name", goodName);
        }
        if (!TextUtils.isEmpty(goodTag)) {
            paramsMap.put("tag", goodTag);
        }
        if (!TextUtils.isEmpty(currency)) {
            paramsMap.put("currency", currency);
        }
        // Negative times and prices mean "not set", while 0 is a real bound; e.g. startPrice -1
        // omits price_start, and startPrice 0 sends price_start=0.0.
        if (startTime >= 0) {
            paramsMap.put("start_time", String.valueOf(startTime));
        }
        if (endTime >= 0) {
            paramsMap.put("end_time", String.valueOf(endTime));
        }
        if (startPrice >= 0) {
            paramsMap.put("price_start", String.valueOf(startPrice));
        }
        if (endPrice >= 0) {
            paramsMap.put("price_end", String.valueOf(endPrice));
        }
        // $count stays a Boolean, which checkVailable accepts as an unchecked type, and it is
        // written as $count=true.
        paramsMap.put("$count", true);
        // Unlike the other calls this one targets ${baseURL}es/orders/my instead of ORDER_URL. The
        // keys carry their own "$" because spiltParamString adds none.
        StringBuilder resourceUri = new StringBuilder(ConstDefine.UrlResourceConst.URL_RESOURCE_CONTENT);
        resourceUri.append("es/orders/my");
        resourceUri.append("?");
        // Keys are written unencoded and only values go through getURLParam, so a goods name with
        // spaces is sent with %20 in their place.
        resourceUri.append(ToolUtils.spiltParamString(paramsMap));
        return get(resourceUri.toString(), null, OrderSummaryList.class);

    }

    /**
     * 订单关闭功能
     *
     * @param orderId
     * @return
     */
    public OrderSummary closeOrder(String orderId) throws DaoException {
        // Closes by POST with a null body to orders/{id}/cancel, which differs from the DELETE
        // that cancelOrder uses.
        StringBuilder url = new StringBuilder(getResourceUri());
        url.append("/").append(orderId);
        url.append("/cancel");
        return post(url.toString(), null, null, OrderSummary.class);
    }
}
