/*
 * Min/max input filter. Under the base header, with its fold icon hidden, it adds a row of two
 * equal-width EditTexts joined by a short dash. Binding a RangeFilterCondition sets hints,
 * keyboard type and current values. onCheckLegal runs the two texts through MathUtil.sortPrice,
 * writes them back and checks them against the condition's limits, showing a toast on failure.
 * onClickOK stores both texts in the condition and reports whether either changed, while
 * onClickReset restores defaults and always reports no change.
 */
package com.nd.sdp.android.ele.common.ui.filter.view.block;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.sdp.android.ele.common.ui.filter.data.AbsFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.data.RangeFilterCondition;
import com.nd.sdp.android.ele.common.ui.util.MathUtil;

import java.util.ArrayList;

public class RangeFilterBlock extends AbsCommBlock {
    private EditText mEditTextMin;
    private EditText mEditTextMax;
    private LinearLayout mInputLayout;

    private RangeFilterCondition mCondition;

    public RangeFilterBlock(Context context) {
        this(context, null);
    }

    public RangeFilterBlock(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeFilterBlock(Context context, @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onBindData(int gnId, AbsFilterCondition data) {
        super.onBindData(gnId, data);
        // Passing false hides the fold icon, so this block cannot be folded by the user.
        bindTilteLayout(data, false);
        bindInputLayout(data);
        // Puts the cursor after the bound min value, so typing appends to it.
        mEditTextMin.setSelection(mEditTextMin.getText().toString().length());
    }

    private void bindInputLayout(AbsFilterCondition data) {
        // The input row is built once; later binds only refresh hints, input type and values.
        if (mInputLayout == null) {
            mEditTextMin = createEditText(getResources().getString(R.string.ele_sort_filter_text_min_hint));
            mEditTextMax = createEditText(getResources().getString(R.string.ele_sort_filter_text_max_hint));
            int PADDING_10 = ResourceUtils.dpToPx(getContext(), 10);

            mInputLayout = new LinearLayout(getContext());
            mInputLayout.setOrientation(LinearLayout.HORIZONTAL);
            mInputLayout.setGravity(Gravity.CENTER_VERTICAL);
            mInputLayout.setPadding(PADDING_10, 0, PADDING_10, ResourceUtils.dpToPx(getContext(), 14));

            View line = new View(getContext());
            line.setBackgroundColor(getContext().getResources().getColor(R.color.color8));
            // LayoutParams resolves to LinearLayout.LayoutParams here: the dash is 10 dp wide and
            // 2 px high, with 12 dp on each side.
            LayoutParams lp = new LayoutParams(PADDING_10, 2);
            lp.leftMargin = lp.rightMargin = ResourceUtils.dpToPx(getContext(), 12);
            line.setLayoutParams(lp);

            mInputLayout.addView(mEditTextMin);
            mInputLayout.addView(line);
            mInputLayout.addView(mEditTextMax);

            // Row is 46 dp high, holding the 32 dp boxes above a 14 dp bottom padding.
            addView(mInputLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
                    ResourceUtils.dpToPx(getContext(), 46)));
        }
        // A non-range condition keeps the previous mCondition and the texts already shown.
        if (data instanceof RangeFilterCondition) {
            mCondition = (RangeFilterCondition) data;
            String hintMin = mCondition.getMinHint();
            String hintMax = mCondition.getMaxHint();
            // Empty hints keep the defaults taken from the string resources.
            if (!TextUtils.isEmpty(hintMin)) {
                mEditTextMin.setHint(hintMin);
            }
            if (!TextUtils.isEmpty(hintMax)) {
                mEditTextMax.setHint(hintMax);
            }
            setEditTextInputType(mEditTextMin, mCondition.getInputType());
            setEditTextInputType(mEditTextMax, mCondition.getInputType());
            mEditTextMin.setText(mCondition.getMinValue());
            mEditTextMax.setText(mCondition.getMaxValue());
        }
    }

    private void setEditTextInputType(EditText editText, Class type) {
        if (editText != null) {
            // A null type is treated as Float, giving a decimal number keyboard; Integer allows
            // digits only, and any other class, such as String, plain text.
            type = type == null ? Float.class : type;
            if (Float.class == type) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }else if (Integer.class == type) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }else {
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        }
    }

