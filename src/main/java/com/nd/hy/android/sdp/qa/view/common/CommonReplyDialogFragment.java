/*
 * Base for the question and reply dialogs: a full-width dialog with an editor, a
 * remaining-character counter, and cancel and send buttons. afterCreate runs initDialog,
 * findViews, setMaxLength, bindListener and initView in that order; subclasses supply the title
 * and hint resources, may override getMaxLength and buryPoint, and must implement doSubmit. Each
 * edit updates the counter and the send button, and send runs judgeInput, which rejects blank or
 * over-long text and may run an asynchronous censor check before calling doSubmit with the text.
 * onDismiss hides the keyboard and closes the dialog after a short delay.
 */
package com.nd.hy.android.sdp.qa.view.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.censor.GlobalCensorDelegate;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.utils.AccessibilityUtils;
import com.nd.hy.android.sdp.qa.view.utils.FastClickUtils;
import com.nd.hy.android.sdp.qa.view.utils.InputMethodManageUtil;
import com.nd.hy.android.sdp.qa.view.utils.LayoutDirectionUtil;
import com.nd.hy.android.sdp.qa.view.widget.FullyShowGridView;
import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;
import com.nd.module_texteditor.framework.censor.result.CensorResult;
import com.nd.module_texteditor.ui.CensorTextEditor;
import com.nd.module_texteditor_censor_plugin.sdk.DefaultCensorDialogBuilder;

/**
 * 提问、回复公共基类
 */
