/*
 * Shows a group album's photo timeline in a RecyclerView. It supports pull-to-refresh, loads
 * further pages as the user scrolls down, and has a multi-select mode for downloading or deleting
 * the chosen photos. The fragment is the View of CloudalbumGroupTimeLinePresenter: it calls
 * getTimeLine, multiDeletePhotos and multiDownloadPhotos, and results come back through the View
 * callbacks such as gotTimeLine, multiPhotosDeleted, pending, cleanPending and errorToast.
 * Selection state lives in TimeLineAdapter, whose static mSelectedPhotoExts list is what delete
 * and download act on. When the host is CloudalbumGroupPageActivity, its selection label, cancel
 * control and add-photo button are driven through its fields. initView must run before initData or
 * any callback, because those use the views, adapter and presenter it creates.
 */
package com.nd.module_cloudalbum.ui.fragments.group;

import android.Manifest;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.nd.android.commons.bus.EventBus;
import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.sdk.album.PhotoTaskReminder;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;
import com.nd.module_cloudalbum.sdk.group.GroupMemberPermissionManager;
import com.nd.module_cloudalbum.ui.activity.CloudalbumScanPhotoActivity;
import com.nd.module_cloudalbum.ui.activity.group.CloudalbumGroupPageActivity;
import com.nd.module_cloudalbum.ui.adapter.TimeLineAdapter;
import com.nd.module_cloudalbum.ui.fragments.abs.CloudalbumAbsFragment;
import com.nd.module_cloudalbum.ui.presenter.group.CloudalbumGroupTimeLinePresenter;
import com.nd.module_cloudalbum.ui.presenter.impl.group.CloudalbumGroupTimeLinePresenterImpl;
import com.nd.module_cloudalbum.ui.util.NetWorkUtils;
import com.nd.module_cloudalbum.ui.util.PermissionUtil;
import com.nd.module_cloudalbum.ui.util.ToastUtils;
import com.nd.module_cloudalbum.ui.util.im.ImUtil;
import com.nd.module_popup.widget.dialog.button.NDDialogButton;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialogBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 群相册时间轴
 */

public class CloudalbumGroupTimeLineFragment extends CloudalbumAbsFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, CloudalbumGroupTimeLinePresenter.View {
    /**
     * Bundle key under which mAlbumList is saved in onSaveInstanceState and restored in onCreate.
     */
    private static final String KEY_INSTANCESTATE_ALBUMLIST = "cloudalbum_key_instancestate_albumlist";

    private CloudalbumGroupTimeLinePresenter mTimeLinePresenter;
    /**
     * Albums supplied by the host through setAlbumList; indexed by album id when a photo is opened
     * in the scanner.
     */
    public ArrayList<Album> mAlbumList;
    public TimeLineAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * The timeline currently shown; replaced by each gotTimeLine result and read by paging and by
     * the photo-scan index calculation.
     */
    private TimeLineItems mData;
    /**
     * Download/delete toolbar, built lazily by showOperation and reused until onDestroyView drops
     * it.
     */
    private PopupWindow mOperationPopup;
    private TextView mTvDelete;
    private TextView mTvDownload;
    private MaterialDialog mProgressDlg;
    /**
     * Set at the end of onCreateView; cancelSelection does nothing before then.
     */
    private boolean mInited;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SwipeRefreshLayout mSrlEmpty;
    private RecyclerView mRecyclerView;
    private View mViewLine;

    public CloudalbumGroupTimeLineFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Switches selection mode on or off. The host's label shows the selected count when entering
     * and the plain "select" text when leaving; the toolbar popup is shown or dismissed to match.
     * Does nothing while the adapter has not been created.
     */
    private void doSelecting(boolean selecting) {
        if (mAdapter != null) {
            if (selecting) {
                FragmentActivity activity = getActivity();
                if (activity instanceof CloudalbumGroupPageActivity && ((CloudalbumGroupPageActivity) activity).mTvSelection != null) {
                    ((CloudalbumGroupPageActivity) activity).mTvSelection.setText(String.format(getActivity().getString(R.string.cloudalbum_timeline_selectedcount), mAdapter.getSelectedPhotos().size()));
                }
                showOperation();
            } else {
                FragmentActivity activity = getActivity();
                if (activity instanceof CloudalbumGroupPageActivity && ((CloudalbumGroupPageActivity) activity).mTvSelection != null) {
                    ((CloudalbumGroupPageActivity) activity).mTvSelection.setText(R.string.cloudalbum_select);
                }
                dismissOperation();
            }
            // Adapter mode is changed last, after the label and popup have been updated.
            mAdapter.setSelecting(selecting);
        }
    }

