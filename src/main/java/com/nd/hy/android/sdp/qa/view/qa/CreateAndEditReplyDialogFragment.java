/*
 * Submits a reply as a dialog, either creating a new one or editing an existing one; which
 * newInstance factory built it decides the mode. Create mode allows image attachments, whose local
 * paths live in the grid adapter. On submit with images, it first fetches an upload session, then
 * uploads every image and turns each returned Dentry into a download URL, and only once all have
 * succeeded does it send the reply with those URLs. Edit mode sends text only. Whether
 * createReplyVo is non-null is the switch read by doSubmit, saveReply, remoteReplayVo and the
 * success handler.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.PreviewActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.service.protocol.ErrorEntry;
import com.nd.hy.android.sdp.qa.uploadimg.CsContext1;
import com.nd.hy.android.sdp.qa.uploadimg.CsSessionVo;
import com.nd.hy.android.sdp.qa.uploadimg.UploadAsyncTask1;
import com.nd.hy.android.sdp.qa.view.adapter.CreateAndReplayPicGridAdapter;
import com.nd.hy.android.sdp.qa.view.common.CommonReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasUtil;
import com.nd.hy.android.sdp.qa.view.utils.ToastUtil;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * 发表、编辑评论
 */
public class CreateAndEditReplyDialogFragment extends CommonReplyDialogFragment {

    /**
     * Request codes for the picker and preview screens; onActivityResult acts only on the picker
     * code, so preview results are ignored.
     */
    private static final int REQUEST_CODE_PHOTOPICKER = 100;
    private static final int REQUEST_CODE_PREVIEW = 200;

    public static final String TAG = CreateAndEditReplyDialogFragment.class.getSimpleName();
    private static final int MAX_LENGTH = 2000;
    @Restore("create_reply_vo")
    private CreateReplyVo createReplyVo;
    @Restore("edit_reply_vo")
    private EditReplyVo editReplyVo;
    /**
     * Created only in initView when images are supported, so it stays null in edit mode; doSubmit
     * checks for that.
     */
    private CreateAndReplayPicGridAdapter mPicGridAdapter;

    //是否支持图片上传
    @Restore("is_support_trans_img")
    private boolean isSupportTransImg = false;

    /**
     * Set from the session response before any upload starts, and used as the prefix of every
     * attached image URL.
     */
    private String uploadImgBaseUrl = "";
    /**
     * Gets one entry per successful upload; doSubmit clears it before each image submit, and all
     * uploads count as finished when its size equals the adapter's path count.
     */
    private List<AttachImageUrl> listAttachImageUrls = new ArrayList<>();

    public CreateAndEditReplyDialogFragment() {
    }

    /**
     * Create mode: stores the create object and turns image support on.
     */
    public static CreateAndEditReplyDialogFragment newInstance(CreateReplyVo createReplyVo) {
        CreateAndEditReplyDialogFragment createAndEditReplyDialogFragment =
                new CreateAndEditReplyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("create_reply_vo", createReplyVo);
        bundle.putBoolean("is_support_trans_img", true);
        createAndEditReplyDialogFragment.setArguments(bundle);
        return createAndEditReplyDialogFragment;
    }

    /**
     * Edit mode: image support is off, so initView hides the picture grid and creates no adapter.
     */
    public static CreateAndEditReplyDialogFragment newInstance(EditReplyVo editReplyVo) {
        CreateAndEditReplyDialogFragment createAndEditReplyDialogFragment =
                new CreateAndEditReplyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("edit_reply_vo", editReplyVo);
        bundle.putBoolean("is_support_trans_img", false);
        createAndEditReplyDialogFragment.setArguments(bundle);
        return createAndEditReplyDialogFragment;
    }

    @Override
    protected void initView() {
        super.initView();

        // In edit mode the input starts with the existing reply text.
        if (editReplyVo != null) {
            mEtContent.setText(editReplyVo.getContent());
        }

        if (isSupportTransImg) {
            fsgvQuestionPics.setVisibility(View.VISIBLE);
            mViewAddPic.setVisibility(View.VISIBLE);

            // The screen width in pixels is passed to the grid adapter.
            int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            mPicGridAdapter = new CreateAndReplayPicGridAdapter(getContext(), null, screenWidth);
            fsgvQuestionPics.setAdapter(mPicGridAdapter);
        } else {
            fsgvQuestionPics.setVisibility(View.GONE);
            mViewAddPic.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindListener() {
        super.bindListener();

        fsgvQuestionPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position past the last held path, such as 3 when 3 paths are held, opens the
                // picker with the current selection. Any lower position previews that image.
                if (position > mPicGridAdapter.getDatas().size() - 1) {
                    //跳转选择图片界面
                    startPhotoPicker((ArrayList<String>) mPicGridAdapter.getDatas());
                } else {
                    //跳转预览图片页面
                    PreviewActivity.start(CreateAndEditReplyDialogFragment.this, mPicGridAdapter.getDatas().get(position), REQUEST_CODE_PREVIEW);
                }
            }
        });

