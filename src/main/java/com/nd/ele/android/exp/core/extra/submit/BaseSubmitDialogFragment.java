/*
 * Shared base for the submit dialogs. afterCreate takes the cached ProblemContext and the
 * ExpCoreConfig registered under the SESSION_ID argument, builds a SubmitPresenter from them, and
 * then binds the views. Subclasses override initView and the SubmitContract callbacks to decide
 * which of the two panels, loading or confirm, is visible. The presenter drives the dialog through
 * the View methods here and is unsubscribed on detach. postSubmitSuccessEvent is the common
 * success path: it ends the consume timer, fires two AppFactory events and an
 * ExpExtraEventProvider post, and then dismisses.
 */
package com.nd.ele.android.exp.core.extra.submit;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpConfigManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.util.ConsumeUtils;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public abstract class BaseSubmitDialogFragment extends BaseCoreDialogFragment implements SubmitContract.View {

    /**
     * The layout has two panels, loading and confirm. Subclasses and setLoadingIndicator switch
     * between them with setVisibility.
     */
    protected RelativeLayout mRlLoading;
    protected TextView mTvLoadingContent;

    protected LinearLayout mLlConfirm;
    protected TextView mTvConfirmTitle;
    protected TextView mTvConfirmContent;
    protected Button mBtnConfirmCancel;
    protected Button mBtnConfirmSure;

    /**
     * Stays null when afterCreate dismissed early, so subclasses check it before calling submit.
     */
    protected SubmitContract.Presenter mPresenter;

    protected ProblemContext mProblemContext;
    protected ExpCoreConfig mExpCoreConfig;

    /**
     * The key listener reads this field each time a key arrives, so a later disableBack call takes
     * effect without a new listener.
     */
    protected boolean mDisableBack;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_dialog_loading_and_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        // Missing arguments make the session id null, which is then passed to getCoreConfig.
        String sessionId = getArguments() != null ? getArguments().getString("SESSION_ID") : null;
        mExpCoreConfig = ExpConfigManager.getInstance().getCoreConfig(sessionId);
        // Returning here skips initPresenter and initView, which leaves mPresenter null and every
        // view field unbound.
        if (mProblemContext == null || mExpCoreConfig == null) {
            dismiss();
            return;
        }

        initPresenter();
        // initView runs after mProblemContext is set and the presenter exists.
        // ManualSubmitDialogFragment's initView relies on that order when it reads
        // mProblemContext.
        initView();
    }

    @Override
    public void onDetach() {
        // The null check covers the early-dismiss path, in which no presenter was created.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDetach();
    }

    @Override
    public boolean isViewAdd() {
        return isAdded();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Turning loading on hides the confirm panel, but turning it off hides only loading. The
        // confirm panel stays hidden until a subclass callback shows it.
        if (active) {
            mRlLoading.setVisibility(View.VISIBLE);
            mLlConfirm.setVisibility(View.GONE);
        } else {
            mRlLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoadingContent(int textId) {
        mTvLoadingContent.setText(textId);
    }

    @Override
    public void disableBack(boolean disable) {
        mDisableBack = disable;
        // Depends on the dialog already existing, because getDialog() is called directly.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning true consumes the back key, so the dialog does not cancel.
                    // Returning false lets the default back handling run.
                    return mDisableBack;
                }

                return false;
            }
        });

        // Outside touches follow the same flag as the back key.
        getDialog().setCanceledOnTouchOutside(!mDisableBack);
    }

    @Override
    public void showToast(String message) {
        showMessage(message);
    }

    @Override
    public void exitByStateError(String message) {
        // A null or empty message falls back to the generic submit-error string. The host activity
        // is then finished.
        showMessage(TextUtils.isEmpty(message) ? getString(R.string.ele_exp_core_submit_error_and_restart) : message);

        getActivity().finish();
    }

    @Override
    public boolean isDialogFragmentShowing() {
        // All four conditions must hold. For example, a dialog that is added but paused counts as
        // not showing.
        return isAdded() && getDialog() != null && getDialog().isShowing() && isResumed();
    }

    private void initPresenter() {
        mPresenter = new SubmitPresenter(this, ExpDataLayerHelper.INSTANCE.getDataLayer(), SchedulerProvider.getInstance(),
                mProblemContext, mExpCoreConfig);
    }

    protected void initView() {
        mLlConfirm = (LinearLayout) findView(R.id.ll_confirm);
        mTvConfirmTitle = (TextView) findView(R.id.tv_confirm_title);
        mTvConfirmContent = (TextView) findView(R.id.tv_confirm_content);
        mBtnConfirmCancel = (Button) findView(R.id.btn_confirm_cancel);
        mBtnConfirmSure = (Button) findView(R.id.btn_confirm_sure);

        mRlLoading = (RelativeLayout) findView(R.id.rl_loading);
        mTvLoadingContent = (TextView) findView(R.id.tv_loading_content);
    }

    protected void postSubmitSuccessEvent(UserPaperAnswer userPaperAnswer) {
        // The consume timer is ended first, then the three events are sent, and dismiss comes
        // last.
        ConsumeUtils.iEnd("core_submit_paper");

        sendSdpSubmitSuccessEvent(userPaperAnswer);

        sendSubmitSuccessSdpEventToOralTraining(getContext());

        ExpExtraEventProvider.postSubmitSuccess(userPaperAnswer);
        dismiss();
    }

    /**
     * 调用外部sdp事件
     */
    public static void sendSubmitSuccessSdpEventToOralTraining(Context context) {
        // Static so that it can be called without a dialog instance. It needs only a Context.
        MapScriptable parameter = new MapScriptable();
        parameter.put("type", 2);
        AppFactory.instance().triggerEvent(context, "ele.measure.ON_MEASURE_FINISH",
                parameter);
    }

    /**
     * 调用内部sdp事件
     */
    private void sendSdpSubmitSuccessEvent(UserPaperAnswer userPaperAnswer) {
        // The latest answer time string comes from UserPaperAnswer's helper and is sent as the
        // event's only parameter.
        String latest_answer_time = UserPaperAnswer.getFinialLatestAnswerTimeStr(userPaperAnswer);

        MapScriptable parameter = new MapScriptable();
        parameter.put("latest_answer_time", latest_answer_time);
        AppFactory.instance().triggerEvent(getContext(), "ele_exp_core_submit_success",
                parameter);
    }

}
