/*
 * Holds the square's column list in order: square, then following unless in guest mode, then
 * circles when a circle list URL is configured. The list is built lazily and handed out as copies.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.fragment.microblogList.ScopeFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 微博广场的栏目：广场（所有人的微博）、关注的人、配置了圈子列表地址时的圈子。每个栏目是一个
 * MicroblogScope，branch 指明读哪条时间线。
 */
public enum SquareMenuManager {
    INSTANCE;

    private final List<MicroblogScope> mSquareItems = new ArrayList<>();
    /**
     * Only the application context is kept. init must run before the first build, or the square
     * column's name is "".
     */
    private Context mContext;

    public void init(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
        }
    }

    /**
     * The bean is not read. This always rebuilds the columns.
     */
    public void initMenuWithConfig(IConfigBean configBean) {
        refreshMenuList(false);
    }

    /**
     * 重建栏目列表
     *
     * @param keepCurrent true 时已有栏目不重建
     */
    public synchronized void refreshMenuList(boolean keepCurrent) {
        // With keepCurrent, an existing list is kept and only an empty one is rebuilt.
        if (keepCurrent && !mSquareItems.isEmpty()) {
            return;
        }
        mSquareItems.clear();
        mSquareItems.add(ScopeFactory.getDefaultScope(mContext));
        if (!WeiboConfig.isGuestMode()) {
            mSquareItems.add(ScopeFactory.getFriendsScope());
        }
        if (!TextUtils.isEmpty(WeiboComponent.PROPERTY_CIRCLE_LIST_URL)) {
            MicroblogScope circle = ScopeFactory.create();
            // A circle column is an empty scope whose only set field is branch 0.
            circle.branch = 0;
            mSquareItems.add(circle);
        }
    }

    public synchronized List<MicroblogScope> getSquareItemList() {
        if (mSquareItems.isEmpty()) {
            refreshMenuList(false);
        }
        // A copy is returned, so callers can't change the held list. An empty list is rebuilt
        // first, for example after reset.
        return new ArrayList<>(mSquareItems);
    }

    /** 有圈子栏目时，发微博页可选圈子 */
    public boolean shouldShowCircleListSelector() {
        // The answer depends on isCircleScope of the built columns, not on the URL property
        // directly.
        for (MicroblogScope scope : getSquareItemList()) {
            if (scope.isCircleScope()) {
                return true;
            }
        }
        return false;
    }

    /** 关注分组开启时，圈子选择框可编辑分组 */
    public boolean isNeedCustomGroupEditor() {
        return WeiboComponent.PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE;
    }

    public synchronized void reset() {
        mSquareItems.clear();
    }
}
