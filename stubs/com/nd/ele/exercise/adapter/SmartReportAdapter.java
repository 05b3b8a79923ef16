// Stand-in for the exercise module's report list adapter (com.nd.ele.exercise.adapter, absent from the sources): one
// row a knowledge point of a smart exercise report, its name and how many of its questions were answered right.
package com.nd.ele.exercise.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.exercise.model.KnowledgeStat;

import java.util.List;

public class SmartReportAdapter extends RecyclerView.Adapter<SmartReportAdapter.ViewHolder> {

    private final Context mContext;
    private List<KnowledgeStat> mData;

    public SmartReportAdapter(Context context, List<KnowledgeStat> data) {
        mContext = context;
        mData = data;
    }

    public void setData(List<KnowledgeStat> data) {
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_exercise_item_smart_report, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        KnowledgeStat stat = mData.get(position);
        holder.tvName.setText(stat.getKnowledgeName());
        holder.tvCount.setText(mContext.getString(R.string.ele_exercise_result_count, stat.getCorrectCount(),
                stat.getQuestionCount()));
        holder.pbAccuracy.setMax(Math.max(1, stat.getQuestionCount()));
        holder.pbAccuracy.setProgress(stat.getCorrectCount());
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvCount;
        final ProgressBar pbAccuracy;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_knowledge_name);
            tvCount = (TextView) itemView.findViewById(R.id.tv_knowledge_count);
            pbAccuracy = (ProgressBar) itemView.findViewById(R.id.pb_knowledge_accuracy);
        }
    }
}
