package com.nd.android.mycontact.inter;

import android.content.Context;

/**
 * Told about the users picked in an org tree.
 */
public interface OnOrgTreeDataChangeListener {

    /**
     * A user was added to (isAdd) or removed from the selection.
     */
    void onSelectChange(long uid, boolean isAdd);

    /**
     * A user was tapped in single-select mode.
     */
    void onSingleClick(Context context, long uid);
}
