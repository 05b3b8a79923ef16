/*
 * Runs a screen for asking a new question or editing an existing one. The title comes from a
 * search dialog, the body from a length-limited censor editor, and the pictures from a photo
 * picker. Posting can first run a sensitive-word check over both editors. It then fetches a
 * storage session, uploads any locally chosen pictures, and once every upload has returned a
 * dentry it builds the question and sends either a create or an alter request. The fields carry
 * state between these steps: questionTitle holds the chosen title, listAttachImageUrls collects
 * the uploaded picture URLs, and the before* fields keep a snapshot of the original question so
 * analytics can report what changed.
 */
package com.nd.hy.android.sdp.qa.view.qa.ask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.PreviewActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.censor.GlobalCensorDelegate;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.service.protocol.ErrorEntry;
import com.nd.hy.android.sdp.qa.uploadimg.CsContext1;
import com.nd.hy.android.sdp.qa.uploadimg.CsSessionVo;
import com.nd.hy.android.sdp.qa.uploadimg.UploadAsyncTask1;
import com.nd.hy.android.sdp.qa.view.adapter.PicGridAdapter;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.qa.search.QuestionSearchDialogFragment;
import com.nd.hy.android.sdp.qa.view.utils.AccessibilityUtils;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasUtil;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.InputMethodManageUtil;
import com.nd.hy.android.sdp.qa.view.utils.ToastUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.widget.FullyShowGridView;
import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;
import com.nd.module_texteditor.framework.censor.result.CensorResult;
import com.nd.module_texteditor.ui.CensorTextEditor;
import com.nd.module_texteditor_censor_plugin.sdk.DefaultCensorDialogBuilder;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Handles its own view clicks and acts as the title search dialog's confirm listener, which is the
 * only way a newly typed title reaches questionTitle.
 */
public class CreateQuestionFragment extends BaseFragment implements View.OnClickListener, QuestionSearchDialogFragment.OnConfirmListener {

    private static final String TAG = "CreateQuestionFragment";
    /**
     * The two request codes tell picker results apart from preview results; onActivityResult acts
     * on the picker code only, so returning from a preview leaves the grid as it was.
     */
    private static final int REQUEST_CODE_PHOTOPICKER = 100;
    private static final int REQUEST_CODE_PREVIEW = 200;
    /**
     * The body editor's LengthFilter is capped at this value, and reaching it also shows the
     * too-long message.
     */
    private static final int CONTENT_MAX_WORD = 2000;

    @Restore("from")
    private String from;

    private ImageView mIvBack;
    private TextView mTvPost;
    private View mViewAddPic;

    private FullyShowGridView fsgvQuestionPics;
    private CensorTextEditor mTvTitle;
    private CensorTextEditor mEtContent;
    private TextView mTvSource;
    /**
     * Set from the session response before any upload starts, because each upload callback
     * prefixes its download URL with it.
     */
    private String uploadImgBaseUrl = "";

    /**
     * Holds entries for pictures uploaded in the current post attempt; its size is compared with
     * the number of local pictures to decide when to post.
     */
    private List<AttachImageUrl> listAttachImageUrls = new ArrayList<>();

    private PicGridAdapter mAdapter;
    /**
     * Selects the edit path: detail fetch on start, the alter request instead of the create
     * request, and change flags in analytics.
     */
    @Restore("is_alter_question")
    private boolean isAlterQuestion = false;//是否是编辑问题
    /**
     * The same object is shown on start, mutated by buildQuestionVo and sent to the server, so
     * edits made here overwrite the values it arrived with.
     */
    @Restore("create_question_vo")
    private CreateQuestionVo createQuestionVo;//编辑传递过来的，编辑时展示问题详细信息

    /**
     * Written only from a non-empty dialog confirm or from the edited question's title, and the
     * post button is enabled at those same two points.
     */
    private String questionTitle;

    /**
     * Set only in edit mode, and only when the server returns at least one picture; it is the
     * basis for the before-images snapshot.
     */
    private List<AttachImageUrl> beforeImageUrls;

