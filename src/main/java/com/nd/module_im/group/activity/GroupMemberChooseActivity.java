/*
 * Lets the user pick one other member of a group and returns that member's uri to the caller
 * started through startActivity. It reuses the base list and loading, and it filters the loaded
 * members in getDataSuccess before they are stored and shown. On a tap it returns at once or, for
 * a transfer, asks for confirmation first.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMGlobalVariable;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * Picks one member of a group; its uri comes back under RESULT_KEY_UID. In transfer mode
 * (TYPE_CHOOSE_TRANFER) the user confirms first, and members who joined as guests are not offered.
 */
public class GroupMemberChooseActivity extends GroupMemberBaseActivity {

    public static final String RESULT_KEY_URI = "RESULT_KEY_UID";
    public static final String CHOOSE_TYPE = "CHOOSE_TYPE";
    public static final int TYPE_CHOOSE_AT = 11;
    public static final int TYPE_CHOOSE_TRANFER = 12;

    /**
     * Read from the CHOOSE_TYPE extra; any value other than TYPE_CHOOSE_TRANFER behaves as the @
     * choice, which is also the default.
     */
    private int mType;

    public static void startActivity(Activity activity, long gid, int requestCode, int type) {
        Intent intent = new Intent(activity, GroupMemberChooseActivity.class);
        intent.putExtra(KEY_GID, gid);
        intent.putExtra(CHOOSE_TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which starts loading, so that getDataSuccess already sees the
        // right type.
        mType = getIntent().getIntExtra(CHOOSE_TYPE, TYPE_CHOOSE_AT);
        super.onCreate(savedInstanceState);
        // The base closes the screen when the group id is missing; the tap listener is then never
        // set.
        if (isFinishing()) {
            return;
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final GroupMember member = (GroupMember) mAdapter.getItem(position);
                // A tap on a position with no member does nothing.
                if (member == null) {
                    return;
                }
                if (mType == TYPE_CHOOSE_TRANFER) {
                    // The confirmation names the member as the row shows it; only the positive
                    // button picks, and cancelling leaves the list open for another tap.
                    new MaterialDialog.Builder(GroupMemberChooseActivity.this)
                            .content(getString(R.string.im_chat_sure_transfer_group_to,
                                    // the name the row shows
                                    ((android.widget.TextView) view.findViewById(R.id.group_member_name)).getText()))
                            .positiveText(R.string.im_chat_determine)
                            .negativeText(R.string.im_chat_cancel)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    select(member);
                                }
                            }).show();
                } else {
                    select(member);
                }
            }
        });
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.im_chat_select_group_member);
    }

    @Override
    public void getDataSuccess(List<GroupMember> groupMembers, List<RoleInfo> roleInfos) {
        String currentUri = IMGlobalVariable.getCurrentUri();
        // The current user is never offered, and in transfer mode neither are members with add
        // type 1 or 2. After a removal, i steps back so the element that moved into slot i is
        // checked: for [A, self, B], self is removed at i = 1, B moves to 1, and the next pass
        // tests index 1 again.
        for (int i = 0; i < groupMembers.size(); i++) {
            GroupMember member = groupMembers.get(i);
            if (member.getUri().equals(currentUri)
                    || (mType == TYPE_CHOOSE_TRANFER && (member.getAddType() == 1 || member.getAddType() == 2))) {
                groupMembers.remove(i);
                i--;
            }
        }
        super.getDataSuccess(groupMembers, roleInfos);
    }

    private void select(GroupMember member) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_KEY_URI, member.getUri());
        // The picked uri goes back with RESULT_OK and the screen closes; leaving by back or home
        // gives the caller the default cancelled result.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
