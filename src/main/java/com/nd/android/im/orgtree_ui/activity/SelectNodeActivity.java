/*
 * Lets the user pick one organization node and returns it to the calling activity. Callers open it
 * with start for a result, passing the current selection, an optional name-provider key and title,
 * an only-org flag and an optional root org id. The activity keeps the single selection in its own
 * fields. The fragment asks isCheck to decide check marks and reports taps through checkOrUncheck
 * and search hits through setSearchResult. Leaving by back press or through a search result both
 * return the current selection with RESULT_OK, so an empty selection comes back as node id 0.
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

import com.nd.android.im.orgtree_ui.bean.SelNodeTreeInfo;
import com.nd.android.im.orgtree_ui.fragment.SelNodeFragment;
import com.nd.android.im.orgtree_ui.interf.ISelNodeActivityCallback;
import com.nd.android.im.orgtree_ui.interf.impl.SelectNodeItemViewProvider_SelNode;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

/**
 * 选择组织节点界面
 */
public class SelectNodeActivity extends CommonBaseCompatActivity 
        implements ISelNodeActivityCallback{

    /**
     * 显示在toolbar上得标题
     */
    public static final String KEY_TITLE = "title";
    /**
     * 当前选择的组织节点ID
     */
    public static final String KEY_CUR_SEL_ORG_NODE_ID = "curSelOrgNodeId";
    /**
     * Optional; when it is absent the activity starts with an empty name.
     */
    public static final String KEY_CUR_SEL_ORG_NODE_NAME = "curSelOrgNodeName";
    /**
     * 是否只返回行政组织树
     */
    public static final String KEY_ONLY_ORG = "onlyOrg";

    /**
     * Keys of the result extras filled by onSearchSelect.
     */
    public static final String RESULT_NODE_ID = "nodeId";
    public static final String RESULT_NODE_NAME = "nodeName";
    public static final String RESULT_ORG_CODE = "org_code";
    public static final String RESULT_AREA_CODE_LEVEL_ONE = "area_code_level_one";
    public static final String RESULT_AREA_CODE_LEVEL_TWO = "area_code_level_two";
    public static final String RESULT_PERSON_JOIN_TYPE = "person_join_type";

    public SelectNodeActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Activity activity, int request, long curSelOrgNodeId,
                             String curSelOrgNodeName, String nodeNameProvider,
                             String title){
        // Shorthand that sends onlyOrg as false and no root org id.
        start(activity, request, curSelOrgNodeId, curSelOrgNodeName, nodeNameProvider, title, false);
    }
    public static void start(Activity activity, int request, long curSelOrgNodeId,
                             String curSelOrgNodeName, String nodeNameProvider,
                             String title, boolean onlyOrg, Map<String, Object> otherParams){
        // A null or empty name, provider or title is left out of the Intent, so the receiving side
        // falls back to its defaults.
        Intent rIntent = new Intent(activity, SelectNodeActivity.class);
        rIntent.putExtra(KEY_CUR_SEL_ORG_NODE_ID, curSelOrgNodeId);
        if (!TextUtils.isEmpty(curSelOrgNodeName)) {
            rIntent.putExtra(KEY_CUR_SEL_ORG_NODE_NAME, curSelOrgNodeName);
        }
        if (!TextUtils.isEmpty(nodeNameProvider)) {
            rIntent.putExtra("nodeNameProviderName", nodeNameProvider);
        }
        if (!TextUtils.isEmpty(title)) {
            rIntent.putExtra(KEY_TITLE, title);
        }
        rIntent.putExtra(KEY_ONLY_ORG, onlyOrg);

        // rootOrgId must be a Long and is forwarded only when positive, the same as in
        // OrgTreeActivity.
        if (otherParams != null && otherParams.size() > 0) {
            Long rootOrgId = (Long) otherParams.get("rootOrgId");
            if (rootOrgId != null && rootOrgId > 0) {
                rIntent.putExtra("rootOrgId", rootOrgId);
            }
        }

        activity.startActivityForResult(rIntent, request);
    }

    public static void start(Activity activity, int request, long curSelOrgNodeId,
                             String curSelOrgNodeName, String nodeNameProvider,
                             String title, boolean onlyOrg){
        start(activity, request, curSelOrgNodeId, curSelOrgNodeName, nodeNameProvider, title, onlyOrg, null);
    }

    /**
     * Node id 0 means nothing is selected; the fields below describe the one selected node.
     */
    private long mCurrSelectNodeId;
    private String mCurrSelectNodeName;
    /**
     * These stay null until a node is picked. A back press with an untouched selection therefore
     * returns a null org code and null area codes, with join type 0.
     */
    private String mCurSelectOrgCode;
    private int mCurSelectOrgPersonJoinType;
    private String mAreaCodeLevelOne;
    private String mAreaCodeLevelTwo;
    private boolean mOnlyOrg;
    private long mRootOrgId;

    private SelNodeFragment mSelNodeFragment;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_orgtree_activity_select_node);

        // 0 means no node is preselected, which isCheck treats as nothing checked.
        mCurrSelectNodeId = getIntent().getLongExtra(KEY_CUR_SEL_ORG_NODE_ID, 0);
        mCurrSelectNodeName = getIntent().getStringExtra(KEY_CUR_SEL_ORG_NODE_NAME);
        mRootOrgId = getIntent().getLongExtra("rootOrgId", 0);
        mOnlyOrg = getIntent().getBooleanExtra(KEY_ONLY_ORG, false);
        
        // Replaced with an empty string so an untouched selection returns an empty name rather
        // than null.
        if (mCurrSelectNodeName == null) {
            mCurrSelectNodeName = "";
        }
        addNodeTreeFragment();
    }
    
    /*
     * 添加节点信息显示界面
     */
    private void addNodeTreeFragment() {
        if (mSelNodeFragment == null){
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // newInstance must have set the arguments, since getArguments is used without a null
            // check. The only-org flag and the root id are added before the fragment is attached,
            // so the fragment can read them from its arguments.
            mSelNodeFragment = SelNodeFragment.newInstance(new SelectNodeItemViewProvider_SelNode());
            Bundle selNodeBundle = mSelNodeFragment.getArguments();
            selNodeBundle.putBoolean(KEY_ONLY_ORG, mOnlyOrg);
            selNodeBundle.putLong("rootOrgId", mRootOrgId);
            mSelNodeFragment.setArguments(selNodeBundle);

            transaction.replace(R.id.ll_container, mSelNodeFragment);
            transaction.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The fragment inflates the select-node toolbar menu into this activity's menu.
        mSelNodeFragment.onCreateOptionsMenu(R.menu.im_orgtree_toolbar_sel_node, menu, getMenuInflater());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return mSelNodeFragment.onOptionsItemSelected(item);
    }

    /**
     * toolbar
     * @param toolbar  目标toolbar
     */
    @Override
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        // The default title is used unless the caller passed a non-empty one.
        toolbar.setTitle(R.string.tree_sel_org_node);
        String title = getIntent().getStringExtra(KEY_TITLE);
        if (!TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }
    }

    /**
     * 返回上个页面， 设置数据
     */
    private void onSearchSelect() {
        // Every selection field goes into the result; node id 0 marks no selection, whatever the
        // other fields hold.
        Intent data = new Intent();
        data.putExtra(RESULT_NODE_ID, mCurrSelectNodeId);
        data.putExtra(RESULT_NODE_NAME, mCurrSelectNodeName);
        data.putExtra(RESULT_ORG_CODE, mCurSelectOrgCode);
        data.putExtra(RESULT_PERSON_JOIN_TYPE, mCurSelectOrgPersonJoinType);
        data.putExtra(RESULT_AREA_CODE_LEVEL_ONE, mAreaCodeLevelOne);
        data.putExtra(RESULT_AREA_CODE_LEVEL_TWO, mAreaCodeLevelTwo);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        onSearchSelect();
    }

    /**
     * 判断当前项是否被选中， 如果当前没有选中节点， 则全部都不选中
     */
    @Override
    public boolean isCheck(Long nodeId) {
        // nodeId is unboxed for the comparison, so it must not be null. Example: with 5 selected,
        // isCheck(5L) is true and isCheck(7L) false; with 0 selected, every node is unchecked.
        return mCurrSelectNodeId != 0 &&
                nodeId == mCurrSelectNodeId;
    }
    
    /**
     * 选中或取消选中节点
     */
    @Override
    public void checkOrUncheck(SelNodeTreeInfo selInfo, int position) {
        // Single-select toggle. Example: with 5 selected, tapping node 5 resets the id to 0 and
        // calls updateView(-1), while tapping node 7 sets the id to 7 and calls updateView with
        // that row's position.
        long nodeId = selInfo.getNodeId();

        if (mCurrSelectNodeId == nodeId) {
            mCurrSelectNodeId = 0;
            mCurrSelectNodeName = "";
            mCurSelectOrgCode = "";
            mCurSelectOrgPersonJoinType = 0;
            mSelNodeFragment.updateView(-1);

            mAreaCodeLevelOne = "";
            mAreaCodeLevelTwo = "";
        } else {
            mCurrSelectNodeId = nodeId;
            mCurrSelectNodeName = selInfo.getName();
            mCurSelectOrgCode = selInfo.getOrgCode();
            mSelNodeFragment.updateView(position);

            mAreaCodeLevelOne = selInfo.getAreaCodeLevelOne();
            mAreaCodeLevelTwo = selInfo.getAreaCodeLevelTwo();
            mCurSelectOrgPersonJoinType = selInfo.getPersonJoinType();
        }
    }

    /**
     * 设置搜索结果
     * @param selnode  当前选中的节点
     */
    @Override
    public void setSearchResult(SelNodeTreeInfo selnode) {
        // A search hit replaces the selection without toggling, even when it matches the current
        // node, and closes the screen at once with the result.
        mCurrSelectNodeId = selnode.getNodeId();
        mCurrSelectNodeName = selnode.getName();
        mCurSelectOrgCode = selnode.getOrgCode();
        mCurSelectOrgPersonJoinType = selnode.getPersonJoinType();
        mAreaCodeLevelOne = selnode.getAreaCodeLevelOne();
        mAreaCodeLevelTwo = selnode.getAreaCodeLevelTwo();
        onSearchSelect();
    }
}
