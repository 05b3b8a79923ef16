package com.nd.sdp.android.commentui.widget.msg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.commentui.bean.CommentInfo;
import com.nd.sdp.android.commentui.widget.BaseItemView;
import com.nd.sdp.android.commentui.widget.ProTextView;

import org.json.JSONObject;

/**
 * 消息中心“提到我的”一条评论：评论者头像、名字、时间、内容；点击打开评论所在的对象
 */
public class AtMeCommentItemView extends BaseItemView<CommentInfo> {
    private static final String TAG = AtMeCommentItemView.class.getSimpleName();

    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvTime;
    private ProTextView mPtvContent;
    private long mOrgId;
    private long mVorgId;

    public AtMeCommentItemView(Context context) {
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

    public void setOrgId(long orgId) {
        mOrgId = orgId;
    }

    public void setVorgId(long vorgId) {
        mVorgId = vorgId;
    }

    @Override
    public void bindView(final CommentInfo info) {
        t = info;
        if (info == null) {
            return;
        }
        defaultAvatarLoader(info.getUid(), mIvAvatar);
        defaultUserNameShowDealWidth(info.getUid(), info.getDisplayName(), mTvName, false);
        if (info.getOpTime() != null) {
            defaultTimeShowDealWidth(info.getOpTime().getTime(), mTvTime);
        }
        mPtvContent.setText(info.getmContentSS());
        mPtvContent.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goPage(info.getSourceParamInfo(), TAG);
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
