/*
 * Shows an organization tree in an OrgTreeFragment where the user picks users, one at a time or a
 * whole department at once, with a strip of avatars for the current picks. The selection is kept
 * in mCurrSelUids as uid strings. It starts from the launch intent and is bounded by mLimit, where
 * 0 means no limit. Uids in mForceCheckUids can never be toggled and are left out of department
 * state and department-wide changes. The fragment asks for the user and node check states through
 * callbacks, and node states are cached in mNodeStateMap, which every selection change refreshes
 * before updateView redraws the fragment, the avatar strip and the OK button. Both the OK button
 * and the back key hand the selection to an ISelectUsersAction created from the class passed at
 * launch.
 */
package com.nd.android.im.orgtree_ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.android.im.orgtree_ui.action.ISelectUsersAction;
import com.nd.android.im.orgtree_ui.bean.CheckNodeState;
import com.nd.android.im.orgtree_ui.fragment.OrgTreeFragment;
import com.nd.android.im.orgtree_ui.interf.IOrgTreeActivityCallback;
import com.nd.android.im.orgtree_ui.interf.ISelectUserOrgTreeCallback;
import com.nd.android.im.orgtree_ui.interf.impl.OrgTreeAdpterItemProvider_SelUsers;
import com.nd.android.im.orgtree_ui.interf.impl.SearchAdapterItemProvider_SelUsers;
import com.nd.android.im.orgtree_ui.util.AvatarDisplayUtil;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 选择成员和部门的主界面 */
public class SelectUsersActivity extends CommonBaseCompatActivity implements IOrgTreeActivityCallback, ISelectUserOrgTreeCallback {
    /** 传入参数key：要限制选择用户的数量，为0表示不限制 */
    private static final String KEY_LIMIT = "limit";
    /** 传入参数key：必须选择的用户uid列表 */
    private static final String KEY_FORCE_SELECT_UIDS = "forceSelectedUids";
    /** 传入参数key：选中的uid列表 */
    private static final String KEY_SELECT_UIDS = "selectedUids";
    /** 传入参数key：当点击界面右上角或者点击返回键时的回调方法 */
    private static final String KEY_SELECT_USERS_ACTION = "selectUsersAction";
    /** 传入参数key：是否以我的机构为根节点 */
    private static final String KEY_ROOT_MY_ORG = "rootMyOrg";
    /** 传入参数key：当选择的用户数量达到{@link #KEY_LIMIT}时，点击列表项时toast的提示 */
    private static final String KEY_REACH_LIMIT_TIP = "reachLimitTip";
    /** 传入参数key：标题 */
    private static final String KEY_TITLE = "title";
    
    /**
     * Values below are filled from the intent by initData and read by the fragment and the
     * callbacks.
     */
    private long mRootOrgId;
    private String mTitle;
    private int mLimit;
    /**
     * Uids that cannot be toggled by the user. Being listed here does not by itself put a uid into
     * mCurrSelUids.
     */
    protected ArrayList<String> mForceCheckUids;
    /**
     * The current selection as uid strings. It is shown in the avatar strip in list order, and it
     * is what the action receives.
     */
    private ArrayList<String> mCurrSelUids;
    private boolean mRootMyOrg;

    private OrgTreeFragment mOrgTreeFragment;
    private Button mBtnFinish;
    private RecyclerView mRvSelectedMembers;
    private SelectedAdapter mAdapter;

    public SelectUsersActivity() {
    	if (Boolean.FALSE) {
    		System.out.println(Hack.class);
    	}
    }

