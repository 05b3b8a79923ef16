/*
 * Shows a course's notes in a RecyclerView with pull-to-refresh, paging on scroll and an add-note
 * bar at the bottom. afterCreate reads the arguments, builds a CourseNotePresenter bound to this
 * view, sets up the state view and list, and only then calls start, because the presenter's
 * callbacks use mAdaptor and mStateViewManager. The page number lives in the adaptor: each
 * showNotes advances it, and refresh or retry resets it to 0 before calling start again. EventBus
 * events switch between studied and unstudied modes and apply note additions, edits and deletions
 * to the list without reloading.
 */
package com.nd.ele.android.note.pages.course;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.databinding.IncludeEleNoteCourseTabListBottomBinding;
import com.nd.ele.android.note.model.CourseTabBottomViewModel;
import com.nd.ele.android.note.model.NoteUserListVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;
import com.nd.ele.android.note.pages.myAndAll.NoteAdaptor;
import com.nd.ele.android.note.util.BuryPointUtils;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.util.GlideCacheUtil;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.List;

/**
 * 学习页课程详情页课程笔记列表 Fragment
 */
public class CourseNoteFragment extends BaseFragment implements CourseNoteContract.View {
    //View
    private RecyclerView mRecyclerView;
    /**
     * Its spinner is also turned on for paging loads, so it serves as the loading indicator for
     * both refresh and load-more.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FrameLayout mFlBottomAddNote;
    /**
     * Full-page loading, empty and error states shown over the content area while the list has no
     * items at all.
     */
    private StateViewManager mStateViewManager;
    /**
     * Container made visible instead of the RecyclerView whenever the adaptor has zero items.
     */
    private NestedScrollView mNoteStateLayout;
    //Adaptor
    private NoteAdaptor mAdaptor;

    //Presenter
    private CourseNoteContract.Presenter mPresenter;

    //Param
    @Restore("target_id")
    private String mTargetId;//资源id
    /**
     * Passed to the adaptor; together with the target id it is checked in afterCreate, which only
     * logs when either is empty.
     */
    @Restore("biz_url")
    private String mBizUrl;//资源url
    /**
     * Sent to the presenter and adaptor; afterCreate defaults it to "v1" when the argument is
     * absent.
     */
    @Restore("APIVersion")
    private String mApiVersion;
    /**
     * Position of the last visible row, refreshed on scroll and again before each load-more check.
     */
    private int lastVisibleItem;//最后显示的笔记
    /**
     * Page size reported to the presenter; a page shorter than this marks the end of the list.
     */
    private final int PAGE_SIZE = 10;


    private boolean tabSelected = true;//tab是否被选中
    /**
     * Set when a note is deleted, so the list can be topped up on the next onResume if it became
     * too short to scroll.
     */
    private boolean checkNeedToLoadMore = false;//是否检查需要加载

    /**
     * Passed to BuryPointUtils.myNote each time the page becomes visible to the user.
     */
    @Restore("from")
    private String mFrom = "unkonwn";//来源

    /**
     * Selects the mode: true shows the user's notes (environment 2), false shows all notes
     * (environment 1).
     */
    private @Restore("course_study_yet")
    boolean mHasStudyYet;//标记课程是否学过
    private @Restore("course_all_note_title")
    String mCourseAllNoteTitle;//全部笔记页面标题
    /**
     * Kept as a field so the study-state event can update it and rebind the bottom bar.
     */
    private CourseTabBottomViewModel courseTabBottomViewModel;//添加笔记的viewModel
    private IncludeEleNoteCourseTabListBottomBinding bottomBinding;//添加笔记布局
    private @Restore("is_show_interior_add_btn")
    boolean isShowInteriorAddBtn = true;//是否显示添加笔记按钮

    private boolean mInnerShowTargetName;

