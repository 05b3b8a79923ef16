package com.nd.module_im.group.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;

/**
 * Told in the group chat when the group's level goes up: the group name and its new level.
 */
public class GroupLevelUpgradeDialog extends Dialog {

    private final Group mGroup;
    private final GroupLevelInfo mLevel;

    public GroupLevelUpgradeDialog(Context context, Group group, GroupLevelInfo level) {
        super(context);
        mGroup = group;
        mLevel = level;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.im_chat_dialog_group_level_upgrade);
        ((TextView) findViewById(R.id.tv_level_upgrade)).setText(getContext().getString(
                R.string.im_chat_group_level_upgraded, mGroup.getGroupName(), mLevel.getLevelName()));
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
