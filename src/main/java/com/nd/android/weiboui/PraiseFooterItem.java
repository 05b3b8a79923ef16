/*
 * Shows a comment's praise count and toggles the praise on click. The counter changes at once,
 * CommentPraiseTask sends the change, and any result other than TRUE reverts it.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;

/**
 * 评论的点赞：显示赞数，点一下赞或取消赞（CommentPraiseTask），不成功时恢复。
 */
public class PraiseFooterItem extends BaseFooterItem {

    private final ViewConfig viewConfig;

    public PraiseFooterItem(Context context, ViewConfig viewConfig) {
        super(context);
        this.viewConfig = viewConfig;
    }

    @Override
    String getTitle() {
        return context.getString(R.string.weibo_detail_praise);
    }

    @Override
    int getIconRes() {
        return R.drawable.social_comment_icon_praise_normal;
    }

    @Override
    long getCount() {
        CmtIrtObjectCounter counter = comment == null ? null : comment.getObjectCount();
        return counter == null ? 0 : counter.getPraise();
    }

    @Override
    void onClick2() {
        final CmtIrtObjectCounter counter = comment == null ? null : comment.getObjectCount();
        if (counter == null) {
            return;
        }
        // The new state is the opposite of the counter's flag, and the task gets action 0 to
        // praise and 1 to cancel.
        final boolean praise = !counter.isPraised();
        // The counter is updated before the request so the tap shows at once, and the captured
        // counter lets the rollback change the same object.
        apply(counter, praise);
        ProgressAsyncTask.executeTask(new CommentPraiseTask(comment, praise ? 0 : 1, context, viewConfig) {
            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                // Null or FALSE both count as failure: an unpraised count of 5 goes to 6 on the
                // tap and back to 5 here.
                if (!Boolean.TRUE.equals(result)) {
                    apply(counter, !praise);
                }
            }
        }, new Void[0]);
    }

    private void apply(CmtIrtObjectCounter counter, boolean praise) {
        counter.setPraised(praise);
        // Clamped at 0, so cancelling from a count of 0 stays 0 instead of becoming -1.
        counter.setPraise(Math.max(0, counter.getPraise() + (praise ? 1 : -1)));
        iconView.setImageResource(praise ? R.drawable.social_comment_icon_praise_chose : R.drawable.social_comment_icon_praise_normal);
        setCount(counter.getPraise());
    }
}
