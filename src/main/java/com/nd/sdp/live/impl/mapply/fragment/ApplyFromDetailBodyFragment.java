/*
 * Read-only form body for the proposer's detail view. newInstance stores the form and org config
 * in the argument bundle under fixed keys, and isAuditOpen reads the form back from there. Images
 * and fields stay locked. The audit section opens only when the stored form carries a review with
 * a non-empty audit id. Picker taps open list activities over the current remind users and org ids
 * instead of the SDK selectors.
 */
package com.nd.sdp.live.impl.mapply.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.live.core.config.dao.resp.OrgConfigResp;
import com.nd.sdp.live.core.mapply.entity.ApplyForm;
import com.nd.sdp.live.impl.mapply.ui.RemindPersonListActivity;
import com.nd.sdp.live.impl.mapply.ui.WatchPermissionListActivity;

/**
 * 申请单详情页，给申请人查看
 *
 */
public class ApplyFromDetailBodyFragment extends BaseApplyFromBodyFragment {
    /**
     * The bundle keys must match the ones isAuditOpen reads back, so both sides have to change
     * together.
     */
    public static BaseApplyFromBodyFragment newInstance(ApplyForm applyForm, OrgConfigResp orgConfigResp) {
        BaseApplyFromBodyFragment fragment = new ApplyFromDetailBodyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_FROM_KEY", applyForm);
        bundle.putSerializable("BUNDLE_ORG_CONFIG_KEY", orgConfigResp);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isImageAddable() {
        return false;
    }

    @Override
    public boolean isApplyEditable() {
        return false;
    }

    /**
     * Rebuilds the answer from the arguments on each call instead of caching it.
     */
    @Override
    public boolean isAuditOpen() {
        boolean isAuditOpen = false;
        // The key check keeps a fragment created without newInstance from reaching the cast.
        if (getArguments().containsKey("BUNDLE_FROM_KEY")) {
            ApplyForm applyForm = (ApplyForm) getArguments().getSerializable("BUNDLE_FROM_KEY");
            // A null form, a null review or an empty audit id all give false. For example, a
            // review with audit id "" keeps the section closed, while any non-empty id opens it.
            if (applyForm != null && applyForm.getReview() != null && !TextUtils.isEmpty(applyForm.getReview().getAudit_id())) {
                isAuditOpen = true;
            }
        }
        return isAuditOpen;
    }

    /**
     * Shows the inherited remindUsers through the inherited act without offering a new selection.
     */
    @Override
    protected void selectRemindList() {
        RemindPersonListActivity.startThisActivity(act,remindUsers);
    }

    @Override
    protected void selectWatchPermission() {
        WatchPermissionListActivity.startThisActivity(act,orgList);
    }

}
