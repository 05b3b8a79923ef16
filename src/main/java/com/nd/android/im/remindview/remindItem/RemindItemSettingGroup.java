/*
 * Vertical container that holds the reminder setting rows and acts as one IRemindSettingItem for
 * all of them. The show methods add the rows, each kept in mItems in the same order as its view.
 * setData, bindParam, setEditable and onDestroy then fan out over that list, and isChanged asks
 * only the rows that implement IChangable. Reminder picker results and photo results go to the
 * reminder and image rows held in fields, which exist only if the matching show method ran.
 */
package com.nd.android.im.remindview.remindItem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nd.android.im.remindview.bean.RemindSettingBean;
import com.nd.android.im.remindview.remindItem.remindImageItem.RemindSettingItem_Image;
import com.nd.android.im.remindview.remindItem.remindMethodItem.selectReminder.OnSelectReminderListener;
import com.nd.android.im.remindview.remindItem.remindMethodItem.selectReminder.OnSelectReminderResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 提醒设置View
 */
public class RemindItemSettingGroup extends LinearLayout implements IRemindSettingItem
        ,OnSelectReminderResult, IChangable, SelectPhotoListener{
    /**
     * Rows in insertion order, matching the order of the child views; every fan-out walks this
     * list.
     */
    private final List<IRemindSettingItem> mItems = new ArrayList<>();
    private RemindSettingBean mRemind;
    private RemindSettingItem_Image mItemImage;
    private RemindSettingItem_Creator mCreator;
    /**
     * Reminder row set by showReminder; it receives the results passed to onSelectReminderResult.
     */
    private OnSelectReminderResult mReminderResult;


    public RemindItemSettingGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RemindItemSettingGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public RemindItemSettingGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    public void setData(@NonNull RemindSettingBean pRemind) {
        mRemind = pRemind;
        for (IRemindSettingItem item : mItems){
            item.setData(mRemind);
        }
    }

    /**
     * Adds the text row and an image row; the image row is also kept in mItemImage for photo
     * results and getItemImage.
     */
    public void showContent(int maxContentLength) {
        RemindSettingItem_Content item = new RemindSettingItem_Content(getContext());
        item.setMax(maxContentLength);

        mItemImage = new RemindSettingItem_Image(getContext());
        mItems.add(item);
        mItems.add(mItemImage);

        addView(item);
        addView(mItemImage);
    }


    /**
     * 提醒项内容填充（不带图）
     * @param pContents    最多输入字符数
     */
    public void showContentWithoutImage(int pContents) {

        RemindSettingItem_Content item = new RemindSettingItem_Content(getContext());
        item.setMax(pContents);
        mItems.add(item);
        addView(item);
    }



    /**
     * 创建者
     */
    public void showCreator(){
        mCreator = new RemindSettingItem_Creator(getContext());
        addItem(mCreator);
    }

    /**
     * 事务提醒人
     */
    public void showReminder(OnSelectReminderListener pListener){
        RemindSettingItem_Reminder item = new RemindSettingItem_Reminder(getContext());
        mReminderResult = item;
        item.setSelectReminderListener(pListener);
        addItem(item);
    }

    /**
     * 重复周期
     */
    public void showRemindCycle(){
        RemindSettingItem_Cycle item = new RemindSettingItem_Cycle(getContext());
        addItem(item);
    }

    /**
     * 定时时间
     */
    public void showRemindTime(){
        RemindSettingItem_RemindTime item = new RemindSettingItem_RemindTime(getContext());
        addItem(item);
    }

    /**
     * 提醒方式
     */
    public void showRemindMethod(){
        // The method item is itself a view and is added directly, not through addItem and getView
        // as RemindSettingItemBase rows are.
        RemindSettingItem_Method item = new RemindSettingItem_Method(getContext());
        mItems.add(item);
        addView(item);
    }

    /**
     * Used for wrapper rows that are not views themselves: the row goes into mItems and its
     * RemindSettingItemView goes into the layout.
     */
    private void addItem(RemindSettingItemBase pItem) {
        mItems.add(pItem);
        addView(pItem.getView());
    }

    public void setCreatorVisible(boolean pVisible){
        // Does nothing if showCreator was never called.
        if(mCreator != null){
            mCreator.setVisible(pVisible);
        }
    }

    /**
     * 绑定value 到 RemindBean
     *
     * @return true 绑定成功，false 绑定失败
     */
    @Override
    public boolean bindParam() {
        // Stops at the first row that fails, so later rows are not bound while earlier rows may
        // already have written into the bean; an empty group returns true.
        boolean bind = true;
        for (IRemindSettingItem item : mItems){
            if (!item.bindParam()){
                bind =  false;
                break;
            }
        }
        return bind;
    }

    @Override
    public boolean isChanged() {
        // Rows that do not implement IChangable never count; returns true as soon as one changed
        // row is found, and false for an empty group.
        boolean isChanged = false;
        for (IRemindSettingItem item : mItems){
            if (item instanceof IChangable){
                if (((IChangable) item).isChanged()){
                    isChanged = true;
                    break;
                }
            }
        }
        return isChanged;
    }

    @Override
    public void onDestroy() {
        for (IRemindSettingItem item : mItems){
            item.onDestroy();
        }
    }

    @Override
    public void setEditable(boolean pEditable) {
        for (IRemindSettingItem item : mItems){
            item.setEditable(pEditable);
        }
    }


    public RemindSettingBean getRemind() {
        return mRemind;
    }

    @Override
    public void onSelectReminderResult(List<String> result) {
        // Expects showReminder to have run, since mReminderResult is set only there.
        mReminderResult.onSelectReminderResult(result);
    }


    @Override
    public void onSelectPhotoResult(String pPath) {
        // Ignored when no image row exists, for example after showContentWithoutImage.
        if(mItemImage != null){
            mItemImage.onSelectPhotoResult(pPath);
        }
    }
    public RemindSettingItem_Image getItemImage(){
        return mItemImage;
    }


}
