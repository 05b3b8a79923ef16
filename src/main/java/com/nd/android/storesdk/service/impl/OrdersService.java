/*
 * Carries out order work by forwarding each call to one of three DAOs kept for the life of the
 * service. OrderDao places, lists, cancels, closes, traces and reviews orders, OrderFormDao looks
 * up forms, and OrderFeedbackDao lists feedback. Paged access is returned as a new OrderListDao or
 * FoshiOrderListDao built from the caller's offset, size and filter. No method adds checks or
 * alters results, so each return value and DaoException passes straight to the caller.
 */
package com.nd.android.storesdk.service.impl;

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
import com.nd.android.storesdk.service.IOrdersService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;

/**
 * 订单相关服务接口实现类.
 */
public class OrdersService implements IOrdersService {

    /**
     * Shared by every order method except the form, feedback and list-DAO ones.
     */
    private OrderDao mOrderDao = new OrderDao();

    private OrderFormDao mOrderFormDao = new OrderFormDao();

    private OrderFeedbackDao mOrderFeedbackDao = new OrderFeedbackDao();

    public OrdersService() {
        // Boolean.FALSE unboxes to false, so this body never runs; it only refers to Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public OrderPostResult createOrderPost(List<OrderPostBean> postParts, String receiverId, String paymentChannel, double merchandiseTotalAmount,
                                           double shippingFee, double allPayAmount, String consumerIp, String comment, boolean removeShoppingCart, String placeToBuy) throws DaoException {
        // All ten values go to the DAO unchanged and in the same order, so both signatures must
        // keep their argument order aligned.
        return mOrderDao.createOrderPost(postParts, receiverId, paymentChannel, merchandiseTotalAmount, shippingFee
                , allPayAmount, consumerIp, comment, removeShoppingCart, placeToBuy);
    }

    @Override
    public OrderPostResult createOrderPost(OrderPostParam orderPostParam) throws DaoException {
        // This overload takes one OrderPostParam instead of separate values and reaches the
        // matching DAO overload.
        return this.mOrderDao.createOrderPost(orderPostParam);
    }

    @Override
    public OrderPostResult createVirtualCurrencyOrderPost(OrderPostParam orderPostParam) throws DaoException {
        return this.mOrderDao.createVirtualCurrencyOrderPost(orderPostParam);
    }

    @Override
    public OrderPostResult createVirtualCurrencyOrderPost(List<OrderPostBean> postParts, String virtualPhoneNo, String consumerIp, String comment, String placeToBuy) throws DaoException {
        // Unlike createOrderPost, this separate-values form takes a virtual phone number in place
        // of the receiver, payment channel and amount fields.
        return this.mOrderDao.createVirtualCurrencyOrderPost(postParts, virtualPhoneNo, consumerIp, comment, placeToBuy);
    }

    @Override
    public OrderListDao getOrderListDao(long offset, int size, String filter, String searchKey) {
        // Returns a new list DAO on each call, passing the filter and search key to its
        // constructor unchanged.
        return new OrderListDao(offset, size, filter, searchKey);
    }

    @Override
    public FoshiOrderListDao getFoshiOrderListDao(long offset, int size, String filter) {
        // Works like getOrderListDao, but without a search key.
        return new FoshiOrderListDao(offset, size, filter);
    }

    @Override
    public OrderSummaryList getOrdersList(long offset, int size, String filter) throws DaoException {
        return mOrderDao.getOrdersList(offset, size, filter);
    }

    @Override
    public FoShiOrderSummaryList getFoShiOrdersList(long offset, int size, String filter) throws DaoException {
        return this.mOrderDao.getFoShiOrdersList(offset, size, filter);
    }

    @Override
    public OrderDetail getOrderDetail(String orderId) throws DaoException {
        return mOrderDao.getOrderDetail(orderId);
    }

    @Override
    public FoShiOrderDetail getFoShiOrderDetail(String orderId) throws DaoException {
        return this.mOrderDao.getFoShiOrderDetail(orderId);
    }

    @Override
    public OrderSummary cancelOrder(String orderId) throws DaoException {
        return mOrderDao.cancelOrder(orderId);
    }

    @Override
    public FoShiOrderSummary cancelFoShiOrder(String orderId) throws DaoException {
        return this.mOrderDao.cancelFoShiOrder(orderId);
    }

    @Override
    public int searchOrderStatus(String orderId) throws DaoException {
        // Returns the status as the bare int the DAO gives.
        return mOrderDao.searchOrderStatus(orderId);
    }

    @Override
    public OrderFlowList traceSelfTakeOrder(String orderId) throws DaoException {
        return mOrderDao.traceSelfTakeOrder(orderId);
    }

    @Override
    public CmtIrtInterAction commentGoods(String orderId, String goodId, String commentId, String content, boolean bAnonymous, int star) throws DaoException {
        // Reviews go through OrderDao rather than a separate DAO, and the result is the
        // CmtIrtInterAction that OrderDao returns.
        return mOrderDao.commentGoods(orderId, goodId, commentId, content, bAnonymous, star);
    }

    @Override
    public OrderDetailList getOrdersDetailList(List<String> orderIds) throws DaoException {
        return mOrderDao.getOrdersDetailList(orderIds);
    }

    @Override
    public OrderFormInfo getOrderFormInfoById(String formId) throws DaoException {
        // The only call routed to the form DAO.
        return this.mOrderFormDao.getOrderFormInfoById(formId);
    }

    @Override
    public OrderFeedbackList getOrderFeedbackList(long offset, int size, String searchKey) throws DaoException {
        // Maps to the feedback DAO's getMyOrderFeedbackList with the same offset, size and search
        // key.
        return this.mOrderFeedbackDao.getMyOrderFeedbackList(offset, size, searchKey);
    }

    @Override
    public FoShiUnreadStatus getFoShiUnreadStatus(long shopId) throws DaoException {
        return this.mOrderDao.getFoShiUnreadStatus(shopId);
    }

    @Override
    public HashMap<String, String> getFoShiUnReadFeedbacks(long shopId) throws DaoException {
        // The map is returned exactly as the DAO built it.
        return this.mOrderDao.getFoShiUnReadFeedbacks(shopId);
    }

    @Override
    public double getExpressCalculation(ExpressCalculationBean bean) throws DaoException {
        return this.mOrderDao.getExpressCalculation(bean);
    }

    @Override
    public OrderSummaryList getOrderSummaryListByRetrieval(int shopId, int status, long offset, int size,
                                                           String goodsName, String tag, String currency, long startTime, long endTime, double priceStart, double priceEnd) throws DaoException {
        // Times are longs here, while GoodsService's retrieval query takes them as doubles. All
        // eleven values pass through in order.
        return this.mOrderDao.getOrderSummaryListByRetrieval(shopId, status, offset, size, goodsName
                , tag, currency, startTime, endTime, priceStart, priceEnd);
    }

    @Override
    public OrderSummary closeOrder(String orderId) throws DaoException {
        // Closing is a separate DAO call from cancelOrder, yet it returns the same OrderSummary
        // type.
        return this.mOrderDao.closeOrder(orderId);
    }
}
