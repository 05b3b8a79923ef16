/*
 * Shows one microblog with its comments and a bar for commenting and praising. The microblog
 * passed in "topicinfo" is shown at once, and its id (or "tweet_id") is used to reload it and its
 * comments through the presenter. The presenter reports back through the MicroblogViewCallback
 * methods below, which refill the microblog container, the comment adapter and the praise button.
 * The presenter is attached in onCreate and detached in onDestroy. Comments are reloaded in every
 * onResume, and praising updates the screen before the server answers and undoes the change if the
 * request fails.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.weiboui.CounterLoadTask;
import com.nd.android.weiboui.MicroblogCommentListAdapter;
import com.nd.android.weiboui.MicroblogDetailPresenter;
import com.nd.android.weiboui.MicroblogUserHelper;
import com.nd.android.weiboui.MicroblogViewCallback;
import com.nd.android.weiboui.PraiseTask;
import com.nd.android.weiboui.ProgressAsyncTask;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;

import utils.SocialCommonToastUtil;

/**
 * 微博详情（cmp://com.nd.social.weibo/weiboDetailPage?id=..）：微博（"topicinfo"，或按 "tweet_id"
 * 从服务器读取）、它的评论，底部可评论（打开评论页）和点赞/取消点赞。回到本页时重新读取评论。
 */
public class MicroblogDetailActivity extends WeiboBaseActivity implements MicroblogViewCallback {

    /** 点了一条评论 */
    public interface OnCommentItemClickListener {
        void onItemClick(MicroblogCommentListAdapter adapter, View view, int position);
    }

    /** 评论排序的选择 */
    public interface CommentSortCallback {
        void onSortByTime();

        void onSortByHot();
    }

