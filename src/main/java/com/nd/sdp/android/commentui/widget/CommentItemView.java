/*
 * Item row that shows one comment: avatar, name, time, rich content, an optional reply button and
 * an optional praise footer. Data arrives either as a CommentInfo through bindView or as a string
 * through setDataToGenerateView, which parses it, builds the reply parameters, converts emotions
 * and asks CommentCounterPresenter for counters that onSetSignleData merges into the bound
 * comment. processData then fills the widgets and picks the row's click behaviour from the
 * comment's send state. setOrgIdAndVorgId and setChangeStyle must be called before string binding
 * to affect it, and the presenter is attached on the first counter request and detached when the
 * view leaves the window.
 */
package com.nd.sdp.android.commentui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.commentui.activity.presenter.CommentCounterPresenter;
import com.nd.sdp.android.commentui.activity.viewInterface.ISignleCommon;
import com.nd.sdp.android.commentui.adapter.CommentListAdapter;
import com.nd.sdp.android.commentui.bean.CommentInfo;
import com.nd.sdp.android.commentui.bean.PostParam;
import com.nd.sdp.android.commentui.business.CommentMenuManager;
import com.nd.sdp.android.commentui.business.rnjssdk.ControlParticleFunctionSupport;
import com.nd.sdp.android.commentui.utils.comment.CommentActivityUtils;
import com.nd.sdp.android.commentui.utils.comment.CommentUtils;
import com.nd.sdp.android.commentui.utils.comment.ConvertTweetListUtils;
import com.nd.sdp.android.commentui.utils.comment.TextSizeUtil;
import com.nd.sdp.android.commentui.utils.common.CommonUtils;
import com.nd.sdp.android.commentui.utils.common.NetWorkUtils;
import com.nd.sdp.android.commentui.widget.praise.IPraiseItemProxy;
import com.nd.sdp.android.commentui.widget.praise.ItemPraiseView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import utils.LanguageUtils;

public class CommentItemView extends BaseItemView<CommentInfo> implements ControlParticleFunctionSupport.CommentViewProxy, ISignleCommon<CmtIrtObjectCounterList> {

    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvTime;
    private ProTextView mPtvContent;

    private ImageButton mIbCommentMe;//评论我


    /**
     * Receives item taps and reply taps together with the position, this row, the comment,
     * mParamInfo and mAdapter; with none set, those taps do nothing.
     */
    private CommentListAdapter.AdapterOnClickListener mItemClickListener;
    public void setAdapterOnClickListener(CommentListAdapter.AdapterOnClickListener l) {
        this.mItemClickListener = l;
    }
    /**
     * These initializers run after BaseItemView's constructor has already called initView, which
     * works only because initView does not set these fields.
     */
    private long mOrgId = 0;
    private long mVorgId = 0;
    private boolean mIsChangeStyle = false;

