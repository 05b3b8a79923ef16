/*
 * A plain IFilterItem that holds a label and a checked flag, with at most one observer that is
 * told about every change.
 */
package com.nd.ent.filter;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 筛选的Item。
 */
public class SimpleFilterItem implements IFilterItem{
    /**
     * 点击观察者
     */
    private IItemClickObserver mIItemClickObserver;
    
    /**
     *  是否选择
     */
    private boolean mIsChecked;
    
    /**
     * Item上显示的文本
     */
    private String mText;

    /**
     * Starts unchecked and with no observer.
     */
    public SimpleFilterItem(String filteText) {
        mText = filteText;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setChecked(boolean isChecked) {
        mIsChecked = isChecked;
        // Notifies on every call, even when the flag already had this value.
        notifyObserver(this);
    }

    @Override
    public boolean isChecked() {
        return mIsChecked;

    }

    @Override
    public void setItemText(String text) {
        mText = text;
        notifyObserver(this);
    }

    @Override
    public String getItemText() {
        return mText;
    }

    @Override
    public void reset() {
        // Goes through setChecked, so reset also notifies the observer.
        setChecked(false);
    }

    @Override
    public void registerObserver(IItemClickObserver observer){
        // Only one observer is kept; registering another replaces the previous one.
        mIItemClickObserver = observer;
    }

    @Override
    public void unregisterObserver(IItemClickObserver observer){
        // Compared by identity; passing a different observer leaves the current one registered.
        if(observer == mIItemClickObserver){
            mIItemClickObserver = null;
        }
    }

    @Override
    public void notifyObserver(IFilterItem filterItem) {
        // Forwards the item it is given, which setChecked and setItemText always pass as this.
        if (mIItemClickObserver != null) {
            mIItemClickObserver.notifyView(filterItem);
        }
    }
}
