/*
 * Lets the user pick chat groups from a "recent groups" tab, an "all my groups" tab or a search
 * panel, and returns the picked group IDs. Callers launch it through one of the two start methods,
 * which pack the role, title, preselected IDs, limit and flags into the intent. onCreate reads
 * them into one SelGroupsParam, and that same object is handed to both tab views, the bottom bar
 * and the search layout, so a pick made in any of them is seen by all. Confirming or cancelling
 * goes through setResult(boolean), which calls the static callback if one was given, builds the
 * result intent and finishes.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.group.adapter.GroupsViewPagerAdapter;
import com.nd.module_im.group.bean.SelGroupsParam;
import com.nd.module_im.group.views.SelGroupsMyGroupsView;
import com.nd.module_im.group.views.SelGroupsRecentGroupsView;
import com.nd.module_im.group.widget.SelGroupsBottomLayout;
import com.nd.module_im.group.widget.SelGroupsSearchLayout;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.search_v2.match.MatchUtils;
import com.nd.sdp.android.support.TabLayoutCompat;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

public class SelGroupsActivity extends BaseIMCompatActivity implements View.OnClickListener {
    /**
     * Intent key for the permission ID; the start methods add it only when funcId is non-empty, so
     * the activity may read null for it.
     */
    public static final String KEY_PERMISSION_CODE = "perm_id";
    public static final int ROLE_TYPE_ALL = 0;
    public static final int ROLE_TYPE_ADMIN = 1;
    public static final int ROLE_TYPE_CREATOR = 2;
    public static final String KEY_PARAM_ROLE = "role";
    public static final String KEY_PARAM_TITLE = "title";
    public static final String KEY_PARAM_LIMITSIZE = "limitSize";
    public static final String KEY_PARAM_SELECTED = "selGids";
    public static final String KEY_PARAM_NEED_RESULT_ON_CANCEL = "needResultOnCancel";
    public static final String KEY_PARAM_NEED_UNCHCECKABLE_GROUP_VISIBLE = "needUncheckGroupVisible";

    /**
     * 返回的相关信息
     */
    public static final String KEY_RESULT_ITEM_GAVATAR = "gAvatar";
    public static final String KEY_RESULT_ITEM_GNAME = "gName";
    public static final String KEY_RESULT_ITEM_GID = "gid";
    public static final String KEY_RESULT_IS_FROM_COMFIRM = "isFromConfirm";
    public static final String KEY_RESULT_GINFO = "gInfos";
    /**
     * Key of the result extra that holds the picked groups as a JSON string shaped like
     * {"list":[{gid, gName, gAvatar}, ...]}, beside the HashMap list stored under
     * KEY_RESULT_GINFO.
     */
    public static final String KEY_RESULT_GINFO_MAF = "maf_result";

    private ViewPager mViewPager;
    private GroupsViewPagerAdapter mAdapter;
    private TabLayout mTablayout;
    private Toolbar mToolbar;
    private MenuItem mSearchMenu;
    private SelGroupsBottomLayout mSelGroupsLayout;
    private SelGroupsMyGroupsView myGroupsView;
    private SelGroupsRecentGroupsView recentGroupsView;
    private SelGroupsSearchLayout mSelGroupsSearchLayout;

    private SearchView mSearchView;
    /**
     * Shared selection state, built once in initData; the views, bottom bar and search layout all
     * get this same instance rather than copies.
     */
    private SelGroupsParam mSelGroupsParam;
    private String mTitle;
    /**
     * Selection limit read from the intent, 0 when absent; 1 hides the bottom bar in
     * initComponent.
     */
    private int mLimit = 0;

    public SelGroupsActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动选择群组页面
     *
     * @param activity               启动界面
     * @param reqCode                请求码
     * @param role                   角色
     * @param title                  页面标题
     * @param selGids                已被选中的Gid
     * @param size                   选择数量限制;1:单选
     * @param isNeedResultOnCancel   是否需要onCancel返回结果
     * @param funcId                 权限ID
     * @param isNeedUncheckGroupNoVisible 是否需要展示不可选的群
     */
    /**
     * Told the picked groups when the user confirms (e.g. to share into them).
     */
    public interface SelectCallback {
        void onSelected(Activity activity, List<String> gids);
    }

    /**
     * The callback of the picker started last; it holds what is shared, so it stays in memory instead
     * of the intent, and is dropped once used.
     */
    private static SelectCallback sSelectCallback;

    /**
     * Starts the picker for any role; on confirm the callback gets the picked groups.
     *
     * @param extras added to the picker's intent; may be null
     */
    public static void start(Activity activity, int reqCode, String title, ArrayList<String> selGids, int size,
                             boolean isNeedResultOnCancel, String funcId, boolean isNeedUncheckGroupNoVisible,
                             SelectCallback callback, Bundle extras) {
        // Kept in a static field so the next picker instance can reach it; setResult clears it
        // before calling it, so it runs at most once per launch.
        sSelectCallback = callback;
        Intent intent = new Intent(activity, SelGroupsActivity.class);
        if (extras != null) {
            // Caller extras go in first so the explicit puts below override any entry with the
            // same key; for example a "title" in extras is replaced by the title argument.
            intent.putExtras(extras);
        }
        // This overload always asks for every role; only the other overload lets the caller pick
        // ROLE_TYPE_ADMIN or ROLE_TYPE_CREATOR.
        intent.putExtra(KEY_PARAM_ROLE, ROLE_TYPE_ALL);
        intent.putExtra(KEY_PARAM_TITLE, title);
        intent.putExtra(KEY_PARAM_SELECTED, selGids);
        intent.putExtra(KEY_PARAM_LIMITSIZE, size);
        intent.putExtra(KEY_PARAM_NEED_RESULT_ON_CANCEL, isNeedResultOnCancel);
        if (!TextUtils.isEmpty(funcId)) {
            intent.putExtra(KEY_PERMISSION_CODE, funcId);
        }
        intent.putExtra(KEY_PARAM_NEED_UNCHCECKABLE_GROUP_VISIBLE, isNeedUncheckGroupNoVisible);
        activity.startActivityForResult(intent, reqCode);
    }

    public static void start(Activity activity, int reqCode, int role, String title, ArrayList<String> selGids, int size, boolean isNeedResultOnCancel, String funcId, boolean isNeedUncheckGroupNoVisible) {
        // Clears any callback left by an earlier callback-style launch, so confirming this picker
        // cannot call it.
        sSelectCallback = null;
        Intent intent = new Intent(activity, SelGroupsActivity.class);
        intent.putExtra(KEY_PARAM_ROLE, role);
        intent.putExtra(KEY_PARAM_TITLE, title);
        intent.putExtra(KEY_PARAM_SELECTED, selGids);
        intent.putExtra(KEY_PARAM_LIMITSIZE, size);
        intent.putExtra(KEY_PARAM_NEED_RESULT_ON_CANCEL, isNeedResultOnCancel);
        if (!TextUtils.isEmpty(funcId)) {
            intent.putExtra(KEY_PERMISSION_CODE, funcId);
        }
        intent.putExtra(KEY_PARAM_NEED_UNCHCECKABLE_GROUP_VISIBLE, isNeedUncheckGroupNoVisible);

        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_sel_groups);
        getSupportFragmentManager();

        // Order matters: initData sets mLimit, mTitle and mSelGroupsParam, initComponent finds the
        // views and reads mLimit, and initComponentValue then needs both the views and the shared
        // param.
        initData();
        initComponent();
        initComponentValue();
        initEvent();
    }

    private void initData() {
        mTitle = getIntent().getStringExtra(KEY_PARAM_TITLE);
        // A missing preselection list becomes an empty one, so SelGroupsParam always receives a
        // non-null list.
        ArrayList<String> appendSelected = getIntent().getStringArrayListExtra(KEY_PARAM_SELECTED);
        if (appendSelected == null) {
            appendSelected = new ArrayList<>();
        }

        mLimit = getIntent().getIntExtra(KEY_PARAM_LIMITSIZE, 0);
        mSelGroupsParam = new SelGroupsParam(appendSelected, mLimit);
    }

    @Override
    protected void onDestroy() {
        // Both views are created in initComponentValue during onCreate, so they are set by the
        // time onDestroy runs.
        myGroupsView.release();
        recentGroupsView.release();
        mTablayout.clearOnTabSelectedListeners();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.im_chat_sel_groups, menu);

        mSearchMenu = menu.findItem(R.id.chat_menu_search);
        ThemeUtils.setMenuIconFromSkin(mSearchMenu, R.drawable.general_top_icon_search_android);
        mSearchView = (SearchView) mSearchMenu.getActionView();

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView; results already update
                // on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Trimming means a query of only spaces counts as empty and restores the tabs
                // instead of searching; for "  ab " the search runs on "ab".
                String s = newText.trim();
                if (TextUtils.isEmpty(s)) {
                    onSearchCancel();
                } else {
                    onSearchChange(s);
                }
                return false;
            }
        });

        MatchUtils.ExpandListenerRegistry expandListenerRegistry = MatchUtils.createMenuExpandListener(menu);
        MenuItemCompat.setOnActionExpandListener(mSearchMenu, expandListenerRegistry);
        expandListenerRegistry.addListener(new MatchUtils.SearchExpandListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Counts the search only when the expanding item is the search menu item, since
                // the registry from MatchUtils is built for the whole menu.
                if (item.getItemId() == mSearchMenu.getItemId()) {
                    EventAspect.triggerEvent("IM_group_home", "搜索");
                }
                return false;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // With needResultOnCancel, the up button returns a cancel result through
            // setResult(false), carrying the current picks; otherwise it acts as a plain back
            // press.
            if (getIntent().getBooleanExtra(KEY_PARAM_NEED_RESULT_ON_CANCEL, false)) {
                setResult(false);
            } else {
                onBackPressed();
            }

            ret = true;
        }

        return ret;
    }

    protected void initComponent() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.im_chat_my_groups);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.im_chat_my_groups);

        mViewPager = (ViewPager) findViewById(R.id.vp_groups_style_2);
        mTablayout = (TabLayout) findViewById(R.id.tabs);
        mSelGroupsLayout = (SelGroupsBottomLayout) findViewById(R.id.layout_sel_groups_bottom);
        mSelGroupsSearchLayout = (SelGroupsSearchLayout) findViewById(R.id.sel_groups_search_layout);

        // A limit of 1 means single pick, so the bottom bar with the OK button is hidden.
        if (mLimit == 1) {
            mSelGroupsLayout.setVisibility(View.GONE);
        }
    }

    protected void initComponentValue() {

        int role = getIntent().getIntExtra(KEY_PARAM_ROLE, ROLE_TYPE_ALL);
        String permissionId = getIntent().getStringExtra(KEY_PERMISSION_CODE);

        myGroupsView = new SelGroupsMyGroupsView(this, role, permissionId);
        recentGroupsView = new SelGroupsRecentGroupsView(this, role, permissionId);
        // Argument order fixes tab order: the recent groups view is page 0 and the all-groups view
        // is page 1, which the tab listener below relies on.
        mAdapter = new GroupsViewPagerAdapter(recentGroupsView, myGroupsView);
        mAdapter.setTitles(getString(R.string.im_chat_recent_groups), getString(R.string.im_chat_my_all_groups));
        mViewPager.setAdapter(mAdapter);

        mTablayout.setupWithViewPager(mViewPager);

        TabLayoutCompat.addOnTabSelectedListener(mTablayout, new TabLayout.OnTabSelectedListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // The ViewPager is moved only when it is not already on the tab's page, and each
                // tab switch logs an event named after the tab.
                if (tab.getPosition() == 0) {
                    if (mViewPager.getCurrentItem() != 0)
                        mViewPager.setCurrentItem(0);
                    EventAspect.triggerEvent("IM_group_home", "最近群聊");
                } else {
                    if (mViewPager.getCurrentItem() != 1)
                        mViewPager.setCurrentItem(1);
                    EventAspect.triggerEvent("IM_group_home", "我的所有群");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // An empty or absent title leaves the default "my groups" title set in initComponent.
        if (!TextUtils.isEmpty(mTitle)) {
            mToolbar.setTitle(mTitle);
        }

        myGroupsView.setSelGroupsParam(mSelGroupsParam);
        recentGroupsView.setSelGroupsParam(mSelGroupsParam);
        mSelGroupsLayout.setSelGroupsParam(mSelGroupsParam);

        // The search layout gets the same role and permission ID as the tab views, so search
        // results follow the same filter.
        mSelGroupsSearchLayout.init(mSelGroupsParam, role, permissionId);
    }

    protected void initEvent() {
        mSelGroupsLayout.setOnOkButtonListener(this);
    }

    private void onSearchChange(String key) {
        // Search results and tabs share the screen; while a query is non-empty the tabs and pager
        // are hidden and the search layout shown, and onSearchCancel reverses this.
        if (mTablayout.getVisibility() == View.VISIBLE) {
            mTablayout.setVisibility(View.GONE);
        }

        if (mViewPager.getVisibility() == View.VISIBLE) {
            mViewPager.setVisibility(View.GONE);
        }

        if (mSelGroupsSearchLayout.getVisibility() == View.GONE) {
            mSelGroupsSearchLayout.setVisibility(View.VISIBLE);
        }

        mSelGroupsSearchLayout.search(key);
    }

    private void onSearchCancel() {
        mSelGroupsSearchLayout.setVisibility(View.GONE);

        mTablayout.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The OK button lives in the bottom bar, which registered this activity as its listener in
        // initEvent.
        if (v.getId() == R.id.btn_ok) {
            setResult(true);
        }
    }

    private HashMap<String, String> getGroupInfoMap(String gid) {
        HashMap<String, String> map = new HashMap<>();
        map.put(KEY_RESULT_ITEM_GID, gid);
        // The name comes from the locally cached group; when the gid is not in the cache the gid
        // itself is used as the name, so "123" becomes gName "123".
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(gid));
        if (group != null) {
            map.put(KEY_RESULT_ITEM_GNAME, group.getGroupName());
        } else {
            map.put(KEY_RESULT_ITEM_GNAME, gid);
        }
        map.put(KEY_RESULT_ITEM_GAVATAR, AvatarManger.instance.getDisplayUri(EntityGroupType.GROUP, gid));
        return map;
    }

    private JSONObject getGroupInfoJSON(String gid) {
        JSONObject json = null;
        // Any exception while building the entry, such as a gid that Long.parseLong rejects, makes
        // this return null, and setResult then leaves that gid out of the JSON list.
        try {
            json = new JSONObject();
            json.put(KEY_RESULT_ITEM_GID, gid);
            Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(gid));
            if (group != null) {
                json.put(KEY_RESULT_ITEM_GNAME, group.getGroupName());
            } else {
                json.put(KEY_RESULT_ITEM_GNAME, gid);
            }
            json.put(KEY_RESULT_ITEM_GAVATAR, AvatarManger.instance.getDisplayUri(EntityGroupType.GROUP, gid));
        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }
        return json;
    }

    public void setResult(boolean isFromConfirm) {
        // The callback runs only on confirm and gets its own copy of the picked IDs; cancel never
        // calls it, and the static field is cleared first so a second confirm cannot call it
        // again.
        if (isFromConfirm && sSelectCallback != null) {
            SelectCallback callback = sSelectCallback;
            sSelectCallback = null;
            callback.onSelected(this, new ArrayList<>(mSelGroupsParam.getSelectedGids()));
        }
        //构造最原始的返回形式
        ArrayList<HashMap<String, String>> gInfos = new ArrayList<>();
        //构造JSON格式的返回形式
        JSONArray groupArr = new JSONArray();

        // Each picked gid produces one map entry and at most one JSON entry, so the two result
        // forms list the same groups in the same order except where a JSON entry failed.
        for (String gid : mSelGroupsParam.getSelectedGids()) {
            gInfos.add(getGroupInfoMap(gid));
            JSONObject item = getGroupInfoJSON(gid);
            if (item != null)
                groupArr.add(item);
        }
        JSONObject json = new JSONObject();
        try {
            json.put("list", groupArr);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        Intent data = new Intent();
        data.putExtra(KEY_RESULT_GINFO, gInfos);
        data.putExtra(KEY_RESULT_GINFO_MAF, json.toString());
        data.putExtra(KEY_RESULT_IS_FROM_COMFIRM, isFromConfirm);
        // The result code follows how the picker closed: RESULT_OK from the OK button,
        // RESULT_CANCELED from the up button; KEY_RESULT_IS_FROM_COMFIRM repeats the same flag
        // inside the data.
        setResult(isFromConfirm ? RESULT_OK : RESULT_CANCELED, data);
        ActivityUtil.hideSoftInput(SelGroupsActivity.this);
        finish();
    }

    @Override
    public void finish() {
        // Hides the keyboard on every way out, including back presses that skip setResult, so the
        // search field's keyboard does not stay open over the caller.
        ActivityUtil.hideSoftInput(SelGroupsActivity.this);
        super.finish();
    }
}