    /**
     * 新建fragment
     * @return 课程课程笔记fragment
     */
    public static CourseNoteFragment newInstance(String targetId, boolean hasStudyYet,
                                                 String bizUrl, String courseAllNoteTitle) {
        // Fragment arguments carry the parameters, so they are read back in afterCreate rather
        // than held in fields set here.
        CourseNoteFragment fragment = new CourseNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("target_id", targetId);
        bundle.putString("biz_url", bizUrl);
        bundle.putBoolean("course_study_yet", hasStudyYet);
        bundle.putString("course_all_note_title", courseAllNoteTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 新建fragment
     * @return 课程课程笔记fragment
     */
    public static CourseNoteFragment newInstance(String targetId, boolean hasStudyYet,
                                                 String bizUrl, String courseAllNoteTitle, boolean isShowInteriorAddBtn) {
        // Same as the four-argument version, but also stores whether the adaptor shows its own
        // add-note button.
        CourseNoteFragment fragment = new CourseNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("target_id", targetId);
        bundle.putString("biz_url", bizUrl);
        bundle.putBoolean("course_study_yet", hasStudyYet);
        bundle.putString("course_all_note_title", courseAllNoteTitle);
        bundle.putBoolean("is_show_interior_add_btn", isShowInteriorAddBtn);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The course note page opened on its own (CourseNoteActivity with the add button inside): the target's name
     * is the title of all notes, and the place being studied (context, business page and its data) goes with it.
     */
    public static CourseNoteFragment newInstance(String targetId, boolean hasStudyYet, String bizUrl, String targetName,
                                                 String contextId, String bizParam, String bizView) {
        // Delegates with the add button enabled, so the target name is stored under
        // course_all_note_title.
        CourseNoteFragment fragment = newInstance(targetId, hasStudyYet, bizUrl, targetName, true);
        fragment.getArguments().putString("context_id", contextId);
        fragment.getArguments().putString("biz_param", bizParam);
        fragment.getArguments().putString("biz_view", bizView);
        return fragment;
    }

    /**
     * Whether the page shows the target's name itself (no course page around it shows it).
     */
    public void setInnerShowTargetName(boolean innerShowTargetName) {
        mInnerShowTargetName = innerShowTargetName;
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain eui_srl, rv, note_state_layout, fl_bottom_add_note and
        // layout_content, which initViews and initStateViewManager look up.
        return R.layout.ele_note_fragment_course_tab;
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops bus events from reaching an adaptor whose views are being torn
        // down.
        EventBus.unregisterReceiver(mEventReceiver);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (getView() != null) {
            // The root view belongs to the whole window, not this fragment, so the listener set in
            // afterCreate must be removed here or it would keep referencing mAdaptor after the
            // view is gone.
            getView().getRootView().setOnTouchListener(null);
        }
        super.onDestroyView();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        GlideCacheUtil.clearCache();
        super.afterCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing keys fall back to null or false here.
            mTargetId = getArguments().getString("target_id", null);
            mHasStudyYet = getArguments().getBoolean("course_study_yet", false);
            mBizUrl = getArguments().getString("biz_url", null);
            mApiVersion = getArguments().getString("APIVersion", null);
            mCourseAllNoteTitle = getArguments().getString("course_all_note_title", null);
        }
        if (mApiVersion == null) {
            mApiVersion = "v1";
        }
        // Empty ids are only logged; setup continues, and the presenter still receives the empty
        // values.
        if (TextUtils.isEmpty(mTargetId) || TextUtils.isEmpty(mBizUrl)) {
            String msg = ((TextUtils.isEmpty(mTargetId) ? "target_id is Empty. " : "") +
                    (TextUtils.isEmpty(mBizUrl) ? "biz_url is Empty. " : ""));
            Log.d("CourseNote", msg);
        }
        mPresenter = new CourseNotePresenter(getContext(), this, transformSchedulers(),
                getDataLayer().getGateWayService(), getDataLayer().getNoteService(), mTargetId, mApiVersion);
        // Must be set before start so the first request loads the right list.
        mPresenter.setHasStudyYet(mHasStudyYet);
        initStateViewManager();
        initViews();
        EventBus.registerReceiver(mEventReceiver, "ele_note_cmp.EVENT_NOTE_CHANGE",
                "ele_note_cmp.EVENT_NOTE_COURSE_STUDY");
        if (tabSelected) {
            mPresenter.start();//开始网络请求
        }
        // Any ACTION_DOWN in the window cancels the focused note item; returning false lets the
        // touch continue to its normal target.
        getView().getRootView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mAdaptor.notifyItemViewFocusCancel(mAdaptor.getFocusPosition());
                }
                return false;
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Sends the analytics event each time the fragment is shown to the user, for example
            // when its pager tab is selected.
            BuryPointUtils.myNote(getContext(), mFrom);
        }
    }

