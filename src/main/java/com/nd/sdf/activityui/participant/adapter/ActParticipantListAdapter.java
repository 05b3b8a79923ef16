/*
 * Adapts user modules to rows of the full participant list in a PRecyclerView. Row views come from
 * a pluggable ICreateActivityUserItemView factory, which falls back to
 * NormalActivityUserItemViewImp when none is given. Binding gives the module to the row, then
 * builds or rebinds its user-info group view with the extra params from setUserInfoExtraParams.
 * Every row uses one view type, and item ids come from the numeric uid when it parses.
 */
package com.nd.sdf.activityui.participant.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdf.activityui.participant.view.ActBaseActivityUserItemView;
import com.nd.sdf.activityui.participant.view.ActNormalActivityUserItemView;
import com.nd.sdf.activityui.view.items.ICreateActivityUserItemView;
import com.nd.sdf.activityui.view.items.NormalActivityUserItemViewImp;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActActivityUserModule;
import com.nd.sdp.imapp.fix.Hack;

import io.github.chenyouping.widget.PRecyclerView;

import java.util.Map;

public class ActParticipantListAdapter implements PRecyclerView.IAdapter<ActParticipantListAdapter.ActUserViewHolder, ActActivityUserModule> {

    private Activity mActivity;
    private ICreateActivityUserItemView mICreateActivityItemView;
    /**
     * Passed unchanged to every row on bind. It stays null if the setter is never called.
     */
    private Map<String, String> mUserInfoExtraParams;

    public ActParticipantListAdapter(Activity ctx, ICreateActivityUserItemView iCreateActivityItemView) {
        this.mActivity = ctx;
        this.mICreateActivityItemView = iCreateActivityItemView;

        if(mICreateActivityItemView == null){
            mICreateActivityItemView = new NormalActivityUserItemViewImp();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setUserInfoExtraParams(Map<String, String> pUserInfoExtraParams){
        mUserInfoExtraParams = pUserInfoExtraParams;
    }

    /**
     * onCreateViewHolder uses both of these fields, so rows can only be created before destroy.
     */
    public void destroy(){
        mActivity = null;
        mICreateActivityItemView = null;
    }

    /**
     * 创建子控件并返回ViewHolder
     */
    @Override
    public ActParticipantListAdapter.ActUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ActBaseActivityUserItemView itemView = mICreateActivityItemView.initActivityItemView(mActivity);
        return new ActParticipantListAdapter.ActUserViewHolder(itemView);
    }

    /**
     * 给每个子View绑定数据
     */
    @Override
    public void onBindViewHolder(ActParticipantListAdapter.ActUserViewHolder holder, int position, ActActivityUserModule data) {
        holder.mItemView.setData(data);

        // The factory must produce ActNormalActivityUserItemView. Any other subclass of
        // ActBaseActivityUserItemView throws ClassCastException here.
        ActNormalActivityUserItemView itemView = (ActNormalActivityUserItemView)holder.mItemView;
        // The first bind of a row builds its group view. Later binds of a recycled row only rebind
        // it.
        if (itemView.getIUserInfoGroupView() == null) {
            itemView.initGroupView(mUserInfoExtraParams);
        } else {
            itemView.bindGroupView(mUserInfoExtraParams);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share the single view type 101.
        return 101;
    }

    @Override
    public long getItemId(int position, ActActivityUserModule data) {
        // Falls back to the position when the uid is not a number. For example, uid "1024" gives
        // id 1024, while uid "abc" at position 3 gives id 3.
        long itemId = position;
        try {
            itemId = Long.valueOf(data.getUid());
        } catch (NumberFormatException e) {
            Log.e("ActListAdapter",e.getMessage(),e);
        }
        return itemId;
    }


    static class ActUserViewHolder extends PRecyclerView.PViewHolder {
        ActBaseActivityUserItemView mItemView;

         ActUserViewHolder(View itemView) {
            super(itemView);
            // For any other view type mItemView stays null.
            if (itemView instanceof ActBaseActivityUserItemView) {
                mItemView = (ActBaseActivityUserItemView)itemView;
            }
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
