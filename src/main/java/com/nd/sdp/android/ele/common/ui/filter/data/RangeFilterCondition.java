/*
 * Holds the minimum and maximum text of a range filter, takes its defaults from the first values
 * set, and turns the current pair into a two-item result under the condition's key. setMinMaxValue
 * fills the current values, reset puts the defaults back, and getResult supplies the panel's
 * results. onCreateView gives the RangeFilterBlock that shows and edits these values.
 */
package com.nd.sdp.android.ele.common.ui.filter.data;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.ele.common.ui.filter.view.block.IBlock;
import com.nd.sdp.android.ele.common.ui.filter.view.block.RangeFilterBlock;

import java.util.ArrayList;
import java.util.List;

/**
 * 数值区间筛选数据：最小值与最大值（文字），各自的提示与默认值；结果为 [最小值, 最大值]，两者都为空时无结果
 */
public class RangeFilterCondition extends AbsFilterCondition {
    /**
     * The value and default strings start empty, and setMinMaxValue maps null to empty, so the
     * isEmpty and equals calls below never see null.
     */
    private String mMinValue = "";
    private String mMaxValue = "";
    private String mMinDefaultValue = "";
    private String mMaxDefaultValue = "";
    private String mMinHint;
    private String mMaxHint;
    private String mMinLimit;
    private String mMaxLimit;
    private Class<?> mInputType = Double.class;

    /** 设置当前值，第一次设置的值也作为重置时的默认值 */
    public RangeFilterCondition setMinMaxValue(String min, String max) {
        // Defaults are taken only while all four strings are empty. For example, ("10","50") then
        // ("20","60") keeps 10 and 50 as defaults. A first call with two empty or null values
        // leaves everything empty, so the next call still counts as the first.
        if (mMinValue.isEmpty() && mMaxValue.isEmpty() && mMinDefaultValue.isEmpty() && mMaxDefaultValue.isEmpty()) {
            mMinDefaultValue = min == null ? "" : min;
            mMaxDefaultValue = max == null ? "" : max;
            mMinLimit = mMinDefaultValue;
        }
        mMinValue = min == null ? "" : min;
        mMaxValue = max == null ? "" : max;
        return this;
    }

    @Override
    public RangeFilterCondition setKey(String key) {
        super.setKey(key);
        return this;
    }

    @Override
    public RangeFilterCondition setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    public RangeFilterCondition setMinHint(String minHint) {
        mMinHint = minHint;
        return this;
    }

    public RangeFilterCondition setMaxHint(String maxHint) {
        mMaxHint = maxHint;
        return this;
    }

    public String getMinHint() {
        return mMinHint;
    }

    public String getMaxHint() {
        return mMaxHint;
    }

    public String getMinValue() {
        return mMinValue;
    }

    public String getMaxValue() {
        return mMaxValue;
    }

    public String getMinDefaultValue() {
        return mMinDefaultValue;
    }

    public String getMaxDefaultValue() {
        return mMaxDefaultValue;
    }

    /** 允许的最小值（默认的最小值），空为不限 */
    public String getMinLimit() {
        return mMinLimit;
    }

    /** 允许的最大值，空为不限 */
    public String getMaxLimit() {
        return mMaxLimit;
    }

    /** 输入的数值类型；String 表示不按数值检查 */
    public Class<?> getInputType() {
        return mInputType;
    }

    @Override
    public boolean reset() {
        // The old values are compared before they are overwritten, so the caller learns whether
        // anything moved. With 20/60 against defaults 10/50 this returns true, and an immediate
        // second call returns false.
        boolean changed = !mMinValue.equals(mMinDefaultValue) || !mMaxValue.equals(mMaxDefaultValue);
        mMinValue = mMinDefaultValue;
        mMaxValue = mMaxDefaultValue;
        return changed;
    }

    @Override
    public SingleFilterResult getResult() {
        // Only two empty sides give no result. One empty side still yields a result with "" kept
        // in its slot: min "" and max "50" give ["", "50"], always in min-then-max order.
        if (TextUtils.isEmpty(mMinValue) && TextUtils.isEmpty(mMaxValue)) {
            return null;
        }
        List<String> values = new ArrayList<>(2);
        values.add(mMinValue);
        values.add(mMaxValue);
        return new SingleFilterResult(getKey(), values);
    }

    @Override
    public IBlock onCreateView(Context context) {
        return new RangeFilterBlock(context);
    }
}
