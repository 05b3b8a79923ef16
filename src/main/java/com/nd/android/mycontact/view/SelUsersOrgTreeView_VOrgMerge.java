/*
 * Uses an OrgTreePresenterImpl as the presenter and inherits the loading, search and display flow
 * unchanged.
 */
package com.nd.android.mycontact.view;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.android.mycontact.orgtree.OrgTreeContract;
import com.nd.android.mycontact.orgtree2.OrgTreePresenterImpl;

public class SelUsersOrgTreeView_VOrgMerge extends SelUsersOrgTreeView {

    public SelUsersOrgTreeView_VOrgMerge(Context context) {
        super(context);
    }

    public SelUsersOrgTreeView_VOrgMerge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelUsersOrgTreeView_VOrgMerge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 创建一个OrgTreePresenter
     * @see com.nd.android.mycontact.view.SelUsersOrgTreeView#getPresenter()
     */
    @Override
    protected OrgTreeContract getPresenter() {
        // Called by startLoading on every load, so each reload gets a fresh instance.
        return new OrgTreePresenterImpl(this);
    }

}
