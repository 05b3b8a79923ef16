/*
 * An abstract group of reminder list rows. A subclass supplies a type code and a header label
 * item, and the base class owns the row list. Rows are replaced, added, removed or cleared through
 * this class, and readers get a copy of the list. Groups sort by type code, so a lower code comes
 * first.
 */
package com.nd.android.im.remindview.activity.remindList.listData;

import android.support.annotation.NonNull;

import com.nd.android.im.remindview.activity.remindList.listview.IRemindListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 提醒列表的数据分组
 */
public abstract class RemindListDataGroup implements Comparable<RemindListDataGroup> {

    /**
     * Running is 0 and finished is 1, so compareTo places the running group before the finished
     * group.
     */
    public static final int TYPE_RUNNING = 0;
    public static final int TYPE_FINISHED = 1;

    /**
     * 返回分组的标识
     * @return 分组的标识
     */
    public abstract int getType();

    /**
     * 组的标题
     * @return 组的标题
     */
    public abstract IRemindListItem getLabel();

    /**
     * The list belongs to the group. addData skips any item equal to one already present, but
     * setData copies its input as given, duplicates included.
     */
    protected final List<IRemindListItem> mItemList = new ArrayList<>();

    /**
     * 直接设置数据
     * @param pData 提醒数据列表
     */
    public void setData(List<IRemindListItem> pData) {
        // A null argument leaves the current rows in place instead of clearing them. A non-null
        // list replaces them in its own order.
        if (pData != null) {
            mItemList.clear();
            mItemList.addAll(pData);
        }
    }

    /**
     * 获取item列表
     * @return item列表
     */
    public List<IRemindListItem> getItemList() {
        // 直接返回内部变量是不安全的，可能意外将内部数据给修改了
        return new ArrayList<>(mItemList);
    }

    /**
     * 添加提醒到本地
     */
    public void addData(IRemindListItem pItem) {
        // 如果已经存在，就不添加到内部数据
        if (!mItemList.contains(pItem)) {
            mItemList.add(pItem);
        }
    }

    /**
     * 从本地删除提醒
     */
    public void removeData(IRemindListItem pItem) {
        // Removes the first equal element, and does nothing if none matches.
        mItemList.remove(pItem);
    }

    /**
     * 清除内部数据
     */
    public void clear() {
        mItemList.clear();
    }

    @Override
    public int compareTo(@NonNull RemindListDataGroup o) {
        // Subtraction is enough for these small codes: running against finished gives 0 - 1 = -1,
        // so running comes first.
        return getType() - o.getType();
    }
}
