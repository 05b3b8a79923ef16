/*
 * Holds the list of balances returned from JSON together with a count. getDisplayItems lazily
 * builds a filtered copy holding only the entries whose display flag is set, and caches that copy
 * for later calls.
 */
package com.nd.sdp.walletpaycommon.sdk;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 所有余额列表信息
 *
 */
public class CurrenciesBalanceInfo {

    /**
     * 总数量
     */
    @JsonProperty("count")
    private int count;

    /**
     * 余额信息
     */
    @JsonProperty("items")
    private BalanceInfo[] mItems;

    /**
     * This list is built on the first non-empty getDisplayItems call and is never rebuilt
     * afterwards.
     */
    private List<BalanceInfo> mListItems;

    public CurrenciesBalanceInfo(){}

    public CurrenciesBalanceInfo(int count, BalanceInfo[] items){
        this.count = count;
        this.mItems = items;
    }
    public int getCount(){
        return this.count;
    }

    public List<BalanceInfo> getDisplayItems(){
        // Returns null, not an empty list, when there are no items at all.
        if (mItems == null||mItems.length == 0) {
            return null;
        }
        // Later calls return the same cached list instance, so a change a caller makes to it is
        // seen by every other caller.
        if(mListItems != null){
            return mListItems;
        }
        else{
            mListItems = new ArrayList<BalanceInfo>();
            mListItems.addAll(Arrays.asList(mItems));
            Iterator<BalanceInfo> it = mListItems.iterator();
            while(it.hasNext()){
                BalanceInfo info = it.next();
                // For example, items with display flags true, false, true leave the first and
                // third. If every flag is false, the result is an empty list rather than null.
                if(!info.getIsDisplay()){
                    it.remove();
                }
            }
            return mListItems;
        }
    }

    public BalanceInfo[] getItems(){
        return mItems;
    }

    public void setCount(int count){
        this.count = count;
    }

}
