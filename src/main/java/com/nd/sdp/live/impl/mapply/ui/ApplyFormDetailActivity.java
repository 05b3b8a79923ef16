/*
 * Shows the proposer one application form, identified by an id passed in the intent. A presenter
 * loads the page and calls back setPageData, which inserts the detail body fragment and picks a
 * status label. When the form is waiting and belongs to the current user, an RBAC check decides
 * whether to offer cancellation. Tapping cancel shows a blocking dialog and calls
 * presenter.abandon. On success, the presenter fetches fresh org config, and onGetOrgConfig closes
 * this screen and may reopen the form for resubmission. The pending RBAC subscription is released
 * in onDestroy.
 */
package com.nd.sdp.live.impl.mapply.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.config.dao.resp.OrgConfigResp;
import com.nd.sdp.live.core.mapply.entity.ApplyForm;
import com.nd.sdp.live.core.mapply.presenter.IApplyFromDetailContract;
import com.nd.sdp.live.core.mapply.presenter.imp.ApplyFormDetailPresenter;
import com.nd.sdp.live.core.rbac.RbacFactory;
import com.nd.sdp.live.impl.base.BaseFragmentActivity;
import com.nd.sdp.live.impl.mapply.fragment.ApplyFromDetailBodyFragment;
import com.nd.sdp.live.impl.mapply.fragment.BaseApplyFromBodyFragment;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 申请单详情，给申请人查看
 *
 */

public class ApplyFormDetailActivity extends BaseFragmentActivity implements IApplyFromDetailContract.View, View.OnClickListener {
    /**
     * Form id read from the "KYE_AID" extra and handed to the presenter.
     */
    private String aid;
    /**
     * Kept from setPageData so onGetOrgConfig can pass the same form to the submit screen.
     */
    private ApplyForm currentApplyForm;
    /**
     * At most one progress dialog is tracked. showDialog replaces it and dismissDialog clears it.
     */
    private ProgressDialog submitDialog;
    private TextView tvStatus;
    private ViewGroup actionBottomLayout;
    private BaseApplyFromBodyFragment fromBodyFragment;
    private IApplyFromDetailContract.Presenter presenter;
    /**
     * Held so onDestroy can cancel a permission check that has not answered yet.
     */
    private Subscription rbacSubscription;

