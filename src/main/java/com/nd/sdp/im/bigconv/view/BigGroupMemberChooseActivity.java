/*
 * Lets a user pick one member of a big group and returns that member's uri to the caller as an
 * activity result. The base class loads members and calls getDataSuccess, which drops the current
 * user and, in transfer mode, members whose add type is 1 or 2 before the base list sees them. The
 * CHOOSE_TYPE extra read in onCreate switches a click between returning the member at once and
 * first confirming a group transfer in a dialog. In transfer mode a display-name lookup runs
 * before the dialog, and its subscription is cancelled on a new click and in onDestroy.
 */
package com.nd.sdp.im.bigconv.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Subscriber;
import rx.Subscription;

/**
 * 大群选择成员页面
 *
 */
public class BigGroupMemberChooseActivity extends BigGroupMemberBaseActivity {

    /**
     * Extra key under which the chosen member's uri is put in the result intent.
     */
    public static final String RESULT_KEY_URI = "RESULT_KEY_UID";

    /**
     * Request code used by the two-argument startActivity, so the caller's onActivityResult can
     * tell this result apart.
     */
    public static final int AT_GROUP_MEMBER_REQUEST_CODE = 10111;

    public static final String CHOOSE_TYPE = "CHOOSE_TYPE";
    /**
     * 选择AT
     */
    public static final int TYPE_CHOOSE_AT = 11;
    /**
     * 选择转让
     */
    public static final int TYPE_CHOOSE_TRANFER = 12;


    /**
     * Mode read from the CHOOSE_TYPE extra, defaulting to TYPE_CHOOSE_AT when the extra is absent.
     */
    private int mType;

    /**
     * Pending display-name lookup for the transfer dialog, kept so a later click or onDestroy can
     * cancel it.
     */
    private Subscription mSubscription;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before any data arrives, because filterMember and the click handler both
        // branch on it.
        mType = getIntent().getIntExtra(CHOOSE_TYPE, TYPE_CHOOSE_AT);
        initEvent();
    }


    @Override
    protected String getToolbarTitle() {
        return getString(R.string.im_chat_select_group_member);
    }

    private void initEvent() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final GroupMember groupMember = mAdapter.getItem(position);

                if(mType == TYPE_CHOOSE_TRANFER){
                    final String uri = groupMember.getUri();
                    RxJavaUtils.doUnsubscribe(mSubscription);
                    // Any earlier lookup is cancelled first, so quick taps on two members cannot
                    // open two dialogs. On error the dialog falls back to the raw uri, and an
                    // empty name is also replaced by the uri, so the dialog always names someone.
                    mSubscription =  ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.USER, uri)
                            .subscribe(new Subscriber<CharSequence>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    showTranDialog(uri, groupMember);
                                }

                                @Override
                                public void onNext(CharSequence charSequence) {
                                    String name = uri;
                                    if(!TextUtils.isEmpty(charSequence)){
                                        name = charSequence.toString();
                                    }
                                    showTranDialog(name, groupMember);
                                }
                            });


                }else {
                    // Outside transfer mode the member is returned at once with no confirmation.
                    selectGroupMember(groupMember);
                }
            }
        });
    }
    /**
     * 确定转让成员
     *
     */
    private void showTranDialog(String name,final GroupMember groupMember) {
        String transfer =  getResources().getString(R.string.im_chat_sure_transfer_group);
        new MaterialDialog.Builder(this).title(R.string.im_chat_hint)
                .content(String.format(transfer, name))
                .positiveText(R.string.im_chat_confirm)
                .negativeText(R.string.im_chat_button_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        selectGroupMember(groupMember);
                    }
                }).show();
    }

    @Override
    public void getDataSuccess(List<GroupMember> groupMembers, List<RoleInfo> pRoleInfos) {
        // Size is taken before filtering so the removed members can still be counted.
        int fetched = groupMembers.size();
        filterMember(groupMembers);
        // Adds the number of filtered-out members to mFetchedCount, e.g. 20 fetched with 3 removed
        // adds 3, then hands the shorter list to the base class.
        mFetchedCount += fetched - groupMembers.size();
        super.getDataSuccess(groupMembers, pRoleInfos);
    }

    /**
     * 过滤成员
     */
    private void filterMember(List<GroupMember> groupMembers) {
        String uid = IMGlobalVariable.getCurrentUri();
        for(int i=0; i< groupMembers.size(); i++) {
            GroupMember groupMember = groupMembers.get(i);
            if (groupMember.getUri().equals(uid)) {
                groupMembers.remove(groupMember);
                // The index steps back after a removal because the next element has shifted into
                // slot i.
                i--;
                continue;
            }

            if (mType == TYPE_CHOOSE_TRANFER &&
                    (groupMember.getAddType() == 2 ||groupMember.getAddType() == 1)) {
                groupMembers.remove(groupMember);
                i--;
            }
        }
    }

    private void selectGroupMember(GroupMember groupMember) {
        // A null member ends nothing and returns no result, so the page stays open.
        if (groupMember != null) {

            Intent intent = new Intent();
            intent.putExtra(RESULT_KEY_URI, groupMember.getUri());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    public static void startActivity(Activity activity, long gid) {
        startActivity(activity, gid, AT_GROUP_MEMBER_REQUEST_CODE, TYPE_CHOOSE_AT);
    }

    public static void startActivity(Activity activity, long gid, int requestCode, int type) {
        Intent intent = new Intent(activity, BigGroupMemberChooseActivity.class);
        intent.putExtra("KEY_GID", gid);
        intent.putExtra(CHOOSE_TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void fragmentStartActivity(Fragment fragment, long gid, int requestCode, int type) {
        Intent intent = new Intent(fragment.getActivity(), BigGroupMemberChooseActivity.class);
        intent.putExtra("KEY_GID", gid);
        intent.putExtra(CHOOSE_TYPE, type);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and cancels any pending name lookup so its callback cannot
        // open a dialog on a finished activity.
        RxJavaUtils.doUnsubscribe(mSubscription);
    }
}
