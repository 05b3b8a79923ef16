package com.nd.android.mycontact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.android.mycontact.bean.CheckState;
import com.nd.android.mycontact.inter.IOnSelectUserListener;
import com.nd.android.mycontact.tree.node.TreeNode2;
import com.nd.android.mycontact.tree.node.UserNode;
import com.nd.android.mycontact.view.SearchBarWidget;
import com.nd.android.mycontact.view.SelUsersOrgTreeView;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.accountclient.core.User;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks users from the org tree: single users, or all loaded users of a department at once. The
 * users selected at the start come in KEY_SELECTED_UIDS, those that must stay selected in
 * KEY_FORCE_UIDS (both long[]); the result carries the selection in KEY_SELECTED_UIDS.
 */
public class SelNodesActivity extends AppCompatActivity implements IOnSelectUserListener {

    public static final String KEY_SELECTED_UIDS = "selected_uids";
    public static final String KEY_FORCE_UIDS = "force_uids";

    private final Set<Long> mSelected = new LinkedHashSet<Long>();
    private final Set<Long> mForced = new HashSet<Long>();
    private SelUsersOrgTreeView mTreeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sel_nodes_activity);
        addAll(mForced, getIntent().getLongArrayExtra(KEY_FORCE_UIDS));
        addAll(mSelected, getIntent().getLongArrayExtra(KEY_SELECTED_UIDS));
        mSelected.addAll(mForced);
        mTreeView = (SelUsersOrgTreeView) findViewById(R.id.sel_users_tree);
        // The tree view inflates its content, search bar included, once attached.
        mTreeView.post(new Runnable() {
            @Override
            public void run() {
                SearchBarWidget searchBar = (SearchBarWidget) mTreeView.findViewById(R.id.search_bar);
                searchBar.setOnSearchListener(new SearchBarWidget.SearchListener() {
                    @Override
                    public void onSearchTextChanged(String text) {
                        mTreeView.search(text);
                    }

                    @Override
                    public void onSearchCancelled() {
                        mTreeView.search("");
                    }
                });
            }
        });
    }

    private static void addAll(Set<Long> set, long[] uids) {
        if (uids != null) {
            for (long uid : uids) {
                set.add(uid);
            }
        }
    }

    @Override
    public boolean isForceUserCheck(String uid) {
        return mForced.contains(Long.valueOf(uid));
    }

    @Override
    public boolean isUserCheck(String uid) {
        return mSelected.contains(Long.valueOf(uid));
    }

    @Override
    public void onClickUser(User user) {
        if (user == null || mForced.contains(user.getUid())) {
            return;
        }
        if (!mSelected.remove(user.getUid())) {
            mSelected.add(user.getUid());
        }
        mTreeView.notifyDataChanged();
    }

    @Override
    public void onClickNode(TreeNode2 node, boolean check) {
        mTreeView.selectNodeUsers(node, check);
    }

    /**
     * check when all loaded users of the node are selected, soncheck when some are, else uncheck.
     */
    @Override
    public CheckState getNodeState(TreeNode2 node) {
        int users = 0;
        int selected = 0;
        for (TreeNode2 child : node.getChildren()) {
            if (child instanceof UserNode && ((UserNode) child).getUser() != null) {
                users++;
                if (mSelected.contains(((UserNode) child).getUser().getUid())) {
                    selected++;
                }
            }
        }
        if (users > 0 && selected == users) {
            return CheckState.check;
        }
        return selected > 0 ? CheckState.soncheck : CheckState.uncheck;
    }

    /**
     * The users of a node, loaded by the tree view: all selected (check) or unselected, except
     * those that must stay selected.
     */
    public void onGetUserSuccess(TreeNode2 node, List<User> users, boolean check) {
        for (User user : users) {
            if (user == null || mForced.contains(user.getUid())) {
                continue;
            }
            if (check) {
                mSelected.add(user.getUid());
            } else {
                mSelected.remove(user.getUid());
            }
        }
        mTreeView.notifyDataChanged();
    }

    @Override
    public void finish() {
        long[] uids = new long[mSelected.size()];
        int i = 0;
        for (long uid : mSelected) {
            uids[i++] = uid;
        }
        setResult(RESULT_OK, new Intent().putExtra(KEY_SELECTED_UIDS, uids));
        super.finish();
    }
}
