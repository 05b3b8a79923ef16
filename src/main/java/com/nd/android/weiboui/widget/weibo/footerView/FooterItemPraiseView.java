package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.PraiseTask;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory;
import com.nd.app.factory.zjyx.R;

/**
 * The like button of a microblog's footer: the number of likes; a tap likes the microblog or takes the like
 * back at once on screen, then {@link PraiseTask} brings the server to the same state.
 */
public class FooterItemPraiseView extends FooterItemBaseView {

    /** PraiseTask's action that adds a like. */
    private static final int ACTION_PRAISE = 0;
    /** PraiseTask's action that takes the like back. */
    private static final int ACTION_CANCEL = 1;

    private PrivilegeManager.PraiseCountListener praiseCountListener;

    public FooterItemPraiseView(Context context) {
        super(context);
    }

    /** Told the like count after each bind (old count -1) and each tap. */
    public void setPraiseCountListener(PrivilegeManager.PraiseCountListener praiseCountListener) {
        this.praiseCountListener = praiseCountListener;
    }

    @Override
    String getLabel() {
        return context.getString(R.string.weibo_like);
    }

    @Override
    int getIconRes() {
        return R.drawable.social_weibo_icon_praise_normal;
    }

    /** The icon once the user has liked the microblog. */
    int getChosenIconRes() {
        return R.drawable.social_weibo_icon_praise_chose;
    }

    @Override
    long getCount2() {
        return (microblog.getObjectCount() != null) ? microblog.getObjectCount().getPraise() : 0;
    }

    @Override
    public void bindMicroblog(MicroblogInfoExt microblog) {
        super.bindMicroblog(microblog);
        CmtIrtObjectCounter counter = microblog.getObjectCount();
        setHighlighted(counter != null && counter.isPraised());
        if (praiseCountListener != null) {
            praiseCountListener.onPraiseCountChanged(-1, (int) getCount2());
        }
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        super.setHighlighted(highlighted);
        iconView.setImageResource(highlighted ? getChosenIconRes() : getIconRes());
    }

    @Override
    void onFooterItemClick() {
        if (callback != null && callback.isInteractionLocked()) {
            return;
        }
        CmtIrtObjectCounter counter = microblog.getObjectCount();
        if (counter == null) {
            counter = new CmtIrtObjectCounter();
            microblog.setObjectCount(counter);
        }
        int oldCount = counter.getPraise();
        boolean praise = !counter.isPraised();
        counter.setPraised(praise);
        counter.setPraise(Math.max(0, oldCount + (praise ? 1 : -1)));
        setCount(counter.getPraise());
        setHighlighted(praise);
        if (praiseCountListener != null) {
            praiseCountListener.onPraiseCountChanged(oldCount, counter.getPraise());
        }
        if (praise && callback instanceof MicroblogViewFactory.IMicroblogView) {
            ((MicroblogViewFactory.IMicroblogView) callback).playPraiseAnimation(1,
                    iconView.getLeft() + iconView.getWidth() / 2f, iconView.getTop());
        }
        new PraiseTask(microblog, praise ? ACTION_PRAISE : ACTION_CANCEL, context, viewConfig).execute();
    }
}
