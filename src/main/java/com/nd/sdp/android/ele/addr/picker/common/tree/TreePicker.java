/*
 * A dialog for walking down a tree one level per tab: each tab holds the node picked at that
 * depth, and the list below shows the choices under the previous tab's node. setData resets the
 * dialog, preselects the chain of nodes found from the initial values, and renders the selected
 * tab. A row tap goes through initView's listener, which may first load children through
 * IGetDataListener while a loading dialog is shown; clickItem then rewrites the tabs and the list.
 * OK is enabled only when the deepest chosen node is a leaf that is not marked async. Builder
 * copies its settings into a new picker and calls setData last.
 */
package com.nd.sdp.android.ele.addr.picker.common.tree;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.ele.common.widget.dialog.LoadingDialog;
import com.nd.sdp.android.ele.addr.picker.addr.AddressDataUtil;
import com.nd.sdp.android.ele.addr.picker.common.AbsPicker;
import com.nd.sdp.android.ele.addr.picker.common.ICreateTabTitle;
import com.nd.sdp.android.ele.addr.picker.common.IOnPickListener;
import com.nd.sdp.android.ele.addr.picker.listener.IGetDataListener;
import com.nd.sdp.android.ele.addr.picker.listener.ISetDataListener;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class TreePicker<DataModel extends ITreeModel> extends AbsPicker<RecyclerView, DataModel> {
    protected RecyclerView mRecyclerView;
    /**
     * A single adapter serves every tab; onUpdateContentView swaps in the list for whichever tab
     * is shown.
     */
    private final RecAdatper<DataModel> mAdapter = new RecAdatper<>();
    private IGetDataListener mAsyncDataListener;
    private LoadingDialog mLoadingDialog;

    /**
     * The node whose children fill tab 0; it is never shown as a tab itself.
     */
    private DataModel mRoot;

    public TreePicker(@NonNull Context context) {
        super(context);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TreePicker(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    protected TreePicker(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }


    @Override
    public RecyclerView onCreateContentView() {
        mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return mRecyclerView;
    }

    @Override
    public void resetDataAndUI() {
        super.resetDataAndUI();
        if (mRecyclerView != null) {
            // Detaching the adapter blanks the list until setData or onUpdateContentView attaches
            // it again.
            mRecyclerView.setAdapter(null);
        }
    }

    @Override
    public void setOkBtnEnabledOrNot() {
        DataModel last = null;

        // Scans back from the last tab, because the trailing tab added by addTab(null) holds no
        // node. For example, with tabs [province, city, empty], city is tested: OK is enabled only
        // if city is not async and has no children.
        for (int i = mTabLayout.getTabCount() - 1; i >= 0; i--) {
            last = getTabDataAt(i);
            if (last != null) {
                break;
            }
        }
        mTvOk.setEnabled(last == null ? false : !(last.isAsyncData() || (last.getChildren() != null && !last.getChildren().isEmpty())));
    }

    private void initView() {
        mAdapter.setOnItemClickListener(new IOnItemClickListener<DataModel>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(DataModel unit) {
                // A request is made only for an async node that has no children yet; once children
                // have been added, later taps on the same node skip the request and go straight to
                // clickItem.
                if (unit.isAsyncData() && mAsyncDataListener != null &&
                        (unit.getChildren() == null || unit.getChildren().isEmpty())) {
                    showLoading();
                    mAsyncDataListener.requestData(unit, new ISetDataListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onSuccess(List<ITreeModel> modelList) {
                            hideLoading();
                            if (modelList != null) {
                                // Each loaded node is linked both ways so that getTabDataListAt
                                // can later find its siblings through getParent.
                                for (ITreeModel node : modelList) {
                                    unit.addChild(node);
                                    node.setParent(unit);
                                }
                            }
                            // After loading, the tap is handled as a normal tap; on failure only
                            // the loading dialog is closed, and the tabs stay as they were.
                            clickItem(unit);
                        }

                        @Override
                        public void onFailed() {
                            hideLoading();
                        }
                    });

                } else {
                    clickItem(unit);
                }
            }
        });
    }

    /**
     * Puts the tapped node into the selected tab and drops every deeper tab, because that old path
     * no longer applies under the new node. A node with children gets a new empty tab, and the
     * view is redrawn for whichever tab is selected afterwards; a leaf only redraws rows in place.
     */
    private void clickItem(DataModel unit) {
        updateTab(mTabLayout.getSelectedTabPosition(), unit);
        removeTabsFromIndex(mTabLayout.getSelectedTabPosition() + 1);
        if (unit.getChildren() != null && unit.getChildren().size() > 0) {
            //添加tab的view
            addTab(null);
            onUpdateContentView(mTabLayout.getSelectedTabPosition());
        } else {
            // The old checked row is refreshed before setCheckedUnit and the new one after it,
            // because getCheckedIndex reads the current checked entry each time.
            mAdapter.notifyItemChanged(mAdapter.getCheckedIndex());
            mAdapter.setCheckedUnit(unit);
            mAdapter.notifyItemChanged(mAdapter.getCheckedIndex());
        }
        setOkBtnEnabledOrNot();
    }


    @Override
    public List<DataModel> getTabDataListAt(int index) {
        // A tab's list is the child list of its node's parent; the result is null for an empty tab
        // or a node whose parent is not set.
        ITreeModel dataModel = getTabDataAt(index);
        return dataModel != null && dataModel.getParent() != null ? (List<DataModel>) dataModel.getParent().getChildren() : null;
    }

    /**
     * Order matters: the adapter is reattached after resetDataAndUI detaches it, and mRoot must be
     * set before onUpdateContentView reads it for tab 0. findNodes fills list from mRoot and the
     * initial values; each node found becomes a tab, so two found nodes give two tabs, and finding
     * none gives a single empty tab.
     */
    public void setData(DataModel treeData, List<String> initValues) {
        setInitValues(initValues);
        resetDataAndUI();
        mRecyclerView.setAdapter(mAdapter);
        this.mRoot = treeData;
        List<DataModel> list = null;
        if (initValues != null && initValues.size() > 0) {
            list = new ArrayList<>(initValues.size());
            AddressDataUtil.findNodes(list, mRoot, initValues);
        }
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); ++i) {
                addTab(list.get(i));
            }
        } else {
            addTab(null);
        }
        onUpdateContentView(mTabLayout.getSelectedTabPosition());
        setOkBtnEnabledOrNot();
    }

    @Override
    public void onUpdateContentView(int tabIndex) {
        if (mRecyclerView != null) {
            DataModel checkedUnit = getTabDataAt(tabIndex);
            // The choices shown under a tab are the children of the node one tab up; tab 2, for
            // example, lists the children of the node held in tab 1.
            DataModel parentUnit = tabIndex == 0 ? mRoot : getTabDataAt(tabIndex - 1);
            if (parentUnit != null && parentUnit.getChildren() != null && parentUnit.getChildren().size() > 0) {
                // With a single leaf child, this call can check that child and fire the click
                // listener, which runs clickItem before the list is redrawn.
                mAdapter.setData((List<DataModel>) parentUnit.getChildren(), checkedUnit);
            } else {
                mAdapter.setData(null, checkedUnit);
            }
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();

            if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                int first = lm.findFirstCompletelyVisibleItemPosition();
                int last = lm.findLastCompletelyVisibleItemPosition();
                int checkedindex = mAdapter.getCheckedIndex();
                // The list scrolls only when the checked row is not fully visible, so a visible
                // selection keeps its scroll position.
                if (checkedindex != -1 && (first > checkedindex || checkedindex > last)) {
                    mRecyclerView.scrollToPosition(checkedindex);
                }
            }
        }
    }

    @Override
    public String onCreateTabTitle(int tabIndex, @Nullable DataModel tabData, @Nullable List<DataModel> list) {
        // Falls back to the shared hint string when the tab has no node or the node's text is
        // empty.
        return tabData == null || TextUtils.isEmpty(tabData.getText()) ?
                onCreateDefaultTabTitle(tabIndex) : tabData.getText();
    }

    @Override
    public String onCreateDefaultTabTitle(int tabIndex) {
        return getContext().getResources().getString(R.string.ele_addr_picker_tab_hint);
    }

    public void setAsyncDataListener(IGetDataListener listener) {
        this.mAsyncDataListener = listener;
    }

    public IGetDataListener getAsyncDataListener() {
        return this.mAsyncDataListener;
    }

    /**
     * One loading dialog is created on first use and reused; show is skipped if it is already on
     * screen.
     */
    private void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getContext());
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public static class Builder<DataModel extends ITreeModel> extends AbsBuilder<DataModel> {
        public Builder(Context context) {
            super(context);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setInitValues(List<String> initValues) {
            return (Builder) super.setInitValues(initValues);
        }

        public Builder setData(DataModel data) {
            return (Builder) super.setData(data);
        }

        public Builder setOnCreateTabTitle(ICreateTabTitle createTabTitle) {
            return (Builder) super.setOnCreateTabTitle(createTabTitle);
        }

        @Override
        public Builder setContext(Context context) {
            return (Builder) super.setContext(context);
        }

        public Builder addOnPickerListener(IOnPickListener onPickListener) {
            return (Builder) super.addOnPickerListener(onPickListener);
        }

        /**
         * With no context there is nothing to build and null is returned. A title is applied only
         * if it is non-empty, and setData runs after the listeners are registered and any added
         * entries have been appended to the root.
         */
        public TreePicker build() {
            if (getContext() == null) {
                return null;
            } else {
                final TreePicker tp = new TreePicker(getContext(), R.style.NDAddrDlg);
                if (!TextUtils.isEmpty(getTitle())) {
                    tp.setTitle(getTitle());
                }
                if (isHideTitle()) {
                    tp.setTitleVisible(false);
                }
                tp.setOnCreateTabTitle(getICreateTabTitle());
                // The builder's list object itself is handed over.
                tp.addOnPickListeners(getListeners());
                DataModel root = getData();
                if (root != null && getAddtionalData() != null && getAddtionalData().size() > 0) {
                    // Entries from addData are appended to the root's own children list, which
                    // changes the caller's tree; without a root they are not shown.
                    root.getChildren().addAll(getAddtionalData());

                }
                tp.setData(root, getInitValues());
                return tp;
            }
        }
    }
}
