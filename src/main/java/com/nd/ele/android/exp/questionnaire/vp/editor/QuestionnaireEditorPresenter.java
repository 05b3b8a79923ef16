/*
 * Presenter for the questionnaire editor screen. It loads what the screen needs, optionally
 * uploads a cover image, then creates or updates the questionnaire. Create or edit mode depends
 * only on whether the questionnaire id given at construction is empty. start always fetches the
 * upload parameters and, in edit mode, zips them with the questionnaire; uploadCover later needs
 * those cached parameters. saveQuestionnaire shows a progress dialog, uploads the cover when
 * asked, replaces the cover path with the uploaded dentry id and then saves. Requests run on the
 * io scheduler, report back on the ui scheduler and are held in one CompositeSubscription that
 * unSubscribe clears.
 */
package com.nd.ele.android.exp.questionnaire.vp.editor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.ele.android.exp.common.utils.FileUtils;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.model.CsUploadParam;
import com.nd.ele.android.exp.data.model.questionnaire.QuestionnaireParam;
import com.nd.ele.android.exp.data.model.questionnaire.QuestionnaireVo;
import com.nd.ele.android.exp.data.model.zip.ZipContainer;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.hy.ele.common.widget.model.CommonBizException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.UUID;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

public class QuestionnaireEditorPresenter implements QuestionnaireEditorContract.Presenter {

    private static final String TAG = QuestionnaireEditorPresenter.class.getSimpleName();

    /**
     * Used only as the context for the cover upload.
     */
    private Context mContext;
    private final DataLayer.QuestionnaireServiceService mService;
    private final DataLayer.QuestionnaireGatewayService mGatewayService;
    private final QuestionnaireEditorContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    /**
     * Holds every request subscription so that unSubscribe can cancel them together.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Null or empty means create mode; otherwise it is the id to load and to update. It is never
     * changed after construction.
     */
    private String mQuestionnaireId;
    /**
     * Null until one of the load paths succeeds; uploadCover cannot upload without it.
     */
    private CsUploadParam mCsUploadParam;

    public QuestionnaireEditorPresenter(Context context, String questionnaireId,
                                        DataLayer.QuestionnaireServiceService service,
                                        DataLayer.QuestionnaireGatewayService gatewayService,
                                        QuestionnaireEditorContract.View view,
                                        BaseSchedulerProvider schedulerProvider) {
        mContext = context;
        mQuestionnaireId = questionnaireId;
        mService = service;
        mGatewayService = gatewayService;
        mView = view;
        mSchedulerProvider = schedulerProvider;

        mSubscriptions = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        // Whichever success or error callback of the load runs turns the loading indicator off
        // again.
        getData();
    }

    private void getData() {
        //1、新增
        if (TextUtils.isEmpty(mQuestionnaireId)) {
            getCsUploadParam();
        }
        //2、编辑
        else {
            getQuestionnaireAndCsUploadParam();
        }
    }

