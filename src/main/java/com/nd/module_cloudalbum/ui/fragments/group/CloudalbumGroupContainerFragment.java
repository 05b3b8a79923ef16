/*
 * Hosts a two-tab group album screen, with an album list fragment and a timeline fragment swapped
 * inside one container through the child fragment manager, and routes photo picking, uploads and
 * returned activity results to them. onCreateView registers an event receiver, builds the upload
 * button and tabs, then creates the child fragments and shows the saved tab; initView must run
 * before initData because initData selects a tab on the TabLayout that initView builds. Picked
 * photos go either to a single-photo upload activity or to the multi-upload presenter, whose
 * callbacks open, update and close a shared progress dialog.
 */
package com.nd.module_cloudalbum.ui.fragments.group;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.sdk.analytics.AnalyticsTracker;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.group.GroupMemberPermissionManager;
import com.nd.module_cloudalbum.ui.activity.CloudalbumUploadPhotoActivity;
import com.nd.module_cloudalbum.ui.activity.group.CloudalbumGroupPageActivity;
import com.nd.module_cloudalbum.ui.fragments.abs.CloudalbumAbsFragment;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumMultiUploadPresenter;
import com.nd.module_cloudalbum.ui.presenter.basic.BaseAction;
import com.nd.module_cloudalbum.ui.presenter.impl.CloudalbumMultiUploadPresenterImpl;
import com.nd.module_cloudalbum.ui.util.DialogFactory;
import com.nd.module_cloudalbum.ui.util.PermissionUtil;
import com.nd.module_cloudalbum.ui.util.PhotoPickerHelper;
import com.nd.module_cloudalbum.ui.util.im.ImUtil;
import com.nd.module_cloudalbum.ui.widget.tab.TabData;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.sdp.android.support.TabLayoutCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CloudalbumGroupContainerFragment extends CloudalbumAbsFragment implements View.OnClickListener, CloudalbumMultiUploadPresenter.View, BaseAction {

    /**
     * Tags indexed by tab position (0 album, 1 timeline), used whenever a child fragment is placed
     * in the container.
     */
    private static final String[] FRAGMENT_TAG = new String[]{"albumFrag", "timeLineFrag"};
    private static final String TAB_ID_ALBUM = "tab_id_album";
    private static final String TAB_ID_TIME_LINE = "tab_id_timeline";
    public static final String BUNDLEKEY_POSITION = "bundlekey_position";
    public static final String EXT_REFRESH_ALBUM_LIST = "refreshAlbumList";
    /**
     * Request code for the photo picker; onActivityResult also handles 1001, 1111 and 257.
     */
    private final int REQUEST_CODE_CHOOSE_PICTURE = 19;
    /**
     * Maps tab position to its child fragment; filled in initData and read by replaceFragment and
     * onActivityResult.
     */
    private final ArrayMap<Integer, Fragment> mFragmentMap = new ArrayMap<>();
    /**
     * Index of the visible tab, written to the saved state in onSaveInstanceState and read back in
     * initData.
     */
    private int mCurrentPos = 0;
    private final int POS_ALBUM = 0;
    private final int POS_TIME_LINE = 1;
    private ImageView mFabSelectPhoto;
    private final List<TabData> mTabData = new ArrayList<>();
    private TabLayout mLayoutTab;
    private CloudalbumMultiUploadPresenter mMultiUploadPresenter;
    private MaterialDialog mProgressDlg;
    private CloudalbumGroupMainAlbumFragment mGroupMainFragment = null;
    private CloudalbumGroupTimeLineFragment mGroupTimeLineFragment = null;
    /**
     * Last value passed to showSelect, exposed through ismIsShowSelect.
     */
    private boolean mIsShowSelect;
    /**
     * Kept so a second reminder dialog is not built while one is still showing.
     */
    private Dialog mUploadRemindDialog;

    public CloudalbumGroupContainerFragment() {
    }

    /**
     * Closes the progress dialog opened by pending, if it was ever created; reached through
     * cleanMultiUploading when the presenter finishes.
     */
    private void cleanPending() {
        if (mProgressDlg != null) {
            mProgressDlg.dismiss();
        }
    }

    /**
     * Child fragments are created only when the fields are null, so existing instances are reused
     * when the view is rebuilt; both receive the owner and photo task values, but only the album
     * fragment gets the force-request flag.
     */
    private void initData(Bundle savedInstanceState) {
        FragmentManager fm = getChildFragmentManager();

        // 如果是被系统意外回收，找到之前的那个fragment
        if (null != savedInstanceState && savedInstanceState.containsKey(BUNDLEKEY_POSITION)) {
            mCurrentPos = savedInstanceState.getInt(BUNDLEKEY_POSITION);
        }

        // 生成fragment
        if (null == mGroupMainFragment) {
            mGroupMainFragment = new CloudalbumGroupMainAlbumFragment();
            mGroupMainFragment.setOwnerUri(mOwnerUri);
            mGroupMainFragment.setOwnerType(mOwnerType);
            mGroupMainFragment.setPhotoTaskId(mPhotoTaskId);
            mGroupMainFragment.setPhotoTaskName(mPhotoTaskName);
            mGroupMainFragment.setPhotoTaskNameMulti(mPhotoTaskNameMulti);
            mGroupMainFragment.setForceRequestWhenInit(mForceRequestWhenInit);
        }
        mFragmentMap.put(POS_ALBUM, mGroupMainFragment);
        if (null == mGroupTimeLineFragment) {
            mGroupTimeLineFragment = new CloudalbumGroupTimeLineFragment();
            mGroupTimeLineFragment.setOwnerUri(mOwnerUri);
            mGroupTimeLineFragment.setOwnerType(mOwnerType);
            mGroupTimeLineFragment.setPhotoTaskId(mPhotoTaskId);
            mGroupTimeLineFragment.setPhotoTaskName(mPhotoTaskName);
            mGroupTimeLineFragment.setPhotoTaskNameMulti(mPhotoTaskNameMulti);
        }
        mFragmentMap.put(POS_TIME_LINE, mGroupTimeLineFragment);
        // Only the fragment for mCurrentPos is put in the container now; for example a restored
        // position of 1 places the timeline with tag "timeLineFrag", and the album fragment is
        // added later by replaceFragment when its tab is chosen.
        fm.beginTransaction().replace(R.id.container, mFragmentMap.get(mCurrentPos), FRAGMENT_TAG[mCurrentPos]).commit();

        // Selecting the tab runs the listener from setupTab; its replaceFragment call returns at
        // once because mCurrentPos already equals 1.
        if (POS_TIME_LINE == mCurrentPos) {
            mLayoutTab.getTabAt(POS_TIME_LINE).select();
            showSelect(true);
            showCancel(false);
        }

        // The presenter reports back through this fragment's CloudalbumMultiUploadPresenter.View
        // methods.
        mMultiUploadPresenter = new CloudalbumMultiUploadPresenterImpl(this);

    }

    /**
     * For non-group owners hasPermission returns true, so the upload button is shown; for groups
     * it depends on the current user's upload permission.
     */
    private void initView(View view) {
        mFabSelectPhoto = (ImageView) view.findViewById(R.id.fab_select_photo);
        if (hasPermission("GRP_ALBUM_UPLOAD")) {
            mFabSelectPhoto.setVisibility(View.VISIBLE);
            mFabSelectPhoto.setOnClickListener(this);
        } else
            mFabSelectPhoto.setVisibility(View.GONE);
        setupTab(view);
    }

    /**
     * One dialog is reused: built on first use as an indeterminate, non-cancelable progress
     * dialog, and later calls only change its text before showing it.
     */
    private void pending(String pendingTip) {
        if (mProgressDlg == null) {
            mProgressDlg = new MaterialDialog.Builder(getActivity()).progress(true, 0).cancelable(false).content(pendingTip).build();
        } else {
            mProgressDlg.setContent(pendingTip);
        }
        mProgressDlg.show();
    }

    private void refreshAlbumFragment() {
        if (null != mGroupMainFragment) {
            mGroupMainFragment.onRefresh();
        }
    }

    private void refreshTimeLineFragment() {
        if (null != mGroupTimeLineFragment) {
            mGroupTimeLineFragment.onRefresh();
        }
    }

    /**
     * Hides rather than removes the current fragment so its state survives; the target is shown if
     * already added, otherwise added with its tag. Calling with the current index does nothing.
     */
    private void replaceFragment(int index) {
        if (index == mCurrentPos) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.hide(mFragmentMap.get(mCurrentPos));
        Fragment currentFragment = mFragmentMap.get(index);
        if (currentFragment.isAdded())
            ft.show(currentFragment).commit();
        else
            ft.add(R.id.container, currentFragment, FRAGMENT_TAG[index]).commit();
        // Updated after the commit so the next switch hides the right fragment.
        mCurrentPos = index;
    }

    /**
     * The picker opens only from the permission callback, after write-storage access is available.
     */
    private void selectPhotoWithPermission() {
        PermissionUtil.clickWithPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionUtil.DealEvent() {
            @Override
            public void deal() {
                selectPicFromLocal();
            }
        });
    }

    private void selectPicFromLocal() {
        // The picker's result returns to onActivityResult under REQUEST_CODE_CHOOSE_PICTURE.
        PhotoPickerActivity.startWithConfig(this, REQUEST_CODE_CHOOSE_PICTURE, PhotoPickerHelper.buildPicker(100));
    }

    /**
     * Rebuilds the tab list from scratch; each tab carries its TabData as tag so the listener
     * matches on id rather than on tab position.
     */
    private void setupTab(View view) {
        mTabData.clear();
        mTabData.add(new TabData(TAB_ID_ALBUM, getResources().getString(R.string.cloudalbum_album)));
        mTabData.add(new TabData(TAB_ID_TIME_LINE, getResources().getString(R.string.cloudalbum_timeline)));

        mLayoutTab = (TabLayout) view.findViewById(R.id.tabs);
        Iterator i = mTabData.iterator();
        mLayoutTab.removeAllTabs();
        while (i.hasNext()) {
            TabData pair = (TabData) i.next();
            TabLayout.Tab tab = mLayoutTab.newTab().setText(pair.title);
            tab.setTag(pair);
            mLayoutTab.addTab(tab);
        }

        TabLayoutCompat.addOnTabSelectedListener(mLayoutTab, new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(TabLayout.Tab arg0) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs without a TabData tag are ignored; reselect and unselect do nothing.
                if (null != tab && tab.getTag() instanceof TabData) {
                    String id = ((TabData) tab.getTag()).id;
                    if (TAB_ID_ALBUM.equals(id)) {
                        switchFragmentAlbum();
                    } else if (TAB_ID_TIME_LINE.equals(id)) {
                        switchFragmentTimeLine();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab arg0) {

            }
        });

    }

    /**
     * Has effect only when hosted by CloudalbumGroupPageActivity; under any other activity it does
     * nothing.
     */
    private void showCancel(boolean showOrHide) {
        if (getActivity() instanceof CloudalbumGroupPageActivity) {
            CloudalbumGroupPageActivity activity = (CloudalbumGroupPageActivity) getActivity();
            activity.showOrHideCancel(showOrHide);
        }
    }

    /**
     * The flag is stored even when the host activity is of another type.
     */
    private void showSelect(boolean showOrHide) {
        if (getActivity() instanceof CloudalbumGroupPageActivity) {
            CloudalbumGroupPageActivity activity = (CloudalbumGroupPageActivity) getActivity();
            activity.showOrHideSelect(showOrHide);
        }
        mIsShowSelect = showOrHide;
    }

    /**
     * Leaving the timeline hides the select control and closes the timeline's operation bar.
     */
    private void switchFragmentAlbum() {
        showSelect(false);
        replaceFragment(POS_ALBUM);
        if (null != mGroupTimeLineFragment) {
            mGroupTimeLineFragment.dismissOperation();
        }
    }

    /**
     * If the timeline has no album list yet, it is given the list loaded by the album fragment;
     * then the operation bar and cancel control follow the adapter's selecting state.
     */
    private void switchFragmentTimeLine() {
        showSelect(true);
        replaceFragment(POS_TIME_LINE);
        if (null != mGroupTimeLineFragment && mGroupTimeLineFragment.mAlbumList == null) {
            if (null != mGroupMainFragment) {
                mGroupTimeLineFragment.setAlbumList(mGroupMainFragment.getAlbumList());
            }
        }
        if (null != mGroupTimeLineFragment && mGroupTimeLineFragment.mAdapter != null ) {
            if (mGroupTimeLineFragment.mAdapter.isSelecting()) {
                mGroupTimeLineFragment.showOperation();
                showCancel(true);
            } else {
                mGroupTimeLineFragment.dismissOperation();
                showCancel(false);
            }
        }

    }

    @Override
    public void addAlbumForPilot(Album arg0, ArrayList<String> arg1, boolean arg2) {
    }

    /**
     * Called by the presenter when a batch upload ends, closing the progress dialog.
     */
    @Override
    public void cleanMultiUploading() {
        cleanPending();
    }


    @NonNull
    @Override
    public Context getContextAction() {
        return getContext();
    }

    /**
     * Returns true when back is consumed: the album tab clears its long-click state, or the
     * timeline tab clears its selection; false lets the caller handle back normally.
     */
    public boolean handleOnBackPressed() {
        boolean ret = false;
        if (mCurrentPos == POS_ALBUM && null != mGroupMainFragment && mGroupMainFragment.isLongClickPoitionEnable()) {
            mGroupMainFragment.resetLongClickPosition();
            ret = true;
        } else if (mCurrentPos == POS_TIME_LINE && null != mGroupTimeLineFragment && mGroupTimeLineFragment.isAdapterSelecting()) {
            mGroupTimeLineFragment.resetSelected();
            ret = true;
        }
        return ret;
    }


    /**
     * Non-group owners pass every check; for groups the manager is asked about the current user.
     * mOwnerType must be non-null before this is called.
     */
    public boolean hasAnyPermissionsOf(String... CloudAlbumPermissions) {
        if (mOwnerType.equals("OWNER_TYPE_GROUP"))
            return GroupMemberPermissionManager.getInstance().hasAnyPermission(mOwnerUri, ImUtil.getCurrentUidStr(), CloudAlbumPermissions);
        else
            return true;
    }

    /**
     * Same rule as hasAnyPermissionsOf for a single permission.
     */
    public boolean hasPermission(String CloudAlbumPermission) {
        if (mOwnerType.equals("OWNER_TYPE_GROUP"))
            return GroupMemberPermissionManager.getInstance().hasPermission(mOwnerUri, ImUtil.getCurrentUidStr(), CloudAlbumPermission);
        else
            return true;
    }

    public void hideSelectIcon() {
        if (null != mGroupTimeLineFragment) {
            mGroupTimeLineFragment.cancelSelection();
        }
    }

    public boolean ismIsShowSelect() {
        return mIsShowSelect;
    }

    /**
     * Both lists refresh only when at least one photo succeeded: total 5 with 2 failures refreshes
     * and reports 3 and 2, while 5 failures out of 5 skips the refresh and reports 0 and 5.
     */
    @Override
    public void multiUploadDone(int total, ArrayList<String> aBreakPhoto) {
        if (aBreakPhoto.size() < total) {
            refreshAlbumFragment();
            refreshTimeLineFragment();
        }
        NDToastManager.showToast(getActivity(), String.format(getString(R.string.cloudalbum_multi_photos_upload_done), total - aBreakPhoto.size(),aBreakPhoto.size()), Toast.LENGTH_LONG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE_PICTURE) {
                if (data != null) {
                    final PhotoPickerResult result = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                    // An empty or missing selection ends handling with no upload.
                    if (result == null || result.getPathList() == null || result.getPathList().isEmpty()) {
                        return;
                    }
                    // A single photo goes to the upload activity with the loaded album list under
                    // request code 1001; nothing happens if the album list has not loaded.
                    if (result.getPathList().size() == 1) {
                        // 单选图片
                        final String path = result.getPathList().get(0);
                        final boolean isOriginalIgnored = result.isOriginal();
                        CloudalbumGroupMainAlbumFragment albumFragment = (CloudalbumGroupMainAlbumFragment) mFragmentMap.get(POS_ALBUM);
                        if (albumFragment == null || null == albumFragment.getAlbumList()) {
                            return;
                        } else {
                            CloudalbumUploadPhotoActivity.launchForResult(this, path, isOriginalIgnored, albumFragment.getAlbumList(),
                                    1001, mOwnerUri, mOwnerType, getPhotoTask());
                        }
                    } else {
                        // Several photos need a non-empty album list, because the batch goes to
                        // the first album's id.
                        final CloudalbumGroupMainAlbumFragment albumFragment = (CloudalbumGroupMainAlbumFragment) mFragmentMap.get(POS_ALBUM);
                        if (albumFragment == null || null == albumFragment.getAlbumList() || albumFragment.getAlbumList().isEmpty()) {
                            return;
                        }
                        // The upload is wrapped so it can run either now or from the reminder
                        // dialog's confirm action.
                        Runnable action = new Runnable() {
                            @Override
                            public void run() {
                                String albumId = albumFragment.getAlbumList().get(0).getAlbumId();
                                mMultiUploadPresenter.multiUpload(getActivity(), albumId, result.getPathList(), result.isOriginal());
                            }
                        };
                        // 多选图片，有拍照任务时先弹提醒再上传
                        if (!TextUtils.isEmpty(mPhotoTaskId)) {
                            // A new dialog is built only when none is currently showing, so
                            // repeated results do not stack dialogs.
                            if (mUploadRemindDialog == null || !mUploadRemindDialog.isShowing()) {
                                mUploadRemindDialog = DialogFactory.createPhotoTaskMultiUploadDialog(getActivity(), action);
                            }
                            if (!mUploadRemindDialog.isShowing()) {
                                mUploadRemindDialog.show();
                            }
                        } else {
                            action.run();
                        }
                    }

                }
            } else if (requestCode == 1001) {
                // Result of the upload activity; both child fragments refresh only when
                // EXT_REFRESH_ALBUM_LIST is true.
                if (null != data) {
                    Photo photoInfo = data.getParcelableExtra("photoInfo");
                    if (null != photoInfo) {
                    }
                    if (data.getBooleanExtra(EXT_REFRESH_ALBUM_LIST, false)) {
                        if (null != mGroupMainFragment) {
                            mGroupMainFragment.onRefresh();
                        }
                        if (null != mGroupTimeLineFragment) {
                            mGroupTimeLineFragment.onRefresh();
                        }
                    }
                }
            } else if (1111 == requestCode) {
                if (null != data) {
                    // The album flag takes precedence: the timeline refreshes only when the album
                    // flag is false and its own flag is true.
                    if (data.getBooleanExtra("bundlekey_shouldrefresh_album", false)) {
                        if (null != mGroupMainFragment) {
                            mGroupMainFragment.onRefresh();
                        }
                    } else if (data.getBooleanExtra("bundlekey_shouldrefresh_timeline", false)) {
                        if (null != mGroupTimeLineFragment) {
                            mGroupTimeLineFragment.onRefresh();
                        }
                    }
                }
            } else if (257 == requestCode) {
                if (null != data) {
                    // The album and its position, with -1 when absent, go to the album fragment's
                    // refreshData; the timeline is refreshed whenever data is present.
                    Album album = data.getParcelableExtra("album");
                    int position = data.getIntExtra("album_position", -1);

                    boolean refreshAlbumList = data.getBooleanExtra("refreshAlbumList", false);

                    if (null != mGroupMainFragment) {
                        mGroupMainFragment.refreshData(refreshAlbumList, album, position);
                    }

                    if (null != mGroupTimeLineFragment) {
                        mGroupTimeLineFragment.onRefresh();
                    }
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The upload button opens the picker behind the permission check and records an analytics
        // event.
        switch (v.getId()) {
            case R.id.fab_select_photo:
                selectPhotoWithPermission();
                AnalyticsTracker.trackEvent(getActivity(), "cloudalbum_photo_upload", "群相册");
                break;
            default:
                ;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the receiver is registered here and unregistered in
        // onDestroyView.
        View rootView = inflater.inflate(R.layout.cloudalbum_fragment_group_container, null);
        registerEvent();
        initView(rootView);
        initData(savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Pairs with onCreateView: the receiver is removed and the presenter released each time
        // the view goes away.
        super.onDestroyView();
        unregisterEvent();
        if (null != mMultiUploadPresenter) {
            mMultiUploadPresenter.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets initData reopen the same tab after the fragment is recreated.
        outState.putInt(BUNDLEKEY_POSITION, mCurrentPos);
        super.onSaveInstanceState(outState);
    }

    public void registerEvent() {
        // Events handled by mRefreshReceiver: full refresh, timeline refresh and upload progress.
        String[] actions = {
                "action_refresh_main",
                "action_refresh_class_time_line",
                "action_upload_photo_success"
        };
        EventBus.registerReceiver(mRefreshReceiver, actions);
    }

    /**
     * Clears only the album fragment's long-click state.
     */
    public void resetMainFragmentStatus() {
        if (null != mGroupMainFragment) {
            mGroupMainFragment.resetLongClickPosition();
        }
    }

    /**
     * Clears both the timeline selection and the album long-click state.
     */
    public void resetSelectedStatus() {
        if (null != mGroupTimeLineFragment) {
            mGroupTimeLineFragment.resetSelected();
        }
        if (null != mGroupMainFragment) {
            mGroupMainFragment.resetLongClickPosition();
        }
    }

    public void setRefreshMainAlbum() {
        refreshAlbumFragment();
    }

    public void setRefreshTimeLine() {
        refreshTimeLineFragment();
    }

    @Override
    public void startActivityForResultAction(@NonNull Intent aIntent, int requestCode, @Nullable Bundle options) {
        startActivityForResult(aIntent, requestCode, options);
    }

    @Override
    public void startMultiUploading(int total) {
        // The first progress text counts from zero, for example total 4 gives "(0/4)"; later
        // counts arrive through the upload success event.
        String tip = getResources().getString(R.string.cloudalbum_multi_photos_uploading);
        pending(String.format(tip, "(0/" + total + ")"));
    }

    public void unregisterEvent() {
        EventBus.unregisterReceiver(mRefreshReceiver);
    }

    /**
     * The two refresh events need an exact name match, while any event name containing the upload
     * success text is accepted.
     */
    private final EventReceiver mRefreshReceiver = new EventReceiver() {
        @Override
        public void onEvent(String aEvent, Object aNuData) {
            // Events arriving while the fragment is detached are dropped.
            if (null == CloudalbumGroupContainerFragment.this || isDetached()) {
                return;
            }

            if (null != aEvent && aEvent.equals("action_refresh_main")) {
                refreshAlbumFragment();
                refreshTimeLineFragment();
            } else if (null != aEvent && aEvent.equals("action_refresh_class_time_line")) {
                refreshTimeLineFragment();
            } else if (null != aEvent && aEvent.contains("action_upload_photo_success")) {
                // Progress text is updated only if the dialog already exists; the payload is cast
                // to String and placed into the uploading format.
                if (null != aNuData && null != mProgressDlg) {
                    String result = (String) aNuData;
                    mProgressDlg.setContent(String.format(getResources().getString(R.string.cloudalbum_multi_photos_uploading), result));
                }
            }
        }
    };

}
