/*
 * Lists setting entries in a ListView and opens the one tapped. Indices 3 to 7 open org-tree
 * screens through the org adapter, and the rest open component pages by their URI. The list is
 * filled by initCountryCode before the adapter is attached, with a logout entry appended only when
 * a user is logged in. Results from started screens are echoed in a toast.
 */
package com.nd.sdp.uc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Setting list, entries open UC component pages and org tree pickers.
 */
public class UcSettingActivity extends UcBaseActivity {

    private static final String TAG = "UcSettingActivity";
    private static final int REQUEST_CODE = 1;
    ListView mListView;
    /**
     * Order matters: the click handler maps indices 3 to 7 to org-tree actions, so those five
     * entries must stay at those indices.
     */
    private List<Page> mDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filled before setContentView and adapter creation, so the adapter sees the full list
        // from the start.
        initCountryCode();
        setContentView(R.layout.uc_component_activity_setting);
        setTitle("");
        mListView = (ListView) findViewById(android.R.id.list);
        mListView.setAdapter(new ArrayAdapter<Page>(this, R.layout.uc_component_list_item,
                mDatas));
        mListView.setTextFilterEnabled(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the clicked item back to its index in mDatas, since text filtering can
                // shift adapter positions. Page does not override equals, so indexOf matches the
                // same object.
                position = mDatas.indexOf(parent.getItemAtPosition(position));
                if (position == 3) {
                    OrgTreeAdapterManager.getInstances().getUcOrgAdapter().startOrgTree(UcSettingActivity.this, 0L);
                } else if (position == 4) {
                    OrgTreeAdapterManager.getInstances().getUcOrgAdapter().startSelectUser(UcSettingActivity.this, 1);
                } else if (position == 5) {
                    OrgTreeAdapterManager.getInstances().getUcOrgAdapter().startSelOrgNodeActivity(UcSettingActivity.this, 1, 0L, "", "选择节点");
                } else if (position == 6) {
                    OrgTreeAdapterManager.getInstances().getUcOrgAdapter().startSelOrgNodeActivity(UcSettingActivity.this, 1, 0L, "", "选择节点", true);
                } else if (position == 7) {
                    OrgTreeAdapterManager.getInstances().getUcOrgAdapter().startSelOrgNodesActivity(UcSettingActivity.this, 1, null, "选择节点", "", 10);
                } else if (position >= 0 && position <= mDatas.size()-1) {
                    Page page = mDatas.get(position);
                    AppFactory.instance().goPage(UcSettingActivity.this.getApplicationContext(), page.uri);
                }
            }
        });
    }

    private void initCountryCode() {
        mDatas.add(new Page(getString(R.string.uc_component_mobile_account_security), "cmp://com.nd.sdp.uc_component/account_security"));
        mDatas.add(new Page(getString(R.string.uc_component_change_avatar), "cmp://com.nd.sdp.uc_component/avatar/" + UCManager.getInstance().getCurrentUserId()));
        mDatas.add(new Page(getString(R.string.uc_component_complete_info), "cmp://com.nd.sdp.uc_component/complete_info"));

        // These entries carry empty URIs and never reach goPage, because their indices are handled
        // by the branches above.
        mDatas.add(new Page("组织树", ""));
        mDatas.add(new Page("选择用户", ""));
        mDatas.add(new Page("选择节点", ""));
        mDatas.add(new Page("选择组织", ""));
        mDatas.add(new Page("选择节点列表", ""));

        // The logout entry lands at index 8 only when a current user exists.
        if (UCManager.getInstance().getCurrentUser() != null) {
            mDatas.add(new Page(getString(R.string.uc_component_logout), "cmp://com.nd.sdp.uc_component/logout"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shows the raw request code, result code and data of any returned screen.
        GlobalToast.showToast(this, "requestCode=" + requestCode + ",resultCode=" + resultCode + ", data" + String.valueOf(data), -1);
    }

    private class Page {
        public String displayName;
        public String uri;

        public Page(String displayName, String uri) {
            this.displayName = displayName;
            this.uri = uri;
        }

        @Override
        public String toString() {
            // ArrayAdapter shows toString as the row text, so this is what the list displays.
            return displayName;
        }
    }
}
