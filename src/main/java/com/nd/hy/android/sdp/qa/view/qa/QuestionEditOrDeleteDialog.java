/*
 * Dialog offering edit, delete or cancel for one question, with the question and an analytics
 * source string passed through newInstance arguments and read back into the @Restore fields under
 * the same keys. initView hides edit once the question has any reply. Each button logs an
 * analytics event; edit then opens CreateAskQuestionActivity in alter mode, and delete calls the
 * question service and, on success, sends a local broadcast so question lists can drop the item.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.qa.ask.CreateAskQuestionActivity;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.FastClickUtils;
import com.nd.hy.android.sdp.qa.view.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class QuestionEditOrDeleteDialog extends BaseDialogFragment implements View.OnClickListener{

    @Restore("question_info")
    private QuestionList.QuestionItem questionItem;
    private TextView mTvEdit;
    private TextView mTvDelete;
    //取消
    private TextView mTvCancle;
    @Restore("from")
    private String from;
    public static QuestionEditOrDeleteDialog newInstance(QuestionList.QuestionItem editReplyVo, String from) {
        QuestionEditOrDeleteDialog qaFragment = new QuestionEditOrDeleteDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("question_info", editReplyVo);
        bundle.putString("from", from);
        qaFragment.setArguments(bundle);
        return qaFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_dialog_edit_or_delete;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the frameless style and custom theme are in place before the dialog
        // is built.
        setStyle(STYLE_NO_FRAME, R.style.EleQaCustomDlg);
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        initView();
        bindListener();
    }

    private void initView(){
        mTvEdit = getViewWithoutButterKnife(R.id.tv_edit_answer);
        mTvDelete = getViewWithoutButterKnife(R.id.tv_delete_answer);
        mTvCancle = getViewWithoutButterKnife(R.id.tv_cancel);
        mTvDelete.setText(getString(R.string.ele_qa_delete));
        mTvEdit.setText(getString(R.string.ele_qa_edit));
        // A reply count of 0 shows edit, 1 or more hides it; delete is offered either way.
        if(questionItem.getReplyCount()>0){
            mTvEdit.setVisibility(View.GONE);
        }else{
            mTvEdit.setVisibility(View.VISIBLE);
        }
        mTvDelete.setVisibility(View.VISIBLE);
    }
    private void bindListener(){
        mTvEdit.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mTvCancle.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        // Taps inside the fast-click window are dropped, so one quick double tap cannot launch the
        // editor or send the delete twice.
        if(FastClickUtils.isFastDoubleClick()){
            return;
        }
        switch (view.getId()){
            case R.id.tv_edit_answer:
                Map<String, String> cloudParams = new HashMap<>();
                cloudParams.put("from", this.from);
                BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_course_homepage_app001002", "1", cloudParams);
                // The editor gets title, content, id and index in a new CreateQuestionVo plus true
                // for alter mode; the from value is not passed on this path.
                CreateAskQuestionActivity.launch(getContext(), new CreateQuestionVo(questionItem.getTitle(),questionItem.getContent(),questionItem.getQuestionId(),questionItem.getIndex()),true);
                dismiss();
                break;
            case R.id.tv_delete_answer:
                Map<String, String> cloud = new HashMap<>();
                cloud.put("from", this.from);
                BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_course_homepage_app001003002002", "1", cloud);
                // The request only starts here; the dialog is dismissed right away, before the
                // result arrives.
                delectQuestion();
                dismiss();
                break;
            case R.id.tv_cancel:
                BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001003003003", "1");
                dismiss();
                break;

        }
    }

    private void delectQuestion(){
        // Results are moved to the main thread because they show toasts, and they use
        // AppContextUtil's context rather than the fragment's because the dialog is already
        // dismissed when they run.
        getDataLayer().getQaService()
                .deleteQuestion(questionItem.getQuestionId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        ToastUtil.toast(AppContextUtil.getContext(), AppContextUtil.getContext().getString(R.string.ele_qa_delete_reply_success));
                        // Receivers of this action tell a deletion by type 2 and find the row by
                        // question id and index; LocalBroadcastManager keeps the broadcast inside
                        // this process.
                        Intent intent = new Intent("com.broadcast.question.update");
                        intent.putExtra("type", 2);
                        intent.putExtra("question_id", questionItem.getQuestionId());
                        intent.putExtra("question_index", questionItem.getIndex());
                        LocalBroadcastManager.getInstance(AppContextUtil.getContext()).sendBroadcast(intent);
                        dismiss();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error's message is shown as is, and no broadcast is sent, so lists
                        // keep the question on failure.
                        ToastUtil.toast(AppContextUtil.getContext(), throwable.getMessage());
                        dismiss();
                    }
                });
    }
}
