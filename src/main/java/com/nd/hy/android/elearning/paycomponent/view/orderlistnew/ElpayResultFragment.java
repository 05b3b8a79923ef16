/*
 * Shows the payment result for one order. afterCreate builds the list and its header, wires the
 * clicks, puts a state view over the list in loading mode, then requests the order detail. A
 * non-null result is stored and fills the goods rows and a success or failure header. An error
 * shows a network or general failure view, whose retry runs remoteData again. The OK button opens
 * the order detail, and tapping a goods row opens LoadingDialog for that row's sku.
 */
package com.nd.hy.android.elearning.paycomponent.view.orderlistnew;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.paycomponent.module.GoodsSnapshotVo;
import com.nd.hy.android.elearning.paycomponent.module.OrderListItemVoV2;
import com.nd.hy.android.elearning.paycomponent.request.exception.BizException;
import com.nd.hy.android.elearning.paycomponent.store.GetOrdersDetailStore;
import com.nd.hy.android.elearning.paycomponent.utils.ElPayRetryListener;
import com.nd.hy.android.elearning.paycomponent.utils.ViewUtil;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseFragment;
import com.nd.hy.android.elearning.paycomponent.widget.custom.FastClickUtils;
import com.nd.hy.android.elearning.paycomponent.widget.custom.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.elearning.paycomponent.widget.custom.SimpleHeader;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import retrofit.RetrofitError;

import rx.functions.Action1;

/**
 * 支付结果
 */

