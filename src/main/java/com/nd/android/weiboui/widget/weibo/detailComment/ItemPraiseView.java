/*
 * Shows a like button with its count under a comment and toggles the like when tapped. The
 * constructor inflates the layout, wires the click and long-click handlers and binds the icon and
 * count views; bindComment then sets the icon from the comment's counter. A tap passes the guest
 * check, updates the counter, icon and count locally, plays an animation, records statistics and
 * hands the server request to the blacklist-check aspect. executeLikeTask starts a
 * CommentPraiseTask unless one is already running, and a listener is told the old and new like
 * count.
 */
package com.nd.android.weiboui.widget.weibo.detailComment;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.AsyncTaskHelper;
import com.nd.android.weiboui.CommentPraiseTask;
import com.nd.android.weiboui.StatisticsHelper;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.widget.weibo.PraiseEffect;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.blacklistlibrary.aspect.CheckPullBlackAspect;
import com.nd.sdp.android.blacklistlibrary.aspect.PullBlackActivity;
import com.nd.sdp.android.blacklistlibrary.aspect.PullBlackCheckAsyn;
import com.nd.sdp.android.blacklistlibrary.aspect.PullBlackUid;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import utils.EventAspect;

public final class ItemPraiseView extends BaseCommentItemView implements View.OnLongClickListener, PraiseEffect.PraiseEffectListener {
    /**
     * executeLikeTask checks this task's status, so a tap made while it is RUNNING changes the
     * counter locally but starts no new request.
     */
    protected CommentPraiseTask likeTask;
    private ViewConfig viewConfig;
    private Context context;