    /**
     * 以startActivityForResult的方式启动选择成员界面
     * @param activity activity
     * @param requestCode requestCode
     * @param forceSelects 需要必须选择的用户的uid列表
     * @param selects 当前已选中的用户的uid列表
     * @param limit 要限制选择用户的数量，为0表示不限制
     * @param action 当选择完毕点击保存按钮时要执行的操作
     * @param reachLimitTip 当选择的用户数量达到{@link #KEY_LIMIT}时，点击列表项时toast的提示
     */
    public static void start(Activity activity, int requestCode, int limit, ArrayList<String> forceSelects, ArrayList<String> selects, String reachLimitTip, Class<? extends ISelectUsersAction> action, boolean rootMyOrg, String title, Map<String, Object> otherParams) {
    	// The limit and the root flag are always sent. The title is sent even when it is null, and
    	// the action class travels as a Serializable extra.
    	Intent intent = new Intent(activity, SelectUsersActivity.class);
    	intent.putExtra(KEY_LIMIT, limit);
    	if (forceSelects != null) {
    		intent.putStringArrayListExtra(KEY_FORCE_SELECT_UIDS, forceSelects);
    	}
    	if (selects != null) {
    		intent.putStringArrayListExtra(KEY_SELECT_UIDS, selects);
    	}
    	if (!TextUtils.isEmpty(reachLimitTip)) {
    		intent.putExtra(KEY_REACH_LIMIT_TIP, reachLimitTip);
    	}
    	intent.putExtra(KEY_SELECT_USERS_ACTION, action);
    	intent.putExtra(KEY_ROOT_MY_ORG, rootMyOrg);
    	intent.putExtra(KEY_TITLE, title);
    	
    	if(otherParams != null && otherParams.size() > 0 ) {
	        // Of otherParams, only "rootOrgId" is read. It must be a Long and is forwarded only
	        // when it is above 0, otherwise the fragment gets 0.
	        Long rootOrgId = (Long)otherParams.get("rootOrgId");
	        if(rootOrgId != null && rootOrgId > 0) {
	        	intent.putExtra("rootOrgId", rootOrgId);
	        }
        }
    	
    	activity.startActivityForResult(intent, requestCode);
    }
    
    /**
     * 以startActivityForResult的方式启动选择成员界面
     * @param activity activity
     * @param requestCode requestCode
     * @param forceSelects 需要必须选择的用户的uid列表
     * @param selects 当前已选中的用户的uid列表
     * @param limit 要限制选择用户的数量，为0表示不限制
     * @param action 当选择完毕点击保存按钮时要执行的操作
     * @param reachLimitTip 当选择的用户数量达到{@link #KEY_LIMIT}时，点击列表项时toast的提示
     */
    public static void start(Activity activity, int requestCode, int limit, ArrayList<String> forceSelects, ArrayList<String> selects, String reachLimitTip, Class<? extends ISelectUsersAction> action, boolean rootMyOrg, String title) {
    	
    	start(activity, requestCode, limit, forceSelects, selects, reachLimitTip, action, rootMyOrg, title, null);
    }

    /**
     * 以startActivityForResult的方式启动选择成员界面
     * @param activity activity
     * @param requestCode requestCode
     * @param forceSelects 需要必须选择的用户的uid列表
     * @param selects 当前已选中的用户的uid列表
     * @param limit 要限制选择用户的数量，为0表示不限制
     * @param action 点击保存按钮时要执行的操作
     */
    public static void start(Activity activity, int requestCode, int limit, ArrayList<String> forceSelects, ArrayList<String> selects, String reachLimitTip, Class<? extends ISelectUsersAction> action) {
    	// This overload does not root the tree at the user's own organization and uses no custom
    	// title.
    	start(activity, requestCode, limit, forceSelects, selects, reachLimitTip, action, false, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_orgtree_activity_select_users);
        // initData must run first, because the fragment factory, the adapter and the OK button all
        // read the fields it sets.
        initData();
        addOrgTreeFragment();
        initRvSelectView();
        initOkButton();
    }

    private void initRvSelectView() {
    	mRvSelectedMembers = (RecyclerView) findViewById(R.id.rvSelectedMembers);
    	mRvSelectedMembers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    	// View type 0 is the only type the adapter uses, so the pool may keep up to 20 recycled
    	// avatar holders while the strip scrolls.
    	mRvSelectedMembers.getRecycledViewPool().setMaxRecycledViews(0, 20);
    	mAdapter = new SelectedAdapter();
    	mRvSelectedMembers.setAdapter(mAdapter);
    }

