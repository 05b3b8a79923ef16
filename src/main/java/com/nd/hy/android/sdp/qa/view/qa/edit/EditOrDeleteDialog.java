/*
 * Offers edit, delete and cancel actions for an item, with behaviour chosen by flag: FLAG_ANSWER
 * deletes through deleteReply, and any other flag deletes through delectAnswerReply. newInstance
 * stores the EditReplyVo and the flag under the same keys that the @Restore fields name.
 * afterCreate finds the three views and then sets this dialog as their click listener. onClick
 * ignores fast double clicks, logs bury-point events for delete and cancel, and then opens the
 * edit dialog, starts the delete or closes. A successful delete shows a message, posts bus events
 * and closes the dialog; a failed one shows the error and leaves the dialog open.
 */
package com.nd.hy.android.sdp.qa.view.qa.edit;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.qa.CreateAndEditReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.FastClickUtils;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * 选择操作Dialog
 * 编辑或者删除question或回答
 */
public class EditOrDeleteDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * 该Dialog是用于问题、答案
     */
    public static final int FLAG_ANSWER = 0;
    /**
     * 该Dialog是用于答案的回复内容
     */
    public static final int FLAG_ANSWER_REPLY = 1;

    /**
     * 编辑回答或问题
     */
    private TextView mTvEdit;
    /**
     * 删除回复或问题
     */
    private TextView mTvDelete;
    /**
     * 取消
     */
    private TextView mTvCancle;
    /**
     * 编辑"框的用于绑定Domin对象
     */
    @Restore("edit_question_vo")
    private EditReplyVo editReplyVo;
    /**
     * 标志位.由用途决定
     */
    @Restore("flag")
    private int flag = FLAG_ANSWER;

    public EditOrDeleteDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建Dialog
     */
    public static EditOrDeleteDialog newInstance(EditReplyVo editReplyVo, int flag) {

        // The bundle keys "edit_question_vo" and "flag" are the same names as the @Restore
        // annotations on editReplyVo and flag.
        final EditOrDeleteDialog qaFragment = new EditOrDeleteDialog();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("edit_question_vo", editReplyVo);
        bundle.putInt("flag", flag);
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
        // This is still inside onCreate, which runs before the dialog is created, so the frameless
        // EleQaCustomDlg style applies even though it is set after super.onCreate.
        setStyle(BaseDialogFragment.STYLE_NO_FRAME, R.style.EleQaCustomDlg);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run first, because bindListener calls setOnClickListener on the fields
        // that initView fills; in the other order those fields would be null.
        initView();
        bindListener();
    }

    private void initView() {

        mTvEdit = getViewWithoutButterKnife(R.id.tv_edit_answer);
        mTvDelete = getViewWithoutButterKnife(R.id.tv_delete_answer);
        mTvCancle = getViewWithoutButterKnife(R.id.tv_cancel);
        // Only the reply-to-answer case changes the delete label; FLAG_ANSWER keeps the text from
        // the layout.
        if (flag == FLAG_ANSWER_REPLY) {
            mTvDelete.setText(getString(R.string.ele_qa_delete_answer_reply));
        }
    }

    private void bindListener() {

        mTvEdit.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mTvCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // A tap that FastClickUtils reports as a fast double click is dropped, so one quick double
        // tap cannot open two edit dialogs or send two delete requests.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_edit_answer:
                // ViewUtil receives the fragment manager, a builder that creates the edit dialog
                // from the same editReplyVo, and the TAG. This dialog is not dismissed, so it
                // stays open behind the editor.
                ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CreateAndEditReplyDialogFragment>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public CreateAndEditReplyDialogFragment build() {
                        return CreateAndEditReplyDialogFragment.newInstance(editReplyVo);
                    }
                }, CreateAndEditReplyDialogFragment.TAG);
                break;
            case R.id.tv_delete_answer:
                // The bury-point id depends on flag: one id for deleting a reply to an answer,
                // another for the FLAG_ANSWER case. The event is logged before the request is
                // sent.
                if (flag == FLAG_ANSWER_REPLY) {
                    BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001003002005001003001", "1");
                } else {
                    BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001003002005004001", "1");
                }
                deleteReply();
                break;
            case R.id.tv_cancel:
                // Cancel logs its own flag-specific event and then closes without any request.
                if (flag == FLAG_ANSWER_REPLY) {
                    BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001003002005001003002", "1");
                } else {
                    BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001003002005004002", "1");
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 删除回复
     */
    private void deleteReply() {

        // Only FLAG_ANSWER goes to deleteReply. Any other value, FLAG_ANSWER_REPLY included, goes
        // to delectAnswerReply.
        if (flag == FLAG_ANSWER) {
            // editReplyVo must be non-null here, because getReplyId is called on it directly to
            // build the request.
            bindLifecycle(getDataLayer().getQaService().deleteReply(editReplyVo.getReplyId()))
                    .subscribe(new Action1<String>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(String s) {
                            showMessage(getString(R.string.ele_qa_delete_reply_success));
                            // This event carries the deleted vo so that receivers can tell which
                            // item went; the sticky event below carries no payload.
                            EventBus.postEvent("delete_reply_success", editReplyVo);
                            // 删除成功之后，重新请求
                            EventBus.postEventSticky("delete_reply_success_sticky");
                            // The dialog closes only on success.
                            dismiss();
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable) {
                            // On failure the dialog stays open and shows the throwable's message,
                            // which can be null.
                            showMessage(throwable.getMessage());
                        }
                    });
        } else {
            bindLifecycle(getDataLayer().getQaService().delectAnswerReply(editReplyVo.getReplyId()))
                    .subscribe(new Action1<String>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(String s) {
                            showMessage(getString(R.string.ele_qa_delete_reply_success));
                            // This branch posts only the non-sticky delete_answer_reply_success
                            // event; it posts no sticky event as the FLAG_ANSWER branch does.
                            EventBus.postEvent("delete_answer_reply_success", editReplyVo);
                            dismiss();
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable) {
                            showMessage(throwable.getMessage());
                        }
                    });
        }
    }
}