    public ItemPraiseView(Context context, ViewConfig viewConfig) {
        super(context);

        this.context = context;
        this.viewConfig = viewConfig;
        // Inflated with no parent; bindContentView keeps the view as contentView.
        View view = View.inflate(this.context, R.layout.weibo_layout_comment_item_praise_view, null);
        this.bindContentView(view);
        this.bindViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void bindContentView(View contentView) {
        this.contentView = contentView;
        this.contentView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                onActionClick();
            }
        });
        this.contentView.setOnLongClickListener(this);
    }

    private void bindViews() {
        this.setIconView((ImageView) this.contentView.findViewById(R.id.iv_footer_icon));
        this.setCountView((TextView) this.contentView.findViewById(R.id.tv_footer_count));

        // The normal icon shows until bindComment sets the real state.
        this.iconView.setImageResource(this.getIconResId());
    }

    @Override
    public void bindComment(MicroblogCommentExt comment) {
        super.bindComment(comment);

        boolean isPraised = false;
        // A comment without a counter is shown as not liked.
        if (this.comment.getObjectCount() != null) {
            isPraised = this.comment.getObjectCount().isPraised();
        }

        this.updatePraiseIcon(isPraised);
    }

    @Override
    String getActionText() {
        return this.context.getString(R.string.weibo_like);
    }

    @Override
    int getIconResId() {
        return R.drawable.social_weibo_icon_praise_normal;
    }

    @Override
    long getPraiseCount() {
        // Returns 0 when the comment has no counter yet.
        return comment.getObjectCount() != null ? comment.getObjectCount().getPraise() : 0;
    }

    @Override
    public void updatePraiseIcon(boolean positive) {
        super.updatePraiseIcon(positive);

        iconView.setImageResource(positive ? R.drawable.social_weibo_icon_praise_chose : R.drawable.social_weibo_icon_praise_normal);
    }

    @Override
    void onActionClick() {
        // When checkGuestLogin returns true the tap ends here with no state change.
        if (WeiboActivityUtils.checkGuestLogin(context)) {
            return;
        }
        // togglePraise and notifyPraiseChanged dereference the counter, so one is created first.
        if (this.comment.getObjectCount() == null) {
            this.comment.setObjectCount(new CmtIrtObjectCounter());
        }
        this.notifyPraiseChanged(this.togglePraise());
    }

    protected void notifyPraiseChanged(int oldPraiseCnt) {
        if (this.praiseCountListener != null) {
            this.praiseCountListener.onPraiseCountChanged(oldPraiseCnt, comment.getObjectCount().getPraise());
        }
    }

    /**
     * Example: liked with count 5 and praisedAlready 1 becomes unliked with 5 - 1 = 4 and
     * praisedAlready 0; unliked with count 4 becomes liked with 5 and praisedAlready 1. Returns
     * the count before the change.
     */
    protected int togglePraise() {
        CmtIrtObjectCounter counter = comment.getObjectCount();
        int oldPraiseCnt = counter.getPraise();
        boolean oldPraiseState = counter.isPraised();

        // 1 cancels the like, 0 likes
        int actionType;
        if (oldPraiseState) {
            actionType = 1;
        } else {
            actionType = 0;
        }

        counter.setPraised(!oldPraiseState);

        if (oldPraiseState) {
            StatisticsHelper.onEvent(context, "microblog_cancel_praise_microblog");
            int cancelCount = oldPraiseCnt - counter.getPraisedAlready();
            counter.setPraise(cancelCount);
            counter.setPraisedAlready(0);

            updatePraiseIcon(false);
            playPraiseAnimation();
            int likeNum = counter.getPraise();
            updateCountText(likeNum);
            Map<String, String> paramMap = new MapScriptable<>();
            paramMap.put("type", "normal");
            EventAspect.statisticsEvent(context, "social_weibo_action_cancel_praise", paramMap);
        }else {
            //点赞
            StatisticsHelper.onEvent(context, "microblog_praise_microblog");
            counter.setPraised(true);
            counter.setPraise(counter.getPraise()+1);
            counter.setPraisedAlready(counter.getPraisedAlready()+1);
            updateCountText(counter.getPraise());
            updatePraiseIcon(true);
            playPraiseAnimation();
            Map<String, String> paramMap = new MapScriptable<>();
            paramMap.put("type", "normal");
            EventAspect.statisticsEvent(context, "social_weibo_action_praise", paramMap);
        }

        // The request goes out only after the local state has changed, using the comment author's
        // uid for the blacklist check, so getUser() must not be null.
        doServiceLike(comment.getUser().getUid(), context, actionType);

        return oldPraiseCnt;
    }

    /**
     * The annotations mark the uid and context for the blacklist aspect; the arguments are packed
     * into a join point and a closure, and checkBlackAsyn receives them.
     */
    @PullBlackCheckAsyn
    private void doServiceLike(@PullBlackUid long userId, @PullBlackActivity Context context, int actionType) {
        try {
            JoinPoint point = Factory.makeJP(doServiceLikeStaticPart, this, this,
                    new Object[]{Conversions.longObject(userId), context, Conversions.intObject(actionType)});
            CheckPullBlackAspect aspect = CheckPullBlackAspect.aspectOf();
            Object[] os = {this, Conversions.longObject(userId), context, Conversions.intObject(actionType), point};
            // hands the call to the blacklist check aspect
            aspect.checkBlackAsyn(new DoServiceLikeClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets a checked Throwable leave a method that declares none.
            throw rethrow(throwable);
        }
    }

    private void playPraiseAnimation() {
        Animation anim = AnimationUtils.loadAnimation(this.context, R.anim.weibo_item_praise_anim);
        iconView.startAnimation(anim);
    }

    /**
     * Consumes the long press so it does nothing and no click follows.
     */
    @Override
    public boolean onLongClick(View v) {
        return true;
    }

    @Override
    public void onPraiseEffectInvoke(int repeatTimes) {

    }

    /**
     * Applies the unlike arithmetic without a request, animation or statistics; with
     * praisedAlready 0 the count stays as it was, e.g. count 7 and praisedAlready 2 give 5.
     */
    @Override
    public void resetPraise() {
        // Clear all state
        CmtIrtObjectCounter counter = comment.getObjectCount();
        int oldPraiseCnt = counter.getPraise();
        counter.setPraised(false);
        int cancelCount = counter.getPraise() - counter.getPraisedAlready();
        counter.setPraise(cancelCount);
        counter.setPraisedAlready(0);
        int likeNum = counter.getPraise();
        updateCountText(likeNum);
        iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.social_weibo_icon_praise_normal));

        // Notify listener
        this.notifyPraiseChanged(oldPraiseCnt);
    }

    @Override
    public void updateCountText(long num) {

        countView.setVisibility(View.VISIBLE);
        // A count of zero or less shows the like label instead of a number.
        if (num > 0) {
            countView.setText(Long.toString(num));
        } else {
            countView.setText(this.getActionText());
        }
    }


    /**
     * Describes doServiceLike for the join point built on each call; it is filled once when the
     * class loads.
     */
    private static JoinPoint.StaticPart doServiceLikeStaticPart = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ItemPraiseView.java", ItemPraiseView.class);
        doServiceLikeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "doServiceLike", "com.nd.android.weiboui.widget.weibo.detailComment.ItemPraiseView", "long:android.content.Context:int", "userId:context:actionType", "", "void"), 173);
    }

    /**
     * Starts a new CommentPraiseTask for the comment with the given action type when no task
     * exists or the last one is not RUNNING.
     */
    static final void executeLikeTask(ItemPraiseView itemPraiseView, long userId, Context context, int actionType, JoinPoint joinPoint) {
        if (itemPraiseView.likeTask == null || itemPraiseView.likeTask.getStatus() != AsyncTask.Status.RUNNING) {
            itemPraiseView.likeTask = new CommentPraiseTask(itemPraiseView.comment, actionType, itemPraiseView.context, itemPraiseView.viewConfig);
            AsyncTaskHelper.execute(itemPraiseView.likeTask, new Void[0]);
        }
    }

    /**
     * The unchecked generic cast lets any Throwable pass through, and the return type lets callers
     * write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
