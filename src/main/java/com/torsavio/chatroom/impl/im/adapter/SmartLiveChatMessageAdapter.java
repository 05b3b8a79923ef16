/*
 * Feeds a RecyclerView from a LimitList of IM messages whose list object it shares with the
 * caller; refresh() redraws all rows after that list changes. CustomMessageFactory turns each
 * message into an integer view type, and onCreateViewHolder maps that type to a holder wrapping a
 * custom item view. onBindViewHolder then picks the view's setData by holder class, and
 * onViewRecycled calls destroy on the view. In entertainment mode, text rows use
 * YLSmartLiveTextItemView, which also receives the anchor-id provider.
 */
package com.torsavio.chatroom.impl.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.torsavio.chatroom.SmartLiveChatRoomEngine;
import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.core.im.bean.LimitList;
import com.torsavio.chatroom.core.im.msgtype.CustomMessageFactory;
import com.torsavio.chatroom.impl.im.holder.SmartLiveBoxItemHolder;
import com.torsavio.chatroom.impl.im.holder.SmartLiveNewRewardItemHolder;
import com.torsavio.chatroom.impl.im.holder.SmartLiveNotifyItemHolder;
import com.torsavio.chatroom.impl.im.holder.SmartLiveRedPacketItemHolder;
import com.torsavio.chatroom.impl.im.holder.SmartLiveRewardItemHolder;
import com.torsavio.chatroom.impl.im.holder.SmartLiveTextItemHolder;
import com.torsavio.chatroom.impl.im.holder.SmartLiveVipBarrageItemHolder;
import com.torsavio.chatroom.impl.im.interfac.IGetAnchorId;
import com.torsavio.chatroom.impl.im.widget.adapterView.SmartLiveBoxItemView;
import com.torsavio.chatroom.impl.im.widget.adapterView.SmartLiveNewRewardItemView;
import com.torsavio.chatroom.impl.im.widget.adapterView.SmartLiveNotifyItemView;
import com.torsavio.chatroom.impl.im.widget.adapterView.SmartLiveRedPacketItemView;
import com.torsavio.chatroom.impl.im.widget.adapterView.SmartLiveRewardItemView;
import com.torsavio.chatroom.impl.im.widget.adapterView.SmartLiveTextItemView;
import com.torsavio.chatroom.impl.im.widget.adapterView.SmartLiveVipBarrageItemView;
import com.torsavio.chatroom.impl.im.widget.adapterView.YLSmartLiveTextItemView;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class SmartLiveChatMessageAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Both constructors replace this default with the list they are given, so the adapter reads
     * the caller's list object directly.
     */
    private LimitList<ISDPMessage> mSdpMessages = new LimitList<>(SmartLiveChatRoomEngine.getChatRoomMessageLimit());
    private ChatFragmentAttr chatFragmentAttr;
    private CustomMessageFactory customMessageFactory;
    /**
     * Set only by the five-argument constructor and never changed afterwards, so the text view
     * built in onCreateViewHolder is the same class that onBindViewHolder casts to.
     */
    private boolean isEntertainment = false;
    /**
     * Null when the three-argument constructor is used; it is handed to the entertainment text
     * view and the VIP barrage view.
     */
    private IGetAnchorId iGetAnchorId;

    public SmartLiveChatMessageAdapter(Activity context, LimitList<ISDPMessage> sdpMessages, ChatFragmentAttr chatFragmentAttr) {
        mContext = context;
        mSdpMessages = sdpMessages;
        this.chatFragmentAttr = chatFragmentAttr;
        // The factory is built from the application context, while item views use the activity
        // kept in mContext.
        customMessageFactory = new CustomMessageFactory(context.getApplicationContext());
    }

    public SmartLiveChatMessageAdapter(Activity context, LimitList<ISDPMessage> sdpMessages, ChatFragmentAttr chatFragmentAttr, boolean isEntertainment, IGetAnchorId iGetAnchorId) {
        mContext = context;
        mSdpMessages = sdpMessages;
        this.chatFragmentAttr = chatFragmentAttr;
        customMessageFactory = new CustomMessageFactory(context.getApplicationContext());
        this.isEntertainment = isEntertainment;
        this.iGetAnchorId = iGetAnchorId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getItemViewType(int position) {
        ISDPMessage message = mSdpMessages.get(position);
        return customMessageFactory.getCustomType(message);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a text row, 1 a reward, 3 a new reward, 4 a VIP barrage, 5 a red packet
        // (created with true as its second argument) and 6 a box. Type 2 and any other value, for
        // example 7, become a notify row.
        return (viewType == 0) ? (isEntertainment ? new SmartLiveTextItemHolder(new YLSmartLiveTextItemView(mContext, iGetAnchorId)) : new SmartLiveTextItemHolder(new SmartLiveTextItemView(mContext)))
                : (viewType == 1) ? new SmartLiveRewardItemHolder(new SmartLiveRewardItemView(mContext))
                : (viewType == 5) ? new SmartLiveRedPacketItemHolder(new SmartLiveRedPacketItemView(mContext, true))
                : (viewType == 6) ? new SmartLiveBoxItemHolder(new SmartLiveBoxItemView(mContext))
                : (viewType == 3) ? new SmartLiveNewRewardItemHolder(new SmartLiveNewRewardItemView(mContext))
                : (viewType == 4) ? new SmartLiveVipBarrageItemHolder(new SmartLiveVipBarrageItemView(mContext, iGetAnchorId))
                : (viewType == 2) ? new SmartLiveNotifyItemHolder(new SmartLiveNotifyItemView(mContext))
                : new SmartLiveNotifyItemHolder(new SmartLiveNotifyItemView(mContext));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are matched by class. Notify rows are bound with no data, and the red packet
        // view's setData takes no message factory.
        ISDPMessage message = mSdpMessages.get(position);
        if (holder instanceof SmartLiveTextItemHolder) {
            if (isEntertainment) {
                ((YLSmartLiveTextItemView) holder.itemView).setData(message, chatFragmentAttr, customMessageFactory);
            } else {
                ((SmartLiveTextItemView) holder.itemView).setData(message, chatFragmentAttr, customMessageFactory);
            }
        } else if (holder instanceof SmartLiveRewardItemHolder) {
            ((SmartLiveRewardItemView) holder.itemView).setData(message,chatFragmentAttr, customMessageFactory);
        } else if (holder instanceof SmartLiveRedPacketItemHolder) {
            ((SmartLiveRedPacketItemView) holder.itemView).setData(message,chatFragmentAttr);
        } else if (holder instanceof SmartLiveBoxItemHolder) {
            ((SmartLiveBoxItemView) holder.itemView).setData(message,chatFragmentAttr, customMessageFactory);
        } else if (holder instanceof SmartLiveNewRewardItemHolder) {
            ((SmartLiveNewRewardItemView) holder.itemView).setData(message,chatFragmentAttr, customMessageFactory);
        }else if (holder instanceof SmartLiveVipBarrageItemHolder) {
            ((SmartLiveVipBarrageItemView) holder.itemView).setData(message,chatFragmentAttr, customMessageFactory);
        }else if (holder instanceof SmartLiveNotifyItemHolder) {
        }

    }

    @Override
    public int getItemCount() {
        return mSdpMessages.size();
    }

    /**
     * The id is the current position, so it follows the row slot rather than a particular message.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // A holder sent to the recycled pool can be bound again later, so each view's destroy must
        // leave it ready for another setData call.
        if (holder == null || holder.itemView == null) {
            return;
        }
        if (holder.itemView instanceof YLSmartLiveTextItemView) {
            ((YLSmartLiveTextItemView) holder.itemView).destroy();
        } else if (holder.itemView instanceof SmartLiveTextItemView) {
            ((SmartLiveTextItemView) holder.itemView).destroy();
        } else if (holder.itemView instanceof SmartLiveRewardItemView) {
            ((SmartLiveRewardItemView) holder.itemView).destroy();
        } else if (holder.itemView instanceof SmartLiveNewRewardItemView) {
            ((SmartLiveNewRewardItemView) holder.itemView).destroy();
        } else if (holder.itemView instanceof SmartLiveVipBarrageItemView) {
            ((SmartLiveVipBarrageItemView) holder.itemView).destroy();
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
            // RecyclerView.Adapter throws IllegalStateException when an observer is registered
            // twice; here the error is printed instead of crashing.
            super.registerAdapterDataObserver(observer);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        try {
            // Unregistering an observer that was never registered also throws
            // IllegalStateException, which is likewise only printed.
            super.unregisterAdapterDataObserver(observer);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebinds every row; call it after changing the shared message list, since the adapter sends
     * no item-level notifications.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