    private EditText createEditText(String hint) {

        EditText editText = new EditText(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                ResourceUtils.dpToPx(getContext(), 32));
        // Both boxes share the same params with weight 1, so the row's width is split evenly
        // between them.
        lp.weight = 1;
        editText.setMaxLines(1);
        editText.setLayoutParams(lp);
        editText.setHint(hint);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        editText.setTextColor(getContext().getResources().getColor(R.color.color2));
        editText.setHintTextColor(getContext().getResources().getColor(R.color.color5));
        editText.setGravity(Gravity.CENTER);
        editText.setPadding(0, 0, 0, 0);
        editText.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ele_com_nd_btn_edit_1_gray_bg));
        return editText;
    }

    @Override
    public boolean onCheckLegal() {
        // Only numeric ranges are checked; a null or String input type passes unchecked.
        if (mCondition != null && mCondition.getInputType() != null &&
                mCondition.getInputType() != String.class) {
            ArrayList<String> datas = new ArrayList<>(2);
            datas.add(mEditTextMin.getText().toString());
            datas.add(mEditTextMax.getText().toString());
            // The texts are written back in the order sortPrice leaves them, index 0 into min and
            // index 1 into max, before the limit check.
            MathUtil.sortPrice(datas);
            mEditTextMin.setText(datas.get(0));
            mEditTextMax.setText(datas.get(1));
            // Returns false after a toast if a value breaks a limit; the boxes keep the reordered
            // texts either way.
            return checkLegal(datas.get(0), datas.get(1),
                    mCondition.getMinLimit(), mCondition.getMaxLimit());
        }
        return true;
    }

    @Override
    public boolean onClickReset() {
        if (mCondition != null) {
            // The condition is reset as well as the views, yet false is returned.
            mCondition.reset();
            mEditTextMin.setText(mCondition.getMinDefaultValue());
            mEditTextMax.setText(mCondition.getMaxDefaultValue());
        } else {
            mEditTextMin.setText(null);
            mEditTextMax.setText(null);
        }
        return false;
    }

    @Override
    public boolean onClickOK() {
        if (mCondition != null) {
            // equals against a null stored value is false, so a null stored min or max counts as a
            // change.
            boolean isChanged =
                    (mEditTextMin.getText().toString() == null ||
                            !mEditTextMin.getText().toString().equals(mCondition.getMinValue()))
                            || (mEditTextMax.getText().toString() == null ||
                            !mEditTextMax.getText().toString().equals(mCondition.getMaxValue()));
            // Both texts are stored even when unchanged; no legality check is run here.
            mCondition.setMinMaxValue(mEditTextMin.getText().toString(), mEditTextMax.getText().toString());
            return isChanged;
        } else {
            return false;
        }
    }

    private boolean checkLegal(String min, String max, String defaultMin, String defaultMax) {
        boolean isLegal = true;
        // Both values are tested against the lower limit first and then against the upper, so at
        // most one toast shows; e.g. limits 0 and 100 with inputs 5 and 150 pass this test and
        // fail the next with the max toast.
        if (MathUtil.compareTo(min, defaultMin) < 0 ||
                MathUtil.compareTo(max, defaultMin) < 0) {
            if (mCondition != null) {
                String toast = String.format(getContext().getResources().getString(R.string.ele_sort_filter_text_min_toast),
                        mCondition.getTitle(), defaultMin);
                Toast.makeText(getContext(), toast, Toast.LENGTH_SHORT).show();
            }
            isLegal = false;
        } else if (MathUtil.compareTo(min, defaultMax) > 0 ||
                MathUtil.compareTo(max, defaultMax) > 0) {
            if (mCondition != null) {
                String toast = String.format(getContext().getResources().getString(R.string.ele_sort_filter_text_max_toast),
                        mCondition.getTitle(), defaultMax);
                Toast.makeText(getContext(), toast, Toast.LENGTH_SHORT).show();
            }
            isLegal = false;
        }
        return isLegal;
    }
}
