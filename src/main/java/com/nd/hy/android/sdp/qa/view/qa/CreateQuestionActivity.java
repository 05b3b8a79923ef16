/*
 * Lets the user write and post a question about one course, with the course id, course name and
 * refresh flag arriving through the launch extras. Startup finds the views, sets up the
 * censor-aware editor, wires the send and cancel buttons and a live counter of characters left,
 * then raises the keyboard after a short delay. Pressing send hides the button behind a progress
 * bar, checks the text, runs an asynchronous censor check when enabled, and then posts the
 * question; each path that fails brings the button back. A successful post shows a message, closes
 * the page, and can post a sticky "submit_question_success" event that MineQaActivity listens for.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.skin.ISkinDelegate;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.censor.GlobalCensorDelegate;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.config.IConfig;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.utils.AccessibilityUtils;
import com.nd.hy.android.sdp.qa.view.utils.FastClickUtils;
import com.nd.hy.android.sdp.qa.view.utils.LayoutDirectionUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;
import com.nd.module_texteditor.framework.censor.result.CensorResult;
import com.nd.module_texteditor.ui.CensorTextEditor;
import com.nd.module_texteditor_censor_plugin.sdk.DefaultCensorDialogBuilder;

import rx.functions.Action1;

/**
 * 发布问题页面
 */

public class CreateQuestionActivity extends BaseActivity implements View.OnClickListener,ISkinDelegate {
    /**
     * Limit on question length in characters, used both by the remaining-count display and by the
     * check that blocks sending.
     */
    private static final int MAX_LENGTH = 100;
    /**
     * Read back from the extras key of the same name written by start, and used as the target of
     * the new question.
     */
    @Restore("target_id")
    private String targetId;
    @Restore("course_name")
    private String courseName;
    /**
     * When true, a successful post also posts the sticky refresh event.
     */
    @Restore("is_need_refresh")
    private boolean isNeedRefresh;

    private TextView tvCenter;
    private TextView mTvCancel;
    private TextView mTvSend;
    private TextView mTvLengthTips;
    private ProgressBar mPbSending;
    private CensorTextEditor mEtContent;

    /**
     * 开始自身
     *
     * @param context   上下文
     * @param targetId  课程ID
     * @param courseName 课程名称
     * @param isNeedRefresh 发布问题后是否需要刷新当前页面
     */
    public static void start(Context context, String targetId, String courseName, boolean isNeedRefresh) {
        // These keys must match the @Restore names on the fields above, since those fields are
        // read from these extras.
        Bundle bundle = new Bundle();
        bundle.putString("target_id", targetId);
        bundle.putString("course_name", courseName);
        bundle.putBoolean("is_need_refresh", isNeedRefresh);
        Intent intent = new Intent(context, CreateQuestionActivity.class);
        intent.putExtras(bundle);
        // NEW_TASK lets start be called with a non-activity Context such as the application
        // context, which Android otherwise rejects.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_activity_create_question;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views must be found before listeners and initial text are applied, because both later
        // steps use the fields findViews sets.
        findViews();
        bindListener();
        initView();
    }

