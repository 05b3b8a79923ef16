/*
 * Places store orders through the orders service, hands the returned charge to a payment component
 * by firing an app event, and then confirms payment by polling the order status. The submit
 * methods build an OrderPostParam and run the create call in the background. On success,
 * handleOrderResult stores orderId and fires the pay event. onPayResult takes the payment outcome
 * and, for success or waiting, starts a short countdown that queries the server each second until
 * it reports paid or the time runs out. Seckill goods go through a queue dialog that ends in
 * payOrder. The activity, two progress dialogs, callback, orderId and the timer are shared by all
 * these steps, and every callback notification is skipped while no callback is set.
 */
package com.nd.android.store.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.nd.android.store.command.BackgroundTask;
import com.nd.android.store.command.CommandTask;
import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.util.NetworkUtils2;
import com.nd.android.store.util.PriceTypes;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.util.ToastUtils2;
import com.nd.android.store.businiss.PayWaitOverTimeManager;
import com.nd.android.store.exception.CmdException;
import com.nd.android.store.view.bean.GoodForOrderInfo;
import com.nd.android.store.view.dialog.LineUpDialog;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.bean.order.OrderPostParam;
import com.nd.android.storesdk.bean.order.OrderPostResult;
import com.nd.android.storesdk.bean.secondkill.SeckillOrdersInfo;
import com.nd.android.storesdk.dao.bean.OrderPostBean;
import com.nd.android.storesdk.dao.bean.OrderPostFailBean;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下单、支付订单及后续轮询处理类
 */
public class PayOrderManager {
    public static final String TAG = PayOrderManager.class.getSimpleName();

    /**
     * Used for every dialog, string lookup, background task and IP lookup, and is finished when
     * the search dialog is cancelled.
     */
    private Activity activity;
    /**
     * Indeterminate, non-cancelable spinner shown while a request runs; showLoading replaces it
     * and dismissLoading clears it.
     */
    private ProgressDialog loadingDialog;
    /**
     * Spinner shown only while payment polling runs; unlike the loading dialog it can be cancelled
     * with back.
     */
    private ProgressDialog searchDialog;
    /**
     * May be null; every notification below checks it first.
     */
    private PayCallback callback;
    /**
     * Set only by handleOrderResult from a create or pay result, and read by the polling query and
     * by both paths that record a waiting order.
     */
    private String orderId;
    //轮询支付结果的计时器
    private CountDownTimer countDownTimer;

    public PayOrderManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * The reference is cleared only when the dialog is showing; a dialog that exists but is hidden
     * keeps its reference until the next call.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Any older spinner is closed first, so at most one loading dialog is tracked; while the
     * activity is finishing nothing is shown and the field stays null.
     */
    private void showLoading() {
        dismissLoading();
        if (!activity.isFinishing()) {
            loadingDialog = ProgressDialog.show(activity, "", "", true, false);
        }
    }