public class ElpayResultFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Title bar; its left view closes the hosting activity.
     */
    SimpleHeader mHeaderView;
    RecyclerView mRvOrderList;
    LinearLayoutManager mLayoutManager;
    /**
     * Supplies the goods rows and gets this fragment as their click listener, so row taps arrive
     * in onClick with the row root's id.
     */
    GoodsListInterNewMediary mInterMediary;
    RecyclerViewHeaderFooterAdapter mGoodsSnapshotAdapter;

    ImageView mIvLog;
    TextView mTvResult;
    TextView mTvResultText;
    TextView mTvResultAmountText;
    TextView mTvResultAmount;
    /**
     * The result views above are inflated in initHeadView from the list header, not from the
     * fragment layout, so they scroll with the goods list.
     */
    LinearLayout mLlResultAmount;

    TextView mTvOk;
    TextView mTvFailSee;
    /**
     * Read by remoteData on the first load and on every retry.
     */
    @Restore("key_order_id")
    private String orderId;
    TextView mTvAmountTitle;
    private StateViewManager mStateViewManager;
    View mHeader;
    /**
     * Last order loaded; stays null until a non-null result arrives, and until then the OK button
     * does nothing.
     */
    OrderListItemVoV2 mOrderListItemVoV2;
    /**
     * Set by the error callback just before showErr reads it.
     */
    boolean isNetWoriErr;


    public ElpayResultFragment() {

    }

    public static ElpayResultFragment newInstance() {
        Bundle args = new Bundle();
        ElpayResultFragment fragment = new ElpayResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_payct_order_detail_scuess;

    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run first: bindListener uses mTvOk, which only exists once initHeadView
        // has run inside initView.
        initView();
        bindListener();
        // The state manager is built before the request so that showEmpty, showContent and
        // showLoadFail in the callbacks have an object to call.
        initStateViewManager();
        remoteData();
    }

    protected void initView() {
        mHeaderView = (SimpleHeader) findViewCall(R.id.headerView);
        mRvOrderList = (RecyclerView) findViewCall(R.id.rv_order_list);
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Passing this makes the fragment's onClick handle the tag-carrying row roots.
        mInterMediary = new GoodsListInterNewMediary(getActivity(), this);
        // The adapter must exist before initHeadView, which adds the header to it.
        mGoodsSnapshotAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mInterMediary);
        mRvOrderList.setLayoutManager(mLayoutManager);
        mRvOrderList.setAdapter(mGoodsSnapshotAdapter);
        initHeadView();

    }

    public void initHeadView() {
        // Inflated with no parent because the adapter, not a ViewGroup, decides where the header
        // goes.
        mHeader = LayoutInflater.from(getActivity()).inflate(R.layout.el_payct_include_order_header_view, null);
        mIvLog = (ImageView) mHeader.findViewById(R.id.iv_log);
        mTvResult = (TextView) mHeader.findViewById(R.id.tv_result);
        mTvResultText = (TextView) mHeader.findViewById(R.id.tv_result_text);
        mTvResultAmountText = (TextView) mHeader.findViewById(R.id.tv_result_amount_text);
        mTvResultAmount = (TextView) mHeader.findViewById(R.id.tv_result_amount);
        mLlResultAmount = (LinearLayout) mHeader.findViewById(R.id.ll_result_amount);

        mTvOk = (TextView) mHeader.findViewById(R.id.tv_ok);
        mTvFailSee = (TextView) mHeader.findViewById(R.id.tv_fail_see);
        mTvAmountTitle = (TextView) mHeader.findViewById(R.id.tv_amount_title);
        // Added as the adapter's header so the result block sits above the goods rows in the same
        // scrolling list.
        mGoodsSnapshotAdapter.addHeader(mHeader);
    }

    protected void bindListener() {
        mTvOk.setOnClickListener(this);
        mHeaderView.setCenterText(getString(R.string.el_payct_payment_results));
        mHeaderView.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //双击保护
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                // The activity can be gone if the tap lands while the fragment is detaching.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }


    public void remoteData() {
        // The result arrives on the success action; a failure arrives on the throwable action.
        bindLifecycle(GetOrdersDetailStore.get().getOrdersDetail(orderId)).
                subscribe(new Action1<OrderListItemVoV2>() {
                    @Override
                    public void call(OrderListItemVoV2 orderListItemVoV2) {

                        // A null order keeps the list covered and shows the empty state with the
                        // wait-for-loading text set in initStateViewManager.
                        if ( orderListItemVoV2==null){
                            mStateViewManager.showEmpty();
                        }else{
                            // The list is uncovered before the header is filled, and the order is
                            // kept for the OK button.
                            hideLoading();
                            ElpayResultFragment.this.mOrderListItemVoV2 = orderListItemVoV2;
                            RefreshView(orderListItemVoV2);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The message is shown and logged whatever the error type.
                        showMessage(throwable.getMessage());
                        Ln.e(throwable.getMessage());
                        // Only a BizException whose kind is NETWORK counts as a network error;
                        // every other throwable takes the general failure view.
                        if (throwable instanceof BizException) {
                            BizException exception = (BizException) throwable;
                            if (exception.getErrorKind() == RetrofitError.Kind.NETWORK) {
                                //网络错误
                                isNetWoriErr = true;
                            } else {
                                isNetWoriErr = false;
                            }
                        } else {
                            isNetWoriErr = false;
                        }
                        showErr(isNetWoriErr);
                    }
                });
    }

    public void RefreshView(OrderListItemVoV2 orderListItemVoV2) {
        // The rows are replaced first and the header after, so the list always matches the order
        // shown in the header.
        mInterMediary.setData(orderListItemVoV2.getGoodsSnapshotList());
        mGoodsSnapshotAdapter.notifyDataSetChanged();

        // Status 1 is the only success case; any other value, such as 0, only sets the failure
        // title and leaves the pay-mode and amount views as the layout has them.
        switch (orderListItemVoV2.getStatus()) {
            // 已支付
            case 1:

                refreshHeadViewScuess(orderListItemVoV2);
                break;
            default:
                mTvResult.setText(getString(R.string.el_payct_failure_order_payment));
                break;
        }

    }

    public void refreshHeadViewScuess(OrderListItemVoV2 orderListItemVoV2) {
        mTvResult.setText(getString(R.string.el_payct_success_order_payment));
        String payType = "";
        // The constant is the receiver of equals, so a null pay channel matches nothing and leaves
        // payType empty instead of throwing. For example, CHANNEL_ALIPAY puts the
        // el_payct_channel_alipay text into the pay-mode format, while an unlisted channel puts in
        // an empty string.
        if ("CHANNEL_EMONEY".equals(orderListItemVoV2.getPayChannel())) {
            payType = getString(R.string.el_payct_channel_emoney);
        } else if ("CHANNEL_ALIPAY".equals(orderListItemVoV2.getPayChannel())) {
            payType = getString(R.string.el_payct_channel_alipay);
        } else if ("CHANNEL_WECHAT".equals(orderListItemVoV2.getPayChannel())) {
            payType = getString(R.string.el_payct_channel_wechat);
        } else if ("CHANNEL_FZF".equals(orderListItemVoV2.getPayChannel())) {
            payType = getString(R.string.el_payct_channel_fzf);
        }
        String sPay = String.format(getString(R.string.el_payct_pay_mode), String.valueOf(payType));
        mTvResultText.setText(sPay);
        // The amount is shown as the server's display string, with no local formatting.
        mTvResultAmount.setText(orderListItemVoV2.getDisplaySettlementAmount());
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        int vId = v.getId();
        // The detail page opens only once an order has loaded; before that the tap is ignored.
        if (R.id.tv_ok == vId) {
            if (mOrderListItemVoV2 != null) {
                ElPayOrderDetaiActivity.start(getActivity(), mOrderListItemVoV2.getId());
            }
        } else if (R.id.ll_item_root == vId) {
            // The tag is the GoodsSnapshotVo that GoodsListInterNewMediary.bindLiveData set on the
            // row root.
            final GoodsSnapshotVo goodsSnapshotVo = (GoodsSnapshotVo) v.getTag();
            showDialog(goodsSnapshotVo);
        }
    }

    public void showDialog(final GoodsSnapshotVo goodsSnapshotVo) {
        // A row with no tag opens nothing.
        if (goodsSnapshotVo != null) {
            // The dialog is built through a builder and shown on the child fragment manager under
            // the LoadingDialog class name as its tag.
            ViewUtil.safeShowDialogFragment(getChildFragmentManager(), new ViewUtil.IDialogBuilder<DialogFragment>() {
                @Override
                public DialogFragment build() {

                    LoadingDialog loadingDialog = LoadingDialog.newInstance(goodsSnapshotVo.getSkuId());
                    return loadingDialog;
                }
            }, LoadingDialog.class.getSimpleName());

        }
    }

    /**
     * Passes the target straight to ElPayRetryListener and adds nothing else.
     */
    private static class ElPayRetryIml<T> extends ElPayRetryListener<T> {
        public ElPayRetryIml(T target) {
            super(target);
        }
    }

    /**
     * 初始化状态管理器
     */
    private void initStateViewManager() {
        // The state manager wraps the RecyclerView, so the loading, empty and failure views cover
        // the list and its header together.
        mStateViewManager = StateViewManager.with(mRvOrderList)
                .empty(null, getString(R.string.el_payct_wait_for_loading), null)
                .retry(new ElPayRetryIml<ElpayResultFragment>(this) {
                    @Override
                    public void onRetry() {
                        // The retry flow runs in order: the base retry first, then the loading
                        // state, then the same request as the first load.
                        super.onRetry();
                        // 加载中
                        mStateViewManager.showLoading();
                        //进行网络请求

                        remoteData();
                    }
                }).build();
        // 加载中
        mStateViewManager.showLoading();
    }

    /**
     * 隐藏加载框
     */
    private void hideLoading() {

        // When detached, showContent is skipped, even though the order has already been stored and
        // drawn.
        if (getActivity() == null) {
            return;
        }
        // 显示内容fragment布局
        mStateViewManager.showContent();
    }

    protected void showErr(boolean isNetWoriErr) {
        // A result that arrives after detaching does not touch the state view, since getResources
        // needs an attached activity.
        if (getActivity() == null) {
            return;
        }

        CharSequence text;
        Drawable resId;

        // Both branches build two lines: a main message, a line break, then a second line at 0.86
        // size in color4. Only the icon and the strings change.
        if (isNetWoriErr) {
            //网络异常
            SpannableStringBuilder spannable = new SpannableStringBuilder(getActivity().getResources().getString(
                    R.string.el_payct_net_work_err));
            // 这一行中间添加换行
            spannable.append("\n");
            SpannableString titleSpan = new SpannableString(getActivity().getResources().getString(
                    R.string.el_payct_seems_to_be_in_strange_place));
            titleSpan.setSpan(new RelativeSizeSpan(0.86f), 0, titleSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0,
                    titleSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.append(titleSpan);

            text = spannable;
            resId = getResources().getDrawable(R.drawable.general_not_icon_network);

        } else {
            //其他异常
            SpannableStringBuilder spannable = new SpannableStringBuilder(getActivity().getResources().getString(
                    R.string.el_payct_load_fail));
            // 这一行中间添加换行

            spannable.append("\n");
            SpannableString titleSpan = new SpannableString(getActivity().getResources().getString(
                    R.string.el_payct_network_error_2));
            titleSpan.setSpan(new RelativeSizeSpan(0.86f), 0, titleSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0,
                    titleSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.append(titleSpan);

            text = spannable;
            resId = getResources().getDrawable(R.drawable.general_not_icon_loading);
        }

        // toString keeps the characters, line break included, but drops the spans, so showLoadFail
        // gets plain text. The last argument is the retry button label.
        mStateViewManager.showLoadFail(resId, text.toString(), null,
                getString(R.string.esv_load_fail_retry));
    }
}