    private void findViews() {
        mEtContent = (CensorTextEditor) findViewById(R.id.et_content);
        // 适配RTL布局, 设置输入文本方向
        if (LayoutDirectionUtil.isLayoutDirectionRtl(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mEtContent.setTextDirection(View.TEXT_DIRECTION_RTL);
        }
        //初始化content的过滤检测
        mEtContent.setCensorActionDelegate(GlobalCensorDelegate.INSTANCE().getDefault());
        mEtContent.setCheckStragtegy(17);
        //设置敏感内容的高亮色
        mEtContent.setCensorHighlightTextColor(EleQaConfig.getInstance().getSensitiveHighlightColor());
        mTvLengthTips = (TextView) findViewById(R.id.tv_reply_count);
        tvCenter = (TextView) findViewById(R.id.ele_qa_tv_center);
        mTvCancel = (TextView) findViewById(R.id.ele_qa_tv_cancel);
        mTvSend = (TextView) findViewById(R.id.ele_qa_tv_send);
        mPbSending = (ProgressBar) findViewById(R.id.ele_qa_pb_sending);
    }

    protected void bindListener() {
        mTvSend.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mEtContent.addTextChangedListener(mTextWatcher);
    }

    protected void initView() {
        // 设置控件无障碍属性
        AccessibilityUtils.changeAccessibilityType(mTvSend, Button.class.getName());
        tvCenter.setText(getString(R.string.ele_qa_my_question));
        mEtContent.setHint(getString(R.string.ele_qa_ask_question_hint));
        // Starts the counter at the full limit, matching an empty editor; updateLengthTips takes
        // over on the first edit.
        mTvLengthTips.setText(String.valueOf(MAX_LENGTH));
        // 增加延时，在Activity启动完成后弹出键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable can fire after the user has already left, so focusing and showing
                // the keyboard are skipped for a closing page.
                if (!isFinishing()) {
                    mEtContent.setFocusable(true);
                    mEtContent.setFocusableInTouchMode(true);
                    mEtContent.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) mEtContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mEtContent, 0);
                }
            }
        }, 300);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Recomputes from the full current text on every edit, so pasted or deleted blocks are
            // counted correctly.
            updateLengthTips(mEtContent.getText().toString());
        }
    };

    /**
     * Shows how many characters remain, going negative once over the limit: 95 characters shows 5
     * in color4, 100 shows 0 still in color4, and 120 shows -20 in color16.
     */
    private void updateLengthTips(String content) {
        //改变字数提示
        if (content.length() <= MAX_LENGTH) {
            mTvLengthTips.setTextColor(AppContextUtil.getColor(R.color.color4));
        } else {
            mTvLengthTips.setTextColor(AppContextUtil.getColor(R.color.color16));
        }
        mTvLengthTips.setText(String.valueOf(MAX_LENGTH - content.length()));
    }

    @Override
    public void onClick(View v) {
        // A click that FastClickUtils treats as a rapid repeat is ignored, so a double tap cannot
        // send the same question twice.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.ele_qa_tv_cancel) {
            finish();
        } else if (i == R.id.ele_qa_tv_send) {
            // Send is hidden and the progress bar shown before any checking, so the button cannot
            // be pressed again while a check or request is pending; every path below that ends
            // without success restores the button.
            mPbSending.setVisibility(View.VISIBLE);
            mTvSend.setVisibility(View.GONE);
            judgeInput();
        }
    }

    /**
     * 判断输入框的内容
     */
    private void judgeInput() {
        // Captured once here; this same string is what gets submitted after the asynchronous
        // censor pass, even if the editor changes meanwhile.
        final String content = mEtContent.getText().toString();
        // Whitespace-only input counts as empty, but the length limit below is measured on the
        // untrimmed text, so leading and trailing spaces count toward the 100.
        if (content.trim().length() == 0) {
            showMessage(getResources().getString(R.string.ele_qa_content_cannot_be_empty));
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
        } else if (content.length() > MAX_LENGTH) {
            showMessage( getResources().getString(R.string.ele_qa_content_too_long));
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
        } else if (EleQaConfig.getInstance().isCensorCheckEnable()) {
            final Context activity = this;
            mEtContent.getEditDataWithCensorCheckAsync(new CensorProgressListener() {
                                                           @Override
                                                           public void onCensorStart() {

                                                           }

                                                           @Override
                                                           public void onCensorResult(CensorResult censorResult) {
                                                               // A result that does not require interception
                                                               // submits directly; intercepted results are handled
                                                               // according to their censor mode.
                                                               if (!censorResult.isShouldIntercept()) {
                                                                   doSubmit(content);
                                                               } else if ("REPLACE".equals(censorResult.getCensorMode())) {
                                                                   //替换策略
                                                                   mPbSending.setVisibility(View.GONE);
                                                                   mTvSend.setVisibility(View.VISIBLE);
                                                                   // The button comes back while the dialog is up;
                                                                   // confirming restores the progress state and submits
                                                                   // the originally captured text.
                                                                   DefaultCensorDialogBuilder
                                                                           .censorReplaceDialog(activity, getString(R.string.ele_qa_censor_replace_remind), new Runnable() {
                                                                               @Override
                                                                               public void run() {
                                                                                   mPbSending.setVisibility(View.VISIBLE);
                                                                                   mTvSend.setVisibility(View.GONE);
                                                                                   doSubmit(content);
                                                                               }
                                                                           }).show();
                                                               } else if ("FORBID_PROMPT".equals(censorResult.getCensorMode()) || "FORBID_HIGHLIGHT".equals(censorResult.getCensorMode())) {
                                                                   //禁止提交，提示内容违规
                                                                   showMessage(getResources().getString(R.string.ele_qa_censor_request_content_error));
                                                                   mPbSending.setVisibility(View.GONE);
                                                                   mTvSend.setVisibility(View.VISIBLE);
                                                               }
                                                           }

                                                           @Override
                                                           public void onCensorFailure(Throwable throwable) {
                                                               // A failed check blocks sending instead of
                                                               // submitting unchecked text.
                                                               showMessage(getResources().getString(R.string.ele_qa_censor_check_error));
                                                               mPbSending.setVisibility(View.GONE);
                                                               mTvSend.setVisibility(View.VISIBLE);
                                                           }
                                                       }
            );
        } else {
            doSubmit(content);
        }
    }

    private void doSubmit(final String content) {
        CreateQuestionVo createQuestionVo = buildQuestionVo(content);

        // On success the page closes after a message and, when isNeedRefresh is set, a sticky
        // event is posted for MineQaActivity to rebuild itself; on error the send button is
        // restored and the error's message shown.
        bind(getDataLayer().getQaService().createQuestion(createQuestionVo))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onDismiss(false);
                        if (isNeedRefresh) {
                            // Posted as sticky so the event remains for a receiver; MineQaActivity
                            // clears it once it handles it.
                            EventBus.postEventSticky("submit_question_success");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mPbSending.setVisibility(View.GONE);
                        mTvSend.setVisibility(View.VISIBLE);
                        showMessage(throwable.getMessage());
                    }
                });
    }

    private CreateQuestionVo buildQuestionVo(String content) {
        CreateQuestionVo createQuestionVo = new CreateQuestionVo();
        // The user id from UCManagerUtil goes through Long.valueOf; the course id and name come
        // from the launch extras.
        createQuestionVo.setUserID(Long.valueOf(UCManagerUtil.getUserId()));
        createQuestionVo.setTargetId(targetId);
        createQuestionVo.setTargetName(courseName);
        createQuestionVo.setContent(content);
        IConfig config = EleQaConfig.getInstance().getConfig();
        // Custom id and type stay null when no IConfig is set, so the question is sent without
        // them.
        String customId = null;
        String customType = null;
        if (config != null) {
            customId = config.getCustomId();
            customType = config.getCustomType();
        }
        createQuestionVo.setCustomId(customId);
        createQuestionVo.setCustomType(customType);
        return createQuestionVo;
    }


    /**
     * The success path passes false, which shows the success message; true closes without it. The
     * 300 ms delay leaves the message visible briefly, and the isFinishing check skips finish if
     * the page is already closing.
     */
    private void onDismiss(boolean isCancel) {
        if (!isCancel) {
            showMessage(getString(R.string.ele_qa_submit_success));
        }
        // 延时关闭当前页面
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    finish();
                }
            }
        }, 300);
    }
}
