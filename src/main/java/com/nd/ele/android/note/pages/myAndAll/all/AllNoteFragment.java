/*
 * Shows the all-notes tab: a pull-to-refresh list of notes paged ten at a time, a summary row with
 * a total and up to three avatars, and a newest/hottest sort menu. afterCreate reads the
 * arguments, builds the presenter, views and state view, and starts loading only if the tab is
 * already selected; otherwise onTabSelected starts the first load. Pull-to-refresh and retry reset
 * the adaptor to page 0 and pick start or getNewestOrHottestNotes from mSortType. Results return
 * through showAllNotes or showNetError, which update the state view. Scroll-idle, and resume after
 * a deletion, request the next page.
 */
package com.nd.ele.android.note.pages.myAndAll.all;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.note.base.AbsNoteTabFragment;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.model.NoteUserListVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.SortItem;
import com.nd.ele.android.note.pages.myAndAll.NoteAdaptor;
import com.nd.ele.android.note.pages.search.NoteSearchActivity;
import com.nd.ele.android.note.util.BuryPointUtils;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.util.GlideCacheUtil;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.ele.android.note.view.SortPopupWindow;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class AllNoteFragment extends AbsNoteTabFragment implements AllNoteContract.View {
    /**
     * Reported to the presenter through getPageSize; a returned page shorter than this marks the
     * list as having no more pages.
     */
    private final int PAGE_SIZE = 10;

    private EuiSwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private NoteAdaptor mAdaptor;
    private ImageView mIvAvatar1;
    private ImageView mIvAvatar2;
    private ImageView mIvAvatar3;
    private SortPopupWindow mSortPopupWindow;

    /**
     * Also read from the arguments in afterCreate; the value "from_course_to_show_activity" shows
     * the header and counts the tab as selected.
     */
    @Restore("from_where")
    private String mFromWhere;

    private TextView mTvNoteTotalNum;

    private NoteSimpleHeader mHeader;

    @Restore("target_id")
    private String mTargetId;

    @Restore("biz_url")
    private String mBizUrl;

    /**
     * Falls back to "v1" in afterCreate when absent, then goes to the presenter and to the search
     * screen.
     */
    @Restore("APIVersion")
    private String mApiVersion;

    @Restore("course_all_note_title")
    private String mCourseAllNoteTitle;

    private TextView mTvFilter;
    private RelativeLayout mRlUserInfoRoot;

    /**
     * Set by onTabSelected, or by initViews when opened from the course activity; afterCreate
     * starts loading only when it is already true.
     */
    private boolean tabSelected = false;

    private StateViewManager mStateViewManager;
    /**
     * Guards the first load so it runs once, whether afterCreate or onTabSelected starts it.
     */
    private boolean done = false;

    /**
     * Compared with the adaptor item count to tell that the end of the list is on screen.
     */
    private int lastVisibleItem;// 记住最后一个显示的Item下标

    /**
     * Set after a delete event so the next onResume checks whether the shortened list now needs
     * another page.
     */
    private boolean checkNeedToLoadMore = false; // 是否需要检测有无下一页

    private AllNoteContract.Presenter mPresenter;

    /**
     * 0 means newest; pull-to-refresh, retry, tab selection and load-more all read it to choose
     * their request.
     */
    private int mSortType = 0; // 1代表最热排序

    public AllNoteFragment() {
    }

    /**
     * Packs all arguments into the bundle; courseName becomes the header title when it is not
     * empty.
     */
    public static AllNoteFragment newInstance(String targetId, String fromWhere, String bizUrl, String apiVersion, String courseName) {
        AllNoteFragment fragment = new AllNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("target_id", targetId);
        bundle.putString("from_where", fromWhere);
        bundle.putString("biz_url", bizUrl);
        bundle.putString("APIVersion", apiVersion);
        bundle.putString("course_all_note_title", courseName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the other factory but without a course title, so the header keeps its layout text.
     */
    public static AllNoteFragment newInstance(String targetId, String fromWhere, String bizUrl, String apiVersion) {
        AllNoteFragment fragment = new AllNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("target_id", targetId);
        bundle.putString("from_where", fromWhere);
        bundle.putString("biz_url", bizUrl);
        bundle.putString("APIVersion", apiVersion);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_all_note;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in afterCreate so note-change events stop arriving once the
        // view is destroyed.
        EventBus.unregisterReceiver(mEventReceiver);
        super.onDestroyView();
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // 清理下缓存
        GlideCacheUtil.clearCache();

        super.afterCreate(bundle);

        // 统计
        BuryPointUtils.allNote(getContext());

        // A key missing from the arguments yields null here, overwriting whatever value was
        // restored into the field.
        if (getArguments() != null) {
            mTargetId = getArguments().getString("target_id", null);
            mFromWhere = getArguments().getString("from_where", null);
            mBizUrl = getArguments().getString("biz_url", null);
            mApiVersion = getArguments().getString("APIVersion", null);
            mCourseAllNoteTitle = getArguments().getString("course_all_note_title", null);
        }

        if (mApiVersion == null) {
            mApiVersion = "v1";
        }

        // The presenter must exist before initViews, because the adaptor is handed the presenter
        // there.
        mPresenter = new AllNotePresenter(getContext(), this, transformSchedulers(), getDataLayer().getGateWayService(), getDataLayer().getNoteService(), mTargetId, mApiVersion);
        // initViews assigns mRecyclerView and may set tabSelected, so it has to run before the
        // state view manager is built and before tabSelected is tested below.
        initViews();
        initStateViewManager();
        setListener();
        EventBus.registerReceiver(mEventReceiver, "ele_note_cmp.EVENT_NOTE_CHANGE");
        // Loads immediately only when the tab is already visible; setting done keeps onTabSelected
        // from repeating this first load.
        if (tabSelected) {
            done = true;
            mPresenter.start();
        }
        // 收起点击区域
        getView().getRootView().setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mAdaptor.notifyItemViewFocusCancel(mAdaptor.getFocusPosition());
                }
                // Returning false lets the touch carry on to normal handling; the listener only
                // clears item focus on a press.
                return false;
            }
        });
    }

    private void setListener() {
        // 返回
        mHeader.setOnLeftClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                getActivity().finish();
            }
        });

        // 筛选
        mTvFilter.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                showSortPopWindows();
            }
        });
    }

    private void showSortPopWindows() {
        // The popup and its listener are built once and then reused on every tap.
        if (mSortPopupWindow == null) {
            mSortPopupWindow = new SortPopupWindow(getContext());
            mSortPopupWindow.initPop(new SortPopupWindow.PopMenuListener() {
                @Override
                public void onClick(int position, SortItem sortItem) {
                    mTvFilter.setText(sortItem.getItemName());
                    mSortType = sortItem.getType();
                    // Choosing a sort always restarts at page 0 with the chosen type, even for
                    // newest; the spinner stays until a result, an error or setViewStatusCompleted
                    // hides it.
                    mAdaptor.setCurrentPage(0);
                    mSwipeRefreshLayout.setRefreshing(true);
                    mPresenter.getNewestOrHottestNotes(sortItem.getType());
                }
            }, getSortItem());
        }
        mSortPopupWindow.showPopupWindow(mTvFilter);
    }

    private void initStateViewManager() {
        // The state view wraps the recycler view, starts in the loading state and reloads through
        // mRetryListener on retry.
        mStateViewManager = StateViewManager.with(mRecyclerView)
                .empty(getResources().getDrawable(R.drawable.ele_note_icon_no_data), getString(R.string.ele_note_no_data_now), "")
                .retry(mRetryListener)
                .build();

        mStateViewManager.showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs once per deletion: the flag is cleared first, and the load-more check is posted to
        // run 500 ms later.
        if (checkNeedToLoadMore) {
            // 可以加载下一页
            checkNeedToLoadMore = false;
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkIfNeedToLoadMore();
                }
            }, 500);
        }
    }

    private void initViews() {
        mSwipeRefreshLayout = findView(R.id.eui_srl);
        mRecyclerView = findView(R.id.rv);
        mAdaptor = new NoteAdaptor(this);
        mAdaptor.setTriggerEventNamePrefix("all_note_biz_view_");
        mAdaptor.setBizUrl(mBizUrl);
        mAdaptor.setPresenter(mPresenter);
        mAdaptor.setFromAllNote(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdaptor);

        mRlUserInfoRoot = findView(R.id.rl_user_info_root);
        mIvAvatar1 = findView(R.id.iv_avatar1);
        mIvAvatar2 = findView(R.id.iv_avatar2);
        mIvAvatar3 = findView(R.id.iv_avatar3);
        mTvNoteTotalNum = findView(R.id.tv_my_note_num);
        mTvFilter = findView(R.id.tv_filter);

        mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull clears item focus and the image cache, then reloads from page 0 with the
                // current sort: hottest requests sort 1, newest goes through start.
                mAdaptor.notifyItemViewFocusCancel(mAdaptor.getFocusPosition());
                GlideCacheUtil.clearCache();
                mAdaptor.setCurrentPage(0);
                if (mSortType == 1) {
                    mPresenter.getNewestOrHottestNotes(1);
                } else {
                    mPresenter.start();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Kept up to date during scrolling, and refreshed again inside
                    // checkIfNeedToLoadMore.
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next-page check runs only once the list stops moving; the start of a drag
                // just clears item focus.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkIfNeedToLoadMore();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mAdaptor.notifyItemViewFocusCancel(mAdaptor.getFocusPosition());
                }
            }
        });

        mHeader = findView(R.id.nsh_all_note_header);
        if (!TextUtils.isEmpty(mCourseAllNoteTitle)) {
            mHeader.getCenterView().setText(mCourseAllNoteTitle);
        }

        // 小活动跳转来时显示header，引导跳转搜索结果页面
        if ("from_course_to_show_activity".equals(mFromWhere)) {
            mHeader.setVisibility(android.view.View.VISIBLE);
            // Counting the tab as selected makes afterCreate start the first load immediately.
            tabSelected = true;
        }
        mHeader.bindRightView(R.drawable.general_top_icon_search_android, null, new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                NoteSearchActivity.launch(v.getContext(), mTargetId, mBizUrl, mApiVersion);
            }
        });

        // 收起点击区域
        mRecyclerView.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mAdaptor.notifyItemViewFocusCancel(mAdaptor.getFocusPosition());
                }
                return false;
            }
        });
    }

    /**
     * Requests the next page with the current sort when the last item is visible, the adaptor
     * reports more pages and no load is running. Example: with 10 items and lastVisibleItem 9, 9 +
     * 1 == 10 triggers the request; the adaptor refreshing flag then blocks a second trigger until
     * showAllNotes or showNetError clears it.
     */
    private void checkIfNeedToLoadMore() {
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        }
        if ((lastVisibleItem + 1) == mAdaptor.getItemCount() && !mAdaptor.isNoMorePage() && !mAdaptor.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
            mAdaptor.setRefreshing(true);
            mPresenter.getNewestOrHottestNotes(mSortType);
        }
    }

    @Override
    public void showNetError() {
        this.mSwipeRefreshLayout.setRefreshing(false);
        mAdaptor.setRefreshing(false);
        if (mAdaptor.getItemCount() == 0) {
            mStateViewManager.showLoadFail();
        } else if (mAdaptor.getDataSize() == 0) {
            mStateViewManager.showLoadFail();
        } else {
            CommonUtil.toastNetError(getContext());
        }
    }

    @Override
    public void showAllNotes(PageResult<NoteVo> data, boolean replaceOrAdd) {
        // addPage is called before the data is applied, and the no-more flag is set when fewer
        // than PAGE_SIZE notes arrive or the adaptor page result count equals PAGE_SIZE. Example:
        // 7 notes gives 7 < 10, so load-more stops; 10 notes leaves it open unless the count check
        // matches.
        int notesNum = CommonUtil.getPageResultLength(data);
        mAdaptor.addPage();

        mAdaptor.setNoMorePage(notesNum < PAGE_SIZE || mAdaptor.getPageResultCount() == PAGE_SIZE);
        if (replaceOrAdd) {
            mAdaptor.replaceData(data);
        } else {
            mAdaptor.addData(data);
        }
        // The whole list is redrawn whether the page replaced or extended the data.
        mAdaptor.notifyDataSetChanged();

        // 暂时加0.5秒稍微停留再移除刷新状态
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 500);
        // The adaptor flag is cleared at once, so load-more can fire again before the spinner
        // disappears 500 ms later.
        mAdaptor.setRefreshing(false);
        showRecyclerViewOrStateView();
    }

    @Override
    public int getPageIndex() {
        // Returns 0 while the adaptor does not exist yet.
        return mAdaptor != null ? mAdaptor.getCurrentPage() : 0;
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public void showTotalNum(int num) {
        // A zero total hides the summary row with the avatars; the count text is set in both
        // cases.
        if (num == 0) {
            mRlUserInfoRoot.setVisibility(android.view.View.GONE);
        } else {
            mRlUserInfoRoot.setVisibility(android.view.View.VISIBLE);
        }
        mTvNoteTotalNum.setText(String.valueOf(num));
    }

    @Override
    public void showUsersAvatar(NoteUserListVo avatarList) {
        // A null or empty list returns early, leaving the avatar views as they are.
        if (avatarList == null || avatarList.getUserIdList() == null || avatarList.getUserIdList().size() == 0) {
            return;
        }
        List<String> userIds = avatarList.getUserIdList();

        // Each id is passed with its index; only indexes 0 to 2 have an image view, so later ids
        // build a URL but load nothing.
        for (int i = 0; i < userIds.size(); i++) {
            loadUserAvatar(userIds.get(i), i);
        }
    }

    private void loadUserAvatar(String userId, int position) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // Long.parseLong throws NumberFormatException for an id that is not a decimal number.
        String avatarUrl = UCManager.getInstance().getAvatarWithUid(Long.parseLong(userId), "", 0);
        ImageView iv = null;
        if (position == 0) {
            mIvAvatar1.setVisibility(android.view.View.VISIBLE);
            iv = mIvAvatar1;
        } else if (position == 1) {
            mIvAvatar2.setVisibility(android.view.View.VISIBLE);
            iv = mIvAvatar2;
        } else if (position == 2) {
            mIvAvatar3.setVisibility(android.view.View.VISIBLE);
            iv = mIvAvatar3;
        }
        loadUserAvatarWithGlide(avatarUrl, iv);
    }

    private void loadUserAvatarWithGlide(String avatarUrl, ImageView iv) {
        if (TextUtils.isEmpty(avatarUrl) || iv == null) {
            return;
        }
        // Loads the avatar cropped to a circle, showing the default circle avatar until the image
        // arrives.
        Glide.with(getContext())
                .load(FixedEbpUrl.from(avatarUrl))
                .bitmapTransform(new CropCircleTransformation(getContext()))
                .placeholder(R.drawable.common_ui_avatar_ic_circle_default)
                .into(iv);
    }

    @Override
    public void showPraise(String noteId) {
    }

    @Override
    public void showCancelPraise(String noteId) {
    }

    @Override
    public void showExcerpt(String noteId) {
    }

    @Override
    public String getTitle(Context context) {
        // Returns an empty title when no context is given.
        return context != null ? context.getResources().getString(R.string.ele_note_tab_all_note) : "";
    }

    @Override
    public void onTabSelected() {
        tabSelected = true;
        // The first selection after the presenter exists clears the list and loads with the
        // current sort; later selections do nothing because done stays true. Before afterCreate
        // only tabSelected is recorded, and afterCreate then starts the load.
        if (mPresenter != null && !done) {
            done = true;
            mAdaptor.clearData();
            mSwipeRefreshLayout.setRefreshing(true);
            if (mSortType == 1) {
                mPresenter.getNewestOrHottestNotes(1);
            } else {
                mPresenter.start();
            }
        }
    }

    /**
     * Shows the empty state when the adaptor has no items or no data; otherwise shows the list and
     * makes the recycler view visible.
     */
    public void showRecyclerViewOrStateView() {
        if (mAdaptor.getItemCount() == 0) {
            mStateViewManager.showEmpty();
        } else if (mAdaptor.getDataSize() == 0) {
            mStateViewManager.showEmpty();
        } else {
            mStateViewManager.showContent();
            mRecyclerView.setVisibility(android.view.View.VISIBLE);
        }
    }

    @Override
    public void setViewStatusCompleted() {
        // Only stops the pull spinner; the adaptor refreshing flag and the state view are left
        // unchanged.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private RetryListener mRetryListener = new RetryListener() {
        @Override
        public void onRetry() {
            // Retry clears the image cache, shows loading, and reloads from page 0 with the same
            // sort choice as pull-to-refresh.
            GlideCacheUtil.clearCache();
            mStateViewManager.showLoading();
            mAdaptor.setCurrentPage(0);
            if (mSortType == 1) {
                mPresenter.getNewestOrHottestNotes(1);
            } else {
                mPresenter.start();
            }
        }
    };

    private EventReceiver mEventReceiver = new EventReceiver() {
        @Override
        public void onEvent(String eventName, Object eventData) {
            // Ignores events that arrive before the adaptor exists or that carry anything other
            // than a NoteEvent.
            if (mAdaptor == null || eventData == null || !(eventData instanceof NoteEvent)) {
                return;
            }
            NoteEvent event = (NoteEvent) eventData;
            if ("ele_note_cmp.edit_note".equals(event.getType())) {
                // An edited note is refreshed in place, so paging and the state view stay as they
                // are.
                mAdaptor.notifyItemChanged(event.getNote());
            } else if ("ele_note_cmp.del_note".equals(event.getType()) || "ele_note_cmp.my_note_reported_4_times".equals(event.getType())) {
                // Deleted notes and notes reported four times are both removed, the empty state is
                // rechecked, and the next onResume checks whether another page is needed.
                mAdaptor.notifyItemRemoved(event.getNote());
                showRecyclerViewOrStateView();
                // 说明有删除操作
                checkNeedToLoadMore = true;
            }
        }
    };

    private List<SortItem> getSortItem() {
        // Each item pairs a label with the type stored in mSortType: 0 for newest and 1 for
        // hottest.
        List<SortItem> items = new ArrayList<>();
        items.add(new SortItem(getString(R.string.ele_note_newest), 0));
        items.add(new SortItem(getString(R.string.ele_note_hottest), 1));
        return items;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears any item focus when the fragment leaves the foreground.
        mAdaptor.notifyItemViewFocusCancel(mAdaptor.getFocusPosition());
    }
}
