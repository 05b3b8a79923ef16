/*
 * Holds one chat tip described by a JSON string stored in a key-value provider under mKey. The
 * constructor and refreshData both parse the JSON into the fields read by ChatTopTipView. The
 * provider reference is fixed for the object's lifetime, while the parsed fields are overwritten
 * on every refresh. Tips sort by ascending priority.
 */
package com.nd.module_im.im.widget.chat_top_tip;

import android.support.annotation.NonNull;

import com.nd.module_im.im.widget.CustomView;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatTopTipViewData implements CustomView.ICustomView,Comparable<ChatTopTipViewData> {
    private static final String TAG = "ChatTopTipInjectView";

    private String mKey;

    private String mUrl;
    private String mUrlLeft;
    private String mUrlRight;
    private String mButtonLeft;
    private String mButtonRight;

    private String mTitle;
    private String mData;
    private String mViewClass;
    private String mId;
    /**
     * Starts true and changes only when the JSON has a "visible" key. For example, a refresh
     * containing "visible":false followed by one without the key leaves the tip hidden.
     */
    private boolean mVisible = true;

    /**
     * Raw "hideOnClick" value; "label", "left" and "right" each hide the bar on that element's
     * click, "all" on any of them, and any other value on none.
     */
    private String mHideOnClick;

    private int mPriority;

    private final IKvDataProvider mProvider;

    public ChatTopTipViewData(String pKey, String pData, IKvDataProvider pProvider){
        mKey = pKey;
        mProvider = pProvider;
        refreshData(pData);
    }

    public void refreshData(String pData){
        mData = pData;
        // A null string replaces mData but leaves every parsed field with its previous value.
        if(mData!=null){
            Logger.i(TAG,mData);
            try {
                JSONObject json = new JSONObject(mData);
                // optString returns "" for an absent key and optInt returns 0, so missing entries
                // give empty labels (buttons stay hidden) and priority 0.
                mTitle = json.optString("label");
                mUrl = json.optString("url");
                mUrlRight = json.optString("rightUrl");
                mUrlLeft = json.optString("leftUrl");
                mButtonLeft = json.optString("left");
                mButtonRight = json.optString("right");
                mViewClass = json.optString("view");
                mId = json.optString("id");
                mPriority = json.optInt("priority");
                if(json.has("visible")) {
                    mVisible = json.optBoolean("visible");
                }
                mHideOnClick = json.optString("hideOnClick");
            } catch (JSONException e) {
                Logger.w(TAG, e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public String getId() {
        return mId;
    }

    public String getTitle(){
        return mTitle;
    }

    public String getButtonLeft(){
        return mButtonLeft;
    }

    public String getButtonRight(){
        return mButtonRight;
    }

    public String getData() {
        return  mData;
    }

    public String getViewClass(){
        return mViewClass;
    }

    public String getUrlLeft(){
        return mUrlLeft;
    }

    public String getUrlRight(){
        return mUrlRight;
    }

    public String getUrl(){
        return mUrl;
    }

    public String getKey(){
        return mKey;
    }

    public IKvDataProvider getProvider(){
        return mProvider;
    }

    public boolean isVisible(){
        return mVisible;
    }

    public boolean isHideOnClickLabel(){
        return "label".equals(mHideOnClick) || "all".equals(mHideOnClick);
    }

    public boolean isHideOnClickLeft(){
        return "left".equals(mHideOnClick) || "all".equals(mHideOnClick);
    }

    public boolean isHideOnClickRight(){
        return "right".equals(mHideOnClick) || "all".equals(mHideOnClick);
    }


    @Override
    public int compareTo(@NonNull ChatTopTipViewData o) {
        // Orders by ascending priority: priority 1 against 5 gives 1 - 5 = -4, so the tip with
        // priority 1 sorts first.
        return this.mPriority-o.mPriority;
    }
}
