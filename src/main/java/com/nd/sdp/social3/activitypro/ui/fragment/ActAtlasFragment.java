/*
 * Shows an activity's photo albums (each a CofAtlas) in a two-column grid, and lets the user
 * upload, edit and delete them. Work is sent to AtlasViewModel, and its LiveData results come back
 * to the private callbacks. A page is requested when ActivityDetailViewModel publishes the
 * activity entity, and more pages are requested as the nested scroll view reaches the list end.
 * Picked images go through onActivityResult, where they are compressed and size-checked before
 * upload. Edits and deletions start from the adapter's ImageExtOptionsListener callbacks. The
 * upload and edit paths share one loading dialog tag.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.mediacompress.image.Thor;
import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.DownloadWrapper;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.PhotoPickerHelper;
import com.nd.sdp.social3.activitypro.helper.RBACHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.listener.NestScrollViewScrollListener;
import com.nd.sdp.social3.activitypro.ui.activity.EditAtlasActivity;
import com.nd.sdp.social3.activitypro.ui.adapter.AtlasAdapter;
import com.nd.sdp.social3.activitypro.ui.adapter.GridSpacingItemDecoration;
import com.nd.sdp.social3.activitypro.viewmodel.ActivityDetailViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.AtlasViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.ApplyRecord;
import com.nd.sdp.social3.conference.entity.CofAtlas;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActAtlasFragment extends BasicFragment implements AtlasAdapter.ImageExtOptionsListener {

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes, the per-file limit checked before any upload; it fits
     * in an int.
     */
    private static final int MAX_IMAGE_SIZE = 50 * 1024 * 1024;
    private static final int REQUEST_CODE_IMAGE_PICKER = 1;
    private static final int REQUEST_CODE_EDIT_ATLAS = 2;
    /**
     * The upload and edit flows share this tag, so whichever response arrives dismisses the same
     * loading dialog.
     */
    private static final String UPLOADING_DIA_TAG = "UPLOADING_DIA_TAG";

    private View mRootView;
    private TextView mTvUpload;
    private RecyclerView mRecyclerView;
    private LinearLayout mEmptyView;

    private AtlasAdapter mAdapter;
    private AtlasViewModel mAtlasVm;
    private ActivityDetailViewModel mActivityDetailVm;

    /**
     * The context id is stored in the argument bundle under "bizContextId"; every view-model call
     * below passes mBizContextId.
     */
    public static ActAtlasFragment newInstance(String bizContextId) {
        Bundle args = new Bundle();
        args.putString("bizContextId", bizContextId);
        ActAtlasFragment fragment = new ActAtlasFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in mRootView and returned as-is on later calls, so views,
        // adapter and observers are set up only once per fragment instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.act_fragment_cof_atlas, container, false);

            mTvUpload = (TextView) mRootView.findViewById(R.id.tv_atlas_upload);
            mEmptyView = (LinearLayout) mRootView.findViewById(R.id.empty_view);

            mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.rv_atlas_list);
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 20, false));
            // Change animations are turned off so that change notifications, such as the range
            // change in refreshUserInfo, rebind items without a cross-fade.
            RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
            if (animator instanceof DefaultItemAnimator) {
                ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
            }

            mAdapter = new AtlasAdapter();
            mAdapter.setOptionsListener(this);
            mRecyclerView.setAdapter(mAdapter);

            // The grid stays hidden until a non-empty page arrives in bindAtlasList or an upload
            // lands in addAtlas.
            showEmpty();

            NestedScrollView mNestedScrollView = (NestedScrollView) mRootView.findViewById(R.id.nsv_atlas_list);
            mNestedScrollView.setOnScrollChangeListener(new NestScrollViewScrollListener(mRecyclerView) {
                @Override
                public void loadMore() {
                    loadMoreAtlas();
                }
            });

            // Every observer below uses the host activity, not the fragment, as its lifecycle
            // owner.
            mAtlasVm = getFragmentViewModel(AtlasViewModel.class);
            mAtlasVm.mUploadResponseLiveData.observe(getActivity(), this::errorInfoToast);
            mAtlasVm.mUploadAtlasLiveData.observe(getActivity(), this::addAtlas);
            mAtlasVm.mAtlasListLiveData.observe(getActivity(), this::bindAtlasList);
            mAtlasVm.mAtlasListResponseLiveData.observe(getActivity(), this::atlasListResponse);
            mAtlasVm.mNameListLiveData.observe(getActivity(), this::refreshUserInfo);
            mAtlasVm.mDeleteImageResponseLiveData.observe(getActivity(), this::deleteImageResult);
            mAtlasVm.mDeleteAtlasLiveData.observe(getActivity(), this::removeAtlas);
            mAtlasVm.mDeleteImageLiveData.observe(getActivity(), this::updateAtlas);
            mAtlasVm.mEditAtlasLiveData.observe(getActivity(), this::updateAtlas);
            mAtlasVm.mEditAtlasResponse.observe(getActivity(), this::editResponse);

            // The activity-detail model is obtained through getViewModel, unlike the atlas model
            // above; its two LiveData values control whether the list loads and whether upload is
            // offered.
            mActivityDetailVm = getViewModel(ActivityDetailViewModel.class);
            mActivityDetailVm.mActivityEntity.observe(getActivity(), this::bindActivityEntity);
            mActivityDetailVm.mApplyRecordLiveData.observe(getActivity(), this::bindApplyStatus);
        }
        return mRootView;
    }

    /**
     * A null entity hides the upload button and shows the empty state. Otherwise the model gets
     * the entity id, the adapter is cleared, and the first page is requested at offset 0, so a
     * re-published entity reloads the list from scratch.
     */
    private void bindActivityEntity(ActivityEntity activityEntity) {
        if (activityEntity == null) {
            mTvUpload.setVisibility(View.GONE);
            showEmpty();
        } else {
            mAtlasVm.mCofId = activityEntity.getId();

            mAdapter.clearAtlasList();
            mAtlasVm.getAtlasList(mBizContextId, 0);
        }
    }

    private void bindApplyStatus(ApplyRecord applyRecord) {
        ActivityEntity activityEntity = mActivityDetailVm.mActivityEntity.getValue();
        // The button is hidden first and shown only when audit status is 1, act status is not 0,
        // and the apply record has status 2. Any other combination, or a missing entity or record,
        // leaves it hidden.
        mTvUpload.setVisibility(View.GONE);
        if (activityEntity != null && activityEntity.getAuditStatus() == 1
                && activityEntity.getActStatus() != 0
                && applyRecord != null && applyRecord.getStatus() == 2) {
            mTvUpload.setVisibility(View.VISIBLE);
            mTvUpload.setOnClickListener(view -> uploadAtlas());
        }
    }

    private void uploadAtlas() {
        // Without the addAtlas permission the picker never opens and a toast is shown instead.
        if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.addAtlas")) {
            PhotoPickerHelper.startPhotoPickerForImages(this, REQUEST_CODE_IMAGE_PICKER);
        } else {
            ToastUtil.show(getActivity(), R.string.act_rbac_no_auth);
        }
    }

    /**
     * The offset of the next page is the adapter's current item count. For example, 40 loaded
     * albums request offset 40. The state is set to 1 before the request, so further scroll
     * callbacks do nothing until bindAtlasList sets it back to 2 or 3.
     */
    private void loadMoreAtlas() {
        // load state 2: more can be loaded, 1: loading
        if (mAdapter.getLoadState() == 2) {
            mAdapter.setLoadState(1);
            mAtlasVm.getAtlasList(mBizContextId, mAdapter.getItemCount());
        }
    }

    /**
     * The adapter is checked while still empty, so the first uploaded album switches the empty
     * view to the grid before it is added.
     */
    private void addAtlas(CofAtlas cofAtlas) {
        DialogHelper.dismissLoadingDialog(getActivity(), UPLOADING_DIA_TAG);
        if (mAdapter.getItemCount() == 0)
            showContent();
        mAdapter.addAtlas(cofAtlas);
    }

    /**
     * The empty view is shown only when the adapter holds nothing and the page is empty. For a
     * later page, an empty result just appends nothing and sets state 3.
     */
    private void bindAtlasList(List<CofAtlas> atlasList) {
        if (mAdapter.getAtlasList().isEmpty()) {
            if (atlasList.isEmpty()) {
                showEmpty();
                return;
            }
            showContent();
        }

        mAdapter.addAtlasList(atlasList);
        // a page holds 20 items; fewer means there is nothing more to load
        if (atlasList.size() < 20) {
            mAdapter.setLoadState(3);
        } else {
            mAdapter.setLoadState(2);
        }
    }

    /**
     * Only failures are handled: the message is toasted if it is non-empty, and an empty adapter
     * falls back to the empty view.
     */
    private void atlasListResponse(BasicViewModel.Response response) {
        if (!response.isSuccess()) {
            if (!StringUtil.isEmpty(response.getMessage()))
                ToastUtil.show(getActivity(), response.getMessage());
            if (mAdapter.getItemCount() == 0)
                showEmpty();
        }
    }

    private void showEmpty() {
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    private void showContent() {
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * The changed albums are taken to be the last ones in the adapter. For example, with 25 items
     * and 5 refreshed albums, items 20 through 24 are rebound.
     */
    private void refreshUserInfo(List<CofAtlas> atlasList) {
        mAdapter.notifyItemRangeChanged(
                mAdapter.getItemCount() - atlasList.size(), atlasList.size());
    }

    /**
     * Only a non-null failed response closes the upload dialog here; on success the dialog is
     * closed in addAtlas.
     */
    private void errorInfoToast(BasicViewModel.Response response) {
        if (response != null && !response.isSuccess()) {
            DialogHelper.dismissLoadingDialog(getActivity(), UPLOADING_DIA_TAG);
            if (!StringUtil.isEmpty(response.getMessage()))
                ToastUtil.show(getActivity(), response.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored for both request codes.
        if (Activity.RESULT_OK != resultCode)
            return;
        if (requestCode == REQUEST_CODE_IMAGE_PICKER) {
            PhotoIncludeVideoResult result = PhotoPickerManger.getPickerResultFromActivityResult(data);
            if (result == null) {
                return;
            }
            List<IPickerData> list = result.getPickerDataList();
            if (list == null || list.isEmpty()) {
                return;
            }
            // The list is sized to the picker count, and every picked item adds exactly one path,
            // whether compressed or not.
            List<String> paths = new ArrayList<>(list.size());
            for (IPickerData pickerData : list) {
                String path = pickerData.getPath();
                // Originals are uploaded from the picker path. Otherwise each image is compressed
                // into the download directory, and an image whose compression throws or leaves no
                // file is uploaded from the picker path instead.
                if (result.isOriginal()) {
                    paths.add(path);
                } else {
                    try {
                        File targetFile = Thor.with(getActivity()).load(path)
                                .targetDir(DownloadWrapper.INSTANCE.getDownLoadDirPath())
                                .get();
                        // Thor writes into the download directory; if no file exists there, the
                        // picker path is used instead.
                        if (targetFile.exists())
                            paths.add(targetFile.getAbsolutePath());
                        else
                            paths.add(path);
                    } catch (Exception e) {
                        Log.e("Act.Atlas.Thor.with", e.getMessage(), e);
                        paths.add(path);
                    }
                }
            }
            // The check runs on the final paths, so compressed copies are measured. A single file
            // over 52,428,800 bytes cancels the whole batch, and nothing is uploaded.
            for (String name : paths) {
                if (!ImageUtil.isUploadImageSizeValid(name, MAX_IMAGE_SIZE)) {
                    ToastUtil.show(getActivity(), R.string.act_atlas_image_max_size);
                    return;
                }
            }
            startUploadAtlas(paths);
        } else if (requestCode == REQUEST_CODE_EDIT_ATLAS) {
            // The edit screen returns the added dentry ids and the local paths as string-array
            // extras; the atlas being edited was stored earlier in mAtlasVm.mAtlasId by editAtlas.
            ArrayList<String> addIds = data.getStringArrayListExtra("dentryIdList");
            ArrayList<String> paths = data.getStringArrayListExtra("pathList");
            startEditAtlas(addIds, paths);
        }
    }

    private void startUploadAtlas(List<String> paths) {
        DialogHelper.showLoadingDialog(getActivity(), UPLOADING_DIA_TAG, getString(R.string.act_atlas_uploading), false);
        mAtlasVm.uploadImages(mBizContextId, paths);
    }

    private void startEditAtlas(List<String> addIds, List<String> paths) {
        // The same tag as the upload dialog is reused; editResponse dismisses it whatever the
        // outcome.
        DialogHelper.showLoadingDialog(getActivity(), UPLOADING_DIA_TAG, "", false);
        mAtlasVm.uploadEditAtlas(mBizContextId, addIds, paths);
    }

    @Override
    public void saveImage(String dentryId) {
        ImageUtil.saveImage(getActivity(), mBizContextId, dentryId);
    }

    @Override
    public void deleteImage(CofAtlas atlas, String deletedDentryId) {
        // After confirmation, the id is removed in place from the album's own dentry list. If that
        // leaves it empty, the whole album is deleted; otherwise the image is deleted and the
        // remaining list is sent.
        DialogHelper.showDeleteImageDialog(getActivity(), () -> {
            List<String> dentryIdList = atlas.getDentryIdList();
            dentryIdList.remove(deletedDentryId);
            if (atlas.getDentryIdList().isEmpty()) {
                mAtlasVm.deleteAtlas(mBizContextId, atlas.getActivityId(), atlas.getAtlasId());
            } else {
                mAtlasVm.deleteImage(mBizContextId, atlas.getActivityId(), atlas.getAtlasId(), deletedDentryId, atlas.getDentryIdList());
            }
        });
    }

    @Override
    public void editAtlas(CofAtlas atlas) {
        // Only the album's owner gets the menu; for anyone else the tap does nothing.
        if (atlas.getUid() == ActUserUtil.getUid()) {
            DialogHelper.createEditAtlasDialog(getActivity(), (position) -> {
                // Menu index 0 opens the edit screen, and index 1 asks for confirmation and then
                // deletes the whole album.
                if (position == 0) {
                    // This id must be set before the edit screen opens, because the later
                    // uploadEditAtlas call does not take an atlas id.
                    mAtlasVm.mAtlasId = atlas.getAtlasId();
                    EditAtlasActivity.start(ActAtlasFragment.this, mBizContextId, atlas.getDentryIdList(), REQUEST_CODE_EDIT_ATLAS);
                } else if (position == 1) {
                    DialogHelper.showAtlasDeleteDialog(getActivity(),
                            () -> mAtlasVm.deleteAtlas(mBizContextId, atlas.getActivityId(), atlas.getAtlasId()));
                }
            }).show();
        }
    }

    /**
     * The first album with a matching id is removed from the adapter's list directly, and only its
     * row is notified. If no album matches, nothing is removed but exitImage still runs.
     */
    private void removeAtlas(String atlasId) {
        List<CofAtlas> atlasList = mAdapter.getAtlasList();
        for (int i = 0; i < atlasList.size(); i++) {
            CofAtlas atlas = atlasList.get(i);
            if (atlasId.equals(atlas.getAtlasId())) {
                atlasList.remove(i);
                mAdapter.notifyItemRemoved(i);
                break;
            }
        }
        // Deleting the last album switches back to the empty view.
        if (mAdapter.getAtlasList().isEmpty()) {
            showEmpty();
        }
        mAdapter.exitImage();
    }

    /**
     * This overload receives a dentry id from the delete-image result; the overload below receives
     * a whole album from the edit result.
     */
    private void updateAtlas(String dentryId) {
        mAdapter.update(dentryId);
    }

    private void updateAtlas(CofAtlas atlas) {
        mAdapter.update(atlas);
    }

    private void editResponse(BasicViewModel.Response response) {
        DialogHelper.dismissLoadingDialog(getActivity(), UPLOADING_DIA_TAG);
        // A failed edit shows the server message as-is; a successful one shows a fixed success
        // string.
        if (!response.isSuccess()) {
            ToastUtil.show(getActivity(), response.getMessage());
        } else {
            ToastUtil.show(getActivity(), R.string.act_atlas_edit_success);
        }
    }

    /**
     * Reports the result of deleting a single image; the list change itself arrives through the
     * delete-image or delete-atlas observers.
     */
    private void deleteImageResult(BasicViewModel.Response response) {
        if (!response.isSuccess()) {
            ToastUtil.show(getActivity(), response.getMessage());
        } else {
            ToastUtil.show(getActivity(), R.string.act_atlas_delete_success);
        }
    }
}
