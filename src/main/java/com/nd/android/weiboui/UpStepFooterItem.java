/*
 * Shows a comment's up-step count with the praise title and icons, and toggles it on click. The
 * counter changes at once, a praise animation plays only when stepping up, and TreadTask sends
 * action 0 or 1. Any result but TRUE reverts the change. The animation listener is optional and is
 * set after construction.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;

/**
 * 评论的顶：显示顶数，点一下顶或取消（TreadTask），顶时播放点赞动画，不成功时恢复。
 */
public class UpStepFooterItem extends BaseFooterItem {

    private final ViewConfig viewConfig;
    private PrivilegeManager.OnPraiseAnimListener onPraiseAnimListener;

    public UpStepFooterItem(Context context, ViewConfig viewConfig) {
        super(context);
        this.viewConfig = viewConfig;
    }

    public void setOnPraiseAnimListener(PrivilegeManager.OnPraiseAnimListener listener) {
        this.onPraiseAnimListener = listener;
    }

    @Override
    String getTitle() {
        return context.getString(R.string.weibo_detail_praise);
    }

    @Override
    int getIconRes() {
        return R.drawable.social_weibo_icon_praise_normal;
    }

    @Override
    long getCount() {
        CmtIrtObjectCounter counter = comment == null ? null : comment.getObjectCount();
        // Counts up-steps through getTread, and no comment or no counter gives 0.
        return counter == null ? 0 : counter.getTread();
    }

    @Override
    void onClick2() {
        final CmtIrtObjectCounter counter = comment == null ? null : comment.getObjectCount();
        if (counter == null) {
            return;
        }
        final boolean tread = !counter.isTread();
        apply(counter, tread);
        // Plays only when the up-step is added and a listener was set, so cancelling plays
        // nothing.
        if (tread && onPraiseAnimListener != null) {
            onPraiseAnimListener.onPraiseAnim(1, 0.5f, 0.5f);
        }
        // Action 0 adds the up-step and 1 cancels it, matching the flag just applied.
        ProgressAsyncTask.executeTask(new TreadTask(comment, tread ? 0 : 1, context, viewConfig) {
            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // A null or FALSE result reverts the change: 3 goes to 4 on the tap and back to 3
                // on failure.
                if (!Boolean.TRUE.equals(result)) {
                    apply(counter, !tread);
                }
            }
        });
    }

    private void apply(CmtIrtObjectCounter counter, boolean tread) {
        counter.setIsTread(tread);
        // Clamped at 0, so a cancel from 0 cannot go negative.
        counter.setTread(Math.max(0, counter.getTread() + (tread ? 1 : -1)));
        iconView.setImageResource(tread ? R.drawable.social_weibo_icon_praise_chose : R.drawable.social_weibo_icon_praise_normal);
        setCount(counter.getTread());
    }
}
