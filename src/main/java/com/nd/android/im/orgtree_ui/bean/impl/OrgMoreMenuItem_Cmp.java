/*
 * A menu item whose label, icon resource and id are fixed at construction, and whose click opens a
 * page named by a stored component string through the AppFactory page service.
 */
package com.nd.android.im.orgtree_ui.bean.impl;

import android.content.Context;

import com.nd.android.im.orgtree_ui.bean.IOrgMoreMenuItem;
import com.nd.smartcan.appfactory.AppFactory;

public class OrgMoreMenuItem_Cmp implements IOrgMoreMenuItem {

    private String mLabel;
    private String mCmp;
    private int mICon;
    private int mId;

    public OrgMoreMenuItem_Cmp(String lable, int icon, String cmp,int id) {
        mLabel = lable;
        mICon = icon;
        mCmp = cmp;
        mId = id;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public int getICon() {
        return mICon;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public void onClick(Context context) {
        // The component string is passed as given, so which page opens depends entirely on how the
        // page service resolves mCmp.
        AppFactory.instance().getIApfPage().goPage(context, mCmp);
    }
}
