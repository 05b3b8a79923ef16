/*
 * Shows a cloud album owner's photos as a paged timeline, with pull-to-refresh, loading more on
 * scroll, and a multi-select mode whose bottom popup downloads or deletes the chosen photos.
 * onCreateView builds the views and the presenter, then asks for the first page of 50. The
 * presenter answers through the View callbacks: gotTimeLine, pending, cleanPending, errorToast,
 * and the multi-photo results. mData and the adapter's load status are shared by scrolling,
 * refreshing and those callbacks, and together they decide whether another page may be requested.
 * The selection count label, the cancel control and the floating button on the host
 * CloudalbumMainActivity are updated from here, and a bus event can force a reload.
 */
package com.nd.module_cloudalbum.ui.fragments;

import android.Manifest;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.sdk.album.PhotoTaskReminder;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;
import com.nd.module_cloudalbum.sdk.bean.realm.AlbumOwner;
import com.nd.module_cloudalbum.sdk.http.cache.dao.AlbumCacheDao;
import com.nd.module_cloudalbum.ui.activity.CloudalbumMainActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumScanPhotoActivity;
import com.nd.module_cloudalbum.ui.adapter.TimeLineAdapter;
import com.nd.module_cloudalbum.ui.fragments.abs.CloudalbumAbsFragment;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumTimeLinePresenter;
import com.nd.module_cloudalbum.ui.presenter.impl.CloudalbumTimeLinePresenterImpl;
import com.nd.module_cloudalbum.ui.util.PermissionUtil;
import com.nd.module_cloudalbum.ui.util.ToastUtils;
import com.nd.module_cloudalbum.ui.util.im.ImUtil;
import com.nd.module_popup.util.AccessibilityUtil;
import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.module_popup.widget.dialog.button.NDDialogButton;
import com.nd.module_popup.widget.dialog.standard.NDDialogButtonConfig;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialog;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class CloudalbumTimeLineFragment extends CloudalbumAbsFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, CloudalbumTimeLinePresenter.View {

    /**
     * Created in initView with this fragment as its view, and released in onDestroy.
     */
    private CloudalbumTimeLinePresenter mTimeLinePresenter;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * The timeline last delivered by the presenter. gotTimeLine replaces it whole, and the scroll
     * listener passes it back with a paging cursor.
     */
    private TimeLineItems mData;

    /**
     * Built lazily by showOperation, then dismissed and nulled in onDestroyView, so it is rebuilt
     * with the next view.
     */
    private PopupWindow mOperationPopup;
    /**
     * Set only when the popup is built, so setDrawableState does nothing before showOperation has
     * run once.
     */
    private TextView mTvDownload;
    private TextView mTvDelete;
    /**
     * Wraps the photo list. mSrlEmpty wraps the empty view, and gotTimeLine makes only one of the
     * two visible.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SwipeRefreshLayout mSrlEmpty;
    private MaterialDialog mProgressDlg;
    /**
     * Built on first use and reused, with its message replaced before each show.
     */
    private NDStandardDialog mDeleteComfirmDialog;
    private View mViewLine;
    /**
     * Bus event name that mEventReceiver answers with onRefresh.
     */
    public static final String ACTION_FORCE_REFRESH_TIMELINE = "action_force_refresh_timeline";

    /**
     * Albums used to build the id-to-album map handed to the photo scan screen. It is kept across
     * instance state.
     */
    public ArrayList<Album> mAlbumList;

    public TimeLineAdapter mAdapter;

    /**
     * Bundle key under which mAlbumList is saved and restored.
     */
    private static final String KEY_INSTANCESTATE_ALBUMLIST = "cloudalbum_key_instancestate_albumlist";

    /**
     * 开始或取消多选转换
     *
     * @param isChecked 是否选中
     */
    private void doSelecting(boolean isChecked) {
        // Does nothing until initView has created the adapter.
        if (mAdapter != null) {
            // Entering selection shows the selected count on the host label and opens the
            // operation popup.
            if (isChecked) {
                FragmentActivity activity = getActivity();
                if (activity instanceof CloudalbumMainActivity) {
                    if (((CloudalbumMainActivity) activity).mTvSelection != null) {
                        ((CloudalbumMainActivity) activity).mTvSelection.setText(
                                String.format(
                                        getActivity().
                                                getString(R.string.cloudalbum_timeline_selectedcount),
                                        mAdapter.getSelectedPhotos().size()
                                )
                        );
                    }
                }
                showOperation();
            } else {
                FragmentActivity activity = getActivity();
                if (activity instanceof CloudalbumMainActivity) {
                    if (((CloudalbumMainActivity) activity).mTvSelection != null) {
                        ((CloudalbumMainActivity) activity).mTvSelection.setText(R.string.cloudalbum_select);
                    }
                }
                dismissOperation();
            }
            // The adapter's mode is changed after the popup and label have been updated.
            mAdapter.setSelecting(isChecked);
        }
    }

    /**
     * 初次进入时加载数据
     */
    private void initData() {
        // Requires initView to have run first, because the spinner, adapter and presenter are all
        // created there.
        mSwipeRefreshLayout.setRefreshing(true);
        mAdapter.setLoadStatus(0);
        // The first page has no base data and no last-photo cursor, with a size of 50. The final
        // flag is false here, while onRefresh and multiPhotosDeleted pass true.
        mTimeLinePresenter.getTimeLine(null, null, String.valueOf(50), false);
    }

    /**
     * 初始化视图
     */
    private void initView(View view) {
        mTimeLinePresenter = new CloudalbumTimeLinePresenterImpl(this);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_timeline);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // Starts with an empty item list, so the adapter holds a non-null list before the first
        // response arrives.
        mData = new TimeLineItems();

        mData.setItems(new ArrayList<TimeLineItems.TimeLineItem>());
        // On each selection change, the host label shows and announces the new count. The download
        // and delete buttons are then enabled only while at least one photo is selected.
        mAdapter = new TimeLineAdapter(getActivity(), mData, new TimeLineAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged() {
                FragmentActivity activity = getActivity();
                if (activity instanceof CloudalbumMainActivity) {
                    if (((CloudalbumMainActivity) activity).mTvSelection != null) {
                        String selectNum = String.format(getActivity().getString(R.string.cloudalbum_timeline_selectedcount), mAdapter.getSelectedPhotos().size());
                        ((CloudalbumMainActivity) activity).mTvSelection.setText(
                                selectNum
                        );
                        ((CloudalbumMainActivity) activity).mTvSelection.announceForAccessibility(selectNum);
                    }
                }

                setDrawableState(!mAdapter.getSelectedPhotos().isEmpty());
            }
        }, mOwnerType);

        mAdapter.addOnOpenPhotoScanPageListener(new TimeLineAdapter.OnOpenPhotoScanPageListener() {
            @Override
            public void onOpenPhotoScanPage(ArrayList<PhotoExt> currentPhotoList, int index, int currentClickPhotoIndex) {
                ArrayList<PhotoExt> totalPhotoExts = new ArrayList<>();
                int searchCount = 0;
                for (int i = 0; i < mData.getItems().size(); i++) {
                    ArrayList<PhotoExt> subPhotoList = mData.getItems().get(i).getPhotos();
                    totalPhotoExts.addAll(subPhotoList);
                    // Only groups before the tapped one add to the offset. With groups of 3, 5 and
                    // 2 photos, tapping photo 1 of group 2 gives 3 + 5 = 8, so the index becomes 9
                    // of 10.
                    if (i < currentClickPhotoIndex) {
                        searchCount += subPhotoList.size();
                    }
                }
                index += searchCount;

                // This Album carries only the id of the tapped photo's album.
                Album album = new Album();
                HashMap<String, Album> timeLineMap = new HashMap<>();
                // With no album list set, the map is passed on empty.
                if (mAlbumList != null) {
                    for (Album album1 : mAlbumList) {
                        timeLineMap.put(album1.getAlbumId(), album1);
                    }
                }
                album.setAlbumId(totalPhotoExts.get(index).getPhoto().getAlbumId());
                // Opens the scan screen for a result with request code 1111, passing the flattened
                // list so it can page across every loaded group.
                CloudalbumScanPhotoActivity.launchForResultFromTimeLine(getActivity(), album
                        , timeLineMap, totalPhotoExts, index, 1111, mOwnerUri, mOwnerType, getPhotoTask());
            }
        });

        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // load the next page once the last item is reached while scrolling down
                if (mAdapter.getmLoadStatus() == 0) {
                    // Triggers only when the last adapter position is visible while the list moves
                    // downward, so upward scrolls never page.
                    if ((mLinearLayoutManager.getItemCount() - 1 == mLinearLayoutManager.findLastVisibleItemPosition())
                            && dy > 0) {
                        if (mData == null) {
                            return;
                        }
                        // Stops once the loaded count reaches the server total. For example, 150
                        // of 150 loaded means nothing more is asked for.
                        if (mData.getCurTotal() >= mData.getTotal()) {
                            return;
                        }
                        // Setting status 1 blocks further scroll events from starting a second
                        // request until gotTimeLine sets the status again.
                        mAdapter.setLoadStatus(1);

                        // The cursor is the id of the last photo in the last group, so this relies
                        // on that group holding at least one photo.
                        ArrayList<PhotoExt> parrentList = mData.getItems().get(mData.getItems().size() - 1).getPhotos();
                        String lastPhotoId = parrentList.get(parrentList.size() - 1).getPhoto().getPhotoId();

                        mTimeLinePresenter.getTimeLine(mData, lastPhotoId, String.valueOf(50), false);
                    }
                }
            }
        });

        // Taps on the host's selection label are routed to onClick.
        FragmentActivity activity = getActivity();
        if (activity instanceof CloudalbumMainActivity) {
            if (((CloudalbumMainActivity) activity).mTvSelection != null) {
                ((CloudalbumMainActivity) activity).mTvSelection.setOnClickListener(this);
            }
        }


        mViewLine = view.findViewById(R.id.view_line);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_timeline);
        // Both refresh layouts share the same color, offset and listener, so either one can
        // trigger onRefresh.
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color14));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setProgressViewOffset(true, 0,
                getResources().getDimensionPixelSize(R.dimen.cloudalbum_srlayout_offset));

        mSrlEmpty = (SwipeRefreshLayout) view.findViewById(R.id.srl_timeline_emptyview);
        mSrlEmpty.setColorSchemeColors(getResources().getColor(R.color.color14));
        mSrlEmpty.setOnRefreshListener(this);
        mSrlEmpty.setProgressViewOffset(true, 0,
                getResources().getDimensionPixelSize(R.dimen.cloudalbum_srlayout_offset));
        // The empty layout stays hidden until gotTimeLine finds no items.
        mSrlEmpty.setVisibility(View.GONE);

    }

    /**
     * 显示删除提示框
     */
    private void showDeleteConfirm() {

        // Built once. The confirm button deletes whatever is in the adapter's static selection at
        // the moment it is tapped.
        if (mDeleteComfirmDialog == null) {

            mDeleteComfirmDialog = new NDStandardDialogBuilder(getActivity())
                    .titleRes(R.string.cloudalbum_remind)
                    .addButton(new NDDialogButtonConfig(getString(R.string.imcommon_confirm)) {
                        @Override
                        public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton button) {
                            if (mTimeLinePresenter != null) {
                                mTimeLinePresenter.multiDeletePhotos(TimeLineAdapter.mSelectedPhotoExts);
                            }

                            dialog.dismiss();
                        }
                    })
                    .addButton(new NDDialogButtonConfig(getString(R.string.imcommon_cancel)) {
                        @Override
                        public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton button) {
                            dialog.dismiss();
                        }
                    })
                    .build();
        }

        // When the reminder pair's first value is true, its text replaces the default confirmation
        // message.
        Pair<Boolean, String> pair = PhotoTaskReminder.buildTaskDeleteReminder(getActivity(), TimeLineAdapter.mSelectedPhotoExts);
        String msg = pair.first ? pair.second : getString(R.string.cloudalbum_sure_to_delete_photos);
        // The message is set on every show, because the selection may have changed since the
        // dialog was built.
        mDeleteComfirmDialog.setContent(msg);
        mDeleteComfirmDialog.show();
    }

    /**
     * Closes the progress dialog and stops both spinners. The host selection label is then enabled
     * only if there are items to select.
     */
    @Override
    public void cleanPending() {
        if (mProgressDlg != null) {
            mProgressDlg.dismiss();
        }

        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        if (mSrlEmpty.isRefreshing()) {
            mSrlEmpty.setRefreshing(false);
        }

        if (mData == null || mData.getItems() == null || mData.getItems().isEmpty()) {
            FragmentActivity activity = getActivity();
            if (activity instanceof CloudalbumMainActivity) {
                if (((CloudalbumMainActivity) activity).mTvSelection != null) {
                    ((CloudalbumMainActivity) activity).mTvSelection.setEnabled(false);
                }
            }
        } else {
            FragmentActivity activity = getActivity();
            if (activity instanceof CloudalbumMainActivity) {
                if (((CloudalbumMainActivity) activity).mTvSelection != null) {
                    ((CloudalbumMainActivity) activity).mTvSelection.setEnabled(true);
                }
            }
        }
    }

    /**
     * 取消多选
     */
    public void dismissOperation() {


        // Without an attached activity, neither the popup nor the host views are touched.
        FragmentActivity activity = getActivity();

        if (activity != null) {
            if (mOperationPopup != null) {
                // The popup and the overlay area behind it are hidden together, and only while the
                // popup is showing.
                if (mOperationPopup.isShowing()) {
                    mOperationPopup.dismiss();
                    getActivity().findViewById(R.id.view_timeline_area).setVisibility(View.GONE);
                }
            }
            if (activity instanceof CloudalbumMainActivity) {
                CloudalbumMainActivity activity1 = (CloudalbumMainActivity) activity;
                // The floating select button comes back only when the album owner is the current
                // user.
                if (activity1.mFabSelectPhoto != null && ImUtil.isCurrentUser(mOwnerUri)) {
                    activity1.mFabSelectPhoto.setVisibility(View.VISIBLE);
                }

                activity1.showOrHideCancel(false);
            }
        }
    }

    @Override
    public void toast(@StringRes int resId) {

    }

    @Override
    public void errorToast(String code) {
        // Shows the code text as given. Both spinners stop, but the current data and load status
        // are left unchanged.
        ToastUtils.display(getActivity(), code);
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        if (mSrlEmpty.isRefreshing()) {
            mSrlEmpty.setRefreshing(false);
        }
    }

    @Override
    public AlbumOwner getAlbumOwner() {
        // The presenter reads the owner from the uri and type kept by the base fragment.
        return AlbumOwner.build(mOwnerUri, mOwnerType);
    }

    /**
     * 获取数据时间线后展示数据
     */
    @Override
    public void gotTimeLine(TimeLineItems data) {
        // A null response is treated as an empty timeline rather than kept as null.
        if (data == null) {
            mData = new TimeLineItems();
        } else {
            mData = data;
        }

        // With no items, the empty layout replaces the list and its divider line, and selection is
        // disabled on the host.
        if (mData.getItems() == null || mData.getItems().isEmpty()) {
            mSrlEmpty.setVisibility(View.VISIBLE);

            // Moves accessibility focus to the empty view so screen readers report that there is
            // nothing to show.
            AccessibilityUtil.requestAccessibilityFocus(mSrlEmpty, 100);

            mSwipeRefreshLayout.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);

            FragmentActivity activity = getActivity();
            if (activity instanceof CloudalbumMainActivity) {
                ((CloudalbumMainActivity) activity).showOrHideCancel(false);

                if (((CloudalbumMainActivity) activity).mTvSelection != null) {
                    ((CloudalbumMainActivity) activity).mTvSelection.setEnabled(false);
                }
            }

        } else {
            mSrlEmpty.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            mViewLine.setVisibility(View.VISIBLE);
            FragmentActivity activity = getActivity();
            if (activity instanceof CloudalbumMainActivity) {
                ((CloudalbumMainActivity) activity).showOrHideCancel(false);
                if (((CloudalbumMainActivity) activity).mTvSelection != null) {
                    ((CloudalbumMainActivity) activity).mTvSelection.setEnabled(true);
                }
            }
        }

        // Makes sure the adapter never receives a null item list, even when the response had none.
        if (mData.getItems() == null) {
            mData.setItems(new ArrayList<TimeLineItems.TimeLineItem>());
        }

        mAdapter.setData(mData);
        // Re-opens paging only while more photos remain. For example, 50 of 120 sets 0, and 120 of
        // 120 sets 2.
        if (mData.getCurTotal() < mData.getTotal()) {
            mAdapter.setLoadStatus(0);
        } else {
            mAdapter.setLoadStatus(2);
        }

        // Stops whichever spinner started the request, whether it was the initial load, a pull, or
        // a forced refresh.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (mSrlEmpty.isRefreshing()) {
            mSrlEmpty.setRefreshing(false);
        }
    }

    /**
     * 适配器是否在多选模式
     */
    public boolean isAdapterSelecting() {
        if (mAdapter != null) {
            return mAdapter.isSelecting();
        }
        return false;
    }

    /**
     * 多张照片删除完毕后展示结果
     *
     * @param success 是否成功
     */
    @Override
    public void multiPhotosDeleted(boolean success) {
        // Leaves selection mode before reloading, so the popup and label do not refer to photos
        // that may be gone.
        doSelecting(false);
        if (success) {
            ToastUtils.display(getActivity(), R.string.cloudalbum_delete_success);
        } else {
            ToastUtils.display(getActivity(), R.string.cloudalbum_delete_photo_failed);
        }

        // Status 1 keeps scrolling from paging while the first page is reloaded with the true
        // flag.
        mAdapter.setLoadStatus(1);
        mTimeLinePresenter.getTimeLine(null, null, String.valueOf(50), true);
        // The refresh event for the main fragment is posted through AlbumCacheDao's execute rather
        // than directly from this callback.
        AlbumCacheDao.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                EventBus.postEvent("event_main_fragment_refresh");
            }
        });
    }

    @Override
    public void multiPhotosDownloaded(boolean success) {
        // Same exit from selection mode as after a deletion, but the timeline is not reloaded.
        doSelecting(false);
        if (success) {
            ToastUtils.display(getActivity(), R.string.cloudalbum_download_success);
        } else {
            ToastUtils.display(getActivity(), R.string.cloudalbum_download_photo_failed);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Selection mode starts only when nothing is selected yet. Otherwise a tap on the
            // label does nothing here.
            case R.id.tv_main_selection:
                if (mAdapter != null) {
                    if (mAdapter.getSelectedPhotos().isEmpty()) {
                        // The adapter switches mode first, so the count shown next reflects its
                        // current selection, normally 0.
                        mAdapter.setSelecting(true);

                        FragmentActivity activity = getActivity();
                        if (activity instanceof CloudalbumMainActivity) {
                            if (((CloudalbumMainActivity) activity).mTvSelection != null) {
                                ((CloudalbumMainActivity) activity).mTvSelection.setText(
                                        String.format(getActivity().getString(R.string.cloudalbum_timeline_selectedcount), mAdapter.getSelectedPhotos().size()));
                                ((CloudalbumMainActivity) activity).showOrHideCancel(true);
                            }
                        }
                        showOperation();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the album list so the photo scan screen can still build its album map after the
        // fragment is recreated.
        if (savedInstanceState != null) {
            ArrayList<Album> bundleArray = savedInstanceState.getParcelableArrayList(KEY_INSTANCESTATE_ALBUMLIST);
            if (bundleArray != null) {
                mAlbumList = savedInstanceState.getParcelableArrayList(KEY_INSTANCESTATE_ALBUMLIST);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. initView must run before initData, which relies on the views,
        // adapter and presenter it creates.
        View view = inflater.inflate(R.layout.cloudalbum_fragment_time_line, null);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its work when the fragment is destroyed.
        if (mTimeLinePresenter != null) {
            mTimeLinePresenter.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The popup holds views from this fragment's layout, so it is dismissed and dropped.
        // showOperation then rebuilds it for the next view.
        if (mOperationPopup != null) {
            if (mOperationPopup.isShowing()) {
                mOperationPopup.dismiss();
            }
            mOperationPopup = null;
        }
        // Pairs with registerEvents in onViewCreated, so forced refreshes stop once the view is
        // gone.
        unregisterEvents();
    }

    @Override
    public void onRefresh() {

        // Guards against a forced-refresh event arriving before initView has created the layouts.
        if (mSwipeRefreshLayout == null || mSrlEmpty == null) {
            return;
        }
        // The spinner is shown on whichever layout is currently visible, either the list or the
        // empty view.
        if (mSwipeRefreshLayout.getVisibility() == View.VISIBLE) {
            mSwipeRefreshLayout.setRefreshing(true);
        } else {
            mSrlEmpty.setRefreshing(true);
        }
        // Any ongoing selection is dropped, because the reload replaces the photos it refers to.
        doSelecting(false);

        mAdapter.setLoadStatus(0);
        // Reloads the first page with the true flag. The host label stays disabled until
        // cleanPending or gotTimeLine enables it.
        mTimeLinePresenter.getTimeLine(null, null, String.valueOf(50), true);

        FragmentActivity activity = getActivity();
        if (activity instanceof CloudalbumMainActivity) {
            if (((CloudalbumMainActivity) activity).mTvSelection != null) {
                ((CloudalbumMainActivity) activity).mTvSelection.setEnabled(false);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved only when set, which is why onCreate checks for the key's absence.
        if (mAlbumList != null) {
            outState.putParcelableArrayList(KEY_INSTANCESTATE_ALBUMLIST, mAlbumList);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerEvents();
    }

    @Override
    public void pending(@StringRes int resId) {
        // Built once as an indeterminate progress dialog that the user cannot cancel. cleanPending
        // dismisses it.
        if (mProgressDlg == null) {
            mProgressDlg = new MaterialDialog.Builder(getActivity())
                    .progress(true, 0)
                    .cancelable(false)
                    .build();
        }

        // The message is replaced on each call, so one dialog serves every pending operation.
        mProgressDlg.setContent(resId);
        mProgressDlg.show();
    }

    public void registerEvents() {
        String[] types = {
                ACTION_FORCE_REFRESH_TIMELINE
        };
        // Listens only for the force-refresh event.
        EventBus.registerReceiver(mEventReceiver, types);
    }

    public void setAlbumList(ArrayList<Album> mAlbumList) {
        this.mAlbumList = mAlbumList;
    }

    public void setDrawableState(boolean isEnable) {
        // Does nothing until showOperation has built the popup's text views.
        if (mTvDownload != null && mTvDelete != null) {
            Resources resources = getResources();
            mTvDelete.setEnabled(isEnable);
            mTvDownload.setEnabled(isEnable);
            // Enabled buttons get the pressed icons and disabled ones get the normal icons.
            if (isEnable) {
                Drawable drawable = resources.getDrawable(R.drawable.cloudalbum_icon_delete_pressed);
                // setCompoundDrawables draws by the drawable's bounds, so each icon is sized to
                // its intrinsic minimum first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvDelete.setCompoundDrawables(drawable, null, null, null);

                drawable = resources.getDrawable(R.drawable.cloudalbum_icon_download_pressed);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvDownload.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = resources.getDrawable(R.drawable.cloudalbum_icon_delete_normal);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvDelete.setCompoundDrawables(drawable, null, null, null);

                drawable = resources.getDrawable(R.drawable.cloudalbum_icon_download_normal);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvDownload.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    /**
     * 展示/初始化多选popwindow
     */
    public void showOperation() {
        // The popup and its click handlers are created only on first show and reused afterwards.
        if (mOperationPopup == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.cloudalbum_layout_timelineoperation, null);
            mTvDownload = (TextView) view.findViewById(R.id.tv_timelineoperation_download);
            // throttleFirst keeps the first tap in each one-second window and drops the rest, so
            // repeated taps cannot start duplicate downloads.
            RxView.clicks(mTvDownload)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // Acts only when the adapter's static selection holds photos.
                            if (TimeLineAdapter.mSelectedPhotoExts != null && !TimeLineAdapter.mSelectedPhotoExts.isEmpty()) {

                                // The download runs only through the storage-write permission
                                // check.
                                PermissionUtil.clickWithPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        new PermissionUtil.DealEvent() {
                                            @Override
                                            public void deal() {
                                                mTimeLinePresenter.multiDownloadPhotos(TimeLineAdapter.mSelectedPhotoExts);
                                            }
                                        });
                            }
                        }
                    });
            mTvDelete = (TextView) view.findViewById(R.id.tv_timelineoperation_delete);
            RxView.clicks(mTvDelete)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // Deletion always goes through the confirmation dialog instead of
                            // starting at once.
                            if (TimeLineAdapter.mSelectedPhotoExts != null && !TimeLineAdapter.mSelectedPhotoExts.isEmpty()) {
                                showDeleteConfirm();
                            }
                        }
                    });

            final View divider = view.findViewById(R.id.view_timelineoperation_divider);
            final View llDelete = view.findViewById(R.id.ll_timelineoperation_delete);
            // The delete option and its divider are shown only when the owner is the current user,
            // matching the rule for the floating button.
            if (ImUtil.isCurrentUser(mOwnerUri)) {
                divider.setVisibility(View.VISIBLE);
                llDelete.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
                llDelete.setVisibility(View.GONE);
            }

            // Spans the full width and takes the height its content needs.
            mOperationPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The button state is refreshed on every show, because the selection may have changed
        // since the last one.
        setDrawableState(!mAdapter.getSelectedPhotos().isEmpty());

        // Shows the overlay area behind the popup. dismissOperation hides it again.
        getActivity().findViewById(R.id.view_timeline_area).setVisibility(View.VISIBLE);

        mOperationPopup.setAnimationStyle(R.style.popwin_anim_style);
        mOperationPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored to the bottom of the host's main layout, so this needs an attached activity
        // that contains that layout.
        mOperationPopup.showAtLocation((View) getActivity().findViewById(R.id.layout_timeline_main), Gravity.BOTTOM, 0, 0);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (activity instanceof CloudalbumMainActivity) {
                CloudalbumMainActivity activity1 = (CloudalbumMainActivity) activity;
                // The floating select button is hidden while the popup covers the bottom of the
                // screen.
                if (activity1.mFabSelectPhoto != null) {
                    activity1.mFabSelectPhoto.setVisibility(View.GONE);
                }
            }
        }
    }

    public void unregisterEvents() {
        EventBus.unregisterReceiver(mEventReceiver);
    }

    /**
     * Ignores null names and any events that arrive while the fragment is detached.
     */
    private final EventReceiver mEventReceiver = new EventReceiver() {
        @Override
        public void onEvent(String s, Object o) {
            if (s != null && !isDetached()) {

                // Only the force-refresh event is handled, and it takes the same path as a user's
                // pull-to-refresh.
                if (ACTION_FORCE_REFRESH_TIMELINE.equals(s)) {
                    onRefresh();
                }
            }
        }
    };
}
