/*
 * Shows a lecture's courses as a paged, pull-to-refresh list. The view asks
 * LectureCourseListPresenter for pages by number and size. The presenter answers through setModel
 * or error, which share pageNo with the refresh and load-more callbacks. Page 0 replaces the
 * adapter's data and decides whether load-more opens, and later pages are appended until the
 * adapter holds the reported total. A state view wraps the list and switches between the loading,
 * content and load-fail screens.
 */
package nd.sdp.elearning.lecture.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nd.android.commons.bus.EventBus;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.ArrayList;

import nd.sdp.elearning.lecture.api.bean.PageCommonBean;
import nd.sdp.elearning.lecture.api.bean.ResourceBean;
import nd.sdp.elearning.lecture.presenter.LectureCourseListPresenter;
import nd.sdp.elearning.lecture.view.IView;
import nd.sdp.elearning.lecture.view.adapter.LectureCourseAdapter;
import nd.sdp.elearning.lecture.view.fragment.base.LectureBaseFragment;

/**
 * To show the course of the Lecture.{@link Fragment}
 */
public class LectureCourseFragment extends LectureBaseFragment implements IView<PageCommonBean<ResourceBean>>, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Bundle key under which newInstance stores the lecture id that onCreate reads back.
     */
    private static final String ARG_LECTURE_ID = "param1";

    private String lectureId;
    private RecyclerView mRecyclerView;
    private LectureCourseAdapter lectureCourseAdapter;

    private LectureCourseListPresenter mPresenter;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private StateViewManager stateViewManager;

    /**
     * Zero-based number of the page last requested; setModel and error read it to tell a first
     * page from a later one.
     */
    int pageNo = 0;
    int pageSize = 10;


    public LectureCourseFragment() {
        //这里不用写任何东西
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment LectureCourseFragment.
     */
    public static LectureCourseFragment newInstance(@NonNull String lectureId) {
        LectureCourseFragment fragment = new LectureCourseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LECTURE_ID, lectureId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments lectureId stays null and is passed as null to every presenter request.
        if (getArguments() != null) {
            lectureId = getArguments().getString(ARG_LECTURE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The presenter is created and attached each time the view is built, and page 0 is
        // requested at once; onDetach detaches it.
        mPresenter = new LectureCourseListPresenter();
        mPresenter.attach(this);
        mPresenter.start(pageNo, pageSize, lectureId);

        View contentView = inflater.inflate(R.layout.lecture_fragment_course, container, false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.sr_course);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color14);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.rv_course);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        lectureCourseAdapter = new LectureCourseAdapter(new ArrayList<ResourceBean>());
        lectureCourseAdapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(lectureCourseAdapter);

        // A retry shows the loading screen again and reloads from page 0 through onRefresh.
        stateViewManager = StateViewManager.with(contentView).retry(new RetryListener() {
            @Override
            public void onRetry() {
                stateViewManager.showLoading();
                onRefresh();
            }
        }).build();

        // The loading screen stays up until setModel shows content or error shows the failure
        // screen.
        stateViewManager.showLoading();

        return stateViewManager.getContainer();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances pageNo before asking for the next page, so with a page size of 10 the first
        // load-more fetches page 1, items 11 to 20.
        if (mPresenter != null) {
            ++pageNo;
            mPresenter.start(pageNo, pageSize, lectureId);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
    }

    @Override
    public void setModel(PageCommonBean<ResourceBean> object) {

        mSwipeRefreshLayout.setRefreshing(false);

        stateViewManager.showContent();


        // The total goes out on the EventBus only when it is positive, so a lecture with no
        // courses posts nothing.
        int count = object.getTotal();
        if (count > 0) {
            EventBus.postEvent("eventbus_lecture_course_count", count);
        }

        // Page 0 comes from the first load, a refresh or a retry, and it replaces whatever the
        // adapter held.
        if (pageNo == 0) {

            View emptyView = getActivity().getLayoutInflater().inflate(R.layout.lecture_fragment_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
            TextView emptyTv = (TextView) emptyView.findViewById(R.id.tv_empty);
            emptyTv.setText(R.string.lecture_fragment_no_course);
            lectureCourseAdapter.setEmptyView(emptyView);

            lectureCourseAdapter.setNewData(object.getItems());
            // Load-more opens only when more than one page exists: with a total of 25, page 0
            // shows 10 items and opens it; with a total of 8 it stays closed.
            if(count > pageSize) {
                lectureCourseAdapter.openLoadMore(pageSize, true);
            }
        } else {
            lectureCourseAdapter.notifyDataChangedAfterLoadMore(object.getItems(), true);
            // Once the adapter holds the total, load-more closes: with a total of 25, the third
            // page brings the count to 25 and ends paging.
            if (count <= lectureCourseAdapter.getData().size()) {
                lectureCourseAdapter.notifyDataChangedAfterLoadMore(false);
            }
        }
    }

    @Override
    public void error(Throwable e) {
        mSwipeRefreshLayout.setRefreshing(false);

        // A failed later page is requested again on the next load-more.
        if (pageNo > 0) {
            --pageNo;
            lectureCourseAdapter.notifyDataChangedAfterLoadMore(true);
        }

        showMessage(e.getMessage());

        // The failure screen replaces the list only when nothing is shown; with data already
        // present, only the message appears.
        if (lectureCourseAdapter == null || lectureCourseAdapter.getData().isEmpty()) {
            stateViewManager.showLoadFail();
        }

    }

    @Override
    public void onRefresh() {
        // Resetting to page 0 makes setModel replace the data rather than append to it.
        pageNo = 0;
        if (mPresenter != null) {
            mPresenter.start(pageNo, pageSize, lectureId);
        }

    }

}
