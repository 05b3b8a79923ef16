/*
 * Feeds a grid of participant avatars from a list of user modules, creating or reusing
 * ActActivityPartakeItemView cells in getView. Each call to addData replaces the whole list. Each
 * bound cell is recorded under its uid, so updateUserNickName can push newly loaded User objects
 * into just the cells on screen, using the inherited mUserMap cache. onDestroy empties and nulls
 * both collections and destroys every tracked cell.
 */
package com.nd.sdf.activityui.participant.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdf.activityui.participant.view.ActActivityPartakeItemView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActActivityUserModule;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActActivityPartakeAdapter extends ActUserBaseAdapter {

    private static final String TAG = "PartakeAdapter";

    private List<ActActivityUserModule> mPartakeList;
    private Activity mContext;

    /**
     * Handed to each newly created cell, which needs it to open the participant list from a
     * placeholder cell.
     */
    private String mActivityId;// 活动id
    /**
     * Keyed by uid string; a recycled view is moved to each new uid it shows, so one key points to
     * one view.
     */
    private HashMap<String,ActActivityPartakeItemView> mHolderMap = new HashMap<String,ActActivityPartakeItemView>();;

    public ActActivityPartakeAdapter(Activity context) {
        mContext = context;
        // The list always starts empty here, so getCount returns 0 before any data arrives.
        if (mPartakeList == null) {
            mPartakeList = new ArrayList<ActActivityUserModule>();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * 设置活动id,将活动id传给子view
     */
    public void setActivityId(String pActivityId) {
        mActivityId = pActivityId;
    }

    /**
     * Replaces the current contents rather than appending. A null list is ignored and leaves the
     * old rows. An empty list clears the grid.
     */
    public void addData(List<ActActivityUserModule> list) {
        if (list != null) {
            if (mPartakeList == null) {
                mPartakeList = new ArrayList<ActActivityUserModule>();
            } else {
                mPartakeList.clear();
            }
            mPartakeList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public List<ActActivityUserModule> getData() {
        return mPartakeList;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 after onDestroy has nulled the list.
        return mPartakeList == null ? 0 : mPartakeList.size();
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        // Out-of-range positions yield null instead of throwing.
        if (position >= 0 && position < getCount() && mPartakeList != null) {
            obj = mPartakeList.get(position);
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pPosition, View pView, ViewGroup arg2) {
        ActActivityUserModule module = (ActActivityUserModule) getItem(pPosition);
        ActActivityPartakeItemView mChildView = null;
        // A null convertView means a new cell. Otherwise the recycled one is rebound.
        if (pView == null) {
            mChildView = new ActActivityPartakeItemView(mContext,mActivityId);
        }else{
            mChildView = (ActActivityPartakeItemView) pView;
        }
        // Stays 0 when the uid is not numeric, for example a placeholder uid, so the cache lookup
        // below uses key 0.
        long uid = 0;
        try {
            uid = Long.parseLong(module.getUid());
        } catch (NumberFormatException e) {
            Log.e(TAG,e.getMessage(),e);
        }
        mChildView.setData(module,mUserMap.get(uid));
        // Drops the cell from the uid it showed before, keeping one key per cell. For example, a
        // cell that showed "12" and is recycled for "34" stops receiving updates for "12".
        mHolderMap.values().remove(mChildView);
        mHolderMap.put(module.getUid(), mChildView);
        return mChildView;
    }

    /**
     * 销毁关联资源
     */
    public void onDestroy() {
        //销毁 ITEM
        if (mPartakeList != null) {
            mPartakeList.clear();
        }
        mPartakeList = null;

        //销毁VIEW
        if(mHolderMap != null){
            for(ActActivityPartakeItemView item:mHolderMap.values()){
                if(item != null){
                    item.onDestroy();
                }
            }
            mHolderMap.clear();
        }
        mHolderMap = null;
    }


    @Override
    public void updateUserNickName(Map<Long, User> pMap) {
        if(pMap == null || pMap.size() == 0){
            return;
        }

        // Merges into the cache before the holder check, so later getView calls see these users
        // even if no cell is tracked yet.
        mUserMap.putAll(pMap);
        List<ActActivityUserModule> list = getData();
        if(mHolderMap == null || mHolderMap.size() <= 0 ){
            return;
        }
        // Walks every data row but only touches uids that currently have a tracked cell.
        for (ActActivityUserModule module : list) {
            //只更新当前子视图集合里存在的用户
            if(mHolderMap.containsKey(module.getUid())){
                long uid = 0;
                // A non-numeric uid is logged and skipped; the remaining rows are still updated.
                try {
                    uid = Long.parseLong(module.getUid());
                    User user = mUserMap.get(uid);
                    mHolderMap.get(module.getUid()).setUserInfo(user);
                } catch (NumberFormatException e) {
                    Log.e(TAG,e.getMessage(),e);
                }
            }
        }
    }
}
