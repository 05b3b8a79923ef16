/*
 * Shows one row per block in the side index bar, each labeled with its block's index. It holds the
 * same block list that is passed to it, so row i matches block i, which IndexFragment.getPosition
 * turns into a content position.
 */
package com.nd.sdp.translation.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 索引适配器
 */
public class IndexAdapter<T extends Filtrable> extends RecyclerView.Adapter<IndexAdapter.Holder> {

    public void setData(List<Block<T>> data) {
        // Keeps the reference rather than a copy and does not notify; callers refresh the view
        // through notifyDataSetChanged.
        list = data;
    }

    /**
     * 选择索引的数据的回调函数
     */
    interface IndexSelectCallback {
        void onIndexSelect(int index);
    }

    IndexSelectCallback callback;

    List<Block<T>> list;

    LayoutInflater inflater;

    public IndexAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.translation_index_item, null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // position is a block number, not an item number.
        holder.setText(list.get(position).getIndex());
    }

    @Override
    public int getItemCount() {
        // Returns zero before setData, so the bar starts empty.
        return list != null ? list.size() : 0;
    }

    static class Holder<T extends Filtrable> extends RecyclerView.ViewHolder {
        TextView textView;

        public Holder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_index_name);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // 填充数据
        void setText(String text) {
            textView.setText(text);
        }
    }
}
