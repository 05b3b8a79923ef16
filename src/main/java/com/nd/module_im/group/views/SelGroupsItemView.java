/*
 * Binds one row of the group picker from a CheckableGroupItem. The child views are looked up in
 * onFinishInflate, so the row must be inflated from a layout before bindData is called. bindData
 * sets visibility, checked state and enabled state from the mode and the item, then loads the
 * tagged name and the avatar.
 */
package com.nd.module_im.group.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.bean.CheckableGroupItem;
import com.nd.module_im.group.bean.SelGroupsParam;
import com.nd.module_im.group.util.GroupUtil;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * One row of the group picker: check box (hidden in single mode), avatar and name; a group the user
 * may not pick is drawn disabled.
 */
public class SelGroupsItemView extends LinearLayout {

    private CheckBox mCheckBox;
    private ImageView mAvatar;
    private TextView mName;

    public SelGroupsItemView(Context context) {
        super(context);
    }

    public SelGroupsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mCheckBox = (CheckBox) findViewById(R.id.cb_sel_group);
        mAvatar = (ImageView) findViewById(R.id.iv_group_avatar);
        mName = (TextView) findViewById(R.id.tv_group_name);
    }

    public void bindData(boolean selected, int selectMode, CheckableGroupItem item) {
        // Only SELECT_MODE_SINGLE hides the box; any other mode value shows it.
        mCheckBox.setVisibility(selectMode == SelGroupsParam.SELECT_MODE_SINGLE ? GONE : VISIBLE);
        mCheckBox.setChecked(selected);
        mCheckBox.setEnabled(item.isCheckable());
        // The row itself is disabled as well, so a group that can't be picked looks disabled
        // across the whole row, not just on its box.
        setEnabled(item.isCheckable());
        mName.setText(GroupUtil.getGroupNameWithTag(item.getGroup()));
        // The avatar is looked up by the group id as a string, the same form the picker views use
        // as the selection key.
        AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, String.valueOf(item.getGroup().getGid()), mAvatar, true);
    }
}
