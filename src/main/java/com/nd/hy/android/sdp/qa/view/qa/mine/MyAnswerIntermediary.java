/*
 * Supplies the rows of a RecyclerViewHeaderFooterAdapter by implementing its intermediary
 * interface: holder creation, binding, count and item lookup. Each row is filled from one
 * MyAnswerItem. Binding wires two taps back to the caller's OnItemClickListener: one on the whole
 * row and one on the like count. The list is held by reference and swapped with setDatas, and
 * nothing here tells the adapter to redraw, so the caller must notify it after a change.
 */
package com.nd.hy.android.sdp.qa.view.qa.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerItem;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.List;

/**
 * Rows of my answers: the question answered, my answer, when, and its likes (a tap on them likes
 * or takes the like back; a tap on the row opens the question).
 */
public class MyAnswerIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<MyAnswerIntermediary.ViewHolder> {

    /**
     * Implemented by the screen that owns the list; both callbacks come from view clicks on the
     * main thread.
     */
    public interface OnItemClickListener {
        void onItemClick(MyAnswerItem myAnswerItem);

        void onLikeClick(int position, MyAnswerItem answerItem);
    }

    private final Context mContext;

    /**
     * Not copied, so edits to the caller's list show at the next bind; a null list reads as zero
     * rows through getItemCount.
     */
    private List<MyAnswerItem> mDatas;

    private final OnItemClickListener mListener;

    public MyAnswerIntermediary(Context context, List<MyAnswerItem> datas, OnItemClickListener listener) {
        mContext = context;
        mDatas = datas;
        mListener = listener;
    }

    public void setDatas(List<MyAnswerItem> datas) {
        mDatas = datas;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_qa_item_my_answer, parent, false));
    }

    @Override
    public void populateViewHolder(ViewHolder holder, final int position) {
        final MyAnswerItem item = mDatas.get(position);
        // A null question detail leaves the title empty instead of failing.
        holder.tvQuestion.setText(item.getQuestionDetail() == null ? "" : item.getQuestionDetail().getTitle());
        holder.tvAnswer.setText(item.getContent());
        holder.tvTime.setText(DateUtil.transferDate(item.getCreateTime()));
        holder.tvPraise.setText(String.valueOf(item.getLike_count()));
        // The selected state marks a like by the current user, so the view's selector can show it,
        // while the text stays the raw count.
        holder.tvPraise.setSelected(item.is_current_user_like());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(item);
            }
        });
        holder.tvPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bind-time position along with the item, so the caller can refresh
                // just that row.
                mListener.onLikeClick(position, item);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses the same single row type.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvQuestion;
        final TextView tvAnswer;
        final TextView tvTime;
        final TextView tvPraise;

        ViewHolder(View itemView) {
            super(itemView);
            tvQuestion = (TextView) itemView.findViewById(R.id.tv_my_answer_question);
            tvAnswer = (TextView) itemView.findViewById(R.id.tv_my_answer_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_my_answer_time);
            tvPraise = (TextView) itemView.findViewById(R.id.tv_my_answer_praise);
        }
    }
}
