/*
 * Bridges a WebView form page to the apply and edit-apply presenters. Page script calls
 * doSubmitApplyFrame with the form as a JSON string, and the method builds a params entity and
 * sends it as a new application or as an edit, depending on mSubmitFlag. The object is itself the
 * view of both presenters, so their results come back to the handle methods. Those methods dismiss
 * the loading dialog shown at submit and report through toasts and the activity's fallback. The
 * constructor must inject and attach before any submit, and recycle ends that lifetime.
 */
package com.nd.sdf.activityui.apply;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.nd.app.factory.zjyx.R;
import com.nd.sdf.activityui.activity.ActApplyFormActivity;
import com.nd.sdf.activityui.apply.presenter.ActApplyPresenter;
import com.nd.sdf.activityui.apply.presenter.ActEditApplyPresenter;
import com.nd.sdf.activityui.apply.view.IActApplyView;
import com.nd.sdf.activityui.apply.view.IActEditApplyView;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.utils.ActMobClickAgentUtil;
import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.sdf.activityui.utils.DialogUtil;
import com.nd.sdf.activityui.utils.ToastUtil;
import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyModule;
import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyParamsEntity;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public class ActActivityJsInterface implements IActEditApplyView, IActApplyView {

    private ActApplyFormActivity mActivity;
    /**
     * Starts at 0, so submissions take the edit path until setSubmitFlag(1) is called.
     */
    private int mSubmitFlag;//1：申请活动，其他：编辑申请
    private final String mActivityId;
    /**
     * One tag is shared so the submit path and every result handler show and dismiss the same
     * dialog.
     */
    private static final String DIA_TAG = "applyDialog";

    @Inject
    ActEditApplyPresenter mEditApplyPresenter;
    @Inject
    ActApplyPresenter mApplyPresenter;

    public ActActivityJsInterface(ActApplyFormActivity activity, String activityId) {
        mActivity = activity;
        mActivityId = activityId;
        // Fills mEditApplyPresenter and mApplyPresenter; the two onViewAttach calls below would
        // throw on null fields without it.
        Dagger.instance.actCmp().inject(this);
        mEditApplyPresenter.onViewAttach(this);
        mApplyPresenter.onViewAttach(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs on the main thread with the edit result. A null module only closes the dialog, while a
     * non-null one shows the success toast and leaves through fallback(true).
     */
    @Override
    public void handleEditApply(ActApplyModule applyModule) {
        DialogUtil.dismissLoadingDialog(mActivity, DIA_TAG);
        if (applyModule != null) {
            ToastUtil.showLongCustomToast(mActivity,
                    mActivity.getResources().getString(R.string.act_str_edit_apply_success));
            mActivity.fallback(true);
        }
    }

    /**
     * Receives the hint built by the presenter's IError and passes it to the activity with false
     * as the outcome.
     */
    @Override
    public void handleEditApplyError(String pS) {
        DialogUtil.dismissLoadingDialog(mActivity, DIA_TAG);
        mActivity.fallback(pS, false);
    }

    /**
     * Called from page script, and an empty or null string is ignored with no dialog or request.
     * With mSubmitFlag 1 the form goes to postApply and lands in handlePostApply; with 0 or any
     * other value it goes to editApply. If a presenter is still busy it drops the call, and the
     * earlier request's callback dismisses the shared dialog.
     */
    @JavascriptInterface
    public void doSubmitApplyFrame(String formJsonStr) {
        if (!TextUtils.isEmpty(formJsonStr)) {
            if (mSubmitFlag == 1) {
                DialogUtil.showLoadingDialog(mActivity, DIA_TAG,
                        mActivity.getString(R.string.act_str_processing), false);
                ActApplyParamsEntity applyParamsEntity = new ActApplyParamsEntity();
                applyParamsEntity.setActivity_id(mActivityId);
                applyParamsEntity.setUid(ActUserUtil.getUid());
                applyParamsEntity.setModel_fields(formJsonStr);
                mApplyPresenter.postApply(applyParamsEntity);
            } else {
                // 编辑申请
                DialogUtil.showLoadingDialog(mActivity, DIA_TAG,
                        mActivity.getString(R.string.act_str_processing), false);
                ActApplyParamsEntity paramsEntity = new ActApplyParamsEntity();
                paramsEntity.setActivity_id(mActivityId);
                paramsEntity.setUid(ActUserUtil.getUid());
                paramsEntity.setModel_fields(formJsonStr);
                // Routed through the edit presenter, so the result arrives in handleEditApply,
                // which dismisses the loading dialog shown above.
                mEditApplyPresenter.editApply(paramsEntity);
            }
        }
    }

    public int getSubmitFlag() {
        return mSubmitFlag;
    }

    public void setSubmitFlag(int submitFlag) {
        this.mSubmitFlag = submitFlag;
    }

    /**
     * After this runs, mActivity is null and the edit presenter is gone, so a later edit submit or
     * callback using mActivity would throw; the apply presenter is detached.
     */
    @JavascriptInterface
    public void recycle() {
        mActivity = null;
        mEditApplyPresenter.onViewDetach();
        mEditApplyPresenter = null;
        mApplyPresenter.onViewDetach();
    }

    /**
     * Status 2 and status 1 each show their own toast and close with fallback(true). Any other
     * status records the analytics event and dismisses the dialog, leaving the form open. A null
     * module only dismisses the dialog.
     */
    @Override
    public void handlePostApply(ActApplyModule pApplyModule) {
        DialogUtil.dismissLoadingDialog(mActivity, DIA_TAG);
        if (pApplyModule != null) {
            ActMobClickAgentUtil.postApply(ActUserUtil.getUid(), mActivityId, mActivity);
            int status = pApplyModule.getStatus();
            if (status == 2) {
                ToastUtil.showLongCustomToast(mActivity,
                        mActivity.getResources()
                                .getString(R.string.act_str_activity_button_apply_approve_success));
                mActivity.fallback(true);
            } else if (status == 1) {
                ToastUtil.showLongCustomToast(mActivity,
                        mActivity.getResources().getString(R.string.act_str_activity_button_apply_success));
                mActivity.fallback(true);
            }
        }

    }

    @Override
    public void handlePostApplyError(String pS) {
        DialogUtil.dismissLoadingDialog(mActivity, DIA_TAG);
        mActivity.fallback(pS, false);
    }

    /**
     * Left empty because this bridge starts only apply and edit requests, so cancel, quit and
     * generic errors have nothing to handle here.
     */
    @Override
    public void handleCancelApply(ActApplyModule pApplyModule) {
    }

    @Override
    public void handleCancelApplyError(String pS) {

    }

    @Override
    public void handleQuitActivity(ActApplyModule pApplyModule) {

    }

    @Override
    public void handleQuitActivityError(String pS) {
    }

    @Override
    public void showError(Throwable pThrowable) {

    }
}