    private void getQuestionnaireAndCsUploadParam() {
        Observable<QuestionnaireVo> questionnaireVoObservable = mService.getQuestionnaire(mQuestionnaireId);
        Observable<CsUploadParam> csUploadParamObservable =  mGatewayService.getCsUploadParam();
        // zip emits only after both requests have emitted. If either fails, the error callback
        // runs instead and the view receives no data.
        Subscription subscription = Observable.zip(questionnaireVoObservable, csUploadParamObservable,
                new Func2<QuestionnaireVo, CsUploadParam, ZipContainer<QuestionnaireVo, CsUploadParam>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public ZipContainer<QuestionnaireVo, CsUploadParam> call(
                            QuestionnaireVo questionnaireVo,
                            CsUploadParam csUploadParam) {
                        // Wraps the pair so a single callback receives both: the questionnaire
                        // first, the upload parameters second.
                        return new ZipContainer<>(questionnaireVo, csUploadParam);
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<ZipContainer<QuestionnaireVo, CsUploadParam>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(ZipContainer<QuestionnaireVo, CsUploadParam> questionnaireVoCsUploadParamZipContainer) {
                        mView.setLoadingIndicator(false);
                        if (questionnaireVoCsUploadParamZipContainer != null) {
                            // Matching the wrap order, getF yields the upload parameters, which
                            // are cached for uploadCover, and getT yields the questionnaire shown
                            // by the view.
                            mCsUploadParam = questionnaireVoCsUploadParamZipContainer.getF();
                            mView.initData(questionnaireVoCsUploadParamZipContainer.getT());
                        }
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        mView.setLoadingIndicator(false);
                        mView.showErrorIndicator(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear unsubscribes every held request but, unlike unsubscribe, leaves the composite
            // usable, so requests added afterwards are still tracked.
            mSubscriptions.clear();
        }
    }

    @Override
    public void saveQuestionnaire(QuestionnaireParam param, boolean isNeedUploadCover) {
        // Later steps dismiss this dialog when a save completes or fails, when the upload fails or
        // cannot start, or when no upload parameters are cached.
        mView.showProgressDialog();
        // When true, the cover field holds a local file path that must be uploaded first;
        // otherwise the param is saved as it is.
        if (isNeedUploadCover) {
            uploadCover(param);
        }else {
            saveQuestionnaire(param);
        }
    }

    private void saveQuestionnaire(QuestionnaireParam param) {
        // Create versus update depends on the id given at construction, not on anything in param.
        if (TextUtils.isEmpty(mQuestionnaireId)) {//新建问卷
            Subscription subscription = mService.createQuestionnaire(param)
                    .subscribeOn(mSchedulerProvider.io())
                    .observeOn(mSchedulerProvider.ui())
                    .subscribe(new Action1<QuestionnaireVo>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(QuestionnaireVo questionnaireVo) {
                            // The returned questionnaire is not used; success simply closes the
                            // dialog and the page.
                            mView.dismissProgressDialog();
                            mView.finishPage();
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable) {
                            mView.dismissProgressDialog();
                            // A business exception shows its original message as text; any other
                            // error is passed to showError.
                            if (throwable instanceof CommonBizException) {
                                mView.showMessage(((CommonBizException) throwable).getOriginMessage());
                            } else {
                                mView.showError(throwable);
                            }
                        }
                    });
            mSubscriptions.add(subscription);
        }else {//编辑问卷
            // Same callbacks as creation, but the request updates the questionnaire with the id
            // given at construction.
            Subscription subscription = mService.updateQuestionnaire(mQuestionnaireId, param)
                    .subscribeOn(mSchedulerProvider.io())
                    .observeOn(mSchedulerProvider.ui())
                    .subscribe(new Action1<QuestionnaireVo>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(QuestionnaireVo questionnaireVo) {
                            mView.dismissProgressDialog();
                            mView.finishPage();
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable) {
                            mView.dismissProgressDialog();
                            if (throwable instanceof CommonBizException) {
                                mView.showMessage(((CommonBizException) throwable).getOriginMessage());
                            } else {
                                mView.showError(throwable);
                            }
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    private void getCsUploadParam() {
        // Create mode needs only the upload parameters. On success nothing is shown; they are just
        // cached for a later cover upload.
        Subscription subscription = mGatewayService.getCsUploadParam()
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<CsUploadParam>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(CsUploadParam csUploadParam) {
                        mView.setLoadingIndicator(false);
                        mCsUploadParam = csUploadParam;
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        mView.setLoadingIndicator(false);
                        mView.showErrorIndicator(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    private void uploadCover(final QuestionnaireParam param) {
        // A null param or an empty cover skips the upload and saves directly, for example a
        // questionnaire with no cover.
        if (param != null && !TextUtils.isEmpty(param.getCover())) {
            if (mCsUploadParam != null) {
                IDataProcessListener listener = new IDataProcessListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    // Progress and start events are ignored; only the final success or failure
                    // matters.
                    @Override
                    public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long transedSize, long totalSize) {
                    }

                    // Runs after a successful upload. The result is parsed as a JSON object whose
                    // dentry_id replaces the cover value before saving; for example,
                    // {"dentry_id":"abc"} sets the cover to abc.
                    @Override
                    public void onNotifyPostExecute(String uriPath, String localFilePath, boolean isDownLoad, Object result) {
                        //上传成功
                        mView.setNeedUploadCover(false);

                        Gson gson = new Gson();
                        // The TypeToken subclass gives Gson the generic Map type to parse into.
                        Type t = new TypeToken<Map<Object, Object>>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }
                        }.getType();
                        Map map = gson.fromJson((String) result, t);
                        String uploadId = (String) map.get("dentry_id");
                        // The local path in cover is overwritten here, so the saved questionnaire
                        // refers to the uploaded file's dentry id instead of the device path.
                        param.setCover(uploadId);
                        // Calls the private save directly; the progress dialog from the public
                        // save is still showing, and the save callbacks dismiss it.
                        saveQuestionnaire(param);
                    }

                    @Override
                    public void onNotifyPostFail(String uriPath, String localFilePath, boolean isDownLoad, Exception e) {
                        // A failed upload dismisses the dialog and shows the error; nothing is saved.
                        mView.dismissProgressDialog();
                        mView.showError(e);
                    }

                    @Override
                    public void onNotifyBeginExecute(String uriPath, String localFilePath, boolean isDownLoad) {
                    }
                };

                //上传封面
                String filePath = param.getCover(); //要上传文件的路径
                // The file name is taken from the local path and becomes the remote file name.
                String fileName = FileUtils.getFileName(filePath);

                Log.d(TAG, "upload filePath=" + filePath + ", fileName=" + fileName);

                // The remote directory comes from the cached upload parameters; scope 1 and an
                // expire-days value of 0 are passed as given.
                Dentry requestDentry = new Dentry.DentryBuilder()
                        .setScope(1)
                        .setPath(mCsUploadParam.getPath())  //文件要上传的路径
                        .setName(fileName)
                        .build();
                ExtendUploadData extendData = new ExtendUploadData();
                extendData.setExpireDays(0);
                try {
                    // The upload session must be a UUID string. A DaoException from starting the
                    // upload dismisses the dialog, is shown and is logged.
                    requestDentry.upload(filePath, extendData, mContext, UUID.fromString(mCsUploadParam.getSession()), listener, true);
                } catch (DaoException e) {
                    mView.dismissProgressDialog();
                    mView.showError(e);
                    Log.e(TAG, e.toString());
                }
            } else {
                // Without cached upload parameters, the dialog is closed and neither the upload
                // nor the save runs.
                mView.dismissProgressDialog();
            }
        } else {
            saveQuestionnaire(param);
        }
    }
}
