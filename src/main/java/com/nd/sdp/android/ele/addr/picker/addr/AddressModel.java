/*
 * Represents one node of the address tree: its display text, id, parent link, child list and
 * optional extras. It implements ITreeModel so the generic tree picker can walk it. addChild
 * filters out bad children, while getChildren hands out the live list itself.
 */
package com.nd.sdp.android.ele.addr.picker.addr;

import android.os.Bundle;

import com.nd.sdp.android.ele.addr.picker.common.tree.ITreeModel;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区联动选择的数据类型.
 */
public class AddressModel implements ITreeModel {

    private String mText;
    private String mId;
    private ITreeModel mParent;
    private Bundle mExtBundle;
    private String mTelCode;

    private final List<AddressModel> mList = new ArrayList<AddressModel>();

    private boolean mIsAsyncData = false;

    public AddressModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setText(String text) {
        mText = text;
    }

    @Override
    public String getText() {
        return mText;
    }

    public final void setId(String id) {
        this.mId = id;
    }

    public final String getId() {
        // Never returns null: an unset id reads as an empty string, and addChild relies on this
        // when it compares ids.
        return mId == null ? "" : mId;
    }

    @Override
    public ITreeModel getParent() {
        return this.mParent;
    }

    @Override
    public void setParent(ITreeModel parent) {
        this.mParent = parent;
    }

    @Override
    public List<AddressModel> getChildren() {
        return mList;
    }

    @Override
    public void addChild(ITreeModel unit) {
        if (unit == this || unit == null|| !(unit instanceof AddressModel)) {
            return;
        }
        // contains uses equals, which this class does not override, so duplicates are judged by
        // identity. A child whose id equals this node's own id is also rejected.
        if (!mList.contains(unit) && !getId().equals(((AddressModel) unit).getId())) {
            mList.add((AddressModel) unit);
        }
    }

    @Override
    public boolean isAsyncData() {
        return mIsAsyncData;
    }

    @Override
    public void setAsyncData(boolean isAsyncData) {
        mIsAsyncData = isAsyncData;
    }

    @Override
    public Bundle getExt() {
        return mExtBundle;
    }

    @Override
    public void setExt(Bundle ext) {
        mExtBundle = ext;
    }

    /**
     * 获取邮编
     */
    public String getPostCode(){
        // Returns the raw id, which can be null, unlike getId.
        return mId;
    }

    /**
     * 获取区号
     */
    public String getTelCode(){
        return mTelCode;
    }
    /**
     * 设置区号
     */
    public void setTelCode(String telCode){
        this.mTelCode = telCode;
    }


}
