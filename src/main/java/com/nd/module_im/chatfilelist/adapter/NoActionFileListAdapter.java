/*
 * Shows the same rows as FileListAdapter but strips the transfer controls, leaving a list that can
 * only be viewed.
 */
package com.nd.module_im.chatfilelist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.chatfilelist.service.NameResolver;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 不显示下载等动作
 */

public class NoActionFileListAdapter extends FileListAdapter {

    public NoActionFileListAdapter(Context context, NameResolver fileInfoProvider) {
        super(context, fileInfoProvider);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 去除动作处理
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Hiding must come after super.getView, because the base class binds the row first and may
        // make these views visible again. A gone button receives no taps.
        View view = super.getView(position, convertView, parent);
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.progressBar.setVisibility(View.GONE);
        holder.downloadButton.setVisibility(View.GONE);
        holder.shareButton.setVisibility(View.GONE);

        return view;
    }
}