        // Both this button and the grid's extra cell cast the adapter's list to ArrayList for the
        // picker.
        mViewAddPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转选择图片界面
                startPhotoPicker((ArrayList<String>) mPicGridAdapter.getDatas());
            }
        });
    }

    @Override
    protected int getStringResourceId() {
        // The title, hint and a 2000-character limit are supplied to the base dialog through these
        // overrides.
        return R.string.ele_qa_my_reply;
    }

    @Override
    protected int getHintResourceId() {
        return R.string.ele_qa_add_reply_hint;
    }

    @Override
    protected int getMaxLength() {
        return MAX_LENGTH;
    }

    @Override
    protected void doSubmit(String content) {
        // With no adapter (edit mode) or no picked paths, the reply is posted at once and the send
        // button is swapped for the progress bar. Otherwise the image path shows a loading dialog
        // instead.
        if (mPicGridAdapter == null || mPicGridAdapter.getDatas() == null || mPicGridAdapter.getDatas().size() == 0) {
            mPbSending.setVisibility(View.VISIBLE);
            mTvSend.setVisibility(View.GONE);

            //没有上传图片,直接提交评论
            remoteReplayVo(content);
        } else {
            //上传图片
            listAttachImageUrls.clear();
            // Clearing the URL list first keeps uploads from an earlier attempt from counting
            // toward the completion check.
            getCsSessionFromService(content);
        }

        // The analytics event fires as soon as submission starts in create mode, whatever the
        // request's outcome.
        if (createReplyVo != null) {
            CloudAtlasUtil.eventAnswer(getContext(), createReplyVo.getQuestionId(), content);
        }
    }

    /**
     * Returns the service call for the current mode; editReplyVo is used only when createReplyVo
     * is null.
     */
    private Observable saveReply(CreateReplyVo createReplyVo, EditReplyVo editReplyVo) {
        return createReplyVo != null ?
                getDataLayer().getQaService().createReply(createReplyVo)
                : getDataLayer().getQaService().editReply(editReplyVo);
    }

    private void startPhotoPicker(ArrayList<String> hasChooseImgs) {
        // Allows up to 9 images with originals and camera but no video, and preselects the images
        // already chosen.
        PickerConfig pickerConfig = new PickerConfig.
                Builder().
                setMaxCount(9).
                setNeedOriginal(true).
                setSelectImagesOriginal(true).
                setShowCamera(true).
                setVideo(false).
                setChooseImages(hasChooseImgs).
                        build();
        PhotoPickerActivity.startWithConfig(CreateAndEditReplyDialogFragment.this,
                REQUEST_CODE_PHOTOPICKER, pickerConfig);
    }

    /**
     * The loading dialog shown here is dismissed on a session error, on an upload failure or once
     * the reply request ends.
     */
    private void getCsSessionFromService(final String content) {
        showLoadingDialog();

        //获取上传Session、URL
        bindLifecycle(getDataLayer().getQaWebService().getCsSession())
                .subscribe(new Subscriber<CsSessionVo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showMessage(getString(R.string.ele_qa_net_err_hint));
                    }

                    @Override
                    public void onNext(CsSessionVo csSessionVo) {
                        // The server URL must be stored before uploading, because the upload
                        // callbacks build URLs from it.
                        uploadImgBaseUrl = csSessionVo.getServerUrl();

                        //执行文件上传
                        uploadSelectImags(csSessionVo.getSession(), csSessionVo.getPath(), content);
                    }
                });
    }

    private void uploadSelectImags(String session, String path, final String content) {
        // The session and path from the server form the upload context; the task uploads every
        // path held by the adapter and reports each file through the listener below.
        CsContext1 csContext = new CsContext1(session, path);

        //绑定Context和上传路径，做初始化
        UploadAsyncTask1 asyncTask1 = new UploadAsyncTask1(csContext, mPicGridAdapter.getDatas(), new IDataProcessListener() {

            @Override
            public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isUpload, long progress, long total) {

            }

            // On failure the local file is deleted, the dialog is closed and a toast is shown.
            // Nothing is added to the URL list, so the reply is not sent.
            @Override
            public void onNotifyPostFail(String remoteUrl, String localFilePath,
                                         boolean isUpload, Exception e) {
                delCompressImage(localFilePath);
                dismissLoadingDialog();
                ToastUtil.toast(getContext(), getString(R.string.ele_qa_load_img_fail));
            }

            @Override
            public void onNotifyPostExecute(String remoteUrl, String localFilePath,
                                            boolean isUpload, Object result) {
                Log.i(TAG, remoteUrl + "   " + localFilePath + "   " + result);
                // The file at the reported local path is deleted whether or not the result parses.
                delCompressImage(localFilePath);

                Dentry dentry = readResultDentry(result);
                // A parsed Dentry with an id gives a URL such as serverUrl +
                // "/download?dentryId=42". A missing Dentry or id stops the submit with a failure
                // toast.
                if (dentry != null && dentry.getDentryId() != null) {
                    //拼接返回url
                    String imgUrl = uploadImgBaseUrl + "/download?dentryId=" + dentry.getDentryId();
                    listAttachImageUrls.add(new AttachImageUrl(dentry.getDentryId() + "", imgUrl));
                } else {
                    dismissLoadingDialog();
                    ToastUtil.toast(getContext(), getString(R.string.ele_qa_load_img_fail));
                    return;
                }

                // With 3 picked images the reply goes out when the third success arrives. Any
                // failure keeps the count short, so the reply is never sent.
                if (listAttachImageUrls.size() == mPicGridAdapter.getDatas().size()) {
                    //所有图片上传完毕，则提交评论内容
                    remoteReplayVo(content);
                }
            }

            @Override
            public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isUpload) {

            }
        });

        //执行UploadAsyncTask1中方法，上传文件
        asyncTask1.execute();
    }

    //删除压缩后的图片
    private void delCompressImage(String filePath) {
        // A null or empty path is skipped, and exceptions during the delete are logged rather than
        // thrown.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File outputFile = new File(filePath);
                if (outputFile.exists()) {
                    outputFile.delete();
                }

                Log.i(TAG, "delCompressImage");
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * The upload result is read as JSON text into a Dentry; a null result or a parse error gives
     * null, which the caller reports as a failed upload.
     */
    private Dentry readResultDentry(Object result) {
        if (result == null) {
            return null;
        }

        Dentry dentry = null;
        // The result's toString text is what gets parsed, so the upload result must render as
        // Dentry JSON.
        String content = result.toString();
        try {
            dentry = ObjectMapperUtils.getMapperInstance().readValue(content, Dentry.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return dentry;
    }

    private void remoteReplayVo(String content) {
        // Create mode attaches the collected URL list, which is empty when no image was picked.
        // Edit mode updates only the text and relies on editReplyVo being set.
        if (createReplyVo != null) {
            createReplyVo.setContent(content);
            createReplyVo.setmAttachImageUrls(listAttachImageUrls);
        } else {
            editReplyVo.setContent(content);
        }

        //提交评论操作
        bindLifecycle(saveReply(createReplyVo, editReplyVo))
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception message is shown unless the error is an ErrorEntry with
                        // this code, which swaps in the ele_qa_censor_request_content_error
                        // string.
                        String errMsg = e.getMessage();
                        if (e instanceof ErrorEntry) {
                            ErrorEntry errEntry = (ErrorEntry) e;
                            if ("SDKCENSOR/CONTAIN_HARMONY_WORD".equals(errEntry.getCode())) {
                                errMsg = getContext().getResources().getString(R.string.ele_qa_censor_request_content_error);
                            }
                        }

                        // Hiding the progress bar and showing the send button again lets the user
                        // retry.
                        dismissLoadingDialog();
                        mPbSending.setVisibility(View.GONE);
                        mTvSend.setVisibility(View.VISIBLE);

                        showMessage(errMsg);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The dialog closes before the events are posted.
                        onDismiss(false);
                        dismissLoadingDialog();

                        if (createReplyVo != null) {

                            // The analytics attributes are the reply text and the toString of the
                            // attached URL list.
                            Map<String, String> cloudParams = new HashMap<>();
                            cloudParams.put("answer_content", createReplyVo.getContent());
                            cloudParams.put("answer_images", createReplyVo.getmAttachImageUrls().toString());

                            BuryPointUtil.dataFusionWithCusttomAttr(
                                    getContext(),
                                    "question_answer_course_homepage_app001003002004001",
                                    "1",
                                    cloudParams
                            );

                            //回复成功
                            EventBus.postEvent("submit_reply_success");
                        } else {
                            //编辑回复成功
                            EventBus.postEvent("edit_reply_success", editReplyVo);
                        }

                        // This sticky event is posted after a success in either mode.
                        EventBus.postEventSticky("submit_answer_reply_success_sticky");
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, requestCode + "   " + resultCode);

        // Only an OK result from the picker with data is handled. Its path list replaces the
        // adapter's whole selection and redraws the grid.
        if (data != null && (requestCode == REQUEST_CODE_PHOTOPICKER && resultCode == getActivity().RESULT_OK)) {
            if (data != null) {
                PhotoPickerResult path = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                ArrayList<String> imagePathList = path.getPathList();

                mPicGridAdapter.setDatas(imagePathList);
                mPicGridAdapter.notifyDataSetChanged();
                Log.i(TAG, imagePathList.toString());
            } else {
                mPicGridAdapter.setDatas(null);
                mPicGridAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void buryPoint() {
        super.buryPoint();
        // Adds a fixed analytics event after the base class's own tracking.
        BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001003002004002", "1");
    }
}
