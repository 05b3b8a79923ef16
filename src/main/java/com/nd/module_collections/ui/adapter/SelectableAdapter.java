/*
 * Tracks which Favorite records are chosen in a selectable list, for adapters that extend this
 * class. addFavorite skips records already present according to contains. The limit is applied
 * only when callers check gtMaxSelectedCount. getSelectedList returns the internal list itself, so
 * changes a caller makes to it change the selection.
 */
package com.nd.module_collections.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.nd.module_collections.sdk.bean.Favorite;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /*选中的收藏列表*/
    private final ArrayList<Favorite> mSelectedList = new ArrayList<>();

    /*最大选中数量*/
    public static final int MAX_SELECTED_COUNT = 50;

    public SelectableAdapter() {
        super();
    }

    /**
     * Duplicates are detected with contains, which relies on Favorite's equality.
     */
    public void addFavorite(Favorite favorite) {
        if (!mSelectedList.contains(favorite)) {
            mSelectedList.add(favorite);
        }
    }

    public void removeFavorite(Favorite favorite) {
        mSelectedList.remove(favorite);
    }

    public void clear() {
        mSelectedList.clear();
    }

    public boolean isSelected(Favorite favorite) {
        return mSelectedList.contains(favorite);
    }

    /**
     * 判断转发和删除菜单是否可用
     * */
    public boolean isDeleteForwardEnable() {
        return !mSelectedList.isEmpty();
    }

    /**
     * 获取已选的数量
     * */
    public int getChooseDentryCount() {
        return mSelectedList.size();
    }

    public ArrayList<Favorite> getSelectedList() {
        return mSelectedList;
    }

    public ArrayList<String> getSelectedIdList() {
        ArrayList<String> ids = new ArrayList<>(mSelectedList.size());
        for (Favorite favorite : mSelectedList) {
            ids.add(favorite.getFavId());
        }
        return ids;
    }

    /**
     * Replaces the whole selection; unlike addFavorite it neither filters duplicates nor checks
     * the limit.
     */
    public void addAllFavorite(List<Favorite> selectList) {
        mSelectedList.clear();
        mSelectedList.addAll(selectList);
    }

    /**
     * 判断数目是否超了最大值
     */
    public boolean gtMaxSelectedCount() {
        // True once the count reaches the limit: 49 selected gives false and 50 gives true.
        return getChooseDentryCount() >= MAX_SELECTED_COUNT;
    }

}
