/*
 * Shows the current user's notes as a paged list, with the user's name, avatar and note count
 * above it. NewMyNotePresenter fetches the data and calls back into the show* methods here.
 * NoteAdaptor holds the rows and the paging flags, namely the current page, the page count,
 * whether more pages remain and whether a load is running. A new page is requested when the last
 * row becomes visible, on pull-to-refresh and on retry. Edit and delete events from the event bus
 * update the list in place.
 */
package com.nd.ele.android.note.pages.myAndAll;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;
import com.nd.ele.android.note.pages.myAndAll.my.NewMyNoteContract;
import com.nd.ele.android.note.pages.myAndAll.my.NewMyNotePresenter;
import com.nd.ele.android.note.util.AppFacCfgUtil;
import com.nd.ele.android.note.util.BuryPointUtils;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.util.FastClickUtils;
import com.nd.ele.android.note.util.GlideCacheUtil;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;
import com.nd.sdp.android.ele.state.view.EmptyView;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.smartcan.appfactory.AppFactory;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * @类说明 我的笔记 fragment
 */
public class NewMyNoteFragment extends BaseFragment implements NewMyNoteContract.View, View.OnClickListener {

    @Restore("biz_url")
    private String mBizUrl;

    @Restore("target_id")
    private String mTargetId;

    @Restore("is_show_title_bar")
    private boolean mIshowTitle;

    @Restore("from")
    private String mFrom;

    /**
     * Stored from the user info callback. Nothing else shown here reads it.
     */
    private long mUid; // 用户ID
    private EuiSwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private RelativeLayout mRlUserInfoRoot;
    private ImageView mIvUserAvatar;
    private TextView mTvUserName, mTvUserNoteNum;
    private NoteSimpleHeader mHeader;

    private NewMyNoteContract.Presenter mPresenter;
    private NoteAdaptor mAdaptor;
    /**
     * Page size sent to the presenter through getPageSize. A page with fewer rows than this marks
     * the end of the list.
     */
    private final int PAGE_SIZE = 10;
    private boolean done = false;

    /**
     * Written by the scroll listener and by checkIfNeedToLoadMore, then compared against the
     * adapter's item count.
     */
    private int lastVisibleItem;
    /**
     * Set after a note is deleted so that onResume checks again whether the shorter list needs
     * another page.
     */
    private boolean checkNeedToLoadMore = false;

    //空页面
    private StateViewManager mStateViewManager;
    /**
     * Kept as a field because the empty-view hint is formatted again with the user's name once
     * user info arrives.
     */
    private TextView mTvEmptyViewHint;

    /**
     * 创建实例
     *
     * @param targetId       来源标识
     * @param bizUrl         链接
     * @param isShowTitleBar 是否是全屏展示
     * @param from           来源
     * @return NewMyNoteFragment
     */
    public static NewMyNoteFragment newInstance(String targetId, String bizUrl, boolean isShowTitleBar, String from) {
        // The bundle keys match the @Restore field keys above.
        NewMyNoteFragment f = new NewMyNoteFragment();
        Bundle bu = new Bundle();
        bu.putString("target_id", targetId);
        bu.putString("biz_url", bizUrl);
        bu.putBoolean("is_show_title_bar", isShowTitleBar);
        bu.putString("from", from);
        f.setArguments(bu);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_new_my_note;
    }

