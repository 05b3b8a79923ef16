/*
 * Wires a payment component into the app-factory host: at startup it registers named events and
 * key-value data providers, and afterwards receiveEvent routes each incoming event by its method
 * name. Friend-pay targets, scanned QR content, payment results and unknown business codes are
 * handled directly in receiveEvent. Other events have a map-valued pay_params flattened to a
 * string, then pass two optional dialog gates (a one-time protocol reminder per user, then a
 * test-order notice) before dealEvent hands them to PaymentManager, the pay-side ACK objects, a
 * toast or a page close. Pages are built by getPage and launched through
 * starActivityWithPageWrapper, and the ACK server host is set from service config once
 * asynchronous init runs.
 */
package com.nd.sdp.android.ndpayment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.ndpayment.provider.PaymentChannelProvider;
import com.nd.sdp.android.ndpayment.provider.PaymentCoinExchangeProvider;
import com.nd.sdp.android.ndpayment.provider.PaymentCoinProvider;
import com.nd.sdp.android.ndpayment.provider.PaymentCoinUnitProvider;
import com.nd.sdp.android.ndpayment.provider.PaymentProtocolProvider;
import com.nd.sdp.android.ndpayment.test.PaymentTestActivity;
import com.nd.sdp.android.ndpayment.util.PayParamsUtil;
import com.nd.sdp.android.ndpayment.util.ProtocolGate;
import com.nd.sdp.android.ndpayment.view.PaymentFriendPayDetailActivity;
import com.nd.sdp.android.ndpayment.view.PaymentFriendPayResultActivity;
import com.nd.sdp.android.ndpayment.view.PaymentOrderDetailAcvitity;
import com.nd.sdp.android.ndpayment.view.PaymentSurprisingOfPaidActivity;
import com.nd.sdp.android.ndpayment.widget.FriendPayDialog;
import com.nd.sdp.android.ndpayment.widget.MessageToast;
import com.nd.sdp.android.pay.ack.PayACKServerDealer;
import com.nd.sdp.android.pay.ack.PayAckManager;
import com.nd.sdp.android.pay.ack.PaySideUsedAck;
import com.nd.sdp.star.starmodule.util.ActivityStack;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Every event registration binds an event name to a method-name string, and receiveEvent and
 * dealEvent match on those strings, so a registered name must equal the literal its branch
 * compares against.
 */
public class NdPaymentComponent extends ComponentBase
{
    private final static String TAG = "NdPaymentComponent";

    /**
     * Page name matched by getPage for the cmp protocol, opening the friend-pay detail screen.
     */
    private static final String PAGE_FRIEND_PAY_DETAIL = "friendpay-detail";

    private static String WALLET_HOST_KEY = "wallet_host";
    private static String WALLET_ENV_KEY = "payment_env";
    private boolean mbInit99SDKBefore = false;

