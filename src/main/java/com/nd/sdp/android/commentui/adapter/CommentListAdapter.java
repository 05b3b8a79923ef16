/*
 * Adapter for the main comment list, where each row is a CommentItemView. It hands the click
 * listener and itself to each new row view, binds a CommentInfo plus the current parameter info on
 * every bind, and changes rows in place when a comment is deleted or a local send finishes.
 * Locally posted comments are matched by a zero cmt id and their local creation time, which ties
 * setSendCommentSuccess and setSendCommentFail to entries added before the send result arrives.
 */
package com.nd.sdp.android.commentui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.commentui.bean.CommentInfo;
import com.nd.sdp.android.commentui.bean.cmpparam.CommentListParamInfo;
import com.nd.sdp.android.commentui.fragment.CommentListFragment;
import com.nd.sdp.android.commentui.widget.CommentItemView;
import com.nd.sdp.imapp.fix.Hack;

import utils.LogUtils;

public class CommentListAdapter extends BaseCommentListAdapter<CommentInfo> {


    private final static String TAG = CommentListAdapter.class.getSimpleName();
    private AdapterOnClickListener mItemClickListener;
    private CommentListFragment.onDeleteCommentCallback mDeleteCallback;

    public CommentListAdapter(Context context) {
        super(context);
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置Item点击事件
     *
     * @param listener
     */
    public void setAdatperOnClickListener(AdapterOnClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    protected void onBindMySelfViewHolder(CommentCommonViewHolder holder, int position) {
        processData(holder, position);
    }

    @Override
    protected CommentCommonViewHolder onCreateMySelfViewHolder(ViewGroup parent, int viewType) {
        CommentItemView baseItemView = new CommentItemView(parent.getContext());
        // The listener is read at creation time, so setAdatperOnClickListener must be called
        // before rows are created for them to get it.
        baseItemView.setAdapterOnClickListener(mItemClickListener);
        baseItemView.setmAdapter(this);
        return CommentCommonViewHolder.createViewHolder(baseItemView);
    }

    private void processData(CommentCommonViewHolder holder, int position) {
        CommentInfo data = mMsgDataLists.get(position);
        // A holder whose view is not a CommentItemView is logged and left unbound.
        if (!(holder.getConvertView() instanceof CommentItemView)) {
            LogUtils.d(TAG, "Item View is error!");
            return;
        }

        ((CommentItemView) holder.getConvertView()).bindView(data);
        // Parameter info is set after bindView on every bind, so it reflects mParamInfo at bind
        // time rather than at creation.
        holder.getConvertView().setParamInfo(mParamInfo);
    }

    /**
     * 删除列表中的内容
     *
     */
    @Override
    public void deleteItem(String id) {
        if (mMsgDataLists == null || mMsgDataLists.isEmpty()) {
            return;
        }

        // Removes only the first comment whose id equals the argument; breaking right after remove
        // stops the for-each before it walks the changed list. The delete callback then gets the
        // removed comment.
        for (CommentInfo comment : mMsgDataLists) {
            //如果相等的话
            if (comment.getId().equals(id)) {

                mMsgDataLists.remove(comment);
                if (mDeleteCallback != null) {
                    mDeleteCallback.deleteComment(comment);
                }
                break;
            }
        }
    }

    /**
     * 评论发送成功之后改变状态
     *
     * @param sendComment
     */
    public void setSendCommentSuccess(CommentInfo sendComment, long localCreatAt) {
        if (mMsgDataLists == null || mMsgDataLists.isEmpty()) {
            return;
        }

        for (int i = 0; i < mMsgDataLists.size(); i++) {
            CommentInfo commentInfo = mMsgDataLists.get(i);

            // Matches a pending local comment: cmt id 0 and the same local creation time. A
            // comment posted at local time 1000 is swapped for the server's comment at its index
            // i, so its position in the list is kept.
            if (commentInfo.getCmtId() == 0 && commentInfo.getmPostParam().getLocalCreateAt() == localCreatAt) {
                mMsgDataLists.remove(i);
                mMsgDataLists.add(i, sendComment);
                break;
            }
        }
    }

    /**
     * 评论发送失败之后改变状态
     */
    public void setSendCommentFail(long localCreatAt) {
        if (mMsgDataLists == null || mMsgDataLists.isEmpty()) {
            return;
        }

        for (CommentInfo comment : mMsgDataLists) {

            // Same match as for success, but the entry stays and only its post param is flagged as
            // failed to send.
            if (comment.getCmtId() == 0 && comment.getmPostParam().getLocalCreateAt() == localCreatAt) {

                comment.getmPostParam().setIsFailToSend(true);
                break;
            }
        }
    }

    public void setmDeleteCallback(CommentListFragment.onDeleteCommentCallback deleteCallback) {
        this.mDeleteCallback = deleteCallback;
    }

    /**
     * Handed to each CommentItemView; one method per action, a row click and a reply, each given
     * the org id, view, comment, parameter info and adapter.
     */
    public interface AdapterOnClickListener {
        void itemClick(long orgId, View view, CommentInfo data, CommentListParamInfo paramInfo, BaseCommentListAdapter adapter);

        void replyComment(long orgId, View view, CommentInfo data, CommentListParamInfo paramInfo, BaseCommentListAdapter adapter);
    }


}