    private void initData() {

        // The spinner stays on until gotTimeLine, errorToast or cleanPending turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        // Load status 0 is the only state in which onScrolled will request another page.
        mAdapter.setLoadStatus(0);
        // First page: no previous data and no cursor, with the string "50" as the count argument
        // and no forced refresh.
        mTimeLinePresenter.getTimeLine(null, null, String.valueOf(50), false);
    }

    private void initView(View view) {
        // The presenter is created first, so every later callback has a target.
        mTimeLinePresenter = new CloudalbumGroupTimeLinePresenterImpl(this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_timeline);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // Starts with an empty item list so the adapter never sees null items before the first
        // result arrives.
        mData = new TimeLineItems();
        mData.setItems(new ArrayList<TimeLineItems.TimeLineItem>());
        mAdapter = new TimeLineAdapter(getActivity(), mData, new TimeLineAdapter.OnSelectionChangedListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSelectionChanged() {
                FragmentActivity activity = getActivity();
                if (activity instanceof CloudalbumGroupPageActivity) {
                    CloudalbumGroupPageActivity pageActivity = (CloudalbumGroupPageActivity) activity;
                    if (pageActivity.mTvSelection != null) {
                        final String selectedCount = String.format(getActivity().getString(R.string.cloudalbum_timeline_selectedcount), mAdapter.getSelectedPhotos().size());
                        pageActivity.mTvSelection.setText(selectedCount);
                        pageActivity.mTvSelection.announceForAccessibility(selectedCount);
                    }
                }
                setDrawableState(!mAdapter.getSelectedPhotos().isEmpty());
            }
        }, mOwnerType);
        mAdapter.addOnOpenPhotoScanPageListener(new TimeLineAdapter.OnOpenPhotoScanPageListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onOpenPhotoScanPage(ArrayList<PhotoExt> photoExts, int selectIndex, int parentItemIndex) {
                ArrayList<PhotoExt> photoExtsTotal = new ArrayList<>();
                int position = 0;
                for (int i = 0; i < mData.getItems().size(); i++) {
                    ArrayList<PhotoExt> photos = mData.getItems().get(i).getPhotos();
                    photoExtsTotal.addAll(photos);
                    if (i < parentItemIndex) {
                        position += photos.size();
                    }
                }

                position = position + selectIndex;
                final Album album = new Album();
                // Album lookup by id for the scanner. It stays empty when the host never supplied
                // an album list.
                HashMap<String, Album> albumHashMap = new HashMap<>();
                if (mAlbumList != null) {
                    for (Album a : mAlbumList) {
                        albumHashMap.put(a.getAlbumId(), a);
                    }
                }
                // The scanner is opened on a bare Album that carries only the album id of the
                // tapped photo.
                album.setAlbumId(photoExtsTotal.get(position).getPhoto().getAlbumId());
                CloudalbumScanPhotoActivity.launchForResultFromTimeLine(getActivity(), album, albumHashMap, photoExtsTotal, position, 1111, mOwnerUri, mOwnerType, getPhotoTask());

            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mAdapter.getmLoadStatus() == 0 && mLinearLayoutManager.getItemCount() - 1 == mLinearLayoutManager.findLastVisibleItemPosition()) {
                    if (dy > 0) {
                        if (mData != null && mData.getCurTotal() < mData.getTotal()) {
                            // Status 1 blocks further requests from scroll events until
                            // gotTimeLine sets 0 or 2 again.
                            mAdapter.setLoadStatus(1);
                            // The cursor is the photo id of the first photo in the last loaded
                            // group. The current mData is passed along with it; this expression
                            // assumes that group has at least one photo.
                            mTimeLinePresenter.getTimeLine(mData, mData.getItems().get(mData.getItems().size() - 1).getPhotos().get(0).getPhoto().getPhotoId(), String.valueOf(50), false);
                        }
                    }
                }
            }
        });
        /* 点击和取消选择 */
        FragmentActivity activity = getActivity();
        // Selecting and cancelling in the host's header are routed to onClick, which tells them
        // apart by view id.
        if (activity instanceof CloudalbumGroupPageActivity && ((CloudalbumGroupPageActivity) activity).mTvSelection != null) {
            ((CloudalbumGroupPageActivity) activity).mTvSelection.setOnClickListener(this);
        }
        if (activity instanceof CloudalbumGroupPageActivity && ((CloudalbumGroupPageActivity) activity).mTvCancelSelect != null) {
            ((CloudalbumGroupPageActivity) activity).mTvCancelSelect.setOnClickListener(this);
        }
        mViewLine = view.findViewById(R.id.view_line);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_timeline);
        //设置进度动画颜色
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color14));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.cloudalbum_srlayout_offset));

        // Second refresh layout, wrapping the empty view. It is hidden at first; gotTimeLine
        // switches between the two layouts, and onRefresh starts the spinner on whichever one is
        // visible.
        mSrlEmpty = (SwipeRefreshLayout) view.findViewById(R.id.srl_timeline_emptyview);
        //设置进度动画颜色
        mSrlEmpty.setColorSchemeColors(getResources().getColor(R.color.color14));
        mSrlEmpty.setOnRefreshListener(this);
        mSrlEmpty.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.cloudalbum_srlayout_offset));

        mSrlEmpty.setVisibility(View.GONE);

    }

    private void showDeleteConfirm() {
        // The selection is captured now, so the confirm button deletes the photos that were
        // selected when the dialog opened.
        final ArrayList<PhotoExt> selectedPhotos = TimeLineAdapter.mSelectedPhotoExts;

        Pair<Boolean, String> pair = PhotoTaskReminder.buildTaskDeleteReminder(getActivity(), selectedPhotos);
        // Uses the task-specific reminder when buildTaskDeleteReminder reports one (pair.first is
        // true); otherwise uses the generic confirmation text.
        String sContent = pair.first ? pair.second : getString(R.string.cloudalbum_sure_to_delete_photos);

        (new NDStandardDialogBuilder(getActivity())).titleRes(R.string.cloudalbum_remind).content
                (sContent)
                .addButton(new com.nd.module_popup.widget.dialog.standard.NDDialogButtonConfig(R.string.imcommon_confirm) {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onDialogButtonClick(com.nd.module_popup.widget.dialog.NDAbstractDialog dialog, NDDialogButton button) {
                        mTimeLinePresenter.multiDeletePhotos(selectedPhotos);
                        dialog.dismiss();
                    }
                }).addButton(new com.nd.module_popup.widget.dialog.standard.NDDialogButtonConfig(R.string.imcommon_cancel) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onDialogButtonClick(com.nd.module_popup.widget.dialog.NDAbstractDialog dialog, NDDialogButton button) {
                dialog.dismiss();
            }
        }).show();
    }

    public void cancelSelection() {
        // Requires onCreateView to have finished. The host is cast to CloudalbumGroupPageActivity
        // without a type check, so it must be that activity here.
        if (mInited) {
            mAdapter.setSelecting(false);
            dismissOperation();
            final FragmentActivity activity = getActivity();
            ((CloudalbumGroupPageActivity) activity).mTvSelection.setText(R.string.cloudalbum_select);
            ((CloudalbumGroupPageActivity) activity).showOrHideCancel(false);
        }

    }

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
            if (activity instanceof CloudalbumGroupPageActivity && ((CloudalbumGroupPageActivity) activity).mTvSelection != null) {
                ((CloudalbumGroupPageActivity) activity).mTvSelection.setEnabled(false);
            }
        } else {
            FragmentActivity activity = getActivity();
            if (activity instanceof CloudalbumGroupPageActivity && ((CloudalbumGroupPageActivity) activity).mTvSelection != null) {
                ((CloudalbumGroupPageActivity) activity).mTvSelection.setEnabled(true);
            }
        }

    }

    /**
     * Inverse of showOperation: hides the popup and the view_timeline_area view, hides the cancel
     * control, then lets showAddPhoto decide whether the add button returns. Does nothing once the
     * fragment is detached.
     */
    public void dismissOperation() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            if (mOperationPopup != null && mOperationPopup.isShowing()) {
                mOperationPopup.dismiss();
                getActivity().findViewById(R.id.view_timeline_area).setVisibility(View.GONE);
            }
            if (activity instanceof CloudalbumGroupPageActivity) {
                ((CloudalbumGroupPageActivity) activity).showOrHideCancel(false);
            }
            showAddPhoto(true);
        }

    }

    @Override
    public void errorToast(String errorMsg) {
        ToastUtils.display(getActivity(), errorMsg);
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (mSrlEmpty.isRefreshing()) {
            mSrlEmpty.setRefreshing(false);
        }
    }

    @Override
    public void gotTimeLine(TimeLineItems data) {
        if (data == null) {
            mData = new TimeLineItems();
        } else {
            mData = data;
        }
        if (mData.getItems() == null || mData.getItems().isEmpty()) {
            mSrlEmpty.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
            FragmentActivity activity = getActivity();
            if (activity instanceof CloudalbumGroupPageActivity) {
                ((CloudalbumGroupPageActivity) activity).showOrHideCancel(false);
                if (((CloudalbumGroupPageActivity) activity).mTvSelection != null) {
                    ((CloudalbumGroupPageActivity) activity).mTvSelection.setEnabled(false);
                }
            }
        } else {
            mSrlEmpty.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            mViewLine.setVisibility(View.VISIBLE);
            FragmentActivity activity = getActivity();
            if (activity instanceof CloudalbumGroupPageActivity) {
                ((CloudalbumGroupPageActivity) activity).showOrHideCancel(false);
                if (((CloudalbumGroupPageActivity) activity).mTvSelection != null) {
                    ((CloudalbumGroupPageActivity) activity).mTvSelection.setEnabled(true);
                }
            }
        }

        // Guarantees the adapter and the scroll/scan code always find a non-null item list.
        if (mData.getItems() == null) {
            mData.setItems(new ArrayList<>());
        }
        mAdapter.setData(mData);
        // Load status 0 when more items remain on the server, so scrolling can page again; 2 when
        // everything is loaded, so onScrolled stops requesting.
        if (mData.getCurTotal() < mData.getTotal()) {
            mAdapter.setLoadStatus(0);
        } else {
            mAdapter.setLoadStatus(2);
        }

        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (mSrlEmpty.isRefreshing()) {
            mSrlEmpty.setRefreshing(false);
        }
    }

    /**
     * 判断时间轴具有某些权限
     **/
    public boolean hasAnyPermissionsOf(String... permissions) {
        // Only group owners are checked against the member permission manager for the current
        // user; every other owner type gets true. mOwnerType must be non-null here.
        return mOwnerType.equals("OWNER_TYPE_GROUP") ? GroupMemberPermissionManager.getInstance().hasAnyPermission(mOwnerUri, ImUtil.getCurrentUidStr(), permissions) : true;
    }

    /**
     * 判断是时间轴是否具有传入的权限
     **/
    public boolean hasPermission(String permission) {
        // Same rule for a single permission: a non-group owner always passes.
        return mOwnerType.equals("OWNER_TYPE_GROUP") ? GroupMemberPermissionManager.getInstance().hasPermission(mOwnerUri, ImUtil.getCurrentUidStr(), permission) : true;
    }

    public boolean isAdapterSelecting() {
        return mAdapter != null ? mAdapter.isSelecting() : false;
    }


    @Override
    public void loading(boolean loading) {
    }

    @Override
    public void multiPhotosDeleted(boolean success) {
        doSelecting(false);

        if (success) {
            ToastUtils.display(getActivity(), R.string.cloudalbum_delete_success);
        } else {
            ToastUtils.display(getActivity(), R.string.cloudalbum_delete_photo_failed);
        }
        if (success) {
            EventBus.postEvent("action_refresh_main");
        }
    }

    @Override
    public void multiPhotosDownloaded(boolean success) {
        doSelecting(false);
        if (success) {
            ToastUtils.display(getActivity(), R.string.cloudalbum_download_success);
        } else {
            ToastUtils.display(getActivity(), R.string.cloudalbum_download_photo_failed);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id among the host's select and cancel controls and the popup's
        // download and delete buttons.
        int id = v.getId();
        if (R.id.tv_main_selection == id) {//多选
            // Enters selection mode only when nothing is selected yet, so repeated taps on the
            // label while photos are selected do nothing.
            if (mAdapter != null && mAdapter.getSelectedPhotos().isEmpty()) {
                mAdapter.setSelecting(true);
                FragmentActivity activity = getActivity();
                if (activity instanceof CloudalbumGroupPageActivity && ((CloudalbumGroupPageActivity) activity).mTvSelection != null) {
                    ((CloudalbumGroupPageActivity) activity).mTvSelection.setText(String.format(getActivity().getString(R.string.cloudalbum_timeline_selectedcount), mAdapter.getSelectedPhotos().size()));
                    ((CloudalbumGroupPageActivity) activity).showOrHideCancel(true);
                }
                showOperation();
            }
        } else if (R.id.tv_main_cancelselection == id) {//取消多选
            if (mAdapter != null && mAdapter.isSelecting()) {
                cancelSelection();
            }
        } else if (R.id.tv_timelineoperation_download == id) {//工具栏-下载
            // Both toolbar actions ignore taps when the adapter's static selection is null or
            // empty.
            if (TimeLineAdapter.mSelectedPhotoExts == null || TimeLineAdapter.mSelectedPhotoExts.isEmpty()) {
                return;
            }
            // The download runs inside deal, so it starts only once PermissionUtil has handled the
            // storage permission. The static selection is read at that moment, not at the time of
            // the tap.
            PermissionUtil.clickWithPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionUtil.DealEvent() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void deal() {
                    mTimeLinePresenter.multiDownloadPhotos(TimeLineAdapter.mSelectedPhotoExts);
                }
            });
        } else if (R.id.tv_timelineoperation_delete == id) { // 删除
            if (TimeLineAdapter.mSelectedPhotoExts == null || TimeLineAdapter.mSelectedPhotoExts.isEmpty()) {
                return;
            }
            showDeleteConfirm();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            if (null != savedInstanceState.getParcelableArrayList(KEY_INSTANCESTATE_ALBUMLIST)) {
                mAlbumList = savedInstanceState.getParcelableArrayList(KEY_INSTANCESTATE_ALBUMLIST);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be built before loading starts: initData uses the swipe layout, adapter and
        // presenter that initView sets up.
        View view = inflater.inflate(R.layout.cloudalbum_fragment_time_line, null);
        initView(view);
        initData();

        mInited = true;
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its own resources when the fragment goes away.
        if (mTimeLinePresenter != null) {
            mTimeLinePresenter.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the popup makes the next showOperation rebuild it against the new view
        // hierarchy instead of reusing detached views.
        if (mOperationPopup != null) {
            if (mOperationPopup.isShowing()) {
                mOperationPopup.dismiss();
            }
            mOperationPopup = null;
        }
    }

    @Override
    public void onRefresh() {
        // Guards against a refresh arriving before initView has found both layouts.
        if (mSwipeRefreshLayout == null || mSrlEmpty == null) {
            return;
        }
        if (mSwipeRefreshLayout.getVisibility() == View.VISIBLE) {
            mSwipeRefreshLayout.setRefreshing(true);
        } else {
            mSrlEmpty.setRefreshing(true);
        }

        doSelecting(false);
        mAdapter.setLoadStatus(0);
        boolean forceRefresh = NetWorkUtils.isNetConnect(getContext());
        mTimeLinePresenter.getTimeLine(null, null, String.valueOf(50), forceRefresh);
        FragmentActivity activity = getActivity();
        if (activity instanceof CloudalbumGroupPageActivity && ((CloudalbumGroupPageActivity) activity).mTvSelection != null) {
            ((CloudalbumGroupPageActivity) activity).mTvSelection.setEnabled(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != mAlbumList) {
            outState.putParcelableArrayList(KEY_INSTANCESTATE_ALBUMLIST, mAlbumList);
        }
    }


    @Override
    public void pending(@StringRes int msgResId) {
        // Indeterminate, non-cancelable progress. Each call builds a new dialog, and cleanPending
        // dismisses only the most recent one.
        mProgressDlg = new MaterialDialog.Builder(getActivity()).progress(true, 0).cancelable(false).content(msgResId).build();
        mProgressDlg.show();
    }

    public void resetSelected() {
        // Leaves selection mode only if the adapter is currently selecting.
        if (mAdapter != null && mAdapter.isSelecting()) {
            cancelSelection();
        }
    }

    public void setAlbumList(ArrayList<Album> albumList) {
        mAlbumList = albumList;
    }


    /**
     * Enables or disables both toolbar buttons and swaps their icons to match. Returns early
     * before showOperation has built the popup.
     */
    public void setDrawableState(boolean enable) {
        if (mTvDownload == null || mTvDelete == null) {
            return;
        }
        Resources res = getResources();
        mTvDelete.setEnabled(enable);
        mTvDownload.setEnabled(enable);
        if (enable) {
            Drawable drawable = res.getDrawable(R.drawable.cloudalbum_icon_delete_pressed);
            // setCompoundDrawables uses the drawable's own bounds, so they must be set first or
            // the icon is not drawn at its size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvDelete.setCompoundDrawables(drawable, null, null, null);

            Drawable drawable2 = res.getDrawable(R.drawable.cloudalbum_icon_download_pressed);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            mTvDownload.setCompoundDrawables(drawable2, null, null, null);
        } else {
            Drawable drawable = res.getDrawable(R.drawable.cloudalbum_icon_delete_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvDelete.setCompoundDrawables(drawable, null, null, null);

            Drawable drawable2 = res.getDrawable(R.drawable.cloudalbum_icon_download_normal);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            mTvDownload.setCompoundDrawables(drawable2, null, null, null);
        }
    }

    /**
     * 控制是否显示添加照片的按钮
     **/
    public void showAddPhoto(boolean show) {
        // The add-photo button is shown only when asked and the user has GRP_ALBUM_UPLOAD;
        // non-group owners always pass that check. Only a CloudalbumGroupPageActivity host is
        // touched.
        Activity activity = getActivity();
        if (activity != null) {
            if (activity instanceof CloudalbumGroupPageActivity) {
                if (show && hasPermission("GRP_ALBUM_UPLOAD")) {
                    activity.findViewById(R.id.fab_select_photo).setVisibility(View.VISIBLE);
                } else {
                    activity.findViewById(R.id.fab_select_photo).setVisibility(View.GONE);
                }
            }
        }

    }

    public void showOperation() {
        // Button visibility is decided only when the popup is first built, from the permissions
        // held at that moment.
        if (mOperationPopup == null) {
            View popView = LayoutInflater.from(getActivity()).inflate(R.layout.cloudalbum_layout_timelineoperation, null);
            mTvDownload = (TextView) popView.findViewById(R.id.tv_timelineoperation_download);
            mTvDownload.setOnClickListener(this);
            mTvDelete = (TextView) popView.findViewById(R.id.tv_timelineoperation_delete);
            mTvDelete.setOnClickListener(this);
            View divider = popView.findViewById(R.id.view_timelineoperation_divider);
            View downloadLayout = popView.findViewById(R.id.ll_timelineoperation_download);
            View deletelayout = popView.findViewById(R.id.ll_timelineoperation_delete);
            // For the current user's own album or any group album, the download and delete entries
            // follow the two permissions, and the divider appears only when both show. Otherwise
            // delete and the divider are hidden and download keeps its layout default.
            if (ImUtil.isCurrentUser(mOwnerUri) || "OWNER_TYPE_GROUP".equals(mOwnerType)) {
                if (hasPermission("GRP_ALBUM_DOWNLOAD") && hasPermission("GRP_ALBUM_DELETE")) {
                    downloadLayout.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                    deletelayout.setVisibility(View.VISIBLE);
                } else if (hasPermission("GRP_ALBUM_DOWNLOAD")) {//只显示下载
                    downloadLayout.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.GONE);
                    deletelayout.setVisibility(View.GONE);
                } else if (hasPermission("GRP_ALBUM_DELETE")) {//只显示删除
                    deletelayout.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.GONE);
                    downloadLayout.setVisibility(View.GONE);
                } else {//什么都不显示
                    downloadLayout.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                    deletelayout.setVisibility(View.GONE);
                }
            } else {
                divider.setVisibility(View.GONE);
                deletelayout.setVisibility(View.GONE);
            }

            mOperationPopup = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Button state is refreshed on every show, because the selection can change while the
        // popup is reused.
        setDrawableState(!mAdapter.getSelectedPhotos().isEmpty());
        getActivity().findViewById(R.id.view_timeline_area).setVisibility(View.VISIBLE);
        mOperationPopup.setAnimationStyle(R.style.popwin_anim_style);
        mOperationPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchors the toolbar at the bottom of layout_timeline_main and hides the add-photo button
        // while it is up; dismissOperation restores both.
        mOperationPopup.showAtLocation((View) getActivity().findViewById(R.id.layout_timeline_main), Gravity.BOTTOM, 0, 0);
        showAddPhoto(false);
    }

    @Override
    public void toast(@StringRes int msgResId) {

    }
}
