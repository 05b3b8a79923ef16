// The lecture module's lecturer list page (its package holds no file of the sources; LectureComponent opens it
// as lectureTestPageV2): the lecturers of the lecture server a page at a time; a lecturer opens its home page.
package nd.sdp.elearning.lecture.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.ArrayList;

import nd.sdp.elearning.lecture.api.bean.LecturerBean;
import nd.sdp.elearning.lecture.api.bean.PageCommonBean;
import nd.sdp.elearning.lecture.presenter.LectureListPresenter;
import nd.sdp.elearning.lecture.view.IView;
import nd.sdp.elearning.lecture.view.adapter.LectureAdapter;

public class LectureListActivity extends AppCompatActivity implements IView<PageCommonBean<LecturerBean>>,
        BaseQuickAdapter.RequestLoadMoreListener {

    private static final int PAGE_SIZE = 20;

    private final LectureListPresenter mPresenter = new LectureListPresenter();
    private LectureAdapter mAdapter;
    private StateViewManager mStateViewManager;
    private int mPageNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lecture_activity_list);
        setTitle(R.string.lecture_list_title);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_lecture);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LectureAdapter(new ArrayList<LecturerBean>());
        mAdapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(mAdapter);
        mStateViewManager = StateViewManager.with(recyclerView)
                .empty(null, getString(R.string.lecture_list_empty), null)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        load(0);
                    }
                }).build();
        mPresenter.attach(this);
        load(0);
    }

    private void load(int pageNo) {
        mPageNo = pageNo;
        if (pageNo == 0) {
            mStateViewManager.showLoading();
        }
        mPresenter.start(pageNo, PAGE_SIZE, null);
    }

    @Override
    public void onLoadMoreRequested() {
        load(mPageNo + 1);
    }

    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public void setModel(PageCommonBean<LecturerBean> model) {
        if (mPageNo == 0) {
            mAdapter.setNewData(model.getItems() == null ? new ArrayList<LecturerBean>() : model.getItems());
            mAdapter.openLoadMore(PAGE_SIZE, model.getTotal() > PAGE_SIZE);
        } else if (model.getItems() != null) {
            mAdapter.notifyDataChangedAfterLoadMore(model.getItems(), model.getTotal() > mAdapter.getData().size() + model.getItems().size());
        }
        if (mAdapter.getData().isEmpty()) {
            mStateViewManager.showEmpty();
        } else {
            mStateViewManager.showContent();
        }
    }

    @Override
    public void error(Throwable e) {
        if (mAdapter.getData().isEmpty()) {
            mStateViewManager.showLoadFail();
        } else {
            mAdapter.notifyDataChangedAfterLoadMore(false);
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.detach();
        super.onDestroy();
    }
}