    @Override
    public void onDestroyView() {
        // Unregisters both receivers that afterCreate registers, so events stop reaching a
        // destroyed view.
        EventBus.unregisterReceiver(mEventReceiver);
        EventBus.unregisterAnnotatedReceiver(this);
        super.onDestroyView();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        GlideCacheUtil.clearCache();
        super.afterCreate(savedInstanceState);
        // The presenter must exist before initViews, because initViews passes it to the adapter.
        mPresenter = new NewMyNotePresenter(getContext(), this, transformSchedulers(),
                getDataLayer().getGateWayService(), getDataLayer().getNoteService());
        initViews();
        // This must come after initViews, because the state manager wraps mRecyclerView and would
        // receive null otherwise.
        initStateViewManager();
        setListener();
        EventBus.registerReceiver(mEventReceiver, "ele_note_cmp.EVENT_NOTE_CHANGE");
        EventBus.registerAnnotatedReceiver(this);
        // The first load starts only after both event receivers are registered.
        mPresenter.start();
        BuryPointUtils.myNote(this.getContext(), mFrom);
        //点击空白区域，取消获取焦点
        this.getView().getRootView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Any touch-down on the root view clears the focused row. Returning false does
                    // not consume the event, so normal click handling still runs.
                    mAdaptor.notifyItemViewFocusCancel(mAdaptor.getFocusPosition());
                }
                return false;
            }
        });
    }

    private void setListener() {
        //头部返回
        mHeader.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * 初始化默认界面
     */
    private void initStateViewManager() {
        //空页面显示
        EmptyView emptyView = new EmptyView(getActivity(), R.layout.include_ele_note_empty_view);
        // The empty view gets a no-data icon and a "go study" button, which this fragment handles
        // in onClick.
        ImageView imageView = (ImageView) emptyView.getView().findViewById(R.id.iv_empty_view_logo);
        imageView.setImageResource(R.drawable.ele_note_icon_no_data);
        mTvEmptyViewHint = (TextView) emptyView.getView().findViewById(R.id.tv_empty_view_hint);
        // An empty name fills the format for now. showUserInfo replaces it with the real user
        // name.
        mTvEmptyViewHint.setText(String.format(getString(R.string.ele_note_empty_data), ""));
        //开始学习
        TextView tvGoStudy = (TextView) emptyView.getView().findViewById(R.id.tv_go_study);
        tvGoStudy.setVisibility(View.VISIBLE);
        tvGoStudy.setOnClickListener(this);
        //加载失败布局
        mStateViewManager = StateViewManager.with(mRecyclerView)
                .empty(emptyView)
                .retry(mRetryListener)
                .build();
        // Shows the loading state until the first data or error callback arrives.
        mStateViewManager.showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the check runs, so each deletion triggers at most one delayed
        // check. The check is posted on the list view with a 500 ms delay, so it runs on the UI
        // thread after onResume has returned.
        if (checkNeedToLoadMore) {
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
        mSwipeRefreshLayout = (EuiSwipeRefreshLayout) findView(R.id.eui_srl);
        mRecyclerView = (RecyclerView) findView(R.id.rv);
        mRlUserInfoRoot = (RelativeLayout) findView(R.id.rl_user_info_root);
        mTvUserName = (TextView) findView(R.id.tv_user_name);
        mTvUserNoteNum = (TextView) findView(R.id.tv_my_note_num);
        mIvUserAvatar = (ImageView) findView(R.id.iv_avatar);

        mAdaptor = new NoteAdaptor(this);
        // The adapter needs the biz URL and the presenter before the list can bind rows.
        mAdaptor.setTriggerEventNamePrefix("all_course_my_note_biz_view_");
        mAdaptor.setBizUrl(mBizUrl);
        mAdaptor.setPresenter(mPresenter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdaptor);
        mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(getActivity(),
                R.color.navigation_title_second_pressed_color));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mAdaptor.notifyItemViewFocusCancel(mAdaptor.getFocusPosition());
                // A pull-to-refresh resets paging to page 0 before the presenter starts over, so
                // the presenter fetches the first page again.
                mAdaptor.setCurrentPage(0);
                mPresenter.start();
                GlideCacheUtil.clearCache();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private boolean canCancelFocus;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The end-of-list check runs only when scrolling stops, not on every scroll
                    // frame.
                    checkIfNeedToLoadMore();
                } else if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    //列表滚动取消获取焦点
                    mAdaptor.notifyItemViewFocusCancel(mAdaptor.getFocusPosition());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) layoutManager;
                    // Keeps the index of the last visible row up to date while the list moves.
                    lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                }
            }
        });
        mHeader = (NoteSimpleHeader) findView(R.id.header);
        shouldShowHeader();//判断是否是全屏
        //RecyclerView列表点击获取焦点，取消前一个获取焦点
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A touch-down inside the list clears the previously focused row before the
                    // touched row can take focus.
                    mAdaptor.notifyItemViewFocusCancel(mAdaptor.getFocusPosition());
                }
                return false;
            }
        });

    }

    /**
     * 判断是否是全屏
     */
    private void shouldShowHeader() {
        if (mIshowTitle) {
            mHeader.setVisibility(View.VISIBLE);
        } else {
            mHeader.setVisibility(View.GONE);
        }
    }

    /**
     * 检查是否需要加载更多数据
     */
    private void checkIfNeedToLoadMore() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) layoutManager;
            // The index is read again here because this method is also called from onResume, when
            // no scroll event has updated it.
            lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        }
        // The list must be scrolled to its last row, more pages must remain and no load may be
        // running. For example, with 10 rows and the last visible index at 9, 9 + 1 == 10, so the
        // next page is requested.
        if (lastVisibleItem + 1 == mAdaptor.getItemCount() && !mAdaptor.isNoMorePage() && !mAdaptor.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
            // The adapter's refreshing flag blocks a second request until showMyAllNotes or
            // showNetError clears it.
            mAdaptor.setRefreshing(true);
            mPresenter.fetchMyAllNotes();
        }
    }

    @Override
    public void showNetError() {
        mSwipeRefreshLayout.setRefreshing(false);
        mAdaptor.setRefreshing(false);
        // The full-screen failure state appears when the list has no items or no data. When rows
        // are already shown, only a toast appears and the list is kept.
        if (mAdaptor.getItemCount() == 0) {//初始化时
            mStateViewManager.showLoadFail();
        } else if (mAdaptor.getDataSize() == 0) {//刷新时
            mStateViewManager.showLoadFail();
        } else {
            CommonUtil.toastNetError(getContext());
        }
    }

    //用户笔记总数
    private int totalNoteNum = 0;

    @Override
    public void showMyNotesNum(int num) {
        // The stored total lets the delete handler decrement it without asking the server again.
        totalNoteNum = num;
        // A count that is zero or negative is shown as "0", while totalNoteNum keeps the value it
        // was given.
        if (num > 0) {
            mTvUserNoteNum.setText(String.valueOf(num));
        } else {
            mTvUserNoteNum.setText(String.valueOf(0));
        }
        showUserInfo(null);
    }

    @Override
    public void showUserInfo(UcUserDisplayFacade info) {
        if (info != null) {
            mUid = info.getUserId();
            String userName = info.getDisplayName();
            mRlUserInfoRoot.setVisibility(View.VISIBLE);
            mTvUserName.setText(String.format(getString(R.string.ele_note_user_name_tip), userName));
            loadUserAvatar(info.getIcon());
            mTvEmptyViewHint.setText(String.format(getString(R.string.ele_note_empty_data), userName));
        }
    }

    /**
     * 加载用户的显示图像（圆形）
     *
     * @param icon 头像的icon地址
     */
    private void loadUserAvatar(String icon) {
        // Loads the icon URL wrapped in FixedEbpUrl and crops it to a circle. The default circular
        // avatar shows while the image is loading.
        Glide.with(getContext()).load(FixedEbpUrl.from(icon))
                .bitmapTransform(new CropCircleTransformation(getContext()))
                .placeholder(R.drawable.common_ui_avatar_ic_circle_default)
                .into(mIvUserAvatar);
    }

    @Override
    public void showMyAllNotes(PageResult<NoteVo> data, boolean replaceOrAdd) {
        int notesNum = CommonUtil.getPageResultLength(data);//返回笔记数
        // The page counter goes up before noMore is computed, so getPageResultCount includes the
        // page that just arrived.
        mAdaptor.addPage();
        //判断是否还有更多数据
        boolean noMore = (notesNum < PAGE_SIZE) || (mAdaptor.getPageResultCount() == PAGE_SIZE);
        mAdaptor.setNoMorePage(noMore);
        // A true value replaces the list's data, as after a refresh. A false value appends the
        // page to the existing rows.
        if (replaceOrAdd) {
            mAdaptor.replaceData(data);
        } else {
            mAdaptor.addData(data);
        }
        mAdaptor.notifyDataSetChanged();
        // The spinner hides 500 ms later, but the adapter's refreshing flag clears at once, so the
        // next load check is not blocked.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 500);
        mAdaptor.setRefreshing(false);
        showRecyclerViewOrStateView();
    }


    @Override
    public int getPageIndex() {
        // Returns 0 if this is called before initViews has created the adapter.
        return mAdaptor != null ? mAdaptor.getCurrentPage() : 0;
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    /**
     * 根据当前列表中的数量，显示列表数据或者空布局
     */
    public void showRecyclerViewOrStateView() {
        // The empty state shows when either the adapter's item count or its data size is zero.
        // Otherwise the list is shown.
        if (mAdaptor.getItemCount() == 0) {
            mStateViewManager.showEmpty();
        } else if (mAdaptor.getDataSize() == 0) {
            mStateViewManager.showEmpty();
        } else {
            mStateViewManager.showContent();
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setViewStatusCompleted() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The fast-click guard runs before the id check, so any rapid repeated click on this
        // fragment is ignored.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        if (id == R.id.tv_go_study) {
            goStartStudy();
        }
    }

    private void goStartStudy() {
        // The jump and its tracking call only happen when a target component is configured.
        String cmp = AppFacCfgUtil.getKeyStudyJumCmp();
        if (!TextUtils.isEmpty(cmp)) {
            AppFactory.instance().goPage(getActivity(), cmp);
            BuryPointUtils.goToStudy(this.getContext());
        }
    }

    // 监听点赞
    @ReceiveEvents(name = {"event_note_mine_cancel_praise_success", "event_note_mine_praise_success"})
    private void doOrCancelPraise(String eventName) {
        // The cancel event announces the cancel message, and the praise event announces the
        // success message. Any other name announces nothing.
        if (eventName.equalsIgnoreCase("event_note_mine_cancel_praise_success")) {
            praiseActionAccessibility(true);
        } else if (eventName.equalsIgnoreCase("event_note_mine_praise_success")) {
            praiseActionAccessibility(false);
        }
    }

    /**
     * announceForAccessibility requires API level 16, which is JELLY_BEAN.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void praiseActionAccessibility(boolean istrue) {
        mRecyclerView.announceForAccessibility(getString(
                istrue ? R.string.ele_note_barrier_help_cancel_praise : R.string.ele_note_barrier_help_praise_success));
    }


    /**
     * 监听笔记的编辑和删除事件
     */
    private EventReceiver mEventReceiver = new EventReceiver() {
        @Override
        public void onEvent(String s, Object o) {
            // Events that arrive before the adapter exists, or that carry no NoteEvent payload,
            // are ignored.
            if (mAdaptor == null || o == null) {
                return;
            }
            if (!(o instanceof NoteEvent)) {
                return;
            }
            NoteEvent event = (NoteEvent) o;
            if ("ele_note_cmp.edit_note".equals(event.getType())) {//编辑
                // An edit refreshes the matching row in place.
                mAdaptor.notifyItemChanged(event.getNote());

            } else if ("ele_note_cmp.del_note".equals(event.getType())
                    || "ele_note_cmp.my_note_reported_4_times".equals(event.getType())) {//删除/举报被删除
                // A deletion, or a note removed after repeated reports, takes the row out of the
                // list. It then re-checks the empty state, decrements the shown total, and flags a
                // load-more check for the next onResume.
                mAdaptor.notifyItemRemoved(event.getNote());
                showRecyclerViewOrStateView();
                showMyNotesNum(totalNoteNum - 1);//已知当前num，-1即可
                checkNeedToLoadMore = true;
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        //界面不可见，取消list聚焦
        mAdaptor.notifyItemViewFocusCancel(mAdaptor.getFocusPosition());
    }

    /**
     * 网络连接异常/加载失败监听
     */
    private RetryListener mRetryListener = new RetryListener() {
        @Override
        public void onRetry() {
            // A retry resets the list the same way pull-to-refresh does, but first shows the
            // loading state in place of the failure view.
            GlideCacheUtil.clearCache();
            mStateViewManager.showLoading();
            mAdaptor.setCurrentPage(0);
            mPresenter.start();
        }
    };
}
