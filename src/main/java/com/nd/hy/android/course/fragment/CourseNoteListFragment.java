/*
 * Shows a paged list of one course's notes, with pull-to-refresh and a centered loading and retry
 * state. afterCreate wires it up: initView builds the views, a RefreshAndLoadMoreUtil bound to
 * CourseSearchNoteStore and a StateViewManager; initListener hooks the header buttons; setView
 * hands the refresh layout and the state manager to the utility. afterCreate starts no request
 * itself. Loading begins through requestRefresh, called from onReadyResume and from the retry
 * callback. The course id scopes every store call.
 */
package com.nd.hy.android.course.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.course.intermediary.NoteListIntermediary;
import com.nd.hy.android.course.utils.CourseStartActivityUtil;
import com.nd.hy.android.course.utils.RefreshAndLoadMoreUtil;
import com.nd.hy.android.course.view.CourseCommonHeaderView;
import com.nd.hy.android.elearning.course.data.model.PagerResult;
import com.nd.hy.android.elearning.course.data.store.CourseSearchNoteStore;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.List;

import rx.Observable;

public class CourseNoteListFragment extends BaseCourseFragment {

    /**
     * Passed to the utility's constructor and used as the fixed limit of the local query, so both
     * work in pages of 20.
     */
    public static final int LIMIT = 20;
    private CourseCommonHeaderView mCchvHead;
    private SwipeRefreshLayout mSrlNoteList;
    private RecyclerView mRvNoteList;
    private RefreshAndLoadMoreUtil mRefreshAndLoadMoreUtil;
    /**
     * The key matches the argument key written in newInstance, so the two must be changed
     * together.
     */
    @Restore("course_id")
    private String mCourseId;
    private LinearLayoutManager mLinearLayoutManager;
    private StateViewManager mStateViewManager;
    private NoteListIntermediary mNoteListIntermediary;

    public static CourseNoteListFragment newInstance(String courseId) {
        Bundle args = new Bundle();

        args.putString("course_id", courseId);

        CourseNoteListFragment fragment = new CourseNoteListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Skips the refresh while initView has not yet built the utility. Once it exists, each
        // call asks it to refresh the list.
        if (mRefreshAndLoadMoreUtil != null) {
            mRefreshAndLoadMoreUtil.requestRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_note_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run first, because initListener and setView dereference the header,
        // refresh layout and utility that it assigns.
        initView();
        initListener();
        setView();
    }

    private void initView() {
        final FragmentActivity activity = getActivity();
        mCchvHead = (CourseCommonHeaderView) findViewCall(R.id.e_course_head);
        mSrlNoteList = (SwipeRefreshLayout) findViewCall(R.id.e_course_note_srl);
        mRvNoteList = (RecyclerView) findViewCall(R.id.e_course_note_list);
        mLinearLayoutManager = new LinearLayoutManager(activity);
        mNoteListIntermediary = new NoteListIntermediary(activity, mCourseId);

        //Sets the SwipeRefreshLayout visible by default
        //默认设置SwipeRefreshLayout可见
        mSrlNoteList.setVisibility(View.VISIBLE);

        // Both type arguments are PagerResult, so mapObservableT passes the result through
        // unchanged. getItems and getTotal read the page's item list and total directly from it.
        mRefreshAndLoadMoreUtil = new RefreshAndLoadMoreUtil<PagerResult, PagerResult>(activity, mRvNoteList, mLinearLayoutManager, mNoteListIntermediary,
                LIMIT) {
            @Override
            public List getItems(PagerResult result) {
                return result.getItems();
            }

            @Override
            public int getTotal(PagerResult result) {
                return result.getTotal();
            }

            @Override
            public Observable<PagerResult> getQueyObservable() {
                // The local query always reads offset 0 with LIMIT, so it covers only the first
                // page; later pages come only from getRequestObservable.
                return CourseSearchNoteStore.get(mCourseId, 0, LIMIT).query();
            }

            @Override
            public Observable<PagerResult> getRequestObservable(int offset, int limit) {
                return CourseSearchNoteStore.get(mCourseId, offset, limit).network();
            }

            @Override
            public PagerResult mapObservableT(PagerResult pagerResult) {
                return pagerResult;
            }
        };

        RelativeLayout rlContent = (RelativeLayout) findViewCall(R.id.rl_content);
        mStateViewManager = StateViewManager.in(rlContent)
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        // Switches back to the loading state before refreshing, so the retry view
                        // is replaced while the request runs.
                        mStateViewManager.showLoading();
                        mRefreshAndLoadMoreUtil.requestRefresh();
                    }
                }).build();

        // The screen starts in the loading state. Nothing in this class clears it, so leaving it
        // is left to the utility that receives this manager in setView.
        mStateViewManager.showLoading();
    }

    private void initListener() {
        mCchvHead.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mCchvHead.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the note activity for the same course id.
                CourseStartActivityUtil.startCourseNoteActivity(getActivity(), mCourseId);
            }
        });
    }

    private void setView() {
        mCchvHead.setTitle(R.string.course_notes);
        mCchvHead.setRightText(R.string.ele_course_add);

        mRefreshAndLoadMoreUtil.setRefreshView(mSrlNoteList);
        // Shares the manager built in initView with the utility, while the retry callback above
        // calls back into that same utility.
        mRefreshAndLoadMoreUtil.setCommonStateView(mStateViewManager, null);
    }

    private void finish() {
        getActivity().finish();
    }
}
