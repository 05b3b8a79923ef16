/*
 * A full-width dialog anchored to the bottom of the screen that asks the user to confirm deleting
 * either a question or a reply. Each factory method stores the type and either a target id or a
 * DeleteReplyVo in the arguments, under keys matching the @Restore names on the fields.
 * afterCreate sizes the window, finds the views, sets the prompt text by type and wires the
 * clicks. Confirming posts a delete event on the EventBus carrying the id or the vo and then
 * dismisses; the dialog does no deleting itself, so a subscriber to those event names must act on
 * it.
 */
package com.nd.hy.android.sdp.qa.view.common;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.model.DeleteReplyVo;
import com.nd.hy.android.sdp.qa.view.utils.FastClickUtils;

/**
 * 通用的删除操作
 */
public class CommonOperationDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Tag for use when showing the dialog through a FragmentManager.
     */
    public static final String TAG = CommonOperationDialogFragment.class.getSimpleName();
    @Restore("type")
    private int type;
    @Restore("target_id")
    private String targetId;
    @Restore("delete_reply_vo")
    private DeleteReplyVo deleteReplyVo;
    private TextView tvSure;
    private TextView mTvCancel;
    private TextView tvTip;
    // 标示 删除题目、回复
    public static final int DELETE_QUESTION = 1;
    /**
     * Any other type value leaves the prompt unset and makes confirm only dismiss.
     */
    public static final int DELETE_REPLY = 2;


    /**
     * 获取实例化,删除问题
     */
    public static CommonOperationDialogFragment newInstance(int type, String targetId) {
        // Meant for DELETE_QUESTION; deleteReplyVo stays unset on this path.
        CommonOperationDialogFragment fragment = new CommonOperationDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("target_id", targetId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 获取实例化，删除回复
     *
     * @param type         删除题目、回复
     */
    public static CommonOperationDialogFragment newInstance(int type, DeleteReplyVo deleteReplyVo) {
        CommonOperationDialogFragment fragment = new CommonOperationDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        // Meant for DELETE_REPLY; targetId stays unset on this path, and the vo travels through
        // the Bundle as a Serializable.
        bundle.putSerializable("delete_reply_vo", deleteReplyVo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless style, so the layout alone draws the dialog.
        setStyle(STYLE_NO_FRAME, R.style.EleQaCustomDlg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_dialog_common_operation;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: findViews must run before initView and bindListener, which use the found
        // views.
        initDialog();
        findViews();
        initView();
        bindListener();
    }

    private void initDialog() {
        Dialog dialog = getDialog();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Width is the screen width in pixels, so the dialog spans the whole display.
        int width = dm.widthPixels;
        lp.width = width;
        dialog.getWindow().setAttributes(lp);
    }

    private void findViews() {
        tvSure = getViewWithoutButterKnife(R.id.tv_sure);
        mTvCancel = getViewWithoutButterKnife(R.id.tv_cancel);
        tvTip = getViewWithoutButterKnife(R.id.tv_tip);
    }

    private void initView() {
        if(type==DELETE_QUESTION){
            tvTip.setText(getString(R.string.ele_qa_confirm_delete_question));
        }else if(type==DELETE_REPLY){
            tvTip.setText(getString(R.string.ele_qa_confirm_delete_reply));
        }
    }

    private void bindListener() {
        mTvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Taps that FastClickUtils judges too quick are dropped, so a double tap cannot post the
        // delete event twice.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_sure) {
            if(type==DELETE_QUESTION){
                // The event names are the contract with subscribers, which must listen for these
                // exact strings.
                EventBus.postEvent("operation_delete_question",targetId);
            }else if(type==DELETE_REPLY){
                EventBus.postEvent("operation_delete_reply",deleteReplyVo);
            }
            // Dismisses after posting, even when the type matched neither case.
            dismiss();
        }
    }
}