    /**
     * Registers the event-to-method bindings this component handles and adds five key-value
     * providers to the data center. The ACK variants are registered through registerAckEvent. The
     * friend-pay target and payment-result events are registered after the elapsed time is logged,
     * so the logged duration leaves them out.
     */
    @Override
    public void afterInit() {
        Log.d(TAG,"组件开始加载=================");
        long start = System.currentTimeMillis();
        super.afterInit();
        // 支付事件（不收款方直接下达的支付订单,支付的是电子券）
        AppFactory.instance().registerEvent(getContext(), "payment_event_pay_certificate",getId(),"payCertificate",true);

        // 支付事件（收款方直接下达的支付订单,支付的是电子券）
        AppFactory.instance().registerEvent(getContext(), "payment_event_consume_pay_certificate",getId(),"payConsumeCertificate",true);

        // 注册Toast事件（不需要弹出Payment_order_detail页面）
        AppFactory.instance().registerEvent(getContext(), "payment_event_customize_popup_toast", getId(), "onPaymentToast", true);

        // 支付渠道变更事件
        AppFactory.instance().registerEvent(getContext(), "wallet_event_change_channel",getId(),"onPayChannelChange",true);

        // 扫码二维码事件
        AppFactory.instance().registerEvent(getContext(), "qrcode_processcontent",getId(),"qrcode_processcontent",true);

        // 注册支付渠道事件
        AppFactory.instance().registerEvent(getContext(), "payment_event_reg_pay_channel",getId(),"onChannelReg",true);

        // 不需要弹出Payment_order_detail页面的支付订单
        AppFactory.instance().registerEvent(getContext(), "payment_event_consume_pay_order", getId(), "payConsumeOrderWithouUiPage", true);

        // 电子钱包关闭PaymentOrderDetailAcvitity页面
        AppFactory.instance().registerEvent(getContext(), "event_payment_close_paymentorder_page_from_emoney", getId(), "onClosePaymentOrder", true);

        //处理业务异常的 未定义的 错误
        AppFactory.instance().registerEvent(getContext(), "payment_event_pay_result_unknown", getId(), "onDealBusinessUnknownCode", true);

        // add Kv Provider
        AppFactory.instance().getDataCenter().addKvDataProvider(new PaymentCoinProvider(getContext()));
        AppFactory.instance().getDataCenter().addKvDataProvider(new PaymentChannelProvider(getContext()));
        AppFactory.instance().getDataCenter().addKvDataProvider(new PaymentCoinExchangeProvider(getContext()));
        AppFactory.instance().getDataCenter().addKvDataProvider(new PaymentCoinUnitProvider(getContext()));
        AppFactory.instance().getDataCenter().addKvDataProvider(new PaymentProtocolProvider());


        // Adds the _ACK event names. Their method names have no branch of their own in dealEvent,
        // so they only pass through its pay-side ACK step.
        registerAckEvent();
        long end = System.currentTimeMillis();
        Log.d(TAG,"组件加载结束，总共用时【" + (end-start) + "】毫秒");
        // 好友代付相关
        AppFactory.instance().registerEvent(getContext(), "event_payment_friend_pay_target", getId(), "event_payment_friend_pay_target", true);

        // onPaymentResult is checked first in receiveEvent, where dealPaymentResult decides
        // whether the base class still sees it.
        AppFactory.instance().registerEvent(getContext(), "payment_event_pay_result", getId(), "onPaymentResult", true);
    }

    /**
     * Binds ACK event names to method names with an _ACK suffix, plus onReceivePayResult, which
     * dealEvent forwards to the order's pay-side ACK object.
     */
    private void registerAckEvent(){

        // 支付事件（不收款方直接下达的支付订单,支付的是电子券）
        AppFactory.instance().registerEvent(getContext(), "payment_event_pay_certificate_ACK",getId(),"payCertificate_ACK",true);

        // 支付事件（收款方直接下达的支付订单,支付的是电子券）
        AppFactory.instance().registerEvent(getContext(), "payment_event_consume_pay_certificate_ACK",getId(),"payConsumeCertificate_ACK",true);

        // 注册支付渠道事件
        AppFactory.instance().registerEvent(getContext(), "payment_event_reg_pay_channel_ACK",getId(),"onChannelReg_ACK",true);

        // 不需要弹出Payment_order_detail页面的支付订单
        AppFactory.instance().registerEvent(getContext(), "payment_event_consume_pay_order_ACK", getId(), "payConsumeOrderWithouUiPage_ACK", true);

        // 电子钱包关闭PaymentOrderDetailAcvitity页面
        AppFactory.instance().registerEvent(getContext(), "event_payment_close_paymentorder_page_from_emoney_ACK", getId(), "onClosePaymentOrder_ACK", true);

        // 支付结果消息
        AppFactory.instance().registerEvent(getContext(), "payment_ack_event_receive_pay_result",getId(),"onReceivePayResult",true);
    }