    private void initStateViewManager() {
        // Loading is shown at once and stays until showNotes or showNetError replaces it.
        mStateViewManager = StateViewManager.with(getView().findViewById(R.id.layout_content))
                .empty(getResources().getDrawable(R.drawable.ele_note_icon_no_data),
                        getString(R.string.ele_note_no_data_now), "")
                .showModel(StateViewManager.SHOW_MODE_NORMAL)
                .retry(mRetryListener)
                .build();
        mStateViewManager.showLoading();
    }

    private EventReceiver mEventReceiver = new EventReceiver() {
        @Override
        public void onEvent(String code, Object data) {
            if (mAdaptor == null) {
                return;
            }
            // The event data is the new study state; null counts as studied. Example: data false
            // gives environment 1, and the handler returns early if the adaptor is already in
            // environment 1.
            if ("ele_note_cmp.EVENT_NOTE_COURSE_STUDY".equals(code)) {
                boolean hasStudyYet = (data != null ? (Boolean) data
                        : true);//默认是课程学过
                int enviroment = hasStudyYet ? 2 : 1;
                if (enviroment == mAdaptor.getEnviroment()) {
                    return;
                }
                mAdaptor.setEnviroment(enviroment);
                // Old rows belong to the other list, so they are dropped before reloading.
                mAdaptor.clearData();
                mHasStudyYet = hasStudyYet;
                mAdaptor.setFromAllNote(!mHasStudyYet);
                courseTabBottomViewModel.setStartStudyYet(mHasStudyYet);
                // executePendingBindings applies the new bottom-bar state immediately rather than
                // on the next frame.
                bottomBinding.setCourseTabBottom(courseTabBottomViewModel);
                bottomBinding.executePendingBindings();
                // Writing the new state back into the arguments keeps them in line with
                // mHasStudyYet.
                getArguments().putBoolean("course_study_yet", mHasStudyYet);
                mPresenter.setHasStudyYet(hasStudyYet);
                if (!mHasStudyYet) {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
                mPresenter.start();
            } else if ("ele_note_cmp.EVENT_NOTE_CHANGE".equals(code)) {
                if (!(data instanceof NoteEvent)) {
                    return;
                }
                NoteEvent noteEvent = (NoteEvent) data;
                if ("ele_note_cmp.add_note".equals(noteEvent.getType())) {
                    // Only the two environments used by this page accept new notes at the top; the
                    // first row is refreshed as well.
                    if (2 == mAdaptor.getEnviroment() ||
                            1 == mAdaptor.getEnviroment()) {
                        mAdaptor.addNoteAtFirtIndex(noteEvent.getNote());
                        mAdaptor.notifyDataSetChanged();
                        mAdaptor.notifyItemChanged(0);
                    }
                } else if ("ele_note_cmp.edit_note".equals(noteEvent.getType())) {
                    mAdaptor.notifyItemChanged(noteEvent.getNote());
                } else if ("ele_note_cmp.del_note".equals(noteEvent.getType())) {
                    // After removal the list may be too short to trigger scroll paging;
                    // checkNeedToLoadMore defers that check to onResume, and an emptied list shows
                    // the in-list empty row.
                    mAdaptor.notifyItemRemoved(noteEvent.getNote());
                    mAdaptor.notifyItemChanged(0);
                    checkNeedToLoadMore = true;
                    if (mAdaptor.getDataSize() == 0) {
                        mAdaptor.showEmpty();
                    }
                }
            }
        }
    };

    /**
     * Retry from the full-page error state: it shows full-page loading and restarts from page 0.
     */
    private RetryListener mRetryListener = new RetryListener() {
        @Override
        public void onRetry() {
            GlideCacheUtil.clearCache();
            mStateViewManager.showLoading();
            mAdaptor.setCurrentPage(0);
            mPresenter.start();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        //删除笔记后回到页面时检查是否需要加载更多
        if (checkNeedToLoadMore) {
            checkNeedToLoadMore = false;
            // The 500 ms delay gives the list time to lay out after the deletion before the last
            // visible position is measured.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkIfNeedToLoadMore();
                }
            }, 500);
        }
    }

    private void initViews() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.eui_srl);
        mRecyclerView = (RecyclerView) findView(R.id.rv);
        mNoteStateLayout = (NestedScrollView) findView(R.id.note_state_layout);
        mFlBottomAddNote = (FrameLayout) findView(R.id.fl_bottom_add_note);
        // The adaptor holds the paging state (current page, no-more-page and refreshing flags)
        // that this fragment reads and updates.
        mAdaptor = new NoteAdaptor(this);
        mAdaptor.setBizUrl(mBizUrl);//设置资源url
        mAdaptor.setPresenter(mPresenter);//设置presenter
        mAdaptor.setTargetId(mTargetId);//目标id
        mAdaptor.setmCourseAllNoteTitle(mCourseAllNoteTitle);
        //环境变量：已学课程时为2，未学时为1
        mAdaptor.setEnviroment(mHasStudyYet ? 2 : 1);
        mAdaptor.setShowInteriorAddNoteBtn(isShowInteriorAddBtn);
        // The prefix follows the study state and is set again in showNotes, because the event
        // handler can change mHasStudyYet.
        mAdaptor.setTriggerEventNamePrefix(mHasStudyYet ?
                "my_note_biz_view_" : "all_note_biz_view_");
        mAdaptor.setApiVersion(mApiVersion);
        mAdaptor.setFromAllNote(!mHasStudyYet);
        mAdaptor.setCourseTabNoteList(true);//标记不是全部笔记，而是课程下的笔记
        //设置RecyclerView的布局样式为Linear
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdaptor);//设置适配器
        //设置SwipeRefreshLayout的颜色
        mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor
                (getActivity(), R.color.navigation_title_second_pressed_color));
        //设置SwipeRefreshLayout下拉刷新事件
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets the page to 0; showNotes is later called with the new data, and
                // paging restarts from it.
                mAdaptor.notifyItemViewFocusCancel(mAdaptor.getFocusPosition());
                GlideCacheUtil.clearCache();
                mAdaptor.setCurrentPage(0);//设置页码为0
                mPresenter.start();//开始请求
            }
        });
        //监控RecyclerView的滚动事件，以此来实现分页加载
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);//监控是否已经滚动到最后一个item
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Only recorded here; the load decision happens when scrolling stops.
                    lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkIfNeedToLoadMore();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mAdaptor.notifyItemViewFocusCancel(mAdaptor.getFocusPosition());
                }
            }
        });

        addBottomAddNoteView();
        // Retry from the error row inside the list: loading shows in the list instead of the
        // full-page state.
        mAdaptor.setRetryListener(new RetryListener() {
            @Override
            public void onRetry() {
                GlideCacheUtil.clearCache();
                mAdaptor.showLoading();
                mAdaptor.setCurrentPage(0);
                mPresenter.start();
            }
        });
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mAdaptor.notifyItemViewFocusCancel(mAdaptor.getFocusPosition());
                }
                return false;
            }
        });
    }

    private void addBottomAddNoteView() {
        // Inflated with no parent and then added to the bottom frame; the binding is kept so the
        // study-state event can rebind it.
        bottomBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.include_ele_note_course_tab_list_bottom, null, false);
        courseTabBottomViewModel = new CourseTabBottomViewModel(getContext(), mHasStudyYet);

        bottomBinding.setCourseTabBottom(courseTabBottomViewModel);
        mFlBottomAddNote.addView(bottomBinding.getRoot());
    }

    /**
     * 检查是否需要加载更多，如果需要加载更多则加载更多
     */
    private void checkIfNeedToLoadMore() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        }
        // Loads when the last row is visible, more pages exist and no load is running. Example: 10
        // items and position 9 visible gives 9 + 1 == 10, so the next page is requested. The
        // adaptor's refreshing flag blocks a second request until showNotes or showNetError clears
        // it.
        if (lastVisibleItem + 1 == mAdaptor.getItemCount()
                && !mAdaptor.isNoMorePage()//且没有更多页
                && !mAdaptor.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
            mAdaptor.setRefreshing(true);
            // Paging calls the mode-specific fetch, not start.
            if (mHasStudyYet) {
                mPresenter.getMyNotes();
            } else {
                mPresenter.fetchAllNotes();
            }
        }
    }

    @Override
    public void setViewStatusCompleted() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showNetError() {
        mSwipeRefreshLayout.setRefreshing(false);
        mAdaptor.setRefreshing(false);
        // Zero items shows the full-page error. Items but no notes (other rows only) shows an
        // error row in the list. With notes present, a toast appears and the list stays.
        if (mAdaptor.getItemCount() == 0) {
            mStateViewManager.showLoadFail();
            mNoteStateLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else if (mAdaptor.getDataSize() == 0) {
            mAdaptor.showLoadFail();
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoteStateLayout.setVisibility(View.INVISIBLE);
        } else {
            CommonUtil.toastNetError(getContext());
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoteStateLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getPageIndex() {
        return mAdaptor.getCurrentPage();
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }


    @Override
    public void showNotes(PageResult<NoteVo> data, boolean replaceOrAdd) {
        mAdaptor.setTriggerEventNamePrefix(mHasStudyYet ?
                "my_note_biz_view_" : "all_note_biz_view_");
        int notesNum = CommonUtil.getPageResultLength(data);
        mAdaptor.addPage();//页码加一
        // addPage runs first, so the adaptor's page count already includes this page. Example: 7
        // notes < 10 ends paging; 10 notes also ends it when getPageResultCount() equals
        // PAGE_SIZE.
        boolean noMorePage = (notesNum < PAGE_SIZE || mAdaptor.getPageResultCount() == PAGE_SIZE);
        mAdaptor.setNoMorePage(noMorePage);//标记是否为最后一页
        // True replaces the list (first page or refresh); false appends a further page.
        if (replaceOrAdd){//替换数据
            mAdaptor.replaceData(data);
        }else {//插入数据
            mAdaptor.addData(data);
        }
        mAdaptor.notifyDataSetChanged();//通知适配器更新
        //延迟半秒取消Loading状态
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);//取消刷新动作
            }
        }, 500);
        mAdaptor.setRefreshing(false);

        mStateViewManager.showContent();
        // Chooses the same three display cases as showNetError, but with empty states instead of
        // errors.
        if (mAdaptor.getItemCount() == 0) {
            mStateViewManager.showEmpty();
            mNoteStateLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else if (mAdaptor.getDataSize() == 0) {
            mAdaptor.showEmpty();
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoteStateLayout.setVisibility(View.INVISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoteStateLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showUserInfo(UcUserDisplayFacade info) {
        // A null user is ignored, so the adaptor keeps whatever it showed before.
        if (info == null) {
            return;
        }
        mAdaptor.setmCurrentUserAvatar(info.getIcon());
        mAdaptor.setmCurrentUserDisplayName(info.getDisplayName());
        mAdaptor.notifyDataSetChanged();
    }

    @Override
    public void showTotalNum(int num) {
        // The total count goes to the adaptor and the list redraws to show it.
        mAdaptor.setCouseNotStartNoteCount(num);
        mAdaptor.notifyDataSetChanged();
    }

    @Override
    public void showUsersAvatar(NoteUserListVo avatarList) {
        // A null or empty id list leaves the current avatars unchanged.
        if (avatarList == null || avatarList.getUserIdList() == null
                || avatarList.getUserIdList().size() == 0) {
            return;
        }
        List<String> userIds = avatarList.getUserIdList();
        mAdaptor.setNoteListUserId(userIds);
        mAdaptor.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page cancels any focused note item, as touches and scrolling do.
        mAdaptor.notifyItemViewFocusCancel(mAdaptor.getFocusPosition());
    }

}
