/*
 * Screen for creating or editing a questionnaire's settings: name, description, cover image,
 * answer time in minutes, number of answer chances, and an optional close rule. A
 * QuestionnaireEditorConfig comes in under the "config" extra, and afterCreate requires it.
 * afterCreate then finds the views, wires the listeners and starts a QuestionnaireEditorPresenter,
 * and this activity serves as that presenter's view (data fill, loading and error states, progress
 * dialog, finish). Every edit goes into one lazily created QuestionnaireParam in mParam. The
 * close-type menu, the date picker and the cover picker write to it, and so does initData in
 * update mode. When Done is tapped, generateParam validates the text fields into that same object
 * and hands it to the presenter together with the flag saying whether the cover is a newly picked
 * local file.
 */
package com.nd.ele.android.exp.questionnaire.vp.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.common.widget.ExpComSkinHeader;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.questionnaire.CloseRule;
import com.nd.ele.android.exp.data.model.questionnaire.QuestionnaireParam;
import com.nd.ele.android.exp.data.model.questionnaire.QuestionnaireVo;
import com.nd.ele.android.exp.questionnaire.vp.base.QuestionnaireBaseActivity;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.ele.common.widget.dialog.LoadingDialog;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;
import com.nd.hy.ele.common.widget.util.FastClickUtils;
import com.nd.hy.ele.common.widget.util.ToastUtil;
import com.nd.sdp.android.common.timepicker2.config.DisplayType;
import com.nd.sdp.android.common.timepicker2.config.TimePickerBuilder;
import com.nd.sdp.android.common.timepicker2.listener.OnSelectResultListener;
import com.nd.sdp.android.common.ui.bottomsheet.NdBottomSheetDialog;
import com.nd.sdp.android.common.ui.bottomsheet.common.NdBottomSheetConstant;
import com.nd.sdp.android.common.ui.calendar2.model.CalendarModel;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 问卷编辑页面
 */
