package com.nd.sdp.android.commentui.widget.msg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.commentui.bean.CommentInfo;
import com.nd.sdp.android.commentui.bean.CommentInterActionExt;
import com.nd.sdp.android.commentui.widget.BaseItemView;
import com.nd.sdp.android.commentui.widget.ProTextView;

import org.json.JSONObject;

/**
 * 消息中心“赞我的”一条：赞的人的头像、名字、时间和被赞的评论；点击打开评论所在的对象
 */
public class PraiseMeCommentItemView extends BaseItemView<CommentInterActionExt> {
    private static final String TAG = PraiseMeCommentItemView.class.getSimpleName();

    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvTime;
    private ProTextView mPtvContent;

    public PraiseMeCommentItemView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.comment_list_item_comment, this, true);
        mIvAvatar = (ImageView) itemView.findViewById(R.id.ivAvatar);
        mTvName = (TextView) itemView.findViewById(R.id.tvName);
        mTvTime = (TextView) itemView.findViewById(R.id.tvTime);
        mPtvContent = (ProTextView) itemView.findViewById(R.id.content);
        ((ImageButton) itemView.findViewById(R.id.ibCommentMe)).setVisibility(GONE);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public void bindView(CommentInterActionExt praise) {
        t = praise;
        if (praise == null) {
            return;
        }
        defaultAvatarLoader(praise.getUid(), mIvAvatar);
        defaultUserNameShowDealWidth(praise.getUid(), praise.getDisplayName(), mTvName, false);
        if (praise.getOpTime() != null) {
            defaultTimeShowDealWidth(praise.getOpTime().getTime(), mTvTime);
        }
        final CommentInfo comment = praise.getCommentInfo();
        mPtvContent.setText(comment == null ? null : comment.getmContentSS());
        mPtvContent.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comment != null) {
                    goPage(comment.getSourceParamInfo(), TAG);
                }
            }
        });
    }

    @Override
    public void bindView(JSONObject commentJson) {
    }

    @Override
    public void bindView(String data) {
    }
}
