/*
 * Supplies learning-card rows to a NewRecyclerViewHeaderFooterAdapter, which asks it for the item
 * count, view types, holders and bindings. LearningCard decides the view type from each item,
 * creates the matching holder and binds it, always under the fixed scene code "Scenes01". The list
 * arrives through setDatas, so until that call there are no rows.
 */
package com.nd.hy.android.elearning.mystudy.view.exam;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nd.hy.android.refactor.elearning.carlibrary.LearningCard;
import com.nd.hy.ele.baserecylerview.NewRecyclerViewHeaderFooterAdapter;

import java.util.List;

public class EleMyStudyExamCenterIntermediary implements NewRecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<RecyclerView.ViewHolder, List<Object>> {
    private Context mContext;
    /**
     * Set only through setDatas; while it is null, getItemCount reports zero.
     */
    private List<Object> dataList;

    public EleMyStudyExamCenterIntermediary(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void setDatas(List<Object> objects) {
        dataList = objects;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int type) {
        return LearningCard.createViewHolder(viewGroup, type);
    }

    @Override
    public void populateViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Uses the same fixed scene code as getItemViewType, so the bound card matches the holder
        // created for that type.
        LearningCard.bindViewHolder(getItemData(position), "Scenes01", viewHolder);
    }

    @Override
    public int getItemViewType(int position) {
        return LearningCard.getViewTypeByUnit(getItemData(position), "Scenes01");
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    protected Object getItemData(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; the row data is read through getItemData instead.
        return null;
    }
}
