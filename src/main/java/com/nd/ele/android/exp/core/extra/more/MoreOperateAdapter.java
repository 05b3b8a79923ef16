/*
 * Binds a list of MoreOperateInfo entries to RecyclerView rows, each of which is one Button
 * showing the entry's icon above its text. One shared click listener is attached to every button.
 * The button's tag holds its MoreOperateInfo, so the listener can tell which operation was
 * pressed, and the button's selected state follows isSelect.
 */
package com.nd.ele.android.exp.core.extra.more;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.nd.app.factory.zjyx.R;

import java.util.List;

/**
 * 更多操作适配器
 */
class MoreOperateAdapter extends RecyclerView.Adapter<MoreOperateAdapter.MoreOperateViewHolder> {

    private List<MoreOperateInfo> mData;
    private View.OnClickListener mListener;

    MoreOperateAdapter(List<MoreOperateInfo> data, View.OnClickListener listener) {
        mData = data;
        mListener = listener;
    }

    @Override
    public MoreOperateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ele_exp_core_item_more_operate, parent, false);
        return new MoreOperateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MoreOperateViewHolder holder, int position) {
        MoreOperateInfo info = mData.get(position);
        // The icon goes in the top slot of the left, top, right, bottom order, which places it
        // above the text.
        holder.mBtnName.setCompoundDrawablesWithIntrinsicBounds(
                0, info.getIconResId(), 0, 0);
        holder.mBtnName.setText(info.getNameResId());
        // The tag is reset on every bind, so a recycled holder always reports the entry it
        // currently shows.
        holder.mBtnName.setTag(info);
        holder.mBtnName.setSelected(info.isSelect());
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    public class MoreOperateViewHolder extends RecyclerView.ViewHolder {

        private Button mBtnName;

        public MoreOperateViewHolder(View itemView) {
            super(itemView);
            mBtnName = (Button) itemView.findViewById(R.id.tv_name);
            // The listener is attached once, when the holder is created; the inner class reads
            // mListener from the adapter that owns it.
            mBtnName.setOnClickListener(mListener);
        }
    }
}
