/*
 * Declares the order operations: creating ordinary and virtual-currency orders either from loose
 * arguments or from one OrderPostParam, listing orders directly or through DAO objects, reading
 * details, cancelling or closing, tracing self-take flows, commenting on goods, reading feedback
 * and unread state, and calculating express fees. Only the two list-DAO getters declare no
 * DaoException; every other method declares it.
 */
package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.order.FoShiOrderDetail;
import com.nd.android.storesdk.bean.order.FoShiOrderSummary;
import com.nd.android.storesdk.bean.order.FoShiOrderSummaryList;
import com.nd.android.storesdk.bean.order.FoShiUnreadStatus;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.android.storesdk.bean.order.OrderDetailList;
import com.nd.android.storesdk.bean.order.OrderFeedbackList;
import com.nd.android.storesdk.bean.order.OrderFlowList;
import com.nd.android.storesdk.bean.order.OrderFormInfo;
import com.nd.android.storesdk.bean.order.OrderPostParam;
import com.nd.android.storesdk.bean.order.OrderPostResult;
import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.android.storesdk.bean.order.OrderSummaryList;
import com.nd.android.storesdk.dao.FoshiOrderListDao;
import com.nd.android.storesdk.dao.OrderDao;
import com.nd.android.storesdk.dao.OrderFeedbackDao;
import com.nd.android.storesdk.dao.OrderFormDao;
import com.nd.android.storesdk.dao.OrderListDao;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.storesdk.dao.bean.ExpressCalculationBean;
import com.nd.android.storesdk.dao.bean.OrderPostBean;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.HashMap;
import java.util.List;

/**
 * 订单相关服务接口
 */
public interface IOrdersService {
    /**
     * Loose-argument form of order creation; the overload below takes the same order as one
     * OrderPostParam object.
     */
    OrderPostResult createOrderPost(List<OrderPostBean> postParts, String receiverId, String paymentChannel, double merchandiseTotalAmount, double shippingFee, double allPayAmount, String consumerIp, String comment, boolean removeShoppingCart, String placeToBuy) throws DaoException;

    OrderPostResult createOrderPost(OrderPostParam orderPostParam) throws DaoException;

    /**
     * Virtual-currency counterpart of createOrderPost; its loose-argument overload carries no
     * amounts or payment channel, only a phone number, IP, comment and place.
     */
    OrderPostResult createVirtualCurrencyOrderPost(OrderPostParam orderPostParam) throws DaoException;

    OrderPostResult createVirtualCurrencyOrderPost(List<OrderPostBean> postParts, String virtualPhoneNo, String consumerIp, String comment, String placeToBuy) throws DaoException;

    /**
     * Returns a list DAO instead of data and takes a search key besides the filter; the FoShi
     * variant below has no search key.
     */
    OrderListDao getOrderListDao(long offset, int size, String filter, String searchKey);

    FoshiOrderListDao getFoshiOrderListDao(long offset, int size, String filter);

    OrderSummaryList getOrdersList(long offset, int size, String filter) throws DaoException;

    FoShiOrderSummaryList getFoShiOrdersList(long offset, int size, String filter) throws DaoException;

    OrderDetail getOrderDetail(String orderId) throws DaoException;

    FoShiOrderDetail getFoShiOrderDetail(String orderId) throws DaoException;

    OrderSummary cancelOrder(String orderId) throws DaoException;

    FoShiOrderSummary cancelFoShiOrder(String orderId) throws DaoException;

    /**
     * Answers the order status as a bare int rather than a bean.
     */
    int searchOrderStatus(String orderId) throws DaoException;

    OrderFlowList traceSelfTakeOrder(String orderId) throws DaoException;

    CmtIrtInterAction commentGoods(String orderId, String goodId, String commentId, String content, boolean bAnonymous, int star) throws DaoException;

    OrderDetailList getOrdersDetailList(List<String> orderIds) throws DaoException;

    OrderFormInfo getOrderFormInfoById(String formId) throws DaoException;

    OrderFeedbackList getOrderFeedbackList(long offset, int size, String searchKey) throws DaoException;

    FoShiUnreadStatus getFoShiUnreadStatus(long shopId) throws DaoException;

    /**
     * Returns unread feedback as a string-to-string map for the given shop.
     */
    HashMap<String, String> getFoShiUnReadFeedbacks(long shopId) throws DaoException;

    /**
     * Returns the computed express fee as a double for the parameters in the bean.
     */
    double getExpressCalculation(ExpressCalculationBean bean) throws DaoException;

    /**
     * Retrieval query filtered by shop, status, goods name, tag, currency, a long time range and a
     * double price range, paged by offset and size.
     */
    OrderSummaryList getOrderSummaryListByRetrieval(int shopId, int status, long offset, int size, String goodsName, String tag, String currency, long startTime, long endTime, double priceStart, double priceEnd) throws DaoException;

    OrderSummary closeOrder(String orderId) throws DaoException;
}
