/*
 * Shows a flash-sale block whose content arrives only through bus events. One event shows or hides
 * the root layout depending on whether the goods join the promotion. Separate events fill in the
 * grabbed count, the promotion price and the discount text. Each handler clears the sticky copy of
 * its event after reading it, and the unit id and target hash code are restored from the keys that
 * newInstance writes.
 */
package com.nd.hy.android.elearning.paycomponent.view.promotion;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseFragment;

import java.util.List;

/**
 * 闪购的layout
 */
public class ELPayFlashSaleFragment extends BaseFragment {
    private TextView mTvFsPrice;
    private TextView mTvHasRob;
    private TextView mTvDiscount;
    @Restore("key_unit_id")
    private String mUnitId;
    @Restore("key_target_hash_code")
    private int targetHashCode;
    private RelativeLayout mRlRoot;

    public static ELPayFlashSaleFragment newInstance(String unitId, int targetHashCode) {

        ELPayFlashSaleFragment fragment = new ELPayFlashSaleFragment();
        Bundle args = new Bundle();
        args.putString("key_unit_id", unitId);
        args.putInt("key_target_hash_code", targetHashCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        mTvDiscount = findViewCall(R.id.tv_discount);
        mTvFsPrice = findViewCall(R.id.tv_fs_price);
        mTvHasRob = findViewCall(R.id.tv_has_rob_num);
        mRlRoot = findViewCall(R.id.rl_root);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_payct_flash_sale_fragment;
    }

    @ReceiveEvents(name = "el_payct_event_send_is_join_prom")
    private void onReceiveIsJoinProm(boolean isJoin) {
        EventBus.clearStickyEvents("el_payct_event_send_is_join_prom");
        // A false flag hides the whole block with GONE, so it takes no space in the layout.
        mRlRoot.setVisibility(isJoin ? View.VISIBLE : View.GONE);
    }

    @ReceiveEvents(name = "el_payct_event_send_has_rob_count")
    private void onReceiveHasRobCount(int robCount) {
        EventBus.clearStickyEvents("el_payct_event_send_has_rob_count");
        // The count is inserted into the el_payct_already_rob format string.
        mTvHasRob.setText(getString(R.string.el_payct_already_rob, robCount));
    }

    @ReceiveEvents(name = "el_payct_event_send_prom_amount")
    private void onReceivePromAmount(Object mPromotionAmount) {
        EventBus.clearStickyEvents("el_payct_event_send_prom_amount");
        String promotionAmount = (String) mPromotionAmount;
        setPromAmount(promotionAmount);
    }

    @ReceiveEvents(name = "el_payct_event_send_join_promotion_info")
    private void onReceiveDiscountInfo(List<String> discountInfoItems) {
        EventBus.clearStickyEvents("el_payct_event_send_join_promotion_info");
        // Only the first item is shown, so the list must have at least one entry.
        mTvDiscount.setText(discountInfoItems.get(0));
    }

    /**
     * Sets the first character and the last three characters to 14 (the true flag makes the size
     * dip units) and leaves the middle at the view's own size. For a six-character amount the
     * spans cover index 0 and indices 3 to 5. The amount must have at least three characters.
     */
    private void setPromAmount(String promotionAmount) {
        SpannableString spannableString = new SpannableString(promotionAmount);
        int length = promotionAmount.length();
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), length - 3, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvFsPrice.setText(spannableString);
    }

}
