/*
 * Hosts the organization tree screen: it fills its container with a tree fragment and sends user
 * taps to a pluggable click action. Callers open it through the start or startForResult helpers,
 * which put the action class and an optional positive root org id into the Intent; start also adds
 * a node id to expand and a more-item flag. onCreate reads the root id before it builds the
 * fragment, so the fragment is scoped to that root. On a tap the action class is instantiated by
 * reflection and run against this activity. Menu creation and item selection are forwarded to the
 * fragment.
 */
package com.nd.android.im.orgtree_ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.nd.android.im.orgtree_ui.action.IUserClickAction;
import com.nd.android.im.orgtree_ui.fragment.OrgTreeFragment;
import com.nd.android.im.orgtree_ui.interf.IOrgTreeActivityCallback;
import com.nd.android.im.orgtree_ui.interf.impl.OrgTreeAdpterItemProvider_Normal;
import com.nd.android.im.orgtree_ui.interf.impl.SearchAdapterItemProvider_Normal;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.UserInfo;

import java.util.Map;

/**
 * 组织机构树界面
 */
public class OrgTreeActivity extends CommonBaseCompatActivity implements IOrgTreeActivityCallback {

    /**
     * 展开的节点ID
     */
    public static final String KEY_EXPAND_NODE_ID = "expandNodeId";
    /**
     * Extra key for the click-action Class object; Class is Serializable, so it can go into the
     * Intent directly.
     */
    public static final String KEY_ON_USER_CLICK_ACTION = "onUserClickAction";
    /**
     * Only the start helpers write this flag; startForResult leaves it out.
     */
    public static final String KEY_NEED_MORE_ITEM = "needMoreItem";
    /**
     * Root organization id from the Intent; 0 when the caller gave none or a non-positive one. It
     * is passed to the fragment when the fragment is created.
     */
    private long mRootOrgId;

    public OrgTreeActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Opens the tree screen without waiting for a result. The root org id is read from otherParams
     * under "rootOrgId" and must be a Long, since it is cast; it is forwarded only when positive.
     * For example, 42L is passed on, while 0L or a missing key leaves the receiver at its default
     * of 0.
     */
    public static void start(Context context, long expandNodeId, boolean needMoreItem,
                             Class<? extends IUserClickAction> actionClzz, Map<String, Object> otherParams) {
        Intent rIntent = new Intent(context, OrgTreeActivity.class);
        rIntent.putExtra(KEY_EXPAND_NODE_ID, expandNodeId);
        rIntent.putExtra(KEY_ON_USER_CLICK_ACTION, actionClzz);
        rIntent.putExtra(KEY_NEED_MORE_ITEM, needMoreItem);

        // Starting an activity from a non-Activity context, such as the application context, needs
        // the new-task flag.
        if (!(context instanceof Activity)){
            rIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (otherParams != null && otherParams.size() > 0) {
            Long rootOrgId = (Long) otherParams.get("rootOrgId");
            if (rootOrgId != null && rootOrgId > 0) {
                rIntent.putExtra("rootOrgId", rootOrgId);
            }
        }
        context.startActivity(rIntent);
    }

    public static void start(Context context, long expandNodeId, boolean needMoreItem,
                             Class<? extends IUserClickAction> actionClzz) {
        // No otherParams, so no root org id is sent.
        start(context, expandNodeId, needMoreItem, actionClzz, null);
    }

    /**
     * 根组织机构树
     * @param actionClzz 点击人员之后的动作
     */
    public static void startForResult(Activity activity, int requestCode, Class<? extends IUserClickAction> actionClzz,
                                      Map<String, Object> otherParams) {
        // Unlike start, this writes no expand node id and no more-item flag. The caller receives
        // whatever result the click action sets before finishing, such as the single uid from
        // UserClickAction_returnUser.
        Intent rIntent = new Intent(activity, OrgTreeActivity.class);
        rIntent.putExtra(KEY_ON_USER_CLICK_ACTION, actionClzz);
        if (otherParams != null && otherParams.size() > 0) {
            Long rootOrgId = (Long) otherParams.get("rootOrgId");
            if (rootOrgId != null && rootOrgId > 0) {
                rIntent.putExtra("rootOrgId", rootOrgId);
            }
        }
        activity.startActivityForResult(rIntent, requestCode);
    }

    public static void startForResult(Activity activity, int requestCode, Class<? extends IUserClickAction> actionClzz) {
        startForResult(activity, requestCode, actionClzz, null);
    }

    /**
     * Created once in addOrgTreeFragment; the menu callbacks below rely on it being non-null.
     */
    private OrgTreeFragment mOrgTreeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_orgtree_activity_orgtree);
        // Must be read before addOrgTreeFragment, which passes it into the new fragment.
        mRootOrgId = getIntent().getLongExtra("rootOrgId", 0);
        addOrgTreeFragment();
    }

    /**
     * 添加节点信息显示界面
     */
    private void addOrgTreeFragment() {
        // The null check adds the fragment only once per activity instance; replace swaps out
        // whatever already sits in the container.
        if (mOrgTreeFragment == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            mOrgTreeFragment = getOrgTreeFragment();
            transaction.replace(R.id.ll_container, mOrgTreeFragment);
            transaction.commit();
        }
    }

    /**
     * 处理点击人后面的处理
     * @param userInfo 被点击的人员
     */
    @Override
    public void onUserClick(UserInfo userInfo) {
        IUserClickAction iAction = null;

        // Unchecked cast of the Class extra. If the extra is missing it is null, and newInstance
        // then throws inside the try, leaving iAction null.
        Class<IUserClickAction> actionClz = (Class<IUserClickAction>) getIntent().
                getSerializableExtra(KEY_ON_USER_CLICK_ACTION);

        try {
            // The action class needs a public no-argument constructor; each tap creates a fresh
            // instance.
            iAction = actionClz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If no action could be built, a short toast with the user's real name is shown instead.
        if (iAction != null) {
            iAction.userClick(this, userInfo);
        } else {
            Toast.makeText(this, "onitem user " + userInfo.getRealName(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow is shown only when this activity is not embedded in a parent activity.
        if (getParent() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        else{
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitle(R.string.tree_app_name);
    }
    
    /**
     * menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The fragment inflates the menu; returning true makes the menu show.
        mOrgTreeFragment.onCreateOptionsMenu(menu, getMenuInflater());
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return mOrgTreeFragment.onOptionsItemSelected(item);
    }

    /**
     * Built with the normal tree and search item providers, false for the boolean flag, and the
     * root org id already read in onCreate.
     */
    private OrgTreeFragment getOrgTreeFragment(){
        return OrgTreeFragment.newInstance(OrgTreeAdpterItemProvider_Normal.class,
                SearchAdapterItemProvider_Normal.class,
                false, mRootOrgId);
    }
}