public abstract class CommonReplyDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    protected CensorTextEditor mEtContent;
    protected TextView mTvLengthTips;
    protected TextView tvCenter;
    protected ImageView mIvCancel;
    protected TextView mTvSend;
    /**
     * Default limit of 200 characters; afterCreate writes getMaxLength() back here, so a subclass
     * override becomes the value used by the counter, the input filter and judgeInput.
     */
    protected int maxLength = 200;
    protected View mViewAddPic;
    protected FullyShowGridView fsgvQuestionPics;
    protected ProgressBar mPbSending;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_dialog_common_reply;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initDialog();
        findViews();
        // Must run before initView, which shows maxLength as the starting counter.
        setMaxLength(getMaxLength());
        bindListener();
        initView();
    }

    private void initDialog() {
        Dialog dialog = getDialog();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        int width = dm.widthPixels;
        lp.width = width;
        dialog.getWindow().setAttributes(lp);
    }

    protected void findViews() {
        mEtContent = getViewWithoutButterKnife(R.id.et_content);
        mTvLengthTips = getViewWithoutButterKnife(R.id.tv_reply_count);
        tvCenter = getViewWithoutButterKnife(R.id.ele_qa_tv_center);
        mIvCancel = getViewWithoutButterKnife(R.id.ele_qa_iv_cancel);
        mTvSend = getViewWithoutButterKnife(R.id.ele_qa_tv_send);
        mPbSending = getViewWithoutButterKnife(R.id.ele_qa_pb_sending);
        mViewAddPic = getViewWithoutButterKnife(R.id.layout_pic_add);
        fsgvQuestionPics = getViewWithoutButterKnife(R.id.fsgv_question_pics);
    }

    private void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    protected int getMaxLength() {
        return maxLength;
    }

    /**
     * 初始化view
     */
    protected void initView() {
        // Makes accessibility services announce the send and add-picture views as buttons.
        AccessibilityUtils.changeAccessibilityType(mTvSend, Button.class.getName());
        AccessibilityUtils.changeAccessibilityType(getViewWithoutButterKnife(R.id.tv_add_pic), Button.class.getName());
        tvCenter.setText(getString(getStringResourceId()));
        mEtContent.setHint(getString(getHintResourceId()));
        // The counter starts at the full limit, for example "200", and counts down as text is
        // entered.
        mTvLengthTips.setText(String.valueOf(maxLength));
        // Focus, the length filter and the keyboard are applied 300 ms later; the getActivity
        // check skips them if the fragment has been detached by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //将布局的焦点转移到mEtContent上
                if (getActivity() != null) {
                    //获取焦点需要设置以下两个属性
                    mEtContent.setFocusable(true);
                    mEtContent.setFocusableInTouchMode(true);
                    mEtContent.requestFocus();
                    //允许的最大长度
                    InputFilter[] filters = {new InputFilter.LengthFilter(getMaxLength())};
                    mEtContent.setFilters(filters);
                    //进入回复框，加载软键盘出来
                    InputMethodManageUtil.openSoftInput(getContext(), mEtContent);
                }
            }
        }, 300);
        // Right-to-left text direction is set only on API 17 and above, where setTextDirection
        // exists.
        if (LayoutDirectionUtil.isLayoutDirectionRtl(getActivity())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mEtContent.setTextDirection(View.TEXT_DIRECTION_RTL);
            }
        }

        // 设置敏感词过滤代理
        mEtContent.setCensorActionDelegate(GlobalCensorDelegate.INSTANCE().getDefault());

        // 设置过滤提示的方式
        mEtContent.setCheckStragtegy(17);
        // Colour for marking sensitive words in the editor, taken from the shared config.
        mEtContent.setCensorHighlightTextColor(EleQaConfig.getInstance().getSensitiveHighlightColor());
    }

    protected void bindListener() {
        mTvSend.setOnClickListener(this);
        mIvCancel.setOnClickListener(this);
        //给editText添加监听事件,当文字变化的时候,按钮的样式也在随着变化
        mEtContent.addTextChangedListener(mTextWatcher);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the editor's current text, which holds the same content as s.
            updateLengthTips(mEtContent.getText().toString());
        }
    };

    @Override
    public void onClick(View view) {
        // 提问dialog、回复Dialog
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        // Cancel closes at once with no success message, unlike the delayed close in onDismiss.
        if (id == R.id.ele_qa_iv_cancel) {
            buryPoint();
            InputMethodManageUtil.hideSoftInput(getContext(), mEtContent);
            dismiss();
        } else if (id == R.id.ele_qa_tv_send) {
            judgeInput();
        }
    }

    /**
     * 数据上报埋点
     */
    protected void buryPoint() {

    }

    /**
     * 更新可输入长度信息
     */
    private void updateLengthTips(String content) {
        // Send is enabled for any non-empty text, including whitespace only, which judgeInput then
        // rejects.
        mTvSend.setEnabled(!TextUtils.isEmpty(content));
        // With a limit of 200, 150 characters give color4 and "50"; 200 characters give color16,
        // the too-long message and "0", so the warning already shows at exactly the limit and
        // repeats on each further edit.
        if (content.length() < maxLength) {
            mTvLengthTips.setTextColor(AppContextUtil.getColor(R.color.color4));
        } else {
            mTvLengthTips.setTextColor(AppContextUtil.getColor(R.color.color16));
            showMessage(getString(R.string.ele_qa_content_too_long));
        }
        mTvLengthTips.setText(String.valueOf(maxLength - content.length()));
    }

    /**
     * 判定用户输入的内容是否合法
     */
    private void judgeInput() {
        // Context and text are captured as finals so the asynchronous censor callbacks can use
        // them later.
        final Context context = getContext();
        final String content = mEtContent.getText().toString();
        // Trimming makes whitespace-only text count as empty; the progress bar is hidden and send
        // shown again so the user can retry.
        if (content.trim().length() == 0) {
            showMessage(getResources().getString(R.string.ele_qa_content_cannot_be_empty));
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
        } else if (content.length() > maxLength) {
            showMessage(getResources().getString(R.string.ele_qa_content_too_long));
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
        } else { // 敏感词检测
            // When the censor check is turned off in config, the text goes straight to doSubmit.
            boolean isCensor = EleQaConfig.getInstance().isCensorCheckEnable();

            if(isCensor) {
                // 敏感词检测
                mEtContent.getEditDataWithCensorCheckAsync(new CensorProgressListener() {
                    @Override
                    public void onCensorStart() {

                    }

                    @Override
                    public void onCensorResult(CensorResult result) {
                        // 通过审查
                        if (!result.isShouldIntercept()) {
                            // 编辑内容
                            doSubmit(content);
                        } else {
                            // 替换提交规则
                            if ("REPLACE".equals(result.getCensorMode())) {
                                // 默认的替换提示框
                                DefaultCensorDialogBuilder.censorReplaceDialog(
                                        context, getString(R.string.ele_qa_censor_replace_remind),
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                // 编辑内容
                                                doSubmit(content);
                                            }
                                        }
                                ).show();
                            } else if ("FORBID_PROMPT".equals(result.getCensorMode())
                                    || "FORBID_HIGHLIGHT".equals(result.getCensorMode())){
                                showMessage(getResources().getString(R.string.ele_qa_censor_request_content_error));
                            }
                        }

                    }

                    @Override
                    public void onCensorFailure(Throwable e) {
                        // On a failed check nothing is submitted; the progress bar is hidden and
                        // send shown so the user can try again.
                        showMessage(getResources().getString(R.string.ele_qa_censor_check_error));
                        mPbSending.setVisibility(View.GONE);
                        mTvSend.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                // 编辑内容
                doSubmit(content);
            }


        }
    }

    /**
     * 提交编辑内容操作
     */
    protected abstract void doSubmit(String replyContent);


    /**
     * 获取dialog中文字内容提示显示的string资源id
     */
    protected abstract int getStringResourceId();

    /**
     * 获取edittext中输入字符提示的string资源id
     */
    protected abstract int getHintResourceId();

    /**
     * 成功提交回复之后，dismiss 本dialog
     */
    protected void onDismiss(boolean isCancel) {
        // isCancel false means a successful submit, so the success message is shown first.
        if (!isCancel) {
            showMessage(getString(R.string.ele_qa_submit_success));
        }
        InputMethodManageUtil.hideSoftInput(getContext(), mEtContent);
        // The keyboard is hidden at once, and dismiss runs 500 ms later through a Handler on the
        // calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 500);
    }
}
