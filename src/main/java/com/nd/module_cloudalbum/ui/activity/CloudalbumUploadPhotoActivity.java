/*
 * Screen that uploads one local image, with a title and a description, into a cloud album. The
 * launching Intent selects one of two modes kept in type_uplaod: mode 1 shows a pickable album
 * list that is passed in or fetched through the presenter, and mode 2 targets the single album
 * passed in. Tapping upload runs uploadPhoto. If the target album has an id, it either calls
 * doUpload directly or first runs censorCheck on both editors. If the album has no id yet, the
 * presenter creates it from a preset and calls back addAlbumForPilot. The presenter drives the
 * rest through the View callbacks (pending, firstUpload, gotSession, closeView), which share
 * mImagePath, the selected album position and the progress dialog.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.sdk.album.PilotAlbumOperator;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.bean.realm.PhotoTask;
import com.nd.module_cloudalbum.sdk.bean.session.SessionAndScalePath;
import com.nd.module_cloudalbum.sdk.censor.CensorManager;
import com.nd.module_cloudalbum.sdk.cs.CsUploader;
import com.nd.module_cloudalbum.sdk.group.GroupMemberPermission;
import com.nd.module_cloudalbum.sdk.group.GroupMemberPermissionManager;
import com.nd.module_cloudalbum.sdk.util.CensorSettings;
import com.nd.module_cloudalbum.ui.activity.abs.CloudalbumAnalyzeActivity;
import com.nd.module_cloudalbum.ui.adapter.AlbumSelectAdapter;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumUploadPhotoPresenter;
import com.nd.module_cloudalbum.ui.presenter.basic.BaseAction;
import com.nd.module_cloudalbum.ui.presenter.impl.CloudalbumUploadPhotoPresenterImpl;
import com.nd.module_cloudalbum.ui.util.BitmapUtils;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nd.module_cloudalbum.ui.util.DialogFactory;
import com.nd.module_cloudalbum.ui.util.FileUtil;
import com.nd.module_cloudalbum.ui.util.ImageUtils;
import com.nd.module_cloudalbum.ui.util.RxUtil;
import com.nd.module_cloudalbum.ui.util.ToastUtils;
import com.nd.module_cloudalbum.ui.util.im.ImUtil;
import com.nd.module_cloudalbum.ui.widget.IDialogTextWatch;
import com.nd.module_popup.util.AccessibilityUtil;
import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.module_popup.widget.dialog.button.NDDialogButton;
import com.nd.module_popup.widget.dialog.standard.NDDialogButtonConfig;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialog;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialogBuilder;
import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;
import com.nd.module_texteditor.framework.censor.result.CensorResult;
import com.nd.module_texteditor.ui.CensorTextEditor;
import com.nd.module_texteditor_censor_plugin.sdk.DefaultCensorDialogBuilder;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 上传照片
 */
@SuppressWarnings("deprecation")
public class CloudalbumUploadPhotoActivity extends CloudalbumAnalyzeActivity implements CloudalbumUploadPhotoPresenter.View, View.OnClickListener {
    /**
     * Intent extra keys written by the launchForResult overloads and read back in initData. Both
     * sides must use the same constant, or the screen opens without its image or albums.
     */
    public static final String EXT_IMAGE_PAHT = "imagePath";// 图片路径
    public static final String EXT_IMAGE_ORIGINAL = "imageOriginal";// 是否原图
    public static final String EXT_ALBUM_INFO = "albumInfo";// 相册信息（从相册内上传时）
    public static final String EXT_DATA_LIST = "data_list";// 相册列表
    public static final String EXT_PILOT_DATA_LIST = "pilot_data_list";// 预置相册列表
    public static final String EXT_PILOT_DATA = "pilot_data";// 预置相册

    public static final int RESULT_CODE_UPLOAD_PHOTO = 1001;//资料库结果码

    /**
     * Key under which closeView returns the uploaded Photo in the result Intent.
     */
    public static final String EXT_PHOTO_INFO = "photoInfo";// 照片信息

    /**
     * Set from the Intent in initData, then overwritten by checkImagePathTask with the path
     * BitmapUtils.checkImageDegree returns. Any upload started after that task finishes uses the
     * processed path.
     */
    private String mImagePath;
    /**
     * Passed as the last argument of the presenter's uploadPhoto by doUpload and addAlbumForPilot.
     */
    private boolean mImageOriginal;
    /**
     * Null means mode 1 (album list); non-null makes initData choose mode 2 and upload only into
     * this album.
     */
    private Album mAlbum; // 相册（从相册内上传专用）
    /**
     * Backs the album adapter. In mode 1 the adapter's selected position indexes this list, both
     * when the upload starts and again when gotSession finishes the file upload.
     */
    private List<Album> mAlbumList;
    private PilotAlbumExt mPiloAlbumExt;// 预置相册（从相册内上传专用）
    /**
     * Preset list from the Intent (mode 1 only). addAlbumForPilot searches it for the preset whose
     * id matches a newly created album.
     */
    private List<PilotAlbumExt> mPiloAlbumExts;
    private AlbumSelectAdapter mAlbumSelectAdapter;
    /**
     * Created in initData; it stays null until then, which doUpload checks.
     */
    private CloudalbumUploadPhotoPresenter mUploadPhotoPresenter;
    private RecyclerView mRecyclerView;
    private TextView mTvUplaod;
    private TextView mTvAlbumName; // 上传至头部
    private ImageView mPhotoAdd; // 图片
    private CensorTextEditor mEdtPhotoTitle; // 照片标题
    private CensorTextEditor mEdtPhotoDes; // 照片描述
    private MaterialDialog mProgressDlg;// 加载框

