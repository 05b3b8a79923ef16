/*
 * Lets the user check several members of a group and returns their uris, building on the inherited
 * list and finish button. All options travel as intent extras built by getIntent and read back
 * when needed. getDataSuccess filters the loaded members with the checker, orders them with the
 * sorter and checks the preselected ones once before handing them up. The finish button enforces
 * the limit, and returnChecked merges the forced uris into the result.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.presenter.IOnRoleChangeDealer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * Picks several members of a group, returned as uris under RESULT_PARAM_SELECT_GROUP_MEMBERS. The
 * caller may preselect members, lock some of them (always picked), offer only the members its
 * checker allows, sort the list and cap the count.
 */
public class GroupMembersChooseActivity extends GroupMemberAtActivity {

    /**
     * Whether the user may pick a member; it travels in the intent.
     */
    public interface IMemberCheckableChecker extends Serializable {
        /**
         * Receives the current user's role (null when it cannot be found), all roles of the group
         * and one member; false hides that member unless its uri is forced. Because it travels in
         * the intent, an implementation must be serializable, so an anonymous class that holds a
         * non-serializable outer instance will not do.
         */
        boolean isCheckable(RoleInfo myRole, List<RoleInfo> groupRoles, GroupMember member);
    }

    /**
     * The order of the members shown; it travels in the intent.
     */
    public interface IMemberSorter extends Serializable {
        /**
         * Sorts the list in place after filtering; since it also travels in the intent, it must be
         * serializable too.
         */
        void sort(List<GroupMember> members);
    }

    private static final String KEY_CHECK_URIS = "check_uris";
    private static final String KEY_FORCE_CHECK_URIS = "force_check_uris";
    private static final String KEY_CHECKER = "checker";
    private static final String KEY_SORTER = "sorter";
    private static final String KEY_NEED_SELF = "need_self";
    private static final String KEY_LIMIT = "limit";
    private static final String KEY_REACH_LIMIT_TIP = "reach_limit_tip";
    private static final String KEY_ROLE_CHANGE_DEALER = "role_change_dealer";
    private static final String KEY_TITLE = "title";
    private static final String KEY_NEED_CHECK_ALL = "need_check_all";

    /**
     * Set on the first load, so preselection happens once and later reloads keep the user's own
     * checks.
     */
    private boolean mPreselected;

