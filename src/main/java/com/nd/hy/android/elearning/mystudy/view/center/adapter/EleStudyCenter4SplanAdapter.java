/*
 * Shows a RecyclerView list of learning cards, with an optional footer row after them that reports
 * paging progress. LearningCard picks the view type for each item, creates the holder for that
 * type and binds the item, using a scene code that CommonUtils derives from isNewUi. When
 * setCanPage(true) is in effect, getItemCount adds one extra row, and the position equal to the
 * list size becomes the footer. setBottomState changes what the footer shows and rebinds it, and
 * tapping the footer calls the listener's onBottomLoadMoreClick.
 */
package com.nd.hy.android.elearning.mystudy.view.center.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineOnClickListener;
import com.nd.hy.android.refactor.elearning.carlibrary.LearningCard;

import java.util.List;

/**
 * 学习计划适配器
 */
public class EleStudyCenter4SplanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;

    private List<Object> dataList;


    private EleStudyMineOnClickListener click;

    /**
     * Footer state: 0 shows the spinner with loading text, 1 shows load-failed text, 2 shows
     * no-more-data text, and 3 hides the footer; starting at 3 keeps the footer hidden until a
     * caller sets another state.
     */
    private int mBottomState = 3;

    /**
     * Only this type goes to the footer holder; every other type value falls to the LearningCard
     * branches in the create and bind switches.
     */
    final int VIEW_TYPE_LOAD_MORE = 2;

    /**
     * Selects the scene code that LearningCard receives, both when looking up a view type and when
     * binding, so the two calls stay consistent.
     */
    public boolean isNewUi = true;

    /**
     * When true, getItemCount reserves one trailing footer row after the data items.
     */
    private boolean isCanPage = false;

    /**
     * Replaces the list reference without notifying the RecyclerView, so the caller must trigger
     * the refresh.
     */
    public void setData(List<Object> dataList) {
        this.dataList = dataList;
    }

    public void setBottomState(int state) {

        // Rebinds only on a real change, and rebinds the last row; with 10 items and paging on,
        // the count is 11, so position 10 (the footer) redraws with the new state.
        if (mBottomState != state) {
            mBottomState = state;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public int getLoadState() {
        return mBottomState;
    }

    public EleStudyCenter4SplanAdapter(Context pContext, List<Object> dataList, EleStudyMineOnClickListener click, boolean isNewUi) {
        this.mContext = pContext;
        this.click = click;
        this.dataList = dataList;
        this.isNewUi = isNewUi;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
        case VIEW_TYPE_LOAD_MORE:
            holder = new BottomLoadMoreHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_mystudy_lv_bottom_loading_layout, parent, false));
            break;
        default:
            // The holder's layout depends on the type that getItemViewType obtained from
            // LearningCard for that position.
            holder = LearningCard.createViewHolder(parent, viewType);
            break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        switch (viewType) {
        case VIEW_TYPE_LOAD_MORE:
            BottomLoadMoreHolder viewHolder = (BottomLoadMoreHolder) holder;
            viewHolder.bindView(mBottomState);
            break;
        default:
            // Branches on the type the holder was created with, so a footer holder is never handed
            // a data item.
            LearningCard.bindViewHolder(getItem(position), CommonUtils.getScenesCode(isNewUi), holder);
            break;
        }
    }

    @Override
    public int getItemCount() {
        int count = dataList == null ? 0 : dataList.size();
        // Example: 5 items with paging on gives 6, and position 5 is the footer; a null list with
        // paging on gives 1.
        return isCanPage ? count + 1 : count;
    }

    public void setCanPage(boolean flag) {
        this.isCanPage = flag;
    }

    protected Object getItem(int position) {

        // A null list yields a null item; a position outside the list makes List.get throw.
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is recognised only by its position being exactly the list size; every other
        // position is typed by LearningCard from its item.
        return position == dataList.size() ? VIEW_TYPE_LOAD_MORE : LearningCard.getViewTypeByUnit(getItem(position), CommonUtils.getScenesCode(isNewUi));
    }

    class BottomLoadMoreHolder extends RecyclerView.ViewHolder {
        LinearLayout mBottomView;
        ProgressBar progressBar;
        TextView stateTv;

        public BottomLoadMoreHolder(View view) {
            super(view);
            mBottomView = (LinearLayout) view.findViewById(R.id.ll_bottom_load_more);
            // The tap goes to the listener in whatever state is shown, so the same click can mean
            // retry after a failure.
            mBottomView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    click.onBottomLoadMoreClick();
                }
            });

            progressBar = (ProgressBar) view.findViewById(R.id.loading_processbar);
            stateTv = (TextView) view.findViewById(R.id.state);
        }


        public void bindView(int bottomState) {

            switch (bottomState) {
            case 0:

                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(R.string.ele_mystudy_listview_loading);
                break;
            case 1:

                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(R.string.ele_mystudy_listview_loadfail);

                break;
            case 2:

                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(R.string.ele_mystudy_listview_no_more_data);

                break;
            case 3:
                // INVISIBLE hides the footer but keeps its layout space in the row.
                mBottomView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.GONE);
                stateTv.setVisibility(View.GONE);

            default:
                break;
            }
        }
    }
}
