/*
 * Builds the group settings screen as a vertical stack of blocks, each preceded by a divider view.
 * The presenter loads the group detail map and calls initAllItems, which destroys the previous
 * items, asks the subclass for six blocks and inserts blocks from service-loaded creators at their
 * index. Items are kept in mItems so that activity results can be forwarded to them and so they
 * can be destroyed on each rebuild and in onDestroy. A swipe refresh and a successful item
 * operation both reload through the presenter.
 */
package com.nd.module_im.group.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingBlockItemsCreator;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.group.setting.callback.GroupSettingCallback;
import com.nd.module_im.group.setting.callback.GroupSettingOperateCallback;
import com.nd.module_im.group.setting.callback.IOnItemOperateCallback;
import com.nd.module_im.group.setting.item.GroupSettingItemProxy;
import com.nd.module_im.group.setting.item.IGroupSettingItem;
import com.nd.module_im.group.setting.mvp.GroupSettingPresenter;
import com.nd.module_im.group.setting.mvp.impl.GroupSettingPresenterImpl;
import com.nd.module_im.group.setting.view.divider.DividerBlockView;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * 群设置界面基类：由 presenter 取得群详情后，按六个块生成设置项（子类决定每块有哪些项），
 * 扩展模块的设置项（IGroupSettingBlockItemsCreator）按其 getIndex 排在各块之间。
 */
public abstract class GroupSettingBaseActivity extends BaseIMCompatActivity
        implements GroupSettingPresenter.GroupSettingView, IOnItemOperateCallback {

    /**
     * Read from the "group_id" intent extra; 0 when the extra is absent.
     */
    protected long mGroupId;
    /**
     * Membership and role of the current user, taken from the detail map before the block
     * generators run, so subclasses can read them while building blocks.
     */
    protected GroupMember mGroupMember;
    protected RoleInfo mRoleInfo;

    private GroupSettingPresenter mPresenter;
    private SwipeRefreshLayout mRefreshLayout;
    private LinearLayout mContainer;
    /**
     * Original items (not their proxies) of every row currently shown, in screen order.
     */
    private final List<Object> mItems = new ArrayList<>();

    protected abstract List<com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItem> generateBlockOneData(Map<String, Object> msgEntities);

    protected abstract List<com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItem> generateBlockTwoData(Map<String, Object> msgEntities);

    protected abstract List<com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItem> generateBlockThreeData(Map<String, Object> msgEntities);

    protected abstract List<com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItem> generateBlockFourData(Map<String, Object> msgEntities);

    protected abstract List<com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItem> generateBlockFiveData(Map<String, Object> msgEntities);

    protected abstract List<com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItem> generateBlockSixData(Map<String, Object> msgEntities);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_group_setting);
        mGroupId = getIntent().getLongExtra("group_id", 0);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.im_chat_group_setting);
        }
        mContainer = (LinearLayout) findViewById(R.id.llContainer);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srlRefresh);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe passes false, while the first load and the reload after an item
                // operation pass true.
                mPresenter.load(false);
            }
        });
        // The presenter needs the group id, so it is created after the intent is read; load(true)
        // then starts the first fetch.
        mPresenter = new GroupSettingPresenterImpl(this, mGroupId);
        mPresenter.load(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showRefresh() {
        mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideRefresh() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void initAllItems(Map<String, Object> map) {
        mGroupMember = (GroupMember) map.get("group_member");
        mRoleInfo = (RoleInfo) map.get("group_member_role_info");
        // Old items are destroyed and their views removed before the new ones are built, so a
        // reload never duplicates rows.
        destroyItems();
        mContainer.removeAllViews();
        List<List<com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItem>> blocks = new ArrayList<>();
        blocks.add(generateBlockOneData(map));
        blocks.add(generateBlockTwoData(map));
        blocks.add(generateBlockThreeData(map));
        blocks.add(generateBlockFourData(map));
        blocks.add(generateBlockFiveData(map));
        blocks.add(generateBlockSixData(map));
        List<IGroupSettingBlockItemsCreator> creators =
                ServiceLoaderUtils.getFromServiceLoader(IGroupSettingBlockItemsCreator.class);
        // Collects the creator blocks so the loop below can tell them apart from the subclass
        // blocks.
        List<Object> created = new ArrayList<>();
        if (creators != null) {
            for (IGroupSettingBlockItemsCreator creator : creators) {
                // The creator's block stands at its index among the blocks.
                List<com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItem> block = creator.createItems(this, map);
                created.add(block);
                // Each creator is inserted at min(getIndex, current size): with the six blocks,
                // index 2 lands before block three and index 10 goes to the end; later creators
                // see the list already grown by earlier ones.
                blocks.add(Math.min(creator.getIndex(), blocks.size()), block);
            }
        }
        for (List<com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItem> block : blocks) {
            // The creator initialises its own items from the map.
            addBlock(block, created.contains(block) ? null : map);
        }
    }

    /**
     * A null or empty block adds nothing, not even a divider. Each item is wrapped in a proxy
     * whose view goes into the container, while the item itself is recorded in mItems.
     */
    private void addBlock(List<com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItem> block,
                          Map<String, Object> map) {
        if (block == null || block.isEmpty()) {
            return;
        }
        mContainer.addView(new DividerBlockView(this).createView());
        for (com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItem item : block) {
            IGroupSettingItem proxy = new GroupSettingItemProxy(item);
            if (map != null) {
                proxy.initItem(map);
            }
            mItems.add(item);
            mContainer.addView(proxy.getView());
        }
    }

    private void destroyItems() {
        // Every recorded item is destroyed once, and the clear means a later call finds nothing to
        // destroy twice.
        for (Object item : mItems) {
            ((com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItem) item).destroy();
        }
        mItems.clear();
    }

    @Override
    public void closeView() {
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onOperateSuccess(IGroupSettingItem item) {
        // Any successful item operation reloads the whole detail and rebuilds every block.
        mPresenter.load(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Loops over a copy, so an item whose result handling rebuilds the screen does not change
        // the list under the loop; an item that implements both interfaces gets the result once,
        // as a GroupSettingOperateCallback.
        for (Object item : new ArrayList<>(mItems)) {
            if (item instanceof GroupSettingOperateCallback) {
                ((GroupSettingOperateCallback) item).onActivityResult(requestCode, resultCode, data);
            } else if (item instanceof GroupSettingCallback) {
                ((GroupSettingCallback) item).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases every item's work, then the presenter's, before the activity is torn down.
        destroyItems();
        mPresenter.destroy();
        super.onDestroy();
    }
}
