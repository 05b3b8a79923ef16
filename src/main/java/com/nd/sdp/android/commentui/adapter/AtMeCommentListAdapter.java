/*
 * Adapter for comments mentioning the user, one AtMeCommentItemView per row. Each new row view
 * gets the adapter's org and vorg ids when it is created, and binding hands the CommentInfo at the
 * row position to that view.
 */
package com.nd.sdp.android.commentui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.nd.sdp.android.commentui.bean.CommentInfo;
import com.nd.sdp.android.commentui.widget.msg.AtMeCommentItemView;
import com.nd.sdp.imapp.fix.Hack;

public class AtMeCommentListAdapter extends BaseCommentListAdapter<CommentInfo> {

    public AtMeCommentListAdapter(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBindMySelfViewHolder(CommentCommonViewHolder viewHolder, int position) {
        viewHolder.getConvertView().bindView(mMsgDataLists.get(position));

    }

    @Override
    protected CommentCommonViewHolder onCreateMySelfViewHolder(ViewGroup parent, int viewType) {
        // The ids are copied at creation, so setOrgId or setVorgId calls made later only reach
        // rows created after them.
        AtMeCommentItemView baseItemView = new AtMeCommentItemView(parent.getContext());
        baseItemView.setOrgId(mOrgId);
        baseItemView.setVorgId(mVorgId);
        return CommentCommonViewHolder.createViewHolder(baseItemView);
    }


}
