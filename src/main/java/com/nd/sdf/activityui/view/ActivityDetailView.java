/*
 * Shows one activity and lets the user apply, cancel, and sign in or out. setActivityId asks the
 * detail presenter for the activity, and handleActivityDetail stores it in mActivity and draws it.
 * showApplyState derives the count, button labels and sign button visibility from that object.
 * Apply, cancel and sign results update mActivity locally and redraw instead of reloading;
 * refreshActDetail reloads. Buttons are disabled while their request runs. destroy detaches the
 * four presenters attached in the constructor.
 */
package com.nd.sdf.activityui.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntToastUtil;
import com.nd.sdf.activityui.apply.presenter.ActApplyPresenter;
import com.nd.sdf.activityui.apply.view.IActApplyView;
import com.nd.sdf.activityui.area_tree.AreaPresenter;
import com.nd.sdf.activityui.area_tree.IAreaView;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.presenter.ActOrgPresenter;
import com.nd.sdf.activityui.presenter.ActivityDetailPresenter;
import com.nd.sdf.activityui.presenter.ActivityFavoritePresenter;
import com.nd.sdf.activityui.presenter.ActivitySignsPresenter;
import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.sdf.activityui.utils.ActivityDetailUtil;
import com.nd.sdf.activityui.utils.DialogUtil;
import com.nd.sdf.activityui.view.mvpview.IActivityDetailView;
import com.nd.sdf.activityui.view.mvpview.IActivitySignslView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyModule;
import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyParamsEntity;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActResultSigns;

import java.util.List;

import javax.inject.Inject;

/**
 * 活动详情：名称、地点、报名人数、限定地区、简介；“报名”（有报名表时进报名表页）与“取消报名”；
 * 需要签到的活动，报名通过后可“签到”，签到后可“签退”
 */
