/*
 * Filter condition that holds a typed goods name. The setters return this subtype for chaining,
 * onCreateView supplies the FilterGoodsNameEditText block that reads and writes the name, and
 * getResult turns the name into a key-and-value result.
 */
package com.nd.android.store.view.widget;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.ele.common.ui.filter.data.AbsFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterResult;
import com.nd.sdp.android.ele.common.ui.filter.view.block.IBlock;

public class FilterGoodsNameView extends AbsFilterCondition {
    private String mName;

    public FilterGoodsNameView() {
    }

    /**
     * Overridden only to narrow the return type, so chained calls keep FilterGoodsNameView.
     */
    @Override
    public FilterGoodsNameView setKey(String cKey) {
        super.setKey(cKey);
        return this;
    }

    @Override
    public FilterGoodsNameView setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public FilterGoodsNameView setSubTitle(String cSubTitle) {
        super.setSubTitle(cSubTitle);
        return this;
    }

    @Override
    public FilterGoodsNameView setShowSubTitle(boolean isShowSubTitle) {
        super.setShowSubTitle(isShowSubTitle);
        return this;
    }

    @Override
    public SingleFilterResult getResult() {
        // A null or empty name yields no result, so nothing is filtered by name.
        return TextUtils.isEmpty(mName) ? null : new SingleFilterResult(getKey(), mName);
    }

    public FilterGoodsNameView setName(String name) {
        mName = name;
        return this;
    }

    public String getName() {
        return mName;
    }

    @Override
    public IBlock onCreateView(Context context) {
        return new FilterGoodsNameEditText(context);
    }
}
