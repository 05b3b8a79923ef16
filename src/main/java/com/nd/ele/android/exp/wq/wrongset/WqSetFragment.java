/*
 * Shows one tab of the wrong-question set: a pull-to-refresh list of tags with counts for the
 * component named in the fragment arguments. afterCreate finds the views and builds the adapter,
 * then wires refresh and click handling, then creates the presenter and starts the first load.
 * This order matters because the handlers need the views and the adapter to exist. The presenter
 * drives the screen back through the view methods here for loading, refreshing, empty, error and
 * list data. Tapping a homework, course or online exam tag opens WqListActivity filtered to that
 * tag, and onStop and onStart cancel and restart pending loads.
 */
package com.nd.ele.android.exp.wq.wrongset;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.wq.QuestionTags;
import com.nd.ele.android.exp.data.model.wq.SubjectTagStat;
import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.ele.android.exp.wq.model.Component;
import com.nd.ele.android.exp.wq.wqlist.WqListActivity;
import com.nd.hy.android.commons.data.Restore;

import java.util.ArrayList;

public class WqSetFragment extends BaseWqFragment implements WqSetContract.View {

    /**
     * Argument keys the activity uses when it builds each tab's bundle.
     */
    public static final String COMPONENT = "component";
    public static final String USER_ID = "user_id";

    private SwipeRefreshLayoutPlus  mSrlList;
    private RecyclerView            mRvList;
    private LoadingAndTipView       mViewLoadingAndTip;

    @Restore(COMPONENT)
    private Component               mComponent;

    @Restore(USER_ID)
    private String                  mUserId;

    private WqSetAdapter            mAdapter;

    private WqSetContract.Presenter mPresenter;

    /**
     * Set only when onStop cancels loads, so onStart reloads after a stop but not on the first
     * start.
     */
    private boolean                 mStopped;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_fragment_only_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initViews();
        initEvents();
        initPresenter();
    }

    private void initViews() {
        mSrlList = (SwipeRefreshLayoutPlus) findView(R.id.srl_list);
        mSrlList.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);
        mRvList = (RecyclerView) findView(R.id.rv_list);
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);

        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no tags, so the list stays empty until the presenter's first result arrives.
        mAdapter = new WqSetAdapter(null, mComponent);
        mRvList.setAdapter(mAdapter);
    }

    private void initEvents() {
        mSrlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Calls loadWqStat directly instead of start, so a pull shows only the swipe
                // spinner, not the full loading view.
                mPresenter.loadWqStat();
            }
        });

        mAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object object = v.getTag();
                // Homework rows carry a SubjectTagStat and open the list with it as the subject
                // filter.
                if (object instanceof SubjectTagStat) {
                    SubjectTagStat subjectTagStat = (SubjectTagStat) object;
                    WqListActivity.launch(getContext(), subjectTagStat.getTagName(), subjectTagStat,
                            null, Component.HOMEWORK, null, mUserId);
                } else if (object instanceof TagStat) {
                    TagStat tagStat = (TagStat) object;
                    // Course and online exam rows both carry a TagStat, so the tag's own type
                    // picks the target; any other tag type opens nothing.
                    if (Component.COURSE.getName().equalsIgnoreCase(tagStat.getTagType())) {
                        WqListActivity.launch(getContext(), tagStat.getTagName(),
                                null, tagStat, Component.COURSE, null, mUserId);
                    } else if (Component.ONLINE_EXAM.getName().equalsIgnoreCase(tagStat.getTagType())) {
                        // Online exam lists are filtered by a single tag parameter built from the
                        // online exam type name and the tag's value.
                        TagParam tagParam = new TagParam();
                        tagParam.setType(Component.ONLINE_EXAM.getName());
                        tagParam.setValue(tagStat.getTagValue());
                        ArrayList<TagParam> tagParams = new ArrayList<>();
                        tagParams.add(tagParam);
                        WqListActivity.launch(getContext(), tagStat.getTagName(), null, null,
                                Component.ONLINE_EXAM, tagParams, mUserId);
                    }
                }
            }
        });
    }

    private void initPresenter() {
        // Component and user id come from the fields restored under the argument keys; start shows
        // the loading view and sends the first request.
        mPresenter = new WqSetPresenter(getDataLayer(), this, SchedulerProvider.getInstance(), mComponent, mUserId);
        mPresenter.start();
    }

    @Override
    public void showWqList(QuestionTags questionTags) {
        mAdapter.setQuestionTags(questionTags);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLoadingIndicator(boolean show) {
        if (show) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void setRefreshing(boolean refresh) {
        mSrlList.setRefreshing(refresh);
    }

    @Override
    public void showErrorIndicator(Throwable throwable) {
        mViewLoadingAndTip.showFail(throwable, new LoadingAndTipView.ClickRetryListener() {
            @Override
            public void onRetry() {
                if (mPresenter != null) {
                    // Retry goes through start, so the loading view is shown again before
                    // reloading.
                    mPresenter.start();
                }
            }
        });
    }

    @Override
    public void setEmptyViewVisible(boolean visible) {
        if (visible) {
            mViewLoadingAndTip.showEmpty(getString(R.string.ele_exp_wq_empty));
        } else {
            // Hiding the empty state dismisses the same shared view that shows loading and errors.
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads dropped in onStop are started again when the fragment returns.
        if (mStopped && mPresenter != null) {
            mStopped = false;
            mPresenter.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mStopped = true;
            // Clears the presenter's pending requests, so no result reaches the view while the
            // fragment is stopped.
            mPresenter.unSubscribe();
        }
    }
}
