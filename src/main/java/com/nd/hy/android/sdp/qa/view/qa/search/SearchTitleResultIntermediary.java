/*
 * Adapts a list of question items for a header/footer-capable RecyclerView adapter, which calls
 * getViewHolder to inflate a search-title row and populateViewHolder to bind the item at a
 * position. The items live in a private copy that setDatas replaces and addData extends. Neither
 * method notifies the adapter that the data changed. Each bound row shows the question title and
 * an answer-count label, and a tap on the row passes that row's item to the listener given at
 * construction.
 */
package com.nd.hy.android.sdp.qa.view.qa.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class SearchTitleResultIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<SearchTitleResultIntermediary.ViewHolder> {
    private List<QuestionList.QuestionItem> mDatas;
    private Context mContext;
    private SearchTitleResultIntermediary.OnItemClickListener mItemClickListener;

    public SearchTitleResultIntermediary(Context context, List<QuestionList.QuestionItem> datas, SearchTitleResultIntermediary.OnItemClickListener itemClickListener) {
        this.mContext = context;
        // The list is copied, so later changes to the caller's list do not show up here, and a
        // null list throws at construction.
        this.mDatas = new ArrayList<QuestionList.QuestionItem>(datas);
        this.mItemClickListener = itemClickListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public SearchTitleResultIntermediary.ViewHolder getViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.ele_qa_item_search_title_result, viewGroup, false);
        SearchTitleResultIntermediary.ViewHolder viewHolder = new SearchTitleResultIntermediary.ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void populateViewHolder(SearchTitleResultIntermediary.ViewHolder viewHolder, int i) {
        viewHolder.populateView(mDatas.get(i));
    }

    @Override
    public int getItemViewType(int i) {
        // Every row uses the same single layout, so one view type is enough.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    public void setDatas(List<QuestionList.QuestionItem> datas) {
        // Replaces the whole list with a fresh copy; addData afterwards appends to that copy, not
        // to the caller's list.
        this.mDatas = new ArrayList<QuestionList.QuestionItem>(datas);
    }

    public void addData(List<QuestionList.QuestionItem> datas) {
        this.mDatas.addAll(datas);
    }

    /**
     * Non-static inner class so each row can reach the adapter's context and click listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView tvTitle;
        private TextView tvAnswerCount;

        public ViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void findViews(View itemView) {
            this.rootView = itemView;
            this.tvTitle = (TextView) itemView.findViewById(R.id.tv_question_title);
            this.tvAnswerCount = (TextView) itemView.findViewById(R.id.tv_answer_count);
        }

        public void populateView(final QuestionList.QuestionItem questionItem) {
            // A null item leaves the row's text and click listener as the previous binding set
            // them.
            if (questionItem != null) {
                tvTitle.setText(questionItem.getTitle());
                // A positive reply count is formatted into the count string, so 4 fills 4 into
                // that string; zero or less shows the no-answer text instead.
                if (questionItem.getReplyCount() > 0) {
                    tvAnswerCount.setText(mContext.getString(R.string.ele_qa_answer_count, questionItem.getReplyCount()));
                } else {
                    tvAnswerCount.setText(mContext.getString(R.string.ele_qa_no_answer_yet));
                }

                // The listener is set again on every bind so a recycled row reports the item it
                // now shows, not the one it showed before.
                rootView.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        mItemClickListener.onItemClick(questionItem);
                    }
                });
            }

        }
    }

    public interface OnItemClickListener {
        void onItemClick(QuestionList.QuestionItem questionItem);
    }
}
