/*
 * Shows a message dialog with an optional title and a single confirm button. showDialog packs the
 * title and content into the fragment arguments through FragmentBuilder under the TITLE and
 * CONTENT keys. The @Restore fields read them back by the same keys. The layout also carries a
 * loading area and a cancel button, so initView hides both, shows the title only when it has text,
 * and lets the confirm button close the dialog.
 */
package com.nd.ele.android.exp.core.extra.tip;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 提示信息
 *
 */
public class TipDialogFragment extends BaseCoreDialogFragment {

    /**
     * Used as the fragment tag when the dialog is handed to DialogUtils.
     */
    public static final String TAG = TipDialogFragment.class.getSimpleName();

    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    /**
     * 对话框标题
     */
    @Restore(TITLE)
    private String mTitle;

    /**
     * 提示内容
     */
    @Restore(CONTENT)
    private String mContent;

    /**
     * 外层布局
     */
    private LinearLayout mLlConfirm;

    /**
     * 标题
     */
    private TextView mTvConfirmTitle;

    /**
     * 提示内容
     */
    private TextView mTvConfirmContent;

    /**
     * 取消按钮
     */
    private Button mBtnConfirmCancel;

    /**
     * 确认按钮
     */
    private Button mBtnConfirmSure;

    /**
     * 信息布局
     */
    private RelativeLayout mRlLoading;

    /**
     * 加载信息内容
     */
    private TextView mTvLoadingContent;

    /**
     * @param fragmentManager 用于显示对话框的FragmentManager
     * @param title 对话框标题
     * @param content 提示内容
     */
    public static void showDialog(FragmentManager fragmentManager, String title, String content) {
        // The fragment is created inside the build callback, which is handed to DialogUtils
        // together with TAG.
        DialogUtils.safeShowDialogFragment(fragmentManager, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return FragmentBuilder.create(new TipDialogFragment())
                        .putString(TipDialogFragment.CONTENT, content)
                        .putString(TipDialogFragment.TITLE, title)
                        .build();
            }
        }, TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_dialog_loading_and_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    protected void initView() {
        // The ids come from the shared loading-and-confirm layout, and these lookups must run
        // before the visibility and text calls below.
        mLlConfirm = findView(R.id.ll_confirm);
        mTvConfirmTitle = findView(R.id.tv_confirm_title);
        mTvConfirmContent = findView(R.id.tv_confirm_content);
        mBtnConfirmCancel = findView(R.id.btn_confirm_cancel);
        mBtnConfirmSure = findView(R.id.btn_confirm_sure);

        mRlLoading = findView(R.id.rl_loading);
        mTvLoadingContent = findView(R.id.tv_loading_content);

        //这里单纯显示对话框信息，去掉加载信息显示
        mRlLoading.setVisibility(View.GONE);
        //隐藏取消按钮，只显示确定按钮
        mBtnConfirmCancel.setVisibility(View.GONE);

        // A null or empty title hides the title view instead of showing a blank row. For example,
        // showDialog(fm, "", "Saved") gives a content-only dialog.
        if (TextUtils.isEmpty(mTitle)) {
            mTvConfirmTitle.setVisibility(View.GONE);
        } else {
            mTvConfirmTitle.setVisibility(View.VISIBLE);
            mTvConfirmTitle.setText(mTitle);
        }

        // Content is set without a check, so a null content leaves the text view empty.
        mTvConfirmContent.setText(mContent);

        mBtnConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only dismisses the dialog, and no result or callback goes back to the
                // caller.
                dismiss();
            }
        });
    }
}
