/*
 * Adapts a list of VoteInfo to rows built by VoteViewFactory for the one status fixed at
 * construction. getView reuses a row whose tag holds its VoteViewProxy and refills it with the biz
 * context id and the vote at that position. setList and delete change the data and redraw.
 */
package com.nd.sdp.android.ndvote.module.votelist.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;

import java.util.List;

/**
 * Rows of one vote list (status 3: voting, 5: ended), each a VoteViewFactory row for that status.
 */
public class VoteListAdapter extends BaseAdapter {
    private final Context mContext;
    private final int mStatus;
    private final String mBizContextId;
    /**
     * Held by reference, so delete also changes the list the caller passed in or got from getList.
     */
    private List<VoteInfo> mList;
    private ListView mListView;

    public VoteListAdapter(Context context, int status, String bizContextId) {
        this.mContext = context;
        this.mStatus = status;
        this.mBizContextId = bizContextId;
    }

    public void setListView(ListView listView) {
        this.mListView = listView;
    }

    public List<VoteInfo> getList() {
        return mList;
    }

    public void setList(List<VoteInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Removes the row at the position and redraws the list.
     */
    public void delete(int position) {
        // Out-of-range positions and an unset list are ignored.
        if (mList != null && position >= 0 && position < mList.size()) {
            mList.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public VoteInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift after a delete.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoteViewProxy proxy;
        // A recycled row is reused only when its tag is a VoteViewProxy; every row of one adapter
        // is built for the same mStatus, so any such row fits.
        if (convertView != null && convertView.getTag() instanceof VoteViewProxy) {
            proxy = (VoteViewProxy) convertView.getTag();
        } else {
            proxy = VoteViewFactory.getVoteView(mContext, mStatus);
            convertView = proxy.getView();
            convertView.setTag(proxy);
        }
        proxy.setBizContextId(mBizContextId);
        proxy.setVoteInfo(getItem(position));
        return convertView;
    }
}