    public CommentItemView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initView() {
        // Called from the base constructor; attachToRoot true adds the inflated layout under this
        // row, and the child views are looked up once and kept for every later bind.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.comment_list_item_comment, this, true);

        mIvAvatar = (ImageView) itemView.findViewById(R.id.ivAvatar);
        mTvName = (TextView) itemView.findViewById(R.id.tvName);
        mTvTime = (TextView) itemView.findViewById(R.id.tvTime);
        mPtvContent = (ProTextView) itemView.findViewById(R.id.content);
        mIbCommentMe = (ImageButton) itemView.findViewById(R.id.ibCommentMe);


    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void bindView(CommentInfo commentInfo) {
        processData(commentInfo,0);
    }

    @Override
    public void bindView(JSONObject commentJson) {

    }

    @Override
    public void bindView(String data) {
        // The row stays GONE if parsing yields null and becomes visible only once a comment
        // exists.
        setVisibility(GONE);
        CommonUtils.changeStyle(mContext, mIsChangeStyle);

        //生成评论对象
        t = CommentUtils.getCommentInfo(data);
        if (t == null) {
            return;
        }

        try {
            //生成调用RN页面所需要的参数
            mParamInfo = CommentUtils.generateReplyParamInfo(t, mOrgId, mVorgId);
            //进行表情替换
            ConvertTweetListUtils.convertReply(t, false, TextSizeUtil.getCommentTextSize(mContext));
        } catch (ResourceException e) {

            // A ResourceException is only logged; binding goes on, and mParamInfo may keep an
            // earlier value or stay null.
            Logger.e("CommentItemView",e.getMessage());
        }

        if (t != null) {

            // Counters are requested for this one comment id across every countable object type;
            // the result arrives later through onSetSignleData.
            this.getCounterData(t.getBizType(), t.getId(), CommentMenuManager.INSTANCE.getAllCountObjectType(), mOrgId, mVorgId);
            setVisibility(VISIBLE);
        }

        processData(t,0);
    }

    private CommentCounterPresenter mPresenter;

    /**
     * The presenter is created and attached on the first request only and reused afterwards; the
     * parameters shadow the fields but carry the same values.
     */
    private void getCounterData(String bizType, String id, List<String> allCountObjectType, long mOrgId, long mVorgId) {
        if (mPresenter == null) {

            this.mPresenter = new CommentCounterPresenter();
            mPresenter.attach(this);
        }

        List<String> ids = new ArrayList<>();
        ids.add(id);
        mPresenter.getSingleDataFromServer(mContext, mPresenter.getPostParams(bizType, ids, allCountObjectType, mOrgId, mVorgId));
    }

    protected void processData(final CommentInfo info, final int position) {

        // t is set before dealWithPrasieMenu, which reads it to hand the current comment to the
        // praise footer.
        t = info;

        // 用户头像
        final long uid = info.getUid();

        this.dealWithPrasieMenu();

        //头像
        defaultAvatarLoader(uid, mIvAvatar);

        mIvAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAvatarClickListener != null) {
                    mOnAvatarClickListener.onClick(mContext,uid);
                }
            }
        });

        //昵称
        CommentUtils.nickNameShowForVip(mTvName);
        // Hidden by default so a reused row does not keep the reply button of an earlier comment;
        // only a sent comment with the comment menu configured shows it again.
        mIbCommentMe.setVisibility(GONE);

        final PostParam postParam = info.getmPostParam();
        //如果发送成功,则cmtId>0
        if (info.getCmtId() > 0) {
            Date date = info.getOpTime();
            // A missing op time is replaced by the current time and stored back into info, so
            // later binds show the same time.
            if (date == null) {
                info.setOpTime(new Date());
            }

            mTvTime.setText(CommentUtils.format2HumanTime(mContext, info.getOpTime().getTime()));//评论时间

            if (CommentMenuManager.isCommentMenuConfig()) {
                mIbCommentMe.setVisibility(VISIBLE);
                //设置业务方自己实现的
                mIbCommentMe.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.replyComment(position,CommentItemView.this,info,mParamInfo,mAdapter);
                        }
                    }
                });
            }

            //跳转评论详情页
            setClickable(true);
            // Tapping a sent comment's row hands it to the listener's itemClick.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.itemClick(position,CommentItemView.this,info,mParamInfo,mAdapter);
                    }
                }
            });
        } else if (postParam.isFailToSend()) {
            mTvTime.setText(mContext.getResources().getString(R.string.comment_list_click_to_repost));


            setClickable(true);//点击重新发送
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetWorkUtils.judgeNetWorkStatus(mContext)) {
                        Toast.makeText(mContext, R.string.comment_net_warn_no_network, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mTvTime.setText(mContext.getResources().getString(R.string.comment_is_posing_tweet));
                    CommentActivityUtils.startPostService(mContext, info.getmPostParam());
                }
            });
        } else {
            // Still posting: clicks are turned off so a listener left by an earlier bind of this
            // reused row cannot fire.
            mTvTime.setText(mContext.getResources().getString(R.string.comment_is_posing_tweet));

            setClickable(false);
        }

        mPtvContent.setText(info.getmContentSS());
        // LocalLinkMovementMethod lets link spans in the converted content react to taps.
        mPtvContent.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());

        mPtvContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnContentClickListener != null) {
                }
            }
        });


        //当昵称需要显示自己的备注名或名字信息时在这里对显示宽度做一处理
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The name sits level with the avatar and spans from it to the praise footer, or to the
        // reply button when there is no footer; the footer wins because it is itself placed left
        // of the reply button. Arabic mirrors the sides.
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.ivAvatar);
        if (LanguageUtils.isArabic()) {
            params.addRule(RelativeLayout.LEFT_OF, R.id.ivAvatar);
            if (CommentMenuManager.isPraiseMenuConfig()) {
                params.addRule(RelativeLayout.RIGHT_OF, R.id.llPraiseContainer);
            } else if (CommentMenuManager.isCommentMenuConfig()) {
                params.addRule(RelativeLayout.RIGHT_OF, R.id.ibCommentMe);
            }
        } else {
            params.addRule(RelativeLayout.RIGHT_OF, R.id.ivAvatar);

            if (CommentMenuManager.isPraiseMenuConfig()) {
                params.addRule(RelativeLayout.LEFT_OF, R.id.llPraiseContainer);
            } else if (CommentMenuManager.isCommentMenuConfig()) {
                params.addRule(RelativeLayout.LEFT_OF, R.id.ibCommentMe);
            }
        }

        // Gravity follows the same language check so the name text hugs the avatar side.
        if (LanguageUtils.isArabic()) {
            mTvName.setGravity(Gravity.RIGHT);
        } else {
            mTvName.setGravity(Gravity.LEFT);
        }
        mTvName.setLayoutParams(params);
        final String displayName = CommonUtils.getDefaultDisplay(uid, info.getDisplayName());
        // isGoPage is false, so the name does not open the user's page here; avatar taps go
        // through mOnAvatarClickListener instead.
        defaultUserNameShowDealWidth(uid, displayName, mTvName, CommentUtils.isHavaVipComp(), false);
    }

    /**
     * 多步操作，点赞view的处理
     */
    private void dealWithPrasieMenu() {
        if (CommentMenuManager.isPraiseMenuConfig()) {
            RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            IPraiseItemProxy proxy = getIPraiseItemProxy(this);
            // Hidden first so the footer shows no stale data when t is null below.
            if (proxy != null && proxy.getFooterItemView() != null) {
                proxy.getFooterItemView().setVisibility(GONE);
            }
            lp.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.comment_list_item_praise_bottom_margin_top);
            // With the reply button present the footer sits left of it; otherwise it takes the
            // right edge.
            if (!CommentMenuManager.isCommentMenuConfig()) {
                lp.addRule(ALIGN_PARENT_RIGHT);
            } else {
                lp.addRule(LEFT_OF, R.id.ibCommentMe);
            }
            lp.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.comment_list_item_praise_bottom_right_margin);

            // Only a newly created footer receives lp; one found from an earlier bind keeps the
            // params it was added with. Tagging the footer with its proxy is what
            // getIPraiseItemProxy looks for, so each row reuses a single footer.
            if (proxy == null && CommentMenuManager.isPraiseMenuConfig()) {
                proxy = new ItemPraiseView(mContext);
                proxy.getFooterItemView().setTag(proxy);

                this.addView(proxy.getFooterItemView(), lp);
            }

            if (proxy != null && t != null) {
                proxy.setInfo(t);
                proxy.getFooterItemView().setVisibility(VISIBLE);
                // A comment that carries a PostParam gets no visible praise footer.
                if (t.getmPostParam() != null) {
                    proxy.getFooterItemView().setVisibility(GONE);
                }
            }
        }
    }

    /**
     * 获取赞模块的proxy
     *
     * @return IPraiseItemProxy
     */
    private static IPraiseItemProxy getIPraiseItemProxy(@NonNull RelativeLayout view) {
        // Returns the tag of the first LinearLayout child whose tag is non-null, or null when
        // there is none; such a tag must be an IPraiseItemProxy or the cast throws.
        int count = view.getChildCount();
        IPraiseItemProxy proxy = null;
        for (int i = 0; i < count; i++) {
            View viewTmp = view.getChildAt(i);
            if (viewTmp instanceof LinearLayout) {
                proxy = (IPraiseItemProxy) viewTmp.getTag();
                if (proxy != null) {
                    return proxy;
                }
            }
        }
        return proxy;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setDataToGenerateView(String data) {

        // Parses and binds through bindView(String), so org ids and the style flag must be set
        // beforehand.
        this.bindView(data);
    }

    @Override
    public void setChangeStyle(boolean isChangStyle) {

        // Takes effect at the next bindView(String), which passes it to CommonUtils.changeStyle.
        mIsChangeStyle = isChangStyle;
    }

    @Override
    public void setOrgIdAndVorgId(long mOrgId, long mVorgId) {

        this.mOrgId = mOrgId;
        this.mVorgId = mVorgId;
    }


    @Override
    public void onSetSignleData(CmtIrtObjectCounterList cmtIrtObjectCounters) {

        // Counters are merged into whichever comment t holds when the response arrives.
        CommentUtils.addCounterinfo(t, cmtIrtObjectCounters);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

    /**
     * Passed through to the item and reply callbacks; null until setmAdapter is called.
     */
    private CommentListAdapter mAdapter;

    public void setmAdapter(CommentListAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

}
