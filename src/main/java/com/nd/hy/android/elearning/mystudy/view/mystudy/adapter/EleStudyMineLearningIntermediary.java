/*
 * Supplies learning-card rows to a NewRecyclerViewHeaderFooterAdapter, which calls it for the item
 * count, view types, holder creation and binding. LearningCard chooses each row's view type from
 * its item, creates the holder and binds it. The scene code it receives comes from
 * CommonUtils.getScenesCode(isNewUi), and the same code is passed for both typing and binding. The
 * list is either given to the three-argument constructor or supplied later through setDatas.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.refactor.elearning.carlibrary.LearningCard;
import com.nd.hy.ele.baserecylerview.NewRecyclerViewHeaderFooterAdapter;

import java.util.List;

public class EleStudyMineLearningIntermediary implements NewRecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<RecyclerView.ViewHolder, List<Object>> {


    private Context mContext;

    private List<Object> dataList;


    /**
     * Fixed by the constructor and read on every type lookup and bind, so changing it after rows
     * exist can type and bind rows under different scene codes.
     */
    public boolean isNewUi = true;

    public EleStudyMineLearningIntermediary(Context context, List<Object> dataList, final boolean isNewUi) {
        this.mContext = context;
        this.dataList = dataList;
        this.isNewUi = isNewUi;
    }

    /**
     * Leaves the list null, so the row count is zero until setDatas provides data.
     */
    public EleStudyMineLearningIntermediary(Context context, final boolean isNewUi) {
        this.mContext = context;
        this.isNewUi = isNewUi;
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
        LearningCard.bindViewHolder(getItemData(position), CommonUtils.getScenesCode(isNewUi), viewHolder);
    }

    @Override
    public int getItemViewType(int position) {
        return LearningCard.getViewTypeByUnit(getItemData(position), CommonUtils.getScenesCode(isNewUi));
    }

    protected Object getItemData(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; the binding code reads rows through getItemData.
        return null;
    }
}
