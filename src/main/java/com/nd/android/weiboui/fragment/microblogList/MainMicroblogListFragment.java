/*
 * A microblog list for one scope, created with its scope and view settings in the arguments. Local
 * microblogs that don't belong to that scope are filtered out.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

/**
 * 广场（或一个作用域）的微博列表：新的在前，下拉刷新，滑到底读更早的；本地刚发出的微博插在前面。
 */
public class MainMicroblogListFragment extends BaseMicroblogListFragment {

    public static MainMicroblogListFragment newInstance(MicroblogScope scope, ViewConfig viewConfig) {
        MainMicroblogListFragment fragment = new MainMicroblogListFragment();
        Bundle args = new Bundle();
        // The scope and view config travel as one serializable param under "ListFragmentParam".
        args.putSerializable("ListFragmentParam", ListFragmentParam.createMainParam(scope, viewConfig));
        fragment.setArguments(args);
        return fragment;
    }

    /** 本地新发的微博是否属于本列表：广场、关注、圈子收所有的，其他作用域只收本作用域的 */
    @Override
    protected boolean acceptItem(MicroblogInfoExt microblogInfoExt) {
        MicroblogScope scope = getScope();
        // With no scope, or an aggregate branch (0, 1 or 2), every microblog is accepted.
        if (scope == null || ScopeFactory.isAggregateScope(scope)) {
            return true;
        }
        // Both the scope id and the type must match: a microblog with the same id but a different
        // type is rejected.
        return TextUtils.equals(scope.scopeId, microblogInfoExt.getScopeId())
                && TextUtils.equals(scope.scopeType, microblogInfoExt.getScopeType());
    }

    @Override
    protected boolean isFilteredOut(MicroblogInfoExt microblog) {
        // null is always filtered out before acceptItem is asked.
        return microblog == null || !acceptItem(microblog);
    }
}
