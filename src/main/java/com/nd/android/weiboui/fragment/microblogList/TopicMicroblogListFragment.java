/*
 * Shows microblogs for one topic keyword, passed in the arguments under "keyword". newInstance
 * sets branch 4 on the scope, and onBuildTaskParam puts the keyword into extraValue, the pair
 * MicroblogTaskParam.getTopic needs to return it. Both server results (through isFilteredOut) and
 * local microblogs are kept only when their article text contains the keyword. Load results, local
 * send results and data changes are forwarded to an optional TopicListener.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.MicroblogListTask;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.utils.weibo.WeiboLogger;
import com.nd.android.weiboui.utils.weibo.WeiboUiUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.weibo.WeiboConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题微博列表
 */
public class TopicMicroblogListFragment extends BaseMicroblogListFragment {

    private String topicKeyword;
    private TopicListener listener;
    private View footerView;

    public void setListener(TopicListener listener) {
        this.listener = listener;
    }

    public static TopicMicroblogListFragment newInstance(String keyword, MicroblogScope scopeData, ViewConfig viewConfig) {
        TopicMicroblogListFragment fragment = new TopicMicroblogListFragment();
        Bundle args = new Bundle();
        // Configured org ids override any passed scope; otherwise a null scope falls back to the
        // default. A caller's scope object that is kept is changed in place by the branch
        // assignment.
        if (WeiboConfig.hasOrgIds()) {
            scopeData = ScopeFactory.getOrgScope();
        } else if (scopeData == null)
            scopeData = ScopeFactory.getDefaultScope();
        scopeData.branch = 4;
        ViewConfig config = ViewConfig.createTopicListConfig();
        WeiboUiUtils.copyViewConfig(config, viewConfig);
        ListFragmentParam param = ListFragmentParam.createTopicParam(config, scopeData);
        args.putSerializable("ListFragmentParam", param);
        args.putString("keyword", keyword);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {
        super.readArguments(savedInstanceState);
        // The keyword comes from getArguments, not from the bundle passed in.
        Bundle args = getArguments();
        if (args != null) {
            topicKeyword = args.getString("keyword");
            if (!TextUtils.isEmpty(topicKeyword)) {
                WeiboLogger.log("TopicMicroblogList", "话题为空：" + topicKeyword);
            }
        }
    }

    @Override
    protected void initListExtras(LayoutInflater layoutInflater, PullToRefreshListView listView) {
        footerView = layoutInflater.inflate(R.layout.weibo_list_footer, null);
        pullRefreshListView.getRefreshableView().addFooterView(footerView, null, false);
    }

    @Override
    protected void onBeforeLoad() {
        footerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onTaskFinished(boolean pullRefresh, MicroblogListTask task) {
        // The listener's onStart fires after every finished load, whether a pull refresh or a
        // load-more.
        super.onTaskFinished(pullRefresh, task);
        if (listener != null) {
            listener.onStart();
        }
        if (!pullRefresh) {
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isFilteredOut(MicroblogInfoExt info) {
        // Posts without the keyword are dropped before the base filter runs; matching posts still
        // go through it.
        if (!info.getArticle().contains(topicKeyword)) {
            return true;
        }
        return super.isFilteredOut(info);
    }

    @Override
    protected void onLocalSendResult(boolean success) {
        if (listener != null) {
            listener.onFinish(success);
        }
    }

    @Override
    protected void onDataChanged() {
        if (listener != null) {
            listener.onEmpty();
        }
    }

    @Override
    protected List<MicroblogInfoExt> getLocalMicroblogs() {
        List<MicroblogInfoExt> originList = super.getLocalMicroblogs();
        // A null or empty list is returned as is; otherwise a new list keeps only posts whose
        // article contains the keyword, and may end up empty.
        if (originList != null && !originList.isEmpty()) {
            List<MicroblogInfoExt> list = new ArrayList<MicroblogInfoExt>();
            for (MicroblogInfoExt features : originList) {
                if (features.getArticle().contains(topicKeyword)) {
                    list.add(features);
                }
            }

            return list;
        }

        return originList;
    }

    @Override
    protected void onBuildTaskParam(MicroblogTaskParam tp) {
        tp.extraValue = topicKeyword;
    }

    @Override
    public MicroblogScope getScope() {
        // When a square scope exists and the base scope's scopeType is "0", the default scope is
        // used instead; in every other case the base scope is returned.
        MicroblogScope scopeSquare = ScopeFactory.getSquareScope(SquareMenuManager.INSTANCE.getSquareItemList());
        if (scopeSquare != null) {
            MicroblogScope microblogScope = super.getScope();
            if (microblogScope != null && "0".equals(microblogScope.scopeType)) {
                return ScopeFactory.getDefaultScope();
            }
        }
        return super.getScope();
    }

    /**
     * onStart fires after a load finishes, onFinish receives a local send's result, and onEmpty
     * fires on each data change.
     */
    public interface TopicListener {
        void onStart();

        void onFinish(boolean success);

        void onEmpty();
    }
}
