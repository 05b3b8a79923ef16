/*
 * Search results for a user-selection tree whose check boxes follow the hosting activity instead
 * of the shared selection. Forced users show ticked and locked.
 */
package com.nd.android.mycontact.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.nd.android.mycontact.bean.OrgTreeNode;
import com.nd.android.mycontact.inter.IOnSelectUserListener;
import com.nd.sdp.android.common.res.StyleUtils;

/**
 * Users found by the search of a user-selection tree; each check box shows what the hosting
 * activity (an IOnSelectUserListener) says of the user.
 */
public class SearchAdapter extends UserSearchListAdapter<OrgTreeNode> {

    public SearchAdapter(Context context) {
        // The base constructor used here registers no selection listener, so this adapter does not
        // redraw by itself.
        super(context);
    }

    @Override
    protected long getUid(OrgTreeNode item) {
        return item.user.getUid();
    }

    @Override
    protected void bindCheckBox(CheckBox checkBox, long uid, ViewGroup parent) {
        Activity activity = StyleUtils.contextThemeWrapperToActivity(parent.getContext());
        // Throws ClassCastException unless the activity behind the list implements
        // IOnSelectUserListener.
        IOnSelectUserListener listener = (IOnSelectUserListener) activity;
        String uri = String.valueOf(uid);
        checkBox.setVisibility(View.VISIBLE);
        // Forced users are ticked and disabled. Other boxes are re-enabled first, because a
        // recycled box may still be disabled from a forced row.
        if (listener.isForceUserCheck(uri)) {
            checkBox.setEnabled(false);
            checkBox.setChecked(true);
        } else {
            checkBox.setEnabled(true);
            checkBox.setChecked(listener.isUserCheck(uri));
        }
    }
}
