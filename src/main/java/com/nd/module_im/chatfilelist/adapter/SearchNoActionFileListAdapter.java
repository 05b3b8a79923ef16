/*
 * Search results with the keyword highlight but with no progress ring, download button or share
 * button, so rows can only be viewed.
 */
package com.nd.module_im.chatfilelist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.chatfilelist.service.NameResolver;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 搜索不使用下载等动作
 */

public class SearchNoActionFileListAdapter extends SearchFileListAdapter {
    public SearchNoActionFileListAdapter(Context context, NameResolver fileInfoProvider) {
        super(context, fileInfoProvider);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Runs after the highlight has been bound in SearchFileListAdapter. It hides the controls
        // last, because both parent getView calls can make them visible again.
        View view = super.getView(position, convertView, parent);
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.progressBar.setVisibility(View.GONE);
        holder.downloadButton.setVisibility(View.GONE);
        holder.shareButton.setVisibility(View.GONE);

        return view;
    }
}