    /**
     * Created in onCreate before any early finish, so onDestroy always has a presenter to detach.
     */
    private MicroblogDetailPresenter presenter;
    private MicroblogCommentListAdapter commentAdapter;
    private ViewGroup microblogContainer;
    private Button praiseButton;
    /**
     * The microblog on screen, replaced by each successful load; the comment and praise buttons
     * act on whatever it holds at click time.
     */
    private MicroblogInfoExt microblog;
    private String tweetId;
    private ViewConfig viewConfig;
    private String bizContextId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_microblog_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.weibo_detail_title);
        }

        microblog = (MicroblogInfoExt) getIntent().getSerializableExtra("topicinfo");
        // The passed microblog's id wins over "tweet_id"; when neither is given the page closes
        // further down.
        tweetId = microblog != null ? microblog.getId() : getIntent().getStringExtra("tweet_id");
        ViewConfig listConfig = (ViewConfig) getIntent().getSerializableExtra("MICROBLOGVIEW_CONFIG");
        // shown as a detail (the list's prepared text is transient: not handed over), in the list's context
        viewConfig = ViewConfig.createDetailConfig();
        if (listConfig != null) {
            viewConfig.bizContextId = listConfig.bizContextId;
        }
        // Context precedence: the "bizContextId" extra, then the list config's value, then "". For
        // example, with no extra and a list config holding null, the result is "", so the
        // presenter and the comment page never get null.
        bizContextId = getIntent().getStringExtra("bizContextId");
        if (bizContextId == null) {
            bizContextId = viewConfig.bizContextId == null ? "" : viewConfig.bizContextId;
        }

        microblogContainer = (ViewGroup) findViewById(R.id.weibo_detail_microblog);
        RecyclerView comments = (RecyclerView) findViewById(R.id.weibo_detail_comments);
        comments.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new MicroblogCommentListAdapter(this, viewConfig);
        commentAdapter.setCurrentType(1);
        commentAdapter.setCurrentUser(MicroblogUserHelper.getCurrentUser());
        comments.setAdapter(commentAdapter);

        findViewById(R.id.weibo_detail_comment_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a microblog has been passed in or loaded, the comment button does nothing.
                if (microblog != null) {
                    WeiboActivityUtils.openCommentPageWithBiz(MicroblogDetailActivity.this, microblog, null, null, bizContextId);
                }
            }
        });
        praiseButton = (Button) findViewById(R.id.weibo_detail_praise_button);
        praiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePraise();
            }
        });

        presenter = new MicroblogDetailPresenter(bizContextId);
        presenter.attach(this);
        // Show the passed copy right away; onWeiboLoaded swaps in the server's version when it
        // arrives.
        if (microblog != null) {
            showMicroblog(microblog);
        }
        // Only checked after the presenter exists, so finishing here still lets onDestroy detach
        // it cleanly.
        if (tweetId == null) {
            finish();
            return;
        }
        presenter.loadMicroblogInfo(tweetId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tweetId != null) {
            // Runs on first display too, so there is no separate comment load in onCreate; coming
            // back from the comment page reloads the list and shows a newly written comment.
            presenter.loadComments(this, tweetId, 0, 1, true, viewConfig);
        }
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }

    /** 回复一条评论：打开评论页，带上被回复的评论 */
    public void replyComment(MicroblogCommentExt comment) {
        if (microblog != null && comment != null) {
            WeiboActivityUtils.openCommentPageWithBiz(this, microblog, comment.getId(), null, bizContextId);
        }
    }

    private void togglePraise() {
        // Without a loaded counter there is no praise state to flip, so the click is ignored.
        if (microblog == null || microblog.getObjectCount() == null) {
            return;
        }
        final boolean praise = !microblog.getObjectCount().isPraised();
        final CmtIrtObjectCounter counter = microblog.getObjectCount();
        counter.setPraised(praise);
        // Optimistic update, clamped at zero: 5 becomes 6 when praising; 0 stays 0 when
        // cancelling.
        counter.setPraise(Math.max(0, counter.getPraise() + (praise ? 1 : -1)));
        showPraiseState();
        // The task gets 0 to praise and 1 to cancel, matching the new state chosen above.
        ProgressAsyncTask.executeTask(new PraiseTask(microblog, praise ? 0 : 1, this, viewConfig) {
            @Override
            protected void onPraiseResult(Boolean result) {
                super.onPraiseResult(result);
                // A false or null result counts as failure: the flag is restored and the count
                // moved back, so 6 returns to 5 after a failed praise.
                if (!Boolean.TRUE.equals(result)) {
                    counter.setPraised(!praise);
                    counter.setPraise(Math.max(0, counter.getPraise() + (praise ? -1 : 1)));
                    showPraiseState();
                }
            }
        }, new Void[0]);
    }

    private void showPraiseState() {
        // A missing microblog or counter shows the button as not praised.
        boolean praised = microblog != null && microblog.getObjectCount() != null && microblog.getObjectCount().isPraised();
        praiseButton.setText(praised ? R.string.weibo_detail_cancel_praise : R.string.weibo_detail_praise);
    }

    private void showMicroblog(MicroblogInfoExt info) {
        // Stores the shown microblog as well, so later clicks use the newest data.
        microblog = info;
        // The old view is removed first so a reload replaces the microblog instead of stacking a
        // second copy.
        microblogContainer.removeAllViews();
        microblogContainer.addView(MicroblogViewFactory.createMicroblogView(this, info, viewConfig).getView());
        showPraiseState();
    }

    /** 当前显示的微博，未读到时为 null */
    public MicroblogInfoExt getMicroblog() {
        return microblog;
    }

    /** 当前显示的评论 */
    public java.util.List<MicroblogCommentExt> getComments() {
        // Never null: returns the adapter's own list when it has one, otherwise a fresh empty
        // list.
        return commentAdapter.commentList == null ? new ArrayList<MicroblogCommentExt>() : commentAdapter.commentList;
    }

    @Override
    public void onWeiboLoaded(MicroblogInfoExt microblogInfoExt) {
        // A null load keeps whatever is already shown.
        if (microblogInfoExt != null) {
            showMicroblog(microblogInfoExt);
        }
    }

    @Override
    public void onCommentsLoaded(int cmtType, MicroblogCommentExtList comments, boolean isFromCache) {
        // An empty or failed result keeps the comments currently shown.
        if (comments == null || comments.getItems() == null) {
            return;
        }
        // The adapter's previous list is dropped before the copied items are appended, so earlier
        // comments are not kept alongside the new page.
        commentAdapter.commentList = null;
        commentAdapter.appendComments(new ArrayList<>(comments.getItems()));
        commentAdapter.setLoading(false);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCounterLoaded(CmtIrtObjectCounter counter, boolean fromCache) {
        if (microblog != null && counter != null) {
            // The loaded counter replaces the microblog's, and the button is redrawn from it.
            microblog.setObjectCount(counter);
            showPraiseState();
        }
    }

    @Override
    public void onInteractionLoaded(CmtIrtInterActionList interactionList, boolean fromCache) {
        if (interactionList != null && interactionList.getItems() != null) {
            commentAdapter.setPraiseUsers(interactionList.getItems());
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemLoaded(CounterLoadTask t) {
        // Any finished counter load only needs the rows redrawn.
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onWeiboListLoaded(MicroblogInfoExtList weiboList, boolean isFromCache) {
        if (weiboList != null && weiboList.getItems() != null) {
            commentAdapter.appendRetweets(weiboList.getItems());
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        commentAdapter.setLoading(loading);
    }

    @Override
    public void onComplete() {
        commentAdapter.setLoading(false);
    }

    @Override
    public void onError(Throwable e) {
        // Every error path funnels into showError; the cache flags are not used.
        showError(e);
    }

    @Override
    public void onErrorWithFlag(Throwable e, boolean isFromCache) {
        showError(e);
    }

    @Override
    public void onRefreshError(Throwable e, boolean isFromCache) {
        showError(e);
    }

    @Override
    public void onLoadMoreError(Throwable e, boolean isFromCache) {
        showError(e);
    }

    private void showError(Throwable e) {
        // Errors without a message show nothing.
        if (e != null && e.getMessage() != null) {
            SocialCommonToastUtil.display(this, e.getMessage());
        }
    }
}
