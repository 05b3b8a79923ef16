/*
 * One dialog handles both asking a new question and editing an existing one. The newInstance
 * overload used decides which VO is stored, and a non-null createQuestionVo selects create mode
 * everywhere. In edit mode initView pre-fills the existing text. doSubmit writes the text into the
 * active VO, and saveQuestion picks the create or edit service call. Success dismisses the dialog
 * and posts a mode-specific EventBus event. Failure restores the send button and shows a
 * censor-aware message.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.os.Bundle;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.service.protocol.ErrorEntry;
import com.nd.hy.android.sdp.qa.view.common.CommonReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.EditQuestionVo;

import rx.Observable;
import rx.Subscriber;

public class CreateAndEditQuestionDialogFragment extends CommonReplyDialogFragment {

    public static final String TAG = CreateAndEditQuestionDialogFragment.class.getSimpleName();

    /**
     * A non-null value means create mode. doSubmit, onNext and saveQuestion all test this field,
     * not editQuestionVo.
     */
    @Restore("create_question_vo")
    private CreateQuestionVo createQuestionVo;

    /**
     * Read only when createQuestionVo is null. doSubmit then calls setContent on it, so one of the
     * two VOs has to be supplied.
     */
    @Restore("edit_question_vo")
    private EditQuestionVo editQuestionVo;



    public CreateAndEditQuestionDialogFragment() {

    }

    /**
     * Only the create VO is stored, so editQuestionVo restores as null.
     */
    public static CreateAndEditQuestionDialogFragment newInstance(CreateQuestionVo createQuestionVo) {
        CreateAndEditQuestionDialogFragment fragment = new CreateAndEditQuestionDialogFragment();
        Bundle args = new Bundle();

        args.putSerializable("create_question_vo", createQuestionVo);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the edit VO is stored, so createQuestionVo restores as null and the dialog runs in edit
     * mode.
     */
    public static CreateAndEditQuestionDialogFragment newInstance(EditQuestionVo editQuestionVo) {
        CreateAndEditQuestionDialogFragment fragment = new CreateAndEditQuestionDialogFragment();
        Bundle args = new Bundle();

        args.putSerializable("edit_question_vo", editQuestionVo);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getStringResourceId() {
        return R.string.ele_qa_my_question;
    }

    @Override
    protected int getHintResourceId() {
        return R.string.ele_qa_ask_question_hint;
    }

    @Override
    protected void initView() {
        super.initView();
        // Edit mode starts with the current question text. Create mode starts empty and shows the
        // hint.
        if (editQuestionVo != null)
            mEtContent.setText(editQuestionVo.getContent());
    }

    @Override
    protected void doSubmit(final String content) {

        // If both VOs were somehow set, create wins here, matching the choice in saveQuestion, so
        // the content always lands on the VO that is sent.
        if (createQuestionVo != null) {
            createQuestionVo.setContent(content);
        } else {
            editQuestionVo.setContent(content);
        }

        // Like the answer-reply dialog, this switches to the progress bar before sending.
        mTvSend.setVisibility(View.GONE);
        mPbSending.setVisibility(View.VISIBLE);
        bindLifecycle(saveQuestion(createQuestionVo, editQuestionVo))
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        String errMsg = e.getMessage();
                        if (e instanceof ErrorEntry) {
                            String code = ((ErrorEntry) e).getCode();
                            // Same mapping as the answer-reply dialog: the censor code becomes a
                            // localized message, and anything else shows the raw exception
                            // message.
                            if ("SDKCENSOR/CONTAIN_HARMONY_WORD".equals(code)) {
                                errMsg = getContext().getResources().getString(R.string.ele_qa_censor_request_content_error);
                            }
                        }
                        // Putting the send button back lets the user change the text and try
                        // again.
                        mPbSending.setVisibility(View.GONE);
                        mTvSend.setVisibility(View.VISIBLE);
                        showMessage(errMsg);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        onDismiss(false);
                        if (createQuestionVo != null) {
                            // The create event has no payload, while the edit event carries the
                            // submitted text.
                            EventBus.postEvent("submit_question_success");
                        } else {
                            EventBus.postEvent("edit_question_success", content);
                        }
                    }
                });
    }

    /**
     * The parameters shadow the fields and apply the same null test on createQuestionVo, so the
     * service call always matches the mode.
     */
    private Observable<Void> saveQuestion(CreateQuestionVo createQuestionVo, EditQuestionVo editQuestionVo) {
        return createQuestionVo != null ? getDataLayer().getQaService().createQuestion(createQuestionVo) :
                getDataLayer().getQaService().editQuestion(editQuestionVo);
    }

}
