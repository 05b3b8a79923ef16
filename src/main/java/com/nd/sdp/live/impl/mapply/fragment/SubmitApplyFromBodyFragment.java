/*
 * Editable form body used to submit a new application or modify an existing one. Arguments hold
 * the form and org config under the shared keys. Images and fields are editable, and the audit
 * section always stays closed. Each picker turns the inherited current selection into a
 * comma-joined id string and hands it, with act as the context, to the SDK manager's user or org
 * query. The two queries use distinct request codes, 1800 and 1804.
 */
package com.nd.sdp.live.impl.mapply.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.config.dao.resp.OrgConfigResp;
import com.nd.sdp.live.core.mapply.entity.ApplyForm;
import com.nd.smartcan.appfactory.component.ICallBackListener;

/**
 * 提交单或修改单
 *
 */
public class SubmitApplyFromBodyFragment extends BaseApplyFromBodyFragment {

    public static BaseApplyFromBodyFragment newInstance(ApplyForm applyForm, OrgConfigResp orgConfigResp) {
        BaseApplyFromBodyFragment fragment = new SubmitApplyFromBodyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_FROM_KEY", applyForm);
        bundle.putSerializable("BUNDLE_ORG_CONFIG_KEY", orgConfigResp);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isImageAddable() {
        return true;
    }

    @Override
    public boolean isApplyEditable() {
        return true;
    }

    /**
     * A fixed false, so nothing about the passed form can open the audit section here.
     */
    @Override
    public boolean isAuditOpen() {
        //提交申请单时，默认不需要审核
        return false;
    }


    /**
     * Builds the pre-checked id list for the user query.
     */
    @Override
    protected void selectRemindList() {
        // Each id is followed by a comma, so ["a","b"] becomes "a,b,". A null or empty list leaves
        // "", which means nothing is pre-checked.
        StringBuffer checkUids = new StringBuffer();
        if (remindUsers != null && remindUsers.size() != 0) {
            for (String id : remindUsers) {
                checkUids.append(id).append(",");
            }
        }

        // Passes the remind-person title, an empty string, "1000", "0" and the checked ids. The
        // callback supplies request code 1800 and the fragment's act.
        SmartLiveSDPManager.instance.queryUsers(getResources().getString(R.string.ndl_apply_form_remind_person),
                "", String.valueOf(1000), "0", checkUids.toString(), new ICallBackListener() {
                    @Override
                    public int getRequestCode() {
                        return 1800;
                    }

                    @Override
                    public Activity getActivityContext() {
                        return act;
                    }
                });
    }

    /**
     * Builds the pre-selected org list the same way as the remind picker.
     */
    @Override
    protected void selectWatchPermission() {
        // Same trailing-comma join: ["x"] gives "x,", and a null or empty list gives "".
        StringBuffer selectOrgs = new StringBuffer();
        if (orgList != null && orgList.size() != 0) {
            for (String id : orgList) {
                selectOrgs.append(id).append(",");
            }
        }
        // Passes the org title, the selected ids and "40". The callback returns request code 1804
        // and act as the context.
        SmartLiveSDPManager.instance.queryOrgs(getResources().getString(R.string.ndl_apply_form_watch_permission_org),
                selectOrgs.toString(), String.valueOf(40), new ICallBackListener() {
                    @Override
                    public int getRequestCode() {
                        return 1804;
                    }

                    @Override
                    public Activity getActivityContext() {
                        return act;
                    }
                });
    }

}
