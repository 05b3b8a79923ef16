/*
 * Loads a tree rooted at one sub-organization. Its presenter is built from the "orgId" and
 * "orgName" extras of the host activity's intent, and every other behavior is inherited.
 */
package com.nd.android.mycontact.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.nd.android.mycontact.orgtree.OrgTreeContract;
import com.nd.android.mycontact.orgtree2.OrgTreePresenter2;
import com.nd.sdp.android.common.res.StyleUtils;

public class SelUsersOrgTreeView_SubOrg extends SelUsersOrgTreeView {

    public SelUsersOrgTreeView_SubOrg(Context context) {
        super(context);
    }

    public SelUsersOrgTreeView_SubOrg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelUsersOrgTreeView_SubOrg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /* (non-Javadoc)
     * 创建一个OrgTreePresenter
     * @see com.nd.android.mycontact.view.SelUsersOrgTreeView#getPresenter()
     */
    @Override
    protected OrgTreeContract getPresenter() {
        final Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
        // An absent extra yields -1. This runs inside each startLoading, so the intent is read
        // again on every load.
        long orgId = activity.getIntent().getLongExtra("orgId", -1);
        String orgName = activity.getIntent().getStringExtra("orgName");
        return new OrgTreePresenter2(this, orgId, orgName, 0);
    }

}
