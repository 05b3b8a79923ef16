/*
 * Holds a hall tab's rooms and shows them as cells followed by one footer, so there are always
 * rooms.size() + 1 items and the footer sits at position rooms.size(). setData replaces the list,
 * addData appends a page with a range insert, and setLoadState stores the footer's state and
 * redraws only the footer. isFullSpan lets the layout give the footer a whole row. Tapping a room
 * cell enters that room through ChatRoomLauncher.start.
 */
package com.nd.android.im.chatroom_ui.view.adapter.hall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.common.view.LoadMoreView;
import com.nd.android.im.chatroom_ui.view.activity.room.ChatRoomLauncher;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * The rooms of a hall tab as cells (cover and name; a tap enters the room), followed by the
 * load-more footer, which spans the whole row.
 */
public class ChatRoomHallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types: room cells and the single trailing footer.
     */
    private static final int TYPE_ROOM = 0;
    private static final int TYPE_FOOTER = 1;

    private Context context;
    private final List<IChatRoom> rooms = new ArrayList<>();
    /**
     * The footer starts in the NORMAL state.
     */
    private LoadMoreView.LoadState loadState = LoadMoreView.LoadState.NORMAL;

    public ChatRoomHallAdapter(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Replaces every room and redraws everything; null data leaves the list empty.
     */
    public void setData(List<IChatRoom> data) {
        rooms.clear();
        if (data != null) {
            rooms.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Null or empty pages are ignored. The insert starts at the old size: with 20 rooms, adding 10
     * inserts positions 20 to 29, and the footer moves from 20 to 30.
     */
    public void addData(List<IChatRoom> data) {
        if (data != null && !data.isEmpty()) {
            int start = rooms.size();
            rooms.addAll(data);
            notifyItemRangeInserted(start, data.size());
        }
    }

    /**
     * Returns the list the adapter itself holds, not a copy; changes made through it send no
     * notification.
     */
    public List<IChatRoom> getData() {
        return rooms;
    }

    /** The footer fills the whole row. */
    public boolean isFullSpan(int position) {
        // With 3 rooms, position 3 is the footer, so only that position returns true.
        return getItemViewType(position) == TYPE_FOOTER;
    }

    public void setLoadState(LoadMoreView.LoadState state) {
        // Null becomes NORMAL. Only the footer position, rooms.size(), is redrawn.
        loadState = state == null ? LoadMoreView.LoadState.NORMAL : state;
        notifyItemChanged(rooms.size());
    }

    public LoadMoreView.LoadState getLoadState() {
        return loadState;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last room is the footer.
        return position == rooms.size() ? TYPE_FOOTER : TYPE_ROOM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            LoadMoreView view = new LoadMoreView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterHolder(view);
        }
        return new RoomHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chatroom_hall_room_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is chosen by holder class, which matches the view types created in
        // onCreateViewHolder.
        if (holder instanceof FooterHolder) {
            ((LoadMoreView) holder.itemView).setLoadState(loadState);
        } else if (holder instanceof RoomHolder) {
            ((RoomHolder) holder).bind(rooms.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // The extra item is the footer, which is counted even when there are no rooms, so an empty
        // tab still shows it.
        return rooms.size() + 1;
    }

    /**
     * Empties the list and drops the context without sending a change notification.
     */
    public void release() {
        rooms.clear();
        context = null;
    }

    private static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }

    private static class RoomHolder extends RecyclerView.ViewHolder {
        private final ImageView coverView;
        private final TextView nameView;

        RoomHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.iv_room_cover);
            nameView = (TextView) itemView.findViewById(R.id.tv_room_name);
        }

        void bind(final IChatRoom room) {
            nameView.setText(room.getName());
            // The cover is loaded by room id, the same key RoomDetailActivity uses.
            AvatarManger.instance.displayAvatar(EntityGroupType.CHATROOM, room.getId(), coverView, true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null room type is sent as 0, which the launcher turns back into a
                    // ChatRoomType.
                    ChatRoomLauncher.start(v.getContext(), room.getConversationId(), room.getId(),
                            room.getType() == null ? 0 : room.getType().getValue());
                }
            });
        }
    }
}
