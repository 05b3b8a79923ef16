/*
 * Shows a category header row: setData casts the wrapper's data to SettingCategory, and showView
 * chooses between two parts of the inflated layout. A category with an empty or null name shows
 * the plain separator view. Otherwise it shows the labelled view with the name as its text. Each
 * bind makes exactly one of the two visible, so a view bound again never shows both.
 */
package com.nd.setting.module.setting.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.base.IViewProxy;
import com.nd.setting.models.bean.SettingCategory;
import com.nd.setting.module.setting.presenter.SettingItem;

/**
 * 设置项分类标题及分割线
 */
public class SettingCategoryView extends LinearLayout implements IViewProxy<SettingItem>{

    private SettingItem mCategoryDisplay;
    private SettingCategory mCategory;

    private View mCategoryWithTextView;
    private TextView mCategoryNameTv;
    private View mCategoryNormalView;

    public SettingCategoryView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SettingCategoryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingCategoryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.setting_setting_item_category, this, true);

        mCategoryWithTextView = findViewById(R.id.item_category_with_text);
        mCategoryNameTv = (TextView) findViewById(R.id.item_category_name);
        mCategoryNormalView = findViewById(R.id.item_category);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setData(SettingItem data, int position, int total, Object extraData) {
        mCategoryDisplay = data;
        // The cast requires the wrapper's data to be a SettingCategory, as for rows built with
        // TYPE_SETTING_CATEGORY.
        mCategory = (SettingCategory) data.getData();
        showView();
    }

    private void showView() {
        String name = mCategory.getName();
        // TextUtils.isEmpty treats null and "" alike, so both fall to the plain separator.
        if (TextUtils.isEmpty(name)) {
            mCategoryNormalView.setVisibility(View.VISIBLE);
            mCategoryWithTextView.setVisibility(View.GONE);
        } else {
            mCategoryNormalView.setVisibility(View.GONE);
            mCategoryWithTextView.setVisibility(View.VISIBLE);

            mCategoryNameTv.setText(name);
        }
    }
}
