/*
 * Runs a study task screen that is finished either by one tap or, when the resource needs
 * feedback, by typing text and attaching one picked file. start() passes a ResPlayVo in the
 * intent, and afterCreate reads it before building views, so every later method can rely on
 * resPlay. For feedback tasks, the complete tap validates input and shows the progress bar, then
 * fetches a storage session, uploads the file, and posts the progress body with the returned
 * attachment id. On success a message is shown and the screen closes after one second. The
 * hasChoose flag, the file fields and the progress bar's visibility are shared state across these
 * callbacks.
 */
package com.nd.sdp.android.ele.study.plan.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.ele.common.widget.CommonConfirmDialogFragment;
import com.nd.sdp.android.ele.study.plan.player.base.BaseActivity;
import com.nd.sdp.android.ele.study.plan.player.model.AttachInfo;
import com.nd.sdp.android.ele.study.plan.player.model.CsSessionVo;
import com.nd.sdp.android.ele.study.plan.player.model.CustomActivityProgressBody;
import com.nd.sdp.android.ele.study.plan.player.model.ResPlayVo;
import com.nd.sdp.android.ele.study.plan.player.service.EleSppUrl;
import com.nd.sdp.android.ele.study.plan.player.service.ServiceManager;
import com.nd.sdp.android.ele.study.plan.player.utils.DataCollectUtil;
import com.nd.sdp.android.ele.study.plan.player.utils.LinkUtil;
import com.nd.sdp.android.ele.study.plan.player.utils.MediaFileUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import rx.functions.Action1;

/**
 * Custom (file attachment) type tasks
 */
public class EleSppCustomActivity extends BaseActivity {
    /**
     * Request code passed to the picker and matched again in onActivityResult to pick out the
     * chosen file.
     */
    public static final int CHOOSE_FILE_REQUEST_CODE = 0;
    /**
     * Appears only as the denominator of the counter text built by mTextWatcher.
     */
    public static final int MAX_FEEDBACK_LENGTH = 120;

    private TextView tvCenter, tvTxt, tvComplete, tvAttachment, tvHintAfterUpload, tvFeedbackCount;
    private ImageView tvBack, ivDelete;
    private EditText etFeedBack;
    private Button btnUpload;
    private View viewFeedBack, viewAttachment, viewUploadAttachment;
    private ProgressBar progressBar;

    /**
     * mFilePath and mFileName come from the picked file, and mFileName is later replaced by the
     * name the server returns. mFileType and mFileSize are strings kept only for data collection.
     * mBeginTime is stamped once in afterCreate and reported both on finish and on destroy.
     */
    private String mFilePath, mFileName, mFileType, mFileSize, mBeginTime;
    /**
     * True from a successful pick until the delete icon is tapped; it drives which attachment
     * views show, validation and isEditing.
     */
    private boolean hasChoose = false;
    private ResPlayVo resPlay;

    /**
     * Pattern has milliseconds but no zone suffix, so the zone set in afterCreate decides what the
     * begin time means.
     */
    private SimpleDateFormat mSimpleDateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");

    /**
     * Dentry id from the upload's success callback, sent as the attach id in the progress body.
     */
    private String attachmentId;

