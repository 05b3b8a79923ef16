package com.nd.android.store.pay;

/**
 * 支付过程的监听接口
 */
public class PayListeners {

    /**
     * 支付结果监听（在主线程回调）
     */
    public interface PayResultListener {

        /**
         * 服务端确认订单已支付
         */
        void onPaid();

        /**
         * 支付等待确认，开始查询支付结果
         */
        void onPayWaiting();

        /**
         * 用户取消支付
         */
        void onPayCancelled();

        /**
         * 支付失败
         *
         * @param e 失败原因，消息可能为空
         */
        void onPayFailed(Exception e);

        /**
         * 查询支付结果超时，订单仍未确认支付
         */
        void onPollTimeout();
    }
}
