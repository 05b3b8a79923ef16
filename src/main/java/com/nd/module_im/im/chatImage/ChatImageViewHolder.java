/*
 * Holds the views of one cell in the chat resource grid: the picture, a video marker, a GIF marker
 * and the enclosing layout, each looked up once by id so binding code can reuse them.
 */
package com.nd.module_im.im.chatImage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.app.factory.zjyx.R;

/**
 * 聊天资源列表 ViewHolder
 */
public class ChatImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView videoIconView;
    public ImageView imageView;
    public ImageView gifIconView;
    public RelativeLayout itemLayout;

    /**
     * itemView must be inflated from a layout with all four ids; a missing id leaves that field
     * null.
     */
    public ChatImageViewHolder(View itemView) {
        super(itemView);
        videoIconView = (ImageView) itemView.findViewById(R.id.iv_video_icon);
        imageView = (ImageView) itemView.findViewById(R.id.iv_img);
        gifIconView = (ImageView) itemView.findViewById(R.id.iv_gif_icon);
        itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_chat_image_item);
    }
}
