/*
 * Hosts the application form in a fragment and submits it through SubmitApplyPresenter, with this
 * page acting as the presenter's View. getOrgConfig and getApplySubmitRequest expose the form
 * fragment's data to the presenter. The presenter answers through the commit callbacks, and each
 * callback shows one message, but only commitSuccess also closes the page. Results from pickers
 * the form opens are forwarded to the fragment.
 */
package com.nd.sdp.live.impl.mapply.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.config.dao.resp.OrgConfigResp;
import com.nd.sdp.live.core.mapply.dao.req.ApplySubmitRequest;
import com.nd.sdp.live.core.mapply.entity.ApplyForm;
import com.nd.sdp.live.core.mapply.presenter.ISubmitApplyFormContract;
import com.nd.sdp.live.core.mapply.presenter.imp.SubmitApplyPresenter;
import com.nd.sdp.live.impl.base.BaseFragmentActivity;
import com.nd.sdp.live.impl.mapply.fragment.BaseApplyFromBodyFragment;
import com.nd.sdp.live.impl.mapply.fragment.SubmitApplyFromBodyFragment;
import com.torsavio.smartbaseutils.utils.RemindUtils;

/**
 * Writes a live application (a new one, or a new one from a withdrawn form) under the org's apply
 * settings and submits it; the form's rules are checked by {@link SubmitApplyPresenter}, each
 * broken rule told to the user.
 */
public class SubmitApplyFormActivity extends BaseFragmentActivity implements ISubmitApplyFormContract.View {
    private static final String KEY_FORM = "KEY_FORM";
    private static final String KEY_ORG_CONFIG = "KEY_ORG_CONFIG";

    private BaseApplyFromBodyFragment fromBodyFragment;
    private ISubmitApplyFormContract.Presenter presenter;

    public static void startThisActivity(Context context, ApplyForm applyForm, OrgConfigResp orgConfigResp) {
        Intent intent = new Intent(context, SubmitApplyFormActivity.class);
        intent.putExtra(KEY_FORM, applyForm);
        intent.putExtra(KEY_ORG_CONFIG, orgConfigResp);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.live_malpply_activity_submit_form;
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        initActionBar(R.string.ndl_apply_title_submit);
        // The presenter is created before the listener below is attached, so a tap on submit
        // always finds it.
        presenter = new SubmitApplyPresenter(this);
        // After a recreation, the fragment manager restores the form fragment under its tag.
        // Reusing it avoids adding a second form on top of the restored one.
        fromBodyFragment = (BaseApplyFromBodyFragment) getSupportFragmentManager().findFragmentByTag(BaseApplyFromBodyFragment.TAG_FRAGMENT);
        if (fromBodyFragment == null) {
            // This runs on first creation only: the form and org config from the Intent seed the
            // new fragment.
            fromBodyFragment = SubmitApplyFromBodyFragment.newInstance(
                    (ApplyForm) getIntent().getSerializableExtra(KEY_FORM),
                    (OrgConfigResp) getIntent().getSerializableExtra(KEY_ORG_CONFIG));
            // commitAllowingStateLoss does not throw if the state was already saved, but the
            // transaction may then be lost.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, fromBodyFragment, BaseApplyFromBodyFragment.TAG_FRAGMENT)
                    .commitAllowingStateLoss();
        }
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submitApply();
            }
        });
    }

    /** The pickers the form opens report to this page: their results go on to the form. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fromBodyFragment != null) {
            fromBodyFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public OrgConfigResp getOrgConfig() {
        // This is null until the fragment has been set.
        return fromBodyFragment == null ? null : fromBodyFragment.getOrgConfig();
    }

    @Override
    public ApplySubmitRequest getApplySubmitRequest() {
        // This is null when the fragment has no view yet or no longer has one, so a request is
        // built only while the form is on screen.
        return fromBodyFragment == null || fromBodyFragment.getView() == null ? null : fromBodyFragment.getApplySubmitRequest();
    }

    private void showMessage(int resId) {
        // This passes null as the format argument. Strings without a placeholder ignore it.
        showMessage(resId, null);
    }

    /** The submit's answer comes on the upload's thread: the message is shown on the page's. */
    private void showMessage(final int resId, final String value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // value fills the string's format placeholder, for example with the maximum
                // minutes or the watch limit.
                RemindUtils.instance.showMessage(SubmitApplyFormActivity.this, getString(resId, value));
            }
        });
    }

    @Override
    public void commitSuccess() {
        // The message is queued to the UI thread and the page is finished right after.
        showMessage(R.string.ndl_apply_commit_success);
        finish();
    }

    @Override
    public void commitFail() {
        // The page stays open so the user can change the form and submit again.
        showMessage(R.string.ndl_apply_commit_fail);
    }

    @Override
    public void commitErrorData() {
        showMessage(R.string.ndl_apply_commit_error_data);
    }

    @Override
    public void commitNameError() {
        showMessage(R.string.ndl_apply_commit_name_error);
    }

    @Override
    public void commitSlotTimeError() {
        showMessage(R.string.ndl_apply_commit_slot_time_error);
    }

    @Override
    public void commitBeginCalendarError() {
        showMessage(R.string.ndl_apply_commit_begin_error);
    }

    @Override
    public void commitDurationError(String maxMinutes) {
        // maxMinutes arrives as text and is placed into the message's placeholder.
        showMessage(R.string.ndl_apply_commit_duration_error, maxMinutes);
    }

    @Override
    public void commitWatchLimitError(String limit) {
        // limit fills the message's placeholder in the same way.
        showMessage(R.string.ndl_apply_commit_watch_limit_error, limit);
    }

    @Override
    public void commitErrorStartTime() {
        showMessage(R.string.ndl_apply_commit_start_time_error);
    }

    @Override
    public void commitErrorDuring() {
        showMessage(R.string.ndl_apply_commit_during_error);
    }

    @Override
    public void commitSummaryError() {
        showMessage(R.string.ndl_apply_commit_summary_error);
    }

    @Override
    public void commitRemindUserError() {
        showMessage(R.string.ndl_apply_commit_remind_user_error);
    }

    @Override
    public void commitRemindTimeError() {
        showMessage(R.string.ndl_apply_commit_remind_time_error);
    }

    @Override
    public String getThisActivityName() {
        return getClass().getSimpleName();
    }

    @Override
    public boolean hasInnerFragment() {
        // This is true because the page hosts the form fragment, unlike the list pickers in this
        // package.
        return true;
    }
}
