/*
 * Shows a transparent full-screen loading dialog that turns an order into a payment request. After
 * creation it checks the order, sets the global new-pay-mode flag, looks up its views and then
 * fetches the account id. On success it fires the payment certificate event through the app
 * factory, carrying the voucher and a hand-built order-detail JSON string. On failure it shows the
 * error text instead, and in both cases the dialog closes itself 300 ms later. The order, and
 * optionally a display amount, reach it through the arguments bundle that the two factory methods
 * build.
 */
package com.nd.hy.android.elearning.paycomponent.view.orderlistnew;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.paycomponent.constant.Constant;
import com.nd.hy.android.elearning.paycomponent.module.AccountVo;
import com.nd.hy.android.elearning.paycomponent.module.GoodsSnapshotVo;
import com.nd.hy.android.elearning.paycomponent.module.OrderListItemVoV2;
import com.nd.hy.android.elearning.paycomponent.store.GetAccountIdStore;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseDialogFragment;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

import rx.functions.Action1;

/**
 * 新集成支付弹框
 */
public class ElPayLoadingNewDialog extends BaseDialogFragment {

    /**
     * Optional amount for the money field of the order-detail string. Only the two-argument
     * factory sets it; when it is null, toOrderDetailString falls back to the order's own display
     * settlement amount.
     */
    @Restore("key_settlement_amount")
    private String displaySettlementAmount;
    /**
     * Order to pay, restored under the same key that both factories use in the arguments bundle.
     */
    @Restore("key_order_info")
    private OrderListItemVoV2 orderListItemVoV2;

    ProgressBar mPbLoader;
    LinearLayout mLlErr;

    RelativeLayout mIvLoadingProcess;

    /**
     * 实例化方法
     *
     * @param orderListItemVoV2
     * @return
     */
    public static ElPayLoadingNewDialog newInstance(OrderListItemVoV2 orderListItemVoV2) {
        ElPayLoadingNewDialog fragment = new ElPayLoadingNewDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_order_info", orderListItemVoV2);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the one-argument factory, but it also stores an amount that overrides the order's
     * display settlement amount in the money field.
     */
    public static ElPayLoadingNewDialog newInstance(OrderListItemVoV2 orderListItemVoV2, String displaySettlementAmount) {
        ElPayLoadingNewDialog fragment = new ElPayLoadingNewDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_order_info", orderListItemVoV2);
        bundle.putSerializable("key_settlement_amount", displaySettlementAmount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_payct_dialog_loading;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.ElPayctTransparentFullScreen);
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // && binds tighter than ||, so the dialog closes when the order is null or when its
        // snapshot list exists but is empty; a null list does not close it here.
        if (orderListItemVoV2 == null || orderListItemVoV2.getGoodsSnapshotList() != null && orderListItemVoV2.getGoodsSnapshotList().size() == 0) {
            dismiss();
            return;
        }

        // The flag is set before the account lookup starts, so it is already true when the payment
        // event fires.
        Constant.IS_NEW_PAY_MODE = true;
        initView();
        initData();
    }

    @Override
    protected int getAnimStyle() {
        return R.style.ElPayctDialogWindowAnimFade;
    }

    public void initView() {
        mPbLoader = (ProgressBar) findViewCall(R.id.pb_loader);
        mLlErr = (LinearLayout) findViewCall(R.id.ll_err);
        mIvLoadingProcess = (RelativeLayout) findViewCall(R.id.iv_loading_process);
    }

    private void initData() {

        // bindLifecycle ties the subscription to this dialog's lifecycle. The success path sends
        // the event before scheduling the close; the error path only shows the message.
        bindLifecycle(GetAccountIdStore.get().getAccountIdStore())
                .subscribe(new Action1<AccountVo>() {

                    @Override
                    public void call(AccountVo accountVo) {
                        sendPaymentEvent(accountVo);
                        dismissLoading();
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                        dismissLoading();
                    }
                });

    }

    private void dismissLoading() {
        // A Handler created here is bound to the calling thread's looper, and the 300 ms delay
        // keeps the dialog on screen briefly after the event or the error message.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 300);
    }

    private void sendPaymentEvent(AccountVo accountVo) {
        // If the host activity is gone or finishing, no event is sent, but initData still
        // schedules the dismiss.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        Context context = getContext();
        MapScriptable param = new MapScriptable();
        param.put("source_component_id", accountVo.getAccountId());
        // The account id and the order number are also saved in Constant, so later readers of
        // those values see this payment's data.
        Constant.setSourceComponentValue(accountVo.getAccountId());
        param.put("pay_params", orderListItemVoV2.getVoucher());
        //这里报的是订单的EL_Payct标准的显示
        param.put("order_detail", toOrderDetailString(orderListItemVoV2));
        Constant.setOrderid(orderListItemVoV2.getOrderNo());
        AppFactory.instance().triggerEvent(context, "payment_event_consume_pay_certificate", param);
    }

    public String toOrderDetailString(OrderListItemVoV2 orderResultVo) {
        List<GoodsSnapshotVo> snapshotVoList = orderResultVo.getGoodsSnapshotList();

        // The first snapshot supplies the picture, the name and the description; afterCreate has
        // already closed the dialog for an empty list.
        final GoodsSnapshotVo goodsSnapshotVo = snapshotVoList.get(0);

        String desc;
        // Example: three goods whose first is named A use the plural string with A and "3"; a
        // single good uses the singular string with its name only.
        if (snapshotVoList.size() == 1) {
            desc = String.format(getString(R.string.el_payct_the_purchase), goodsSnapshotVo.getName());
        } else {
            desc = String.format(getString(R.string.el_payct_the_purchases), goodsSnapshotVo.getName(), snapshotVoList.size() + "");
        }

        // The JSON object is built by hand in the order pic, money, name, desc. Money is written
        // without quotes, unlike the other three fields.
        StringBuffer stringBuffer = new StringBuffer("{");
        stringBuffer.append("\"pic\":\"");
        // A missing photo URL is replaced by the fixed name el_payct_default_2.
        stringBuffer.append(goodsSnapshotVo.getPhotoUrl() == null ? "el_payct_default_2" : goodsSnapshotVo.getPhotoUrl());
        stringBuffer.append("\",\"money\":");
        stringBuffer.append(displaySettlementAmount == null ? orderResultVo.getDisplaySettlementAmount() : displaySettlementAmount);
        stringBuffer.append(",\"name\":\"");
        stringBuffer.append(goodsSnapshotVo.getName());
        stringBuffer.append("\",\"desc\":\"");
        stringBuffer.append(desc);
        stringBuffer.append("\"}");

        return stringBuffer.toString();
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so arguments must
     * travel in the bundle rather than as constructor parameters.
     */
    public ElPayLoadingNewDialog() {
    }

}
