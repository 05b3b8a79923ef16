/*
 * Keeps and shows the string ids behind a row of selected group avatars. addAvatar and
 * removeAvatar add or drop one entry and report whether anything changed. addAvatars replaces the
 * whole list. Each of the three refreshes every row. Clicks and long presses on a row are
 * forwarded to the listener with the row's position.
 */
package com.nd.module_im.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 选中的群组列表适配器
 */
public class SelectedAvatarAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * addAvatar refuses duplicates, but addAvatars copies its input as given.
     */
    private List<String> avatars = new ArrayList<>();
    private AvatarActionListener listener;

    public SelectedAvatarAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置头像
     */
    public void addAvatars(List<String> avatars) {
        // Null or empty input is ignored and the current list is kept, so this method cannot clear
        // the list.
        if (null == avatars || 0 == avatars.size()) {
            return;
        }
        this.avatars.clear();
        this.avatars.addAll(avatars);
        notifyDataSetChanged();
    }

    /**
     * Removes the first equal entry and returns false when none exists, in which case no refresh
     * happens.
     */
    public boolean removeAvatar(String avatarPath) {
        if (!avatars.contains(avatarPath)) {
            return false;
        }

        avatars.remove(avatarPath);
        notifyDataSetChanged();
        return true;
    }

    /**
     * Out-of-range positions give null instead of throwing.
     */
    public String getAvatar(int position) {
        if (position < 0 || position >= avatars.size()) {
            return null;
        } else {
            return avatars.get(position);
        }
    }

    /**
     * 添加图片
     */
    public boolean addAvatar(String avatarPath) {
        if (avatars.contains(avatarPath)) {
            return false;
        }
        avatars.add(avatarPath);
        notifyDataSetChanged();
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme)
                .inflate(R.layout.im_chat_sel_group_bottom_content_avatar, parent, false);
        return new SelectedAvatarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        String avatarUrl = avatars.get(position);
        SelectedAvatarViewHolder avatarViewHolder = (SelectedAvatarViewHolder) holder;
        // The stored string is passed as the group id, so the avatar is looked up by id.
        AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, avatarUrl, avatarViewHolder.avatarView, true);

        // Rows bound before setListener get no handlers until they are bound again.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time. Each add or remove calls
                    // notifyDataSetChanged, which rebinds the rows, so captured positions match
                    // the list again.
                    listener.onAvatarClick(position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onAvatarLongClick(position);
                    // Returning false leaves the long press unconsumed, so releasing the touch can
                    // also deliver a click.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return avatars.size();
    }

    public void setListener(AvatarActionListener listener) {
        this.listener = listener;
    }

    /**
     * 列表的事件监听
     */
    public interface AvatarActionListener {
        /**
         * 点击时事件
         */
        void onAvatarClick(int position);

        /**
         * 长按时事件
         */
        void onAvatarLongClick(int position);
    }

    class SelectedAvatarViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;

        public SelectedAvatarViewHolder(View itemView) {
            super(itemView);
            // The inflated layout's root must itself be an ImageView, or this cast fails.
            avatarView = (ImageView) itemView;
        }
    }
}
