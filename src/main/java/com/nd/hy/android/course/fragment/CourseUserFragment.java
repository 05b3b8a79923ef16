/*
 * Shows a paged list of a course's learners, with pull-to-refresh and a centered loading and retry
 * state. initView builds a RefreshAndLoadMoreUtil over CourseUserDisplayStore, and
 * CourseUserConverter turns each raw CourseUserDisplay page into a CourseUserVM list for
 * CourseUserListIntermediary. setView attaches the refresh layout and the StateViewManager to the
 * utility. afterCreate then starts the first load, so loading begins at creation.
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
import com.nd.hy.android.lesson.intermediary.CourseUserListIntermediary;
import com.nd.hy.android.lesson.model.CourseUserVM;
import com.nd.hy.android.course.model.converter.CourseUserConverter;
import com.nd.hy.android.course.utils.RefreshAndLoadMoreUtil;
import com.nd.hy.android.lesson.core.views.widget.CourseCommonHeaderView;
import com.nd.hy.android.elearning.course.data.model.CourseUserDisplay;
import com.nd.hy.android.elearning.course.data.store.CourseUserDisplayStore;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.List;

import rx.Observable;

/**
 * 查看课程学员
 *
 */
public class CourseUserFragment  extends BaseCourseFragment {


    /**
     * Raw-typed field holding the anonymous subclass built in initView. Its type arguments are the
     * store result and the mapped list.
     */
    private RefreshAndLoadMoreUtil mRefreshAndLoadMoreUtil;
    private SwipeRefreshLayout mSrlRefresh;
    private RecyclerView mRvCourseUserList;
    private LinearLayoutManager mLinearLayoutManager;
    private CourseUserListIntermediary mCourseUserListIntermediary;
    private CourseCommonHeaderView mCchvHead;
    private StateViewManager mStateViewManager;
    /**
     * The key matches the argument key written by newInstance, so the two must be changed
     * together.
     */
    @Restore("course_id")
    private String mCourseId;


    public static CourseUserFragment newInstance(String courseId) {
        Bundle args = new Bundle();

        args.putString("course_id", courseId);

        CourseUserFragment fragment = new CourseUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_course_user_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initListener();
        setView();
        if (mRefreshAndLoadMoreUtil != null) {
            // Runs the utility's query step before its refresh. The override getQueyObservable
            // reads the store's query(), while getRequestObservable reads network(offset, limit).
            mRefreshAndLoadMoreUtil.query();
            mRefreshAndLoadMoreUtil.requestRefresh();
        }
    }

    private void initView() {
        final FragmentActivity activity = getActivity();
        mCchvHead = (CourseCommonHeaderView) findViewCall(R.id.cchv_head);
        mSrlRefresh = (SwipeRefreshLayout) findViewCall(R.id.ele_swipe_refresh);
        mRvCourseUserList = (RecyclerView) findViewCall(R.id.ele_rv_course_user_list);
        //Sets the SwipeRefreshLayout visible by default
        //默认设置SwipeRefreshLayout可见
        mSrlRefresh.setVisibility(View.VISIBLE);
        mLinearLayoutManager = new LinearLayoutManager(activity);
        mCourseUserListIntermediary = new CourseUserListIntermediary(activity);
        // Page size is the literal 20 here. Offset and limit reach the store only through
        // getRequestObservable.
        mRefreshAndLoadMoreUtil = new RefreshAndLoadMoreUtil<CourseUserDisplay, List<CourseUserVM>>(activity,
                mRvCourseUserList,
                mLinearLayoutManager,
                mCourseUserListIntermediary,
                20) {
            @Override
            public List getItems(List<CourseUserVM> o) {
                return o;
            }

            @Override
            public int getTotal(CourseUserDisplay courseUserDisplay) {
                return courseUserDisplay.getTotal();
            }

            @Override
            public Observable<CourseUserDisplay> getQueyObservable() {
                // The local query takes no offset or limit, unlike the network call below.
                return CourseUserDisplayStore.get(mCourseId).query();
            }

            @Override
            public Observable<CourseUserDisplay> getRequestObservable(int offset, int limit) {
                return CourseUserDisplayStore.get(mCourseId).network(offset, limit);
            }

            @Override
            public List<CourseUserVM> mapObservableT(CourseUserDisplay courseUserDisplay) {
                // A new converter is created for every page that is mapped.
                CourseUserConverter courseUserConverter = new CourseUserConverter();
                return courseUserConverter.convertToList(courseUserDisplay);
            }
        };
        RelativeLayout rlContent = (RelativeLayout) findViewCall(R.id.rl_content);
        mStateViewManager = StateViewManager.in(rlContent)
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        // Switches back to the loading state before re-requesting, so the retry
                        // view is replaced during the request.
                        mStateViewManager.showLoading();
                        mRefreshAndLoadMoreUtil.requestRefresh();
                    }
                }).build();

        // The screen starts in the loading state. The only other holder of this manager here is
        // the utility, which receives it in setView.
        mStateViewManager.showLoading();
    }

    private void initListener() {
        mCchvHead.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void setView() {
        mCchvHead.setTitle(R.string.course_cs_course_user);
        // Colors the refresh spinner before the layout is handed to the utility.
        mSrlRefresh.setColorSchemeResources(R.color.ele_cs_refresh_color_scheme);
        mRefreshAndLoadMoreUtil.setRefreshView(mSrlRefresh);
        mRefreshAndLoadMoreUtil.setCommonStateView(mStateViewManager, null);
    }
}