    /**
     * Header inflated in initView and handed to the adapter. It holds the editors, the image
     * preview and the two labels.
     */
    private View mHeadView;
    /**
     * Set only in initData. uploadPhoto, addAlbumForPilot and gotSession branch on it to choose
     * between mAlbum and the selected list entry.
     */
    private int type_uplaod = 1; // 上传类型：1 通过资料库上传，2 相册内上传
    /**
     * Set by addAlbum. Returned as refreshAlbumList when the user leaves through the home button,
     * so the caller learns an album was created even if nothing was uploaded.
     */
    private boolean isAddAlbum = false;//是否创建成功相册

    private TextView tvTitleDialog;
    /**
     * Kept so addAlbum can dismiss the create-album dialog once the presenter reports a result.
     */
    private NDStandardDialog mDialogAddAlbum;
    /**
     * Stays null until showAddAlbumDialog has run, which is why setAddAlbumErrTip and the censor
     * callbacks test it for null.
     */
    private TextView tvAddDialogErrorTips;
    /**
     * 两个检查是否都结束
     */
    private boolean mTitleCensorCheckPassed; // 照片标题审核完成
    /**
     * Read by dispatchWhenCensorResult only after both passed flags are true, so both results are
     * set by then.
     */
    private CensorResult mTitleCensorResult;
    private boolean mDesCensorCheckPassed; // 照片描述审核完成
    private CensorResult mDesCensorResult;

    /**
     * Starts the title check and the description check in parallel. Each success callback records
     * its result and calls dispatchWhenCensorResult only if the other check has already finished,
     * so the second one to complete triggers the dispatch.
     */
    private void censorCheck(final Album album) {
        // Cleared at the start of each round, so a result left over from an earlier tap cannot
        // satisfy the join.
        mTitleCensorCheckPassed = false;
        mDesCensorCheckPassed = false;

        mEdtPhotoTitle.getEditDataWithCensorCheckAsync(new CensorProgressListener() {
            @Override
            public void onCensorStart() {
            }

            @Override
            public void onCensorResult(CensorResult censorResult) {
                mTitleCensorCheckPassed = true;
                mTitleCensorResult = censorResult;
                if (mDesCensorCheckPassed) {
                    dispatchWhenCensorResult(album);
                }
            }

            @Override
            public void onCensorFailure(Throwable throwable) {
                // Only a toast is shown. The title flag stays false, so this round never reaches
                // dispatchWhenCensorResult, and the user has to tap upload again.
                ToastUtils.display(CloudalbumUploadPhotoActivity.this, R.string.cloudalbum_upload_photo_failure);
            }
        });

        mEdtPhotoDes.getEditDataWithCensorCheckAsync(new CensorProgressListener() {
            @Override
            public void onCensorStart() {
            }

            @Override
            public void onCensorResult(CensorResult censorResult) {
                mDesCensorCheckPassed = true;
                mDesCensorResult = censorResult;
                if (mTitleCensorCheckPassed) {
                    dispatchWhenCensorResult(album);
                }
            }

            @Override
            public void onCensorFailure(Throwable throwable) {
                // Same as the title failure: the description flag stays false and no upload starts
                // for this round.
                ToastUtils.display(CloudalbumUploadPhotoActivity.this, R.string.cloudalbum_upload_photo_failure);
            }
        });
    }

    /**
     * 双双检查完成之后, 按照策略弹出对话框,选择一个策略执行
     */
    private void dispatchWhenCensorResult(final Album album) {
        // Uploads when neither result intercepts. Otherwise, if either result's mode is REPLACE
        // (whichever one intercepted), a reminder dialog asks first and uploads on confirm. For
        // example, a clean title plus a description intercepted with REPLACE shows the dialog. Any
        // other intercept mode starts no upload.
        if (!(mTitleCensorResult.isShouldIntercept() || mDesCensorResult.isShouldIntercept())) {
            // 无需拦截，直接上传
            doUpload(album);
        } else if ("REPLACE".equals(mTitleCensorResult.getCensorMode()) || "REPLACE".equals(mDesCensorResult.getCensorMode())) {
            // 提示词替换
            DefaultCensorDialogBuilder.censorReplaceDialog(this, getString(R.string.cloudalbum_censor_replace_remind), new Runnable() {
                @Override
                public void run() {
                    doUpload(album);
                }
            }).show();
        }
    }

