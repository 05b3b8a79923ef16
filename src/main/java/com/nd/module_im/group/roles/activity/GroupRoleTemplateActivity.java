/*
 * Screen where the user picks one role template before creating a group with already-chosen
 * members. start passes the member ids in the intent and the template list through a static field,
 * which setupAdapter copies into a RoleTemplateAdapter. Tapping a row records the selection and
 * enables the Next menu item. Next opens a join-settings screen with the chosen template id. When
 * that screen returns OK for request code 4097, this activity returns OK to its own caller and
 * finishes.
 */
package com.nd.module_im.group.roles.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.group.activity.CreateGroupJoinActivity;
import com.nd.module_im.group.activity.CreateOldGroupJoinActivity;
import com.nd.module_im.group.roles.adapter.RoleTemplateAdapter;
import com.nd.module_im.group.roles.widget.RoleItemDecoration;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.roles.http.RoleTemplate;

public class GroupRoleTemplateActivity extends BaseIMCompatActivity {
    /**
     * Carries the template list from start to setupAdapter instead of an intent extra. It must be
     * set before onCreate runs and is cleared in onDestroy.
     */
    private static List<RoleTemplate> templates;

    private Toolbar toolbar;
    private ScrollView scrollView;
    private RecyclerView recyclerView;
    /**
     * Only assigned in onCreateOptionsMenu, which can run after the adapter already has a
     * selection, hence the null check in updateNextMenuItem.
     */
    private MenuItem  nextMenuItem;

    private RoleTemplateAdapter adapter;

    public GroupRoleTemplateActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Activity activity, ArrayList<String> members, List<RoleTemplate> templates, int requestCode) {
        Intent intent = new Intent(activity, GroupRoleTemplateActivity.class);
        intent.putExtra("members", members);
        // Templates are assigned before the activity is launched so the new instance can read them
        // in onCreate.
        GroupRoleTemplateActivity.templates = templates;
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_group_role_template);

        initViews();

        setupAdapter(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (adapter != null) {
            // Keeps the selected row across recreation; setupAdapter reads it back from the same
            // key.
            outState.putInt("cur_position", adapter.getSelectedPosition());
        }
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        recyclerView = (RecyclerView) findViewById(R.id.rv_role_template);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitle(R.string.im_chat_group_role_permission);

        // Kept hidden until setupAdapter has filled the list, then made visible at its end.
        scrollView.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RoleItemDecoration(getResources()));
        recyclerView.setHasFixedSize(true);
    }

    private void setupAdapter(Bundle savedInstanceState) {
        if (adapter == null) {
            adapter = new RoleTemplateAdapter(this);
            adapter.setOnItemClickListener(new RoleTemplateAdapter.OnItemClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onItemClick(View view, int position) {
                    // The adapter only reports the tap, so the selection is set here and Next is
                    // re-evaluated right after.
                    adapter.setSelectedPosition(position);
                    updateNextMenuItem();
                }
            } );
            // Copying gives the adapter its own list, which stays valid after onDestroy clears the
            // static field.
            List<RoleTemplate> list = new ArrayList<>(templates);
            adapter.setTemplates(list);
            recyclerView.setAdapter(adapter);
        }
        // A fresh start has no selection (-1), so Next begins disabled. After recreation the saved
        // position comes back, and onCreateOptionsMenu then enables Next to match.
        if (savedInstanceState == null) {
            adapter.setSelectedPosition(-1);
        } else {
            adapter.setSelectedPosition(savedInstanceState.getInt("cur_position"));
        }
        scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference so the template list is not held once the screen is gone.
        templates = null;
    }

    private void updateNextMenuItem() {
        if (nextMenuItem != null) {
            // -1 is the adapter's value for "nothing selected".
            if (adapter == null || adapter.getSelectedPosition() == -1) {
                nextMenuItem.setEnabled(false);
            } else {
                nextMenuItem.setEnabled(true);
            }
        }
    }

    private void proceedToJoin() {
        if (adapter != null) {
            Intent intent = getIntent();
            ArrayList<String> members = intent.getStringArrayListExtra("members");
            // The template id is forwarded with the member list. Request code 4097 is the one
            // onActivityResult checks.
            String templateId = adapter.getSelectedTemplateId();
            // A configuration flag picks which of the two join-settings screens is opened.
            if(CompPage_GroupDetail.isUseAdvancedGroupVerification()){
                CreateGroupJoinActivity.start(this, members, templateId, 4097);
            }else{
                CreateOldGroupJoinActivity.start(this, members, templateId, 4097);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_group_role, menu);
        nextMenuItem = menu.findItem(R.id.chat_menu_next);
        // Sets Next's first enabled state, since the menu may appear after the selection was
        // restored.
        updateNextMenuItem();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.chat_menu_next) {
            proceedToJoin();
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the join screen closes this one and passes OK upward. A
        // cancel leaves the user on the template list.
        if (requestCode == 4097
                && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