    /**
     * 接收支付结果事件，按结果回调或触发轮询
     *
     * @param data MapScriptable
     * @return null
     */
    public MapScriptable onPayResult(final MapScriptable data) {
        // The checks run twice because the event may come from another thread and the activity can
        // start finishing between posting the runnable and running it; dialogs and toasts are
        // touched only on the UI thread.
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing()) {
                        dismissLoading();
                        // code picks the branch; name is used only as toast text for a code not
                        // listed below.
                        String code = (String) data.get("code");
                        String msg = (String) data.get("name");
                        Logger.i(TAG, "接收到支付结果事件，code为：" + code);
                        Logger.i(TAG, "Activity为：" + activity);
                        switch (code) {
                            case "PAYMENT/PAY_FAIL":
                                if (callback != null) {
                                    callback.onPayFailed(new Exception());
                                }
                                break;
                            case "PAYMENT/PAY_CANCEL":
                                if (callback != null) {
                                    callback.onPayCancelled();
                                }
                                break;
                            case "PAYMENT/PAY_SUCCESS":
                                // Success from the payment component is not trusted on its own;
                                // onPaid is sent only after the server status query reports the
                                // order as paid.
                                startPayPolling();
                                break;
                            case "PAYMENT/PAY_WAITING":
                                // Waiting starts the same polling and also tells the callback
                                // right away.
                                startPayPolling();
                                if (callback != null) {
                                    callback.onPayWaiting();
                                }
                                break;
                            case "PAYMENT/PAY_NOT_SUPPORT":
                                if (callback != null) {
                                    callback.onPayFailed(new Exception(activity.getString(R.string.store_pay_notsupport)));
                                }
                                break;
                            default:
                                ToastUtils2.showMessage(msg);
                                break;
                        }
                    }
                }
            });
        }
        // The return value is always null.
        return null;
    }

    private void startPayPolling() {
        // An earlier timer and search dialog are stopped first, so a second success or waiting
        // event does not leave the older timer ticking or its dialog showing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (searchDialog != null && searchDialog.isShowing()) {
            searchDialog.dismiss();
        }
        // The dialog is shown before the new timer is stored, but its cancel listener reads the
        // field only when it fires, so it finds and stops the timer created on the next line.
        showSearchPayDialog();
        countDownTimer = createPollingTimer();
        countDownTimer.start();
    }

    private void showSearchPayDialog() {
        // The arguments make it indeterminate and cancelable, so back fires onCancel; taps outside
        // are blocked on the next line.
        searchDialog = ProgressDialog.show(activity, "", activity.getString(R.string.store_charge_search_pay_success), true, true);
        searchDialog.setCanceledOnTouchOutside(false);
        searchDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the search dialog with back closes the whole activity and stops the
                // polling timer; the order is still recorded as waiting, as the timeout would.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                    PayWaitOverTimeManager.instance().insert(orderId);
                }
                activity.finish();
            }
        });
    }

    /**
     * 轮询请求是否支付成功
     */
    private CountDownTimer createPollingTimer() {
        // 5000 ms in total with a 1000 ms interval gives roughly five status queries. Each query
        // runs in the background, so a reply can arrive after a later tick or after onFinish.
        return new CountDownTimer(1000 * 5, 1000) {
            // Shared by the asynchronous query replies and onFinish of this timer instance, so
            // onPaid or the timeout handling runs at most once per timer.
            private boolean finished = false;

            @Override
            public void onTick(long millisUntilFinished) {
                executeRequest(new CommandTask(activity) {
                    @Override
                    public Object execute() throws Exception {
                        return request();
                    }

                    public Integer request() throws Exception {
                        return ServiceFactory.INSTANCE.getOrdersService().searchOrderStatus(orderId);
                    }
                }, new ResultCallback<Integer>(activity) {
                    @Override
                    public void onSuccess(Integer integer) {
                        // Only the status value 1 counts as paid; null or any other value is
                        // ignored and the next tick asks again.
                        if (integer != null && integer.equals(1) && !finished) {
                            // Set before cancelPayWaiting, because that method calls onFinish on
                            // the current timer. When this timer is the current one, the flag
                            // makes onFinish skip the timeout branch, so no onPollTimeout or
                            // waiting record follows a confirmed payment.
                            finished = true;
                            //支付成功，取消查询支付
                            cancelPayWaiting();
                            if (callback != null) {
                                callback.onPaid();
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception ex) {
                        //忽略
                    }
                });

            }

            @Override
            public void onFinish() {
                // Reached when the time runs out, or when cancelPayWaiting stops a timer that had
                // not confirmed payment. The order id is then handed to PayWaitOverTimeManager and
                // the caller gets onPollTimeout.
                if (!finished) {
                    finished = true;
                    if (searchDialog != null && searchDialog.isShowing()) {
                        searchDialog.dismiss();
                        searchDialog = null;
                    }
                    PayWaitOverTimeManager.instance().insert(orderId);
                    if (callback != null) {
                        callback.onPollTimeout();
                    }
                }
            }
        };
    }

    /**
     * A thin wrapper that ties the task's result type to the callback's type before passing both
     * to StoreUtils.runInBackground.
     */
    private <T> void executeRequest(CommandTask<T> task, ResultCallback<T> callback) {
        StoreUtils.runInBackground(task, callback);
    }

    /**
     * Null until a create or pay result has been handled; after that it holds the most recent
     * order id.
     */
    public String getOrderId() {
        return orderId;
    }


    /**
     * 中断查询支付并关闭对话框
     */
    public void cancelPayWaiting() {
        // cancel stops further ticks, and the explicit onFinish runs the timeout branch when
        // payment was not yet confirmed. For example, calling this during polling before any reply
        // with status 1 dismisses the search dialog, records orderId as waiting and sends
        // onPollTimeout.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer = null;
        }
        if (searchDialog != null && searchDialog.isShowing()) {
            searchDialog.dismiss();
            searchDialog = null;
        }
        // Also closes the loading spinner, so one call clears every dialog this class owns.
        dismissLoading();
    }

    /**
     * 秒杀商品下单
     */
    private void postSeckillOrder(final long seckillId, final OrderPostParam param, ResultCallback<SeckillOrdersInfo> callback) {
        // Runs the seckill create call through StoreUtils.runInBackground directly, without
        // executeRequest, and delivers the SeckillOrdersInfo or the failure to the given callback.
        StoreUtils.runInBackground(new BackgroundTask() {
            @Override
            public Object execute() throws Exception {
                return request();
            }

            public SeckillOrdersInfo request() throws Exception {
                return ServiceFactory.INSTANCE.getSecondKillService().newSeckillOrder(seckillId, param);
            }
        }, callback);
    }

    /**
     * 获取秒杀下单错误信息并提示
     *
     * @param infoJson 错误的json信息
     */
    private void handleSeckillError(String infoJson) {
        // Any exception while parsing the JSON or building the message falls back to the generic
        // seckill failure toast. The loading spinner is closed afterward in every case.
        try {
            HashMap map = ClientResourceUtils.stringToObj(infoJson, HashMap.class);
            String message = String.valueOf(map.get("error_code"));
            if (!TextUtils.isEmpty(message)) {
                CmdException.makeErrorToast(activity, message, R.string.store_seckill_order_post_fail);
            } else {
                ToastUtils2.showResource(R.string.store_seckill_order_post_fail);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            ToastUtils2.showResource(R.string.store_seckill_order_post_fail);
        }
        dismissLoading();
    }

    /**
     * 提交订单并自动跳转支付
     */
    public void submitOrderWithGoods(final String payChannel, final List<OrderPostBean> orderPostBeans, final String address, double goodsAmount,
                                     double shipFee, double amount, String reMark, boolean isFromCart, final int pickupType, String selfTakeName, String selfTakePhone, String selfTakeTime, int deduction, List<GoodForOrderInfo> goods) {
        // The spinner stays up until a terminal branch below closes it, or until payOrder replaces
        // it with its own.
        showLoading();
        //所有支付用OrderPostParam
        final OrderPostParam param = buildOrderParam(orderPostBeans, payChannel, address, goodsAmount, shipFee, amount, reMark, isFromCart, pickupType,
                selfTakeName, selfTakePhone, selfTakeTime, deduction);
        //秒杀支付和普通下单走接口是不一样的
        GoodsDetailInfo info = goods.get(0).getGoodsDetailInfo();
        if (PriceTypes.isInSeckill(info.getSeckilStartTime(), info.getSeckilEndTime(), info.getIsSeckill())) {
            //秒杀商品下单
            final long seckillId = info.getSeckillId();
            postSeckillOrder(seckillId, param, new ResultCallback<SeckillOrdersInfo>(activity) {
                @Override
                public void onSuccess(SeckillOrdersInfo info) {
                    // Status 0 means the order is queued, 1 means it was created, and any other
                    // value carries an error JSON.
                    if (info.getStatus() == 0) {
                        //排队中
                        final LineUpDialog lineUpDialog = new LineUpDialog(activity, info.getId(), seckillId);
                        final MaterialDialog dialog = lineUpDialog.show();
                        lineUpDialog.setListener(new LineUpDialog.LineUpListener() {
                            @Override
                            public void onOrderFailed(int orderStatus, String orderId, String message) {
                                // Inside onOrderFailed, orderStatus 1 still means the order was
                                // created; any other value is handled as an error whose message is
                                // error JSON.
                                if (orderStatus == 1) {
                                    //下单成功
                                    dismissLoading();
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    if (callback != null) {
                                        callback.onOrderPosted();
                                    }
                                    //进行支付
                                    payOrder(orderId, payChannel);
                                } else {
                                    handleSeckillError(message);
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                dismissLoading();
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // Only a DaoException cause gives a code-specific toast; any other
                                // error just closes the dialogs.
                                if (e.getCause() instanceof DaoException) {
                                    CmdException.makeErrorToast(activity, ((DaoException) e.getCause()).getExtraErrorInfo().getCode(), R.string.store_seckill_order_post_fail);
                                }
                            }

                            @Override
                            public void onCancel() {
                                dismissLoading();
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
                    } else if (info.getStatus() == 1) {
                        //下单成功
                        payOrder(info.getOrderId(), payChannel);
                        if (callback != null) {
                            callback.onOrderPosted();
                        }
                    } else {
                        //各种错误
                        handleSeckillError(info.getSeckillOrderReturnResponse());
                    }
                }

                @Override
                public void onFail(Exception e) {//秒杀下单接口异常，不需要跳转支付
                    dismissLoading();
                    //根据返回值判断当前错误状况
                    if (e.getCause() instanceof DaoException) {
                        CmdException.makeErrorToast(activity, ((DaoException) e.getCause()).getExtraErrorInfo().getCode(), R.string.store_seckill_order_post_fail);
                    }
                    Log.e(TAG, String.valueOf(e.getMessage()));
                }
            });

        } else {
            //普通商品下单流程
            executeRequest(new CommandTask(activity) {
                @Override
                public Object execute() throws Exception {
                    return request();
                }

                public OrderPostResult request() throws Exception {
                    return ServiceFactory.INSTANCE.getOrdersService().createOrderPost(param);
                }
            }, new ResultCallback<OrderPostResult>(activity) {
                @Override
                public void onSuccess(OrderPostResult result) {
                    dismissLoading();
                    // A non-empty fail list means the order was not created. The callback gets
                    // onPostFailed with a null exception, and no payment event is fired.
                    if (!StoreUtils.isEmpty(result.getOrderPostFailBeanList())) {
                        if (callback != null) {
                            callback.onPostFailed(null, result.getOrderPostFailBeanList());
                        }
                    } else {
                        if (callback != null) {
                            callback.onOrderPosted();
                        }
                        handleOrderResult(result);
                    }
                }

                @Override
                public void onFail(Exception ex) {
                    dismissLoading();
                    if (callback != null) {
                        // The exception and the fail list are never both given; here the list is
                        // null.
                        callback.onPostFailed(ex, null);
                    }
                }
            });

        }

    }

    /**
     * 提交订单并自动跳转支付
     */
    public void submitOrder(String payChannel, List<OrderPostBean> orderPostBeans,
                            String address, double goodsAmount, double shipFee, double amount,
                            String reMark, boolean isFromCart, final int pickupType,
                            String selfTakeName, String selfTakePhone, String selfTakeTime, int deduction) {
        // Follows the same create-then-pay flow as the normal branch of submitOrderWithGoods, but
        // it sets the shop id and does not inspect the fail list. Errors also get a toast through
        // handlePayError.
        showLoading();
        final OrderPostParam param = buildOrderParam(orderPostBeans, payChannel, address, goodsAmount, shipFee, amount,
                reMark, isFromCart, pickupType, selfTakeName, selfTakePhone, selfTakeTime, deduction);
        //shopId 固定为 1
        param.setShopId(1);
        executeRequest(new CommandTask(activity) {
            @Override
            public Object execute() throws Exception {
                return request();
            }

            public OrderPostResult request() throws Exception {
                return ServiceFactory.INSTANCE.getOrdersService().createOrderPost(param);
            }
        }, new ResultCallback<OrderPostResult>(activity) {
            @Override
            public void onSuccess(OrderPostResult result) {
                if (callback != null) {
                    callback.onOrderPosted();
                }
                // handleOrderResult closes the spinner on success; a null result only gets a
                // toast.
                handleOrderResult(result);
            }

            @Override
            public void onFail(Exception ex) {
                if (callback != null) {
                    callback.onPostFailed(ex, null);
                }
                handlePayError(ex);
            }
        });

    }

    /**
     * 处理下单返回结果
     */
    private void handleOrderResult(OrderPostResult result) {
        if (result == null) {
            Logger.i(TAG, "pay error, OrderPostResult is null");
            ToastUtils2.showResource(R.string.store_pay_failed);
        } else {
            //发给网关组件进行支付
            Logger.i(TAG, "charge: " + result.getCharge());
            // Stored before the event is fired so that later polling and waiting records use this
            // order.
            orderId = result.getOrderId();
            // The charge returned by the server is forwarded unchanged as pay_params, tagged with
            // the source component id, and converted to a Map for MapScriptable.
            JsonObject data = new JsonObject();
            data.addProperty("source_component_id", "com.nd.social.socialshop");
            data.addProperty("pay_params", result.getCharge());
            try {
                Map map = JsonUtils.json2map(data.toString());
                Logger.i(TAG, "发事件给网关组件，参数值为：" + map);
                // Fires the payment event through AppFactory; the outcome is expected back through
                // onPayResult.
                AppFactory.instance().triggerEvent(activity, "payment_event_consume_pay_order", new MapScriptable<>(map));
            } catch (IOException e) {
                // If the JSON-to-map conversion fails, the event is never sent and the error is
                // only logged; the callback is not told.
                Logger.e(PayOrderManager.class, e.getMessage());
            }
            dismissLoading();
        }
    }

    /**
     * 处理异常问题、error日志、notice提示
     *
     * @param ex 异常错误信息
     */
    private void handlePayError(Exception ex) {
        // Logs a fixed message rather than the exception. The toast is left to
        // ToastUtils2.showErrorWithFallback, with the generic pay-failed string as the fallback.
        String error = activity.getString(R.string.store_pay_failed);
        Logger.e(TAG, error);
        dismissLoading();
        ToastUtils2.showErrorWithFallback(ex, R.string.store_pay_failed);
    }


    /**
     * 订单支付，用于已下单订单到支付
     */
    public void payOrder(final String orderId, final String payChannel) {
        // For orders that already exist: the server returns a fresh charge for the given channel
        // and the device IP, and it is then handled exactly like a newly created order.
        showLoading();
        executeRequest(new CommandTask(activity) {
            @Override
            public Object execute() throws Exception {
                return request();
            }

            public OrderPostResult request() throws Exception {
                return ServiceFactory.INSTANCE.getPayService().payOrderPost(orderId, payChannel, NetworkUtils2.getIpAddress(activity));
            }
        }, new ResultCallback<OrderPostResult>(activity) {
            @Override
            public void onSuccess(OrderPostResult result) {
                handleOrderResult(result);
            }

            @Override
            public void onFail(Exception ex) {
                if (callback != null) {
                    callback.onPayFailed(ex);
                }
                handlePayError(ex);
            }
        });
    }

    /**
     * Copies the checkout values into a new OrderPostParam. The pickup, self-take and deduction
     * fields are set only under the conditions below.
     */
    private OrderPostParam buildOrderParam(List<OrderPostBean> orderPostBeans, String payChannel, String address, double goodsAmount, double shipFee, double amount,
                                           String reMark, boolean isFromCart, int pickupType,
                                           String name, String phone, String time, int deduction) {
        OrderPostParam param = new OrderPostParam();
        //商品列表
        param.setItems(orderPostBeans);
        //支付渠道
        param.setPayChannel(payChannel);
        //收货地址
        param.setAddressId(address);
        //商品总价
        param.setGoodsAmount(goodsAmount);
        //运费
        param.setShipfee(shipFee);
        //订单总金额
        param.setAmount(amount);
        //用户备注
        param.setRemark(reMark);
        //是不是从购物车勾选
        param.setIsFromCart(isFromCart);
        //提货方式
        param.setPickupType(pickupType);
        // Pickup type 0 additionally sets delivery type 1; other pickup types leave the delivery
        // type unset.
        if (pickupType == 0) {
            param.setDeliveryType(1);//宅配
        }
        //自提参数
        if (!TextUtils.isEmpty(name) && pickupType == 1) {
            param.setSelfTakeParam(name, phone, time);
        }
        //ip
        param.setIp(NetworkUtils2.getIpAddress(activity));
        //抵扣券
        if (deduction >= 0) {
            param.setTicketDeduction(deduction);
        }
        return param;
    }

    /**
     * 设置回调接口
     */
    public void setCallback(PayCallback callback) {
        // Can be replaced or cleared at any time; events that arrive while it is null are dropped.
        this.callback = callback;
    }

    /**
     * Adds the order-creation events to the payment events used above (onPaid, onPayFailed,
     * onPayCancelled, onPayWaiting, onPollTimeout), which must come from PayResultListener since
     * they are not declared here.
     */
    public interface PayCallback extends PayListeners.PayResultListener {

        /**
         * 下单成功
         */
        void onOrderPosted();

        /**
         * 下单失败
         *
         * @param e            异常（happen）
         * @param failBeanList 下单失败信息（不happen）
         */
        void onPostFailed(Exception e, List<OrderPostFailBean> failBeanList);
    }


}