    @Override
    public boolean initDataUponLoadXML(Bundle savedInstanceState) {
        // The key must match the one startThisActivity writes.
        aid = getIntent().getStringExtra("KYE_AID");
        // A missing or empty id returns false before the presenter is built and without calling
        // super.
        if (TextUtils.isEmpty(aid)) {
            return false;
        }
        presenter = new ApplyFormDetailPresenter(this, aid);
        return super.initDataUponLoadXML(savedInstanceState);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.live_malpply_activity_form_detail;
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.ndl_apply_title_submit));
        tvStatus = (TextView) findViewById(R.id.tv_status);
        actionBottomLayout = (ViewGroup) findViewById(R.id.rl_bottom);
        // Runs after tvStatus and actionBottomLayout are bound, because setPageData writes to
        // both.
        presenter.requestPageData();
    }

    @Override
    public String getThisActivityName() {
        return "AuditApplyFormActivity";
    }

    @Override
    public boolean hasInnerFragment() {
        return true;
    }

    public static void startThisActivity(Context context, String aid) {
        Intent intent = new Intent(context, ApplyFormDetailActivity.class);
        intent.putExtra("KYE_AID", aid);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean canOperateView() {
        // Lets the presenter skip view updates once the activity is finishing.
        return !isFinishing();
    }

    /**
     * Dismisses any dialog already showing first, so two dialogs never stack. The new one cannot
     * be cancelled by the user and stays up until dismissDialog.
     */
    public void showDialog(Context context) {
        if (submitDialog != null && submitDialog.isShowing()) {
            submitDialog.dismiss();
            submitDialog = null;
        }
        submitDialog = new ProgressDialog(context);
        submitDialog.setCancelable(false);
        submitDialog.setTitle(R.string.ndl_apply_form_dialog_submitting);
        submitDialog.show();
    }

    public void dismissDialog() {
        if (submitDialog != null && submitDialog.isShowing()) {
            submitDialog.dismiss();
            submitDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (fromBodyFragment == null) {
            return;
        }
    }

    /**
     * A null form only clears currentApplyForm and leaves the page empty.
     */
    @Override
    public void setPageData(ApplyForm applyForm, long serverMilles, OrgConfigResp orgResp) {
        currentApplyForm = applyForm;
        if (applyForm != null) {
            fromBodyFragment = ApplyFromDetailBodyFragment.newInstance(applyForm, orgResp);
            // commitAllowingStateLoss avoids the IllegalStateException that commit throws if the
            // callback arrives after the state has been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fromBodyFragment, "TAG_FRAGMENT").commitAllowingStateLoss();
            // Branches are tested in order and the first match wins. For example, a form that is
            // both out of date and waiting shows the out-of-date label. If no branch matches, the
            // bottom layout keeps its layout default.
            if (applyForm.isPassState()) {
                actionBottomLayout.setVisibility(View.VISIBLE);
                tvStatus.setTextColor(getResources().getColor(R.color.color4));
                tvStatus.setText(R.string.ndl_apply_state_pass);
            } else if (applyForm.isRefuseState()) {
                actionBottomLayout.setVisibility(View.VISIBLE);
                tvStatus.setTextColor(getResources().getColor(R.color.color4));
                tvStatus.setText(R.string.ndl_apply_state_refuse);
            } else if (applyForm.isAbandonState()) {
                actionBottomLayout.setVisibility(View.VISIBLE);
                tvStatus.setTextColor(getResources().getColor(R.color.color4));
                tvStatus.setText(R.string.ndl_apply_state_abandon);
            } else if (applyForm.isOutOfDateState(serverMilles)) {
                actionBottomLayout.setVisibility(View.VISIBLE);
                tvStatus.setTextColor(getResources().getColor(R.color.color4));
                tvStatus.setText(R.string.ndl_apply_state_out_of_date);
            } else if (applyForm.isWattingState() && String.valueOf(SmartLiveSDPManager.instance.getCurrentUserID()).equals(applyForm.getProposer_id())) {
                // The check runs on the io scheduler and delivers on the main thread because the
                // callbacks change views.
                rbacSubscription = RbacFactory.Instance.check("close_cancel_live_apply")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean canCancel) {
                        RbacFactory.Instance.log("close_cancel_live_apply" + ":" + canCancel);
                        // If permitted, the status text turns into a cancel action. If denied, the
                        // whole bottom bar is hidden.
                        if (canCancel) {
                            actionBottomLayout.setVisibility(View.VISIBLE);
                            tvStatus.setTextColor(getResources().getColor(R.color.color3));
                            tvStatus.setText(R.string.ndl_apply_do_abandon);
                            tvStatus.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog stays up until abandonError or onGetOrgConfig
                                    // dismisses it.
                                    showDialog(ApplyFormDetailActivity.this);
                                    presenter.abandon();
                                }
                            });
                        }else{
                            actionBottomLayout.setVisibility(View.GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed check still offers cancellation, with the same label and click
                        // handling as the permitted case.
                        RbacFactory.Instance.log("close_cancel_live_apply" + ":" + (throwable!=null?throwable.getMessage():""));
                        actionBottomLayout.setVisibility(View.VISIBLE);
                        tvStatus.setTextColor(getResources().getColor(R.color.color3));
                        tvStatus.setText(R.string.ndl_apply_do_abandon);
                        tvStatus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showDialog(ApplyFormDetailActivity.this);
                                presenter.abandon();
                            }
                        });
                    }
                });

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps a late RBAC result from touching views of a destroyed activity.
        if (rbacSubscription != null) {
            rbacSubscription.unsubscribe();
            rbacSubscription = null;
        }
        super.onDestroy();
    }

    @Override
    public void loadError() {
        RemindUtils.instance.showMessage(this, R.string.live_common_loading_fail);
    }

    /**
     * Called when abandon fails. The dialog is dismissed and the form stays on screen.
     */
    @Override
    public void abandonError() {
        dismissDialog();
        RemindUtils.instance.showMessage(this, R.string.ndl_apply_form_submit_fail);
    }

    /**
     * The dialog is kept open here because onGetOrgConfig dismisses it after the follow-up
     * request.
     */
    @Override
    public void abandonSuccess() {
        //取消申请成功,获取新的申请单配置信息
        presenter.getOrgConfig();
    }

    @Override
    public void onGetOrgConfig(OrgConfigResp orgConfigResp) {
        // The detail screen closes whatever the outcome. A null config shows a request-failure
        // message, and a live limit of 0 shows the ndl_apply_form_no_live_solttime message. Any
        // other config opens SubmitApplyFormActivity with the cancelled form and the fresh config.
        dismissDialog();
        finish();
        if (orgConfigResp == null) {
            RemindUtils.instance.showMessage(this, R.string.ndl_apply_form_request_fail);
        } else if (orgConfigResp.getLive_limit() == 0L) {
            RemindUtils.instance.showMessage(this, R.string.ndl_apply_form_no_live_solttime);
        } else {
            SubmitApplyFormActivity.startThisActivity(this,  currentApplyForm, orgConfigResp);
        }
    }
}