    /**
     * A non-Activity context such as an application context needs FLAG_ACTIVITY_NEW_TASK for
     * startActivity to succeed. The ResPlayVo travels as a serializable extra under RESOURCE_INFO,
     * the same key getResPlay reads.
     */
    public static void start(Context context, ResPlayVo resPlay) {
        Intent intent = new Intent(context, EleSppCustomActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("RESOURCE_INFO", resPlay);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_spp_activity_custom;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The zone must be set before the first format call so that mBeginTime is expressed in
        // that zone.
        mSimpleDateformat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        mBeginTime = mSimpleDateformat.format(System.currentTimeMillis());

        // Order matters: resPlay must be read before initViews dereferences it, and views must be
        // found before they are filled or given listeners.
        getResPlay();
        findViews();
        initViews();
        bindListeners();
    }

    /**
     * With no intent, resPlay stays null and the later calls that dereference it would throw.
     */
    private void getResPlay() {
        Intent intent = getIntent();
        if (intent != null) {
            resPlay = (ResPlayVo) intent.getSerializableExtra("RESOURCE_INFO");
        }
    }

    private void findViews() {
        tvCenter = (TextView) findViewCall(R.id.tv_center);
        tvTxt = (TextView) findViewCall(R.id.tv_txt);
        tvBack = (ImageView) findViewCall(R.id.tv_back);
        tvComplete = (TextView) findViewCall(R.id.tv_complete);
        progressBar = (ProgressBar) findViewCall(R.id.progress_bar);
    }

    private void initViews() {
        tvCenter.setText(resPlay.getResName());
        tvTxt.setText(LinkUtil.getUrlLink(this, resPlay.getDescription()));
        tvTxt.setMovementMethod(LinkMovementMethod.getInstance());
        // A completed session hides the complete button, so it cannot be submitted twice from this
        // screen.
        tvComplete.setVisibility(resPlay.getSessionVo().isComplete() ? View.GONE : View.VISIBLE);
        // The stubs are inflated only for feedback tasks; for other tasks etFeedBack stays null,
        // which is why isEditing checks it.
        if (resPlay.isNeedFeedBack()) {
            inflateFeedBack();
            inflateAttachmentView();
        }
    }

    private void bindListeners() {
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation only while unsaved text or a chosen file exists; otherwise
                // it leaves directly.
                if (isEditing()) {
                    showConfirmDialog();
                } else {
                    onBackPressed();
                }
            }
        });

        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Feedback tasks go through validation, then upload, then the progress post. Other
                // tasks post an empty body at once.
                if (resPlay.isNeedFeedBack()) {
                    if (isFeedbackValid()) {
                        showLoading();
                        uploadFile();
                    }
                } else {
                    showLoading();
                    uploadProgressWithoutFeedback();
                }
            }
        });
    }

    private void inflateAttachmentView() {
        inflateUploadAttachment();
        inflateAttachment();
    }


    private void inflateFeedBack() {
        // A ViewStub can be inflated only once, so the null check lets this method be called again
        // just to refresh the state.
        if (viewFeedBack == null) {
            viewFeedBack = ((ViewStub) findViewCall(R.id.vs_feedback)).inflate();
            etFeedBack = (EditText) viewFeedBack.findViewById(R.id.et_fb);
            tvFeedbackCount = (TextView) viewFeedBack.findViewById(R.id.tv_feedback_count);
        }
        // A completed session shows the submitted content read-only with clickable links.
        // Otherwise the field is editable and the counter watcher is attached.
        if (resPlay.getSessionVo().isComplete()) {
            etFeedBack.setCursorVisible(false);
            etFeedBack.setFocusable(false);
            etFeedBack.setFocusableInTouchMode(false);
            tvFeedbackCount.setVisibility(View.GONE);
            etFeedBack.setText(LinkUtil.getUrlLink(this, resPlay.getSessionVo().getContent()));
            etFeedBack.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tvFeedbackCount.setVisibility(View.VISIBLE);
            etFeedBack.setCursorVisible(true);
            etFeedBack.setFocusable(true);
            etFeedBack.setFocusableInTouchMode(true);
            etFeedBack.addTextChangedListener(mTextWatcher);
        }
    }

    /**
     * Called again after each pick or delete, so the button shows only while nothing is chosen and
     * the session is open. This keeps the attachment to at most one file.
     */
    private void inflateUploadAttachment() {
        if (viewUploadAttachment == null) {
            viewUploadAttachment = ((ViewStub) findViewCall(R.id.vs_upload_attachment)).inflate();
            btnUpload = (Button) viewUploadAttachment.findViewById(R.id.btn_upload);
            btnUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while the progress bar is visible, so no new pick can start
                    // during an upload.
                    if (!isLoading()) {
                        chooseFile();
                    }
                }
            });
        }
        if (resPlay.getSessionVo().isComplete() || hasChoose) {
            viewUploadAttachment.setVisibility(View.GONE);
        } else {
            viewUploadAttachment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows one of three states: the submitted attachment for a completed session, the picked file
     * with a delete icon, or nothing.
     */
    private void inflateAttachment() {
        if (viewAttachment == null) {
            viewAttachment = ((ViewStub) findViewCall(R.id.vs_attachment)).inflate();
            tvAttachment = (TextView) viewAttachment.findViewById(R.id.tv_attachment);
            ivDelete = (ImageView) viewAttachment.findViewById(R.id.iv_delete);
            tvHintAfterUpload = (TextView) viewAttachment.findViewById(R.id.tv_attachment_after_upload);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing hasChoose and refreshing both views brings back the upload button
                    // and hides this row; the old file fields stay set until the next pick
                    // overwrites them.
                    hasChoose = false;
                    inflateAttachmentView();
                    DataCollectUtil.dataCollect(EleSppCustomActivity.this,
                            "edu_mobileleatask_needfeecusactivity_deleteattachment_click", null, "1");
                }
            });
        }
        if (resPlay.getSessionVo().isComplete()) {
            viewAttachment.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.GONE);
            tvHintAfterUpload.setVisibility(View.VISIBLE);
            // Shows the name of the first stored attach info, so a completed session is expected
            // to carry at least one.
            tvAttachment.setText(String.format(getString(R.string.ele_spp_attachment_file),
                    resPlay.getSessionVo().getAttachInfos().get(0).getName()));
        } else if (hasChoose) {
            viewAttachment.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.VISIBLE);
            tvHintAfterUpload.setVisibility(View.GONE);
            tvAttachment.setText(String.format(getString(R.string.ele_spp_attachment_file), mFileName));
        } else {
            viewAttachment.setVisibility(View.GONE);
        }
    }

    private void chooseFile() {
        // The picker is limited to a single item, and only the first entry of its result is read.
        PickerConfig config = new PickerConfig.Builder().setMaxCount(1).setDoneTextRes(R.string.ele_spp_choose).build();
        PhotoPickerManger.startPhotoPicker(EleSppCustomActivity.this, CHOOSE_FILE_REQUEST_CODE, config);
        DataCollectUtil.dataCollect(this, "edu_mobileleatask_needfeecusactivity_seleteattachment_click", null, "1");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancel, leaves the current choice unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_FILE_REQUEST_CODE:
                    try {
                        // A null anywhere along the result chain lands in the catch block, which
                        // shows the choose error and hides the progress bar.
                        PhotoIncludeVideoResult result = PhotoPickerManger.getPickerResultFromActivityResult(data);
                        IPickerData pickerData = result.getPickerDataList().get(0);
                        mFilePath = pickerData.getPath();
                        // For example, "/sdcard/DCIM/a.jpg" splits so the last piece is "a.jpg".
                        // The resource name is kept only when the split yields no pieces, as with
                        // the path "/".
                        String[] splitFilePath = mFilePath.split("/");
                        mFileName = resPlay.getResName();
                        if (splitFilePath.length > 0) {
                            mFileName = splitFilePath[splitFilePath.length - 1];
                        }
                        hasChoose = true;
                        // Views are refreshed before size and type are worked out, and those two
                        // values are used only by data collection.
                        inflateAttachmentView();
                        mFileSize = getFileSize(new File(mFilePath)) + "";
                        mFileType = getFileType(mFilePath);
                    } catch (NullPointerException e) {
                        showChooseError();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Anything that is not recognised as audio or video is reported as "image".
     */
    private String getFileType(String filePath) {
        String fileType;
        if (MediaFileUtil.isAudioFileType(filePath)) {
            fileType = "audio";
        } else if (MediaFileUtil.isVideoFileType(filePath)) {
            fileType = "video";
        } else {
            fileType = "image";
        }
        return fileType;
    }

    private long getFileSize(File file) {
        long size = 0;
        // A missing file skips opening and reports size 0.
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // available() is used as the size, so the value is the number of bytes readable
                // without blocking, and 0 when the file does not exist or cannot be opened. The
                // stream is closed in the finally block.
                size = fis.available();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return size;
    }

    //上传文件
    private void uploadFile() {
        // The session supplies the service name and a directory, and the remote path is that
        // directory plus "/" plus the local file name. On success the chain continues to the
        // progress post; on failure an error is shown and loading is hidden.
        ServiceManager.getActivityApi().getCsSession()
                .compose(this.<CsSessionVo>applyIoSchedulers())
                .subscribe(new Action1<CsSessionVo>() {
                    @Override
                    public void call(CsSessionVo csSessionVo) {
                        CSClient.upload(
                                csSessionVo.getServiceName(),
                                mFilePath,
                                csSessionVo.getPath() + "/" + mFileName,
                                getPackageName(),
                                1,
                                new IUploadProcessListener() {
                                    @Override
                                    public void onNotifyProgress(String id, long iCurrentBufferSize, long iTotalObject, float fcurrentSpeed) {

                                    }

                                    @Override
                                    public void onNotifySuccess(String taskId, Dentry info) {
                                        // The server's name and dentry id replace the local values
                                        // before uploadProgressWithFeedback builds its body from
                                        // them.
                                        mFileName = info.getName();
                                        attachmentId = String.valueOf(info.getDentryId());
                                        uploadProgressWithFeedback();
                                    }

                                    @Override
                                    public void onNotifyFail(String taskId, Exception detailMsg) {
                                        // Uses the exception's own message when it is non-empty,
                                        // otherwise the default failure text; both paths hide the
                                        // progress bar.
                                        if (detailMsg != null && !TextUtils.isEmpty(detailMsg.getMessage())) {
                                            showUploadError(detailMsg.getMessage());
                                        } else {
                                            showUploadError();
                                        }
                                    }
                                }, new EleResourceStudyGetToken(),
                                null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failure to obtain a storage session ends the flow before any upload
                        // starts.
                        showUploadError();
                    }
                });
    }

    private void showChooseError() {
        showMessage(R.string.ele_spp_choose_attachment_fail);
        hideLoading();
    }

    private void showUploadError() {
        showUploadError(getString(R.string.ele_spp_upload_attachment_fail));
    }

    private void showUploadError(String s) {
        showMessage(s);
        hideLoading();
    }

    /**
     * Visibility of this bar doubles as the loading flag that isLoading reads.
     */
    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Builds a body with exactly one attachment and the typed text. It relies on attachmentId and
     * mFileName having been set by the upload's success callback.
     */
    private void uploadProgressWithFeedback() {
        final CustomActivityProgressBody progressBody = new CustomActivityProgressBody();
        List<AttachInfo> attachInfos = new ArrayList<>();
        AttachInfo attachInfo = new AttachInfo();
        attachInfo.setAttachId(attachmentId);
        attachInfo.setName(mFileName);
        attachInfos.add(attachInfo);
        progressBody.setAttachInfos(attachInfos);
        progressBody.setFeedback(etFeedBack.getText().toString());
        uploadProgress(progressBody, true);
    }

    /**
     * Tasks without feedback still send a body, with an empty string and an empty attachment list.
     */
    private void uploadProgressWithoutFeedback() {
        final CustomActivityProgressBody progressBody = new CustomActivityProgressBody();
        progressBody.setFeedback("");
        progressBody.setAttachInfos(new ArrayList<AttachInfo>());
        uploadProgress(progressBody, false);
    }

    /**
     * Posts the body against the session id. On success it hides loading, shows the completion
     * message, schedules the close and records an event; the feedback variant adds content, file
     * type and file size to the event.
     */
    private void uploadProgress(final CustomActivityProgressBody progressBody, final boolean isFeedBack) {
        ServiceManager.getActivityApi()
                .uploadCustomActivity(resPlay.getSessionVo().getSessionId(), progressBody)
                .compose(this.<String>applyIoSchedulers())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        hideLoading();
                        onStudyComplete();
                        HashMap<String, String> data = new HashMap<>();
                        data.put("begin_time", mBeginTime);
                        if (!isFeedBack) {
                            DataCollectUtil.dataCollect(EleSppCustomActivity.this,
                                    "edu_mobileleatask_nofeecusactivity_finish_click", data, "1");
                        } else {
                            data.put("content", progressBody.getFeedback());
                            data.put("file_type", mFileType);
                            data.put("file_size", mFileSize);
                            DataCollectUtil.dataCollect(EleSppCustomActivity.this,
                                    "edu_mobileleatask_needfeecusactivity_finish_click", data, "1");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        // On failure the screen stays open with loading hidden, so the user can
                        // tap complete again.
                        if (throwable != null) {
                            showMessage(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Text is checked before the attachment, so only the first missing item is reported.
     */
    private boolean isFeedbackValid() {
        boolean valid = false;
        if (TextUtils.isEmpty(etFeedBack.getText())) {
            showMessage(R.string.ele_spp_please_write_feedback);
        } else if (!hasChoose) {
            showMessage(R.string.ele_spp_please_choose_attachment);
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    protected void onDestroy() {
        // Reports leaving on every destroy, which includes recreation after a configuration
        // change, with the begin time and whether feedback was required.
        MapScriptable param = new MapScriptable();
        param.put("begin_time", mBeginTime);
        param.put("resType", "2");
        param.put("is_collocate", resPlay.isNeedFeedBack());
        AppFactory.instance().getIApfEvent().triggerEvent(this, "eltk_leave_activity", param);
        super.onDestroy();
    }

    private void onStudyComplete() {
        showMessage(R.string.ele_spp_study_complete);
        // A Handler created here on the main thread posts the close back to it after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onBackPressed();
            }
        }, 1000);
    }

    //正在loading的时候，保护task的回调
    private boolean isLoading() {
        // The null check covers calls made before findViews has run.
        return progressBar != null && progressBar.getVisibility() == View.VISIBLE;
    }

    /**
     * Because && binds tighter than ||, the condition reads: not complete, and either non-empty
     * text in an existing field or a chosen file.
     */
    private boolean isEditing() {
        return !resPlay.getSessionVo().isComplete()
                && (etFeedBack != null && !TextUtils.isEmpty(etFeedBack.getText())
                || hasChoose);
    }

    /**
     * Cancel has no listener and only dismisses the dialog; confirm runs mExitListener.
     */
    private void showConfirmDialog() {
        new CommonConfirmDialogFragment.Builder(getSupportFragmentManager())
                .setTitle(R.string.ele_spp_exit_edit)
                .setMessage(R.string.ele_spp_exit_edit_hint)
                .setNegativeButton(R.string.ele_spp_cancel, null)
                .setPositiveButton(R.string.ele_spp_sure, mExitListener)
                .build()
                .show();
    }

    /**
     * Kept as a field so the same instance can be attached again to a restored dialog in
     * onAttachFragment.
     */
    private final View.OnClickListener mExitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // A confirm dialog restored after recreation has lost its listener; it gets the exit
        // action again here, before its dialog is built.
        if (fragment instanceof CommonConfirmDialogFragment) {
            ((CommonConfirmDialogFragment) fragment).setPositiveListener(mExitListener);
        }
    }

    //feedback 　文本框字数计算
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // For example, after typing 35 characters the counter reads "35/120".
            tvFeedbackCount.setText(String.format("%d/%s", s.length(), MAX_FEEDBACK_LENGTH));
        }
    };

    /**
     * Declared static so it holds no reference to the activity; CSClient calls it when it needs an
     * upload token.
     */
    static class EleResourceStudyGetToken implements IGetToken {

        @Override
        public TokenInfo getToken(
                final TokenType tokenType, final String path, final String dentryId, final String params)
                throws Exception {

            // Token endpoint is the activity service base URL followed by "v1/cs/token", requested
            // with POST.
            ClientResource cr = new ClientResource(EleSppUrl.INSTANCE.getActivityUrl() + "v1/cs/token");
            Map<String, String> data = new HashMap<>();
            // Path and dentry_id are sent only when present. token_type and params are always
            // added, and params may be null.
            if (path != null) {
                data.put("path", path);
            }
            if (dentryId != null) {
                data.put("dentry_id", dentryId);
            }
            data.put("token_type", tokenType.toString());
            data.put("params", params);
            cr.addField(data);
            TokenInfo tokenInfo = null;
            try {
                String jsonResult = cr.post();
                // Response JSON is mapped straight to TokenInfo, which is returned to CSClient.
                tokenInfo = JsonUtils.json2pojo(jsonResult, TokenInfo.class);
            } catch (ResourceException e) {
                e.printStackTrace();
                throw e;
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }

            // A failed request or parse is rethrown to the caller.
            return tokenInfo;
        }
    }
}
