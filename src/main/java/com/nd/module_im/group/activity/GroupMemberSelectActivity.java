/*
 * A member picker opened for a result: it pre-ticks the members whose ids arrive in the intent,
 * shows the selected count on the finish button, and lets a select-all box tick or clear every
 * row. The inherited list screen loads members and calls getDataSuccess. The first such call turns
 * the passed ids into checked members. After that, an adapter observer keeps the box, the count
 * and the button state in step with each change.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.adapter.GroupMemberListAdapter2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.ObservableArrayList;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

public class GroupMemberSelectActivity extends GroupMemberAtActivity {

	public static final String KEY_SELECT_ALL_TITLE = "selectAllTitle";
	public static final String KEY_SELECTED = "selectedUids";
	public static final String KEY_TITLE = "title";
	
	/**
	 * Ids passed in by the caller; filled once in onCreate and read only when the first member
	 * list arrives.
	 */
	private final ArrayList<String> mSelectedUids = new ArrayList<String>();
	
	/**
	 * Stays null until the first data callback, so the pre-selection runs once and later reloads
	 * keep the user's current ticks.
	 */
	private List<GroupMember> mSelectedMembers;
	private String mSelectAllTitle;

	public GroupMemberSelectActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		
		mSelectAllTitle = intent.getStringExtra(KEY_SELECT_ALL_TITLE);
		
		ArrayList<String> selectedUids = intent.getStringArrayListExtra(KEY_SELECTED);
		if (selectedUids != null) { 
			mSelectedUids.addAll(selectedUids);
		}
		
		// Shows the passed id count before members load; getDataSuccess later replaces it with the
		// number of ids that matched real members.
		setSelectCount(mSelectedUids.size());
	}

	@Override
	protected String getHeaderTitle() {
		return TextUtils.isEmpty(mSelectAllTitle) 
				? getString(R.string.im_chat_group_member_select_all) : mSelectAllTitle;
	}
	
	@Override
	protected String getToolbarTitle() {
		String title = getIntent().getStringExtra(KEY_TITLE);
		return TextUtils.isEmpty(title) ? super.getToolbarTitle() : title;
	}
	
	@Override
	protected void filterSelf(List<GroupMember> members) {
		//群成员选择列表不需要过滤自己
	}
	
	@Override
	public void getDataSuccess(List<GroupMember> members, List<RoleInfo> roles) {
		if (mSelectedMembers == null) {
			mSelectedMembers = new ArrayList<GroupMember>();
			
			// 按外部调用所传入的正确选择人员数量，选出正确的选择人员列表
			for (GroupMember member : members) {
				// Matches on the member's uri, so ids not in the group are dropped; for example,
				// three ids with one unknown leave two checked members.
				if (mSelectedUids.contains(member.getUri())) {
					mSelectedMembers.add(member);
				}
			}
			
			mAdapter.addChecked(mSelectedMembers);
			// The select-all box starts ticked only when every loaded member was preselected.
			if (mSelectedMembers.size() == members.size()) {
				mAllCheckBox.setChecked(true);
			}
			setSelectCount(mSelectedMembers.size());
		}
		
		super.getDataSuccess(members, roles);
	}
	
	/**
	 * Opens the picker for a result under requestCode; a null selectedUids list starts with
	 * nothing ticked, because onCreate skips it.
	 */
	public static void startActivity(Activity context, long gid, String title, String titleSelectAll, 
									 ArrayList<String> selectedUids, int requestCode) {
		Intent intent = new Intent(context, GroupMemberSelectActivity.class);
		intent.putExtra("KEY_GID", gid);
		intent.putExtra(KEY_TITLE, title);
		intent.putExtra(KEY_SELECT_ALL_TITLE, titleSelectAll);
		intent.putStringArrayListExtra(KEY_SELECTED, selectedUids);
		context.startActivityForResult(intent, requestCode);
	}

	@NonNull
	@Override
	protected GroupMemberListAdapter2 getGroupMemberAdapter() {
		return new GroupMemberListAdapter2(this, new DataSetObserver() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onChanged() {
                super.onChanged();
                // 有选择改变，更新全选框状态和完成按钮
                ObservableArrayList<GroupMember> checkedMembers =
                        mAdapter.getCheckedMembers();
                // The box is ticked only when the checked count equals the full member list, and
                // finishing is disabled while nothing is checked.
                if (checkedMembers != null) {
                    List<GroupMember> allMembers = getAllGroupMembersCopy();
                    mAllCheckBox.setChecked(checkedMembers.size() == allMembers.size());
                    setSelectCount(checkedMembers.size());
                    if (checkedMembers.size() == 0) {
                        mBtFinish.setEnabled(false);
                    } else {
                        mBtFinish.setEnabled(true);
                    }
                }
                // Runs even when the checked list is null, so the selected-members view is redrawn
                // on every change.
                mSelectedAdapter.notifyDataSetChanged();
            }
        }, mGroupId);
	}

	private void setSelectCount(int count) {
		String btTitle = getString(R.string.im_chat_finish);
		// Caps the label: 5 gives the finish text followed by (5), while 150 gives it followed by
		// (99+).
		if (count > 99) {
			btTitle += "(99+)";
		} else {
			btTitle += "(" + count + ")";
		}
		mBtFinish.setText(btTitle);
	}

	@Override
	protected void onSelectAll() {
		// The box state is read before the selection changes, and clearing first means rows are
		// never added twice.
		boolean isChecked = mAllCheckBox.isChecked();
        //点反选按钮后清空点选数据
		mAdapter.clearChecked();
        if (!isChecked) {
            //全选框未勾选时，选中全部成员
			mAdapter.addChecked(mAdapter.getDataList());
		}
		mAdapter.notifyDataSetChanged();
	}

}
