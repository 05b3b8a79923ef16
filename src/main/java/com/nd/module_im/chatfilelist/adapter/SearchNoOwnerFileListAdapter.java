/*
 * Search results with the keyword highlight but without the uploader line: bindOwnerName does
 * nothing, so creatorView stays hidden and no name lookup is started.
 */
package com.nd.module_im.chatfilelist.adapter;

import android.content.Context;

import com.nd.module_im.chatfilelist.model.MessageFileInfo2;
import com.nd.module_im.chatfilelist.service.NameResolver;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 搜索结果中不显示上传者信息
 */

public class SearchNoOwnerFileListAdapter extends SearchFileListAdapter {

    public SearchNoOwnerFileListAdapter(Context context, NameResolver fileInfoProvider) {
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
