/*
 * Shows a list of strings in a RecyclerView, one text row per string, and reports row taps through
 * an optional listener. The constructor copies the given list, so later changes to the caller's
 * list do not reach the adapter. The click listener must be set before any rows are created,
 * because each holder reads it only once, in its own constructor.
 */
package com.nd.hy.android.sdp.qa.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.view.callback.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答列表适配器
 */
public class QaAdapter extends RecyclerView.Adapter<QaAdapter.QaViewHolder> {

    private List<String> mDatas;
    private OnItemClickListener onItemClickListener;

    public QaAdapter(List<String> data) {
        // Copies into a new ArrayList, so the adapter owns its list and a null argument throws
        // here.
        mDatas = new ArrayList<>(data);
    }

    /**
     * 设置每个Item的点击事件，需在创建ViewHolder之前设置
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Only holders created after this call get a click handler; rows already on screen keep
        // the listener state they were built with.
        this.onItemClickListener = listener;
    }

    @Override
    public QaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context rather than the parent's context, attaching to the
        // parent only for layout parameters.
        View view = LayoutInflater.from(AppContextUtil.getContext()).inflate(R.layout.ele_qa_list_item_module, parent, false);
        QaViewHolder viewHolder = new QaViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(QaViewHolder holder, int position) {
        holder.tvObjectName.setText(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class QaViewHolder extends RecyclerView.ViewHolder {

        private TextView tvObjectName;

        public QaViewHolder(View itemView) {
            super(itemView);
            findView(itemView);
            // The listener is checked once per holder, so a holder made while it was null never
            // reacts to taps.
            if (onItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition gives the row's position at click time, which can be
                        // -1 (NO_POSITION) while the item is being removed.
                        onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                });
            }
        }

        private void findView(View view) {
            tvObjectName = view.findViewById(R.id.tv_object_name);
        }
    }
}