    private void initOkButton() {
    	mBtnFinish = (Button) findViewById(R.id.btn_finish_select);
    	mBtnFinish.setText(android.R.string.ok);
    	mBtnFinish.setOnClickListener(new View.OnClickListener() {
    		{
    			if (Boolean.FALSE) {
    				System.out.println(Hack.class);
    			}
    		}

    		@Override
    		public void onClick(View view) {
    			SelectUsersActivity.this.returnResult(true);
    		}
    	});
    	// Sets the first enabled state and count label from the initial selection.
    	updateOkButton();
    }

    @Override
    public void onBackPressed() {
    	// The back key does not finish the screen here. It only passes the selection to the action
    	// with fromCompleteButton set to false, and this method never calls finish.
    	returnResult(false);
    }

	@SuppressWarnings("unchecked")
    public void returnResult(boolean fromCompleteButton) {
    	ISelectUsersAction action = null;
		// A new action instance is created on every call through its no-argument constructor. If
		// the extra is missing or the class cannot be instantiated, the exception is only printed
		// and nothing else happens.
		Class<ISelectUsersAction> selectUsersActionClass = (Class<ISelectUsersAction>) getIntent().getSerializableExtra(KEY_SELECT_USERS_ACTION);
		try {
    		action = selectUsersActionClass.newInstance();
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
		if(action != null) {
        	action.userClick(this, mCurrSelUids, fromCompleteButton);
		}
	}

    private void updateOkButton() {
    	// The button is disabled while nothing is selected. For example, with 3 uids selected the
    	// label becomes the platform OK text followed by "(3)".
    	mBtnFinish.setEnabled(!mCurrSelUids.isEmpty());
    	String text = getString(android.R.string.ok);
    	if (!mCurrSelUids.isEmpty()) {
    		text += "(" + mCurrSelUids.size() + ")";
    	}
    	mBtnFinish.setText(text);
    }
    
    /** 初始化参数 */
    protected void initData() {
    	mRootMyOrg = getIntent().getBooleanExtra(KEY_ROOT_MY_ORG, false);

	    mRootOrgId = getIntent().getLongExtra("rootOrgId", 0);
	    mTitle = getIntent().getStringExtra(KEY_TITLE);
    	
    	mLimit = getIntent().getIntExtra(KEY_LIMIT, 0);
    	
    	// Missing lists are replaced by empty ones, so the rest of the class can call contains and
    	// size without null checks.
    	mForceCheckUids = getIntent().getStringArrayListExtra(KEY_FORCE_SELECT_UIDS);
    	if(mForceCheckUids==null) {
    		mForceCheckUids = new ArrayList<String>();
    	}
    	
    	mCurrSelUids = getIntent().getStringArrayListExtra(KEY_SELECT_UIDS);
    	if (mCurrSelUids==null) {
    		mCurrSelUids = new ArrayList<String>();
    	}
    }

    private void addOrgTreeFragment() {
        if (mOrgTreeFragment == null) {
    		FragmentManager fm = getSupportFragmentManager();
    		FragmentTransaction ft = fm.beginTransaction();
    		mOrgTreeFragment = getOrgTreeFragment();
    		ft.replace(R.id.ll_container, mOrgTreeFragment);
    		ft.commit();
        }
    }

    @Override
    public void onUserClick(UserInfo userInfo) {
    	// Uids are compared as strings, so the numeric uid is converted the same way it is in
    	// getUserState and isUserCheckable.
    	String uid = "" + userInfo.getUid();
    	
    	if(mForceCheckUids.contains(uid)) {
    		return;
    	}
    	
    	if (mCurrSelUids.contains(uid)) {
    	    mCurrSelUids.remove(uid);
    	} else {
    	    // Adds the uid only if it stays within the limit. For example, with mLimit 2 and 2
    	    // uids already selected, a third click shows the caller's tip, or the formatted
    	    // default tip, and changes nothing.
    	    if(mLimit==0 || mCurrSelUids.size() < mLimit) {
                mCurrSelUids.add(uid);
    	    } else {
    	    	String tip = getIntent().getStringExtra(KEY_REACH_LIMIT_TIP);
    	    	if(TextUtils.isEmpty(tip)) {
    	    		tip = String.format(getString(R.string.tree_select_user_limit), mLimit);
    	    	}
    	        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show(); 
    	        return;
    	    }
    	}
    	
    	// Only the direct parent's cached state is recomputed. A parent id of -1 means the
    	// fragment found no parent, so no state is stored for it.
    	long parentId = mOrgTreeFragment.getParentId(userInfo.getUid());
    	if(parentId!=-1) {
    		mNodeStateMap.put(parentId, checkNodeState(parentId));
    	}
    	updateView();
    }

    private void updateView() {
    	mAdapter.notifyDataSetChanged();
    	mOrgTreeFragment.updateView();
    	updateOkButton();
	}

    @Override
    public void setToolbar(Toolbar toolbar) {
    	setSupportActionBar(toolbar);
    	getSupportActionBar().setDisplayShowTitleEnabled(false);
    	getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    	if(TextUtils.isEmpty(mTitle)) {
	    	toolbar.setTitle(R.string.tree_app_name);
    	} else {
    		toolbar.setTitle(mTitle);
    	}
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	mOrgTreeFragment.onCreateOptionsMenu(menu, getMenuInflater());
    	return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	return mOrgTreeFragment.onOptionsItemSelected(item);
    }

    private OrgTreeFragment getOrgTreeFragment() {
		// The item providers are passed as classes together with the root options read in
		// initData.
		return OrgTreeFragment.newInstance(OrgTreeAdpterItemProvider_SelUsers.class, SearchAdapterItemProvider_SelUsers.class, mRootMyOrg, mRootOrgId);
	}

	CheckNodeState checkNodeState(long nodeId) {
	    // Works from the user uids that the fragment reports under the node. Forced users are
	    // skipped, so a node holding only forced users, or no users at all, comes back as uncheck.
	    List<String> uids = mOrgTreeFragment.getNodeUserSon(nodeId);
    	boolean hasCheckSon = false;
    	boolean hasUnCheckSon = false;
	    for(String uid : uids) {
    	    if(mForceCheckUids.contains(uid)) {
    	    	continue;
    	    }
    	    
    	    if(mCurrSelUids.contains(uid)) {
    	    	hasCheckSon = true;
    	    } else {
    	    	hasUnCheckSon = true;
    	    }
    	}
    	
    	// A mix of selected and unselected users gives soncheck, only selected users gives check,
    	// and otherwise the result is uncheck. For example, users a and b with only a selected
    	// give soncheck.
    	return hasCheckSon && hasUnCheckSon ? CheckNodeState.soncheck
    			: hasCheckSon ? CheckNodeState.check
    					: CheckNodeState.uncheck;
    }
    
	/**
	 * Cache of node states filled lazily by getNodeState. It stays correct only because checkNode,
	 * onUserClick and the avatar click each refresh or clear it after changing the selection.
	 */
	protected Map<Long, CheckNodeState> mNodeStateMap = new HashMap<Long, CheckNodeState>();
    @Override
	public CheckNodeState getNodeState(long nodeId) {
    	CheckNodeState state = mNodeStateMap.get(nodeId);
    	if(state == null) {
    		state = checkNodeState(nodeId);
    		mNodeStateMap.put(nodeId, state);
    	}
    	return state;
    }

	@Override
    public CheckNodeState getUserState(long userId) {
    	String uid = "" + userId;
    	// A forced uid shows as checked only if it is also in mCurrSelUids.
    	return mCurrSelUids.contains(uid) ? CheckNodeState.check : CheckNodeState.uncheck;
    }
    
    @Override
	public boolean isNodeCheckable(long nodeId) {
    	// A node can be checked only when at least one of its users is not forced. An empty node
    	// is not checkable.
    	List<String> userSons = mOrgTreeFragment.getNodeUserSon(nodeId);
    	boolean enable = false;
    	for(String uid : userSons) {
    		if(!mForceCheckUids.contains(uid)) {
    			enable = true;
    			break;
    		}
    	}
    	return enable;
    }
    
    @Override
    public boolean isUserCheckable(long userId) {
    	String uid = "" + userId;
    	return !mForceCheckUids.contains(uid);
    }
    
    /**
     * 点击节点打√
     * @param nodeId
     * @param currNodeState
     */
    @Override
    public void checkNode(long nodeId, CheckNodeState currNodeState) {
    	// Clicking a node that is fully checked clears its non-forced users. A partly checked node
    	// is cleared as well when the limit is already reached. In every other case the click adds
    	// users.
    	if(currNodeState == CheckNodeState.check || (currNodeState == CheckNodeState.soncheck && mLimit!= 0 && mCurrSelUids.size() >= mLimit)) {
    	    List<String> uids = mOrgTreeFragment.getNodeUserSon(nodeId);
    	    for(String uid : uids) {
        	    if(mForceCheckUids.contains(uid)) {
        	    	continue;
        	    }
    	        
    	        mCurrSelUids.remove(uid);
    	    }
    	} else {
    	    List<String> uids = mOrgTreeFragment.getNodeUserSon(nodeId);
    	    for(String uid : uids) {
        	    if(mForceCheckUids.contains(uid)) {
        	    	continue;
        	    }
    	      
    	      // Users are added in order until the limit is hit. At that point the tip is shown
    	      // and the loop stops, even when the next uid is already selected. For example, with
    	      // mLimit 5, 3 users selected and a node holding 4 unselected users, 2 of them are
    	      // added and then the tip appears.
    	      if(mLimit!=0 && mCurrSelUids.size() >= mLimit) {
    	    	  String tip = getIntent().getStringExtra(KEY_REACH_LIMIT_TIP);
    	    	  if(TextUtils.isEmpty(tip)) {
    	    		  tip = String.format(getString(R.string.tree_select_user_limit), mLimit);
    	    	  }
    	          Toast.makeText(this, tip, Toast.LENGTH_SHORT).show(); 
    	          break;
    	      }
    	      
    	      if(!mCurrSelUids.contains(uid)) {
    	    	  mCurrSelUids.add(uid);
    	      }
    	    }
    	}
    	
    	// Only this node's cached state is recomputed here.
    	mNodeStateMap.put(nodeId, checkNodeState(nodeId));
    	updateView();
    }
    
    private class SelectedViewHolder extends RecyclerView.ViewHolder {
		public SelectedViewHolder(View itemView) {
			super(itemView);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
    
    protected class SelectedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    	protected SelectedAdapter() {
    		if (Boolean.FALSE) {
    			System.out.println(Hack.class);
    		}
    	}

    	@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    		View view = LayoutInflater.from(SelectUsersActivity.this).inflate(R.layout.im_orgtree_view_selected_members, parent, false);
    		SelectedViewHolder holder = new SelectedViewHolder(view);
    		return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			String uri = mCurrSelUids.get(position);
			// The uid itself is handed to the avatar loader, and it is also kept as the view tag
			// so that onClick knows which uid to remove.
			AvatarDisplayUtil.displayAvatar(uri, (ImageView)holder.itemView, true, CsManager.CS_FILE_SIZE.SIZE_80);
			holder.itemView.setTag(uri);
			holder.itemView.setOnClickListener(this);
		}

		@Override
		public int getItemCount() {
			return mCurrSelUids.size();
		}

		@Override
		public void onClick(View v) {
			// The tag set in onBindViewHolder identifies the tapped uid.
			String uri = (String)v.getTag();
			// Removing here clears mNodeStateMap so node states are recomputed.
			mCurrSelUids.remove(uri);
			mNodeStateMap.clear();
			updateView();
		}
    }
}
