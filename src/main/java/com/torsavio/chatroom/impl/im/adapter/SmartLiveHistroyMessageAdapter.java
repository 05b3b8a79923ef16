/*
 * Feeds a pull-to-refresh list of IM history messages, reading them from the inherited data field
 * of PullRefreshAdapter. As in the live chat adapter, CustomMessageFactory chooses the view type,
 * onCreateViewHolder builds a holder around a custom item view, onBindViewHolder calls that view's
 * setData, and onViewRecycled calls its destroy. Only text, reward, red packet, box and notify
 * rows exist here, and red packet views take their second argument from the snatchRedEnvelope
 * flag.
 */
package com.torsavio.chatroom.impl.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.core.im.msgtype.CustomMessageFactory;
import com.torsavio.chatroom.impl.base.PullRefreshAdapter;
import com.torsavio.chatroom.impl.im.holder.SmartLiveBoxItemHolder;
import com.torsavio.chatroom.impl.im.holder.SmartLiveNotifyItemHolder;
import com.torsavio.chatroom.impl.im.holder.SmartLiveRedPacketItemHolder;
import com.torsavio.chatroom.impl.im.holder.SmartLiveRewardItemHolder;
import com.torsavio.chatroom.impl.im.holder.SmartLiveTextItemHolder;
import com.torsavio.chatroom.impl.im.widget.adapterView.SmartLiveBoxItemView;
import com.torsavio.chatroom.impl.im.widget.adapterView.SmartLiveNotifyItemView;
import com.torsavio.chatroom.impl.im.widget.adapterView.SmartLiveRedPacketItemView;
import com.torsavio.chatroom.impl.im.widget.adapterView.SmartLiveRewardItemView;
import com.torsavio.chatroom.impl.im.widget.adapterView.SmartLiveTextItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class SmartLiveHistroyMessageAdapter extends PullRefreshAdapter<ISDPMessage> {
    private Context mContext;
    private ChatFragmentAttr chatFragmentAttr;
    private CustomMessageFactory customMessageFactory;
    /**
     * Fixed at construction and passed to every red packet view this adapter creates.
     */
    private boolean snatchRedEnvelope;
    public SmartLiveHistroyMessageAdapter(Activity context, List<ISDPMessage> sdpMessages, ChatFragmentAttr chatFragmentAttr, boolean snatchRedEnvelope) {
        super(context, sdpMessages);
        mContext = context;
        this.snatchRedEnvelope = snatchRedEnvelope;
        this.chatFragmentAttr = chatFragmentAttr;
        // The factory uses the application context, while the item views use the activity kept in
        // mContext.
        customMessageFactory = new CustomMessageFactory(context.getApplicationContext());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getItemViewType(int position) {
        ISDPMessage message = data.get(position);
        return customMessageFactory.getCustomType(message);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 3 and 4, which the live chat adapter shows as new reward and VIP barrage rows,
        // fall through to a notify row here, as does any other unlisted value.
        return (viewType == 0) ? new SmartLiveTextItemHolder(new SmartLiveTextItemView(mContext))
                : (viewType == 1) ? new SmartLiveRewardItemHolder(new SmartLiveRewardItemView(mContext))
                : (viewType == 5) ? new SmartLiveRedPacketItemHolder(new SmartLiveRedPacketItemView(mContext, snatchRedEnvelope))
                : (viewType == 6) ? new SmartLiveBoxItemHolder(new SmartLiveBoxItemView(mContext))
                : (viewType == 2) ? new SmartLiveNotifyItemHolder(new SmartLiveNotifyItemView(mContext))
                : new SmartLiveNotifyItemHolder(new SmartLiveNotifyItemView(mContext));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Notify rows are bound with no data, and the red packet view's setData takes no message
        // factory.
        ISDPMessage message = data.get(position);
        if (holder instanceof SmartLiveTextItemHolder) {
            ((SmartLiveTextItemView) holder.itemView).setData(message,chatFragmentAttr, customMessageFactory);
        } else if (holder instanceof SmartLiveRewardItemHolder) {
            ((SmartLiveRewardItemView) holder.itemView).setData(message,chatFragmentAttr, customMessageFactory);
        } else if (holder instanceof SmartLiveRedPacketItemHolder) {
            ((SmartLiveRedPacketItemView) holder.itemView).setData(message,chatFragmentAttr);
        } else if (holder instanceof SmartLiveBoxItemHolder) {
            ((SmartLiveBoxItemView) holder.itemView).setData(message,chatFragmentAttr, customMessageFactory);
        } else if (holder instanceof SmartLiveNotifyItemHolder) {
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the current position, so it is tied to the row slot rather than to a message.
        return position;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Views are destroyed each time their holder goes to the recycled pool, and a pooled
        // holder can be bound again, so destroy must leave the view ready for another setData.
        if (holder == null || holder.itemView == null) {
            return;
        }
        if (holder.itemView instanceof SmartLiveTextItemView) {
            ((SmartLiveTextItemView) holder.itemView).destroy();
        } else if (holder.itemView instanceof SmartLiveRewardItemView) {
            ((SmartLiveRewardItemView) holder.itemView).destroy();
        } else if (holder.itemView instanceof SmartLiveNotifyItemView) {
            ((SmartLiveNotifyItemView) holder.itemView).destroy();
        } else if (holder.itemView instanceof SmartLiveRedPacketItemView) {
            ((SmartLiveRedPacketItemView) holder.itemView).destroy();
        } else if (holder.itemView instanceof SmartLiveBoxItemView) {
            ((SmartLiveBoxItemView) holder.itemView).destroy();
        }
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        try {
            // RecyclerView.Adapter throws IllegalStateException when the same observer is
            // registered twice; here it is printed rather than allowed to crash.
            super.registerAdapterDataObserver(observer);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        try {
            // Removing an observer that is not registered also throws IllegalStateException, which
            // is handled the same way.
            super.unregisterAdapterDataObserver(observer);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    /**
     * Redraws every row; call it after the data list changes, since no item-level notifications
     * are sent.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
