/*
 * Stand-in for the list base of the certificate module's adapters (com.nd.hy.elearnig.certificate.sdk.view.adapter,
 * absent from the sources): the rows and a footer that shows the load state (0 loading, 1 failed: a tap retries,
 * 2 no more, 3 more to load).
 */
package com.nd.hy.elearnig.certificate.sdk.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.elearnig.certificate.sdk.impl.IOnBottomLoadMoreClick;

import java.util.ArrayList;
import java.util.List;

public abstract class FooterAdapter<T> extends RecyclerView.Adapter<FooterAdapter.Holder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    protected final Context mContext;
    private List<T> mDataList = new ArrayList<>();
    private int mLoadState = 2;
    private IOnBottomLoadMoreClick mOnBottomLoadMoreClick;

    protected FooterAdapter(Context context) {
        mContext = context;
    }

    protected abstract void bindItem(Holder holder, T item);

    protected void setData(List<T> dataList) {
        mDataList = dataList == null ? new ArrayList<T>() : dataList;
    }

    public int getLoadState() {
        return mLoadState;
    }

    public void setBottomState(int loadState) {
        mLoadState = loadState;
        notifyDataSetChanged();
    }

    public void setiOnBottomLoadMoreClick(IOnBottomLoadMoreClick onBottomLoadMoreClick) {
        mOnBottomLoadMoreClick = onBottomLoadMoreClick;
    }

    @Override
    public int getItemCount() {
        return mDataList.isEmpty() ? 0 : mDataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == mDataList.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.ele_ctf_item_certificate, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            bindItem(holder, mDataList.get(position));
            return;
        }
        int[] texts = {R.string.ele_ctf_loading, R.string.ele_ctf_load_fail_retry, R.string.ele_ctf_no_more,
                R.string.ele_ctf_load_more};
        holder.mTvName.setText(texts[mLoadState]);
        holder.mTvStatus.setText("");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBottomLoadMoreClick != null) {
                    mOnBottomLoadMoreClick.onBottomLoadMoreClick();
                }
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView mTvName;
        final TextView mTvStatus;

        Holder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_ctf_name);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_ctf_status);
        }
    }
}
