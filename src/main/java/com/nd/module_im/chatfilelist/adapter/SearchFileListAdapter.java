/*
 * Highlights a search keyword inside each file name, on top of the normal FileListAdapter row with
 * its actions and owner name.
 */
package com.nd.module_im.chatfilelist.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.chatfilelist.model.MessageFileInfo2;
import com.nd.module_im.chatfilelist.service.NameResolver;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 搜索使用的定制的Adapter
 */

public class SearchFileListAdapter extends FileListAdapter {
    /**
     * Read on every bind, so a change set through setKeyword shows only after the list redraws.
     */
    private String keyword;

    public SearchFileListAdapter(Context context, NameResolver fileInfoProvider) {
        super(context, fileInfoProvider);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        MessageFileInfo2 fileInfo = items.get(position);
        // Builds a spanned copy of the file name from the highlight color and keyword, replacing
        // the plain name the base class set. It must follow super.getView, or the base class would
        // overwrite it.
        CharSequence spanned = IMStringUtils.getHighlightSpannedContentCaseLess(ContextCompat.getColor(context, R.color.im_chat_history_msg_search_hightlight_text), fileInfo.getFileName(), keyword);
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.nameView.setText(spanned);
        return view;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
