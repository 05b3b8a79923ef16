/*
 * Feeds QuickReplayItemView rows to a ListView. The adapter holds its own copy of the replies, so
 * callers must call setData and then notifyDataSetChanged to show changes. It also holds one item
 * state that applies to every row.
 */
package com.nd.module_im.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.module_im.im.bean.QuickReply;
import com.nd.module_im.im.widget.quick_replay.QuickReplayItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The preset replies of a list (the chat's popup or the edit screen).
 */
public class QuickReplyAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * A private copy: changing the caller's list has no effect here until setData runs again.
     */
    private final List<QuickReply> mReplies = new ArrayList<QuickReply>();
    /**
     * POP_STATE unless setItemState changes it; the edit screen switches to EDIT_STATE.
     */
    private QuickReplayItemView.ItemState mItemState = QuickReplayItemView.ItemState.POP_STATE;

    public QuickReplyAdapter(Context context, List<QuickReply> replies) {
        mContext = context;
        setData(replies);
    }

    /**
     * Copies the given list; null empties the adapter. The caller still has to notify the list
     * view.
     */
    public void setData(List<QuickReply> replies) {
        mReplies.clear();
        if (replies != null) {
            mReplies.addAll(replies);
        }
    }

    /**
     * Takes effect on rows bound after this call; rows already on screen keep their state until
     * they are drawn again.
     */
    public void setItemState(QuickReplayItemView.ItemState itemState) {
        mItemState = itemState;
    }

    @Override
    public int getCount() {
        return mReplies.size();
    }

    @Override
    public QuickReply getItem(int position) {
        return mReplies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view only if it is a QuickReplayItemView; otherwise it creates a new
        // row.
        QuickReplayItemView itemView = convertView instanceof QuickReplayItemView
                ? (QuickReplayItemView) convertView : new QuickReplayItemView(mContext);
        itemView.setReply(position, getItem(position).getText(), mItemState);
        return itemView;
    }
}
