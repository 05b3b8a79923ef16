/*
 * Flattens reminder groups into one RecyclerView list of label rows and item rows, and manages
 * multi-selection for deleting. setData rebuilds the flat list, keeping the selection of items it
 * already had and giving new items the select-all tab's state. Each row's view type comes from the
 * item itself; type 1 creates the select-all tab and type 3 an operable row, and both are tracked
 * so setOperatable can switch them together. Select-all is capped at MAX_SELECT_COUNT, and
 * getSelectedRemind returns the IDs of selected finished reminders for the delete listener.
 */
package com.nd.android.im.remindview.activity.remindList.adpater;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.remind.sdk.domainModel.base.IRemind;
import com.nd.android.im.remindview.activity.remindList.listData.RemindListDataGroup;
import com.nd.android.im.remindview.activity.remindList.listData.RemindListItemRemindData_Finished;
import com.nd.android.im.remindview.activity.remindList.listview.IOperatable;
import com.nd.android.im.remindview.activity.remindList.listview.IRemindListItem;
import com.nd.android.im.remindview.activity.remindList.listview.IRemindListView;
import com.nd.android.im.remindview.activity.remindList.listview.ISelectable;
import com.nd.android.im.remindview.activity.remindList.listview.RemindItemLabelView;
import com.nd.android.im.remindview.activity.remindList.listview.RemindItemLabelView_Operatable;
import com.nd.android.im.remindview.activity.remindList.listview.RemindListItemView;
import com.nd.android.im.remindview.activity.remindList.listview.RemindListItemView_Operatable;
import com.nd.android.im.remindview.utils.ToastUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class RemindListAdapter extends RecyclerView.Adapter<RemindListAdapter.RemindView>
{

    /**
     * Upper bound on how many items select-all marks; the tab's delete count and the limit toast
     * both use it.
     */
    public static final int MAX_SELECT_COUNT = 100;

    /**
     * 提醒数据列表（含组标签）
     */
    private final List<IRemindListItem> mRemindData = new ArrayList<>();

    /**
     * 能够被选中或取消选中的提醒数据（不含组标签）
     */
    private final List<ISelectable> mSelectableList = new ArrayList<>();

    /**
     * 可以被操作的数据
     */
    private final List<IOperatable> mOperatableItems = new ArrayList<>();

    /**
     * 操作选项卡（全选、”删除*项“）
     */
    private RemindItemLabelView_Operatable mOperatableTab;

    /**
     * 当前是否处于可操作的状态，true表示可操作
     */
    private boolean mIsOperatable;

    /**
     * 删除点击事件
     */
    private View.OnClickListener mDeleteListener;
    /**
     * Given to each operable row when that row is created.
     */
    private View.OnLongClickListener mLongClickListener;
    private Context mContext;

    /**
     * The context is used to build row views and to format the selection-limit toast.
     */
    public RemindListAdapter(Context pContext)
    {
        mContext = pContext;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置数据列表中的数据
     *
     * @param pData 需要添加数据的组
     */
    public void setData(List<RemindListDataGroup> pData)
    {
        // The previous selectable list is copied before it is cleared, so addGroup can tell items
        // already shown, whose selection is kept, from new items.
        mRemindData.clear();
        // 保存当前已有的可选数据
        List<ISelectable> existSelectableList = new ArrayList<>(mSelectableList);
        mSelectableList.clear();
        // A null list leaves the adapter empty.
        if (null != pData)
        {
            for (RemindListDataGroup group : pData)
            {
                addGroup(group, existSelectableList);
            }
        }
    }

    /**
     * An empty group adds nothing, not even its label. Otherwise the label row comes first,
     * followed by the items, and each ISelectable item is also added to mSelectableList.
     */
    private void addGroup(@NonNull RemindListDataGroup pGroup, List<ISelectable> pExistSelectableList){
        List<IRemindListItem> list = pGroup.getItemList();
        if (list.size() > 0)
        {
            mRemindData.add(pGroup.getLabel());
            mRemindData.addAll(list);
            int selectableCount = 0;
            // 刷新提醒数据
            for (IRemindListItem data : list)
            {
                if (data instanceof ISelectable)
                {

                    // Only while fewer than MAX_SELECT_COUNT items in this group are counted as
                    // selected does a new item take the tab's state and get counted; after that,
                    // items are left as they are. Example: select-all on and 150 new items gives
                    // the first 100 selected and a count of 100.
                    if (selectableCount < MAX_SELECT_COUNT)
                    {
                        // 当前数据表中不存在时，使用全选选项卡的状态作为初始选中状态
                        if (!pExistSelectableList.contains(data))
                        {
                            if (null != mOperatableTab)
                            {
                                ((ISelectable) data).setSelect(mOperatableTab.isAllChecked());
                            }
                        }
                        if (((ISelectable) data).isSelected())
                        {
                            selectableCount++;
                        }
                    }
                    // 添加data
                    mSelectableList.add((ISelectable) data);
                }
            }

            // 全选状态下的状态刷新
            if (null != mOperatableTab && mOperatableTab.isAllChecked())
            {
                // Runs once for each non-empty group, so each later group's count replaces the
                // earlier one's on the tab.
                mOperatableTab.setDeleteText(selectableCount);
            }

        }
    }

    /**
     * Creates the view for the type chosen by getItemViewType: 0 is a label, 1 the select-all tab,
     * 2 a plain row and 3 an operable row; any other type yields null.
     */
    @Override
    public RemindView onCreateViewHolder(ViewGroup parent, int viewType)
    {
        IRemindListView itemView;
        switch (viewType)
        {
            case 0:
                itemView = new RemindItemLabelView(mContext);
                break;

            case 1:
                // The tab is kept in a field, so addGroup and operable rows created later refer to
                // the newest tab. It is given mSelectableList itself, so later changes from
                // setData reach it too.
                mOperatableTab = new RemindItemLabelView_Operatable(mContext);
                mOperatableTab.setListData(mSelectableList);
                mOperatableTab.setOperatable(mIsOperatable);
                mOperatableTab.setDeleteListener(mDeleteListener);
                mOperatableTab.setCheckAllChangedListener(new View.OnClickListener()
                {
                    {
                        if (Boolean.FALSE)
                        {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View pV)
                    {
                        // isAllChecked here gives the tab's state after the user's click.
                        boolean allChecked = mOperatableTab.isAllChecked();
                        if (allChecked)
                        {
                            // With more items than the cap, the tab is unchecked and shows the cap
                            // as its count, a toast names the limit, and setLimit tops the
                            // selection up to MAX_SELECT_COUNT.
                            if (mSelectableList.size() > MAX_SELECT_COUNT)
                            {
                                mOperatableTab.setDeleteText(MAX_SELECT_COUNT);
                                mOperatableTab.setChecked(false);
                                String text = mContext.getString(R.string.im_remind_toast_selection_exceeded, MAX_SELECT_COUNT);
                                ToastUtils.toast(mContext, text);
                                setLimit();

                            }
                            else
                            {
                                mOperatableTab.setDeleteText(mSelectableList.size());
                                setAll(true);

                            }
                        }
                        else
                        {
                            mOperatableTab.setDeleteText(0);
                            setAll(false);
                        }

                        // Operable rows are refreshed so their check marks follow the new
                        // selection.
                        for (IOperatable operatable : mOperatableItems)
                        {
                            if (operatable instanceof RemindListItemView_Operatable)
                            {
                                ((RemindListItemView_Operatable) operatable).refresh();
                            }
                        }

                    }

                    private void setAll(boolean pAllChecked){
                        for (ISelectable selectable : mSelectableList)
                        {
                            selectable.setSelect(pAllChecked);
                        }
                    }

                    // Counts the selected items, then selects unselected ones in list order until
                    // the total reaches MAX_SELECT_COUNT. Example: 150 items with 30 selected
                    // leaves room for 70, so the first 70 unselected items become selected; if 100
                    // or more are already selected, nothing changes.
                    private void setLimit(){

                        int selectedCount = 0;
                        for (ISelectable selectable : mSelectableList)
                        {
                            if (selectable.isSelected())
                            {
                                selectedCount++;
                            }
                        }
                        selectedCount = MAX_SELECT_COUNT - selectedCount;
                        for (ISelectable selectable : mSelectableList)
                        {
                            if (selectedCount <= 0)
                            {
                                break;
                            }
                            if(!selectable.isSelected()){
                                selectedCount--;
                                selectable.setSelect(true);
                            }
                        }
                    }
                });
                // Tracked so that setOperatable also reaches the tab.
                mOperatableItems.add(mOperatableTab);
                itemView = mOperatableTab;
                break;

            case 2:
                itemView = new RemindListItemView(mContext);
                break;

            case 3:
                // 可操作数据时的视图
                RemindListItemView_Operatable operatable = new RemindListItemView_Operatable(mContext);
                operatable.setOperatable(mIsOperatable);
                operatable.setOnItemLongClickListener(mLongClickListener);
                // Each operable row is linked to the tab stored in the field at the moment the row
                // is created.
                operatable.setOperatableTab(mOperatableTab);
                mOperatableItems.add(operatable);
                itemView = operatable;
                break;

            default:
                return null;
        }
        return new RemindView(itemView);
    }

    @Override
    public void onBindViewHolder(RemindView holder, int position)
    {
        // Rows are bound from the flat list, so positions count label rows as well as items.
        holder.setData(mRemindData.get(position));
    }

    @Override
    public int getItemViewType(int position)
    {
        IRemindListItem data = mRemindData.get(position);
        return data.getViewType();
    }

    @Override
    public int getItemCount()
    {
        return mRemindData.size();
    }

    /**
     * 设置当前是否处于可操作状态
     *
     * @param pOperatable true表示可操作
     */
    public void setOperatable(boolean pOperatable)
    {
        // Applies the mode to every tab and operable row created so far, and stores it for rows
        // created later. Leaving the mode also clears every selection.
        this.mIsOperatable = pOperatable;
        for (IOperatable item : mOperatableItems)
        {
            item.setOperatable(pOperatable);
        }
        if (!pOperatable)
        {
            for (ISelectable item : mSelectableList)
            {
                item.setSelect(false);
            }
        }
    }

    public boolean isEmpty()
    {
        // True only when every group passed to setData was empty, because labels are added only
        // together with items.
        return mRemindData.isEmpty();
    }

    public void setOnItemLongClickListener(View.OnLongClickListener pListener)
    {
        mLongClickListener = pListener;
    }

    /**
     * 设置删除点击事件
     *
     * @param pDeleteListener 删除点击事件
     */
    public void setDeleteListener(View.OnClickListener pDeleteListener)
    {
        mDeleteListener = pDeleteListener;
    }

    @NonNull
    public List<String> getSelectedRemind()
    {
        List<String> list = new ArrayList<>();
        for (ISelectable data : mSelectableList)
        {
            // Only finished items count; a selected item of any other type is skipped, so the
            // delete list holds IDs of finished reminders only.
            if (data instanceof RemindListItemRemindData_Finished && data.isSelected())
            {
                IRemind remind = ((RemindListItemRemindData_Finished) data).getData();
                list.add(remind.getRemindID());
            }
        }
        return list;
    }

    /**
     * Holder that keeps the IRemindListView wrapper, so binding passes the item to the wrapper
     * rather than to the bare View.
     */
    public static class RemindView extends RecyclerView.ViewHolder
    {
        private IRemindListView mItemView;

        RemindView(IRemindListView pItemView)
        {
            super(pItemView.getView());
            this.mItemView = pItemView;
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }

        public void setData(IRemindListItem pData)
        {
            mItemView.setData(pData);
        }
    }


}
