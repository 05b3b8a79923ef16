package com.nd.android.weiboui.adapter;

import android.widget.BaseAdapter;

import com.nd.android.weiboui.bean.MicroblogCommentExt;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of comments (the message box's "comments to me" and "mentions"): keeps the comments,
 * whose users MicroblogListUtils.updateCommentUsers fills in once they are read.
 */
public abstract class CommentAdapter2 extends BaseAdapter {

    private final List<MicroblogCommentExt> commentList = new ArrayList<>();

    public List<MicroblogCommentExt> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<MicroblogCommentExt> list) {
        commentList.clear();
        if (list != null) {
            commentList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return commentList.size();
    }

    @Override
    public MicroblogCommentExt getItem(int position) {
        return commentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