    /**
     * A null beforeTitle means the snapshot has not been taken yet; replacing a missing title with
     * "unknown" keeps it non-null, so a retried post does not re-read values that buildQuestionVo
     * has already overwritten.
     */
    private String beforeTitle;
    private String beforeContent;
    private String beforeImages;
    private String afterImages;

    public CreateQuestionFragment() {
    }

    /**
     * Writes no is_alter_question key, so this factory is the one used to ask a new question.
     */
    public static CreateQuestionFragment newInstance(CreateQuestionVo vo, String from) {
        CreateQuestionFragment qaFragment = new CreateQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("create_question_vo", vo);
        bundle.putString("from", from);
        qaFragment.setArguments(bundle);
        return qaFragment;
    }

    /**
     * The edit variant; it also stores the flag that makes afterCreate load the question from the
     * server.
     */
    public static CreateQuestionFragment newInstance(CreateQuestionVo vo, boolean isAlterQuestion, String from) {
        CreateQuestionFragment qaFragment = new CreateQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("create_question_vo", vo);
        bundle.putString("from", from);
        bundle.putBoolean("is_alter_question", isAlterQuestion);
        qaFragment.setArguments(bundle);
        return qaFragment;
    }

    //=================================utils=================================
    private void showImages() {
        // Only a non-empty attachment list replaces the grid data. createQuestionVo is read
        // without a null check both here and in showTargetName, so the arguments must carry a vo.
        if (createQuestionVo.getAttachImageUrls() != null && createQuestionVo.getAttachImageUrls().size() > 0) {
            mAdapter.setDatas(createQuestionVo.getAttachImageUrls());
            mAdapter.notifyDataSetChanged();
        }
    }

    private void showTargetName() {
        if (!TextUtils.isEmpty(createQuestionVo.getTargetName())) {
            mTvSource.setText(createQuestionVo.getTargetName());
        }
        // In edit mode the title and content are prefilled, the title gets the normal text color,
        // and posting is enabled without opening the dialog.
        if (isAlterQuestion) {
            if (!TextUtils.isEmpty(createQuestionVo.getTitle())) {
                questionTitle = createQuestionVo.getTitle();
                mTvTitle.setText(questionTitle);
                mTvTitle.setTextColor(getResources().getColor(R.color.color1));
                mTvPost.setEnabled(true);
            }
            if (!TextUtils.isEmpty(createQuestionVo.getContent())) {
                mEtContent.setText(createQuestionVo.getContent());
            }
        }
    }


