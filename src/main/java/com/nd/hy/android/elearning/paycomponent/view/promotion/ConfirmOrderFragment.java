/*
 * Shows an order confirmation screen and starts payment for it. On creation it finds the views,
 * sets up the header and goods list, and loads order details for the orderId annotated with key
 * "key_order_id". A successful load hides the loading overlay, fills the goods list and the
 * payable, total and reduction amounts, and keeps the result for the pay button. A failure shows
 * the error message and an error panel with a retry button, and a BizException of kind NETWORK
 * gets its own text and icon. Pay opens a loading dialog for the first order detail. A pay-result
 * event then shows its message, and a true result closes the activity.
 */
package com.nd.hy.android.elearning.paycomponent.view.promotion;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.paycomponent.module.GoodsSnapshotVo;
import com.nd.hy.android.elearning.paycomponent.module.OrderListItemVoV2;
import com.nd.hy.android.elearning.paycomponent.module.WalletOrderVo;
import com.nd.hy.android.elearning.paycomponent.request.exception.BizException;
import com.nd.hy.android.elearning.paycomponent.store.GetOrdersDetailListStore;
import com.nd.hy.android.elearning.paycomponent.utils.ViewUtil;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseFragment;
import com.nd.hy.android.elearning.paycomponent.view.orderlistnew.ElPayLoadingNewDialog;
import com.nd.hy.android.elearning.paycomponent.view.orderlistnew.ElPayOrderListAdapter;
import com.nd.hy.android.elearning.paycomponent.view.orderlistnew.GoodsSnapshotAdapter;
import com.nd.hy.android.elearning.paycomponent.widget.custom.FastClickUtils;
import com.nd.hy.android.elearning.paycomponent.widget.custom.SimpleHeader;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import rx.functions.Action1;

/**
 * @info 订单确认的Fragment
 */
