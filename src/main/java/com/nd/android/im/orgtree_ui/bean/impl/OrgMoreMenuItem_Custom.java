/*
 * A menu item whose label, icon resource and id are fixed at construction, and whose click runs a
 * caller-supplied action. It exposes the same interface as the component-based item, so a menu can
 * hold both kinds side by side.
 */
package com.nd.android.im.orgtree_ui.bean.impl;

import android.content.Context;

import com.nd.android.im.orgtree_ui.bean.IOrgMenuItemClickAction;
import com.nd.android.im.orgtree_ui.bean.IOrgMoreMenuItem;

public class OrgMoreMenuItem_Custom implements IOrgMoreMenuItem {

    private String mLabel;
    private IOrgMenuItemClickAction mAction;
    private int mICon;
    private int mId;

    public OrgMoreMenuItem_Custom(String lable, int icon, int id,IOrgMenuItemClickAction action) {
        mLabel = lable;
        mICon = icon;
        mAction = action;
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
        // The action may be null; clicking such an item then does nothing.
        if (mAction != null) {
            mAction.onClick(context);
        }
    }
}