    //================================view===================================
    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_create_question;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The order matters: views are looked up before listeners are attached, and local data is
        // shown before the edit-mode fetch, whose result can then replace the grid.
        BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001002001", "1");
        initView();
        initEvent();
        showTargetName();
        showImages();
        if (isAlterQuestion) {
            getQuestionDetailFromServer();
        }
    }

    private void initEvent() {
        mIvBack.setOnClickListener(this);
        mTvPost.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
        mViewAddPic.setOnClickListener(this);
    }

    private void initView() {
        mIvBack = (ImageView) getViewWithoutButterKnife(R.id.ele_qa_iv_cancel);
        mTvPost = (TextView) getViewWithoutButterKnife(R.id.ele_qa_tv_right_post);
        mTvSource = (TextView) getViewWithoutButterKnife(R.id.tv_source);
        mTvTitle = (CensorTextEditor) getViewWithoutButterKnife(R.id.tv_question_title);
        mEtContent = (CensorTextEditor) getViewWithoutButterKnife(R.id.et_question_content);
        mViewAddPic = getViewWithoutButterKnife(R.id.layout_pic_add);
        fsgvQuestionPics = (FullyShowGridView) getViewWithoutButterKnife(R.id.fsgv_question_pics);
        // Passes the current screen width to the grid adapter.
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        mAdapter = new PicGridAdapter(getContext(), null, screenWidth);
        fsgvQuestionPics.setAdapter(mAdapter);

        AccessibilityUtils.changeAccessibilityType(mTvPost, Button.class.getName());
        AccessibilityUtils.changeAccessibilityType(getViewWithoutButterKnife(R.id.tv_add_pic), Button.class.getName());

        // The filter truncates input at 2000 characters, and the watcher shows a message whenever
        // the length reaches that limit. For example, pasting 2500 characters leaves 2000 and
        // shows the message, and typing up to exactly 2000 shows it too.
        InputFilter[] filters = {new InputFilter.LengthFilter(CONTENT_MAX_WORD)};
        mEtContent.setFilters(filters);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= CONTENT_MAX_WORD) {
                    showMessage(getString(R.string.ele_qa_content_too_long));
                }
            }
        });

        mEtContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        // Both editors share the global censor delegate and highlight color, so the multi-editor
        // check run on post can mark flagged words in either one.
        mEtContent.setCensorActionDelegate(GlobalCensorDelegate.INSTANCE().getDefault());
        mEtContent.setCheckStragtegy(17);
        mEtContent.setCensorHighlightTextColor(EleQaConfig.getInstance().getSensitiveHighlightColor());

        mTvTitle.setCensorActionDelegate(GlobalCensorDelegate.INSTANCE().getDefault());
        mTvTitle.setCheckStragtegy(17);
        mTvTitle.setCensorHighlightTextColor(EleQaConfig.getInstance().getSensitiveHighlightColor());

        fsgvQuestionPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position past the last data item is the extra add cell; for example, with two
                // pictures, tapping position 2 opens the picker with the local pictures
                // preselected, while any other tap previews that picture's path.
                if (position > mAdapter.getDatas().size() - 1) {
                    startPhotoPicker((ArrayList<String>) mAdapter.getNativePicUrls());
                } else {
                    PreviewActivity.start(CreateQuestionFragment.this, mAdapter.getDatas().get(position).getResourcePath(), REQUEST_CODE_PREVIEW);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        final Context context = getContext();

        switch (v.getId()) {
            case R.id.ele_qa_iv_cancel:
                // Tags the cancel event with the edit or create mode, then hides the keyboard
                // before leaving so it does not stay over the previous screen.
                Map<String, String> cloudParams = new HashMap<>();
                cloudParams.put("from_where", isAlterQuestion ? "editQuestion" : "createQuestion");
                BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_course_homepage_app001002004", "1", cloudParams);
                CloudAtlasUtil.eventCancelQuestion(getContext());
                InputMethodManageUtil.hideSoftInput(getContext(), mEtContent);
                getActivity().onBackPressed();
                break;
            case R.id.ele_qa_tv_right_post:
                // With checking enabled, both editors are checked in one request. A clean result
                // posts at once, REPLACE mode posts only after the user confirms the dialog, the
                // two FORBID modes show an error, and any other mode does nothing. A check failure
                // shows the network hint and does not post.
                final boolean censorCheckEnable = EleQaConfig.getInstance().isCensorCheckEnable();
                if (censorCheckEnable) {

                    List<CensorTextEditor> editors = new ArrayList<>();
                    editors.add(mTvTitle);
                    editors.add(mEtContent);
                    GlobalCensorDelegate.INSTANCE().getDefault().requestMultipleEditorCensor((List) editors, new CensorProgressListener() {
                        @Override
                        public void onCensorStart() {
                            // 查重已经开始
                        }

                        @Override
                        public void onCensorResult(CensorResult result) {
                            // 查重结果回调, 通过result.isShouldIntercept方法获取是否拦截
                            if (!result.isShouldIntercept()) {
                                doPost();
                            } else if ("REPLACE".equals(result.getCensorMode())) {
                                DefaultCensorDialogBuilder.censorReplaceDialog(context, getString(R.string.ele_qa_censor_replace_remind), new Runnable() {
                                    @Override
                                    public void run() {
                                        doPost();
                                    }
                                }).show();
                            } else if ("FORBID_PROMPT".equals(result.getCensorMode()) || "FORBID_HIGHLIGHT".equals(result.getCensorMode())) {
                                showMessage(getResources().getString(R.string.ele_qa_censor_request_content_error));
                            }
                        }

                        @Override
                        public void onCensorFailure(Throwable t) {
                            showMessage(getString(R.string.ele_qa_net_err_hint));
                        }
                    });
                } else {
                    doPost();
                }
                break;
            case R.id.tv_question_title:

                // The dialog opens with the current title and source; the user's choice comes back
                // through onConfirm because this fragment is set as its listener.
                ViewUtil.safeShowDialogFragment(getChildFragmentManager(), new ViewUtil.IDialogBuilder<QuestionSearchDialogFragment>() {

                    @Override
                    public QuestionSearchDialogFragment build() {
                        QuestionSearchDialogFragment dialogFragment = QuestionSearchDialogFragment.newInstance(questionTitle,from);
                        dialogFragment.setConfirmListener(CreateQuestionFragment.this);
                        return dialogFragment;
                    }
                }, "QuestionSearchDialogFragment");
                break;
            case R.id.layout_pic_add:

                // Pictures with an empty resource id are local files that have not been uploaded,
                // and only their paths are handed to the picker as the current selection.
                List<String> listPics = new ArrayList<>();
                if (mAdapter.getDatas() != null) {
                    for (AttachImageUrl attachImageUrl : mAdapter.getDatas()) {
                        if (TextUtils.isEmpty(attachImageUrl.getResourceId())) {
                            listPics.add(attachImageUrl.getResourcePath());
                        }
                    }
                }

                startPhotoPicker((ArrayList<String>) listPics);
                break;
        }
    }

    /**
     * Every post path, with or without the censor check, passes through here, so the analytics
     * event is recorded once before the session fetch starts.
     */
    private void doPost() {
        if (isAlterQuestion) {
            CloudAtlasUtil.eventEditQuestion(getContext(), createQuestionVo.getQuestionId());
        } else {
            CloudAtlasUtil.eventSaveQuestion(getContext());
        }
        getCsSessionFromService();
    }

    private void startPhotoPicker(ArrayList<String> hasChooseImgs) {

        // The total picture limit is 9, minus the pictures already on the server. For example, 3
        // network pictures leave 6 picks, and 9 or more network pictures show the limit tip and
        // open no picker.
        int maxCount = 9 - mAdapter.getNetWorkPicUrls().size();
        if (maxCount <= 0) {
            ToastUtil.toast(getContext(), getResources().getString(R.string.ele_qa_pic_select_tips));
            return;
        }

        PickerConfig config = new PickerConfig.Builder()
                .setMaxCount(maxCount)  //设置最多能选取的图片张数
                .setNeedOriginal(true)   //设置显示原图按钮
                .setSelectImagesOriginal(true) //设置是否原图
                .setShowCamera(true)//设置是否显示拍照按钮
                .setVideo(false)  //设置是否显示video
                .setChooseImages(hasChooseImgs)  //设置已选的图片路径
                .build();
        // The selection comes back to onActivityResult under REQUEST_CODE_PHOTOPICKER.
        PhotoPickerActivity.startWithConfig(this, REQUEST_CODE_PHOTOPICKER, config);
    }


    private void getCsSessionFromService() {

        // The loading dialog stays up through the session fetch, the uploads and the post, and is
        // dismissed only by an error or by the final response.
        showLoadingDialog();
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
                        // The base URL is stored before remoteData runs, since the upload
                        // callbacks read it to build each picture URL.
                        uploadImgBaseUrl = csSessionVo.getServerUrl();
                        remoteData(csSessionVo.getSession(), csSessionVo.getPath());
                    }
                });
    }

    private void remoteData(final String csSession, final String csPath) {

        // With no local pictures the question is posted at once; otherwise the post is started
        // later from the upload callback, once the last upload succeeds.
        List<String> selectImages = mAdapter.getNativePicUrls();

        // 如果没有选择图片，则发请求
        if (selectImages == null || selectImages.size() <= 0) {
            postQuestion();
        } else {
            uploadSelectImags(csSession, csPath);
        }
    }

    private void uploadSelectImags(final String csSession, final String csPath) {

        // Clearing the list first stops a retried post from counting uploads from an earlier
        // attempt toward the completion check.
        listAttachImageUrls.clear();

        CsContext1 csContext = new CsContext1(csSession, csPath);

        new UploadAsyncTask1(csContext, mAdapter.getNativePicUrls(), new IDataProcessListener() {
            @Override
            public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {
            }

            @Override
            public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object nodeFileInfoAsyncProp) {
                // 每次执行结束后,清除压缩的文件
                Log.i(TAG, remoteUrl + "   " + localFilePath + "   " + nodeFileInfoAsyncProp);
                // The temporary file is removed on both the success and the failure callback.
                delCompressImage(localFilePath);
                Dentry dentry = readResultDentry(nodeFileInfoAsyncProp);
                if (dentry != null && dentry.getDentryId() != null) {
                    // The URL is built as the base, then "/download?dentryId=", then the id; with
                    // base B and id 42 it becomes B/download?dentryId=42.
                    String imgUrl = uploadImgBaseUrl + "/download?dentryId=" + dentry.getDentryId();
                    listAttachImageUrls.add(new AttachImageUrl(dentry.getDentryId() + "", imgUrl));

                } else {
                    // Returning here adds no entry, so the list can never reach the local picture
                    // count and postQuestion is not called in this attempt.
                    dismissLoadingDialog();
                    ToastUtil.toast(getContext(), getString(R.string.ele_qa_load_img_fail));
                    return;
                }
                //网上所有图片都上传完毕之后，进行post请求
                if (listAttachImageUrls.size() == mAdapter.getNativePicUrls().size()) {
                    postQuestion();
                }
            }


            @Override
            public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e) {

                // A failure adds no entry either, so this attempt ends with the toast and the user
                // has to post again.
                delCompressImage(localFilePath);
                dismissLoadingDialog();
                ToastUtil.toast(getContext(), getString(R.string.ele_qa_load_img_fail));
            }

            @Override
            public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long finishedSize, long totalSize) {
            }

        }).execute();
    }

    private void delCompressImage(String filePath) {
        // A null or empty path is skipped; any exception during deletion is only logged, so
        // cleanup never interrupts the upload flow.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File outputFile = new File(filePath);
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                Log.i(TAG, "delCompressImage");
            } catch (Exception e) {
                Log.e(TAG, e.toString()); //如果删除压缩文件失败,对用户没有影响,不将异常抛出给用户
            }

        }
    }


    /**
     * The callback's info object is turned into a string and parsed as JSON into a Dentry; a null
     * input or an IOException during parsing gives null, which the caller treats as a failed
     * upload.
     */
    private Dentry readResultDentry(Object nodeFileInfoAsyncProp) {
        if (nodeFileInfoAsyncProp == null) {
            return null;
        }
        String result = nodeFileInfoAsyncProp.toString();
        Dentry dentry = null;
        try {
            dentry = ObjectMapperUtils.getMapperInstance().readValue(result, Dentry.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return dentry;
    }

    private void postQuestion() {

        //编辑的时候跟原来的数据比较
        if (createQuestionVo != null && beforeTitle == null) {
            beforeTitle = createQuestionVo.getTitle();
            beforeContent = createQuestionVo.getContent();
            if (beforeTitle == null) {
                beforeTitle = "unknown";
            }
            if (beforeContent == null) {
                beforeContent = "unknown";
            }
            // Picture paths are joined with a trailing comma, so paths a and b become "a,b,";
            // afterImages is built the same way so the two strings can be compared directly.
            StringBuilder stringBuilder = new StringBuilder();
            if (beforeImageUrls != null) {
                for (AttachImageUrl attachImageUrl : beforeImageUrls) {
                    stringBuilder.append(attachImageUrl.getResourcePath());
                    stringBuilder.append(",");
                }
                beforeImages = stringBuilder.toString();
            } else {
                beforeImages = "";
            }

        }
        // buildQuestionVo never returns null, so the attachment check below is always reached.
        final CreateQuestionVo vo = buildQuestionVo();
        StringBuilder stringBuilder = new StringBuilder();
        Map<String, String> cloudParams = new HashMap<>();
        if (vo != null) {
            cloudParams.put("op_time", DateUtil.getCurrentDateTimeStr());
            cloudParams.put("question_title", vo.getTitle());
            cloudParams.put("question_content", vo.getContent());
        }
        // If the same paths come back in the same order, afterImages equals beforeImages and
        // is_change_picture becomes "0".
        if (vo.getAttachImageUrls() != null) {
            for (AttachImageUrl attachImageUrl : vo.getAttachImageUrls()) {
                stringBuilder.append(attachImageUrl.getResourcePath());
                stringBuilder.append(",");
            }
            afterImages = stringBuilder.toString();
        } else {
            afterImages = "";
        }
        cloudParams.put("question_picture", afterImages);

        // Each change flag is "1" when the new value differs from the snapshot; a missing original
        // title was stored as "unknown", so any real title counts as a change.
        if (isAlterQuestion) {
            //編輯問題與原來的做比较
            cloudParams.put("from", "editQuestion");
            cloudParams.put("is_change_title", beforeTitle.equals(vo.getTitle()) ? "0" : "1");
            cloudParams.put("is_change_content", beforeContent.equals(vo.getContent()) ? "0" : "1");
            cloudParams.put("is_change_picture", beforeImages.equals(afterImages) ? "0" : "1");

            vo.getIndex();
            // On success the response's create time is copied onto the sent vo, and that vo is
            // posted as a sticky edit event before the activity finishes.
            bindLifecycle(getDataLayer().getQaService().alterQuestion(vo.getQuestionId(), vo))
                    .subscribe(new Subscriber<CreateQuestionVo>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A censor rejection from the server, identified by its error code, is
                            // shown as the local censor message; every other error shows the
                            // exception's own message.
                            String msg = e.getMessage();
                            if (e instanceof ErrorEntry) {
                                String code = ((ErrorEntry) e).getCode();
                                if ("SDKCENSOR/CONTAIN_HARMONY_WORD".equals(code)) {
                                    msg = getContext().getResources().getString(R.string.ele_qa_censor_request_content_error);
                                }
                            }
                            dismissLoadingDialog();
                            showMessage(msg);
                        }

                        @Override
                        public void onNext(CreateQuestionVo questionVo) {
                            vo.setCreateTime(questionVo.getCreateTime());
                            showMessage(getString(R.string.ele_qa_submit_success));
                            dismissLoadingDialog();
                            InputMethodManageUtil.hideSoftInput(getContext(), mEtContent);
                            EventBus.postEventSticky("edit_question_success", vo);
                            getActivity().finish();
                        }
                    });
        } else {
            cloudParams.put("from", "createQuestion");
            // The create request returns no body, so the success path builds its event data from
            // the vo that was sent.
            bindLifecycle(getDataLayer().getQaService().createQuestion(vo))
                    .subscribe(new Subscriber<Void>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            String msg = e.getMessage();
                            if (e instanceof ErrorEntry) {
                                String code = ((ErrorEntry) e).getCode();
                                if ("SDKCENSOR/CONTAIN_HARMONY_WORD".equals(code)) {
                                    msg = getContext().getResources().getString(R.string.ele_qa_censor_request_content_error);
                                }
                            }
                            dismissLoadingDialog();
                            showMessage(msg);
                        }

                        @Override
                        public void onNext(Void aVoid) {
                            showMessage(getString(R.string.ele_qa_submit_success));
                            dismissLoadingDialog();
                            InputMethodManageUtil.hideSoftInput(getContext(), mEtContent);
                            // A sticky success event is posted, then an app-level event is fired
                            // carrying target_id and custom_id only when they are non-empty.
                            EventBus.postEventSticky("submit_question_success");
                            MapScriptable info = new MapScriptable();
                            if (!TextUtils.isEmpty(vo.getTargetId())) {
                                info.put("target_id", vo.getTargetId());
                            }
                            if (!TextUtils.isEmpty(vo.getCustomId())) {
                                info.put("custom_id", vo.getCustomId());
                            }
                            AppFactory.instance().getIApfEvent().triggerEvent(getActivity(), "ele_qa_publish_question_success", info);
                            getActivity().finish();
                        }
                    });
        }

        // This runs on every postQuestion call, whether or not the request later succeeds.
        BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_course_homepage_app001002003", "1", cloudParams);
    }


    private CreateQuestionVo buildQuestionVo() {
        // Creates the vo if none was passed in, so a post always has an object to fill.
        if (createQuestionVo == null) {
            createQuestionVo = new CreateQuestionVo();
        }
        // The title is taken from questionTitle, not from the title editor's text.
        createQuestionVo.setTitle(questionTitle);
        createQuestionVo.setContent(mEtContent.getText().toString());

        // Puts the network images ahead of the uploaded ones in a new list, so previously attached
        // images keep their order first and a repeated post does not add them twice.
        List<AttachImageUrl> attachImageUrls = new ArrayList<>(mAdapter.getNetWorkPicUrls());
        // The network pictures come first, followed by the pictures uploaded in this attempt.
        attachImageUrls.addAll(listAttachImageUrls);
        createQuestionVo.setAttachImageUrls(attachImageUrls);
        return createQuestionVo;
    }


    @Override
    public void onConfirm(String content) {
        // An empty confirm restores the hint text, greys it out and disables the post button,
        // while questionTitle keeps its previous value.
        if (TextUtils.isEmpty(content)) {
            mTvTitle.setText(R.string.ele_qa_question_title_hint);
            mTvTitle.setTextColor(getResources().getColor(R.color.color5));
            mTvPost.setEnabled(false);
        } else {
            questionTitle = content;
            mTvTitle.setText(content);
            mTvTitle.setTextColor(getResources().getColor(R.color.color1));
            mTvPost.setEnabled(true);
        }
    }

    private void getQuestionDetailFromServer() {

        // Fetches the edited question; a null item changes nothing, and a non-empty picture list
        // replaces the grid and becomes beforeImageUrls for the change check. Errors only show
        // their message.
        bindLifecycle(getDataLayer().getQaService().getQuestion(createQuestionVo.getQuestionId()))
                .subscribe(new Action1<QuestionList.QuestionItem>() {
                    @Override
                    public void call(QuestionList.QuestionItem item) {
                        if (item == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(item.getTargetName())) {
                            mTvSource.setText(item.getTargetName());
                        }
                        if (item.getAttachImageUrls() != null && item.getAttachImageUrls().size() > 0) {

                            beforeImageUrls = item.getAttachImageUrls(); //编辑的时候先保存原来的图片地址
                            mAdapter.setDatas(item.getAttachImageUrls());
                            mAdapter.notifyDataSetChanged();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG,requestCode+"   "+resultCode);
        // Only an OK picker result that carries data is used: the selected paths are appended to
        // the adapter's local pictures and the grid is redrawn.
        if (data != null && requestCode == REQUEST_CODE_PHOTOPICKER && resultCode == Activity.RESULT_OK) {
            if (data!=null){
                PhotoPickerResult result = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                ArrayList<String> imagePathList = result.getPathList();
                mAdapter.addNativePicUrls(imagePathList);
                mAdapter.notifyDataSetChanged();
                Log.i(TAG,imagePathList.toString());
            }
        }
    }

}
