/*
 * Supplies the rows of a wrong-question list to a RecyclerViewHeaderFooterAdapter, which calls
 * getItemCount, getViewHolder and populateViewHolder to build them. The list is owned here:
 * setItems replaces it and addItems appends to it. Neither method tells the adapter anything, so
 * the caller must refresh the adapter afterwards. Each bound row is tagged with its position and
 * given the shared click listener, which can read that tag and pass it to getItem to find the
 * clicked question.
 */
package com.nd.ele.android.exp.wq.wqlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the wrong question list: the question's number, how often it was answered wrong, and its marks
 * (mastered, important). A row's view carries its position as its tag for the click listener.
 */
public class WrongQuestionsIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<WrongQuestionsIntermediary.ViewHolder> {

    /**
     * Used both to inflate the row layout and to format the row strings.
     */
    private final Context mContext;
    /**
     * The rows themselves; getWrongQuestions hands out this same list, so edits made through it
     * change what the next bind shows.
     */
    private final List<WrongQuestion> mWrongQuestions = new ArrayList<>();
    private View.OnClickListener mOnItemClickListener;

    public WrongQuestionsIntermediary(Context context) {
        mContext = context;
    }

    /**
     * Replaces all rows; null leaves the list empty, so getItemCount then returns 0.
     */
    public void setItems(List<WrongQuestion> wrongQuestions) {
        mWrongQuestions.clear();
        if (wrongQuestions != null) {
            mWrongQuestions.addAll(wrongQuestions);
        }
    }

    /**
     * Appends after the current rows, for example when a further page arrives; null adds nothing.
     */
    public void addItems(List<WrongQuestion> wrongQuestions) {
        if (wrongQuestions != null) {
            mWrongQuestions.addAll(wrongQuestions);
        }
    }

    public List<WrongQuestion> getWrongQuestions() {
        return mWrongQuestions;
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int type) {
        // attachToRoot is false so the RecyclerView attaches the row itself; type is ignored
        // because every row uses this one layout.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_exp_wq_list_item_wrong_question,
                parent, false));
    }

    @Override
    public void populateViewHolder(ViewHolder holder, int position) {
        WrongQuestion wrongQuestion = mWrongQuestions.get(position);
        // Numbers are 1-based: the row at position 0 reads as question 1, the row at position 4 as
        // question 5.
        holder.mTvTitle.setText(mContext.getString(R.string.ele_exp_wq_item_title, position + 1));
        // Both counts fill the one format string, e.g. 2 wrong answers out of 5 answers.
        holder.mTvWrongTimes.setText(mContext.getString(R.string.ele_exp_wq_item_wrong_times,
                wrongQuestion.getWrongTimes(), wrongQuestion.getAnswerTimes()));
        holder.mTvMastered.setVisibility(wrongQuestion.isMastered() ? View.VISIBLE : View.GONE);
        holder.mTvMarkKey.setVisibility(wrongQuestion.isMarkKey() ? View.VISIBLE : View.GONE);
        // Tag and listener are set on every bind, so a listener set later reaches a row only when
        // that row is bound again.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(mOnItemClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        // Only one row type exists, matching the single layout inflated in getViewHolder.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mWrongQuestions.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside 0 to getItemCount() - 1 makes the list throw
        // IndexOutOfBoundsException.
        return mWrongQuestions.get(position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTvTitle;
        final TextView mTvWrongTimes;
        final TextView mTvMastered;
        final TextView mTvMarkKey;

        ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every later bind.
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_wq_title);
            mTvWrongTimes = (TextView) itemView.findViewById(R.id.tv_wq_wrong_times);
            mTvMastered = (TextView) itemView.findViewById(R.id.tv_wq_mastered);
            mTvMarkKey = (TextView) itemView.findViewById(R.id.tv_wq_mark_key);
        }
    }
}