    /**
     * Attaches ActivityStack again, as onInit also does, so getLast lookups in dealEvent can find
     * tracked activities, and then configures the ACK server host.
     */
    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        ActivityStack.attach(getContext());
        initPayAckHost();
    }

    /**
     * After login, looks up the coin provider and reads emoneybalance. The observer callback is
     * empty and the value returned by getInt is discarded, so no state of this component changes
     * here.
     */
    @Override
    public void loginEvent(MapScriptable param)
    {
        super.loginEvent(param);
        IKvDataProvider coinKvProvider = AppFactory.instance().getDataCenter()
                .getKvProvider("com.nd.sdp.component.wallet:coin");
        coinKvProvider.addObserver("emoneybalance", new IKvDataObserver() {
            @Override
            public void onChange(KvDataProviderBase dataProvider, String key, String newValue) {
            }
        });
        coinKvProvider.getInt("emoneybalance");
    }

    @Override
    public void onInit() {
        ActivityStack.attach(getContext());
    }

    @Override
    public void onDestroy() {
    }

    /**
     * 消息处理入口
     */
    @Override
    protected MapScriptable receiveEvent(Context ctx, String methodName, MapScriptable param) {
        // Stays null for the branches that never call the base class: QR content, friend-pay
        // target, a payment result this component claims, and unknown business codes.
        MapScriptable retValue = null;
        // A null param goes straight to the base class and skips every handler and dialog gate
        // below.
        if (param == null) {
            retValue = super.receiveEvent(ctx, methodName, param);
        } else if("onPaymentResult".equals(methodName)) {
            // A result whose source_component_id is not this component's id goes to the base
            // class; a claimed result returns null.
            if(!dealPaymentResult(param)) {
                retValue = super.receiveEvent(ctx, methodName, param);
            }
        } else if ("qrcode_processcontent".equals(methodName)) {
            if(param.get("content") != null) {
                String strContent = param.get("content").toString();
                // Only content with this exact prefix opens the friend-pay detail page, using the
                // order_id and src_cmp_id pulled from its query. Any other scanned content is
                // ignored and null is returned.
                if(strContent.startsWith("http://im.example/s/payment/?")) {
                    PageWrapper pageWrapper = new PageWrapper(PaymentFriendPayDetailActivity.class.getName(),null);
                    pageWrapper.setParam(transUrlParam2MapParam(strContent));
                    starActivityWithPageWrapper(ctx,pageWrapper);
                }
            }
        } else if("event_payment_friend_pay_target".equals(methodName)) {
            showFriendPayDlg(ctx,param);
        } else {

            // 格式化支付参数
            if(param.get("pay_params") != null) {
                Object payParams = param.get("pay_params");
                if(payParams instanceof Map) {
                    String payParamsStr = PayParamsUtil.formatPayParams(payParams);
                    param.put("pay_params", payParamsStr);
                }
            }

            // Unknown business codes bypass both dialog gates and the base class, and are turned
            // into a page or a toast.
            if ("onDealBusinessUnknownCode".equals(methodName)) {
                dealBusinessUnKnownCode(ctx, param);
            } else {

                // The gates can postpone dealEvent until a dialog is confirmed, retried or
                // dismissed. super.receiveEvent below still runs at once, whatever the dialog
                // outcome.
                showProtocolRemindDialogIfNeeded(ctx, methodName, param);

                retValue = super.receiveEvent(ctx, methodName, param);
            }
        }

        return retValue;
    }

    /**
     * Does the work behind each gated event. An Activity context is preferred: a non-Activity ctx
     * is swapped for the current activity, and the original is kept if that lookup returns null.
     */
    private void dealEvent(Context ctx, String methodName, MapScriptable param) {
        Context oldCtx = ctx;
        if (!(ctx instanceof Activity)) {
            ctx = AppFactory.instance().getCurrentActivityContext();
        }
        if (ctx==null) ctx = oldCtx;
        // For any non-empty method name, the order id from the pay certificate selects a pay-side
        // ACK object, and it receives the param before any branch runs. onReceivePayResult
        // therefore reaches the same ACK object twice: first receivePay, then receivePayResultAck.
        if(!TextUtils.isEmpty(methodName)){
            String strOrderId = PaymentManager.getOrderIdFromPaycert(param);
            Logger.i(TAG, "begin getPaySideAck");
            PaySideUsedAck ack = PayAckManager.getInstance().getPaySideAck(strOrderId);
            Logger.i(TAG, "end getPaySideAck");
            if(ack != null) {
                ack.receivePay(param);
            }
        }
        // payCertificate and payConsumeOrderWithouUiPage both take the non-consume payment path;
        // only payConsumeCertificate uses payConsume.
        if(methodName.equals("payCertificate")) {
            PaymentManager.payNonConsume(ctx, param);
        } else if(methodName.equals("payConsumeCertificate")) {
            PaymentManager.payConsume(ctx, param);
        } else if(methodName.equals("payConsumeOrderWithouUiPage")) {
            PaymentManager.payNonConsume(ctx, param);
        } else if(methodName.equals("onPayChannelChange")) {
            PaymentManager.payByChannel(ctx,param);
        } else if (methodName.equals("onChannelReg")){
            PayChannelRegHandler.handle(param);
        } else if (methodName.equals("onReceivePayResult")){
            String strOrderId = PaymentManager.getOrderIdFromPaycert(param);
            PaySideUsedAck ack = PayAckManager.getInstance().getPaySideAck(strOrderId);
            if(ack != null) {
                ack.receivePayResultAck(param);
            }
        } else if(methodName.equals("onPaymentToast")) {
            // param is serialized to JSON and read back as a plain map. Its content field is
            // itself a JSON string holding toast and langs, where langs maps language types to
            // text. Example: langs {"en":"Paid"} with app language "en" shows "Paid".
            try {
                String toast = JsonUtils.obj2json(param);
                Map<String,Object> map = JsonUtils.json2map(toast);
                Map <String, Object> contentMap =  JsonUtils.json2map(String.valueOf(map.get("content")));
                Map<String, String> langMap =(Map<String, String>)contentMap.get("langs");
                final String toastStr = String.valueOf(contentMap.get("toast"));
                String languageType = AppFactory.instance().getAppLanguageType();
                String content = "";
                // A language missing from langs gives String.valueOf(null), which is "null". That
                // value, like an empty string, falls back to the toast text.
                if(langMap != null){
                    content = String.valueOf(langMap.get(languageType));
                }

                // 没有当前语言的文案时使用默认toast
                if (content == null || "".equals(content) || "null".equals(content)) {
                    content = toastStr;
                }

                if (content != null && !"".equals(content)) {
                    final String msg = content;
                    // Posting to the main looper shows the toast on the UI thread, whichever
                    // thread delivered the event.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            MessageToast.show(getContext(), msg);
                        }
                    });
                }

            } catch (IOException ex) {
                Logger.e(TAG, ex.getMessage());
                ex.printStackTrace();
            }
        } else if (methodName.equals("onClosePaymentOrder")) {
            // Only the most recent PaymentOrderDetailAcvitity tracked by ActivityStack is
            // finished; older instances stay open.
            Activity activity = ActivityStack.getLast(PaymentOrderDetailAcvitity.class);
            if (null != activity) {
                activity.finish();
            }
        }
    }

    /**
     * First gate. The protocol dialog appears only when ProtocolGate is enabled, param contains
     * integrated_payment_protocol with a true value, and the per-user first-time flag is still
     * set. Every other path goes straight to showTestDialogIfNeeded.
     */
    private void showProtocolRemindDialogIfNeeded(final Context ctx, final String methodName, final MapScriptable param) {

        final boolean isProtocolEnabled = ProtocolGate.isProtocolEnabled();
        boolean needProtocolRemind;

        // 通知支付协议消息
        if (isProtocolEnabled && param != null
                && param.containsKey("integrated_payment_protocol")) {

            // Boolean.valueOf(String) is true only for "true" in any letter case. A Boolean true
            // becomes "true" and passes, a null value yields false, and "1" yields false.
            needProtocolRemind = param.get("integrated_payment_protocol") == null ? false : Boolean.valueOf(String.valueOf(param.get("integrated_payment_protocol")));
            if (needProtocolRemind) {
                final SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(getContext());
                // The key carries the current user id, so each user id has its own first-time flag
                // in the default preferences. An absent key counts as first time.
                boolean firstProtocolInvokc = pre.getBoolean("payment_sp_protocol_pay_first_time_" + UCManager.getInstance().getCurrentUserId(), true);
                if (firstProtocolInvokc) {

                    // 当前页面正在关闭时，稍后在新的当前页面上再处理
                    Context context = ctx;
                    if (!(context instanceof Activity)) {
                        context = AppFactory.instance().getCurrentActivityContext();
                    }

                    // While the resolved activity is finishing, the whole check is retried after
                    // 250 ms on whatever activity is current then. The first-time flag is still
                    // unset, so the retry can show the dialog.
                    if (null != context && ((Activity) context).isFinishing()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showProtocolRemindDialogIfNeeded(AppFactory.instance().getCurrentActivityContext(), methodName, param);
                            }
                        }, 250);
                    } else {

                        // The order id is captured before the dialog is built so that both cancel
                        // paths report the same order.
                        final String finalOrderId = getOrderIdFromParam(param);

                        // This static field is overwritten by each protocol dialog, so it holds
                        // the source component of the latest one shown.
                        PayResultNotification.sourceComponentId = (String) param
                                .get("source_component_id");

                        final Context dialogCtx = context;
                        // Confirming moves on to the test-order gate. The negative button and
                        // back-press cancel both call notifyPayCancel, and dealEvent is never
                        // reached for this event. Touching outside the dialog does not cancel it.
                        MaterialDialog materialDialog = new MaterialDialog.Builder(context)
                                .content(context.getResources().getString(R.string.payment_protocol_dialog_content))
                                .positiveText(R.string.payment_confirm_send_to_this_friend)
                                .negativeText(R.string.payment_cancel_friend_pay)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        showTestDialogIfNeeded(dialogCtx, methodName, param);
                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // The negative button only dismisses, so it reports the
                                        // cancel itself, as cancelling the dialog does.
                                        PayResultNotification.notifyPayCancel(dialogCtx, finalOrderId);
                                    }
                                })
                                .cancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        PayResultNotification.notifyPayCancel(dialogCtx, finalOrderId);
                                    }
                                })
                                .cancelable(true)
                                .canceledOnTouchOutside(false)
                                .build();
                        materialDialog.show();

                        // The flag is cleared right after showing, whichever button is later
                        // chosen, so a user who cancels the first payment does not see the
                        // reminder again.
                        SharedPreferences.Editor editor = pre.edit();
                        editor.putBoolean("payment_sp_protocol_pay_first_time_" + UCManager.getInstance().getCurrentUserId(), false);
                        editor.apply();
                    }

                } else {
                    showTestDialogIfNeeded(ctx, methodName, param);
                }

            } else {
                showTestDialogIfNeeded(ctx, methodName, param);
            }
        } else {
            showTestDialogIfNeeded(ctx, methodName, param);
        }
    }

    /**
     * Second gate. When the order id contains the marker checked below, a notice that cannot be
     * cancelled is shown, and dealEvent runs once it is dismissed. Every other case calls
     * dealEvent at once.
     */
    private void showTestDialogIfNeeded(final Context ctx, final String methodName, final MapScriptable param) {
        if (param != null) {
            if (param.containsKey("order_id") || param.containsKey("pay_params")) {

                // The order id comes from getOrderIdFromParam, so a value inside pay_params takes
                // precedence over the top-level order_id.
                final String orderId = getOrderIdFromParam(param);
                if (!TextUtils.isEmpty(orderId) && orderId.contains("-1837")) {

                    // 当前页面正在关闭时，稍后在新的当前页面上再处理
                    Context tmpCtx = ctx;
                    if (!(tmpCtx instanceof Activity)) {
                        tmpCtx = AppFactory.instance().getCurrentActivityContext();
                    }
                    // Unlike the protocol gate, a null activity also triggers the 250 ms retry,
                    // not only one that is finishing.
                    if (null == tmpCtx || ((Activity) tmpCtx).isFinishing()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showTestDialogIfNeeded(AppFactory.instance().getCurrentActivityContext(), methodName, param);
                            }
                        }, 250);
                    } else {

                        Context context = tmpCtx;

                        // The same marker string is formatted into the notice text.
                        String content = context.getResources().
                                getString(R.string.nd_pay_test_dialog_content, "-1837");

                        final Context dialogCtx = tmpCtx;
                        MaterialDialog materialDialog = new MaterialDialog.Builder(tmpCtx)
                                .title(R.string.nd_dialog_tip)
                                .content(content)
                                .positiveText(R.string.payment_confirm_send_to_this_friend)
                                .dismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        dealEvent(dialogCtx, methodName, param);
                                    }
                                })
                                .cancelable(false)
                                .canceledOnTouchOutside(false)
                                .build();
                        materialDialog.show();
                    }

                } else {
                    dealEvent(ctx, methodName, param);
                }
            } else {
                dealEvent(ctx, methodName, param);
            }
        } else {
            dealEvent(ctx, methodName, param);
        }
    }

    /**
     * Starts from the top-level order_id, then replaces it with order_id from pay_params, which
     * may be a Map or a JSON string. Example: order_id "A" with pay_params {"order_id":"B"} gives
     * "B". If pay_params parses but lacks order_id, the result is null. A JSON parse error keeps
     * "A".
     */
    private String getOrderIdFromParam(MapScriptable param) {
        String orderId = (String) param.get("order_id");
        Object o = param.get("pay_params");
        try {
            if (o != null) {
                Map payParamsMap;
                if (param.get("pay_params") instanceof Map) {
                    payParamsMap = (Map) param.get("pay_params");
                } else {
                    payParamsMap = JsonUtils.json2map((String) param.get("pay_params"));
                }
                if (payParamsMap != null) {
                    orderId = (String) payParamsMap.get("order_id");
                }
            }
        } catch (IOException e) {
            Logger.i(TAG, "format pay_params faild" + e);
        }
        return orderId;
    }

    /**
     * Returns true only for results whose source_component_id equals this component's id. Those
     * are posted on EventBus as PAYMENT_EVENT_BUS_DEAL_PAY_RESULT and are kept from the base
     * class.
     */
    private boolean dealPaymentResult(MapScriptable param) {
        boolean ret = false;
        if(param != null) {
            if(getId().equals(param.get("source_component_id"))) {
                EventBus.postEvent("PAYMENT_EVENT_BUS_DEAL_PAY_RESULT",param);
                ret = true;
            }
        }
        return ret;
    }

    /**
     * The target uid arrives as a string and is parsed to a long. A missing uid or the current
     * user's own id shows the cannot-pay-for-self toast. The dialog's order id and source
     * component id come from default preferences, with "" when they are absent.
     */
    private void showFriendPayDlg(Context ctx,MapScriptable param) {
        if(param != null && param.containsKey("uid")
                && Long.parseLong((String)param.get("uid")) != UCManager.getInstance().getCurrentUserId()) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppFactory.instance().getApplicationContext());
            FriendPayDialog dlg = new FriendPayDialog(ctx,Long.parseLong((String)param.get("uid")),sp.getString("PAYMENT_SP_ORDER_ID",""),sp.getString("PAYMENT_SP_SRC_CMP_ID",""));
            dlg.display();
        } else {
            ToastUtil.show(ctx.getApplicationContext().getString(R.string.module_ndpayment_pay_frend_cannot_be_self));

        }
    }

    /**
     * A null page is ignored. A page that getPage does not recognise yields a null wrapper, which
     * starActivityWithPageWrapper skips.
     */
    @Override
    public void goPage(Context context, PageUri page) {
        if (page != null) {
            PageWrapper pageWrapper = getPage(context,page);
            starActivityWithPageWrapper(context,pageWrapper);
        }
    }

    /**
     * Uses the intent the wrapper already holds, or else builds one from context. When context
     * does not resolve to an Activity, FLAG_ACTIVITY_NEW_TASK is added, because Android needs that
     * flag to start an activity from a non-Activity context.
     */
    private void starActivityWithPageWrapper(Context context,PageWrapper pageWrapper){
        if(pageWrapper != null){
            Intent intent = pageWrapper.getIntent();
            if(intent == null){
                intent = pageWrapper.getIntent(context);
            }
            if(intent != null){
                Activity activity = StyleUtils.contextWrapperToActivity(context);
                if(activity == null){
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }else{
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Only the cmp protocol is recognised. friendpay-detail copies order_id and src_cmp_id, and
     * copies recieve_uid under the key PAYMENT_RECEIVE_FRIEND_PAY_UID only when it is non-null.
     * testCmp opens the test screen, and any other page name returns null.
     */
    @Override
    public PageWrapper getPage(Context context,PageUri page) {
        PageWrapper ret = null;
        if (page != null && "cmp".equals(page.getProtocol())) {
            switch (page.getPageName()) {
                case PAGE_FRIEND_PAY_DETAIL:
                    ret = new PageWrapper(PaymentFriendPayDetailActivity.class.getName());
                    ret.setParam("order_id", page.getParam().get("order_id"));
                    ret.setParam("src_cmp_id", page.getParam().get("src_cmp_id"));
                    if(page.getParam().get("recieve_uid") != null) {
                        ret.setParam("PAYMENT_RECEIVE_FRIEND_PAY_UID",page.getParam().get("recieve_uid"));
                    }
                    break;
                case "testCmp":
                    ret= new PageWrapper(PaymentTestActivity.class.getName());

                    break;
            }
        }

        return ret;
    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {
    }

    /**
     * Maps business codes to outcomes. Friend-pay success and failure open the result page, an
     * already-paid order opens its own page, and expired or closed orders only toast. Any other
     * code toasts a generic failure, or a wechat-install prompt when detail.code is
     * PAY/UNINSTALL_WECHAT.
     */
    private void dealBusinessUnKnownCode(Context context, MapScriptable param) {
        String strCode = (String) param.get("code");
        MapScriptable detail = (MapScriptable) param.get("detail");
        PageWrapper pageWrapper;

        if ("PAYMENT/PAY_FRIEND_SUCCESS".equals(strCode) || "PAYMENT/PAY_FRIEND_FAILED".equals(strCode)) {

            pageWrapper = new PageWrapper(PaymentFriendPayResultActivity.class.getName(),null);

        } else if ("PAYMENT/PAY_FRIEND_PAYED".equals(strCode)) {

            pageWrapper = new PageWrapper(PaymentSurprisingOfPaidActivity.class.getName(),null);

        } else if ("PAYMENT/PAY_FRIEND_EXPIRED".equals(strCode)) {

            ToastUtil.show(context.getString(R.string.module_ndpayment_order_expired));
            return;
        } else if ("PAYMENT/PAY_FRIEND_CLOSED".equals(strCode)) {
            ToastUtil.show(context.getString(R.string.module_ndpayment_order_closed));
            return;
        } else {
            if (detail != null) {
                if ("PAY/UNINSTALL_WECHAT".equals(detail.get("code"))) {
                    ToastUtil.show(context.getString(R.string.module_ndpayment_please_installed_wechat_app));
                    return;
                }
            }
            ToastUtil.show(context.getString(R.string.module_ndpayment_pay_fail));
            return;
        }

        // Only the two page cases reach this point. Every entry of param is copied into the page
        // params as strings via toString, so the nested detail map arrives as its string form.
        HashMap mapParam = new HashMap();

        Iterator iter = param.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            mapParam.put(entry.getKey().toString(),entry.getValue().toString());
        }

        pageWrapper.setParam(mapParam);
        starActivityWithPageWrapper(context,pageWrapper);
    }

    /**
     * Splits on '?' and reads the second piece, which is the text between the first and second
     * '?'. It keeps only order_id and src_cmp_id, with values not URL-decoded. Example:
     * "x?order_id=42&src_cmp_id=c&k=1" gives {order_id=42, src_cmp_id=c}. Input without '?' gives
     * an empty map.
     */
    public static HashMap transUrlParam2MapParam(String strOriginalCmpUrl) {
        HashMap mapRet = new HashMap();
        if(!TextUtils.isEmpty(strOriginalCmpUrl) && strOriginalCmpUrl.contains("?")) {
            String[] data = strOriginalCmpUrl.split("[?]");
            if(data != null && data.length > 1) {
                String[] params = data[1].split("[&]");
                if (params != null && params.length >= 1) {
                    for (String strParam : params) {
                        if (strParam.startsWith("order_id=")) {
                            mapRet.put("order_id", strParam.substring("order_id=".length()));
                        } else if (strParam.startsWith("src_cmp_id=")) {
                            mapRet.put("src_cmp_id", strParam.substring("src_cmp_id=".length()));
                        }
                    }
                }
            }
        }
        return mapRet;
    }

    /**
     * Reads wallet_host from the payment service bean, using the default host when the property is
     * absent. PayACKServerDealer.initHost is not called at all when the config manager or the bean
     * is missing.
     */
    private void initPayAckHost() {
        String defaultHost = "https://payment.example";
        IConfigManager manager = AppFactory.instance().getConfigManager();
        if (manager == null) {
            return;
        }
        IConfigBean config = manager.getServiceBean("com.nd.sdp.component.payment");
        if (config == null) {
            return;
        }
        String host = config.getProperty("wallet_host", defaultHost);
        PayACKServerDealer.initHost(host);
    }

}
