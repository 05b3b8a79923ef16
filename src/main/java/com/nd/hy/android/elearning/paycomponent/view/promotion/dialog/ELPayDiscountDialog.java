/*
 * Shows a dimmed dialog that lists discount descriptions as chips in a wrapping flexbox, plus a
 * right-hand text button whose click goes to a caller-supplied listener. newInstance stores the
 * string list in the fragment arguments under the same key that the @Restore field is annotated
 * with. afterCreate then finds the views, attaches the listener, sets the dim level and adds one
 * TextView per string. setOnRightClickListener has to be called before afterCreate runs, because
 * initListener copies the listener onto the button only once.
 */
package com.nd.hy.android.elearning.paycomponent.view.promotion.dialog;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.paycomponent.utils.CommonUtil;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseDialogFragment;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部优惠 对话框
 */
public class ELPayDiscountDialog extends BaseDialogFragment {

    public static final String TAG = "ELPayDiscountDialog";
    private static final String KEY_DISCOUNT_ITEMS = "key_discount_items";
    @Restore(KEY_DISCOUNT_ITEMS)
    private List<String> mDiscountInfoItems;

    private TextView mTvRight;
    private View.OnClickListener mOnClickListener;
    private FlexboxLayout mFblPromotion;

    public ELPayDiscountDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ELPayDiscountDialog newInstance(List<String> discountInfoItems) {
        ELPayDiscountDialog dialog = new ELPayDiscountDialog();

        Bundle args = new Bundle();
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here, while null passes through the cast.
        args.putStringArrayList(KEY_DISCOUNT_ITEMS, (ArrayList<String>) discountInfoItems);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the discount dialog theme in onCreate, before the dialog is built, so that the
        // theme takes effect.
        setStyle(STYLE_NORMAL, R.style.ElPayctVipDiscountDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_payct_all_discount_dialog;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initListener();
        initDialog();
        addPromotionInfoItem(mDiscountInfoItems);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.ElPayctDialogWindowAnimFade;
    }

    private void addPromotionInfoItem(List<String> discountInfoItems) {
        // A null or empty list returns at once and leaves whatever children the layout already has
        // untouched, instead of clearing them.
        if (discountInfoItems == null || discountInfoItems.size() == 0) {
            return;
        }
        // Clearing first makes a repeat call replace the chips rather than add to them; for
        // example, calling twice with three strings still leaves three chips.
        mFblPromotion.removeAllViews();
        int size = discountInfoItems.size();
        for (int index = 0; index < size; index++) {
            mFblPromotion.addView(createFlexBoxLayoutItemView(discountInfoItems.get(index)));
        }
    }


    private void initDialog() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The 0.4 dim amount darkens the content behind the dialog at 40% strength; the
        // FLAG_DIM_BEHIND flag added below is what makes the window apply this dim amount.
        lp.dimAmount = 0.4f;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }

    private void initListener() {
        // Copies whatever listener is set at this moment; a later setOnRightClickListener call
        // does not reach the button, and a null listener means taps call no callback.
        mTvRight.setOnClickListener(mOnClickListener);
    }

    private void initView() {
        mTvRight = findViewCall(R.id.tv_right);
        mFblPromotion = findViewCall(R.id.fbl_promotion);
    }

    public void setOnRightClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Builds one chip with a 5dp margin on every side, 10dp horizontal and 5dp vertical padding,
     * and centred 12sp text on the discount item background. Every dp value goes through
     * CommonUtil.dpToPx, so the spacing scales with screen density.
     */
    private TextView createFlexBoxLayoutItemView(String contentTxt) {
        TextView textView = new TextView(getActivity());
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(CommonUtil.dpToPx(getActivity().getApplicationContext(), 5f), CommonUtil.dpToPx(getActivity().getApplicationContext(), 5f), CommonUtil.dpToPx(getActivity().getApplicationContext(), 5f), CommonUtil.dpToPx(getActivity().getApplicationContext(), 5f));
        textView.setPadding(CommonUtil.dpToPx(getActivity().getApplicationContext(), 10f), CommonUtil.dpToPx(getActivity().getApplicationContext(), 5f), CommonUtil.dpToPx(getActivity().getApplicationContext(), 10f), CommonUtil.dpToPx(getActivity().getApplicationContext(), 5f));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.el_payct_discount_item_bg);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(getResources().getColor(R.color.color1));
        textView.setText(contentTxt);
        textView.setLayoutParams(layoutParams);
        return textView;
    }
}