    public static Intent getIntent(Context context, long gid, ArrayList<String> checkUris, ArrayList<String> forceCheckUris,
                                   IMemberCheckableChecker checker, IMemberSorter sorter, boolean needSelf, int limit,
                                   String reachLimitTip, IOnRoleChangeDealer roleChangeDealer, String title,
                                   boolean needCheckAll) {
        Intent intent = new Intent(context, GroupMembersChooseActivity.class);
        intent.putExtra(KEY_GID, gid);
        intent.putStringArrayListExtra(KEY_CHECK_URIS, checkUris);
        intent.putStringArrayListExtra(KEY_FORCE_CHECK_URIS, forceCheckUris);
        intent.putExtra(KEY_CHECKER, checker);
        intent.putExtra(KEY_SORTER, sorter);
        intent.putExtra(KEY_NEED_SELF, needSelf);
        intent.putExtra(KEY_LIMIT, limit);
        intent.putExtra(KEY_REACH_LIMIT_TIP, reachLimitTip);
        intent.putExtra(KEY_ROLE_CHANGE_DEALER, roleChangeDealer);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_NEED_CHECK_ALL, needCheckAll);
        return intent;
    }

    public static void start(Activity activity, int requestCode, long gid, ArrayList<String> checkUris,
                             ArrayList<String> forceCheckUris, IMemberCheckableChecker checker, IMemberSorter sorter,
                             boolean needSelf, int limit, String reachLimitTip, IOnRoleChangeDealer roleChangeDealer,
                             String title, boolean needCheckAll) {
        activity.startActivityForResult(getIntent(activity, gid, checkUris, forceCheckUris, checker, sorter, needSelf,
                limit, reachLimitTip, roleChangeDealer, title, needCheckAll), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        // The select-all row shows unless the caller passed false.
        if (!getIntent().getBooleanExtra(KEY_NEED_CHECK_ALL, true)) {
            findViewById(R.id.ll_check_all).setVisibility(View.GONE);
        }
        final View.OnClickListener finish = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<GroupMember> checked = mAdapter.getCheckedMembers();
                // A limit of zero or less means no cap. With limit 5 and 6 members checked, the
                // tip (or the default text naming 5) is shown and nothing is returned; 5 checked
                // passes.
                int limit = getIntent().getIntExtra(KEY_LIMIT, 0);
                if (limit > 0 && checked != null && checked.size() > limit) {
                    String tip = getIntent().getStringExtra(KEY_REACH_LIMIT_TIP);
                    ToastUtils.display(GroupMembersChooseActivity.this, TextUtils.isEmpty(tip)
                            ? getString(R.string.im_chat_group_member_too_many_member_selected, limit) : tip);
                    return;
                }
                returnChecked();
            }
        };
        mBtFinish.setOnClickListener(finish);
    }

    private void returnChecked() {
        ArrayList<String> uris = new ArrayList<>();
        List<GroupMember> checked = mAdapter.getCheckedMembers();
        if (checked != null) {
            for (GroupMember member : checked) {
                uris.add(member.getUri());
            }
        }
        // Forced uris are added even when not checked, without duplicates: checked [a, b] and
        // forced [b, c] give [a, b, c].
        ArrayList<String> forced = getIntent().getStringArrayListExtra(KEY_FORCE_CHECK_URIS);
        if (forced != null) {
            for (String uri : forced) {
                if (!uris.contains(uri)) {
                    uris.add(uri);
                }
            }
        }
        Intent intent = new Intent();
        intent.putExtra(RESULT_PARAM_SELECT_GROUP_MEMBERS, uris);
        // The request's own extras are copied into the result too, so the caller gets its
        // parameters back beside the uris.
        intent.putExtras(getIntent());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected String getToolbarTitle() {
        String title = getIntent().getStringExtra(KEY_TITLE);
        // An empty or missing title falls back to the inherited one.
        return TextUtils.isEmpty(title) ? super.getToolbarTitle() : title;
    }

    @Override
    protected void filterSelf(List<GroupMember> members) {
        // The inherited filtering of the current user applies only when the caller did not ask for
        // itself, which is the default; with need_self true the current user stays in the list.
        if (!getIntent().getBooleanExtra(KEY_NEED_SELF, false)) {
            super.filterSelf(members);
        }
    }

    @Override
    public void getDataSuccess(List<GroupMember> groupMembers, List<RoleInfo> roleInfos) {
        IMemberCheckableChecker checker = (IMemberCheckableChecker) getIntent().getSerializableExtra(KEY_CHECKER);
        ArrayList<String> forced = getIntent().getStringArrayListExtra(KEY_FORCE_CHECK_URIS);
        if (checker != null) {
            RoleInfo myRole = findMyRole(groupMembers, roleInfos);
            for (int i = 0; i < groupMembers.size(); i++) {
                GroupMember member = groupMembers.get(i);
                // A forced member is kept even if the checker refuses it, so it is shown and can
                // be checked. After a removal, i steps back to test the element that moved into
                // that slot.
                boolean isForced = forced != null && forced.contains(member.getUri());
                if (!isForced && !checker.isCheckable(myRole, roleInfos, member)) {
                    groupMembers.remove(i);
                    i--;
                }
            }
        }
        IMemberSorter sorter = (IMemberSorter) getIntent().getSerializableExtra(KEY_SORTER);
        if (sorter != null) {
            sorter.sort(groupMembers);
        }
        // Members named in check_uris or force_check_uris are checked only on the first load, and
        // the finish button starts enabled only if at least one of them is among the shown
        // members.
        if (!mPreselected) {
            mPreselected = true;
            ArrayList<String> checkUris = getIntent().getStringArrayListExtra(KEY_CHECK_URIS);
            List<GroupMember> preselected = new ArrayList<>();
            for (GroupMember member : groupMembers) {
                if ((checkUris != null && checkUris.contains(member.getUri()))
                        || (forced != null && forced.contains(member.getUri()))) {
                    preselected.add(member);
                }
            }
            mAdapter.addChecked(preselected);
            mBtFinish.setEnabled(!preselected.isEmpty());
        }
        super.getDataSuccess(groupMembers, roleInfos);
    }

    /**
     * Finds the role whose id equals the current user's role id; returns null when the role list
     * is null, the current user is not among the members, or no role has that id.
     */
    private static RoleInfo findMyRole(List<GroupMember> members, List<RoleInfo> roleInfos) {
        String currentUri = IMGlobalVariable.getCurrentUri();
        if (roleInfos == null) {
            return null;
        }
        for (GroupMember member : members) {
            if (member.getUri().equals(currentUri)) {
                for (RoleInfo role : roleInfos) {
                    if (role.getId() == member.getRoleId()) {
                        return role;
                    }
                }
            }
        }
        return null;
    }
}