    /**
     * 开始上传
     *
     * @param album 要添加图片到的哪个相册
     */
    private void doUpload(Album album) {
        // Returns quietly when there is no album or the presenter is already gone. The title and
        // description are trimmed before they are sent.
        if (album == null || mUploadPhotoPresenter == null) {
            return;
        }
        mUploadPhotoPresenter.uploadPhoto(album.getAlbumId(), mImagePath,
                mEdtPhotoTitle.getText().toString().trim(), mEdtPhotoDes.getText().toString().trim()
                , mImageOriginal);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initToolBar and initView look up views in this layout, and initData uses
        // mRecyclerView, mHeadView and the labels that initView assigns.
        setContentView(R.layout.cloudalbum_activity_upload_photo);
        initToolBar();
        initView();
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the image-path task from touching views after destruction.
        // cleanPending makes sure the progress dialog is not left showing on a destroyed activity.
        RxUtil.unsubscribeIfNotNull(mSubscriptions);
        if (mUploadPhotoPresenter != null) {
            mUploadPhotoPresenter.onDestroy();
        }
        cleanPending();
    }

    /**
     * Initialized with the instance, so it already exists when initData adds the image-path
     * subscription during onCreate.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public void receiveAlbumListForUpload(List<Album> mAlbums) {
        // Appends the albums the presenter fetched into the same list the adapter holds; null or
        // empty input is ignored. The header label then shows the title of the currently selected
        // entry, without the default-album substitution that item clicks apply.
        if (mAlbums != null && !mAlbums.isEmpty()) {
            mAlbumList.addAll(mAlbums);
            mAlbumSelectAdapter.notifyDataSetChanged();
            CommonUtils.setTextWithEmotion(mTvAlbumName, mAlbumList.get(mAlbumSelectAdapter.getSelectedPosition()).getTitle());
        }
    }

    /**
     * 检查图片旋转角度，返回处理后的图片路径
     */
    private Observable<String> checkImagePathTask() {
        // Wraps BitmapUtils.checkImageDegree in an Observable that runs on the schedulers from
        // RxUtil.applySchedulers. As a side effect it stores the returned path in mImagePath
        // before emitting it once and completing.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                mImagePath = BitmapUtils.checkImageDegree(getContext(), mImagePath);
                subscriber.onNext(mImagePath);
                subscriber.onCompleted();
            }
        }).compose(RxUtil.<String>applySchedulers());
    }

    private void initData() {
        mImagePath = getIntent().getStringExtra(EXT_IMAGE_PAHT);
        mImageOriginal = getIntent().getBooleanExtra(EXT_IMAGE_ORIGINAL, false);
        /* 资料库上传（包括文件夹上传） */
        mAlbumList = getIntent().getParcelableArrayListExtra(EXT_DATA_LIST);
        /* 相册内上传（包括实体（云相册）上传、预置相册上传） */
        mAlbum = getIntent().getParcelableExtra(EXT_ALBUM_INFO);

        // The presenter must exist before getCloudalbumList is called in mode 1.
        mUploadPhotoPresenter = new CloudalbumUploadPhotoPresenterImpl(this);
        // Four columns. Position 0 spans all four and every other item takes one, so the items
        // after it fill rows of four.
        final GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 4);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 4 : 1;
            }
        });
        mRecyclerView.setLayoutManager(mGridLayoutManager);

        if (mAlbum == null) {

			/*资料库上传*/

            type_uplaod = 1;
            /* 预置相册 */
            mPiloAlbumExts = getIntent().getParcelableArrayListExtra(EXT_PILOT_DATA_LIST);

            // When no albums were passed in, an empty list is created and the presenter fetches
            // albums. They arrive in receiveAlbumListForUpload, which adds them to this same list
            // instance.
            if (mAlbumList == null || mAlbumList.isEmpty()) {
                mAlbumList = new ArrayList<Album>();
                mUploadPhotoPresenter.getCloudalbumList(true);
            }

            // The adapter gets the list instance itself, so later additions show after
            // notifyDataSetChanged.
            mAlbumSelectAdapter = new AlbumSelectAdapter(this, getAlbumOwner(), mAlbumList, mHeadView);
            mRecyclerView.setAdapter(mAlbumSelectAdapter);

            mAlbumSelectAdapter.setOnItemClickLitener(new AlbumSelectAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The selection and label change only when the adapter reports view type 3 at
                    // position + 2. Position itself indexes mAlbumList, and albums of category 1
                    // are labelled with the default-album string instead of their title.
                    if (mAlbumSelectAdapter.getItemViewType(position + 2) == 3) {
                        if (mAlbumList.get(position).getCategory() == 1) {
                            CommonUtils.setTextWithEmotion(mTvAlbumName, getString(R.string.cloudalbum_default_album));
                        } else {
                            CommonUtils.setTextWithEmotion(mTvAlbumName, mAlbumList.get(position).getTitle());
                        }
                        mAlbumSelectAdapter.setSelectedPosition(position);
                        mAlbumSelectAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {
                }

                @Override
                public void onItemAddAlbum() {
                    showAddAlbumDialog();
                }
            });

            // A list passed in non-empty starts with the default-album label. A list that is still
            // being fetched gets its label later, in receiveAlbumListForUpload.
            if (!mAlbumList.isEmpty()) {
                CommonUtils.setTextWithEmotion(mTvAlbumName, getString(R.string.cloudalbum_default_album));
            }

        } else {
            /*相册内上传*/

            type_uplaod = 2;
            /* 预置相册 */
            mPiloAlbumExt = getIntent().getParcelableExtra(EXT_PILOT_DATA);

            // In mode 2 the album picker label is hidden and the fixed target is shown as "upload
            // to" plus the album name, using the default-album string for category 1.
            mTvAlbumName.setVisibility(View.GONE);
            if (mAlbum.getCategory() == 1) {
                CommonUtils.setTextWithEmotion(mTvUplaod, getString(R.string.cloudalbum_upload_to)
                        + getString(R.string.cloudalbum_default_album));
            } else {
                CommonUtils.setTextWithEmotion(mTvUplaod, getString(R.string.cloudalbum_upload_to)
                        + CommonUtils.valueOf(mAlbum.getTitle()));
            }

            // An empty list is handed to the adapter, so no albums are offered for selection in
            // this mode.
            mAlbumList = new ArrayList<>();
            mAlbumSelectAdapter = new AlbumSelectAdapter(this, getAlbumOwner(), mAlbumList, mHeadView);
            mRecyclerView.setAdapter(mAlbumSelectAdapter);
            Log.i("Jordan", "准备上传到预置相册，CloudalbumUploadPhotoActivity, albumId-->" + mAlbum.getAlbumId());
        }

        Subscription subscription = checkImagePathTask()
                .subscribe(new Subscriber<Object>() {
                    public void showPath(String path) {
                        ImageUtils.showImage(mPhotoAdd, "file://" + path);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object path) {
                        showPath((String)path);
                    }
                });
        mSubscriptions.add(subscription);
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(R.string.cloudalbum_upload_photo);
        setTitle(toolbar.getTitle());
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Inflated without a parent; the adapter is given this view in initData.
        mHeadView = getLayoutInflater().inflate(R.layout.cloudalbum_activity_edit_photo_head, null);
        mTvAlbumName = (TextView) mHeadView.findViewById(R.id.tv_album_name);
        mEdtPhotoTitle = (CensorTextEditor) mHeadView.findViewById(R.id.edt_editphoto_name);
        mEdtPhotoDes = (CensorTextEditor) mHeadView.findViewById(R.id.edt_editphoto_des);

        // Both editors share the censor delegate, check strategy and highlight colour from
        // CensorManager and CensorSettings, which censorCheck relies on.
        mEdtPhotoTitle.setCensorActionDelegate(CensorManager.getInstance().getCensorActionDelegate());
        mEdtPhotoTitle.setCheckStragtegy(17);
        mEdtPhotoTitle.setCensorHighlightTextColor(CensorSettings.getCensorHighlightColor());

        mEdtPhotoDes.setCensorActionDelegate(CensorManager.getInstance().getCensorActionDelegate());
        mEdtPhotoDes.setCheckStragtegy(17);
        mEdtPhotoDes.setCensorHighlightTextColor(CensorSettings.getCensorHighlightColor());

        mPhotoAdd = (ImageView) mHeadView.findViewById(R.id.iv_photo_add);
        mTvUplaod = (TextView) mHeadView.findViewById(R.id.tv_uploadto);

        mTvAlbumName.setVisibility(View.VISIBLE);
        mPhotoAdd.setVisibility(View.VISIBLE);
        mPhotoAdd.setOnClickListener(this);

        // Opens the soft keyboard on the title field as the screen appears.
        CommonUtils.showSoftboard(mEdtPhotoTitle);
    }

    /**
     * Starts this screen in mode 2 for a given album and optional preset. It does nothing when the
     * action or its context is null. Owner and photo-task values go under string keys, and only a
     * non-null task adds its three keys.
     */
    public static final void launchForResult(final BaseAction action, String imagePath, boolean imageOriginal, Album albumInfo,
                                             PilotAlbumExt mPilotAlbumExt, final int requestCode
            , final String pOwnerUri, final String pOwnerType
            , PhotoTask pPhotoTask) {
        if (action == null || action.getContextAction() == null) {
            return;
        }
        final Intent intent = new Intent(action.getContextAction(), CloudalbumUploadPhotoActivity.class);
        intent.putExtra(EXT_IMAGE_PAHT, imagePath);
        intent.putExtra(EXT_IMAGE_ORIGINAL, imageOriginal);
        if (albumInfo != null)
            intent.putExtra(EXT_ALBUM_INFO, albumInfo);
        // The cast selects the Parcelable overload of putExtra, matching
        // getParcelableExtra(EXT_PILOT_DATA) in initData.
        if (mPilotAlbumExt != null)
            intent.putExtra(EXT_PILOT_DATA, (Parcelable) mPilotAlbumExt);
        intent.putExtra("cloudalbum_key_owner_uri", pOwnerUri);
        intent.putExtra("cloudalbum_key_owner_type", pOwnerType);
        if (pPhotoTask != null){
            intent.putExtra("cloudalbum_key_photo_task_id", pPhotoTask.getTaskId());
            intent.putExtra("cloudalbum_key_photo_task_name", pPhotoTask.getTaskName());
            intent.putExtra("cloudalbum_key_photo_task_name_multi", pPhotoTask.getTaskNameMulti());
        }
        // For group owners the permission query must emit before the activity starts. The emitted
        // permission is not inspected, and a failed query is only logged, so the screen never
        // opens.
        if ("OWNER_TYPE_GROUP".equals(pOwnerType)) {
            GroupMemberPermissionManager.getInstance().queryPermission(pOwnerUri, ImUtil.getCurrentUidStr()).subscribe(new Action1<GroupMemberPermission>() {
                @Override
                public void call(GroupMemberPermission pGroupMemberPermission) {
                    action.startActivityForResultAction(intent, requestCode, null);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Log.e("CloudalbumUploadPhotoA", "Exception: ", throwable);
                }
            });
        } else {
            action.startActivityForResultAction(intent, requestCode, null);
        }
    }

    /**
     * Mode 1 launch without presets. It delegates to the list overload with a null preset list, so
     * EXT_PILOT_DATA_LIST is not added.
     */
    public static final void launchForResult(final BaseAction action, String imagePath, boolean imageOriginal, ArrayList<Album> albumList, final int requestCode
            , final String pOwnerUri, final String pOwnerType
            , PhotoTask pPhotoTask) {
        launchForResult(action, imagePath, imageOriginal, albumList, null, requestCode
                , pOwnerUri, pOwnerType
                , pPhotoTask);
    }

    /**
     * Starts this screen in mode 1. Leaving out EXT_ALBUM_INFO is what makes initData choose the
     * album-list mode, and the group gating matches the single-album overload.
     */
    public static final void launchForResult(final BaseAction action, String imagePath, boolean imageOriginal, ArrayList<Album> albumList,
                                             ArrayList<PilotAlbumExt> pilotAlbumList, final int requestCode
            , final String pOwnerUri, final String pOwnerType
            , PhotoTask pPhotoTask) {
        if (action == null || action.getContextAction() == null) {
            return;
        }

        final Intent intent = new Intent(action.getContextAction(), CloudalbumUploadPhotoActivity.class);
        intent.putExtra(EXT_IMAGE_PAHT, imagePath);
        intent.putExtra(EXT_IMAGE_ORIGINAL, imageOriginal);
        // A list is added only when non-null. Without it, initData fetches the albums itself.
        if (albumList != null) {
            intent.putParcelableArrayListExtra(EXT_DATA_LIST, albumList);
        }
        if (pilotAlbumList != null) {
            intent.putParcelableArrayListExtra(EXT_PILOT_DATA_LIST, pilotAlbumList);
        }
        intent.putExtra("cloudalbum_key_owner_uri", pOwnerUri);
        intent.putExtra("cloudalbum_key_owner_type", pOwnerType);
        if (pPhotoTask != null){
            intent.putExtra("cloudalbum_key_photo_task_id", pPhotoTask.getTaskId());
            intent.putExtra("cloudalbum_key_photo_task_name", pPhotoTask.getTaskName());
            intent.putExtra("cloudalbum_key_photo_task_name_multi", pPhotoTask.getTaskNameMulti());
        }
        if ("OWNER_TYPE_GROUP".equals(pOwnerType)) {
            GroupMemberPermissionManager.getInstance().queryPermission(pOwnerUri, ImUtil.getCurrentUidStr()).subscribe(new Action1<GroupMemberPermission>() {
                @Override
                public void call(GroupMemberPermission pGroupMemberPermission) {
                    action.startActivityForResultAction(intent, requestCode, null);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Log.e("CloudalbumUploadPhotoA", "Exception: ", throwable);
                }
            });
        } else {
            action.startActivityForResultAction(intent, requestCode, null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cloudalbum_menu_upload_photo, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Leaving through home still reports RESULT_OK, with refreshAlbumList telling the caller
        // whether addAlbum created an album here.
        if (id == android.R.id.home) {
            Intent intent = new Intent();
            intent.putExtra("refreshAlbumList", isAddAlbum);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }

        // When mPhotoTaskId is non-empty, the upload runs only through the reminder dialog's
        // action. Otherwise it runs at once.
        if (id == R.id.cloudalbum_menu_upload) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    uploadPhoto();
                }
            };
            if (!TextUtils.isEmpty(mPhotoTaskId)){
                // The dialog is built on first use and reused, and it is not shown a second time
                // while already visible, so repeated taps do not open a second one.
                if (mUploadRemindDialog == null){
                    mUploadRemindDialog = DialogFactory.createPhotoTaskMultiUploadDialog(this, runnable);
                }
                if (!mUploadRemindDialog.isShowing()){
                    mUploadRemindDialog.show();
                }
            } else {
                runnable.run();
            }
            return true;
        }
        // Every other item is also reported as handled.
        return true;
    }

    private Dialog mUploadRemindDialog;

    /**
     * Reads the censor switch on each tap. Mode 2 needs an image path, then uploads into an album
     * that has an id, or asks the presenter to create it from its preset when it has only a title.
     * Mode 1 uses the selected list entry. For example, an empty list with selected position 0
     * fails the size > position test and shows the album-empty toast.
     */
    private void uploadPhoto() {
        final boolean openCensorCheck = CensorSettings.isCensorEnabled();
        if (type_uplaod == 2) {
            // 相册内上传
            if (TextUtils.isEmpty(mImagePath)) {
                ToastUtils.display(CloudalbumUploadPhotoActivity.this, R.string.cloudalbum_photo_info_error);
            } else if (mAlbum != null) {
                if (!TextUtils.isEmpty(mAlbum.getAlbumId())) {
                    // 有相册
                    if (openCensorCheck) {
                        censorCheck(mAlbum);
                    } else {
                        doUpload(mAlbum);
                    }
                } else if (!TextUtils.isEmpty(mAlbum.getTitle())) {
                    // 没有相册
                    Log.i("云相册", "预置相册 未创建实体相册，需先创建实体相册，PilotAlbumId-->" + mAlbum.getPilotAlbumId());
                    mUploadPhotoPresenter.addAlbumForPilot(mAlbum.getTitle(), mAlbum.getPilotAlbumId());
                }
            }
        } else {
            if (mAlbumList != null && mAlbumList.size() > mAlbumSelectAdapter.getSelectedPosition()) {
                // 资料库上传 未知是否有相册
                Album selectAlbum = mAlbumList.get(mAlbumSelectAdapter.getSelectedPosition());
                if (selectAlbum != null && selectAlbum.getAlbumId() != null && !TextUtils.isEmpty(selectAlbum.getAlbumId())) {
                    // 有相册
                    if (TextUtils.isEmpty(mImagePath)) {
                        ToastUtils.display(CloudalbumUploadPhotoActivity.this, R.string.cloudalbum_photo_info_error);
                    } else {
                        if (openCensorCheck) {
                            censorCheck(selectAlbum);
                        } else {
                            doUpload(selectAlbum);
                        }
                    }
                } else if (selectAlbum != null) {
                    // 没有相册
                    mUploadPhotoPresenter.addAlbumForPilot(selectAlbum.getTitle(), selectAlbum.getPilotAlbumId());
                }
            } else {
                ToastUtils.display(CloudalbumUploadPhotoActivity.this, R.string.cloudalbum_album_empty);
            }
        }
    }

    @Override
    public void addAlbumForPilot(Album album) {
        // Called once the album has been created from a preset. It uploads right away, or after the
        // censor check when censoring is enabled; without the check the title is not trimmed here,
        // unlike doUpload. After that it
        // registers the new album against its matching preset.
        if (album == null || album.getAlbumId() == null) {
            ToastUtils.display(CloudalbumUploadPhotoActivity.this, R.string.cloudalbum_upload_photo_failure);
            return;
        }

        if (TextUtils.isEmpty(mImagePath)) {
            ToastUtils.display(CloudalbumUploadPhotoActivity.this, R.string.cloudalbum_photo_info_error);
        } else if (CensorSettings.isCensorEnabled()) {
            censorCheck(album);
        } else {
            mUploadPhotoPresenter.uploadPhoto(album.getAlbumId(), mImagePath, mEdtPhotoTitle.getText().toString().toString(), mEdtPhotoDes.getText().toString().trim(), mImageOriginal);
        }

        // In mode 1 every preset is scanned and the last one whose id equals the new album's
        // preset id wins. Mode 2 uses the single preset from the Intent.
        PilotAlbumExt pilotAlbumExt = null;
        if (type_uplaod == 1) {
            if (mPiloAlbumExts != null && !mPiloAlbumExts.isEmpty()) {
                for (PilotAlbumExt item : mPiloAlbumExts) {
                    if (item.getPilotAlbum().getPilotAlbumId().equals(album.getPilotAlbumId())) {
                        pilotAlbumExt = item;
                    }
                }
            }
        } else if (mPiloAlbumExt != null) {
            pilotAlbumExt = mPiloAlbumExt;
        }

        // With no matching preset the album is not registered, and a failure toast is shown. The
        // upload requested above still goes ahead.
        if (pilotAlbumExt == null) {
            ToastUtils.display(CloudalbumUploadPhotoActivity.this, R.string.cloudalbum_upload_photo_failure);
            return;
        }

        // Links the created album id to its preset for the current owner.
        PilotAlbumOperator.getInstance().addNormalAlbum(getAlbumOwner(), pilotAlbumExt, album.getAlbumId());
    }

    @Override
    public void closeView(Photo photo) {
        ToastUtils.display(CloudalbumUploadPhotoActivity.this, R.string.cloudalbum_upload_photo_success);
        Intent intent = new Intent();
        intent.putExtra(EXT_PHOTO_INFO, photo);
        intent.putExtra("refreshAlbumList", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void toast(String message) {
        ToastUtils.display(CloudalbumUploadPhotoActivity.this, message);
    }

    @Override
    public void loading(boolean b) {

    }

    @Override
    public void errorToast(int resId) {
        ToastUtils.display(resId);
    }

    @Override
    public void errorToast(String rst) {
        ToastUtils.display(this, rst);
    }

    @Override
    public void pending(int resId) {
        // The dialog is built once as an indeterminate, non-cancellable progress dialog; later
        // calls only replace its text. It is shown only when it is not already visible and the
        // activity is not finishing.
        if (mProgressDlg == null) {
            mProgressDlg = new MaterialDialog.Builder(this).progress(true, 0).cancelable(false)
                    .content(getString(resId))
                    .build();
        } else {
            mProgressDlg.setContent(getString(resId));
        }

        if (!mProgressDlg.isShowing() && !isFinishing()) {
            mProgressDlg.show();
        }
    }

    @Override
    public void cleanPending() {
        // Does nothing if pending was never called or the dialog is already hidden.
        if (mProgressDlg != null && mProgressDlg.isShowing()) {
            mProgressDlg.dismiss();
        }
    }

    @Override
    public void firstUpload() {
        // Hides the progress dialog, then asks the presenter for a session for the current image;
        // the presenter answers through gotSession.
        cleanPending();
        mUploadPhotoPresenter.getSession(mImagePath);
    }

    @Override
    public void gotSession(final SessionAndScalePath sessionAndScalePath) {
        // Uploads the scaled copy when the presenter produced one, and otherwise falls back to
        // mImagePath. A DaoException from the uploader is caught below and reported as a failed
        // upload.
        try {
            final String scaleImagePath = sessionAndScalePath.getScaleImagePath();
            final String sp = TextUtils.isEmpty(scaleImagePath) ? mImagePath : scaleImagePath;
            CsUploader.uploadFile(sp, new IUploadProcessListener() {

                @Override
                public void onNotifyFail(String arg0, Exception arg1) {
                    cleanPending();
                    // The scaled copy is deleted on both failure and success, so it is only a
                    // temporary file.
                    FileUtil.deleteFile(scaleImagePath);
                    ToastUtils.display(CloudalbumUploadPhotoActivity.this, R.string.cloudalbum_upload_photo_failure);

                }

                @Override
                public void onNotifyProgress(String arg0, long arg1, long arg2, float arg3) {

                }

                @Override
                public void onNotifySuccess(String arg0, Dentry dentry) {
                    FileUtil.deleteFile(scaleImagePath);

                    // A null dentry only hides the progress dialog; processing continues below and
                    // passes that null dentry to the presenter.
                    if (dentry == null) {
                        cleanPending();
                    }

                    // The target is resolved again here, at callback time. Mode 2 uses mAlbum.
                    // Mode 1 reads the selected list position now, so a selection changed during
                    // the file upload changes the target album.
                    if (type_uplaod == 2) {
                        if (TextUtils.isEmpty(mImagePath)) {
                            ToastUtils.display(CloudalbumUploadPhotoActivity.this, R.string.cloudalbum_photo_info_error);
                        } else {
                            // Only the description is trimmed on this path.
                            mUploadPhotoPresenter.uploadPhoto(dentry, mAlbum.getAlbumId(), mImagePath, mEdtPhotoTitle.getText().toString(), mEdtPhotoDes.getText().toString().trim());
                        }
                    } else {
                        if (mAlbumList != null && mAlbumList.size() > mAlbumSelectAdapter.getSelectedPosition()) {
                            if (TextUtils.isEmpty(mImagePath)) {
                                ToastUtils.display(CloudalbumUploadPhotoActivity.this, R.string.cloudalbum_photo_info_error);
                            } else {
                                mUploadPhotoPresenter.uploadPhoto(dentry, mAlbumList.get(mAlbumSelectAdapter.getSelectedPosition()).getAlbumId(), mImagePath, mEdtPhotoTitle.getText().toString(), mEdtPhotoDes.getText().toString().trim());
                            }
                        } else {
                            ToastUtils.display(CloudalbumUploadPhotoActivity.this, R.string.cloudalbum_album_empty);
                        }
                    }
                }
            });
        } catch (DaoException e) {
            Log.e("CloudalbumUploadPhotoA", "Exception: ", e);
            cleanPending();
            ToastUtils.display(CloudalbumUploadPhotoActivity.this, R.string.cloudalbum_upload_photo_failure);
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the large preview with the current image path and trimmed title.
        switch (v.getId()) {
            case R.id.iv_photo_add:
                CloudalbumBigPhotoActivity.launch(this, mImagePath, mEdtPhotoTitle.getText().toString().trim());
                break;
        }
    }

    /**
     * Counts the category-1 albums anywhere in the list and returns that count; addAlbum uses it
     * as the insert index. For example, [cat 1, cat 1, A] gives 2, the slot just after two leading
     * category-1 albums.
     */
    public int getNormalAlbumListFirstPosition() {
        int count = 0;
        if (mAlbumList != null && !mAlbumList.isEmpty()) {
            for (Album album : mAlbumList) {
                count = album.getCategory() == 1 ? ++count : count;
            }
        }
        return count;
    }

    @Override
    public void addAlbum(Album album) {
        // Hides the create-album dialog first. A null album means creation failed and only a toast
        // follows.
        if (mDialogAddAlbum != null && mDialogAddAlbum.isShowing()) {
            mDialogAddAlbum.dismiss();
        }

        if (album == null) {
            ToastUtils.display(CloudalbumUploadPhotoActivity.this, R.string.cloudalbum_add_album_failure);
        } else {
            // Inserts the new album after the category-1 albums and selects it. For example,
            // [default (cat 1), A, B] becomes [default, new, A, B] with position 1 selected.
            mAlbumList.add(getNormalAlbumListFirstPosition(), album);
            mAlbumSelectAdapter.setSelectedPosition(getNormalAlbumListFirstPosition());
            mAlbumSelectAdapter.notifyDataSetChanged();

            isAddAlbum = true;
            ToastUtils.display(CloudalbumUploadPhotoActivity.this, R.string.cloudalbum_add_album_success);

            int selectedPosition = mAlbumSelectAdapter.getSelectedPosition();
            // The position is checked against the list bounds, so an album inserted at index 0
            // (when there are no category-1 albums) also updates the header label.
            if (selectedPosition >= 0 && selectedPosition < mAlbumList.size()) {
                Album selectAlbum = mAlbumList.get(selectedPosition);
                if (selectAlbum != null) {
                    mTvAlbumName.setText(selectAlbum.getTitle());
                }
            }
        }
    }

    /**
     * Builds the create-album dialog. Its editor uses the same censor setup as the photo editors,
     * but censor toasts are turned off so problems appear in the dialog's error line. The confirm
     * handler never dismisses the dialog; addAlbum does that once the presenter reports back.
     */
    public void showAddAlbumDialog() {
        final View view = getLayoutInflater().inflate(R.layout.cloudalbum_add_album, null);
        final CensorTextEditor editText = (CensorTextEditor) view.findViewById(R.id.edt_titile);
        editText.setCensorActionDelegate(CensorManager.getInstance().getCensorActionDelegate());
        editText.setCheckStragtegy(17);
        editText.setCensorHighlightTextColor(CensorSettings.getCensorHighlightColor());
        editText.setToastWhenCensorCheckEnable(false);

        tvTitleDialog = (TextView) view.findViewById(R.id.tv_title);
        tvTitleDialog.setVisibility(View.VISIBLE);
        tvTitleDialog.setText(R.string.cloudalbum_create_album);
        tvAddDialogErrorTips = (TextView) view.findViewById(R.id.tv_error_tips);

        editText.setSelection(editText.getText().length());
        editText.addTextChangedListener(new IDialogTextWatch(tvAddDialogErrorTips));

        final CloudalbumUploadPhotoActivity activity = this;
        mDialogAddAlbum = new NDStandardDialogBuilder(this)
                .contentAreaView(view)
                .addButton(new NDDialogButtonConfig(R.string.imcommon_confirm) {
                    @Override
                    public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton button) {
                        final boolean openCensorCheck = CensorSettings.isCensorEnabled();
                        // Clears the previous error on every confirm tap before validating again.
                        tvAddDialogErrorTips.setVisibility(View.INVISIBLE);
                        tvAddDialogErrorTips.setText("");
                        // A blank trimmed name shows the hint and announces it for accessibility;
                        // nothing is sent to the presenter.
                        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                            tvAddDialogErrorTips.setVisibility(View.VISIBLE);
                            tvAddDialogErrorTips.setText(R.string.cloudalbum_add_album_tips);
                            AccessibilityUtil.announceForAccessibility(tvAddDialogErrorTips, tvAddDialogErrorTips.getText().toString(), 0);
                        } else {
                            if (openCensorCheck) {
                                editText.getEditDataWithCensorCheckAsync(new CensorProgressListener() {
                                    @Override
                                    public void onCensorStart() {
                                    }

                                    @Override
                                    public void onCensorResult(CensorResult censorResult) {
                                        // Not intercepted: create the album from the raw editor
                                        // content. REPLACE: ask first, then create. Both FORBID
                                        // modes show the censor error line instead, and any other
                                        // mode does nothing.
                                        if (!censorResult.isShouldIntercept()) {
                                            mUploadPhotoPresenter.addAlbum(editText.getRawContent().trim());
                                        } else if ("REPLACE".equals(censorResult.getCensorMode())){
                                            DefaultCensorDialogBuilder.censorReplaceDialog(activity, getString(R.string.cloudalbum_censor_replace_remind), new Runnable() {
                                                @Override
                                                public void run() {
                                                    mUploadPhotoPresenter.addAlbum(editText.getRawContent().trim());
                                                }
                                            }).show();
                                        } else if ("FORBID_PROMPT".equals(censorResult.getCensorMode())){
                                            // 禁止提交
                                            if (tvAddDialogErrorTips != null) {
                                                tvAddDialogErrorTips.setVisibility(View.VISIBLE);
                                                tvAddDialogErrorTips.setText(R.string.cloudalbum_censor_check_error);
                                            }
                                        } else if ("FORBID_HIGHLIGHT".equals(censorResult.getCensorMode())){
                                            // 禁止提交
                                            if (tvAddDialogErrorTips != null) {
                                                tvAddDialogErrorTips.setVisibility(View.VISIBLE);
                                                tvAddDialogErrorTips.setText(R.string.cloudalbum_censor_check_error);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCensorFailure(Throwable throwable) {
                                        // A failed check shows the censor error line and does not
                                        // create the album.
                                        if (tvAddDialogErrorTips != null) {
                                            tvAddDialogErrorTips.setVisibility(View.VISIBLE);
                                            tvAddDialogErrorTips.setText(R.string.cloudalbum_censor_check_error);
                                        }
                                    }
                                });
                            } else {
                                // 不做审核直接创建
                                mUploadPhotoPresenter.addAlbum(editText.getText().toString().trim());
                            }
                        }
                    }
                })
                .addButton(new NDDialogButtonConfig(R.string.imcommon_cancel) {
                    @Override
                    public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton button) {
                        // Cancel only closes the dialog; no album is created.
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void setAddAlbumErrTip(String s) {
        if (tvAddDialogErrorTips != null) {
            tvAddDialogErrorTips.setVisibility(View.VISIBLE);
            tvAddDialogErrorTips.setText(s);
            AccessibilityUtil.announceForAccessibility(tvAddDialogErrorTips, s, 0);
        }
    }

}
