/*
 * Concrete picker whose content is a vertical RecyclerView. Each tab is one step, and the list
 * shows the options for the selected step, taken from a list of option lists. Tapping an option
 * stores it as the current tab's value, redraws the checked rows, updates the OK button and moves
 * to the next step that still has no value. setData fills the steps, preselects options whose text
 * matches the initial strings and adds one tab per step. Builder creates a picker from
 * AbsListPickerBuilder settings in the order this needs.
 */
package com.nd.sdp.android.ele.addr.picker.common.list;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ele.addr.picker.common.AbsPicker;
import com.nd.sdp.android.ele.addr.picker.common.IModel;
import com.nd.sdp.android.ele.addr.picker.common.tree.IOnItemClickListener;
import com.nd.sdp.android.ele.addr.picker.common.tree.RecAdatper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表显示的Picker
 */

public class ListPicker<DataModel extends IModel> extends AbsPicker<RecyclerView, DataModel> {
    /**
     * Index i holds the options for tab i; getTabDataListAt and onUpdateContentView read from it.
     */
    private final List<List<DataModel>> mData = new ArrayList<>();
    /**
     * One adapter shared by all tabs; onUpdateContentView reloads it with the selected tab's
     * options and choice.
     */
    private final RecAdatper<DataModel> mAdapter = new RecAdatper<>();
    /**
     * Assigned by onCreateContentView during the superclass constructor; because it has no
     * initializer, it keeps that value.
     */
    protected RecyclerView mRecyclerView;

    public ListPicker(@NonNull Context context) {
        super(context);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ListPicker(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    protected ListPicker(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    private void initView() {
        mAdapter.setOnItemClickListener(new IOnItemClickListener<DataModel>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Stores the option in the selected tab, then notifies the adapter's checked row
            // before and after setCheckedUnit so the old and new checked rows both redraw. It then
            // recomputes the OK state and moves to the next empty tab.
            @Override
            public void onClick(DataModel unit) {
                updateTab(mTabLayout.getSelectedTabPosition(), unit);
                mAdapter.notifyItemChanged(mAdapter.getCheckedIndex());
                mAdapter.setCheckedUnit(unit);
                mAdapter.notifyItemChanged(mAdapter.getCheckedIndex());
                setOkBtnEnabledOrNot();
                jumpToUnCheckedTab();
            }
        });
    }

    /**
     * 跳转到下一个未选中的tab
     */
    private void jumpToUnCheckedTab() {
        // Starts at the tab after the selected one (0 when none is selected, since the position is
        // then -1), wraps around and checks at most tabCount tabs, selecting the first without a
        // value. E.g. three tabs with tab 2 selected, tab 0 filled and tab 1 empty: start at 0,
        // move to 1, select 1. If all are filled the selection stays.
        int time = 0;
        int index = mTabLayout.getSelectedTabPosition() + 1;
        if (mTabLayout.getTabCount() > 0) {
            index = index % mTabLayout.getTabCount();
        }
        while (mTabLayout.getTabCount() > 0 && time < mTabLayout.getTabCount()) {
            if (index >= 0 && index < mTabLayout.getTabCount()) {
                if (getTabDataAt(index) == null) {
                    mTabLayout.getTabAt(index).select();
                    break;
                } else {
                    index += 1;
                    index %= mTabLayout.getTabCount();
                    time++;
                }
            } else {
                break;
            }
        }
    }

    /**
     * Null makes getTabTitle fall through to the default title.
     */
    @Override
    public String onCreateTabTitle(int tabIndex, @Nullable DataModel tabData, @Nullable List<DataModel> tabDataList) {
        return null;
    }

    @Override
    public String onCreateDefaultTabTitle(int tabIndex) {
        return "请选择";
    }

    @Override
    public RecyclerView onCreateContentView() {
        // Uses only mRecyclerView and the context, because mData and mAdapter are not yet
        // initialized when the superclass constructor calls this.
        mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return mRecyclerView;
    }

    public ListPicker setData(List<List<DataModel>> list, List<String> initStrings) {
        // Tabs are appended after any existing ones; resetDataAndUI clears tabs and data together.
        mData.clear();
        if (list != null && list.size()>0) {
            mData.addAll(list);
        }

        List<DataModel> checkedItems = new ArrayList<>(mData.size());

        // 设置列表默认选中的内容，如果没有符合的就不选中，但要把坑填上
        for (int i=0; initStrings != null && i<initStrings.size() && i<mData.size(); i++) {
            final String text = initStrings.get(i);
            List<DataModel> oneList = mData.get(i);
            DataModel itemChecked = null;
            for (int j=0; oneList != null && j< oneList.size(); j++) {
                DataModel item = oneList.get(j);
                if (text != null && text.equals(item.getText())) {
                    itemChecked = item;
                    break;
                }
            }
            checkedItems.add(itemChecked);
        }
        // Pads with null so every step gets a tab; e.g. three steps and one initial string give
        // [match or null, null, null] and three tabs.
        int toAdd = mData.size()-checkedItems.size();
        for (int t=0; t<toAdd; t++) {
            checkedItems.add(null);
        }

        for (int z=0; z<mData.size() && z< checkedItems.size(); z++) {
            addTab(checkedItems.get(z));
        }

        // Selects the first step after the current one that still lacks a value.
        jumpToUnCheckedTab();
        return this;
    }

    @Override
    public List<DataModel> getTabDataListAt(int index) {
        // Null for out-of-range positions, including -1.
        return mData.size() > index && index >= 0 ?  mData.get(index) : null;
    }

    @Override
    public void resetDataAndUI() {
        super.resetDataAndUI();

        // Also detaches the adapter, so the list shows nothing.
        mData.clear();
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }
    }

    @Override
    public void onUpdateContentView(int tabIndex) {
        if (mRecyclerView != null) {
            // Tells the adapter whether this tab is the last step, position mData.size() - 1.
            mAdapter.setIsLastPage(tabIndex == mData.size() - 1);
            // The adapter receives the step's options and the tab's current value, which may be
            // null.
            mAdapter.setData(getTabDataListAt(tabIndex), getTabDataAt(tabIndex));
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();

            setOkBtnEnabledOrNot();

            if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                final LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                final int first = lm.findFirstCompletelyVisibleItemPosition();
                final int last = lm.findLastCompletelyVisibleItemPosition();
                final int checkedIndex = mAdapter.getCheckedIndex();
                // Scrolls only when there is a checked row (-1 means none) and that row is not
                // fully on screen.
                if (checkedIndex != -1 && (first > checkedIndex || checkedIndex > last)) {
                    mRecyclerView.scrollToPosition(checkedIndex);
                }
            }
        }
    }

    /**
     * 快速搞一个listpicker
     * @param <DataModel> 数据集合
     */
    public static class Builder<DataModel extends IModel> extends AbsListPickerBuilder<DataModel> {

        public Builder(Context context) {
            super(context);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ListPicker<DataModel> build() {
            // Without a context nothing is built and null is returned.
            if (getContext() == null) {
                return null;
            }
            final ListPicker<DataModel> picker = new ListPicker<>(getContext(), R.style.NDAddrDlg);
            picker.setTitle(getTitle());
            if (this.isHideTitle()) {
                picker.setTitleVisible(false);
            }
            picker.setOnCreateTabTitle(getICreateTabTitle());
            picker.addOnPickListeners(getListeners());
            // Comes last so the title creator and listeners are already set when setData adds
            // tabs, since each tab's title is computed as it is added.
            picker.setData(getData(), getInitValues());
            return picker;
        }
    }
}
