/*
 * Shows an organization tree in a SelNodeFragment and lets the user check department nodes, then
 * returns the chosen ids and names to the caller. The ids already selected come in with the launch
 * intent and seed mCheckSet. The fragment calls back into isCheck, checkOrUncheck and setToolbar,
 * and this activity asks the fragment for parent ids, child ids and node info. Checking a node
 * also checks all of its descendants, and an ancestor becomes checked once all its children are.
 * Unchecking a node clears its descendants and any checked ancestors. The confirm menu item sends
 * the result, as long as the selection is not empty and is within the limit.
 */
package com.nd.android.im.orgtree_ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.nd.android.im.orgtree_ui.bean.SelNodeTreeInfo;
import com.nd.android.im.orgtree_ui.fragment.SelNodeFragment;
import com.nd.android.im.orgtree_ui.interf.ISelNodeActivityCallback;
import com.nd.android.im.orgtree_ui.interf.impl.SelectNodeItemViewProvider_SelNodes;
import com.nd.android.im.orgtree_ui.util.MenuItemUtil;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 选择架构图中节点的主界面
 */
public class SelectNodesActivity extends CommonBaseCompatActivity implements ISelNodeActivityCallback {
	/** 传入参数key：选中的节点id列表 */
	public static final String KEY_CUR_SEL_NODE_IDS = "nodeIds";
	/** 返回结果key：选中的节点id列表 */
	public final static String RESULT_NODE_IDS = "nodeIds";
	/** 返回结果key：选中的节点id与节点名称 */
	public final static String RESULT_NODES = "nodes";
	/** 传入参数key：选择多少个的限制 */
	public static final String KEY_LIMIT_SIZE = "limit";
	/** 传入参数key：标题 */
	public static final String KEY_TITLE = "title";
	
	/** 以哪个部门节点为根节点，0表示以机构节点为根节点 */
	private long mRootOrgId;
	
	/**
	 * Created once in addNodeTreeFragment during onCreate. Every tree query (parent, children,
	 * node info) goes through it, so the callbacks below must not run before onCreate.
	 */
	private SelNodeFragment mSelNodeFragment;
	
	/**
	 * Ids of the checked nodes. It can hold a parent together with its children, and every id in
	 * it is counted and returned by returnSelect.
	 */
	private Set<Long> mCheckSet = new HashSet<Long>();

	public SelectNodesActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    /**
     * 以startActivityForResult的方式启动选择节点界面
     * @param activity activity
     * @param requestCode requestCode
     * @param curSelIds 当前已选中的节点id
     * @param title 标题
     */
    public static void start(Activity activity, int requestCode, ArrayList<Long> curSelIds, String title, String orgNodeNameAliasProviderName, int limit, Map<String, Object> otherParams) {
        // Of otherParams, only "rootOrgId" is read. It must be a Long and is forwarded only when
        // it is above 0, so a missing or non-positive value leaves the screen rooted at the
        // organization (0).
        Intent intent = new Intent(activity, SelectNodesActivity.class);
        if (curSelIds != null) {
            intent.putExtra(KEY_CUR_SEL_NODE_IDS, curSelIds);
        }
        if(!TextUtils.isEmpty(title)) {
        	intent.putExtra(SelectNodesActivity.KEY_TITLE, title);
        }
        if(!TextUtils.isEmpty(orgNodeNameAliasProviderName)) {
        	intent.putExtra("nodeNameProviderName", orgNodeNameAliasProviderName);
        }
        // The limit is always sent. A value of 0 is treated as no limit when the result is built.
        intent.putExtra(KEY_LIMIT_SIZE, limit);
        
        if(otherParams != null && otherParams.size() > 0 ) {
	        Long rootOrgId = (Long)otherParams.get("rootOrgId");
	        if(rootOrgId != null && rootOrgId > 0) {
	        	intent.putExtra("rootOrgId", rootOrgId);
	        }
        }

        activity.startActivityForResult(intent, requestCode);
    }
    
