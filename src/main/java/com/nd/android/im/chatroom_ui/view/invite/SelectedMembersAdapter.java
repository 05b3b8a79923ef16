/*
 * A RecyclerView adapter that shows only the avatars of the users chosen so far. It keeps the
 * caller's list reference rather than a copy, so changes the caller makes appear once the caller
 * notifies the adapter. release() empties that list and drops the context.
 */
package com.nd.android.im.chatroom_ui.view.invite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class SelectedMembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<IChatUser> members;
    private Context context;

    public SelectedMembersAdapter(Context context, List<IChatUser> members) {
        this.context = context;
        this.members = members;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_chat_item_selected_members, parent, false);
        return new SelectedMemberHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof SelectedMemberHolder)) {
            return;
        }
        // The user id is the avatar key. There is no tag check here, so the avatar is requested
        // again on every bind; a null list never reaches this point because getItemCount then
        // returns 0.
        final String userAvatorUrl = members.get(position).getId();
        AvatarManger.instance.displayAvatar(MessageEntity.getType(userAvatorUrl), userAvatorUrl, ((SelectedMemberHolder) holder).avatarView, true);
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    private class SelectedMemberHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;

        public SelectedMemberHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.img);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Clearing the list also empties the caller's list, since it is the same object. Call this
     * only once the adapter is finished, because onCreateViewHolder needs the context.
     */
    public void release(){
        if(members != null){
            members.clear();
        }
        context = null;
    }
}
