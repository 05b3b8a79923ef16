/*
 * Presents a list of labelled entries and opens a different screen for each one. initCountryCode
 * fills mDatas with Page objects, each holding a label and a component URI. onCreate wraps that
 * same list in an ArrayAdapter, which shows each entry through Page.toString. The item click
 * listener maps the clicked entry back to its index in mDatas and branches on that index: org-tree
 * pickers, a custom intent, a page opened for a result, a URL prompt, or a plain goPage on the
 * entry's URI. Results sent back from the page opened for a result arrive in onActivityResult,
 * which shows any "tag_id_list" ids in a toast.
 */
package com.nd.sdp.uc.adapter.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.adapter.ui.GlobalToast;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity - 账号设置Activity
 * <p>
 * <p>
 */
public class UcSettingActivity extends UcBaseActivity {
    private static final String TAG = "UcSettingActivity";

    /**
     * Returned through the ICallBackListener of the index-9 entry; onActivityResult does not
     * compare requestCode against it.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * The order of entries added in initCountryCode fixes what each index means in the click
     * handler. Inserting an entry before index 10 shifts every hard-coded branch.
     */
    private List<Page> mDatas = new ArrayList<Page>();
    ListView mListView;

    public UcSettingActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Label/URI pair for one list row; toString returns the label, which is what ArrayAdapter
     * draws for each row.
     */
    private class Page {
        public String displayName;
        public String uri;

        public Page(String name, String u) {
            super();
            this.displayName = name;
            this.uri = u;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String toString() {
            return displayName;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the adapter is built so the list is already filled; the adapter holds this
        // same mDatas list, not a copy made here.
        initCountryCode();
        setContentView(R.layout.uc_component_activity_setting);
        setTitle("");
        mListView = (ListView) findViewById(android.R.id.list);
        mListView.setAdapter(new ArrayAdapter<Page>(this, R.layout.uc_component_list_item, mDatas));
        mListView.setTextFilterEnabled(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Text filtering can make the adapter position differ from the index in mDatas, so
                // the item is looked up again. Page does not override equals, so indexOf matches
                // by identity and yields -1 if the item is not found.
                position = mDatas.indexOf(parent.getItemAtPosition(position));
                // Indexes 3 to 7 are the entries that initCountryCode adds with empty URIs; each
                // opens an org-tree adapter screen instead of using the URI.
                if (position == 3) {
                    OrgTreeAdapterManager.getInstances().getUcOrgAdapter().startOrgTree(UcSettingActivity.this, 0);
                } else if (position == 4) {
                    OrgTreeAdapterManager.getInstances().getUcOrgAdapter()
                            .startSelectUser(UcSettingActivity.this, 1);
                } else if (position == 5) {
                    OrgTreeAdapterManager.getInstances().getUcOrgAdapter()
                            .startSelOrgNodeActivity(UcSettingActivity.this, 1, 0, "", "选择节点");
                } else if (position == 6) {
                    OrgTreeAdapterManager.getInstances().getUcOrgAdapter()
                            .startSelOrgNodeActivity(UcSettingActivity.this, 1, 0, "", "选择节点", true);
                } else if (position == 7) {
                    OrgTreeAdapterManager.getInstances().getUcOrgAdapter()
                            .startSelOrgNodesActivity(UcSettingActivity.this, 1, null, "选择节点", "", 10);
                } else {
                    // Index 8 also has an empty URI and sends an implicit intent through startAct.
                    if (position == 8) {
                        startAct("com.zb.mytest");
                        return;
                    } else if (position == 9) {
                        // Index 9 is the tag selector entry; its result comes back through
                        // onActivityResult, where "tag_id_list" is read.
                        Page page = mDatas.get(position);
                        AppFactory.instance().getIApfPage().goPageForResult(new PageUri(page.uri),
                                new ICallBackListener() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public int getRequestCode() {
                                        return REQUEST_CODE;
                                    }

                                    @Override
                                    public Activity getActivityContext() {
                                        return UcSettingActivity.this;
                                    }
                                });
                        return;
                    } else if (position == 10) {

                        // Index 10 asks for a URL at run time instead of using the entry's empty
                        // URI.
                        AlertDialog.Builder builder = new AlertDialog.Builder(UcSettingActivity.this);
                        builder.setTitle("input goPage url");

                        // Set up the input
                        final EditText input = new EditText(UcSettingActivity.this);
                        builder.setView(input);
                        // Set up the buttons
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String url = input.getText().toString();
                                // The typed text goes to goPage unchanged, including when it is
                                // empty.
                                AppFactory.instance().goPage(getApplicationContext(), url);
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                        builder.show();
                        return;
                    }
                    // Reached for indexes 0 to 2 and for the logout entry at 11 when it exists.
                    // The range check drops -1 from a failed lookup.
                    if (position >= 0 && position <= mDatas.size() - 1) {
                        Page page = mDatas.get(position);
                        AppFactory.instance().goPage(getApplicationContext(), page.uri);
                    }
                }
            }
        });
    }

    /**
     * The same string is used as both action and category, because the caller passes the action
     * value as the category. Any exception, such as no activity matching the intent, is caught and
     * its message shown as a toast.
     */
    private void startAct(String catagory) {
        try {
            Intent intent = new Intent();
            intent.setAction("com.zb.mytest");
            intent.addCategory(catagory);
            startActivity(intent);
        } catch (Exception e) {
            GlobalToast.showToast(this, e.getMessage(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Builds the menu in a fixed order: three resource-labelled pages, eight test entries, then
     * logout. The avatar URI embeds the current user id read at this moment.
     */
    private void initCountryCode() {
        mDatas.add(new Page(getString(R.string.uc_component_mobile_account_security), "cmp://com.nd.sdp.component.adaptercomponent/account_security"));
        mDatas.add(new Page(getString(R.string.uc_component_change_avatar), "cmp://com.nd.sdp.uc_component/avatar/" + UCManager.getInstance().getCurrentUserId()));
        mDatas.add(new Page(getString(R.string.uc_component_complete_info), "cmp://com.nd.sdp.component.adaptercomponent/complete_info"));

        mDatas.add(new Page("组织树", ""));
        mDatas.add(new Page("选择用户", ""));
        mDatas.add(new Page("选择节点", ""));
        mDatas.add(new Page("选择组织", ""));
        mDatas.add(new Page("选择节点列表", ""));
        mDatas.add(new Page("测试页面", ""));
        mDatas.add(new Page("标签选择器", "cmp://com.nd.sdp.component.adaptercomponent/tag_selector"));
        mDatas.add(new Page("goPage页面", ""));
        // Logout is added only when a user is signed in, so the list holds 12 entries with a user
        // and 11 without.
        if (UCManager.getInstance().getCurrentUser() != null) {
            mDatas.add(new Page(getString(R.string.uc_component_logout), "cmp://com.nd.sdp.component.adaptercomponent/logout"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result carrying "tag_id_list" is reported, whatever the request code. For ids {5, 7}
        // the toast reads "size = 2,   ids = 5, 7, ", with a trailing separator.
        if (data != null) {
            long[] longs = data.getLongArrayExtra("tag_id_list");
            if (longs != null && longs.length > 0) {
                StringBuilder ids = new StringBuilder();
                for (long id : longs) {
                    ids.append(id).append(", ");
                }
                Toast.makeText(this, "size = " + longs.length + ",   ids = " + ids.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
