/*
 * Keeps every FileListAdapter row feature except the uploader name. It does this by making the
 * owner lookup a no-op. creatorView stays hidden because getView hides it before calling
 * bindOwnerName, and no lookup is ever started, so release has nothing to cancel.
 */
package com.nd.module_im.chatfilelist.adapter;

import android.content.Context;

import com.nd.module_im.chatfilelist.model.MessageFileInfo2;
import com.nd.module_im.chatfilelist.service.NameResolver;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 不显示上传者信息
 */

public class NoInfoFileListAdapter extends FileListAdapter {

    public NoInfoFileListAdapter(Context context, NameResolver fileInfoProvider) {
        super(context, fileInfoProvider);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 不显示上传者创建人的信息
     */
    @Override
    protected void bindOwnerName(ViewHolder holder, MessageFileInfo2 fileInfo) {
        //do nothing
    }
}