public class ConfirmOrderFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Starts empty, and requestOrder makes no request while it is empty.
     */
    @Restore("key_order_id")
    private String orderId = "";
    private RecyclerView mRvGoods;
    private GoodsSnapshotAdapter goodsSnapshotAdapter;
    private LinearLayoutManager mGoodsLayoutManager;
    private TextView mTvTotalPrice;
    private TextView mTvGoPay;
    private TextView mTvReductionAmount;

    private FragmentActivity mFragmentActivity;

    private List<GoodsSnapshotVo> goodsSnapshotVoList = new ArrayList<>();
    private TextView mTvPayPrice;

    /**
     * Written by the error handler just before it is passed to showErr.
     */
    boolean isNetWorkErr;

    private ProgressBar mProgressBar;
    private ImageView mIvStatus;
    private TextView mTvEmpty;
    private TextView mTvRetry;
    private RelativeLayout mVgEmptyContainer;
    private ElPayOrderListAdapter elPayOrderListAdapter;
    /**
     * Last successful load result. It stays null until a load succeeds, so until then the pay
     * button does nothing.
     */
    private WalletOrderVo mWalletOrderVo;
    private OrderListItemVoV2 mOrderListItemVoV2;

    private SimpleHeader mSimpleHeader;

    public ConfirmOrderFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_payct_order_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Captured first because initListView builds its adapter and layout manager with it.
        mFragmentActivity = getActivity();
        // initView must run before the other steps, since they all use the views it finds.
        initView();
        initHeaderView();
        initListView();
        setListener();
        requestOrder();
    }

    private void setListener() {
        mTvGoPay.setOnClickListener(this);
        mTvRetry.setOnClickListener(this);
    }


    private void initListView() {
        elPayOrderListAdapter = new ElPayOrderListAdapter(mFragmentActivity);
        mGoodsLayoutManager = new LinearLayoutManager(mFragmentActivity);
        mRvGoods.setHasFixedSize(true);
        mRvGoods.setAdapter(elPayOrderListAdapter);
        mRvGoods.setLayoutManager(mGoodsLayoutManager);


    }


    private void requestOrder() {
        // With an empty id no request is sent, so neither content nor an error panel is ever
        // shown.
        if (!TextUtils.isEmpty(orderId)) {
            bindLifecycle(GetOrdersDetailListStore.get().getOrdersDetailList(orderId))
                    .subscribe(new Action1<WalletOrderVo>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(WalletOrderVo walletOrderVo) {
                            // Stored before the content is drawn so that the pay button and the
                            // dialog builder can read the amounts later.
                            mWalletOrderVo = walletOrderVo;
                            hideLoading();
                            disposeContent(walletOrderVo);

                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable) {
                            Ln.e(throwable.getMessage());
                            showMessage(throwable.getMessage());
                            // Only a BizException whose kind is NETWORK counts as a network error;
                            // any other throwable gets the generic load-failure panel.
                            if (throwable instanceof BizException) {
                                BizException bizException = (BizException) throwable;
                                if (bizException.getErrorKind() == RetrofitError.Kind.NETWORK)
                                    isNetWorkErr = true;
                                else
                                    isNetWorkErr = false;
                            } else {
                                isNetWorkErr = false;
                            }
                            showErr(isNetWorkErr);
                        }
                    });
        }
    }

    private void disposeContent(WalletOrderVo walletOrderVo) {
        if (walletOrderVo != null) {
            // The adapter receives the whole detail list and is then told to redraw it.
            elPayOrderListAdapter.setmCourseTypeList(walletOrderVo.getOrderDetailList());
            elPayOrderListAdapter.notifyDataSetChanged();

            mTvPayPrice.setText(walletOrderVo.getDisplaySettlementAmount());

            mTvTotalPrice.setText(walletOrderVo.getDisplayAmount());
            // The promotion amount is put into the localized reduce-tag format string.
            mTvReductionAmount.setText(String.format(getString(R.string.el_payct_reduce_tag), walletOrderVo
                    .getDisplayPromotionAmount()));
        }

    }

    private void hideLoading() {
        // getActivity() is null once the fragment is detached, and a late result must not touch
        // views then.
        if (getActivity() != null && mVgEmptyContainer != null) {
            mVgEmptyContainer.setVisibility(View.GONE);
        }
    }


    private void initView() {
        mSimpleHeader = (SimpleHeader) findViewCall(R.id.headerView);
        mRvGoods = (RecyclerView) findViewCall(R.id.rv_goods);
        mTvTotalPrice = (TextView) findViewCall(R.id.tv_total_price);
        mTvGoPay = (TextView) findViewCall(R.id.tv_go_pay);
        mTvPayPrice = (TextView) findViewCall(R.id.textpayprice);
        mProgressBar = (ProgressBar) findViewCall(R.id.pb_empty_loader);
        mIvStatus = (ImageView) findViewCall(R.id.iv_status);
        mTvEmpty = (TextView) findViewCall(R.id.tv_empty);
        mTvRetry = (TextView) findViewCall(R.id.tv_retry);
        mVgEmptyContainer = (RelativeLayout) findViewCall(R.id.vg_empty_container);
        mTvReductionAmount = (TextView) findViewCall(R.id.tv_reduction_amount);

    }

    private void initHeaderView() {

        mSimpleHeader.bindLeftView(null, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The back button closes the host activity unless the tap counts as a fast double
                // click.
                if (!FastClickUtils.isFastDoubleClick())
                    getActivity().finish();
            }
        });
        mSimpleHeader.setCenterText(R.string.el_payct_order_confirm_title);
    }


    /**
     * No arguments are set here, so orderId must come from the restored key.
     */
    public static ConfirmOrderFragment newInstance() {
        ConfirmOrderFragment fragment = new ConfirmOrderFragment();
        return fragment;
    }


    protected void showErr(boolean isNetWorkErr) {
        // Skipped when detached or before initView has run.
        if (getActivity() != null && mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
            SpannableStringBuilder builder;
            // Both cases build two lines: a headline, a newline, then a hint at 0.86 of the text
            // size in color4. Only the strings and the status icon differ.
            if (isNetWorkErr) {
                builder = new SpannableStringBuilder(getActivity().getResources().getString(R.string
                        .el_payct_net_work_err));
                builder.append("\n");
                SpannableString tipText = new SpannableString(getActivity().getResources().getString(R.string
                        .el_payct_seems_to_be_in_strange_place));
                // Size applies across the whole hint; the color span is inclusive at its start.
                tipText.setSpan(new RelativeSizeSpan(0.86f), 0, tipText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, tipText
                        .length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(tipText);
                mIvStatus.setImageResource(R.drawable.general_not_icon_network);
            } else {
                builder = new SpannableStringBuilder(getActivity().getResources().getString(R.string
                        .el_payct_load_fail));
                builder.append("\n");
                SpannableString tipText = new SpannableString(getActivity().getResources().getString(R.string
                        .el_payct_network_error_2));
                tipText.setSpan(new RelativeSizeSpan(0.86f), 0, tipText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, tipText
                        .length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(tipText);
                mIvStatus.setImageResource(R.drawable.general_not_icon_loading);
            }
            mTvEmpty.setText(builder);
            mIvStatus.setVisibility(View.VISIBLE);
            mTvRetry.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onClick(View v) {
        // Fast repeated taps are ignored so that a retry or pay is not fired twice.
        if (!FastClickUtils.isFastDoubleClick()) {
            int id = v.getId();

            if (R.id.tv_retry == id) {
                // Retry puts back the loading state and then runs the same request as the first
                // load.
                showLoading();
                requestOrder();
            } else if (R.id.tv_go_pay == id) {
                // Only the first order detail is sent to payment; a null or empty list does
                // nothing.
                if (mWalletOrderVo != null && mWalletOrderVo.getOrderDetailList() != null && !mWalletOrderVo
                        .getOrderDetailList().isEmpty())
                    sendPaymentEvent(mWalletOrderVo.getOrderDetailList().get(0));
            }

        }
    }


    protected void sendPaymentEvent(final OrderListItemVoV2 orderResultVo) {
        // The builder runs inside safeShowDialogFragment, and the dialog is tagged with the order
        // class's simple name.
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<DialogFragment>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public DialogFragment build() {
                // Reads mWalletOrderVo at build time; the click check has already made sure it is
                // not null.
                return ElPayLoadingNewDialog.newInstance(orderResultVo,mWalletOrderVo.getDisplaySettlementAmount());
            }
        }, OrderListItemVoV2.class.getSimpleName());
    }

    /**
     * Shows the spinner and the waiting text and hides retry, while the status icon keeps its
     * current state.
     */
    private void showLoading() {
        if (mProgressBar != null && mVgEmptyContainer != null) {
            mProgressBar.setVisibility(View.VISIBLE);
            mTvEmpty.setText(R.string.el_payct_wait_for_loading);
            mTvRetry.setVisibility(View.GONE);
        }
    }


    @ReceiveEvents(name = "el_payct_event_pay_result_for_order")
    private void payResultRorOrder(MapScriptable param) {
        // The sticky event is cleared first so it is not delivered again to this or a later
        // receiver.
        EventBus.clearStickyEvents("el_payct_event_pay_result_for_order");
        if (getActivity() != null) {
            // A non-null name entry is shown as a message, whatever the result.
            if (param != null && param.get("name") != null) {
                showMessage((String) param.get("name"));
            }
            //成功
            if (param != null && param.get("result") != null && param.get("result") instanceof Boolean && ((boolean) param.get
                    ("result"))) {
                // Only a result that is a Boolean true counts as success. The activity finishes,
                // and a sticky success event is posted so that a receiver created later still gets
                // it.
                getActivity().finish();
                EventBus.postEventSticky("el_payct_event_order_scuess2");
            }
        }
    }
}