public class ActivityDetailView extends ActBaseViewContainer implements IActivityDetailView, IActApplyView, IAreaView,
        IActivitySignslView, ActTipsDialogClickCallback {

    /**
     * 报名表页的请求：报名
     */
    public static final int APPLY_FORM_FLAG_POST = 1;

    /**
     * Fragment tag for the sign result dialog, passed both to the dialog helper and to the dialog
     * view.
     */
    private static final String SIGN_DIALOG_TAG = "act_detail_sign_dialog";

    @Inject
    ActOrgPresenter mOrgPresenter;
    @Inject
    AreaPresenter mAreaPresenter;
    @Inject
    ActivityDetailPresenter mActivityDetailPresenter;
    @Inject
    ActApplyPresenter mApplyPresenter;
    @Inject
    ActivitySignsPresenter mSignsPresenter;
    @Inject
    ActivityFavoritePresenter mFavoritePresenter;

    private TextView mName;
    private TextView mAddress;
    private TextView mApplyNum;
    private TextView mAreas;
    private TextView mDescription;
    private Button mApplyButton;
    private Button mSignButton;
    private ActivityModule mActivity;
    private String mActivityId;

    public ActivityDetailView(Context context) {
        this(context, null);
    }

    public ActivityDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection happens first because the presenters are used a few lines below.
        Dagger.instance.actCmp().inject(this);
        LayoutInflater.from(context).inflate(R.layout.act_activity_detail_view, this, true);
        mName = (TextView) findViewById(R.id.act_detail_name);
        mAddress = (TextView) findViewById(R.id.act_detail_address);
        mApplyNum = (TextView) findViewById(R.id.act_detail_apply_num);
        mAreas = (TextView) findViewById(R.id.act_detail_areas);
        mDescription = (TextView) findViewById(R.id.act_detail_description);
        mApplyButton = (Button) findViewById(R.id.act_detail_apply);
        mApplyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onApplyClick();
            }
        });
        mSignButton = (Button) findViewById(R.id.act_detail_sign);
        mSignButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends 2 (sign out) when the user is signed in and 1 (sign in) otherwise,
                // matching the flags passed to showSignResult, along with the activity's own
                // coordinates.
                mSignButton.setEnabled(false);
                mSignsPresenter.postSigns(ActivityDetailUtil.getSignsParam(false, getContext(), mActivityId,
                        isSignedIn() ? 2 : 1, mActivity.getGeo_lng(), mActivity.getGeo_lat()));
            }
        });
        mActivityDetailPresenter.onViewAttach(this);
        mApplyPresenter.onViewAttach(this);
        mAreaPresenter.onViewAttach(this);
        mSignsPresenter.onViewAttach(this);
    }

    /**
     * 载入活动（也用于报名表页返回后刷新）
     */
    public void setActivityId(String activityId) {
        // The id is kept for the apply, sign and refresh calls; the apply button stays disabled
        // until the detail arrives.
        mActivityId = activityId;
        mName.setText(R.string.act_list_loading);
        mApplyButton.setEnabled(false);
        mActivityDetailPresenter.getActivityDetail(activityId);
    }

    private void onApplyClick() {
        // Clicks before the detail has loaded are ignored.
        if (mActivity == null) {
            return;
        }
        mApplyButton.setEnabled(false);
        // Any non-zero apply status counts as applied, so the click cancels the application.
        if (mActivity.getApply_status() != 0) {
            mApplyPresenter.cancelApply(mActivityId, ActUserUtil.getUid());
        } else if (mActivity.getShow_apply_form() == 1 && !TextUtils.isEmpty(mActivity.getApply_form_html())) {
            mApplyButton.setEnabled(true);
            ActivityDetailUtil.goToApplyIntent(getContext(), mActivity.getApply_form_html(), mActivityId,
                    APPLY_FORM_FLAG_POST);
        } else {
            ActApplyParamsEntity params = new ActApplyParamsEntity();
            params.setActivity_id(mActivityId);
            params.setUid(ActUserUtil.getUid());
            mApplyPresenter.postApply(params);
        }
    }

    @Override
    public void handleActivityDetail(ActivityModule activityModule) {
        mActivity = activityModule;
        mName.setText(activityModule.getName());
        mAddress.setText(activityModule.getGeo_name());
        mDescription.setText(activityModule.getDescription());
        showApplyState();
        // Area names are requested only when the activity limits its areas; otherwise mAreas keeps
        // its layout visibility.
        if (activityModule.getApply_areas() != null && !activityModule.getApply_areas().isEmpty()) {
            mAreaPresenter.getAreaNames(activityModule.getApply_areas());
        }
    }

    private void showApplyState() {
        mApplyNum.setText(getContext().getString(R.string.act_detail_apply_num, mActivity.getApply_num()));
        mApplyButton.setText(mActivity.getApply_status() != 0 ? R.string.act_detail_cancel_apply : R.string.act_detail_apply);
        mApplyButton.setEnabled(true);
        // The sign button shows only for sign-enabled activities whose apply status is exactly 1;
        // other non-zero statuses show cancel but no sign button.
        mSignButton.setVisibility(mActivity.getEnable_sign() == 1 && mActivity.getApply_status() == 1 ? VISIBLE : GONE);
        mSignButton.setText(isSignedIn() ? R.string.act_sign_out : R.string.act_sign_in);
        mSignButton.setEnabled(true);
    }

    /**
     * 最后一次签到之后没有签退
     */
    private boolean isSignedIn() {
        // Example: signed in at 9:00 with a sign-out at 8:00 from an earlier round counts as
        // signed in; a sign-out at 10:00 counts as signed out; no sign-in at all counts as signed
        // out.
        return mActivity.getSign_in_at() != null
                && (mActivity.getSign_out_at() == null || mActivity.getSign_out_at().before(mActivity.getSign_in_at()));
    }

    @Override
    public void handleDetailError(String msg) {
        mName.setText(msg);
    }

    @Override
    public void handlePostApply(ActApplyModule applyModule) {
        // The count is raised by one locally instead of being reloaded, and the new status comes
        // from the returned module.
        if (applyModule != null && mActivity != null) {
            mActivity.setApply_status(applyModule.getStatus());
            mActivity.setApply_num(mActivity.getApply_num() + 1);
            showApplyState();
        }
    }

    @Override
    public void handlePostApplyError(String msg) {
        mApplyButton.setEnabled(true);
        EntToastUtil.show(getContext(), msg);
    }

    @Override
    public void handleCancelApply(ActApplyModule applyModule) {
        if (mActivity != null) {
            mActivity.setApply_status(0);
            // Clamped at zero so a cancel never shows a negative count.
            mActivity.setApply_num(Math.max(0, mActivity.getApply_num() - 1));
            showApplyState();
        }
    }

    @Override
    public void handleCancelApplyError(String msg) {
        mApplyButton.setEnabled(true);
        EntToastUtil.show(getContext(), msg);
    }

    /**
     * Quitting is shown the same way as cancelling.
     */
    @Override
    public void handleQuitActivity(ActApplyModule applyModule) {
        handleCancelApply(applyModule);
    }

    @Override
    public void handleQuitActivityError(String msg) {
        handleCancelApplyError(msg);
    }

    @Override
    public void handleAreaNames(List<String> names) {
        // An empty name list hides the row, though its text is still set.
        mAreas.setVisibility(names.isEmpty() ? GONE : VISIBLE);
        mAreas.setText(getContext().getString(R.string.act_detail_areas, TextUtils.join(", ", names)));
    }

    @Override
    public void handleAreaNamesError(String msg) {
        mAreas.setVisibility(GONE);
    }

    @Override
    public void handleSignIn(ActResultSigns result) {
        // The returned creation time becomes the sign-in time, so isSignedIn turns true and the
        // button reads sign out after the redraw.
        mActivity.setSign_in_at(result.getCreated_at());
        showSignResult(1, result);
    }

    @Override
    public void handleSignInError(String msg) {
        // Sign-in and sign-out failures are handled alike: the button is enabled again and the
        // message is shown.
        handleSignOutError(msg);
    }

    @Override
    public void handleSignOut(ActResultSigns result) {
        mActivity.setSign_out_at(result.getCreated_at());
        showSignResult(2, result);
    }

    @Override
    public void handleSignOutError(String msg) {
        mSignButton.setEnabled(true);
        EntToastUtil.show(getContext(), msg);
    }

    /**
     * 签到、签退成功的对话框（时间、地点，签退时还有参加时长）
     */
    private void showSignResult(int flag, ActResultSigns result) {
        // Redrawn first so the button label already reflects the new sign time when the dialog
        // appears.
        showApplyState();
        // The context is cast to FragmentActivity, so this view must sit inside one for the dialog
        // to be shown.
        FragmentActivity activity = (FragmentActivity) getContext();
        DialogUtil.showActTipsDialog(activity, SIGN_DIALOG_TAG, null, null, null, null, null, null,
                new ActSignSuccessDialogView(activity, SIGN_DIALOG_TAG, flag, this, mActivity, result), true);
    }

    @Override
    public void refreshActDetail() {
        // Reloads through the same path as the first load.
        setActivityId(mActivityId);
    }

    @Override
    public void errorAddressSignIn() {
    }

    @Override
    public void errorAddressSignOut() {
    }

    /**
     * 页面关闭时断开各 presenter
     */
    public void destroy() {
        mActivityDetailPresenter.onViewDetach();
        mApplyPresenter.onViewDetach();
        mAreaPresenter.onViewDetach();
        mSignsPresenter.onViewDetach();
    }
}
