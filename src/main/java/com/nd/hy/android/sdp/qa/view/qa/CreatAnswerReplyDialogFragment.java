/*
 * Dialog that posts a reply to an answer. newInstance writes a CreateAnswerReplyVo and a header
 * title into the arguments, and the @Restore fields read them back under the same keys. initView
 * shows the title and hides the picture button. doSubmit copies the typed text into the VO and
 * sends it through the QA service. On success it logs an analytics event, dismisses, posts an
 * EventBus event carrying the VO's index and shows a success message. On failure it puts the send
 * button back and shows an error.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.os.Bundle;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.service.protocol.ErrorEntry;
import com.nd.hy.android.sdp.qa.view.common.CommonReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.model.CreateAnswerReplyVo;
import com.nd.hy.android.sdp.qa.view.model.ReplyReturnVo;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class CreatAnswerReplyDialogFragment extends CommonReplyDialogFragment {


    public static final String TAG = CreatAnswerReplyDialogFragment.class.getSimpleName();
    /**
     * Handed to the base dialog through getMaxLength, so replies here are capped at 500
     * characters.
     */
    private final static int MAX_LENGTH = 500;

    /**
     * The key must match the one newInstance uses, or the field stays null after restore.
     */
    @Restore("create_reply_vo")
    private CreateAnswerReplyVo createReplyVo;

    @Restore("header_title")
    private String headerTitle;


    public CreatAnswerReplyDialogFragment() {
    }


    public static CreatAnswerReplyDialogFragment newInstance(CreateAnswerReplyVo createReplyVo, String headerTitle) {
        CreatAnswerReplyDialogFragment fragment = new CreatAnswerReplyDialogFragment();
        Bundle args = new Bundle();

        args.putSerializable("create_reply_vo", createReplyVo);
        args.putString("header_title", headerTitle);

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        tvCenter.setText(headerTitle);
        // Answer replies take no pictures, so the add-picture view is hidden even though the base
        // dialog provides it.
        mViewAddPic.setVisibility(View.GONE);
    }

    @Override
    protected int getStringResourceId() {
        return R.string.ele_qa_my_reply;
    }

    @Override
    protected int getHintResourceId() {
        return R.string.ele_qa_add_answer_reply_hint;
    }

    @Override
    protected int getMaxLength() {
        return MAX_LENGTH;
    }

    @Override
    protected void doSubmit(String content) {
        // Swaps the send button for the progress bar while the request runs. The error path swaps
        // them back and the success path dismisses the dialog.
        mPbSending.setVisibility(View.VISIBLE);
        mTvSend.setVisibility(View.GONE);
        if (createReplyVo != null) {
            createReplyVo.setContent(content);
        }
        bindLifecycle(getDataLayer().getQaService().createAnswerReply(createReplyVo))
                .subscribe(new Subscriber<ReplyReturnVo>() {


                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        String errMsg = e.getMessage();
                        if (e instanceof ErrorEntry) {
                            String code = ((ErrorEntry) e).getCode();
                            // Only the censor error code is replaced with a localized message. Any
                            // other error shows the exception's own message, which may be null.
                            if ("SDKCENSOR/CONTAIN_HARMONY_WORD".equals(code)) {
                                errMsg = getContext().getResources().getString(R.string.ele_qa_censor_request_content_error);
                            }
                        }
                        mPbSending.setVisibility(View.GONE);
                        mTvSend.setVisibility(View.VISIBLE);
                        showMessage(errMsg);
                    }

                    @Override
                    public void onNext(ReplyReturnVo replyReturnVo) {
                        Map<String, String> cloudParams = new HashMap<>();
                        // The analytics parameters carry the submitted reply text under
                        // "reply_content".
                        cloudParams.put("reply_content", createReplyVo.getContent());
                        BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_course_homepage_app001003002005001001001", "1",cloudParams);
                        onDismiss(false);
                        // Listeners get the VO's index as the event payload.
                        EventBus.postEvent("submit_answer_reply_success", createReplyVo.getIndex());
                        // The success text is a literal string rather than a string resource.
                        showMessage("发布成功");
                    }
                });
    }


    @Override
    protected void buryPoint() {
        super.buryPoint();
        BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001003002005001001002", "1");
    }


}
