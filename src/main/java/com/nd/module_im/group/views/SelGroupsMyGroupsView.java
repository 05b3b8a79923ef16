/*
 * Lists the user's groups, each marked pickable or not, and lets a tap toggle a group in a shared
 * SelGroupsParam. Data and selection can arrive in either order: setMyGroupsData keeps the items
 * in mItems and setSelGroupsParam keeps the param, and whichever comes second hands both to the
 * adapter. The view listens to the param, so every selection change redraws the rows. The
 * constructor starts loading through load(), which a subclass overrides to ask for another list.
 * release quits the presenter and stops listening.
 */
package com.nd.module_im.group.views;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.adapter.SelGroupsAdapter;
import com.nd.module_im.group.bean.CheckableGroupItem;
import com.nd.module_im.group.bean.SelGroupsParam;
import com.nd.module_im.group.presenter.ICheckableMyGroupsPresenter;
import com.nd.module_im.group.presenter.impl.MyCheckableGroupsPresenterImpl;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.List;

/**
 * Group picker tab "all my groups": tapping a group the user may pick toggles it in the shared
 * selection.
 */
public class SelGroupsMyGroupsView extends FrameLayout implements ICheckableMyGroupsPresenter.IMyGroupsView,
        SelGroupsParam.OnSelectChangedListener {

    protected final SelGroupsAdapter mAdapter = new SelGroupsAdapter();
    protected final ICheckableMyGroupsPresenter mPresenter;
    private final View mEmptyView;
    private SelGroupsParam mParam;
    private List<CheckableGroupItem> mItems;

    public SelGroupsMyGroupsView(Context context, int role, String permissionId) {
        super(context);
        StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme)
                .inflate(R.layout.im_chat_view_sel_groups, this, true);
        ListView listView = (ListView) findViewById(R.id.lv_groups);
        mEmptyView = findViewById(R.id.tv_empty);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckableGroupItem item = mAdapter.getGroupItem(position);
                // Taps do nothing on a group that can't be picked, or before a selection has been
                // attached.
                if (item == null || !item.isCheckable() || mParam == null) {
                    return;
                }
                // A false result from toggle is taken as the limit being reached, and the toast
                // shows the value of mParam.getLimit().
                if (!mParam.toggle(String.valueOf(item.getGroup().getGid()))) {
                    ToastUtils.display(getContext(), getContext().getString(R.string.im_chat_sel_groups_reach_limit, mParam.getLimit()));
                }
            }
        });
        mPresenter = new MyCheckableGroupsPresenterImpl(this, role, permissionId, true);
        // mPresenter is assigned just above, so an overriding load() in a subclass can already use
        // it even though it runs inside this constructor.
        load();
    }

    protected void load() {
        mPresenter.getMyGroupsList();
    }

    public void setSelGroupsParam(SelGroupsParam param) {
        // The old param is detached first so that its changes no longer redraw this list. The new
        // param must not be null.
        if (mParam != null) {
            mParam.removeOnSelectChangedListener(this);
        }
        mParam = param;
        mParam.addOnSelectChangedListener(this);
        // mItems is still null if the list has not loaded yet; setMyGroupsData fills the adapter
        // again when it arrives.
        mAdapter.setData(mParam, mItems);
    }

    public void release() {
        mPresenter.quit();
        if (mParam != null) {
            mParam.removeOnSelectChangedListener(this);
        }
    }

    @Override
    public void setMyGroupsData(List<CheckableGroupItem> groups) {
        mItems = groups;
        // Without a param the adapter is left empty for now; setSelGroupsParam fills it later from
        // mItems.
        if (mParam != null) {
            mAdapter.setData(mParam, groups);
        }
        mEmptyView.setVisibility(groups == null || groups.isEmpty() ? VISIBLE : GONE);
    }

    @Override
    public void onSelectChanged(SelGroupsParam param) {
        mAdapter.notifyDataSetChanged();
    }
}
