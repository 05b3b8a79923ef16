/*
 * Adapter for praises concerning the user, one PraiseMeCommentItemView per row bound to a
 * CommentInterActionExt. Parameter info goes to each row view when it is created, and binding
 * passes only the item at the row position.
 */
package com.nd.sdp.android.commentui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.nd.sdp.android.commentui.bean.CommentInterActionExt;
import com.nd.sdp.android.commentui.widget.msg.PraiseMeCommentItemView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 点赞关于我的
 */
public class PraiseCommentListAdapter extends BaseCommentListAdapter<CommentInterActionExt> {


    public PraiseCommentListAdapter(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBindMySelfViewHolder(CommentCommonViewHolder holder, int position) {
        holder.getConvertView().bindView(mMsgDataLists.get(position));
    }

    @Override
    protected CommentCommonViewHolder onCreateMySelfViewHolder(ViewGroup parent, int viewType) {
        PraiseMeCommentItemView baseItemView = new PraiseMeCommentItemView(parent.getContext());
        // mParamInfo is read only here, so setParamInfo must come before rows are created; later
        // changes do not reach rows that already exist.
        baseItemView.setParamInfo(mParamInfo);
        return CommentCommonViewHolder.createViewHolder(baseItemView);
    }
}
