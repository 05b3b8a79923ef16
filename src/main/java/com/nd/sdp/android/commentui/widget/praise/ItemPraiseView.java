/*
 * Shows the like button for one comment. setInfo reads the comment's counter to draw the count and
 * the liked or unliked icon. A tap first checks login; then doPraise flips the counter in place,
 * refreshes the text, icon and animation, records a statistics event and starts a background task
 * that sends the change to the server. The base ItemView inflates the layout and routes taps to
 * onFooterItemClick.
 */
package com.nd.sdp.android.commentui.widget.praise;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.commentui.bean.CommentInfo;
import com.nd.sdp.android.commentui.task.LikeCommentAsyncTask;
import com.nd.sdp.android.commentui.task.WbAsyncTask;
import com.nd.sdp.android.commentui.utils.comment.CommentActivityUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

import utils.EventAspect;

/**
 * 赞按钮 View
 */
public final class ItemPraiseView extends ItemView implements View.OnLongClickListener {

    /**
     * Latest server request. A new one starts only when this is null or has left the RUNNING
     * state, so a tap made while one is in flight changes local state but sends nothing.
     */
    protected LikeCommentAsyncTask mLikeTask;
    private Context mContext;

    public ItemPraiseView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void setInfo(CommentInfo t) {
        super.setInfo(t);
        // 评论信息属性设置
        boolean isPraised = false;
        long count = 0;
        // A missing comment or counter leaves count at 0 and isPraised false, so the hint text and
        // the unliked icon are shown.
        if (null != mCommentInfo && null != mCommentInfo.getObjectCount()) {
            isPraised = mCommentInfo.getObjectCount().isPraised();
            count = mCommentInfo.getObjectCount().getPraise();
        }
        updateNum(count);
        updateStatus(isPraised);
    }

    @Override
    String getHintText() {
        return mContext.getString(R.string.comment_like);
    }

    @Override
    int getIconResId() {
        return R.drawable.social_comment_icon_praise_normal;
    }

    @Override
    long getNum() {
        long count = 0;
        // Expects setInfo to have set a comment already; a missing counter counts as zero.
        if (null != mCommentInfo.getObjectCount()) {
            count = mCommentInfo.getObjectCount().getPraise();
        }
        return count;
    }

    @Override
    public void updateStatus(boolean positive) {
        super.updateStatus(positive);
        mIconIv.setImageResource(positive ? R.drawable.social_comment_icon_praise_chose
                : R.drawable.social_comment_icon_praise_normal);
    }

    @Override
    void onFooterItemClick() {
        // 检查登陆
        if (CommentActivityUtils.toastToLogin(mContext)) {
            return;
        }
        // 处理赞
        int oldPraiseCnt = doPraise();
        // NORMAL_PRAISE with a null comment marks a plain like, and the hook receives the count
        // from before the toggle.
        handlePraiseCountChanged(oldPraiseCnt, NORMAL_PRAISE, null /* 这个表示正常的赞 */ );
    }

    /**
     * 处理赞按钮被点击之后的步骤
     *
     * @param oldLikeCount
     * @param irtNum
     * @param info
     */
    protected void handlePraiseCountChanged(int oldLikeCount, int irtNum, CommentInfo info) {
        // 扩展方法
    }

    /**
     * 做赞
     * @return oldPraiseCount
     */
    protected int doPraise() {
        CmtIrtObjectCounter counter = mCommentInfo.getObjectCount();
        if (null == counter) {
            return 0;
        }
        int oldPraiseCnt = counter.getPraise();
        boolean oldPraiseState = counter.isPraised();
        // 1：取消赞，0：赞
        int actionType = oldPraiseState ? 1 : 0;
        counter.setPraised(!oldPraiseState);
        if (oldPraiseState) {
            // 已经做过赞了，则取消
            counter.setPraise(oldPraiseCnt - counter.getPraisedAlready());
            counter.setPraisedAlready(0);
            updateStatus(false);
            startAnimation();
            int likeNum = counter.getPraise();
            updateNum(likeNum);
            // 统计事件
            Map paramMap = new MapScriptable();
            paramMap.put("type", "normal");
            EventAspect.statisticsEvent(mContext,
                    "social_comment_action_praise", paramMap);
        } else {
            // 未赞，则添加
            counter.setPraised(true);
            // Adds one like and records it in praisedAlready so a later cancel can subtract it,
            // e.g. 10 and 0 become 11 and 1.
            counter.setPraise(counter.getPraise() + 1);
            counter.setPraisedAlready(counter.getPraisedAlready() + 1);
            int praiseRemain = counter.getPraisedRemain() - 1;
            counter.setPraisedRemain(praiseRemain);
            updateNum(counter.getPraise());
            updateStatus(true);
            startAnimation();
            // 统计事件
            Map paramMap = new MapScriptable();
            paramMap.put("type", "normal");
            EventAspect.statisticsEvent(mContext,
                    "social_comment_action_cancel_praise", paramMap);
        }
        // 用户做赞/取消赞的时候更新服务器数据
        if ((null == mLikeTask || mLikeTask.getStatus() != AsyncTask.Status.RUNNING)) {
            // actionType was taken from the state before the toggle, so the request matches the
            // change just shown on screen.
            mLikeTask = new LikeCommentAsyncTask(mCommentInfo, actionType,
                    mContext);
            WbAsyncTask.executeOnExecutor(mLikeTask);
        }
        return oldPraiseCnt;
    }

    /**
     * 开启动画
     */
    private void startAnimation() {
        mIconIv.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.comment_item_praise_anim));
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }

    @Override
    public void updateNum(long num) {
        // Unlike the base version, the text is always visible: a positive number shows as plain
        // digits, while zero or less shows the hint text in place of a count.
        this.mNumTv.setVisibility(View.VISIBLE);
        if (num > 0) {
            // 显示Num
            mNumTv.setText(Long.toString(num));
        } else {
            // 显示Hint
            mNumTv.setText(getHintText());
        }
    }
}