    public static void start(Activity activity, int requestCode, ArrayList<Long> curSelIds, String title, String orgNodeNameAliasProviderName, int limit) {
        
    	start(activity, requestCode, curSelIds, title, orgNodeNameAliasProviderName, limit, null);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_orgtree_activity_select_nodes);
		
		if(getIntent().getSerializableExtra(KEY_CUR_SEL_NODE_IDS)!=null) {
			// The extra is cast without a check and is expected to be an ArrayList<Long>. Copying
			// it into the set drops any duplicate ids.
			ArrayList<Long> curSel = (ArrayList<Long>)getIntent().getSerializableExtra(KEY_CUR_SEL_NODE_IDS);
			for(Long l : curSel) {
				mCheckSet.add(l);
			}
		}
		
		// This must be read before addNodeTreeFragment, which copies it into the fragment's
		// arguments.
		mRootOrgId = getIntent().getLongExtra("rootOrgId", 0);
		addNodeTreeFragment();
	}
	
	private void addNodeTreeFragment() {
		if(mSelNodeFragment == null) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			SelectNodeItemViewProvider_SelNodes selNodeAdapterItemProvider = new SelectNodeItemViewProvider_SelNodes();
			mSelNodeFragment = SelNodeFragment.newInstance(selNodeAdapterItemProvider);
			// Uses the arguments bundle that newInstance prepared and adds the root id before the
			// commit, so the fragment sees it when it starts.
			Bundle arguments = mSelNodeFragment.getArguments();
			arguments.putLong("rootOrgId", mRootOrgId);
			ft.replace(R.id.ll_container, mSelNodeFragment);
			ft.commit();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		mSelNodeFragment.onCreateOptionsMenu(R.menu.im_orgtree_toolbar_sel_nodes, menu, getMenuInflater());
		// The fragment inflates the menu resource first. The confirm item's icon can only be set
		// after that, because the item has to exist in the menu.
		MenuItemUtil.setMenuItemDrawable(menu.findItem(R.id.orgtree_menu_confirm), R.drawable.general_top_icon_confirm);
		return true;
	}

	private void returnSelect() {
		// With nothing checked, pressing confirm does nothing and the screen stays open.
		if (!mCheckSet.isEmpty())
		{
			Intent data = new Intent();
			ArrayList<String> sIds = new ArrayList<String>();
			HashMap<String, String> nodes = new HashMap<String, String>();
			for(Long id : mCheckSet) {
				String sId = ""+id;
				sIds.add(sId);
				// A node the fragment does not know still gets returned, with an empty name.
				SelNodeTreeInfo nodeTreeInfo = mSelNodeFragment.getNodeInfo(id);
				String nodeName = "";
				if(nodeTreeInfo!=null) {
					nodeName = nodeTreeInfo.getName();
				}
				nodes.put(sId, nodeName);
			}
			int limit = getIntent().getIntExtra(KEY_LIMIT_SIZE, 0);
			// The count includes every checked id, parents as well. For example, with a limit of 3
			// and 4 checked ids, a toast is shown and the screen stays open; with a limit of 0,
			// any count is accepted.
			if(limit != 0 && sIds.size() > limit) {
				Toast.makeText(this, R.string.tree_select_org_node_limit, Toast.LENGTH_SHORT).show();
			} else {
				data.putExtra(RESULT_NODE_IDS, sIds);
				data.putExtra(RESULT_NODES, nodes);
				setResult(Activity.RESULT_OK, data);
				finish();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.orgtree_menu_confirm) {
			returnSelect();
			return true;
		}
		// Only the confirm item is handled here. Every other item, including the home/up button,
		// is left to the fragment.
		return mSelNodeFragment.onOptionsItemSelected(item);
	}

	@Override
	public void setToolbar(Toolbar toolbar) {
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// Uses the title passed to start. If it is empty, the default select-node string is shown.
		String title = getIntent().getStringExtra(KEY_TITLE);
		if(!TextUtils.isEmpty(title)) {
			toolbar.setTitle(title);
		} else {
			toolbar.setTitle(R.string.tree_sel_org_node);
		}
	}
	
	@Override
	public boolean isCheck(Long nodeId) {
		// Besides answering, this can change the selection. If node 7 is not in the set but its
		// parent 3 is, all children of 3 are added and true is returned. A node is therefore
		// treated as checked when its direct parent is, while ancestors further up are not
		// consulted.
		boolean ret = false;
		
		if(!mCheckSet.isEmpty()) {
			if(mCheckSet.contains(nodeId)) {
				ret = true;
			} else {
				long parentId = mSelNodeFragment.getParentId(nodeId);
				if(mCheckSet.contains(parentId)) {
					List<Long> children = mSelNodeFragment.getChildrenIds(parentId);
					mCheckSet.addAll(children);
					ret = true;
				}
			}			
		}
		
		return ret;
	}
	
	private void uncheckAll(long nodeId) {
		// Walks the node and all its descendants breadth-first, using the list as a growing queue,
		// and removes each one from the set.
		List<Long> nodeIds = new ArrayList<Long>();
		nodeIds.add(nodeId);
		for(int index=0; index<nodeIds.size(); index++) {
			long curNodeId = nodeIds.get(index);
			mCheckSet.remove(curNodeId);
			
			List<Long> children = mSelNodeFragment.getChildrenIds(curNodeId);
			nodeIds.addAll(children);
		}
		
		long parentId = mSelNodeFragment.getParentId(nodeId);
		// Then walks upward and removes checked ancestors, stopping at the first ancestor that is
		// not checked or at parent id 0, so no parent stays checked above a cleared child.
		while(parentId!=0 && mCheckSet.contains(parentId)) {
			mCheckSet.remove(parentId);
			parentId = mSelNodeFragment.getParentId(parentId);
		}
	}
	
	private void checkAll(long nodeId) {
		// Walks the node and all its descendants breadth-first and adds each one to the set.
		List<Long> nodeIds = new ArrayList<Long>();
		nodeIds.add(nodeId);
		for(int index=0; index<nodeIds.size(); index++) {
			long curNodeId = nodeIds.get(index);
			mCheckSet.add(curNodeId);
			
			List<Long> children = mSelNodeFragment.getChildrenIds(curNodeId);
			nodeIds.addAll(children);
		}
		
		long parentId = mSelNodeFragment.getParentId(nodeId);
		// Then walks upward. An ancestor is added only if all of its children are now checked, and
		// the walk stops at the first ancestor that still has an unchecked child, or at parent id
		// 0. For example, if parent 3 has children 7 and 8, with 8 already checked, checking 7
		// adds 3 as well.
		while(parentId!=0) {
			List<Long> children = mSelNodeFragment.getChildrenIds(parentId);
			boolean allCheck = true;
			for(Long child : children) {
				if(!mCheckSet.contains(child)) {
					allCheck = false;
					break;
				}
			}
			
			if(!allCheck) {
				break;
			}
			
			mCheckSet.add(parentId);
			parentId = mSelNodeFragment.getParentId(parentId);
		}
	}
	
	@Override
	public void checkOrUncheck(SelNodeTreeInfo node, int position) {
		long nodeId = node.getNodeId();
		
		// isCheck may first add the sibling ids of a checked parent, so that uncheckAll then works
		// on a complete set.
		if(isCheck(nodeId)) {
			uncheckAll(nodeId);
		} else {
			checkAll(nodeId);
		}
		
		mSelNodeFragment.updateView(position);
	}

	/**
	 * Search results are ignored here. The selection only changes through checkOrUncheck.
	 */
	@Override
	public void setSearchResult(SelNodeTreeInfo selNodeTreeInfo) {
	}
}
