/*
 * Filter-panel block that lets the user type a goods name for a FilterGoodsNameView condition.
 * onBindData shows the title and a text field holding the condition's current name. onClickReset
 * clears both the field and the condition, and onClickOK copies the typed text into the condition.
 * The field is created on the first bind only, so reset and OK expect onBindData to have run
 * before them.
 */
package com.nd.android.store.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.sdp.android.ele.common.ui.filter.data.AbsFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.view.block.AbsCommBlock;

public class FilterGoodsNameEditText extends AbsCommBlock {
    /**
     * Set only when a FilterGoodsNameView is bound; other condition types leave it as it was.
     */
    private FilterGoodsNameView mCondition;
    private EditText mEditText;

    public FilterGoodsNameEditText(Context context) {
        this(context, null);
    }

    public FilterGoodsNameEditText(Context context,
                                   @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterGoodsNameEditText(Context context,
            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onBindData(int groupPosition, AbsFilterCondition absCondition) {
        super.onBindData(groupPosition, absCondition);

        bindTilteLayout(absCondition, false);
        bindEditText(absCondition);
    }

    private void bindEditText(AbsFilterCondition absCondition) {
        if (absCondition instanceof FilterGoodsNameView) {
            mCondition = (FilterGoodsNameView) absCondition;

            // Created once and reused on later binds, so rebinding refreshes the text without
            // adding another field.
            if (mEditText == null) {
                mEditText = createEditText();
                addView(mEditText);
            }

            mEditText.setText(mCondition.getName());
        }
    }

    private EditText createEditText() {
        EditText editText = new EditText(getContext());

        // set width & height
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ResourceUtils.dpToPx(getContext(), 44));
        // set margins
        int margin0 = ResourceUtils.dpToPx(getContext(), 10);
        // 10 dp is applied on the left, right and bottom, with 0 on top; the field fills the width
        // at a fixed 44 dp height, and the same 10 dp is reused as horizontal padding.
        params.setMargins(margin0, 0, margin0, margin0);
        // set lines
        editText.setMaxLines(1);
        editText.setLayoutParams(params);
        // set hint
        editText.setHint(getContext().getString(R.string.store_filter_key_goods_name_hint));
        // getDimension already returns pixels, so the size is given in the pixel unit to avoid
        // scaling it twice.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getContext().getResources()
                        .getDimension(R.dimen.store_filter_key_goods_name_text_size));
        editText.setTextColor(getContext().getResources()
                .getColor(R.color.store_filter_key_goods_name));
        editText.setHintTextColor(getContext().getResources()
                .getColor(R.color.store_filter_key_goods_name_hint));
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setPadding(margin0, 0, margin0, 0);
        editText.setBackgroundDrawable(
                getContext().getResources().getDrawable(R.drawable.store_filter_goods_name_gray_bg));
        return editText;
    }

    @Override
    public boolean onClickReset() {
        // Measured before clearing so the result is true only if the reset actually removed text.
        boolean isEmpty = TextUtils.isEmpty(mEditText.getText().toString());
        mEditText.setText(null);
        if (mCondition != null) {
            // An empty name makes the condition's getResult return null, so the name filter is
            // dropped.
            mCondition.setName("");
        }
        return !isEmpty;
    }

    @Override
    public boolean onClickOK() {
        // Returns true when the typed text equals the stored name, and false when it changed or no
        // condition is bound; the text is stored either way.
        String name = mEditText.getText().toString();
        boolean isSame = false;
        if (mCondition != null) {
            isSame = name.equals(mCondition.getName());
            mCondition.setName(name);
        }
        return isSame;
    }
}
