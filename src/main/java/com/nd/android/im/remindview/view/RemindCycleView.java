/*
 * Composite view for choosing how a reminder repeats and until when. It inflates a layout holding
 * a radio group with one button per cycle item from CycleItemFactory, plus a duration section.
 * Checking a radio forwards the item to the custom-cycle button and turns the duration section on
 * or off. The custom-cycle button reports its own choice back through onCycleSelect, which checks
 * that item in the group. setData pushes a saved setting into both parts. getCheckedItem and
 * getEndTime read the user's choice back.
 */
package com.nd.android.im.remindview.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.android.im.remindview.bean.RemindSettingBean;
import com.nd.android.im.remindview.remindItem.OnCycleSelectListener;
import com.nd.android.im.remindview.remindItem.RemindSettingItem_Duration;
import com.nd.android.im.remindview.remindItem.cycleItem.CycleItemCustom;
import com.nd.android.im.remindview.remindItem.cycleItem.CycleItemFactory;
import com.nd.android.im.remindview.remindItem.cycleItem.ICycleItem;
import com.nd.android.im.remindview.view.radio.CustomRadioGroupView;
import com.nd.android.im.remindview.view.radio.OnRadioCheckedListener;
import com.nd.android.im.remindview.view.remindCycleItem.RemindCycleItemBase;
import com.nd.android.im.remindview.view.remindCycleItem.RemindCycleItemCustom;
import com.nd.android.im.remindview.view.remindCycleItem.RemindCycleItemNormal;
import com.nd.app.factory.zjyx.R;

import java.util.List;

public class RemindCycleView extends LinearLayout implements OnCycleSelectListener {

    /**
     * Duration picker whose end time getEndTime returns; released in onDetachedFromWindow.
     */
    private RemindSettingItem_Duration mDurationView;
    private CustomRadioGroupView<ICycleItem> mCustomRadioGroup;
    private RemindSettingBean mBean;
    /**
     * Button for the custom cycle item. It is set only when the factory list contains a
     * CycleItemCustom, and the checked listener relies on it being non-null.
     */
    private RemindCycleItemCustom mCycleItemCustom;

    public RemindCycleView(Context context) {
        super(context);
        initView();
    }

    public RemindCycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RemindCycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Order matters here. The duration view is created before setCycleItems adds the radios, so
     * any check fired while they are being added already finds mDurationView in place.
     */
    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.im_remind_view_cycle,this,true);
        mCustomRadioGroup = (CustomRadioGroupView<ICycleItem>) findViewById(R.id.customRadioGroup);
        mCustomRadioGroup.setCheckedListener(new OnRadioCheckedListener<ICycleItem>() {
            @Override
            public void onRadioChecked(ICycleItem pItem) {
                // Every check is passed to the custom item, whether or not it is the one chosen,
                // so it can update itself when another cycle is picked.
                mCycleItemCustom.onCycleItemChanged(pItem);
                // Identity comparison with the item the factory returns for an empty key. Picking
                // that item disables the duration section; any other item enables it.
                if(pItem == CycleItemFactory.getCycleItem("")){
                    mDurationView.setEnable(false);
                }else{
                    mDurationView.setEnable(true);
                }
            }
        });
        LinearLayout llDuration = (LinearLayout) findViewById(R.id.llDuration);
        mDurationView = new RemindSettingItem_Duration(getContext());
        llDuration.addView(mDurationView.getView());
        setCycleItems(CycleItemFactory.getCycleItems());
    }

    private void setCycleItems(List<ICycleItem> pItems){
        RemindCycleItemBase button;
        // Each item gets a button. A custom item gets the custom button, and this view registers
        // as its listener so selections made inside it reach the radio group. If the list held
        // several custom items, only the last would be kept in mCycleItemCustom.
        for(ICycleItem temp : pItems){
            if(temp instanceof CycleItemCustom){
                mCycleItemCustom = new RemindCycleItemCustom(getContext());
                button = mCycleItemCustom;
                mCycleItemCustom.setListener(this);
            }else {
                button = new RemindCycleItemNormal(getContext());
            }
            button.setItem(temp);
            mCustomRadioGroup.addRadio(button);
        }
    }

    private void setCheckItem(ICycleItem pItem){
        mCustomRadioGroup.setCheckedItem(pItem);
    }

    public ICycleItem getCheckedItem(){
        return mCustomRadioGroup.getCheckButton().getItem();
    }
    /**
     * pBean must not be null. It checks the bean's saved cycle and then hands the same bean to the
     * duration view.
     */
    public void setData(RemindSettingBean pBean){
        mBean = pBean;
        setCheckItem(mBean.getCycleItem());
        mDurationView.setData(mBean);
    }

    public long getEndTime(){
        return mDurationView.getEndTime();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mDurationView.onDestroy();
    }

    @Override
    public void onCycleSelect(ICycleItem pItem) {
        setCheckItem(pItem);
    }
}
