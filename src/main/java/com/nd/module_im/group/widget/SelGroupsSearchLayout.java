/*
 * Filters the user's groups by keyword and shows the matches, each toggled in a shared
 * SelGroupsParam when tapped. init must come first: it keeps the param, listens for selection
 * changes and asks the presenter for all of the user's groups. The full list is kept in mAll and
 * the last keyword in mKey, so setMyGroupsData reruns the current search when data arrives. This
 * lets search be called before or after loading. Selection changes only redraw rows; the filtered
 * list is left as it is.
 */
package com.nd.module_im.group.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.adapter.SelGroupsAdapter;
import com.nd.module_im.group.bean.CheckableGroupItem;
import com.nd.module_im.group.bean.SelGroupsParam;
import com.nd.module_im.group.presenter.ICheckableMyGroupsPresenter;
import com.nd.module_im.group.presenter.impl.MyCheckableGroupsPresenterImpl;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Search panel of the group picker: my groups whose name contains the keyword; tapping one toggles
 * it in the shared selection.
 */
public class SelGroupsSearchLayout extends FrameLayout implements ICheckableMyGroupsPresenter.IMyGroupsView,
        SelGroupsParam.OnSelectChangedListener {

    private final SelGroupsAdapter mAdapter = new SelGroupsAdapter();
    private ICheckableMyGroupsPresenter mPresenter;
    private SelGroupsParam mParam;
    private List<CheckableGroupItem> mAll = new ArrayList<>();
    /**
     * An empty key matches every group with a non-empty name, since contains("") is true.
     */
    private String mKey = "";

    public SelGroupsSearchLayout(Context context) {
        this(context, null);
    }

    public SelGroupsSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme)
                .inflate(R.layout.im_chat_view_sel_groups, this, true);
        ListView listView = (ListView) findViewById(R.id.lv_groups);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            CheckableGroupItem item = mAdapter.getGroupItem(position);
            if (item != null && item.isCheckable()) {
                // The result of toggle is not used here, so no limit message is shown from this
                // panel.
                mParam.toggle(String.valueOf(item.getGroup().getGid()));
            }
        });
    }

    public void init(SelGroupsParam param, int role, String permissionId) {
        mParam = param;
        mParam.addOnSelectChangedListener(this);
        mPresenter = new MyCheckableGroupsPresenterImpl(this, role, permissionId, true);
        mPresenter.getMyGroupsList();
    }

    public void search(String key) {
        mKey = key == null ? "" : key;
        List<CheckableGroupItem> found = new ArrayList<>();
        // Both sides are lowercased in the device locale, so matching ignores case: key "Dev"
        // matches "android devs".
        String lowerKey = mKey.toLowerCase(Locale.getDefault());
        for (CheckableGroupItem item : mAll) {
            String name = item.getGroup().getGroupName();
            // A group with an empty or null name never matches, even with an empty key.
            if (!TextUtils.isEmpty(name) && name.toLowerCase(Locale.getDefault()).contains(lowerKey)) {
                found.add(item);
            }
        }
        // Each search builds a new list; mAll is never changed by filtering.
        mAdapter.setData(mParam, found);
    }

    @Override
    public void setMyGroupsData(List<CheckableGroupItem> groups) {
        // A null result is kept as an empty list so that search never iterates null.
        mAll = groups == null ? new ArrayList<CheckableGroupItem>() : groups;
        search(mKey);
    }

    @Override
    public void onSelectChanged(SelGroupsParam param) {
        mAdapter.notifyDataSetChanged();
    }
}
