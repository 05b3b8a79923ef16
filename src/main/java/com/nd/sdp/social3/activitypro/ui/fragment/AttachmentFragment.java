/*
 * Shows a swipeable list of attachments and lets the user add more from a file explorer, the
 * system image picker or the camera. requestUpload opens a three-item menu; each choice first asks
 * for runtime permissions, then starts an activity for result, and onActivityResult turns what
 * comes back into a local File. That File is wrapped in an AttachmentModel and passed through
 * addAttachment, which rejects files over 20 MB before handing the rest to the adapter. An adapter
 * observer keeps the empty-list label in step with the item count. The camera output path is kept
 * both in a field and in the view model, so a result can still be matched to its file after the
 * fragment is recreated.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.file.provider.NdFileProvider;
import com.nd.android.sdp.module_file_explorer.LocalFileExplorerActivity;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.helper.AttachmentManager;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.FileUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.ui.adapter.AttachmentAdapter;
import com.nd.sdp.social3.activitypro.view.dialog.MenuDialog;
import com.nd.sdp.social3.activitypro.viewmodel.AttachmentViewModel;
import com.nd.sdp.social3.view.SwipeMenuRecyclerView;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import permissioncheck.OnPermissionResultListener;
import permissioncheck.PermissionUtil;

public class AttachmentFragment extends BasicFragment {

    /**
     * Request codes tell onActivityResult which of the three pickers produced the result.
     */
    private static final int REQUEST_CODE_FILE = 1;
    private static final int REQUEST_CODE_PICTURE = 2;
    private static final int REQUEST_CODE_CAMERA = 3;

    /**
     * Millisecond-precision timestamp used for camera file names, giving a 17-digit name such as
     * <17 digits>.jpg, so two captures only clash within the same millisecond.
     */
    private final SimpleDateFormat NAME_FORMAT = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());

    private SwipeMenuRecyclerView mRvAttachment;
    private TextView mTvEmptyIndicator;
    private AttachmentAdapter mAttachmentAdapter;

    /**
     * Filled from AttachmentManager only while null, so a rebuilt view reuses the list the
     * fragment already holds.
     */
    private List<AttachmentManager.AttachmentModel> mAttachments;

    /**
     * Remembered so that an adapter created after setSwipeAble was called still gets the right
     * swipe setting.
     */
    private boolean mEditAble;
    private AttachmentViewModel mAttachmentVm;

    /**
     * Each override recomputes the label from the current item count. INVISIBLE rather than GONE
     * keeps the label's layout space reserved.
     */
    private RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            mTvEmptyIndicator.setVisibility(mAttachmentAdapter.getItemCount() == 0 ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mTvEmptyIndicator.setVisibility(mAttachmentAdapter.getItemCount() == 0 ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mTvEmptyIndicator.setVisibility(mAttachmentAdapter.getItemCount() == 0 ? View.VISIBLE : View.INVISIBLE);
        }
    };

    /**
     * Set only by doRequestCamera, so it is null in a fragment instance recreated while the camera
     * app was open.
     */
    private File mPhotoStoreFile;

    /**
     * The business context id travels in the fragment arguments under the key "bizContextId".
     */
    public static AttachmentFragment newInstance(String bizContextId) {
        Bundle args = new Bundle();
        args.putString("bizContextId", bizContextId);
        AttachmentFragment fragment = new AttachmentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null parent means the root's layout parameters are not resolved against the container.
        View view = inflater.inflate(R.layout.act_fragment_attachment, null);
        mTvEmptyIndicator = (TextView) view.findViewById(R.id.tv_empty_indicator);
        mRvAttachment = (SwipeMenuRecyclerView) view.findViewById(R.id.rv_attachment);

        // The view model is fetched here so the saved camera path is readable before any result
        // arrives.
        mAttachmentVm = getViewModel(AttachmentViewModel.class);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mRvAttachment.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (mAttachments == null) {
            mAttachments = AttachmentManager.INSTANCE.getAttachmentModel();
        }
        // The adapter receives the inherited mBizContextId together with the shared attachment
        // list.
        mAttachmentAdapter = new AttachmentAdapter(mBizContextId, mAttachments);
        mAttachmentAdapter.setSwipeAble(mEditAble);
        mAttachmentAdapter.registerAdapterDataObserver(mAdapterDataObserver);
        mRvAttachment.setAdapter(mAttachmentAdapter);

        // Registering an observer does not fire it, so this call sets the label's state for the
        // initial list.
        mAdapterDataObserver.onChanged();
    }

    /**
     * Safe to call before onActivityCreated: only the flag is stored then, and it is applied when
     * the adapter is built.
     */
    public void setSwipeAble(boolean editAble) {
        this.mEditAble = editAble;
        if (mAttachmentAdapter != null) {
            mAttachmentAdapter.setSwipeAble(editAble);
            mAttachmentAdapter.notifyDataSetChanged();
        }
    }

    public void addAttachment(AttachmentManager.AttachmentModel attachment) {
        // The limit is 20 × 1024 × 1024 = 20,971,520 bytes, checked with File.length(), which
        // returns 0 for a missing file. This needs the adapter, so it must not run before
        // onActivityCreated.
        if (attachment.getLocalFile().length() > 20 * 1024 * 1024) {
            ToastUtil.show(R.string.act_attachment_too_large);
        } else {
            mAttachmentAdapter.addAttachment(mBizContextId, attachment);
        }
    }

    public void requestUpload() {
        DialogHelper.createAttachmentMenuDialog(getActivity(), new MenuDialog.OnMenuClickListener() {
            @Override
            public void onMenuClick(int position) {
                // Positions follow the menu's item order; any other position does nothing.
                switch (position) {
                    case 0:
                        requestFile();
                        break;
                    case 1:
                        requestPicture();
                        break;
                    case 2:
                        requestCamera();
                        break;
                }
            }
        }).show();
    }

    private void requestFile() {
        // The file explorer starts only after the SD-card permissions are granted; a denial shows
        // a toast instead.
        PermissionUtil.request(getActivity(), new OnPermissionResultListener() {
            @Override
            public void onSuccess(Activity activity) {
                doRequestFile();
            }

            @Override
            public void onFailure(Activity activity) {
                ToastUtil.show(getActivity(), R.string.act_common_permission_rejected);
            }
        }, CommonHelper.getSdCardPermissions());
    }

    private void doRequestFile() {
        // The explorer returns its selection as a "paths" string list, which onActivityResult
        // reads.
        Intent intent = new Intent(getActivity(), LocalFileExplorerActivity.class);
        startActivityForResult(intent, REQUEST_CODE_FILE);
    }

    private void requestPicture() {
        PermissionUtil.request(getActivity(), new OnPermissionResultListener() {
            @Override
            public void onSuccess(Activity activity) {
                doRequestPicture();
            }

            @Override
            public void onFailure(Activity activity) {
                ToastUtil.show(getActivity(), R.string.act_common_permission_rejected);
            }
        }, CommonHelper.getSdCardPermissions());
    }

    private void doRequestPicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT); // 跳转到图片选择界面
        intent.setType("image/*"); // 图片类型
        try {
            startActivityForResult(intent, REQUEST_CODE_PICTURE); // 获取图片
        } catch (ActivityNotFoundException e) {
            // If no app can handle the picker intent, the failure is only logged and the user gets
            // no feedback.
            Log.e("doRequestPicture", e.getMessage());
        }
    }

    private void requestCamera() {
        String[] permissions;
        // READ_EXTERNAL_STORAGE only exists as a permission from API 16 (JELLY_BEAN), so it is
        // requested only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
        PermissionUtil.request(getActivity(), new OnPermissionResultListener() {
            @Override
            public void onSuccess(Activity activity) {
                doRequestCamera();
            }

            @Override
            public void onFailure(Activity activity) {
                ToastUtil.show(getActivity(), R.string.act_common_permission_rejected);
            }
        }, permissions);
    }

    private void doRequestCamera() {
        // The photo goes into the app's external "image" directory, named by the timestamp format.
        mPhotoStoreFile = new File(getActivity().getExternalFilesDir("image"), String.format(Locale.getDefault(), "%s.jpg", NAME_FORMAT.format(Calendar.getInstance().getTime())));
        // The parent directory is created only when it is missing, so the camera app has a place
        // to write.
        if (!mPhotoStoreFile.exists() && !mPhotoStoreFile.getParentFile().exists()) {
            mPhotoStoreFile.getParentFile().mkdirs();
        }

        // Stored in the view model, which outlives recreation, whereas mPhotoStoreFile is lost on
        // recreation.
        mAttachmentVm.mCameraOutFilePath = mPhotoStoreFile.getAbsolutePath();

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A provider content URI is used instead of a file URI so the external camera app is
        // allowed to write the file.
        Uri uri = NdFileProvider.getProviderUriForFile(AppFactory.instance().getIApfApplication().getApplicationContext(), mPhotoStoreFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_FILE) {
                ArrayList<String> paths = data.getStringArrayListExtra("paths");
                // Each returned path becomes its own attachment, and each one is checked against
                // the size limit separately.
                for (String filePath : paths) {
                    File file = new File(filePath);
                    addAttachment(createAttachmentModel(file));
                }
            } else if (requestCode == REQUEST_CODE_PICTURE) {
                Activity act = getActivity();
                if (act != null) {
                    ContentResolver resolver = getActivity().getContentResolver();
                    try (InputStream is = resolver.openInputStream(data.getData())) {
                        // The picker returns a content URI, not a file path, so the image is
                        // copied into a private app file named after the current millisecond time.
                        File file = act.getFileStreamPath(System.currentTimeMillis() + ".jpg");
                        FileUtil.createFile(file);
                        try (FileOutputStream os = new FileOutputStream(file)) {
                            FileUtil.copy(is, os);
                        }
                        addAttachment(createAttachmentModel(file));
                    } catch (Exception e) {
                        Log.e("AttachmentFragment", e.getMessage(), e);
                    }
                }
            } else if (requestCode == REQUEST_CODE_CAMERA) {
                String path;
                // After recreation the field is null, so the path saved in the view model is used
                // instead.
                if (mPhotoStoreFile == null) {
                    path = mAttachmentVm.mCameraOutFilePath;
                } else {
                    path = mPhotoStoreFile.getAbsolutePath();
                }
                // An empty path means no camera request was recorded, so nothing is added.
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    addAttachment(createAttachmentModel(file));
                }
            }
        }
    }

    /**
     * Only the local file is set on the model; any other model fields are left at their defaults.
     */
    private AttachmentManager.AttachmentModel createAttachmentModel(File file) {
        AttachmentManager.AttachmentModel model = new AttachmentManager.AttachmentModel();
        model.setLocalFile(file);
        return model;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, so that an adapter kept elsewhere no
        // longer calls back into this fragment's views.
        mAttachmentAdapter.unregisterAdapterDataObserver(mAdapterDataObserver);
    }
}
