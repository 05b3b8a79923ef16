/*
 * A row that combines a RadioButton carrying the title with a separate content TextView, and is
 * tied to one item of type T. CustomRadioGroupView stores and lays out these rows, reading
 * getView, getRadioButton and getItem to drive check state and to report the checked item.
 */
package com.nd.android.im.remindview.view.radio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 自定义RadioButton
 *
 */
public class CustomRadioButtonView<T> extends LinearLayout implements CustomRadioGroupView.IRadioButton<T> {
    protected TextView mTvContent;
    protected RadioButton mRadioButton;
    /**
     * The item this row stands for; null until setItem is called.
     */
    protected T         mItem;

    public CustomRadioButtonView(Context context) {
        super(context);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CustomRadioButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomRadioButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is attached to this LinearLayout, so the lookups below search this row's own
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.im_remind_radio_item, this, true);
        mTvContent = (TextView) findViewById(R.id.tvContent);
        mRadioButton = (RadioButton) findViewById(R.id.radio);
    }

    public void hideIcon() {
        Bitmap bitmap = null;
        mRadioButton.setButtonDrawable(new BitmapDrawable(bitmap));
    }

    @NonNull
    public RadioButton getRadioButton() {
        return mRadioButton;
    }

    public void setItem(T pItem) {
        mItem = pItem;
        // Needs a non-null item, because the item's hashCode becomes the RadioButton's view id.
        mRadioButton.setId(pItem.hashCode());
    }

    public void setTitle(String pTitle) {
        // The title is the RadioButton's own text, while setContent writes the separate mTvContent
        // line.
        mRadioButton.setText(pTitle);
    }

    @NonNull
    @Override
    public CustomRadioButtonView<T> getView() {
        // Returns itself, which lets a plain row act as its own IRadioButton.
        return this;
    }

    public T getItem() {
        return mItem;
    }

    public void setContent(String pContent) {
        mTvContent.setText(pContent);
    }
}
