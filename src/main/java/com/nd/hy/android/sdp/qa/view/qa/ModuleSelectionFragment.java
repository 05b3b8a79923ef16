/*
 * Lets the user pick which course the "my Q&A" page filters by, showing courses in a RecyclerView
 * with the current one marked. The course list is restored from the arguments, usually already
 * holding the "all courses" entry; if it holds at most that one entry, the first page of the
 * user's courses is fetched. Scrolling to the end loads further pages of 20 until the list holds
 * totalCount courses plus the all entry. Tapping a course relaunches MineQaActivity with the
 * chosen course id and the list built so far.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.view.adapter.ModuleSelectionAdapter;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.callback.OnItemClickListener;
import com.nd.hy.android.sdp.qa.view.data.CourseList;
import com.nd.hy.android.sdp.qa.view.data.ModuleItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 切换课程页面
 */
public class ModuleSelectionFragment extends BaseFragment {
    /**
     * Courses requested per page; also the divisor when loadMore works out the next page index.
     */
    private static final int PAGE_SIZE = 20;
    public static final String TAG = "ModuleSelectionFragment";

    private TextView tvCenter;
    private ImageView ivBack;

    private RecyclerView rvModule;
    private LinearLayoutManager layoutManager;
    private ModuleSelectionAdapter mAdapter;

    // 当前选中的课程ID
    @Restore("target_id")
    private String targetId;
    // 课程列表
    @Restore("module_collection")
    private List<ModuleItem> moduleItemList;
    // 当前选中的TAB位置
    @Restore("tab_position")
    private int tabPosition;
    // 课程总数
    @Restore("total_count")
    private int totalCount;
    // 请求课程列表的翻页序列
    private int pageIndex;

    // 是否在请求更多课程
    private boolean mIsLoadMore = false;

    public static ModuleSelectionFragment newInstance() {
        return new ModuleSelectionFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_module_selection;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findViews();
        initHeader();
        // initRecyclerView must come before bindListener, which sets the click listener on the
        // adapter it creates, and before remoteData, which appends to the list it makes non-null.
        initRecyclerView();
        bindListener();
        remoteData(false);
    }

    private void findViews() {
        tvCenter = (TextView) getViewWithoutButterKnife(R.id.tv_center);
        ivBack = (ImageView) getViewWithoutButterKnife(R.id.iv_back);
        rvModule = (RecyclerView) getViewWithoutButterKnife(R.id.rv_module);
    }

    private void initHeader() {
        tvCenter.setText(getString(R.string.ele_qa_select_course));
    }

    private void bindListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity returns null once the fragment is detached.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), MineQaActivity.class);
                Bundle bundle = new Bundle();
                // The whole list, including fetched pages, is passed along, so a selection page
                // opened later with it holds more than one entry and skips the first fetch.
                bundle.putSerializable("module_collection", (Serializable) moduleItemList);
                bundle.putString("target_id", moduleItemList.get(position).getTargetId());
                bundle.putInt("tab_position", tabPosition);
                bundle.putInt("total_count", totalCount);
                intent.putExtras(bundle);
                // CLEAR_TOP removes any activities above an existing MineQaActivity in the task,
                // so the selection screen does not stay behind the relaunched page.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        rvModule.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = mAdapter.getItemCount();
                // Fires only on a downward scroll that reaches the last item while no request is
                // in flight.
                if (dy > 0 && lastVisibleItem >= totalItemCount - 1 && !mIsLoadMore) {
                    // The +1 accounts for the all-courses entry: with totalCount 45, a list of 41
                    // (all plus 40 courses) loads another page, while a list of 46 means every
                    // course is present.
                    if (totalCount + 1 > moduleItemList.size()) {
                        // 设置加载更多的标记
                        mIsLoadMore = true;
                        loadMore();
                    }
                }
            }
        });
    }

    private void initRecyclerView() {
        if (moduleItemList == null) {
            moduleItemList = new ArrayList<>();
        }
        mAdapter = new ModuleSelectionAdapter(moduleItemList, targetId);
        rvModule.setAdapter(mAdapter);
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        rvModule.setLayoutManager(layoutManager);
    }

    private void remoteData(final boolean isLoadMore) {
        // 如果没有收到钩子传递过来的数据或是只传了静态的“全部课程”，再去服务器端请求课程列表
        if (moduleItemList == null || moduleItemList.size() <= 1 || isLoadMore) {

            if (!isLoadMore) {
                // A first load always starts from page 0; a load-more keeps the index loadMore
                // computed.
                pageIndex = 0;
            }

            bindLifecycle(getDataLayer().getMyStudyService().getMyCourses(pageIndex, PAGE_SIZE))
                    .subscribe(new Action1<CourseList>() {
                        @Override
                        public void call(CourseList courseList) {
                            totalCount = courseList.getTotalCount();
                            // Each page is appended to the same list the adapter shows, then
                            // handed back to the adapter and redrawn.
                            moduleItemList.addAll(courseList.getCourseList());
                            mAdapter.setDatas(moduleItemList);
                            mAdapter.notifyDataSetChanged();
                            // mIsLoadMore is cleared on success and on error alike, so the next
                            // scroll to the end can request again.
                            mIsLoadMore = false;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            mIsLoadMore = false;
                            showMessage(throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * Called only from the scroll listener, after it has set mIsLoadMore.
     */
    private void loadMore() {
        // Subtracts the "all courses" entry, when present, before dividing, e.g. 21 items means 20
        // courses, which gives page 1 at 20 per page.
        int allEntryCount = (!moduleItemList.isEmpty() && moduleItemList.get(0).getTargetId() == null) ? 1 : 0;
        pageIndex = (mAdapter.getItemCount() - allEntryCount) / PAGE_SIZE;
        // 页码最少为0
        if (pageIndex < 0) {
            pageIndex = 0;
        }
        remoteData(true);
    }

}