public class QuestionnaireEditorActivity extends QuestionnaireBaseActivity
        implements QuestionnaireEditorContract.View, NdBottomSheetDialog.OnMenuItemClickListener {

    /**
     * Cover size limit in bytes, 10 * 1024 * 1024 = 10,485,760; checkPictureSize rejects any
     * picked file strictly larger than this.
     */
    private static final long PICTURE_MAX_LENGTH = 10 * 1024 * 1024; // 10M
    /**
     * MIN_INT and MAX_INT are the inclusive bounds the answer time, chance and close count
     * watchers clamp to, e.g. typing 0 becomes 1 and 12345 becomes 9999.
     */
    private static final int MIN_INT = 1;
    private static final int MAX_INT = 9999;
    /**
     * NAME_MAX_SIZE and DESC_MAX_SIZE are character limits enforced in onTextChanged by rolling
     * back to the last accepted text.
     */
    private static final int NAME_MAX_SIZE = 100;
    private static final int DESC_MAX_SIZE = 255;

    /**
     * Photo picker request code, matched again in onActivityResult.
     */
    private static final int REQUEST_CODE = 1;

    /**
     * The launch methods put the config into the extras under this key, and the same key is named
     * by the Restore annotation on mConfig.
     */
    private static final String CONFIG = "config";

    private ExpComSkinHeader mHeader;
    private EditText mEtName;
    private EditText mEtDesc;
    private ImageView mIvCover;
    private ImageView mIvDelete;
    private RelativeLayout mRlCloseType;
    private TextView mTvCloseType;
    private RelativeLayout mRlCloseTime;
    private TextView mTvCloseTime;
    private RelativeLayout mRlCloseCount;
    private EditText mEtCloseCount;
    private TextView mTvDone;

    /**
     * afterCreate throws when this is still null, so the activity has to be started with a config
     * under CONFIG.
     */
    @Restore(CONFIG)
    private QuestionnaireEditorConfig mConfig;

    private StateViewManager mStateViewManager;
    private LinearLayout mLlContent;
    private QuestionnaireEditorPresenter mPresenter;
    private EditText mEtAnswerTime;
    private EditText mEtChance;
    private LoadingDialog mLoadingDialog;
    /**
     * The single working copy of the questionnaire. getParam creates it lazily, initData fills it
     * in update mode, pickers and menu mutate it, and generateParam returns it for saving.
     */
    private QuestionnaireParam mParam;
    /**
     * True when the cover in mParam is a freshly picked local path. onActivityResult sets it,
     * deleteCover clears it, the presenter can change it via setNeedUploadCover, and it is passed
     * to saveQuestionnaire.
     */
    private boolean mIsNeedUploadCover;

    /**
     * mPreName and mPreDesc hold the last text that passed the length check, used to roll back an
     * over-long edit.
     */
    private String mPreName;
    private String mPreDesc;

    /**
     * 跳转到编辑页面
     */
    public static void launch(Context context, QuestionnaireEditorConfig config) {
        // Started without a request code, so the RESULT_OK set in finishPage reaches no caller.
        Intent intent = new Intent(context, QuestionnaireEditorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(CONFIG, config);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转到编辑页面并等待结果
     */
    public static void launchForResult(Activity activity, QuestionnaireEditorConfig config, int requestCode) {
        Intent intent = new Intent(activity, QuestionnaireEditorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(CONFIG, config);
        intent.putExtras(bundle);
        // After a successful save, finishPage sets RESULT_OK, which comes back to the caller's
        // onActivityResult with this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_questionnaire_activity_editor;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // Checked first because the header title, presenter id and tracking event all dereference
        // mConfig.
        if (mConfig == null) {
            throw new IllegalArgumentException();
        }

        // Order matters: initEvents attaches listeners to views found in initViews, and
        // initPresenter comes last so presenter callbacks into this view find every view set up.
        initViews();
        initEvents();
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity destroyed before initPresenter ran, such as after the
        // missing-config exception.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    private void initViews() {
        // 问卷标题
        mHeader = findView(R.id.sh_header);
        // The header text is the only visible difference between update and create mode here;
        // initData also fills fields only when isUpdate is true.
        if (mConfig.isUpdate()) {
            mHeader.setCenterText(R.string.ele_exp_questionnaire_update);
        } else {
            mHeader.setCenterText(R.string.ele_exp_questionnaire_create);
        }
        mHeader.bindBackAction(this);

        mLlContent = findView(R.id.ll_content);
        // Retry calls mPresenter.start(); the presenter is created later in initPresenter, but
        // retry is only offered after showLoadFail.
        mStateViewManager = StateViewManager.with(mLlContent)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        mPresenter.start();
                    }
                }).build();

        // 问卷名称
        mEtName = findView(R.id.et_name);
        // 答题时长
        mEtAnswerTime = findView(R.id.et_answer_time);
        // 答题次数
        mEtChance = findView(R.id.et_chance);

        // 问卷描述
        mEtDesc = findView(R.id.et_desc);

        // 封面
        mIvCover = findView(R.id.iv_cover);
        mIvDelete = findView(R.id.iv_delete);

        // 关闭方式
        mRlCloseType = findView(R.id.rl_close_type);
        mTvCloseType = findView(R.id.tv_close_type);
        mRlCloseTime = findView(R.id.rl_close_time);
        mTvCloseTime = findView(R.id.tv_close_time);
        mRlCloseCount = findView(R.id.rl_close_count);
        mEtCloseCount = findView(R.id.et_close_count);

        // 保存
        mTvDone = findView(R.id.tv_done);
    }

    @Override
    public void showError(Throwable e) {
        ErrorHandlerUtil.showErrorToast(e);
    }

    @Override
    public void initData(QuestionnaireVo vo) {
        // In create mode vo is ignored and mParam stays an empty lazily created param; in update
        // mode every listed field of vo is copied before the views are refreshed.
        if (mConfig.isUpdate()) {
            mParam = getParam();
            if (vo != null) {
                mParam.setName(vo.getName());
                mParam.setCover(vo.getCover());
                mParam.setDescription(vo.getDescription());
                // The answer time is divided by 60 for display as minutes, and generateParam
                // multiplies it back, e.g. 1800 shows as 30 and is saved as 1800.
                mParam.setAnswerTime(vo.getAnswerTime() / 60);
                mParam.setChance(vo.getChance());
                mParam.setCloseType(vo.getCloseType());
                mParam.setCloseRule(vo.getCloseRule());
                mParam.setEnabled(vo.isEnabled());
                mParam.setAffiliatedOrgNode(vo.getAffiliatedOrgNode());
                mParam.setAffiliatedOrgRoot(vo.getAffiliatedOrgRoot());
                mParam.setVisibleConfig(vo.getVisibleConfig());
                mParam.setContextId(vo.getContextId());
                mParam.setStatVisibleConfig(vo.getStatVisibleConfig());
                mParam.setUserAnswerPaperVisibleConfig(vo.getUserAnswerPaperVisibleConfig());
                mParam.setGuestAnswer(vo.isGuestAnswer());

                // Each refresh calls setText, which also fires that field's watcher; for name and
                // description this records mPreName and mPreDesc from the loaded values.
                refreshNameView(mParam.getName());
                refreshDescView(mParam.getDescription());
                // The cover image is shown from the vo's URL while mParam keeps vo.getCover();
                // mIsNeedUploadCover is left untouched, so only a newly picked image turns it on.
                refreshCoverView(vo.getCoverUrl());
                refreshCloseTypeView(mParam.getCloseType(), mParam.getCloseRule());
                refreshAnswerTime(mParam.getAnswerTime());
                refreshChance(mParam.getChance());
            }
        }

    }

    private void refreshChance(int chance) {
        mEtChance.setText(String.valueOf(chance));
        // Cursor moved to the end; the setText above also passes through the chance clamp watcher.
        mEtChance.setSelection(mEtChance.length());
    }

    private void refreshAnswerTime(int answerTime) {
        mEtAnswerTime.setText(String.valueOf(answerTime));
        mEtAnswerTime.setSelection(mEtAnswerTime.length());
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Toggles the state manager between its loading view and the content view.
        if (active) {
            mStateViewManager.showLoading();
        } else {
            mStateViewManager.showContent();
        }
    }

    @Override
    public void showErrorIndicator(Throwable e) {
        // The fail view carries the retry action built in initViews, and a toast reports the error
        // too.
        mStateViewManager.showLoadFail();
        showError(e);
    }

    @Override
    public void finishPage() {
        // 埋点
        MapScriptable param = new MapScriptable();
        // Tracking event carrying the config's uuid, fired before the result is set and the page
        // closes.
        param.put("uuid", mConfig.getUuid());
        AppFactory.instance().getIApfEvent().triggerEvent(this, "ele_exp_questionnaier_edit_success", param);
        // 编辑成功
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void initEvents() {
        mEtName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Over the limit, the last accepted text is restored, e.g. pasting into a
                // 98-character name to make 105 reverts to the 98. That setText re-enters this
                // method with short text and re-records the same mPreName. If nothing was accepted
                // yet, mPreName is null and the field ends empty.
                if (s.length() > NAME_MAX_SIZE) {
                    mEtName.setText(mPreName);
                    mEtName.setSelection(mEtName.getText().length());
                    ToastUtil.showShort(getResources().getString(R.string.ele_exp_questionnaire_name_max_size_tip, NAME_MAX_SIZE));
                } else {
                    mPreName = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mEtAnswerTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is skipped so the user can clear and retype. Out-of-range numbers are
                // clamped, and the setText re-enters this method with an in-range value that
                // passes untouched. Text Integer.valueOf cannot parse, such as a value beyond int
                // range, is left for generateParam to reject.
                String time = s.toString();
                if (!TextUtils.isEmpty(time)) {
                    try {
                        int timeInt = Integer.valueOf(time);
                        if (timeInt < MIN_INT) {
                            mEtAnswerTime.setText(String.valueOf(MIN_INT));
                        } else if (timeInt > MAX_INT) {
                            mEtAnswerTime.setText(String.valueOf(MAX_INT));
                        }
                    } catch (NumberFormatException exception) {
                        exception.printStackTrace();
                    }
                    // Cursor goes to the end after every non-empty change, including right after a
                    // clamp.
                    mEtAnswerTime.setSelection(mEtAnswerTime.length());
                }
            }
        });

        mEtChance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same clamp to 1..9999 as answer time, applied to the number of chances.
                String time = s.toString();
                if (!TextUtils.isEmpty(time)) {
                    try {
                        int timeInt = Integer.valueOf(time);
                        if (timeInt < MIN_INT) {
                            mEtChance.setText(String.valueOf(MIN_INT));
                        } else if (timeInt > MAX_INT) {
                            mEtChance.setText(String.valueOf(MAX_INT));
                        }
                    } catch (NumberFormatException exception) {
                        exception.printStackTrace();
                    }
                    mEtChance.setSelection(mEtChance.length());
                }
            }
        });

        mEtDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rollback rule as the name, with a 255-character limit.
                if(s.length() > DESC_MAX_SIZE) {
                    mEtDesc.setText(mPreDesc);
                    mEtDesc.setSelection(mEtDesc.getText().length());
                    ToastUtil.showShort(getResources().getString(R.string.ele_exp_questionnaire_desc_max_size_tip, DESC_MAX_SIZE));
                } else {
                    mPreDesc = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mIvCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click is ignored when isFastClick reports a rapid repeat; the same guard is on
                // the delete, close type and close time clicks.
                if (!FastClickUtils.isFastClick()) {
                    showPhotoPicker();
                }
            }
        });

        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.isFastClick()) {
                    deleteCover();
                }
            }
        });

        mRlCloseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.isFastClick()) {
                    showCloseTypeSelector();
                }
            }
        });

        mRlCloseTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.isFastClick()) {
                    showDateSelector();
                }
            }
        });

        mEtCloseCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same 1..9999 clamp for the close count; generateParam reads this field only when
                // the close type is 2.
                String time = s.toString();
                if (!TextUtils.isEmpty(time)) {
                    try {
                        int timeInt = Integer.valueOf(time);
                        if (timeInt < MIN_INT) {
                            mEtCloseCount.setText(String.valueOf(MIN_INT));
                        } else if (timeInt > MAX_INT) {
                            mEtCloseCount.setText(String.valueOf(MAX_INT));
                        }
                    } catch (NumberFormatException exception) {
                        exception.printStackTrace();
                    }
                    mEtCloseCount.setSelection(mEtCloseCount.length());
                }
            }
        });

        mTvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // generateParam returns null after showing a toast for the first invalid field,
                // and then nothing is saved.
                QuestionnaireParam param = generateParam();
                if (param != null) {
                    mPresenter.saveQuestionnaire(param, mIsNeedUploadCover);
                }
            }
        });
    }

    /**
     * Validates in order (name, answer time, chance, then description and close rule) and stops at
     * the first failure with a toast. It writes into the shared mParam as it goes, so fields
     * checked before a failure are already stored there.
     */
    private QuestionnaireParam generateParam() {
        QuestionnaireParam param = getParam();

        // 问卷名称
        String name = mEtName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShort(R.string.ele_exp_questionnaire_name_empty);
            param = null;
        } else {
            param.setName(name);
        }

        if (param != null) {
            // 答题时长
            String answerTimes = mEtAnswerTime.getText().toString();
            if (TextUtils.isEmpty(answerTimes)) {
                ToastUtil.showShort(R.string.ele_exp_questionnaire_answer_time_empty);
                param = null;
            } else {
                try {
                    int answerTime = Integer.valueOf(answerTimes);
                    // Minutes entered are stored as seconds, e.g. 30 becomes 1800.
                    param.setAnswerTime(answerTime * 60);
                } catch (NumberFormatException e) {
                    ToastUtil.showShort(R.string.ele_exp_questionnaire_answer_time_illegal);
                    // Returns at once; the name set above stays in mParam.
                    return null;
                }
            }
        }

        if (param != null) {
            // 答题次数
            String chanceS = mEtChance.getText().toString();
            if (TextUtils.isEmpty(chanceS)) {
                ToastUtil.showShort(R.string.ele_exp_questionnaire_chance_empty);
                param = null;
            } else {
                try {
                    int chance = Integer.valueOf(chanceS);
                    param.setChance(chance);
                } catch (NumberFormatException e) {
                    ToastUtil.showShort(R.string.ele_exp_questionnaire_chance_illegal);
                    return null;
                }
            }
        }

        if (param != null) {
            // 问卷描述
            String desc = mEtDesc.getText().toString();
            param.setDescription(desc);

            // 关闭方式
            int closeType = param.getCloseType();
            // Close type 0 drops any rule. Type 1 needs a close time already set by the date
            // picker. Type 2 takes the count from its field. Any other type is passed through
            // unchanged.
            if (closeType == 0) {
                param.setCloseRule(null);
            } else if (closeType == 1) {
                CloseRule closeRule = param.getCloseRule();
                if (closeRule == null || TextUtils.isEmpty(closeRule.getCloseTime())) {
                    ToastUtil.showShort(R.string.ele_exp_questionnaire_close_time_empty);
                    param = null;
                }
            } else if (closeType == 2) {
                // The count comes from the field rather than mParam, since the watcher edits the
                // text only.
                String numberS = mEtCloseCount.getText().toString();
                if (TextUtils.isEmpty(numberS)) {
                    ToastUtil.showShort(R.string.ele_exp_questionnaire_close_count_empty);
                    param = null;
                } else {
                    try {
                        // e.g. "50" gives a rule with closePaperNumber 50 and a null close time;
                        // an existing rule object is reused.
                        int number = Integer.valueOf(numberS);
                        CloseRule closeRule = param.getCloseRule();
                        if (closeRule == null) {
                            closeRule = new CloseRule();
                        }
                        closeRule.setCloseTime(null);
                        closeRule.setClosePaperNumber(number);
                        param.setCloseRule(closeRule);
                    } catch (NumberFormatException e) {
                        ToastUtil.showShort(R.string.ele_exp_questionnaire_close_count_illegal);
                        param = null;
                    }
                }
            }
        }

        return param;
    }

    private void showDateSelector() {
        // The picker opens at the stored close time, parsed from its ISO string, or at the current
        // time when none is set.
        QuestionnaireParam param = getParam();
        CloseRule rule = param.getCloseRule();
        Calendar startTime;
        if (rule == null || TextUtils.isEmpty(rule.getCloseTime())) {
            startTime = Calendar.getInstance();
        } else {
            startTime = TimeUtils.isoToCalendar(rule.getCloseTime());
        }
        CalendarModel calendarModel = new CalendarModel(this).addSelect(startTime);
        TimePickerBuilder builder = new TimePickerBuilder(this)
                .setCalendarModel(calendarModel)
                .setDisplayType(DisplayType.YEAR_MONTH_DAY_HOUR_MIN_SECOND, false)
                .setStartTime(startTime)
                .setOnSelectResultListener(new OnSelectResultListener() {
                    @Override
                    public void onSelectResultTime(Calendar startTime, Calendar endTime, String time) {
                        // The picker's text is what is displayed, while the stored value is
                        // startTime formatted as ISO 8601. A rule is created if missing, so a
                        // later type 1 check finds a close time.
                        refreshCloseTypeTime(time);
                        QuestionnaireParam param = getParam();
                        CloseRule rule = param.getCloseRule();
                        if (rule == null) {
                            rule = new CloseRule();
                        }
                        rule.setCloseTime(TimeUtils.toISO8601(startTime.getTime()));
                        param.setCloseRule(rule);
                    }
                });

        builder.build().show();
    }

    private void showCloseTypeSelector() {
        // The menu items of the close type sheet come back to onMenuItemClick through the listener
        // set below.
        NdBottomSheetDialog dialog = new NdBottomSheetDialog.NdBottomSheetBuilder(this, R.menu.ele_exp_questionnaire_close_type)
                .setTitle(getResources().getString(R.string.ele_exp_questionnaire_close_rule_title))
                .setStyle(NdBottomSheetConstant.Style.ListNoIcon)
                .setCanCancelOutside(true)
                .create();
        dialog.setOnItemClickListener(this);
        dialog.show();
    }

    private void deleteCover() {
        // Removing the cover clears both the upload flag and the stored cover;
        // refreshCoverView(null) then shows the add placeholder and hides the delete icon.
        mIsNeedUploadCover = false;

        QuestionnaireParam param = getParam();
        param.setCover(null);

        refreshCoverView(null);
    }

    /**
     * All editors share this instance, so it is only created here on first use.
     */
    private QuestionnaireParam getParam() {
        if (mParam == null) {
            mParam = new QuestionnaireParam();
        }
        return mParam;
    }

    private void initPresenter() {
        // The presenter gets the questionnaire id from the config, two data-layer services and the
        // scheduler provider, and the activity itself is passed twice; start begins its work.
        mPresenter = new QuestionnaireEditorPresenter(this, mConfig.getQuestionnaireId(),
                getDataLayer().getQuestionnaireServiceService(),
                getDataLayer().getQuestionnaireGatewayService(),
                this, SchedulerProvider.getInstance());
        mPresenter.start();
    }

    private void refreshNameView(String name) {
        mEtName.setText(name);
        mEtName.setSelection(mEtName.getText().length());
    }

    private void refreshDescView(String desc) {
        mEtDesc.setText(desc);
        mEtDesc.setSelection(mEtDesc.getText().length());
    }

    private void refreshCoverView(String coverUrl) {
        // An empty or null value shows the add placeholder and hides delete. Otherwise the same
        // view loads either a local path or a remote URL and shows delete.
        if (TextUtils.isEmpty(coverUrl)) {
            Glide.with(this).load(R.drawable.ele_exp_core_ic_add_attachment_normal).into(mIvCover);
            mIvDelete.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(coverUrl).into(mIvCover);
            mIvDelete.setVisibility(View.VISIBLE);
        }
    }

    private void refreshCloseTypeView(int closeType, CloseRule closeRule) {
        // Both rule rows are hidden first and only the row for the current type is shown again; an
        // unknown type shows the "not closed" text with no row.
        mRlCloseCount.setVisibility(View.GONE);
        mRlCloseTime.setVisibility(View.GONE);
        int resId;
        switch (closeType) {
            case 0:
                resId = R.string.ele_exp_questionnaire_close_type_not;
                break;
            case 1:
                resId = R.string.ele_exp_questionnaire_close_type_time;
                mRlCloseTime.setVisibility(View.VISIBLE);
                if (closeRule != null) {
                    // The stored close time string goes through TimeUtils for display.
                    refreshCloseTypeTime(TimeUtils.dateToYMDhhmmssString(closeRule.getCloseTime()));
                } else {
                    refreshCloseTypeTime("");
                }
                break;
            case 2:
                resId = R.string.ele_exp_questionnaire_close_type_number;
                mRlCloseCount.setVisibility(View.VISIBLE);
                if (closeRule != null) {
                    refreshCloseTypeNum(closeRule.getClosePaperNumber());
                } else {
                    // 0 means no count, which refreshCloseTypeNum shows as an empty field.
                    refreshCloseTypeNum(0);
                }
                break;
            default:
                resId = R.string.ele_exp_questionnaire_close_type_not;
                break;
        }
        mTvCloseType.setText(resId);
    }

    private void refreshCloseTypeTime(String time) {
        mTvCloseTime.setText(time);
    }

    private void refreshCloseTypeNum(int num) {
        // setText(null) leaves the field empty, and the clamp watcher skips empty text; writing
        // "0" instead would be clamped to 1.
        if (num == 0) {
            mEtCloseCount.setText(null);
        } else {
            mEtCloseCount.setText(String.valueOf(num));
            mEtCloseCount.setSelection(mEtCloseCount.length());
        }
    }

    private void showPhotoPicker() {
        // At most one image, camera allowed, no video, not original size; the result comes back in
        // onActivityResult under REQUEST_CODE.
        PickerConfig pickerConfig = new PickerConfig.Builder()
                .setShowCamera(true)
                .setVideo(false)
                .setSelectImagesOriginal(false)
                .setMaxCount(1)
                .setDoneTextRes(R.string.ele_exp_core_pbm_confirm)
                .build();
        PhotoPickerManger.startPhotoPicker(this, REQUEST_CODE, pickerConfig);
    }

    @Override
    public void dismissProgressDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showProgressDialog() {
        // The dialog is created on first use and then reused for later shows.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.setContent(R.string.ele_exp_questionnaire_save_questionnaire);
        }
        mLoadingDialog.show();
    }

    @Override
    public void setNeedUploadCover(boolean needUploadCover) {
        // The presenter can set this flag as well, and the next save passes it to
        // saveQuestionnaire.
        mIsNeedUploadCover = needUploadCover;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the photo picker with data is handled; a cancel leaves the
        // cover as it was.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            PhotoIncludeVideoResult pir = PhotoPickerManger.getPickerResultFromActivityResult(data);
            ArrayList<IPickerData> pickerData;
            if (pir != null) {
                pickerData = pir.getPickerDataList();
                if (pickerData == null || pickerData.isEmpty()) {
                    return;
                }
                // Only the first item is read, matching the picker's max count of 1. A file that
                // is missing or too large leaves the param, the flag and the view unchanged.
                String path = pickerData.get(0).getPath();
                if (checkPictureSize(path)) {
                    setNeedUploadCover(true);
                    QuestionnaireParam param = getParam();
                    param.setCover(path);

                    refreshCoverView(path);
                }
            }
        }
    }

    private boolean checkPictureSize(String path) {
        File file = new File(path);
        // True only for an existing file of at most 10,485,760 bytes. A missing file returns false
        // with no toast. An oversized one, e.g. 12 MB = 12,582,912 bytes, shows the cover hint and
        // returns false.
        if (file.exists()) {
            if (file.length() > PICTURE_MAX_LENGTH) {
                ToastUtil.showShort(R.string.ele_exp_questionnaire_cover_hint);
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onMenuItemClick(MenuItem menuItem) {
        // The item id is matched against the three close-type menu ids; any other id returns
        // without changing anything.
        int id = menuItem.getItemId();

        QuestionnaireParam param = getParam();
        int closeType;
        // Switching type keeps the existing rule object but clears the other type's field: the
        // time type zeros the paper number, and the number type nulls the close time.
        CloseRule closeRule = param.getCloseRule();
        if (R.id.menu_close_not == id) {
            // 不主动关闭
            closeType = 0;
            closeRule = null;
        } else if (R.id.menu_close_time == id) {
            // 时间关闭
            closeType = 1;
            if (closeRule != null) {
                closeRule.setClosePaperNumber(0);
            }
        } else if (R.id.menu_close_number == id) {
            // 数量关闭
            closeType = 2;
            if (closeRule != null) {
                closeRule.setCloseTime(null);
            }
        } else {
            return;
        }
        param.setCloseType(closeType);
        param.setCloseRule(closeRule);

        // The rows are refreshed for the new type, e.g. choosing number with no earlier count
        // shows an empty count field.
        refreshCloseTypeView(closeType, closeRule);
    }

}
